package unnamed;

import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.later;
import static com.jalvonor.TestApp.waitFor;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvonor.HtyclientView;
import com.jalvonor.SyncState;
import com.jalvonor.TestApp;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.util.MenuTree;
import com.jalvonor.view.AllowScopeDialog;
import com.jalvonor.view.GoujianImportFromPhone;
import com.jalvonor.view.GoujianViewInHty;
import com.jalvonor.view.tool.UpdateHtyDialog;
import com.ralrevia.object.GoujianObject;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Instrument / USB module jobs against the stand-in stubs/device on a socat pty.
 */
public class DeviceJobsTest {
    private static final String PORTS = "gnu.io.rxtx.SerialPorts";
    private static String link;
    private static Process device;
    private static final String UPDATE_SERVER = System.getProperty("update.server");
    private static final List<String> deviceLog = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void startDevice() throws Exception {
        TestApp.start();
        link = Files.createTempDirectory("gjy").resolve("tty").toString();
        device = startStandIn(link);
        System.setProperty(PORTS, link);
    }

    @AfterClass
    public static void stopDevice() {
        device.destroy();
        System.clearProperty(PORTS);
        if (UPDATE_SERVER != null) {
            System.setProperty("update.server", UPDATE_SERVER);
        } else {
            System.clearProperty("update.server");
        }
    }

    @Before
    public void reset() throws Exception {
        System.setProperty(PORTS, link);
        TestApp.onEdt(() -> MenuTree.getInstance().reset());
    }

    /** Job 1: 构件 → importGoujianFromHty, a range of the stored components with their points, signal and scores. */
    @Test
    public void importFromInstrument() throws Exception {
        later(GoujianImportController::new);
        GoujianViewInHty d = waitWindow(GoujianViewInHty.class);
        waitFor(() -> d.okButton.isEnabled());
        assertEquals(HtyclientView.getView().getResource("gj.import.hty.count", 5), d.messageLabel.getText());
        TestApp.onEdt(() -> {
            d.someGoujianRadioButton.setSelected(true);
            d.fromTextField.setText("2");
        });
        later(d.okButton::doClick);
        assertEquals("导入成功，共导入了 4 个构件", answer(JOptionPane.OK_OPTION));
        List<GoujianObject> items = GoujianRegistry.getInstance().getItems();
        assertEquals(4, items.size());
        assertEquals("1层板B1", items.get(0).getGjmc());
        GoujianObject wave = items.get(1);   // 2层柱Z1, two pages on the wire
        assertEquals(2, wave.getJcfs());
        assertEquals(221, wave.getXhList().size());
        assertEquals(6, wave.getCequs().size());
        assertEquals(5, items.get(2).getYcequs().size());
        assertEquals(100.0, items.get(0).getHgl(), 0.001);
        assertEquals(85.71, items.get(3).getHgl(), 0.001);   // 3层梁L2: one of 7 covers below 25-7
        assertEquals(4, new HashSet<Object>(java.util.Arrays.asList(items.stream().map(GoujianObject::getId).toArray())).size());
        assertFalse(SyncState.syncing);
        assertFalse(d.isShowing());
    }

    /** Job 1, the dialog's checks: a range beyond the count is refused; no instrument found. */
    @Test
    public void rangeBeyondCountAndNoInstrument() throws Exception {
        later(GoujianImportController::new);
        GoujianViewInHty d = waitWindow(GoujianViewInHty.class);
        waitFor(() -> d.okButton.isEnabled());
        TestApp.onEdt(() -> {
            d.someGoujianRadioButton.setSelected(true);
            d.toTextField.setText("6");
        });
        later(d.okButton::doClick);
        assertEquals("构件的结束序号不能大于构件的总数： 5！", answer(JOptionPane.OK_OPTION));
        assertEquals(0, GoujianRegistry.getInstance().countActive());

        System.setProperty(PORTS, link + ".none");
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
        later(CloudImportDialogPresenter::new);
        GoujianImportFromPhone d = waitWindow(GoujianImportFromPhone.class);
        assertEquals("导入成功，共导入了 5 个构件", answer(JOptionPane.OK_OPTION));
        List<GoujianObject> items = GoujianRegistry.getInstance().getItems();
        Set<String> numbers = new HashSet<String>();
        for (GoujianObject g : items) {
            numbers.add(g.getBianhao());
        }
        assertEquals(5, numbers.size());
        assertEquals("2层板B2", items.get(3).getGjmc());
        assertFalse(SyncState.syncing);
        assertFalse(d.isShowing());
    }

    /** The module handshake is checked: a wrong answer is refused with code 522; Cancel stops. */
    @Test
    public void wrongModuleAnswerIsRefused() throws Exception {
        String badLink = Files.createTempDirectory("gjy").resolve("tty").toString();
        Process bad = startStandIn(badLink, "--bad-module-key");
        try {
            System.setProperty(PORTS, badLink);
            later(CloudImportDialogPresenter::new);
            GoujianImportFromPhone d = waitWindow(GoujianImportFromPhone.class);
            assertEquals("检测失败，错误码：522", answer(JOptionPane.OK_OPTION));
            waitFor(() -> d.okButton.isEnabled());
            TestApp.onEdt(() -> d.cancelButton.doClick());
            assertFalse(d.isShowing());
            assertEquals(0, GoujianRegistry.getInstance().countActive());
        } finally {
            bad.destroy();
        }
    }

