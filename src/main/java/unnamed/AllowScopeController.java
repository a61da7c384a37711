/*
 * Builds the allow-scope dialog on the main frame and sets it as the current client context. It
 * installs an integer cell editor on table column 1 and a signed-integer editor on column 2, wires
 * the save and cancel buttons to listeners that share this controller, then shows the dialog.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.IntCellEditor;
import com.jalvonor.util.SignedIntCellEditor;
import com.jalvonor.view.AllowScopeDialog;

public final class AllowScopeController {

    /**
     * 窗口
     */
    AllowScopeDialog dialog = null;

    /**
     * 构造函数
     */
    public AllowScopeController() {
        this.dialog = new AllowScopeDialog(HtyclientView.getView().getFrame(), true);
        this.dialog.getjTableAllowScope().setShowGrid(true);

        ClientUtils.setCurrentContext(this.dialog);

        // Each editor is given this controller, so it is created after the dialog field is set.
        this.dialog.getjTableAllowScope().getColumnModel().getColumn(1).setCellEditor(new IntCellEditor(this));
        this.dialog.getjTableAllowScope().getColumnModel().getColumn(2).setCellEditor(new SignedIntCellEditor(this));

        this.dialog.getSaveButton().addActionListener(new AddButtonListener(this));
        this.dialog.getCancelButton().addActionListener(new AllowScopeCancelListener(this));

        // Shown last so that every editor and listener is attached before the dialog appears.
        this.dialog.setVisible(true);
    }

    /**
     * @return the dialog
     */
    public final AllowScopeDialog getDialog() {
        return dialog;
    }
}
