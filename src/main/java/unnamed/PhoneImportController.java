/*
 * Controls the phone import dialog and the serial link used by the device import. The constructor
 * asks the user to save pending changes, then registers on the application task monitor, wires the
 * buttons and starts a DeviceImportTask before showing the dialog. The task calls readResponse for
 * each decrypted line and xorBytes to mask its reply, while propertyChange mirrors the task's
 * status and progress into the dialog. close is the shared exit: it sets cancelled, unregisters
 * from the monitor and closes the port.
 */
package unnamed;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.FileChooserUtil;
import com.jalvonor.view.GoujianImportFromPhone;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Presenter for GoujianImportFromPhone: drives the serial-port device import. */
public final class PhoneImportController implements PropertyChangeListener {
    GoujianImportFromPhone importDialog = null;
    /**
     * Set only by close; the import task checks it so it stays silent about errors that follow a
     * close.
     */
    boolean cancelled = false;
    private byte[] xorKey = "CHANGEME".getBytes();
    /**
     * Holds the byte read before the current one, or -1 when there is none. It is written to the
     * buffer only once the next byte shows it is not the \r of a line end.
     */
    private int lastByte = -1;
    // Line buffer used by readResponse(). Reset at the start of each call and after
    // every dropped line, so leftover bytes are never prepended to the next line.
    private java.io.ByteArrayOutputStream lineBuffer = new java.io.ByteArrayOutputStream();

    public PhoneImportController() {
        importDialog = new GoujianImportFromPhone(HtyclientView.getView().getFrame(), true);
        ClientUtils.centerOnFrame(importDialog);
        // If the user declines, the constructor returns before any listener is registered or task
        // started, and the dialog is never shown.
        if (!FileChooserUtil.confirmSaveChanges(importDialog))
            return;
        HtyclientView.getView().getTaskMonitor().addPropertyChangeListener(this);
        importDialog.progressBar.setVisible(false);
        importDialog.okButton.addActionListener(new PhoneImportOkListener(this));
        importDialog.cancelButton.addActionListener(new CancelButtonListener(this));
        startImport();
        importDialog.getRootPane().setDefaultButton(importDialog.okButton);
        importDialog.setVisible(true);
    }

    final boolean startImport() {
        // OK stays disabled until the task's succeeded step re-enables it.
        importDialog.okButton.setEnabled(false);
        DeviceImportTask task = new DeviceImportTask(this);
        HtyclientView.getView().getContext().getTaskService().execute(task);
        return true;
    }

    /** 与密钥循环异或，加密与解密为同一操作。 */
    final void xorBytes(byte[] bytes) {
        if (bytes == null) return;
        for (int i = 0; i < bytes.length; i++) {
            // A 6-byte message uses key bytes 0 to 5; longer input wraps back to key byte 0.
            bytes[i] ^= xorKey[i % xorKey.length];
        }
    }

