/*
 * Action listener that passes each event unchanged to the popup's prevMonthActionPerformed, so the
 * month-back handling stays in JCalendarPopup.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevMonthListener implements ActionListener {

    private JCalendarPopup popup;

    PrevMonthListener(JCalendarPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        popup.prevMonthActionPerformed(e);
    }
}
