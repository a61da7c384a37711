/*
 * ActionListener that passes every received event unchanged to the stored JCalendarPopup's
 * prevYearActionPerformed method.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevYearListener implements ActionListener
{
    private JCalendarPopup popup;

    PrevYearListener(JCalendarPopup popup)
    {
	this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
	this.popup.prevYearActionPerformed(e);
    }
}
