/*
 * ActionListener that forwards every event unchanged to the stored JCalendarPopup's
 * nextYearActionPerformed method.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextYearListener implements ActionListener
{
    private JCalendarPopup popup;

    NextYearListener(JCalendarPopup popup)
    {
	this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
	popup.nextYearActionPerformed(e);
    }
}
