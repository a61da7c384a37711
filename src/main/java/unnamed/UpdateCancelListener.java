/*
 * Cancels the software update by stopping a download if one was started, then disposing the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateCancelListener implements ActionListener {

    private UpdateSoftController controller;

    UpdateCancelListener(UpdateSoftController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (controller.downloadTask != null) {
            controller.downloadTask.cancelDownload(true);
        }
        // Disposing rather than hiding fires windowClosed, which a window listener such as
        // UpdateWindowListener can react to.
        controller.dialog.dispose();
    }
}
