/*
 * Runs on the Swing event thread after a cloud login attempt: it restores the busy dialog, clears
 * both tables and then shows the failure message or fills the table with the returned rows.
 */
package unnamed;

import com.ralrevia.object.ApiResult;

import java.util.List;

import javax.swing.table.DefaultTableModel;

final class CloudLoginResultHandler implements Runnable {

    private CloudImportController controller;
    private ApiResult result;
    private CloudLoginTask task;

    CloudLoginResultHandler(CloudLoginTask task, CloudImportController controller, ApiResult result){
        super();
        this.task = task;
        this.controller = controller;
        this.result = result;
    }

    @Override
    public final void run() {
        task.controller.getGlassPane().stop();
        controller.loginDialog.progressBar.setVisible(false);
        task.controller.loginDialog.okButton.setEnabled(true);

        DefaultTableModel model = (DefaultTableModel) task.controller.loginDialog.goujianTable.getModel();
        model.setRowCount(0);
        // From here on `model` is the second table's model, so the rows added below go into that
        // table, not the first one.
        model = (DefaultTableModel) task.controller.loginDialog.wtbhTable.getModel();
        model.setRowCount(0);

        if(!result.isSuccessful()){
            String msg = result.getMsg();
            // Only this exact server text is swapped for the localized login error; any other
            // message is shown unchanged.
            if ("用户不存在/密码错误".equals(msg)) {
                msg = task.controller.messages.getString("gj.import.cloud.loginerror");
            }
            com.jalvonor.util.ClientUtils.showWarning(msg);
            return;
        }
        List data = (List) result.getData();
        for (int i = 0; i < data.size(); i++) {
            Object[] o = (Object[])data.get(i);
            // The first two cells of each row are turned into strings before the row is added.
            o[0] = o[0].toString();
            o[1] = o[1].toString();
            model.addRow(o);
        }

        task.controller.loginDialog.deleteButton.setEnabled(true);
        controller.loginDialog.importButton.setEnabled(true);
    }
}
