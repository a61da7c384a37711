/*
 * Hides the password dialog when cancel is pressed, without saving anything.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdatePasswordCancelListener implements ActionListener {

    private UpdatePasswordController controller;

    UpdatePasswordCancelListener(UpdatePasswordController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        controller.dialog.setVisible(false);
    }
}
