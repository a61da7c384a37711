/*
 * Handles the update dialog's refresh button. It disables the button, shows a checking message and
 * runs a VersionCheckTask for the owning UpdateController on the view's task service.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

    private UpdateController owner;

    RefreshListener(UpdateController parent) {
        this.owner = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dialog.refreshButton.setEnabled(false);
        owner.dialog.messageLabel.setText(HtyclientView.getView().getResourceBundle().getString("updateHty.check.hty"));
        VersionCheckTask task = new VersionCheckTask(owner);
        HtyclientView.getView().getContext().getTaskService().execute(task);
    }
}
