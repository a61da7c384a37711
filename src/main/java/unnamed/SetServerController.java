/*
 * Shows a dialog prefilled with the server IP from the stored system config, with OK and cancel
 * listeners that use its package-visible dialog field.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.view.tool.SetServerDialog;

public final class SetServerController {

    SetServerDialog dialog = null;

    public SetServerController() {
        dialog = new SetServerDialog(HtyclientView.getView().getFrame(), true);
        ClientUtils.centerOnFrame(dialog);
        SystemConfigObject configObject = LocalStore.getSystemConfig();
        this.dialog.ipField.setText(configObject.getServerIP());
        this.dialog.okButton.addActionListener(new SetServerOkListener(this));
        this.dialog.cancelButton.addActionListener(new SetServerCancelListener(this));
        // Pressing Enter in the dialog triggers OK, which saves the typed address.
        dialog.getRootPane().setDefaultButton(dialog.okButton);
        dialog.setVisible(true);
    }
}
