package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ClientUtils;

import java.util.List;

import javax.swing.table.DefaultTableModel;

final class CloudQueryResultHandler implements Runnable {

    private StringBuffer error;
    private List data;
    private CloudImportController panel;
    private CloudQueryTask task;

    CloudQueryResultHandler(CloudQueryTask task, StringBuffer error, List data, CloudImportController panel){
        super();
        this.task = task;
        this.error = error;
        this.data = data;
        this.panel = panel;
    }

    @Override
    public final void run() {
        task.panel.getGlassPane().stop();
        if (error.length() > 0) {
            ClientUtils.showWarning(error.toString());
        } else {
            DefaultTableModel model = (DefaultTableModel) task.panel.loginDialog.goujianTable.getModel();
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

        panel.loginDialog.progressBar.setVisible(false);
        task.panel.loginDialog.okButton.setEnabled(true);

        panel.loginDialog.importButton.setEnabled(true);
        panel.loginDialog.deleteButton.setEnabled(true);
    }
}
