/*
 * Performs the serial-port import from the device as a background task. importFromDevice detects
 * the port, runs a challenge-response check with the device, then reads a count line and that many
 * JSON lines through the controller's readResponse, parsing each line into an item. Status text
 * and progress are published through the task and shown by the controller's property listener.
 * succeeded then receives the list, or null on any failure, and registers the items in the
 * application.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.SyncState;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/** Background task that runs the serial-port device import. */
final class DeviceImportTask extends ApplicationTask {
    private PhoneImportController importer;

    DeviceImportTask(PhoneImportController importer) {
        this.importer = importer;
    }

    /**
     * Returns null both on a failure reported as a status message and on an exception; the finally
     * block clears the syncing flag and closes the port on every exit path.
     */
    private List importFromDevice() {
        try {
            this.setMessage("正在检测Acme数据接入模块...");
            GoujianProtocol.getInstance();
            String port = SerialPortManager.getInstance().detectPort();
            if (port == null) {
                this.setMessage("未检测到Acme数据接入模块，请将模块插入此电脑的USB接口！");
                return null;
            } else {
                SerialPortManager.getInstance().open(port, 230400);
                GoujianProtocol.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String dateStr = dateFormat.format(new Date());
                long date = Long.parseLong(dateStr);
                // The challenge is the date as a yyyyMMdd number, scaled by the constant and cut
                // to its last eight decimal digits; each of those digit characters is then XORed
                // with the matching key byte.
                long xor = (long)((double)date * 0.70258D);
                String hexStr = String.valueOf(xor);
                hexStr = hexStr.substring(hexStr.length() - 8);
                byte[] hexs = hexStr.getBytes();
                byte[] xorKey = "CHANGEME".getBytes();

                for(int i = 0; i < 8; ++i) {
                    hexs[i] = (byte)(hexs[i] ^ xorKey[i]);
                }

                // The request is the 9-byte prefix, the 8 date digits and the 8 masked bytes, 25
                // bytes in all.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(25);
                bos.write("ACME_USB_".getBytes());
                bos.write(dateStr.getBytes());
                bos.write(hexs);
                byte[] response = SerialPortManager.getInstance().sendAndReceive(bos.toByteArray());
                String responseStr = new String(response);
                String devcodeStr;
                // A valid reply is also 25 characters: the same prefix, an 8-digit device code at
                // positions 9 to 16, and 8 check bytes at positions 17 to 24.
                if (!StringUtils.isBlank(responseStr) && responseStr.length() == 25 && responseStr.startsWith("ACME_USB_")) {
                    devcodeStr = responseStr.substring(9, 17);
                    long devcode = Long.parseLong(devcodeStr);
                    // The expected check bytes are computed the same way as the challenge, but
                    // from device code times date; any mismatch aborts with error 522.
                    xor = (long)((double)(devcode * date) * 0.70258D);
                    hexStr = String.valueOf(xor);
                    hexStr = hexStr.substring(hexStr.length() - 8);
                    hexs = hexStr.getBytes();

                    for(int i = 0; i < 8; ++i) {
                        byte h = (byte)(hexs[i] ^ xorKey[i]);
                        if (response[i + 17] != h) {
                            throw new Exception("检测失败，错误码：522");
                        }
                    }

                    this.setMessage("检测成功，设备编号：" + devcodeStr + "，请从手机APP发送数据至电脑...");
                    String total = this.importer.readResponse();
                    int gjsl = 0;
                    // Without the gjsl: prefix the count stays 0, which ends the import with error
                    // 536.
                    if (total.startsWith("gjsl:")) {
                        total = total.replaceAll("gjsl:", "");
                        gjsl = Integer.parseInt(total);
                    }

                    if (gjsl == 0) {
                        this.setMessage("导入失败，错误码：536");
                        return null;
                    } else {
                        List goujians = new ArrayList();
                        // Set while item lines are read; the finally block clears it even if
                        // parsing throws midway.
                        SyncState.syncing = true;

                        String line;
                        for(int i = 0; i < gjsl; ++i) {
                            line = this.importer.readResponse();
                            this.setMessage("正在导入:" + i + "/" + gjsl);
                            System.out.println(line);
                            JSONObject jobj = new JSONObject(line);
                            GoujianObject goujian = PhoneImportController.parseGoujian(jobj);

                            ScoreCalculator.computeStatistics(goujian);
                            goujians.add(goujian);
                            // Progress is an integer percent after each item; with 3 items it goes
                            // 33, 66, 100.
                            this.setProgress((i + 1) * 100 / gjsl);
                        }

                        // The acknowledgement is masked with the same key before it is written,
                        // matching how incoming lines are unmasked.
                        byte[] ok = "--OK--".getBytes();

                        this.importer.xorBytes(ok);

                        GoujianProtocol.getInstance();
                        SerialPortManager.getInstance().write(ok);
                        this.setMessage("导入完成");
                        return goujians;
                    }
                } else {
                    throw new Exception("检测失败，错误码：521");
                }
            }
        } catch (Exception e) {
            // close sets cancelled, so an exception that follows a user cancel is not reported.
            if (!this.importer.cancelled) {
                ClientUtils.showError(e.getMessage());
            }

            return null;
        } finally {
            SyncState.syncing = false;
            SerialPortManager.getInstance().close();
        }
    }

    protected final Object doInBackground() {
        return this.importFromDevice();
    }

    protected final void succeeded(Object result) {
        List goujians = (List)result;
        super.succeeded(goujians);
        // OK is re-enabled whether or not items were produced, so a failed run leaves the dialog
        // open with OK usable.
        this.importer.importDialog.okButton.setEnabled(true);
        if (goujians != null) {
            Iterator iterator = goujians.iterator();

            while(iterator.hasNext()) {
                GoujianObject goujian = (GoujianObject)iterator.next();
                // Ids parsed from the device are replaced by fresh registry ids; an empty number
                // falls back to one formatted from the new id.
                goujian.setId(GoujianRegistry.getInstance().nextId());
                if (StringUtils.isBlank(goujian.getBianhao())) {
                    goujian.setBianhao(StringUtil.formatBianhao(goujian.getId()));
                }
                GoujianRegistry.getInstance().add(goujian);
                HtyclientView.getView().getMenuTree().addGoujianNode(goujian);
            }

            HtyclientView.getView().getMenuTree().refreshMenus();
            this.importer.close();
            ClientUtils.showInfo("导入成功，共导入了 " + goujians.size() + " 个构件");
            MenuTree.getInstance().selectGoujianRoot();
        }
    }
}
