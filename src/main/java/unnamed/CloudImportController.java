/*
 * Runs the cloud import dialog. The constructor builds the login dialog, attaches a listener
 * object to each button, the remember-me box and the commission table, fills in remembered
 * credentials and then shows the dialog. The listeners call back into this controller for the
 * shared dialog, the message bundle, the busy glass pane and the server URL. getServerUrl is where
 * apiVersion gets its value, so it has to run before the table listener reads it; the login
 * listener calls it first. importObjects ends the flow by registering the downloaded items and
 * hiding the dialog.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.GoujianImportFromServerLogin;
import com.jalvonor.BusyGlassPane;
import com.jalvonor.HtyclientView;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

public final class CloudImportController {
    String apiVersion = null;
    private String serverBaseUrl;
    GoujianImportFromServerLogin loginDialog = null;
    private BusyGlassPane glassPane;
    ResourceBundle messages;

    public CloudImportController() {
        this.loginDialog = new GoujianImportFromServerLogin(HtyclientView.getView().getFrame(), true);
        ClientUtils.centerOnFrame(loginDialog);
        this.loginDialog.okButton.addActionListener(new LoginOkListener(this));
        this.loginDialog.cancelButton.addActionListener(new LoginCancelListener(this));
        this.loginDialog.importButton.addActionListener(new ImportButtonListener(this));
        this.loginDialog.deleteButton.addActionListener(new DeleteButtonListener(this));
        this.loginDialog.rememberMeCheckBox.addItemListener(new RememberMeListener(this));
        this.loginDialog.wtbhTable.getSelectionModel().addListSelectionListener(new WtbhSelectionListener(this));
        // Import stays disabled and the progress bar stays hidden until a login or download
        // starts.
        this.loginDialog.progressBar.setVisible(false);
        this.loginDialog.importButton.setEnabled(false);
        SystemConfigObject sc = LocalStore.getSystemConfig();
        // Credentials are filled in and the box ticked only when a remembered name is stored; a
        // stored password without a name is ignored.
        if (StringUtils.isNotBlank(sc.getRememberName())) {
            this.loginDialog.userNameTextField.setText(sc.getRememberName());
            this.loginDialog.passwordField.setText(sc.getRememberPwd());
            this.loginDialog.rememberMeCheckBox.setSelected(true);
            LocalStore.setSystemConfig(sc);
        }

        this.messages = HtyclientView.getView().getResourceBundle();
        this.loginDialog.setTitle(this.messages.getString("gj.import.cloud.title"));
        this.loginDialog.getRootPane().setDefaultButton(this.loginDialog.okButton);
        this.loginDialog.setVisible(true);
    }

    public final BusyGlassPane getGlassPane() {
        if (this.glassPane == null) {
            this.glassPane = new BusyGlassPane();
            this.loginDialog.setGlassPane(this.glassPane);
        }

        return this.glassPane;
    }

    /**
     * Builds the base URL once and caches it, so later calls return the cached value even if the
     * stored config changes. For example, a bare host with port 8080 gets the http scheme, then
     * ':8080', then a trailing slash, and apiVersion becomes V3.
     */
    final String getServerUrl() {
        if (StringUtils.isNotBlank(this.serverBaseUrl)) {
            return this.serverBaseUrl;
        } else {
            SystemConfigObject sc = LocalStore.getSystemConfig();
            String serverIP = sc.getServerIP();
            if ("pms".equals(serverIP)) {
                serverIP = "http://pms.acme.example:10010";
            }

            int port = sc.getServerPort();
            // A value containing /acme is used as given and selects API V2; every other value
            // selects V3.
            if (serverIP.contains("/acme")) {
                this.apiVersion = "V2";
                this.serverBaseUrl = serverIP;
            } else {
                this.apiVersion = "V3";
                if (serverIP.startsWith("http://") || serverIP.startsWith("https://")) {
                    this.serverBaseUrl = serverIP;
                } else {
                    this.serverBaseUrl = "http://" + serverIP + ":" + port;
                }
            }

            // Every returned URL ends with a slash, whichever branch built it.
            if (!this.serverBaseUrl.endsWith("/")) {
                this.serverBaseUrl = this.serverBaseUrl + "/";
            }

            return this.serverBaseUrl;
        }
    }

    final void importObjects(List result) {
        Iterator iterator = result.iterator();

        while(iterator.hasNext()) {
            GoujianObject goujian = (GoujianObject)iterator.next();
            // Each object gets a fresh registry id, replacing any id it came with, and a blank
            // number is then generated from that new id.
            goujian.setId(GoujianRegistry.getInstance().nextId());
            if (StringUtils.isBlank(goujian.getBianhao())) {
                goujian.setBianhao(StringUtil.formatBianhao(goujian.getId()));
            }

            GoujianRegistry.getInstance().add(goujian);
            HtyclientView.getView().getMenuTree().addGoujianNode(goujian);
        }

        HtyclientView.getView().getMenuTree().refreshMenus();
        this.loginDialog.setVisible(false);
    }
}
