package unnamed;

import com.ralrevia.object.ApiResult;

import javax.swing.SwingUtilities;

final class CloudLoginTask implements Runnable {

	final CloudImportController panel;

	CloudLoginTask(CloudImportController panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		ApiService service = new ApiClient();
		ApiResult result = service.login(panel.apiVersion,
				panel.loginDialog.userNameTextField.getText(),
				panel.loginDialog.passwordField.getText());
		if(result.isSuccessful()){
			String ulr = panel.apiVersion;
			panel.getServerUrl();
			result = service.queryWtbhCounts(ulr);
		}
		CloudImportController panel = this.panel;
        SwingUtilities.invokeLater(new CloudLoginResultHandler(this, panel, result));
	}
}
