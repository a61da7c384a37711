/*
 * Drives the client's cloud-import, server-address and update dialogs end to end through TestApp.
 * Each test triggers a menu action with open and fills fields and clicks buttons on the EDT. It
 * then answers the option panes that appear and checks the widgets, LocalStore and the component
 * registry afterwards. setUp starts the server on stubs/server once and then the application, and
 * base, its address, is shared by every test. The import tests call setServer first because the
 * stored address carries over from test to test. ExitTrap lets the update test read the exit
 * status while the JVM keeps running.
 */
package unnamed;

import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.later;
import static com.jalvonor.TestApp.onEdt;
import static com.jalvonor.TestApp.perform;
import static com.jalvonor.TestApp.waitFor;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.TestApp;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.object.TreeMenuObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.HttpUtil;
import com.jalvonor.util.LocalStore;
import com.jalvonor.view.tool.SetServerDialog;
import com.jalvonor.view.tool.UpdateSoftDialog;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.GoujianImportFromServerLogin;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cloud import, server address and software update jobs against the stand-in stubs/server
 * (started on a free local port). The update job needs stubs/cmd first on PATH.
 */
public class CloudJobsTest {

    /**
     * A fresh folder for each test; the update tests use it as java.io.tmpdir, under a name with a
     * space, and as the root of a second update server.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Address returned by TestApp.startServer, set once in setUp and reused by the tests,
     * sometimes with a path added.
     */
    private static String base;

