/*
 * Handles the login button. It checks that name and password are filled in, saves them when
 * remember-me is ticked, puts the dialog into a busy state and starts the login on a new thread.
 * The base URL is passed to HttpUtil before that thread starts.
 */
package unnamed;

import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.HttpUtil;
import com.jalvonor.util.LocalStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang.StringUtils;

final class LoginOkListener implements ActionListener {
    private CloudImportController controller;

    LoginOkListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        // isBlank treats whitespace-only input as missing; in that case only a warning is shown.
        if (StringUtils.isBlank(controller.loginDialog.userNameTextField.getText())) {
            ClientUtils.showWarning(controller.messages.getString("gj.import.cloud.select.username"));
        } else if (StringUtils.isBlank(controller.loginDialog.passwordField.getText())) {
            ClientUtils.showWarning(controller.messages.getString("gj.import.cloud.select.password"));
        } else {
            SystemConfigObject sc;
            if (controller.loginDialog.rememberMeCheckBox.isSelected()) {
                sc = LocalStore.getSystemConfig();
                sc.setRememberName(controller.loginDialog.userNameTextField.getText());
                sc.setRememberPwd(controller.loginDialog.passwordField.getText());
                LocalStore.setSystemConfig(sc);
            }

            // Called for its side effect: it computes and caches the URL and sets apiVersion,
            // which the table listener reads later.
            controller.getServerUrl();
            controller.getGlassPane().start();
            controller.loginDialog.progressBar.setVisible(true);
            controller.loginDialog.progressBar.setIndeterminate(true);
            controller.loginDialog.progressBar.setString(controller.messages.getString("gj.import.cloud.connecting"));
            controller.loginDialog.progressBar.setStringPainted(true);
            controller.loginDialog.okButton.setEnabled(false);
            controller.loginDialog.deleteButton.setEnabled(false);
            controller.loginDialog.importButton.setEnabled(false);
            if (StringUtils.isNotBlank(controller.getServerUrl())) {
                HttpUtil.setBaseUrl(controller.getServerUrl());
            }

            new Thread(new CloudLoginTask(controller)).start();
        }
    }
}