    final String readResponse() throws UnsupportedEncodingException {
        this.lineBuffer.reset();
        this.lastByte = -1;

        while (true) {
            GoujianProtocol.getInstance();
            // -1 means no byte is available yet; the loop sleeps half a second and polls again,
            // with no timeout.
            int byteRead = SerialPortManager.getInstance().readByte();
            if (byteRead == -1) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // The \r held in lastByte is never written, so the returned line excludes its CR
                // LF terminator.
                if (this.lastByte == '\r' && byteRead == '\n') {
                    byte[] lineBytes = this.lineBuffer.toByteArray();
                    // 行收完后整体解密（异或对称）
                    this.xorBytes(lineBytes);
                    String line = new String(lineBytes, "GBK");
                    // Only count lines and JSON object lines are returned; any other decoded line
                    // is discarded.
                    if (line.startsWith("gjsl:") || line.startsWith("{")) {
                        return line;
                    }

                    // Not a payload line — drop and reset, keep scanning.
                    this.lineBuffer.reset();
                    this.lastByte = -1;
                } else {
                    if (this.lastByte != -1) {
                        this.lineBuffer.write(this.lastByte);
                    }

                    this.lastByte = byteRead;
                }
            }
        }
    }

    final void close() {
        this.cancelled = true;
        // Unregistering stops further task events from updating this dialog.
        HtyclientView.getView().getTaskMonitor().removePropertyChangeListener(this);
        SerialPortManager.getInstance().close();
        importDialog.setVisible(false);
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        // started shows an indeterminate bar, done hides and resets it, message puts the text on
        // both the bar and the label, and progress switches the bar to a determinate value.
        if ("started".equals(propertyName)) {
            this.importDialog.progressBar.setVisible(true);
            this.importDialog.progressBar.setIndeterminate(true);
        } else if ("done".equals(propertyName)) {
            this.importDialog.progressBar.setIndeterminate(false);
            this.importDialog.progressBar.setVisible(false);
            this.importDialog.progressBar.setValue(0);
        } else if ("message".equals(propertyName)) {
            String message = (String)evt.getNewValue();
            this.importDialog.progressBar.setStringPainted(true);
            this.importDialog.progressBar.setString(message);
            this.importDialog.messageLabel.setText(message);
        } else if ("progress".equals(propertyName)) {
            // The task reports 0 to 100, which matches the bar's default range.
            int value = (Integer)evt.getNewValue();
            this.importDialog.progressBar.setVisible(true);
            this.importDialog.progressBar.setIndeterminate(false);
            this.importDialog.progressBar.setValue(value);
        }
    }

    /** Builds a GoujianObject from one JSON line sent by the device. */
    static GoujianObject parseGoujian(JSONObject jsonObj) {
        GoujianObject goujian = new GoujianObject();
        // The id and bianhao parsed here are provisional: the import task replaces the id with a
        // registry id and fills an empty bianhao from it.
        goujian.setId(jsonObj.optInt("id"));
        goujian.setGcxx(new GongChengObject());
        goujian.getGcxx().setGcmc(jsonObj.optString("gcmc"));
        goujian.setGjmc(jsonObj.optString("gjmc"));
        // Missing keys fall back to org.json defaults: 0 for ints, NaN for doubles and an empty
        // string for strings.
        goujian.setJd(jsonObj.optDouble("jd"));
        goujian.setWd(jsonObj.optDouble("wd"));
        goujian.setGjlx(jsonObj.optInt("gjlx"));
        // 智能设备采集的数据直接将 smlx 存入检测方式
        goujian.setJcfs(jsonObj.optInt("smlx"));
        goujian.setZj(jsonObj.optInt("xzjzj"));
        goujian.setHd(jsonObj.optInt("xsjhd"));
        goujian.setBianhao(jsonObj.optString("bianhao"));
        goujian.setGjzj(jsonObj.optInt("xgjzj"));
        goujian.setSmjl(jsonObj.optInt("xsmjl"));
        goujian.setYsmjj(jsonObj.optInt("ysmjl"));
        goujian.setYzj(jsonObj.optInt("yzjzj"));
        goujian.setYhd(jsonObj.optInt("ysjhd"));
        JSONArray arr = jsonObj.optJSONArray("xcequs");
        // A missing array means the list is not set at all, rather than set to an empty list.
        if (arr != null) {
            goujian.setCequs(new ArrayList());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject cequObj = arr.getJSONObject(i);
                CequObject ceque = new CequObject();
                ceque.setZj(cequObj.optInt("zj"));
                ceque.setWy(cequObj.optInt("wy"));
                ceque.setHd(cequObj.optInt("hd"));
                goujian.getCequs().add(ceque);
            }
        }

        arr = jsonObj.optJSONArray("ycequs");
        if (arr != null) {
            goujian.setYcequs(new ArrayList());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject cequObj = arr.getJSONObject(i);
                CequObject ceque = new CequObject();
                ceque.setZj(cequObj.optInt("zj"));
                ceque.setWy(cequObj.optInt("wy"));
                ceque.setHd(cequObj.optInt("hd"));
                goujian.getYcequs().add(ceque);
            }
        }

        return goujian;
    }
}