    /**
     * Runs once for the class: the server is started, then the application the tests share.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        base = TestApp.startServer("stubs/server");
        TestApp.start();
    }

    @Test
    public void setServerAddressShowsAndStoresIt() throws Exception {
        setServer("127.0.0.1");
        setServer(base);
        SystemConfigObject sc = LocalStore.getSystemConfig();
        // The address is stored whole in the IP field, and the separate port field is expected to
        // stay 0.
        assertEquals(0, sc.getServerPort());
    }

    @Test
    public void importFromServerV3() throws Exception {
        setServer(base);
        // Resets the menu tree before importing, so the tree label checked in importAll counts
        // only this import.
        TestApp.onEdt(() -> MenuTree().reset());
        GoujianImportFromServerLogin d = open("importGoujianFromServer", GoujianImportFromServerLogin.class);
        TestApp.onEdt(() -> {
            d.rememberMeCheckBox.setSelected(false);
            d.userNameTextField.setText("");
            d.passwordField.setText("123456");
        });
        // later clicks without waiting because OK opens a modal message; answer closes that pane
        // with OK and returns its text, here the missing user name message.
        later(d.okButton::doClick);
        assertEquals(text("gj.import.cloud.select.username"), answer(JOptionPane.OK_OPTION));
        TestApp.onEdt(() -> d.userNameTextField.setText("admin"));
        TestApp.onEdt(() -> d.passwordField.setText("654321"));
        // Wrong password: the server refuses it and the dialog shows the login error.
        later(d.okButton::doClick);
        assertEquals(text("gj.import.cloud.loginerror"), answer(JOptionPane.OK_OPTION));
        // Correct password with remember-me on, so this login should succeed and fill the wtbh
        // table.
        TestApp.onEdt(() -> {
            d.passwordField.setText("123456");
            d.rememberMeCheckBox.setSelected(true);
        });
        later(d.okButton::doClick);
        // Both rows present and OK enabled again mean the login round trip has finished.
        waitFor(() -> d.wtbhTable.getRowCount() == 2 && d.okButton.isEnabled());
        assertEquals("WT2024-001", onEdt(() -> d.wtbhTable.getValueAt(0, 0)));
        assertEquals("25", onEdt(() -> d.wtbhTable.getValueAt(0, 1)));
        // The user name is stored as soon as the login succeeds, before anything is imported.
        assertEquals("admin", LocalStore.getSystemConfig().getRememberName());

        // Selecting row 0 must load its 25 components, with the progress bar ending at 100.
        selectWtbh(d, 0);
        // The component query runs in the background behind the glass pane, so this waits for it
        // to be hidden.
        waitFor(() -> d.okButton.isEnabled() && !d.getGlassPane().isVisible());
        assertEquals(25, (int) onEdt(() -> d.goujianTable.getRowCount()));
        assertEquals(100, (int) onEdt(() -> d.progressBar.getValue()));
        importAll(d, 25);

        // remember me: the next dialog is filled in
        GoujianImportFromServerLogin d2 = open("importGoujianFromServer", GoujianImportFromServerLogin.class);
        // Both the user name and the password come back from storage.
        assertEquals("admin", onEdt(() -> d2.userNameTextField.getText()));
        assertEquals("123456", onEdt(() -> d2.passwordField.getText()));
        // Unticking remember-me and then cancelling still clears the stored name, as the null
        // check below shows.
        TestApp.onEdt(() -> {
            d2.rememberMeCheckBox.setSelected(false);
            d2.cancelButton.doClick();
        });
        assertNull(LocalStore.getSystemConfig().getRememberName());
    }

    @Test
    public void importFromServerV2() throws Exception {
        // The same login flow against the server address with a path segment added.
        setServer(base + "/acme");
        TestApp.onEdt(() -> MenuTree().reset());
        GoujianImportFromServerLogin d = open("importGoujianFromServer", GoujianImportFromServerLogin.class);
        TestApp.onEdt(() -> {
            d.userNameTextField.setText("admin");
            d.passwordField.setText("654321");
        });
        later(d.okButton::doClick);
        assertEquals(text("gj.import.cloud.loginerror"), answer(JOptionPane.OK_OPTION));
        TestApp.onEdt(() -> d.passwordField.setText("123456"));
        later(d.okButton::doClick);
        waitFor(() -> d.wtbhTable.getRowCount() == 2 && d.okButton.isEnabled());
        // Row 1 on this server holds 3 components, the count imported at the end.
        assertEquals("3", onEdt(() -> d.wtbhTable.getValueAt(1, 1)));
        // Importing with no row chosen is refused with the select-wtbh message.
        later(d.importButton::doClick);
        assertEquals(text("gj.import.cloud.select.wtbh"), answer(JOptionPane.OK_OPTION));
        // a failed query (the session ended on the server) is shown and the dialog is usable again
        String token = HttpUtil.authToken;
        // Swapping the shared token makes the next query fail on the server. The message is the
        // query-error text followed by the server's own reply.
        HttpUtil.authToken = "expired";
        // Selecting a row starts the query, which now runs with the bad token.
        TestApp.onEdt(() -> d.wtbhTable.setRowSelectionInterval(0, 0));
        assertEquals(text("gj.import.cloud.query.error") + "未登录", answer(JOptionPane.OK_OPTION));
        waitFor(() -> d.okButton.isEnabled() && !d.getGlassPane().isVisible());
        // The real token goes back only after the overlay is gone, so the failed query has
        // finished.
        HttpUtil.authToken = token;
        // chosen by the arrow keys: one selection event, not adjusting
        TestApp.onEdt(() -> d.wtbhTable.setRowSelectionInterval(1, 1));
        // Row 1's three components load with the restored token.
        waitFor(() -> d.okButton.isEnabled() && d.goujianTable.getRowCount() == 3);
        // the busy overlay is lifted when the rows are in
        assertFalse(onEdt(() -> d.getGlassPane().isVisible()));
        importAll(d, 3);
    }

    @Test
    public void loginWithFormCharactersInThePassword() throws Exception {
        // Both addresses must accept a password holding +, &, = and %, which change meaning in a
        // form body unless escaped.
        for (String address : new String[] { base, base + "/acme" }) {
            setServer(address);
            GoujianImportFromServerLogin d = open("importGoujianFromServer", GoujianImportFromServerLogin.class);
            TestApp.onEdt(() -> {
                d.rememberMeCheckBox.setSelected(false);
                d.userNameTextField.setText("test");
                d.passwordField.setText("test+1&2=3%");
            });
            later(d.okButton::doClick);
            // This account sees a single wtbh, so one row shows the login went through.
            waitFor(() -> d.wtbhTable.getRowCount() == 1 && d.okButton.isEnabled());
            assertEquals("WT2024-101", onEdt(() -> d.wtbhTable.getValueAt(0, 0)));
            // Cancel closes this dialog before the loop opens one for the next address.
            TestApp.onEdt(() -> d.cancelButton.doClick());
        }
    }

    @Test
    public void updateSoftDownloadsAndStartsTheInstaller() throws Exception {
        // The update ends with cmd /c start; the cmd found first on PATH writes its command line
        // to /tmp/cmd-stub.log, which is checked below.
        assertTrue("stubs/cmd must be first on PATH", System.getenv("PATH").contains("stubs/cmd"));
        // Points the dialog's version check and download at the test server.
        System.setProperty("update.server", base);
        UpdateSoftDialog d = open("updateSoft", UpdateSoftDialog.class);
        waitFor(() -> d.updateButton.isEnabled());
        // The server offers 1.1.0, which is formatted into the can-update message.
        assertEquals(String.format(text("updateHty.canupdate"), "1.1.0"), onEdt(() -> d.messageLabel.getText()));

        File log = new File("/tmp/cmd-stub.log");
        // Only lines written after this length are checked, so lines from earlier runs cannot
        // match.
        long logLength = log.length();
        ExitTrap trap = new ExitTrap();
        String tmpdir = System.getProperty("java.io.tmpdir");
        // A temp folder whose path has a space checks that the installer path reaches cmd whole.
        System.setProperty("java.io.tmpdir", tmp.newFolder("user name").getPath());
        // The dialog ends with System.exit after starting the installer; the trap records the
        // status and throws, so the test JVM keeps running.
        System.setSecurityManager(trap);
        try {
            later(d.updateButton::doClick);
            // Confirms the update question.
            answer(JOptionPane.YES_OPTION);
            waitFor(() -> trap.status != null);
        } finally {
            // Restored in finally, so a failure leaves neither exit blocked nor tmpdir changed for
            // later tests.
            System.setSecurityManager(null);
            System.setProperty("java.io.tmpdir", tmpdir);
            TestApp.onEdt(() -> d.dispose());
        }
        assertEquals(Integer.valueOf(0), trap.status);
        // The log line prints the downloaded file's size in brackets, which must equal the served
        // file's length.
        long size = new File("stubs/server/update/gjy/pc/GjyClientSetup_1.1.0.exe").length();
        waitFor(() -> log.length() > logLength);
        // Keeps only the text appended since logLength was taken.
        String lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) logLength);
        // The installer must sit in one word-character folder under the temp folder and be the
        // last line logged.
        assertTrue(lines, lines.matches("(?s).* cmd /c start  " + tmp.getRoot() + "/user name/\\w+/GjyClientSetup_1\\.1\\.0\\.exe \\[" + size + "\\]\n"));
    }

    @Test
    public void updateCheckSaysWhenNoNewerVersionOrServerDown() throws Exception {
        // The client's own version code is written into version.txt, so the server offers nothing
        // newer.
        String code = ((Gjyclient) Application.getInstance(Gjyclient.class)).getContext()
                .getResourceMap(HtyclientView.class).getString("Application.versionCode");
        File pc = new File(tmp.getRoot(), "update/gjy/pc");
        pc.mkdirs();
        // version.txt holds the code, the version and the file name, separated by slashes.
        Files.write(new File(pc, "version.txt").toPath(), (code + "/1.0.0/GjyClientSetup_1.0.0").getBytes());
        System.setProperty("update.server", TestApp.startServer(tmp.getRoot().getPath()));
        UpdateSoftDialog d = open("updateSoft", UpdateSoftDialog.class);
        waitFor(() -> text("updateHty.noneedupdate").equals(d.messageLabel.getText()));
        assertFalse(onEdt(() -> d.updateButton.isEnabled()));
        TestApp.onEdt(() -> d.dispose());

        int port;
        // Binding port 0 yields a free port; closing it leaves nothing listening there, so
        // connecting fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("update.server", "http://127.0.0.1:" + port);
        UpdateSoftDialog down = open("updateSoft", UpdateSoftDialog.class);
        // A refused connection shows the connect-error message and leaves update disabled.
        assertEquals(text("updateHty.serverconnect_error"), answer(JOptionPane.OK_OPTION));
        assertFalse(onEdt(() -> down.updateButton.isEnabled()));
        TestApp.onEdt(() -> down.dispose());

        // the connection closes before the declared length has come
        ServerSocket cut = new ServerSocket(0);
        // A one-shot server reads the request, declares 40 bytes, sends the 30-byte body and
        // closes, so the body ends 10 bytes short.
        new Thread(() -> {
            try (Socket c = cut.accept()) {
                // A single read of up to 4096 bytes takes in the request before the reply is
                // written.
                c.getInputStream().read(new byte[4096]);
                c.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 40\r\n\r\n110/1.1.0/GjyClientSetup_1.1.0".getBytes());
            } catch (IOException e) {
            }
        }).start();
        System.setProperty("update.server", "http://127.0.0.1:" + cut.getLocalPort());
        UpdateSoftDialog shortened = open("updateSoft", UpdateSoftDialog.class);
        // The short body must count as a connection error rather than as an offer of 1.1.0.
        assertEquals(text("updateHty.serverconnect_error"), answer(JOptionPane.OK_OPTION));
        assertFalse(onEdt(() -> shortened.updateButton.isEnabled()));
        TestApp.onEdt(() -> shortened.dispose());
        // Closed only at the end; the accepting thread serves one connection and ends.
        cut.close();
    }

    // ---- helpers ----

    /** Tools → setServerInfo: the dialog shows the stored address; OK stores the new one in PARAM. */
    private static void setServer(String address) throws Exception {
        // Read before opening, because the dialog must show this stored value.
        String stored = LocalStore.getSystemConfig().getServerIP();
        SetServerDialog d = open("setServerInfo", SetServerDialog.class);
        assertEquals(stored, onEdt(() -> d.ipField.getText()));
        TestApp.onEdt(() -> {
            d.ipField.setText(address);
            d.okButton.doClick();
        });
        // Reads the serialized systemconfig parameter from ParamStore, so the check is on what OK
        // actually wrote.
        SystemConfigObject saved = (SystemConfigObject) ClientUtils
                .deserialize(ParamStore.getInstance().getParam("systemconfig"));
        assertEquals(address, saved.getServerIP());
    }

