/*
 * Runs the instrument and USB-module jobs against the python script in stubs/device on a pty path,
 * with a file server for firmware. startDevice starts the application and one device script for
 * the class. Every script's output after its ready line goes into deviceLog, which tests read to
 * see what the device received. reset restores the serial-port property and the menu tree before
 * each test, since some tests point the property elsewhere. Tests open a controller with later,
 * wait for its dialog, answer its panes and check GoujianRegistry, SyncState and the log; firmware
 * faults go through upgrade.
 */
package unnamed;

import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.later;
import static com.jalvonor.TestApp.waitFor;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvonor.HtyclientView;
import com.jalvonor.SyncState;
import com.jalvonor.TestApp;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.StringUtil;
import com.jalvonor.view.AllowScopeDialog;
import com.jalvonor.view.GoujianImportFromPhone;
import com.jalvonor.view.GoujianViewInHty;
import com.jalvonor.view.tool.UpdateHtyDialog;
import com.ralrevia.object.GoujianObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Instrument / USB module jobs against the stand-in stubs/device on a socat pty (and stubs/server for the firmware).
 */
public class DeviceJobsTest {
    /**
     * Property the RXTX serial library reads for its port list: the pty path, or several paths
     * joined by colons.
     */
    private static final String PORTS = "gnu.io.rxtx.SerialPorts";
    /**
     * Pty path of the shared device script, in a fresh temp folder.
     */
    private static String link;
    /**
     * Filled by reader threads of every started script and read by tests, hence a thread-safe
     * list. Lines are never removed, so tests use contains or compare against a size taken
     * earlier.
     */
    private static final List<String> deviceLog = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void startDevice() throws Exception {
        TestApp.start();
        link = Files.createTempDirectory("gjy").resolve("tty").toString();
        // startStandIn returns once the script's first line says ready.
        startStandIn(link);   // stopped with the JVM
        System.setProperty(PORTS, link);
    }

    @Before
    public void reset() throws Exception {
        // Some tests set PORTS to other paths, so each test starts from the shared link again.
        System.setProperty(PORTS, link);
        // Empties the tree's counts so each import is checked on its own.
        TestApp.onEdt(() -> MenuTree.getInstance().reset());
    }

    /** Job 1: 构件 → importGoujianFromHty, a range of the stored components with their points, signal and scores. */
    @Test
    public void importFromInstrument() throws Exception {
        // The controller's constructor opens its dialog modally, so it runs through later and the
        // window is awaited.
        later(GoujianImportController::new);
        GoujianViewInHty d = waitWindow(GoujianViewInHty.class);
        waitFor(() -> d.okButton.isEnabled());
        // The device reports 5 stored components.
        assertEquals(HtyclientView.getView().getResource("gj.import.hty.count", 5), d.messageLabel.getText());
        TestApp.onEdt(() -> {
            // Starting at 2 leaves components 2 to 5, the 4 named in the success message.
            d.someGoujianRadioButton.setSelected(true);
            d.fromTextField.setText("2");
        });
        later(d.okButton::doClick);
        assertEquals("导入成功，共导入了 4 个构件", answer(JOptionPane.OK_OPTION));
        List<GoujianObject> items = GoujianRegistry.getInstance().getItems();
        assertEquals(4, items.size());
        assertEquals("1层板B1", items.get(0).getGjmc());
        GoujianObject wave = items.get(1);   // 2层柱Z1, two pages on the wire
        // A jcfs of 2 and 221 xh values show that both pages were joined into one item.
        assertEquals(2, wave.getJcfs());
        assertEquals(221, wave.getXhList().size());
        assertEquals(6, wave.getCequs().size());
        assertEquals(5, items.get(2).getYcequs().size());
        assertEquals(100.0, items.get(0).getHgl(), 0.001);
        // 6 of 7 gives 6 / 7 = 0.857142…, shown as 85.71.
        assertEquals(85.71, items.get(3).getHgl(), 0.001);   // 3层梁L2: one of 7 covers below 25-7
        // Four items, four distinct ids.
        assertEquals(4, new HashSet<Object>(java.util.Arrays.asList(items.stream().map(GoujianObject::getId).toArray())).size());
        // The import must leave the sync flag cleared when it ends.
        assertFalse(SyncState.syncing);
        assertFalse(d.isShowing());
        // the component list shows the import time: now
        String time = items.get(0).getDaorushijian();
        // The import time must lie within a minute of now.
        assertTrue(time, Math.abs(System.currentTimeMillis() - StringUtil.parseDate(time).getTime()) < 60000);
        assertEquals(time, TestApp.onEdt(() -> GoujianListController.getInstance().listPanel.daorushijian.getText()));
    }

