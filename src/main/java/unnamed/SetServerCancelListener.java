/*
 * Hides the server setup dialog when cancel is pressed, leaving the stored system config
 * unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetServerCancelListener implements ActionListener {

    private SetServerController controller;

    SetServerCancelListener(SetServerController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        controller.dialog.setVisible(false);
    }
}
