/*
 * Handles the delete button by reading the selected row of the login dialog's upper table and
 * showing a localized warning when no row is selected.
 */
package unnamed;

import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener {
    private CloudImportController controller;

    DeleteButtonListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        int row = controller.loginDialog.wtbhTable.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected.
        if (row == -1) {
            ClientUtils.showWarning(controller.messages.getString("gj.import.cloud.select.wtbh"));
        }

    }
}
