/*
 * Saves the unit-info object bound to the dialog into local store, then hides the dialog.
 */
package unnamed;

import com.jalvonor.util.LocalStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DingzhiOkListener implements ActionListener {

    private DingzhiDialogController controller;

    DingzhiOkListener(DingzhiDialogController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // This reads no dialog fields, so any edits must reach the object through the binding made
        // in the controller.
        LocalStore.setCompanyInfo(controller.unitInfo);
        controller.dialog.setVisible(false);
    }
}
