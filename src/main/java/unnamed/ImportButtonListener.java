/*
 * Handles the import button: with a row selected in the upper table, it collects the column-0
 * object of every row of the goujian table and hands that list to the controller's importObjects.
 * Without a selection it only shows the same localized warning as the delete handler.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

final class ImportButtonListener implements ActionListener {
    private CloudImportController controller;

    ImportButtonListener(CloudImportController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        int row = controller.loginDialog.wtbhTable.getSelectedRow();
        if (row == -1) {
            ClientUtils.showWarning(controller.messages.getString("gj.import.cloud.select.wtbh"));
        } else {
            List goujians = new ArrayList();
            DefaultTableModel tableModel = (DefaultTableModel)controller.loginDialog.goujianTable.getModel();
            int gjlen = tableModel.getRowCount();

            for(int i = 0; i < gjlen; ++i) {
                // The cast expects every column-0 cell to be a GoujianObject; any other value
                // throws ClassCastException.
                GoujianObject goujian = (GoujianObject)tableModel.getValueAt(i, 0);
                goujians.add(goujian);
            }

            // An indeterminate bar labelled as downloading, plus disabling the three buttons,
            // keeps the user from starting another action while importObjects runs.
            controller.loginDialog.progressBar.setVisible(true);
            controller.loginDialog.progressBar.setIndeterminate(true);
            controller.loginDialog.progressBar.setString(controller.messages.getString("gj.import.cloud.downloading"));
            controller.loginDialog.progressBar.setStringPainted(true);
            controller.loginDialog.okButton.setEnabled(false);
            controller.loginDialog.importButton.setEnabled(false);
            controller.loginDialog.deleteButton.setEnabled(false);
            controller.importObjects(goujians);
        }
    }
}
