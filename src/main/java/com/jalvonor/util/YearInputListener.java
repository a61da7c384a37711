/*
 * Re-targets a JCalendarPopup to the year typed in its yearField on every insert, remove or
 * attribute change of that field's document. Empty text is skipped, and only years 1901 through
 * 2049 are applied, so partial input like "20" leaves the popup unchanged.
 */
package com.jalvonor.util;

import java.util.Calendar;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class YearInputListener implements DocumentListener
{
    private JCalendarPopup popup;

    YearInputListener(JCalendarPopup popup)
    {
	this.popup = popup;
    }

    private void applyYear()
    {
	String str = popup.yearField.getText();
	if ("".equals(str))
	    return;
	int year = Integer.parseInt(str);
	if (year > 1900 && year < 2050) {
	    popup.calendar.setTime(popup.targetPanelDate);
	    // Shifts by the difference from targetPanelDate's year, e.g. 2020 to 2023 adds 3, then
	    // fixes the time at 12:00:00.000 before relayout.
	    int offset = year - popup.calendar.get(Calendar.YEAR);
	    popup.calendar.add(Calendar.YEAR, offset);
	    popup.calendar.set(Calendar.HOUR_OF_DAY, 12);
	    popup.calendar.set(Calendar.MINUTE, 0);
	    popup.calendar.set(Calendar.SECOND, 0);
	    popup.calendar.set(Calendar.MILLISECOND, 0);
	    popup.targetPanelDate = popup.calendar.getTime();
	    popup.layoutCalendar(popup.targetPanelDate, false, false);
	}
    }

    @Override
    public final void removeUpdate(DocumentEvent e)
    {
	applyYear();
    }

    @Override
    public final void insertUpdate(DocumentEvent e)
    {
	applyYear();
    }

    @Override
    public final void changedUpdate(DocumentEvent e)
    {
	applyYear();
    }
}
