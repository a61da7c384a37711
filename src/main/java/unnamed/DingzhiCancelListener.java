/*
 * Hides the unit-info dialog when cancel is pressed, without writing the bound unit info back to
 * the local store.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DingzhiCancelListener implements ActionListener {

    private DingzhiDialogController controller;

    DingzhiCancelListener(DingzhiDialogController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        controller.dialog.setVisible(false);
    }
}
