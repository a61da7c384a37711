/*
 * Passes each combo box selection to GoujianController.onComboItemChanged, with the owning
 * controller and the combo box as arguments.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 构件类型、直径下拉框选择监听器
 */
final class ComboSelectionListener implements ItemListener {

    private GoujianController owner;

    ComboSelectionListener(GoujianController controller) {
        this.owner = controller;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Skipping DESELECTED events means each change is handled once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            GoujianController.onComboItemChanged(owner, e.getSource());
        }
    }
}
