/*
 * Builds the password dialog, attaches OK and cancel listeners that hold this controller, makes OK
 * the default button and shows the dialog.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.tool.UpdatePasswordDialog;

/**
 * 修改密码对话框
*/
public final class UpdatePasswordController {

	UpdatePasswordDialog dialog = null;

	public UpdatePasswordController() {

		dialog = new UpdatePasswordDialog(HtyclientView.getView().getFrame(), true);
		ClientUtils.centerOnFrame(dialog);

		this.dialog.okButton.addActionListener(new UpdatePasswordOkListener(this));
		this.dialog.cancelButton.addActionListener(new UpdatePasswordCancelListener(this));

		// Enter triggers OK, as in the server setup dialog.
		dialog.getRootPane().setDefaultButton(dialog.okButton);

		dialog.setVisible(true);
	}

}