    private static com.jalvonor.util.MenuTree MenuTree() {
        // Menu tree of the running view, reset by the import tests.
        return HtyclientView.getView().getMenuTree();
    }

    /** Chosen with the mouse, dragged from the other row to row. */
    private static void selectWtbh(GoujianImportFromServerLogin d, int row) throws Exception {
        // Selecting the other row first while adjusting, then the target, ends with one
        // non-adjusting event. For row 0 that is row 1, then row 0. The dialog must act on that
        // final event.
        TestApp.onEdt(() -> {
            ListSelectionModel m = d.wtbhTable.getSelectionModel();
            m.setValueIsAdjusting(true);
            m.setSelectionInterval(1 - row, 1 - row);
            m.setSelectionInterval(row, row);
            m.setValueIsAdjusting(false);
        });
    }

    /** Import: all rows go to the project with new ids, statistics computed, tree count updated. */
    private static void importAll(GoujianImportFromServerLogin d, int n) throws Exception {
        // Registry whose active items are counted and checked after the import.
        GoujianRegistry reg = GoujianRegistry.getInstance();
        // Run on the EDT and waited for, since no message pane is expected; the dialog is hidden
        // once it returns.
        TestApp.onEdt(() -> d.importButton.doClick());
        assertFalse(d.isVisible());
        assertEquals(n, reg.countActive());
        Set<Integer> ids = new HashSet<>();
        for (GoujianObject g : reg.activeList()) {
            ids.add(g.getId());
            assertTrue(g.getBianhao().length() > 0);
            // zhgl is text that must parse to a percentage from 0 to 100.
            double zhgl = Double.parseDouble(g.getZhgl());
            assertTrue(zhgl >= 0 && zhgl <= 100);
            // getCds must equal the number of cequs points.
            assertEquals(g.getCequs().size(), g.getCds());
        }
        // n distinct ids for n items show that each imported row got its own id.
        assertEquals(n, ids.size());
        // The component entry of the menu tree must show the count n.
        assertEquals(HtyclientView.getView().getResource("tree.component", n),
                TreeMenuObject.TREE_MENU_GOUJIAN_LIST.getMenuObject());
    }

    private static String text(String key) {
        // Looks up a message in the view's resource bundle, to compare with shown text.
        return HtyclientView.getView().getResourceBundle().getString(key);
    }

    /** Runs the action as the menu does and waits for its (modal) dialog. */
    private static <T extends Window> T open(String action, Class<T> type) throws Exception {
        // perform runs the named application action, and waitWindow returns once a window of that
        // type appears.
        perform(action);
        return waitWindow(type);
    }

    /** Turns System.exit into an exception and records the status. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Set by whichever thread calls exit and read by the test's waitFor, hence volatile.
         */
        volatile Integer status;

        @Override
        public void checkExit(int s) {
            // Storing the status before throwing lets the test see it although System.exit does
            // not complete.
            status = s;
            throw new SecurityException("exit " + s);
        }

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
