/*
 * Shows the outcome of a cloud query on the Swing event thread: a non-empty error text gives a
 * warning, and otherwise the first table is refilled. Either way the dialog's buttons and progress
 * state are restored.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ClientUtils;

import java.util.List;

import javax.swing.table.DefaultTableModel;

final class CloudQueryResultHandler implements Runnable {

    private StringBuffer error;
    private List data;
    private CloudImportController controller;
    private CloudQueryTask task;

    CloudQueryResultHandler(CloudQueryTask task, StringBuffer error, List data, CloudImportController controller){
        super();
        this.task = task;
        this.error = error;
        this.data = data;
        this.controller = controller;
    }

    @Override
    public final void run() {
        task.controller.getGlassPane().stop();
        // The task signals failure only by writing into this buffer, so any text at all counts as
        // an error.
        if (error.length() > 0) {
            ClientUtils.showWarning(error.toString());
        } else {
            DefaultTableModel model = (DefaultTableModel) task.controller.loginDialog.goujianTable.getModel();
            model.setRowCount(0);
            for (GoujianObject goujian : (List<GoujianObject>)data) {
                Object[] o = new Object[5];
                // The object itself sits in column 0, so code reading the table can get it back
                // from the first column.
                o[0] = goujian;
                o[1] = goujian.getGjmc();
                o[2] = goujian.getJcfsMc();
                o[3] = goujian.getZhgl();
                o[4] = goujian.getCsrq();
                model.addRow(o);
            }
        }

        controller.loginDialog.progressBar.setVisible(false);
        task.controller.loginDialog.okButton.setEnabled(true);

        controller.loginDialog.importButton.setEnabled(true);
        controller.loginDialog.deleteButton.setEnabled(true);
    }
}
