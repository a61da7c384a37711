/*
 * Checks in the background whether a newer build exists by reading a version file of the form
 * code/name/executable and comparing its code with the running one. It writes its results into the
 * controller's shared fields, which the update button and dialog read.
 */
package unnamed;

import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.HttpUtil;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.application.Application;

final class UpdateCheckTask extends ApplicationTask {

    private UpdateSoftController controller;

    UpdateCheckTask(UpdateSoftController controller){
        super();
        this.controller = controller;
    }

    @Override
    protected final Object doInBackground() {
        setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.check.message"));
        // Clears the results of any earlier check, so a failed check cannot leave an old version
        // or executable name behind.
        controller.updateAvailable = false;
        controller.versionCode = null;
        controller.versionName = null;
        controller.exeName = null;
        try {
            String versionUrl = UpdateSoftController.getVersionUrl();
            byte[] bytes = HttpUtil.downloadBytes(versionUrl);
            // Bytes are decoded with the platform default charset.
            String updateInfo = new String(bytes);
            String[] values = updateInfo.split("/");
            // Only content with exactly three parts is used; otherwise the fields stay null and no
            // update is offered.
            if (values.length == 3) {
                controller.versionCode = values[0];
                controller.versionName = values[1];
                controller.exeName = values[2];
                boolean updateAvailable = false;
                if (!StringUtils.isBlank(controller.versionCode)) {
                    String currentVersionCode = Application.getInstance(Gjyclient.class).getContext()
                            .getResourceMap(HtyclientView.class).getString("Application.versionCode", new Object[0]);
                    // Both codes are parsed as integers: file code 12 against current code 11
                    // gives 12 > 11, so an update is offered; a non-numeric code throws and ends
                    // in the error branch.
                    if (Integer.parseInt(controller.versionCode) > Integer.parseInt(currentVersionCode)) {
                        updateAvailable = true;
                    }
                }
                controller.updateAvailable = updateAvailable;
            }
        } catch (Exception e) {
            ClientUtils.showError(
                    HtyclientView.getView().getResourceBundle().getString("updateHty.serverconnect_error"));
        } finally {
            setMessage("");
        }
        // Always returns normally, so succeeded runs and updates the dialog even after an error.
        return true;
    }
    
    @Override
    protected final void succeeded(Object result) {
        if (controller.updateAvailable) {
            controller.dialog.messageLabel.setText(String.format(
                    HtyclientView.getView().getResourceBundle().getString("updateHty.canupdate"), controller.versionName));
        } else {
            controller.dialog.messageLabel.setText(
                    HtyclientView.getView().getResourceBundle().getString("updateHty.noneedupdate"));
        }
        // The update button is enabled only when this check found a newer code.
        controller.dialog.updateButton.setEnabled(controller.updateAvailable);
    }
}
