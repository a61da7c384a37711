/*
 * Shows the modal update dialog and coordinates the check and download tasks through
 * package-visible fields that those tasks read and write. It also passes task-monitor message
 * changes to the dialog label and builds the update server URLs.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.tool.UpdateSoftDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * 软件更新对话框
*/
public final class UpdateSoftController implements PropertyChangeListener {

	UpdateDownloader downloadTask;

	UpdateSoftDialog dialog = null;
	boolean updateAvailable = false;
	String versionCode = null;
	String versionName = null;
	String exeName = null;

	public UpdateSoftController() {
		// true makes the dialog modal.
		dialog = new UpdateSoftDialog(HtyclientView.getView().getFrame(), true);
		ClientUtils.centerOnFrame(dialog);

		this.dialog.updateButton.addActionListener(new UpdateButtonListener(this));
		this.dialog.cancelButton.addActionListener(new UpdateCancelListener(this));

		this.dialog.updateButton.setEnabled(false);
		this.dialog.addWindowListener(new UpdateWindowListener(this));

		// The check starts before setVisible, because showing a modal dialog blocks this
		// constructor until the dialog closes.
		UpdateCheckTask task = new UpdateCheckTask(this);
		HtyclientView.getView().getContext().getTaskService().execute(task);

		dialog.getRootPane().setDefaultButton(dialog.cancelButton);

		// Status text from running tasks reaches the dialog through this listener's "message"
		// branch.
		HtyclientView.getView().getTaskMonitor().addPropertyChangeListener(this);

		dialog.setVisible(true);
	}

	@Override
	public final void propertyChange(PropertyChangeEvent pce) {
		String propertyName = pce.getPropertyName();
		if ("progress".equals(propertyName)) {
			// 进度值暂不显示
			((Integer) pce.getNewValue()).intValue();
		} else if ("message".equals(propertyName)) {
			String text = (String) pce.getNewValue();
			dialog.messageLabel.setText(text);
		}
	}

	/** 更新服务器地址：系统属性 update.server */
	public static String getUpdateServer() {
		// The system property update.server overrides the built-in default.
		return System.getProperty("update.server", "http://updates.example:8080");
	}

	public static String getBaseUrl() {
		// The foreign-language build uses the "us" directory and the default build uses "pc".
		if (HtyclientView.getView().isForeignLanguages()) {
			return getUpdateServer() + "/update/gjy/us/";
		} else {
			return getUpdateServer() + "/update/gjy/pc/";
		}
	}

	public static String getVersionUrl() {
		// Besides the directory, the version file name also differs between the two builds.
		if (HtyclientView.getView().isForeignLanguages()) {
			return getUpdateServer() + "/update/gjy/us/version_US.txt";
		} else {
			return getUpdateServer() + "/update/gjy/pc/version.txt";
		}
	}

}
