/*
 * Loads the items for the commission number picked in the table. It puts the dialog into a busy
 * state, clears the item table and starts a background download. API V3 uses the paged fetcher
 * with a determinate 0 to 100 bar; any other apiVersion value, including null before a login, uses
 * the single query task.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

final class WtbhSelectionListener implements ListSelectionListener {
    private CloudImportController controller;

    WtbhSelectionListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Skips intermediate events while the selection is still changing; row -1 means the
        // selection was cleared.
        if (!e.getValueIsAdjusting()) {
            int row = controller.loginDialog.wtbhTable.getSelectedRow();
            if (row != -1) {
                // The commission number is read from column 0 of the selected row.
                String wtbh = (String)controller.loginDialog.wtbhTable.getValueAt(row, 0);
                controller.getGlassPane().start();
                controller.loginDialog.progressBar.setValue(0);
                controller.loginDialog.progressBar.setVisible(true);
                controller.loginDialog.progressBar.setIndeterminate(true);
                controller.loginDialog.progressBar.setString(controller.messages.getString("gj.import.cloud.downloading"));
                controller.loginDialog.progressBar.setStringPainted(true);
                controller.loginDialog.okButton.setEnabled(false);
                controller.loginDialog.importButton.setEnabled(false);
                controller.loginDialog.deleteButton.setEnabled(false);
                DefaultTableModel tableModel = (DefaultTableModel)controller.loginDialog.goujianTable.getModel();
                // Emptied before the thread starts, so rows from an earlier selection are not
                // mixed with the new ones.
                tableModel.setRowCount(0);
                if ("V3".equals(controller.apiVersion)) {
                    controller.loginDialog.progressBar.setIndeterminate(false);
                    controller.loginDialog.progressBar.setMaximum(100);
                    controller.loginDialog.progressBar.setMinimum(0);
                    new Thread(new CloudPageFetcher(controller, wtbh)).start();
                } else {
                    new Thread(new CloudQueryTask(controller, wtbh)).start();
                }

            }
        }
    }
}