    /** Job 3: 构件 → updateGjy: newer firmware offered, sent by YMODEM, the instrument then reports it. */
    @Test
    public void firmwareUpdate() throws Exception {
        byte[] image = image("1.0.4", 3000);
        HttpServer http = serve("1.0.4", image);
        try {
            later(UpdateController::new);
            UpdateHtyDialog d = waitWindow(UpdateHtyDialog.class);
            waitFor(() -> d.updateButton.isEnabled());
            assertEquals(HtyclientView.getView().getResource("updateHty.canupdate", "1.0.4"), d.messageLabel.getText());
            later(d.updateButton::doClick);
            answer(JOptionPane.YES_OPTION);
            assertEquals(HtyclientView.getView().getResource("updateHty.install.finished"), answer(JOptionPane.OK_OPTION));
            assertTrue(deviceLog.contains("YMODEM done 3000 bytes md5 " + md5(image) + " version now 1.0.4"));
            later(d.refreshButton::doClick);
            String same = HtyclientView.getView().getResource("updateHty.noneedupdate");
            waitFor(() -> d.refreshButton.isEnabled() && same.equals(d.messageLabel.getText()));
            TestApp.onEdt(() -> d.cancelButton.doClick());
        } finally {
            http.stop(0);
        }
    }

    /** YMODEM: header CRC accepted, block numbers wrap past 255, a short last block goes out as 128 bytes. */
    @Test
    public void ymodemBlocks() throws Exception {
        byte[] image = image("1.0.3", 257 * 1024 + 100);   // back to the stored version: order-free with firmwareUpdate
        HttpServer http = serve("1.0.3", image);
        try {
            String url = System.getProperty("update.server") + "/update/gjy/106/patch_1.0.3";
            FirmwareUpgrader task = new FirmwareUpgrader(url, link, 115200, 115200);
            HtyclientView.getView().getContext().getTaskService().execute(task);
            assertEquals(HtyclientView.getView().getResource("updateHty.install.finished"), answer(JOptionPane.OK_OPTION));
            assertTrue(deviceLog.contains("YMODEM done " + image.length + " bytes md5 " + md5(image) + " version now 1.0.3"));
        } finally {
            http.stop(0);
        }
    }

    /** Job 4: Tools → allowScope → Upload sends ScopeManager's rows (SET_SCOPE) and re-enables the buttons. */
    @Test
    public void uploadAllowedDeviation() throws Exception {
        later(AllowScopeController::new);
        AllowScopeDialog d = waitWindow(AllowScopeDialog.class);
        later(d.getUploadButton()::doClick);
        assertEquals("允许偏差已上传到钢筋仪！", answer(JOptionPane.OK_OPTION));
        waitFor(() -> d.getUploadButton().isEnabled() && d.getAddButton().isEnabled() && d.getCancelButton().isEnabled());
        StringBuilder rows = new StringBuilder();
        for (Object o : ScopeManager.getInstance().getScopes()) {
            ScopeObject s = (ScopeObject) o;
            rows.append(rows.length() == 0 ? "[" : ", ").append("{\"index\": " + s.getIndex() + ", \"superValue\": "
                    + s.getSuperValue() + ", \"subValue\": " + s.getSubValue() + "}");
        }
        assertTrue(deviceLog.contains("SET_SCOPE stored " + rows + "]"));
        TestApp.onEdt(() -> d.dispose());
    }

    /** Frames are read as CrcFrameReader reads them; a wrong checksum is rejected. */
    @Test
    public void frameChecksum() throws Exception {
        byte[] wire = {0x40, 0x00, 0x04, 0x02, 0x00, 0x03, 0x09};   // GET_COUNT reply: 3
        assertArrayEquals(wire, GoujianProtocol.frame(0x02, (byte) 0, (byte) 3));
        CrcFrameReader reader = new CrcFrameReader();
        reader.readFrame(new ByteArrayInputStream(wire), 500);
        assertArrayEquals(wire, reader.getData());
        wire[5] = 4;
        try {
            reader.readFrame(new ByteArrayInputStream(wire), 500);
            fail("checksum not checked");
        } catch (IOException e) {
            assertEquals("CRC错误", e.getMessage());
        }
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    private static Process startStandIn(String pty, String... extra) throws Exception {
        List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList("python3", "-u", "stubs/device/device.py", pty));
        cmd.addAll(java.util.Arrays.asList(extra));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        assertNotNull(first);
        assertTrue(first, first.startsWith("ready"));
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

    /** Firmware image whose first line is its version, served as the update server does. */
    private static byte[] image(String version, int size) {
        byte[] b = new byte[size];
        new java.util.Random(size).nextBytes(b);
        byte[] head = (version + "\n").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    private static HttpServer serve(String version, byte[] image) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/update/gjy/106/", ex -> {
            byte[] body = ex.getRequestURI().getPath().endsWith("version.txt")
                    ? version.getBytes(StandardCharsets.US_ASCII) : image;
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
        System.setProperty("update.server", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