    /** Job 1, the dialog's checks: a range beyond the count is refused; no instrument found. */
    @Test
    public void rangeBeyondCountAndNoInstrument() throws Exception {
        later(GoujianImportController::new);
        GoujianViewInHty d = waitWindow(GoujianViewInHty.class);
        waitFor(() -> d.okButton.isEnabled());
        TestApp.onEdt(() -> {
            d.someGoujianRadioButton.setSelected(true);
            // An end of 6 against 5 stored is refused, and nothing is imported.
            d.toTextField.setText("6");
        });
        later(d.okButton::doClick);
        assertEquals("构件的结束序号不能大于构件的总数： 5！", answer(JOptionPane.OK_OPTION));
        assertEquals(0, GoujianRegistry.getInstance().countActive());

        // A path with no device behind it, so refresh finds no instrument.
        System.setProperty(PORTS, link + ".none");
        // Cleared so that waitFor can tell when refresh has written its new message.
        TestApp.onEdt(() -> d.messageLabel.setText(""));
        later(d.refreshButton::doClick);
        waitFor(() -> d.refreshButton.isEnabled() && !d.messageLabel.getText().isEmpty());
        assertEquals(HtyclientView.getView().getResource("gj.import_result_no_device"), d.messageLabel.getText());
        assertFalse(d.okButton.isEnabled());
        TestApp.onEdt(() -> d.cancelButton.doClick());
        assertFalse(d.isShowing());
    }

    /** Job 2: 构件 → importGoujianFromPhone through the USB data module; every component gets its own number. */
    @Test
    public void importFromPhone() throws Exception {
        // The phone import reads at once, so the first pane is already the success message.
        later(PhoneImportController::new);
        GoujianImportFromPhone d = waitWindow(GoujianImportFromPhone.class);
        assertEquals("导入成功，共导入了 5 个构件", answer(JOptionPane.OK_OPTION));
        List<GoujianObject> items = GoujianRegistry.getInstance().getItems();
        Set<String> numbers = new HashSet<String>();
        for (GoujianObject g : items) {
            numbers.add(g.getBianhao());
        }
        // 5 distinct numbers for the 5 items.
        assertEquals(5, numbers.size());
        assertEquals("2层板B2", items.get(3).getGjmc());
        assertFalse(SyncState.syncing);
        assertFalse(d.isShowing());
    }

    /** The module handshake is checked: a wrong answer is refused with code 522; Cancel stops. */
    @Test
    public void wrongModuleAnswerIsRefused() throws Exception {
        // A second script on its own pty answers the module handshake wrongly.
        String badLink = Files.createTempDirectory("gjy").resolve("tty").toString();
        Process bad = startStandIn(badLink, "--bad-module-key");
        try {
            System.setProperty(PORTS, badLink);
            later(PhoneImportController::new);
            GoujianImportFromPhone d = waitWindow(GoujianImportFromPhone.class);
            assertEquals("检测失败，错误码：522", answer(JOptionPane.OK_OPTION));
            // OK comes back after the failure, and Cancel then closes the dialog.
            waitFor(() -> d.okButton.isEnabled());
            TestApp.onEdt(() -> d.cancelButton.doClick());
            assertFalse(d.isShowing());
            assertEquals(0, GoujianRegistry.getInstance().countActive());
        } finally {
            // Stopped here rather than waiting for JVM exit, so it cannot answer later tests.
            bad.destroy();
        }
    }

