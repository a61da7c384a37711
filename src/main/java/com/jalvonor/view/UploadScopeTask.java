package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.ReportTask;
import com.jalvonor.util.ClientUtils;

import unnamed.GoujianProtocol;
import unnamed.ScopeManager;
import unnamed.SerialPortManager;

/**
 * 上传允许偏差到钢筋仪
 *
 */
public class UploadScopeTask extends ReportTask<String, Void> {
	private AllowScopeDialog dialog;

	public UploadScopeTask(AllowScopeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground() {
		try {
			if (GoujianProtocol.getInstance().connect() == null) {
				return HtyclientView.getView().getResourceBundle().getString("gj.import_result_no_device");
			}
			if (!GoujianProtocol.getInstance().setScope(ScopeManager.getInstance().getScopes())) {
				return "上传失败，请确认钢筋仪是否连接正常！";
			}
			return null;
		} catch (Exception e) {
			return e.getMessage();
		} finally {
			SerialPortManager.getInstance().close();
		}
	}

	@Override
	protected void succeeded(String error) {
		if (error == null) {
			ClientUtils.showInfo("允许偏差已上传到钢筋仪！");
		} else {
			ClientUtils.showError(error);
		}
	}

	@Override
	protected void finished() {
		dialog.uploadButton.setEnabled(true);
		dialog.getAddButton().setEnabled(true);
		dialog.getCancelButton().setEnabled(true);
	}
}
