/*
 * Hides the controller's login dialog on cancel; hiding rather than disposing keeps the same
 * dialog instance reusable.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginCancelListener implements ActionListener {
    private CloudImportController controller;

    LoginCancelListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        controller.loginDialog.setVisible(false);
    }
}