    /** Job 3: 构件 → updateGjy: newer firmware offered by stubs/server, sent by YMODEM (short last block, CRC), reported. */
    @Test
    public void firmwareUpdate() throws Exception {
        // 2 * 1024 + 100 = 2148 bytes: two full 1024-byte blocks and a 100-byte last block.
        byte[] image = image("1.0.4", 2 * 1024 + 100);
        Path dir = Files.createTempDirectory("gjy-update");
        // version.txt and patch_<version> in update/gjy/106, the layout the update dialog fetches
        // from.
        Path files = Files.createDirectories(dir.resolve("update/gjy/106"));
        Files.write(files.resolve("version.txt"), "1.0.4".getBytes(StandardCharsets.US_ASCII));
        Files.write(files.resolve("patch_1.0.4"), image);
        System.setProperty("update.server", TestApp.startServer(dir.toString()));
        later(UpdateController::new);
        UpdateHtyDialog d = waitWindow(UpdateHtyDialog.class);
        waitFor(() -> d.updateButton.isEnabled());
        assertEquals(HtyclientView.getView().getResource("updateHty.canupdate", "1.0.4"), d.messageLabel.getText());
        later(d.updateButton::doClick);
        // Confirms the upgrade; the next pane must report that installing finished.
        answer(JOptionPane.YES_OPTION);
        assertEquals(HtyclientView.getView().getResource("updateHty.install.finished"), answer(JOptionPane.OK_OPTION));
        // The device logs byte count, md5 and new version, so this checks that the whole image
        // arrived.
        assertTrue(deviceLog.contains("YMODEM done " + image.length + " bytes md5 " + md5(image) + " version now 1.0.4"));
        // After the upgrade the device runs 1.0.4, so refresh reports no newer version.
        later(d.refreshButton::doClick);
        String same = HtyclientView.getView().getResource("updateHty.noneedupdate");
        waitFor(() -> d.refreshButton.isEnabled() && same.equals(d.messageLabel.getText()));
        TestApp.onEdt(() -> d.cancelButton.doClick());
    }

    /**
     * Job 3's faults: no image on the server, or a cancelled download, sends nothing to the instrument; a garbled block
     * (NAK) is sent again; a bootloader that never answers ends the upgrade with an error.
     */
    @Test
    public void firmwareFaults() throws Exception {
        // 1024 + 500 = 1524 bytes: one full block and a short one.
        byte[] image = image("2.0.0", 1024 + 500);
        Path dir = Files.createTempDirectory("gjy-update");
        Files.write(Files.createDirectories(dir.resolve("update/gjy/106")).resolve("patch_2.0.0"), image);
        // Versions are appended to this prefix to build each download URL.
        String url = TestApp.startServer(dir.toString()) + "/update/gjy/106/patch_";
        // Marks where this test's device lines begin.
        int seen = deviceLog.size();
        // The server has no patch_1.0.5, so the task ends with a null result.
        assertNull(upgrade(url + "1.0.5", link, false).get());
        // A task cancelled before it runs must also end with null.
        assertNull(upgrade(url + "2.0.0", link, true).get());
        List<String> sent = new java.util.ArrayList<String>(deviceLog.subList(seen, deviceLog.size()));
        // Neither attempt may have put the device into its bootloader.
        assertFalse(sent.toString(), sent.contains("START_UPGRADE -> bootloader"));
        // Two more scripts: one garbles a block so it is NAKed and sent again, one whose
        // bootloader never answers.
        String noisy = Files.createTempDirectory("gjy").resolve("tty").toString(), dead = noisy + "2";
        Process p1 = startStandIn(noisy, "--line-noise"), p2 = startStandIn(dead, "--no-bootloader");
        try {
            // Both paths listed, so the serial library can open either.
            System.setProperty(PORTS, noisy + ":" + dead);
            // Despite the noise the transfer completes and the full image is logged.
            upgrade(url + "2.0.0", noisy, false);
            assertEquals(HtyclientView.getView().getResource("updateHty.install.finished"), answer(JOptionPane.OK_OPTION));
            assertTrue(deviceLog.contains("YMODEM done " + image.length + " bytes md5 " + md5(image) + " version now 2.0.0"));
            upgrade(url + "2.0.0", dead, false);
            // Only the prefix is checked, since details of the error follow it.
            assertTrue(answer(JOptionPane.OK_OPTION).startsWith("升级失败"));
        } finally {
            p1.destroy();
            p2.destroy();
        }
    }

