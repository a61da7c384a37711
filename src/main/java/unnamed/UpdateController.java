/*
 * Runs the update dialog. The constructor wires the buttons and window to listeners, starts a
 * VersionCheckTask and listens to the task monitor before showing the dialog. isNewerVersion
 * compares dotted version strings. download fills the patch URL from htyId and serverVersion, so
 * both must be non-null first, and submits a FirmwareUpgrader task. cancelUpdate cancels that task
 * if one exists and disposes the dialog.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.tool.UpdateHtyDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class UpdateController implements PropertyChangeListener {

    UpdateHtyDialog dialog = null;
    static Logger logger = Logger.getLogger(UpdateController.class);
    String deviceVersion = null;
    String serverVersion = null;
    String htyId = null;
    String portName = null;
    int baudRate;
    FirmwareUpgrader patchTask = null;

    public UpdateController() {
        dialog = new UpdateHtyDialog(HtyclientView.getView().getFrame(), true);
        ClientUtils.centerOnFrame(dialog);
        dialog.refreshButton.addActionListener(new RefreshListener(this));
        dialog.updateButton.addActionListener(new UpdateConfirmListener(this));
        dialog.cancelButton.addActionListener(new UpdateHtyCancelListener(this));
        dialog.updateButton.setEnabled(false);
        dialog.addWindowListener(new TaskMonitorWindowAdapter(this));
        VersionCheckTask task = new VersionCheckTask(this);
        HtyclientView.getView().getContext().getTaskService().execute(task);
        // Cancel is the default button, so pressing Enter triggers cancel.
        this.dialog.getRootPane().setDefaultButton(dialog.cancelButton);
        HtyclientView.getView().getTaskMonitor().addPropertyChangeListener(this);
        dialog.setVisible(true);
    }

    /**
     * @return 如果str1为newer，返回true
     */
    public static boolean isNewerVersion(String str1, String str2) {
        // Returns false if either string is blank. Segments are compared left to right and the
        // first difference decides.
        if (StringUtils.isBlank(str1) || StringUtils.isBlank(str2)) {
            return false;
        }
        String[] str1Arr = str1.split("\\.");
        String[] str2Arr = str2.split("\\.");
        int len1 = str1Arr.length;
        int len2 = str2Arr.length;
        int shorterLength = Math.min(len1, len2);
        int result = 0;

        for (int i = 0; i < shorterLength; i++) {
            // Length is compared before text, so segments without leading zeros order as numbers:
            // "10" against "9" gives 2 - 1 > 0, so "1.10" is newer than "1.9".
            result = str1Arr[i].length() - str2Arr[i].length();
            if (result != 0) {
                break;
            }
            result = str1Arr[i].compareTo(str2Arr[i]);
            if (result != 0) {
                break;
            }
        }

        if (result == 0) {
            // When all shared segments match, the longer version wins: "1.2.1" against "1.2" gives
            // 3 - 2 > 0, true. Equal strings give 0, so false.
            result = len1 - len2;
        }

        if (result > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only message events change the dialog, by putting their text in messageLabel.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("started".equals(propertyName)) {

        } else if ("done".equals(propertyName)) {

        } else if ("message".equals(propertyName)) {
            String text = (String) (evt.getNewValue());
            this.dialog.messageLabel.setText(text);
        } else if ("progress".equals(propertyName)) {
            int value = (Integer) (evt.getNewValue());
        }
    }

    /**
     * Disables Update, then fills {htyxh} and {version} in the patch path under the update server.
     */
    final void download() throws IOException {
        dialog.updateButton.setEnabled(false);
        String url = (UpdateSoftController.getUpdateServer() + "/update/gjy/{htyxh}/patch_{version}").replace("{htyxh}", htyId)
                .replace("{version}", serverVersion);
        // 这些型号使用较低的波特率
        int upgradeBaudRate = 921600;
        // Matching uses exact id strings, so any other id, such as "06", keeps 921600.
        if ("106".equals(htyId) || "6".equals(htyId) || "105".equals(htyId) || "5".equals(htyId)) {
            upgradeBaudRate = 115200;
        }
        patchTask = new FirmwareUpgrader(url, portName, baudRate, upgradeBaudRate);
        HtyclientView.getView().getContext().getTaskService().execute(patchTask);
    }

    /**
     * Also works before download: with no patch task it only disposes the dialog.
     */
    final void cancelUpdate() {
        if (patchTask != null) {
            patchTask.cancelTransfer(true);
        }
        dialog.dispose();
    }
}
