/*
 * Action listener that passes each event unchanged to the popup's nextMonthActionPerformed, so the
 * month-advance handling stays in JCalendarPopup.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextMonthListener implements ActionListener {

    private JCalendarPopup popup;

    NextMonthListener(JCalendarPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        popup.nextMonthActionPerformed(e);
    }
}
