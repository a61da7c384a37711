/*
 * Forwards a click on the import window's cancel button to the owning import controller's
 * closeDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 钢筋仪导入窗口的取消按钮. */
final class ImportCancelListener implements ActionListener {
    private GoujianImportController owner;

    ImportCancelListener(GoujianImportController owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.closeDialog();
    }
}
