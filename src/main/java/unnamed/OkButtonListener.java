/*
 * Handles the import dialog's OK button. It warns and stops when there is no data to import or
 * when the user declines the confirmation. When "some" is selected it reads the range from the two
 * text fields; otherwise the range is everything from 1 to owner.totalCount. It then sets
 * owner.importing, disables the refresh and OK buttons and runs an ImportTask on the view's task
 * service.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.FileChooserUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

    private GoujianImportController owner;

    OkButtonListener(GoujianImportController parent) {
        this.owner = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        // The null check comes first so that unboxing totalCount cannot throw.
        if (this.owner.totalCount == null || this.owner.totalCount <= 0) {
            ClientUtils.showWarning(HtyclientView.getView().getResourceBundle().getString("gj.import_no_data"));
            return;
        }
        if (!FileChooserUtil.confirmSaveChanges(this.owner.dialog)) {
            return;
        }

        int from, to;
        if (this.owner.dialog.someGoujianRadioButton.isSelected()) {
            try {
                // Non-numeric text throws a NumberFormatException, which the catch below turns
                // into a warning. With totalCount 10, "3" to "5" passes, "5" to "3" fails the
                // order check and "3" to "12" fails the upper bound.
                from = Integer.parseInt(this.owner.dialog.fromTextField.getText());
                to = Integer.parseInt(this.owner.dialog.toTextField.getText());
                if (from > to) {
                    ClientUtils.showWarning("构件的开始序号不能大于结束序号！");
                    return;
                }
                if (to > this.owner.totalCount) {
                    ClientUtils.showWarning("构件的结束序号不能大于构件的总数： " + this.owner.totalCount + "！");
                    return;
                }
            } catch (Exception ex) {
                ClientUtils.showWarning("构件的开始序号和结束序号必须为数字！");
                return;
            }
        } else {
            from = 1;
            to = this.owner.totalCount;
        }

        // Both buttons are disabled before the task starts, so a second click cannot start another
        // import.
        this.owner.importing = true;
        ImportTask task = new ImportTask(this.owner, to, from);
        this.owner.dialog.refreshButton.setEnabled(false);
        this.owner.dialog.okButton.setEnabled(false);
        HtyclientView.getView().getContext().getTaskService().execute(task);
    }
}
