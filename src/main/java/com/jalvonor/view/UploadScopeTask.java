/*
 * Uploads allowed-deviation values to the rebar instrument. The constructor reads the dialog table
 * on the calling thread; doInBackground connects and sends, returning an error text or null, and
 * succeeded shows that result to the user. finished re-enables the dialog's upload, save and
 * cancel buttons after every outcome.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.util.ClientUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import unnamed.GoujianProtocol;
import unnamed.ScopeManager;
import unnamed.SerialPortManager;

/**
 * 上传允许偏差到钢筋仪
 *
 */
public class UploadScopeTask extends ApplicationTask<String, Void> {
	private AllowScopeDialog dialog;
	/** 对话框表格中的允许偏差（未保存的也上传） */
	private List<ScopeObject> scopes = new ArrayList<ScopeObject>();

	public UploadScopeTask(AllowScopeDialog dialog) {
		this.dialog = dialog;
		List<ScopeObject> saved = ScopeManager.getInstance().getScopes();
		TableModel model = dialog.getjTableAllowScope().getModel();
		try {
			for (int i = 0; i < model.getRowCount(); i++) {
				// Row i takes the index of saved.get(i) plus the integers in columns 1 and 2, so
				// the table must not have more rows than the saved list, or get throws.
				scopes.add(new ScopeObject(saved.get(i).getIndex(), Integer.parseInt(model.getValueAt(i, 1).toString().trim()),
						Integer.parseInt(model.getValueAt(i, 2).toString().trim())));
			}
		} catch (NumberFormatException e) {
			// A single non-integer cell marks the whole upload invalid, and doInBackground reports
			// that before touching the port.
			scopes = null;
		}
	}

	@Override
	protected String doInBackground() {
		if (scopes == null) {
			return "请输入正整数或者负整数！";
		}
		try {
			if (GoujianProtocol.getInstance().connect() == null) {
				return HtyclientView.getView().getResourceBundle().getString("gj.import_result_no_device");
			}
			if (!GoujianProtocol.getInstance().setScope(scopes)) {
				return "上传失败，请确认钢筋仪是否连接正常！";
			}
			return null;
		} catch (Exception e) {
			return e.getMessage();
		} finally {
			// The serial port is closed on every path, including the early returns.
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
		dialog.getSaveButton().setEnabled(true);
		dialog.getCancelButton().setEnabled(true);
	}
}
