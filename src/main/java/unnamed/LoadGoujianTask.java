/*
 * Asks the instrument for its component count in the background and reports the outcome to the
 * import dialog. doInBackground never throws: each outcome is written to the owner's statusMessage
 * and signalled by a count or null. Its finally block closes the port on every path. succeeded
 * then shows that message and fills the range fields.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;

/** 检测钢筋仪并读取其中的构件数. */
final class LoadGoujianTask extends ApplicationTask<Integer, Void> {
    private GoujianImportController owner;

    LoadGoujianTask(GoujianImportController owner) {
        this.owner = owner;
    }

    @Override
    protected Integer doInBackground() {
        setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.check.detect.hty"));
        try {
            if (GoujianProtocol.getInstance().connect() == null) {
                owner.statusMessage = HtyclientView.getView().getResourceBundle().getString("gj.import_result_no_device");
                return null;
            }
            int count = GoujianProtocol.getInstance().getGoujianCount();
            if (count < 0) {
                owner.statusMessage = "发送数据错误，请确认钢筋仪是否连接正常！";
                return null;
            }
            owner.statusMessage = HtyclientView.getView().getResource("gj.import.hty.count", count);
            return count;
        } catch (Exception e) {
            owner.statusMessage = e.getMessage();
            return null;
        } finally {
            SerialPortManager.getInstance().close();
        }
    }

    @Override
    protected void succeeded(Integer count) {
        owner.totalCount = count;
        owner.dialog.messageLabel.setText(owner.statusMessage);
        owner.dialog.refreshButton.setEnabled(true);
        // OK stays disabled for null and for zero; a zero count still fills the range as 1 to 0.
        owner.dialog.okButton.setEnabled(count != null && count > 0);
        if (count != null) {
            owner.dialog.fromTextField.setText("1");
            owner.dialog.toTextField.setText(String.valueOf(count));
        }
    }
}
