/*
 * Runs in the background to find the attached device and read its id and firmware version over a
 * serial port. It then fetches the newest version text from the update server and compares the
 * two. Results go into fields of the owning controller, which the rest of the update flow reads.
 * canUpdate and resultMessage stay here until succeeded pushes them to the dialog's label and
 * buttons. The serial step must finish first, because the server path is built from the device id
 * it reads.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.util.ClientUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

/**
 * 版本检测后台任务
 * 
 */
final class VersionCheckTask extends ApplicationTask<Object, Void> {
	private boolean canUpdate = false;
	private String resultMessage = null;

	private UpdateController owner;

	VersionCheckTask(UpdateController owner) {
		this.owner = owner;

	}

	@Override
	protected final Object doInBackground() throws IOException {
		setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.check.detect.hty"));

		try {
			String port = SerialPortManager.getInstance().detectPort();
			if (port != null) {

				this.owner.portName = port;
				// The port is tried at 921600 first and at 115200 only when the first reply is
				// blank or has no comma. baudRate keeps whichever rate was used last.
				this.owner.baudRate = 921600;
				
				GoujianProtocol.openPort(port, this.owner.baudRate);
				Thread.sleep(100);
				String ret = GoujianProtocol.getInstance().getVersion();
				// 921600无有效应答时改用115200重试
				if (StringUtils.isBlank(ret) || !ret.contains(",")) {
					SerialPortManager.getInstance().close();
					
					this.owner.baudRate = 115200;
					
					GoujianProtocol.openPort(port, this.owner.baudRate);
					Thread.sleep(100);
					ret = GoujianProtocol.getInstance().getVersion();
				}

				if (StringUtils.isBlank(ret) || !ret.contains(","))
					return null;
				else if (UpdateController.logger.isDebugEnabled())
					UpdateController.logger.debug("钢筋仪编号：" + ret);

				// The reply is split on commas: the first field becomes htyId and the second
				// becomes deviceVersion.
				String[] msgs = ret.split(",");
				this.owner.htyId = msgs[0];
				this.owner.deviceVersion = msgs[1];
			} else {
				this.resultMessage = HtyclientView.getView().getResourceBundle().getString("gj.import_result_no_device");
				UpdateController.logger.error("未检测到钢筋仪！");
				return null;
			}
		} catch (Exception ex) {
			ClientUtils.showError(ex.getMessage());
			return null;
		} finally {
			// This runs on every exit from the serial step, early returns included, so the port is
			// closed before any network access.
			SerialPortManager.getInstance().close();
		}

		InputStream is = null;
		try {
			String vfile = UpdateSoftController.getUpdateServer() + "/update/gjy/{htyxh}/version.txt";
			URL serverUrl = new URL(vfile.replace("{htyxh}", this.owner.htyId));
			System.out.println("服务器地址：" + serverUrl.toString());

			HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
			conn.connect();
			// Integer division accepts any 2xx code. Example: 404 / 100 is 4, which ends the task
			// with the download error message.
			if (conn.getResponseCode() / 100 != 2) {
				setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.download.error"));
				conn.disconnect();
				return null;
			}

			int len = conn.getContentLength();
			if (len <= 0) {
				setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.download.error"));
				conn.disconnect();
				return null;
			}

			is = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int l;
			int i = 0;
			// The loop reads the advertised length unless the stream ends sooner. Example: a
			// length of 10000 takes reads of 4096, 4096 and 1808 bytes.
			while (i < len && (l = is.read(buf, 0, Math.min(buf.length, len - i))) != -1) {
				data.write(buf, 0, l);
				i += l;
			}

			// The bytes are decoded with the platform default charset.
			this.owner.serverVersion = new String(data.toByteArray());
			this.canUpdate = UpdateController.isNewerVersion(this.owner.serverVersion, this.owner.deviceVersion);
			if (this.canUpdate)
				this.resultMessage = String.format(HtyclientView.getView().getResourceBundle().getString("updateHty.canupdate"),
						this.owner.serverVersion);
			else {
				this.resultMessage = HtyclientView.getView().getResourceBundle().getString("updateHty.noneedupdate");
			}

		} catch (Exception ex) {
			this.resultMessage = HtyclientView.getView().getResourceBundle().getString("updateHty.serverconnect_error");
			ClientUtils.showError(this.resultMessage);
		} finally {
			if (is != null)
				is.close();
		}

		// This line is reached even when the server step failed, and resultMessage then holds the
		// connection error. Any earlier exit returns null instead.
		return true;
	}

	protected final void succeeded(Object result) {
		this.owner.dialog.messageLabel.setText(this.resultMessage);

		setMessage(this.resultMessage);

		// Update is enabled only when the server version was judged newer, while refresh is
		// re-enabled every time.
		this.owner.dialog.updateButton.setEnabled(this.canUpdate);
		this.owner.dialog.refreshButton.setEnabled(true);
	}
}
