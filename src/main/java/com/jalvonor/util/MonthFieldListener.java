/*
 * Keeps a JCalendarPopup on the month typed into its month field. Every document change calls
 * setMonthFromField, which moves the popup's target date to that month at noon and lays the
 * calendar out again. Empty text and numbers outside 1 to 12 change nothing.
 */
package com.jalvonor.util;

import java.util.Calendar;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class MonthFieldListener implements DocumentListener {

    private JCalendarPopup popup;

    MonthFieldListener(JCalendarPopup popup) {
        this.popup = popup;
    }

    private void setMonthFromField() {
        String monthText = popup.monthField.getText();
        if ("".equals(monthText)) {
            return;
        }
        int month = Integer.parseInt(monthText);
        if (month <= 0 || month > 12) {
            return;
        }
        popup.calendar.setTime(popup.targetPanelDate);
        // Calendar.MONTH counts from 0 and the field from 1. In March (2), typing 5 gives 5 - 2 -
        // 1 = 2, so two months are added.
        int difference = (month - popup.calendar.get(Calendar.MONTH)) - 1;
        popup.calendar.add(Calendar.MONTH, difference);
        popup.calendar.set(Calendar.HOUR_OF_DAY, 12);
        popup.calendar.set(Calendar.MINUTE, 0);
        popup.calendar.set(Calendar.SECOND, 0);
        popup.calendar.set(Calendar.MILLISECOND, 0);
        popup.targetPanelDate = popup.calendar.getTime();
        popup.layoutCalendar(popup.targetPanelDate, false, false);
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        setMonthFromField();
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        setMonthFromField();
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        setMonthFromField();
    }
}
