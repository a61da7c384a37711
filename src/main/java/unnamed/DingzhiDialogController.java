/*
 * Builds a dialog bound to the locally stored unit info, attaches OK and cancel listeners and then
 * shows it. The listeners reach back into the package-visible dialog and unitInfo fields.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.object.DanweixinxiObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.view.tool.DingzhiDialog;

/**
 * 定制信息对话框
*/
public final class DingzhiDialogController {

	DingzhiDialog dialog = null;

	DanweixinxiObject unitInfo = null;

	public DingzhiDialogController() {
		dialog = new DingzhiDialog(HtyclientView.getView().getFrame(), true);
		ClientUtils.centerOnFrame(dialog);

		this.unitInfo = LocalStore.getCompanyInfo();
		// Binding must come before showing so the fields display the stored values; the OK
		// listener later saves this same object.
		ClientUtils.bindContainer(this.unitInfo, this.dialog);

		this.dialog.okButton.addActionListener(new DingzhiOkListener(this));
		this.dialog.cancelButton.addActionListener(new DingzhiCancelListener(this));

		dialog.setTitle(HtyclientView.getView().getResource("dwxx.title"));
		dialog.setVisible(true);
	}
}
