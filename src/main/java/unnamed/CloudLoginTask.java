/*
 * Logs in to the cloud service on a worker thread and, on success, asks for the per-number counts;
 * the last result is passed to the event thread for display.
 */
package unnamed;

import com.ralrevia.object.ApiResult;

import javax.swing.SwingUtilities;

final class CloudLoginTask implements Runnable {

	final CloudImportController controller;

	CloudLoginTask(CloudImportController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		ApiService service = new ApiClient();
		ApiResult result = service.login(controller.apiVersion,
				controller.loginDialog.userNameTextField.getText(),
				controller.loginDialog.passwordField.getText());
		if(result.isSuccessful()){
			String version = controller.apiVersion;
			controller.getServerUrl();
			// This result replaces the login result, so the handler sees either the failed login
			// or the count query.
			result = service.queryWtbhCounts(version);
		}
        SwingUtilities.invokeLater(new CloudLoginResultHandler(this, controller, result));
	}
}
