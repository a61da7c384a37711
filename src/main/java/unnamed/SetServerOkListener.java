/*
 * Writes the typed server IP into the stored system config and saves it, then hides the dialog.
 */
package unnamed;

import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.LocalStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetServerOkListener implements ActionListener {

    private SetServerController controller;

    SetServerOkListener(SetServerController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Rereads the stored config so that settings other than IP and port are kept.
        SystemConfigObject configObject = LocalStore.getSystemConfig();
        configObject.setServerIP(controller.dialog.ipField.getText());
        // The port is always set to 0 when the IP is saved.
        configObject.setServerPort(0);
        LocalStore.setSystemConfig(configObject);
        controller.dialog.setVisible(false);
    }
}
