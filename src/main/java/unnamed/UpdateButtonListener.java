/*
 * Starts the update download once the user confirms, using the executable name from the last
 * version check.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class UpdateButtonListener implements ActionListener {

    private UpdateSoftController controller;

    UpdateButtonListener(UpdateSoftController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HtyclientView view = HtyclientView.getView();
        if (JOptionPane.YES_OPTION == ClientUtils.showConfirm(view.getResourceBundle().getString("updateHty.confirm"))) {
            // Disabling the button first keeps a second click from starting another download while
            // this one runs.
            controller.dialog.updateButton.setEnabled(false);
            controller.downloadTask = new UpdateDownloader();
            controller.downloadTask.setExeName(controller.exeName);
            view.getContext().getTaskService().execute(controller.downloadTask);
        }
    }
}