    /** Job 4: Tools → allowScope → Upload sends the table's rows as typed (SET_SCOPE) without saving them. */
    @Test
    public void uploadAllowedDeviation() throws Exception {
        later(AllowScopeController::new);
        AllowScopeDialog d = waitWindow(AllowScopeDialog.class);
        TableModel m = d.getjTableAllowScope().getModel();
        TestApp.onEdt(() -> {
            // Edited in the table model only; upload must send these values while the stored
            // scopes keep their old ones.
            m.setValueAt("12", 0, 1);
            m.setValueAt("-4", 1, 2);
        });
        later(d.getUploadButton()::doClick);
        assertEquals("允许偏差已上传到钢筋仪！", answer(JOptionPane.OK_OPTION));
        // All three buttons come back once the upload has ended.
        waitFor(() -> d.getUploadButton().isEnabled() && d.getSaveButton().isEnabled() && d.getCancelButton().isEnabled());
        StringBuilder rows = new StringBuilder();
        for (Object o : ScopeManager.getInstance().getScopes()) {
            ScopeObject s = (ScopeObject) o;
            // Expected JSON: stored values, except row 0's super value (12) and row 1's sub value
            // (-4), which come from the edits.
            int up = s.getIndex() == 0 ? 12 : s.getSuperValue(), down = s.getIndex() == 1 ? -4 : s.getSubValue();
            rows.append(rows.length() == 0 ? "[" : ", ").append("{\"index\": " + s.getIndex() + ", \"superValue\": "
                    + up + ", \"subValue\": " + down + "}");
        }
        // The device must log exactly these rows as stored.
        assertTrue(deviceLog.contains("SET_SCOPE stored " + rows + "]"));
        // Row 0 still holds 10 in ScopeManager, so the upload did not save.
        assertEquals(10, ScopeManager.getInstance().getScope(0).getSuperValue());
        TestApp.onEdt(() -> d.dispose());
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    private static Process startStandIn(String pty, String... extra) throws Exception {
        // -u turns off python's output buffering, so each line reaches the reader as soon as it is
        // printed.
        List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList("python3", "-u", "stubs/device/device.py", pty));
        cmd.addAll(java.util.Arrays.asList(extra));
        // stderr is merged, so the script's errors also reach the ready check or deviceLog.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Each script is also destroyed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the first line; null means the script ended before printing it.
        String first = out.readLine();
        assertNotNull(first);
        assertTrue(first, first.startsWith("ready"));
        // A daemon thread copies the rest of the output into deviceLog without keeping the JVM
        // alive.
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    deviceLog.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
        return p;
    }

    private static FirmwareUpgrader upgrade(String url, String port, boolean cancel) {
        // When cancel is set, cancelTransfer is called before the task is executed.
        FirmwareUpgrader task = new FirmwareUpgrader(url, port, 115200, 115200);
        if (cancel) {
            task.cancelTransfer(true);
        }
        // Runs on the application's task service; callers either get() the result or answer the
        // pane it shows.
        HtyclientView.getView().getContext().getTaskService().execute(task);
        return task;
    }

    /** Firmware image whose first line is its version, served as the update server does. */
    private static byte[] image(String version, int size) {
        byte[] b = new byte[size];
        // Seeded with the size, so a given size yields the same bytes on every run.
        new java.util.Random(size).nextBytes(b);
        // The version and a newline overwrite the start of the random bytes.
        byte[] head = (version + "\n").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        // Lower-case hex, two digits per byte, as the device log prints the md5.
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
