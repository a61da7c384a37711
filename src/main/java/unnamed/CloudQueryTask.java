/*
 * Queries the cloud service for one number off the event thread and passes any error text and the
 * returned data to CloudQueryResultHandler.
 */
package unnamed;

import com.ralrevia.object.ApiResult;

import java.util.List;

import javax.swing.SwingUtilities;

final class CloudQueryTask implements Runnable {

	final CloudImportController controller;
	private String wtbh;

	public CloudQueryTask(CloudImportController controller, String wtbh) {
		this.controller = controller;
		this.wtbh = wtbh;
	}

	@Override
	public final void run() {
		StringBuffer error = new StringBuffer();
		ApiClient service = new ApiClient();
		ApiResult result = service.queryByWtbh(wtbh);
		// On failure the error is the localized prefix followed by the server message; the handler
		// checks only whether this text is empty.
		if(!result.isSuccessful()){
			error.append(controller.messages
					.getString("gj.import.cloud.query.error")
					+ result.getMsg());
		}
		List data = (List) result.getData();
		SwingUtilities.invokeLater(new CloudQueryResultHandler(this, error, data, controller));
	}
}
