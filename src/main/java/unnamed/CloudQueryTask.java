package unnamed;

import com.ralrevia.object.ApiResult;

import java.util.List;

import javax.swing.SwingUtilities;

final class CloudQueryTask implements Runnable {

	final CloudImportController panel;
	private String userName;

	public CloudQueryTask(CloudImportController panel, String userName) {
		this.panel = panel;
		this.userName = userName;
	}

	@Override
	public final void run() {
		CloudImportController panel = this.panel;
		StringBuffer error = new StringBuffer();
		ApiClient service = new ApiClient();
		ApiResult result = service.queryByWtbh(userName);
		if(!result.isSuccessful()){
			error.append(panel.messages
					.getString("gj.import.cloud.query.error")
					+ result.getMsg());
		}
		List data = (List) result.getData();
		SwingUtilities.invokeLater(new CloudQueryResultHandler(this, error, data, panel));
	}
}
