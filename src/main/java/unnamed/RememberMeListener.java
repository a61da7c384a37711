/*
 * Clears the stored name and password as soon as the remember-me box is unticked. Ticking the box
 * saves nothing; credentials are stored only when login is confirmed with the box ticked.
 */
package unnamed;

import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.LocalStore;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RememberMeListener implements ItemListener {
    private CloudImportController controller;

    RememberMeListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void itemStateChanged(ItemEvent e) {
        boolean isSelected = controller.loginDialog.rememberMeCheckBox.isSelected();
        if (!isSelected) {
            SystemConfigObject sc = LocalStore.getSystemConfig();
            sc.setRememberName(null);
            sc.setRememberPwd(null);
            LocalStore.setSystemConfig(sc);
        }

    }
}
