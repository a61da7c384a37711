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
        if (error.length() > 0) {
            ClientUtils.showWarning(error.toString());
        } else {
            DefaultTableModel model = (DefaultTableModel) task.controller.loginDialog.goujianTable.getModel();
            model.setRowCount(0);
            for (GoujianObject data : (List<GoujianObject>)data) {
                Object[] o = new Object[5];
                o[0] = data;
                o[1] = data.getGjmc();
                o[2] = data.getJcfsMc();
                o[3] = data.getZhgl();
                o[4] = data.getCsrq();
                model.addRow(o);
            }
        }

        controller.loginDialog.progressBar.setVisible(false);
        task.controller.loginDialog.okButton.setEnabled(true);

        controller.loginDialog.importButton.setEnabled(true);
        controller.loginDialog.deleteButton.setEnabled(true);
    }
}
