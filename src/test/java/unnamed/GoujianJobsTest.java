/*
 * Tests component jobs in the application started with its default resources. gj builds a scored
 * GoujianObject and registers it in GoujianRegistry and the MenuTree. open then selects that
 * object's tree node and waits until the GoujianController shows it. Swing state is touched inside
 * TestApp.onEdt. Actions that raise modal dialogs are started with later or perform and answered
 * from the test thread through answer and waitWindow. Scope values changed by a test are put back
 * in finally blocks because ScopeManager outlives each test.
 */
package unnamed;

import static com.jalvonor.TestApp.act;
import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.chooseFile;
import static com.jalvonor.TestApp.find;
import static com.jalvonor.TestApp.later;
import static com.jalvonor.TestApp.pane;
import static com.jalvonor.TestApp.perform;
import static com.jalvonor.TestApp.rightView;
import static com.jalvonor.TestApp.tree;
import static com.jalvonor.TestApp.waitFor;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvonor.HtyclientView;
import com.jalvonor.TestApp;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.FileChooserUtil;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;
import com.jalvonor.view.AllowScopeDialog;
import com.jalvonor.view.CopyDialog;
import com.jalvonor.view.GoujianDeletedPanel;
import com.ralrevia.chart.Chart3DView;
import com.ralrevia.chart.ChartView;
import com.ralrevia.chart.ImageDisplayer;
import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.PhotoPanel;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.media.j3d.Canvas3D;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 构件的各项工作: 打开、编辑、图形、三维图、照片、工程信息、列表、删除、添加、文件、允许偏差
 */
public class GoujianJobsTest {
    private static HtyclientView view;

    @BeforeClass
    public static void start() throws Exception {
        view = TestApp.start();
    }

    @Before
    public void clean() throws Exception {
        // Runs on the EDT before each test; clearing currentFile keeps a save or merge from
        // reusing the file of an earlier test.
        TestApp.onEdt(() -> {
            MenuTree.getInstance().reset();
            FileChooserUtil.currentFile = null;
        });
    }

    // ---------- helpers ----------

    /** 构件: 每个厚度一个测点 (间距 100 mm, 6 个读数同厚度), jcfs 3/4 另有同样的 Y 测点; 登记并加入菜单树 */
    static GoujianObject gj(int jcfs, int hd, double... covers) {
        // Must run on the EDT because it adds a tree node. Id and bianhao come from the registry,
        // and gjmc is G plus the id, which is why tests expect bianhao 001 and name G1 for their
        // first component. Example: gj(0, 25, 25, 30) gives two points with covers 25 and 30 at wy
        // 100 and 200.
        GoujianObject g = new GoujianObject();
        int id = GoujianRegistry.getInstance().nextId();
        g.setId(id);
        g.setBianhao(StringUtil.formatBianhao(id));
        g.setGjmc("G" + id);
        g.setJcfs(jcfs);
        g.setHd(hd);
        g.setYhd(hd);
        g.setZj(16);
        g.setCequs(points(covers));
        // Only jcfs 3 and 4 get a Y point list, built from the same covers.
        if (jcfs == 3 || jcfs == 4) {
            g.setYcequs(points(covers));
        }
        // Scoring runs after all points are set and before the object is registered or shown, so
        // hgs is ready for the first assertion.
        ScoreCalculator.computeStatistics(g);
        GoujianRegistry.getInstance().add(g);
        MenuTree.getInstance().addGoujianNode(g);
        return g;
    }

    /**
     * Builds one point per cover: wy 100, 200, 300 for three covers, diameter 16, and all six
     * readings equal to the cover. No covers give an empty list.
     */
    private static List<CequObject> points(double... covers) {
        List<CequObject> list = new ArrayList<>();
        for (int i = 0; i < covers.length; i++) {
            CequObject c = new CequObject();
            c.setHd(covers[i]);
            c.setZj(16);
            c.setWy(100 * (i + 1));
            for (int k = 0; k < 6; k++) {
                c.setValue(k, covers[i]);
            }
            list.add(c);
        }
        return list;
    }

    static GoujianController ctl() throws Exception {
        // Reads the controller's private static instance by reflection; open treats null as not
        // yet shown.
        java.lang.reflect.Field f = GoujianController.class.getDeclaredField("instance");
        f.setAccessible(true);
        return (GoujianController) f.get(null);
    }

    /** 点击菜单树的构件节点, 等待构件界面显示 */
    static GoujianController open(GoujianObject g) throws Exception {
        TestApp.onEdt(() -> MenuTree.getInstance().selectGoujianNode(g.getId()));
        // Polls until the controller exists, holds this exact object and has its panel as the
        // right view, then returns that controller.
        return waitFor(() -> ctl() != null && ctl().goujian == g && rightView() == ctl().panel ? ctl() : null);
    }

    /**
     * Lists every tree node's toString depth first, one per line, parent before children; tests
     * search the text for entries such as 001:G1.
     */
    private static String treeText() {
        JTree tree = tree();
        StringBuilder sb = new StringBuilder();
        walk(tree.getModel(), tree.getModel().getRoot(), sb);
        return sb.toString();
    }

    private static void walk(TreeModel m, Object node, StringBuilder sb) {
        sb.append(node).append('\n');
        for (int i = 0; i < m.getChildCount(node); i++) {
            walk(m, m.getChild(node, i), sb);
        }
    }

    private static NumberInputDialog next(Object previous) throws Exception {
        // Waits for a NumberInputDialog other than previous, because a new dialog instance appears
        // for the next row; null accepts any.
        return waitWindow(NumberInputDialog.class, d -> d != previous);
    }

    /**
     * Queued with later because the double click opens a modal point dialog; a single
     * MOUSE_CLICKED with clickCount 2 lands 3 pixels inside the cell.
     */
    private static void doubleClick(JTable t, int row, int col) {
        later(() -> {
            Rectangle r = t.getCellRect(row, col, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + 3, 2, false, MouseEvent.BUTTON1));
        });
    }

    static void doubleClick(Component c, int x, int y) {
        // Dispatched synchronously on the caller's thread, so callers run it on the EDT or inside
        // later; a press precedes one click event with count 2, and no release is sent.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 2, false, MouseEvent.BUTTON1));
    }

    /** 按组件当前大小 (未布局时 600x400) 画到图像中 */
    static int[] paint(JComponent c) {
        if (c.getWidth() == 0) {
            c.setSize(600, 400);
        }
        int w = c.getWidth(), h = c.getHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        // Returns the pixels row by row, w per row, so two renderings can be compared.
        return img.getRGB(0, 0, w, h, null, 0, w);
    }

    // ---------- jobs ----------

    @Test
    public void opensAComponentFromTheTreeAndFromTheList() throws Exception {
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj(0, 25, 25, 30), gj(1, 30, 30) });
        GoujianController c = open(g[0]);
        TestApp.onEdt(() -> {
            // The current context holds only the opened component's id.
            assertArrayEquals(new Integer[] { 1 }, (Integer[]) ClientUtils.getCurrentContext());
            assertEquals("G1", c.panel.getGjmc().getText());
            // Row 1, column 1 shows the second point's cover 30 as text.
            assertEquals("30", c.cequTable.getValueAt(1, 1));
            assertEquals(view.getResource("gj.diagram.pm.x"), c.panel.getTabbedPane().getTitleAt(0));
            GoujianListController list = GoujianListController.getInstance();
            view.setRightComponent(list);
            // The list's count label shows both registered components.
            assertEquals("2", list.listPanel.goujianzongshu.getText());
            JTable t = list.listPanel.jTable1;
            Rectangle r = t.getCellRect(1, 0, true);
            // A left-button release with clickCount 2 on row 1 opens the second component from the
            // list.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        waitFor(() -> ctl().goujian == g[1] && rightView() == ctl().panel);
    }

    @Test
    public void headerEditsWriteIntoTheComponentAndRescore() throws Exception {
        // Covers 25 and 34 start with hgs 2; type index 1 then drops hgs to 1 and the total to
        // 50.0.
        GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 25, 34));
        GoujianController c = open(g);
        TestApp.onEdt(() -> {
            assertEquals("0", c.panel.getGjzj_().getSelectedItem());   // no stirrup
            assertEquals("0", c.panel.getYgjzj().getSelectedItem());
            assertEquals("2", c.panel.getHgs().getText());
            c.panel.getGjlx_().setSelectedIndex(1); // 板: +8, 34 不合格
            assertEquals(1, g.getGjlx());
            assertEquals("1", c.panel.getHgs().getText());
            assertEquals("50.0", c.panel.getZhgl().getText());
            // Entering 30 writes xsjhd, and rescoring brings hgs back to 2.
            c.panel.getHd().setText("30");
            assertEquals(30, g.getXsjhd());
            assertEquals("2", c.panel.getHgs().getText());
            // xzz 10 rescores down to hgs 1.
            c.panel.getXzz().setText("10");
            assertEquals(10, g.getXzz());
            assertEquals(1, g.getHgs());
            c.panel.getGjlx_().setSelectedIndex(3);
            // Combo index 3 stores gjlx 9, so the stored value is not simply the index.
            assertEquals(9, g.getGjlx());
            c.panel.getZj_().setSelectedItem("20");
            assertEquals(20, g.getZj());
            c.panel.getQm().setText("A区");
            assertEquals("A区", g.getQm());
            c.panel.getGjmc().setText("新名");
            // The name is checked only after a KEY_RELEASED is dispatched on the field; the tree
            // entry 001:新名 shows that the change reaches the menu tree too.
            c.panel.getGjmc().dispatchEvent(new KeyEvent(c.panel.getGjmc(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            assertEquals("新名", g.getGjmc());
            assertTrue(treeText().contains("001:新名"));
        });
    }

    @Test
    public void pointDialogChecksTheRangeFillsDownAndRescores() throws Exception {
        // Three points, each with cover 25.
        GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 25, 25, 25));
        GoujianController c = open(g);
        doubleClick(c.cequTable, 0, 1);
        NumberInputDialog d = next(null);
        // 5000 is refused with a message that must mention 3000.0, and the same dialog d stays in
        // use.
        later(() -> {
            d.textField.setText("5000");
            d.okButton.doClick();
        });
        assertTrue(answer(JOptionPane.OK_OPTION).contains("3000.0"));
        // An empty value gets its own message, after which a new dialog instance is awaited.
        later(() -> {
            d.textField.setText("");
            d.okButton.doClick();
        });
        assertEquals("值不能为空！", answer(JOptionPane.OK_OPTION));
        NumberInputDialog d2 = next(d);
        // Fill-down writes 40 into this row and every following row, then the next row's dialog
        // opens.
        later(() -> {
            d2.textField.setText("40");
            d2.fillDownBox.setSelected(true);
            d2.okButton.doClick();
        });
        NumberInputDialog d3 = next(d2); // 继续编辑下一行, 取消结束
        later(() -> d3.cancelButton.doClick());
        waitFor(() -> !d3.isShowing());
        TestApp.onEdt(() -> {
            for (CequObject p : g.getCequs()) {
                // All three points now read 40, and rescoring leaves hgs 0, with × in row 2,
                // column 4.
                assertEquals(40.0, p.getHdd(), 0.001);
            }
            assertEquals(0, g.getHgs());
            assertEquals("0", c.panel.getHgs().getText());
            assertEquals("40", c.cequTable.getValueAt(2, 1));
            assertEquals("×", c.cequTable.getValueAt(2, 4));
        });
    }

    @Test
    public void diameterChangeConvertsTheCover() throws Exception {
        // Two points with cover 40 and diameter 16; column 2 of row 0 opens the dialog with the
        // diameter combo preset to 16.
        GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 40, 40));
        GoujianController c = open(g);
        doubleClick(c.cequTable, 0, 2);
        NumberInputDialog d = next(null);
        TestApp.onEdt(() -> assertEquals("16", d.comboBox.getSelectedItem()));
        later(() -> {
            d.comboBox.setSelectedItem("25");
            d.okButton.doClick();
        });
        NumberInputDialog d2 = next(d);
        later(() -> d2.cancelButton.doClick());
        waitFor(() -> !d2.isShowing());
        CequObject p = g.getCequs().get(0);
        // Switching 16 to 25 converts cover 40 through BhcLookup.findNearestBhc; the result must
        // exceed 40 and become both hdd and oldhd.
        double expected = BhcLookup.findNearestBhc(16, 40, 25);
        assertTrue(expected > 40);
        assertEquals(expected, p.getHdd(), 0.001);
        assertEquals(expected, p.getOldhd(), 0.001);
        assertEquals(25, p.getZj());
        // Only row 0 changes; row 1 keeps diameter 16 because fill-down was not ticked.
        assertEquals(16, g.getCequs().get(1).getZj());
    }

    @Test
    public void chartsDrawZoomAndPan() throws Exception {
        // jcfs 1 with three covers gives the three markers checked below.
        GoujianObject g = TestApp.onEdt(() -> gj(1, 25, 25, 30, 20));
        GoujianController c = open(g);
        TestApp.onEdt(() -> {
            ZoomableDiagramPanel p = (ZoomableDiagramPanel) c.pmDiagram;
            paint(p);
            int[] before = paint(p);
            assertEquals(3, p.chart.getMarkers().size()); // 重画不累积标记
            int scale = p.chart.getXScale();
            // Wheel rotation -1 at (100, 100) must enlarge the x scale.
            p.dispatchEvent(new MouseWheelEvent(p, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
            int[] zoomed = paint(p);
            assertTrue(p.chart.getXScale() > scale);
            // Pressing at x 300 and dragging to 250 must change the picture.
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 100, 1, false, MouseEvent.BUTTON1));
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, 0, 250, 100, 1, false, MouseEvent.BUTTON1));
            assertFalse(Arrays.equals(zoomed, paint(p)));
            assertFalse(Arrays.equals(before, zoomed));
        });
        GoujianObject w = TestApp.onEdt(() -> {
            GoujianObject wave = gj(2, 25, 25, 30);
            // Passes four points built like the cover points, with covers 10, 40, 60 and 20.
            wave.setXh(points(10, 40, 60, 20));
            return wave;
        });
        GoujianController cw = open(w);
        TestApp.onEdt(() -> {
            DiagramPanel p = (DiagramPanel) cw.pmDiagram;
            paint(p);
            paint(p);
            // After two paints the chart holds exactly two items.
            assertEquals(2, p.chart.getItems().size());
            GoujianObject five = gj(5, 25, 25, 30);
            GoujianObject grid = gj(3, 25, 25, 30);
            GoujianObject image = gj(4, 25, 25, 30);
            // Holds the value of an untouched pixel of a fresh RGB image, while -1 is opaque
            // white; each panel passes only if it paints some pixel that is neither.
            int white = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getRGB(0, 0);
            for (JComponent chart : new JComponent[] { new DiagramEditPanel(five, cw), new SimpleChartPanel(grid),
                    new DualChartPanel(image) }) {
                assertTrue(Arrays.stream(paint(chart)).anyMatch(px -> px != white && px != -1));
            }
        });
    }

    @Test(timeout = 120000)
    public void threeDViewsCaptureAndResetOnlyWhileShown() throws Exception {
        GoujianObject g = TestApp.onEdt(() -> gj(3, 25, 25, 40));
        GoujianController c = open(g);
        TestApp.onEdt(() -> {
            assertTrue(c.chart3d instanceof Canvas3D);
            // Capture is off until the 3D tab is selected, and capture and reset both turn on once
            // it is.
            assertFalse(view.getActions().isCanPaizhao());
            ((JTabbedPane) c.panel.getTabbedPane()).setSelectedComponent(c.chart3d);
            assertTrue(view.getActions().isCanPaizhao() && view.getActions().isCanFuwei());
        });
        waitFor(() -> c.chart3d.isShowing());
        // A fixed one-second pause follows the canvas showing, before capture is triggered.
        Thread.sleep(1000);
        perform("paizhao");
        ImageDisplayer shot = waitWindow(ImageDisplayer.class);
        TestApp.onEdt(() -> {
            JLabel label = find(shot, JLabel.class, Component::isShowing);
            // The captured image is as wide as the canvas.
            assertEquals(c.chart3d.getWidth(), label.getIcon().getIconWidth());
            // Closing the capture window disposes it, so it is no longer displayable.
            shot.dispatchEvent(new WindowEvent(shot, WindowEvent.WINDOW_CLOSING));
            assertFalse(shot.isDisplayable());
            act("fuwei");
            c.panel.getTabbedPane().setSelectedIndex(0);
            // Leaving the 3D tab turns capture and reset off again.
            assertFalse(view.getActions().isCanPaizhao() || view.getActions().isCanFuwei());
        });
        GoujianObject image = TestApp.onEdt(() -> gj(4, 25, 25, 40));
        GoujianController c4 = open(image);
        TestApp.onEdt(() -> {
            // jcfs 4 also gets a Canvas3D, and the shared ChartView becomes a Chart3DView.
            assertTrue(c4.chart3d instanceof Canvas3D);
            assertTrue(ChartView.getInstance() instanceof Chart3DView);
            assertFalse(view.getActions().isCanEditChart()); // jcfs 4 不能编辑图形
        });
    }

    @Test
    public void photosTabShowsLocalAndHttpPhotosWithRemarks() throws Exception {
        // A 40 by 30 PNG is written to a temp file and served by a local HttpServer on a free
        // port, so both photo sources deliver the same bytes.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), png.toByteArray());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler sends the whole PNG with its exact length and closes the exchange.
        server.createContext("/p.png", x -> {
            x.sendResponseHeaders(200, png.size());
            x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        server.start();
        try {
            GoujianObject g = TestApp.onEdt(() -> {
                GoujianObject o = gj(0, 25, 25);
                o.setPhotoPath1(file.getPath());
                o.setPhotoremark1("东侧");
                o.setPhotoPath2("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");
                return o;
            });
            GoujianController c = open(g);
            PhotoPanel photos = TestApp.onEdt(() -> {
                JTabbedPane tabs = c.panel.getTabbedPane();
                // The photos tab is expected as the last tab.
                assertEquals(view.getResource("gj.diagram.photos"), tabs.getTitleAt(tabs.getTabCount() - 1));
                return (PhotoPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
            });
            assertEquals(2, photos.getComponentCount());
            for (int i = 0; i < 2; i++) {
                JPanel cell = (JPanel) photos.getComponent(i);
                // Icons may arrive after the panel appears, so each cell's first label is polled
                // until it has one.
                waitFor(() -> ((JLabel) cell.getComponent(0)).getIcon());
            }
            assertEquals("东侧", ((JLabel) ((JPanel) photos.getComponent(0)).getComponent(1)).getText());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void projectInfoIsEditedAndCopiedToFollowingComponents() throws Exception {
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj(0, 25, 25), gj(0, 25, 25), gj(0, 25, 25) });
        GoujianController c = open(g[0]);
        // The button opens a modal option pane, so it is clicked via later, and the dialog is
        // found by its JPanel message.
        later(() -> c.panel.getGcxxButton().doClick());
        JDialog editor = waitWindow(JDialog.class, d -> pane(d) != null && pane(d).getMessage() instanceof JPanel);
        TestApp.onEdt(() -> {
            JPanel form = (JPanel) pane(editor).getMessage();
            ((JTextField) form.getComponent(7)).setText("测试工程"); // 第 4 项: 工程名称
            // Setting the value to OK closes the editor and leads to the CopyDialog.
            pane(editor).setValue(JOptionPane.OK_OPTION);
        });
        CopyDialog copy = waitWindow(CopyDialog.class);
        TestApp.onEdt(() -> {
            // The combo has two entries, one for each component after the first.
            assertEquals(2, copy.upToItemComboBox.getItemCount());
            copy.countRadioButton.setSelected(true);
            copy.countField.setText("9");
        });
        later(() -> copy.okButton.doClick());
        // A count of 9 is refused, and the message names the allowed range 1 to 2.
        assertEquals("请输入1到2之间的整数", answer(JOptionPane.OK_OPTION));
        later(() -> {
            // Count 1 copies the info to the next component only, so g[2] keeps a null gcxx.
            copy.countField.setText("1");
            copy.okButton.doClick();
        });
        waitFor(() -> !copy.isShowing());
        assertEquals("测试工程", g[0].getGcxx().getGcmc());
        assertEquals("测试工程", g[1].getGcxx().getGcmc());
        assertNull(g[2].getGcxx());
    }

    @Test
    public void componentListRenamesReordersAndCopies() throws Exception {
        TestApp.onEdt(() -> {
            for (int i = 0; i < 3; i++) {
                gj(0, 25, 25);
            }
            GoujianListController list = GoujianListController.getInstance();
            view.setRightComponent(list);
            JTable t = list.listPanel.jTable1;
            // Editing through the table model renames the registered component and its tree node.
            t.setValueAt("改名", 0, 1);
            assertEquals("改名", GoujianRegistry.getInstance().getItems().get(0).getGjmc());
            assertTrue(treeText().contains("001:改名"));
            t.setRowSelectionInterval(2, 2);
            // Moving row 2 up changes the registry order to 1, 3, 2, and the tree follows that
            // order.
            list.listPanel.upButton.doClick();
            assertEquals(Arrays.asList(1, 3, 2), ids());
            assertTrue(treeText().indexOf("003:") < treeText().indexOf("002:"));
            // Sorting column 0 ascending rewrites the registry order back to 1, 2, 3, so the
            // sorter's order becomes the stored order.
            t.getRowSorter().toggleSortOrder(0);
            assertEquals(Arrays.asList(1, 2, 3), ids());
            t.setRowSelectionInterval(0, 1);
            Rectangle r = t.getCellRect(1, 1, true);
            // Sends a right-button release, flagged as a popup trigger, inside the two selected
            // rows; the copy entry then puts those rows on the clipboard.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 2,
                    r.y + 2, 1, true, MouseEvent.BUTTON3));
        });
        TestApp.choosePopupItem(view.getResource("common.copy"));
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // Rows are separated by newlines and cells by tabs, starting with bianhao and name.
        assertTrue(copied.startsWith("001\t改名\t"));
        assertTrue(copied.contains("\n002\tG2\t"));
    }

    private static List<Integer> ids() {
        // Collects the ids in registry order, deleted components included.
        List<Integer> ids = new ArrayList<>();
        for (GoujianObject g : GoujianRegistry.getInstance().getItems()) {
            ids.add(g.getId());
        }
        return ids;
    }

    @Test
    public void deleteIsRefusedForReportedComponentsThenRestoreAndClear() throws Exception {
        // Component 2 belongs to a report, and the current context selects both 1 and 2.
        GoujianObject[] g = TestApp.onEdt(() -> {
            GoujianObject[] r = { gj(0, 25, 25), gj(0, 25, 25) };
            BaogaoObject b = new BaogaoObject();
            b.addGoujian(2);
            BaogaoRegistry.getInstance().add(b);
            ClientUtils.setCurrentContext(new Integer[] { 1, 2 });
            return r;
        });
        perform("deleteGoujian");
        answer(JOptionPane.YES_OPTION);
        // The refusal message names the report's number, and neither component is deleted, not
        // even 1.
        assertTrue(answer(JOptionPane.OK_OPTION).contains(BaogaoRegistry.getInstance().getItems().get(0).getBaogaobianhao()));
        TestApp.onEdt(() -> {
            assertFalse(g[0].isDeleted() || g[1].isDeleted());
            ClientUtils.setCurrentContext(new Integer[] { 1 });
        });
        perform("deleteGoujian");
        answer(JOptionPane.YES_OPTION);
        // With only 1 selected, deletion goes through after Yes, and 1 leaves the tree.
        waitFor(() -> g[0].isDeleted());
        TestApp.onEdt(() -> {
            assertFalse(treeText().contains("001:G1"));
            assertEquals("1", selectDeletedRow().goujianzongshu.getText());
            // Selecting the deleted row enables both restore and clear.
            assertTrue(view.getActions().isCanRestoreGoujian() && view.getActions().isCanClearGoujian());
        });
        open(g[1]);   // another node: restore and clear are off until a deleted row is selected again
        assertFalse(view.getActions().isCanRestoreGoujian() || view.getActions().isCanClearGoujian());
        TestApp.onEdt(() -> {
            selectDeletedRow();
            act("restoreGoujian");
            assertFalse(g[0].isDeleted());
            // Restoring puts component 1 back after 2 in registry order.
            assertEquals(Arrays.asList(2, 1), ids());
            assertTrue(treeText().contains("001:G1"));
            // Marked deleted again directly, so clear has a row to remove; clear then drops it
            // from the registry.
            GoujianRegistry.getInstance().markDeleted(1);
            selectDeletedRow();
        });
        perform("clearGoujian");
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> ids().equals(Arrays.asList(2)));
    }

    /** 已删除构件: 选中第一行 */
    private static GoujianDeletedPanel selectDeletedRow() {
        // Must run on the EDT; assumes the deleted root shows a GoujianDeletedPanel with at least
        // one row.
        MenuTree.getInstance().selectDeletedRoot();
        GoujianDeletedPanel deleted = (GoujianDeletedPanel) rightView();
        deleted.jTable1.setRowSelectionInterval(0, 0);
        return deleted;
    }

    @Test
    public void addComponentByHand() throws Exception {
        perform("addGoujian");
        // The dialog is modal, so its fields are set and OK is clicked via later.
        AddGoujianDialog d = waitWindow(AddGoujianDialog.class);
        later(() -> {
            d.nameField.setText("手工");
            d.jcfsBox.setSelectedItem(GoujianObject.getJcfsMc(3));
            d.countField.setText("x");
            d.okButton.doClick();
        });
        // A count of x is refused with a message containing 整数.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("整数"));
        later(() -> {
            d.countField.setText("4");
            d.okButton.doClick();
        });
        // Count 4 with jcfs 3 builds four points and four Y points, gives hgs 4, and opens the new
        // component.
        GoujianObject g = waitFor(() -> GoujianRegistry.getInstance().countActive() == 1 ? GoujianRegistry.getInstance().getItems().get(0) : null);
        assertEquals("001", g.getBianhao());
        assertEquals("手工", g.getGjmc());
        assertEquals(3, g.getJcfs());
        assertEquals(4, g.getCequs().size());
        assertEquals(4, g.getYcequs().size());
        assertEquals(4, g.getHgs());
        waitFor(() -> ctl() != null && ctl().goujian == g);
        assertTrue(TestApp.onEdt(() -> treeText().contains("001:手工")));
    }

    @Test
    public void projectFileSavesOpensAndMerges() throws Exception {
        File dir = Files.createTempDirectory("gjy").toFile();
        File a = new File(dir, "a.xgjy"), b = new File(dir, "b.xgjy");
        // Saving with nothing registered is refused with common.save.error.empty.
        perform("save");
        assertEquals(view.getResource("common.save.error.empty"), answer(JOptionPane.OK_OPTION));
        TestApp.onEdt(() -> {
            gj(0, 25, 25, 40);
            gj(0, 30, 30);
            gj(0, 25, 25);
            // Component 2 is deleted and 3 is referenced by a report, so both states must survive
            // the round trip through the file.
            GoujianRegistry.getInstance().markDeleted(2);
            BaogaoObject report = new BaogaoObject();
            report.addGoujian(3);
            BaogaoRegistry.getInstance().add(report);
            // With currentFile set, no file chooser is answered, and the save goes to a.
            FileChooserUtil.currentFile = a;
        });
        perform("save");
        assertEquals(view.getResource("common.save.success"), answer(JOptionPane.OK_OPTION));
        // The saved file begins with the 10 ASCII bytes GJYFORMAT0.
        assertEquals("GJYFORMAT0", new String(Arrays.copyOf(Files.readAllBytes(a.toPath()), 10)));
        TestApp.onEdt(() -> MenuTree.getInstance().reset());
        // Opened via later; the wait covers all three items, including the deleted one.
        later(() -> FileChooserUtil.openFile(a));
        waitFor(() -> GoujianRegistry.getInstance().getItems().size() == 3 && treeText().contains("003:G3"));
        TestApp.onEdt(() -> {
            GoujianRegistry r = GoujianRegistry.getInstance();
            // Loaded state: 2 is still deleted and absent from the tree, cover 40 and hgs 1 are
            // kept, and the report is still linked to 3.
            assertTrue(r.getItems().get(1).isDeleted());
            assertEquals(40.0, r.getItems().get(0).getCequs().get(1).getHdd(), 0.001);
            assertEquals(1, r.getItems().get(0).getHgs());
            assertTrue(BaogaoRegistry.getInstance().getItems().get(0).containsGoujian(3));
            assertFalse(treeText().contains("002:G2"));
            // b becomes the current file before the two merges.
            FileChooserUtil.currentFile = b;
        });
        // Merging a appends its three components; merging b, the current file, raises one message
        // and adds nothing.
        for (File chosen : new File[] { a, b }) {
            later(FileChooserUtil::mergeFile);
            chooseFile(chosen);
            answer(JOptionPane.OK_OPTION); // 成功 / 同一个文件
        }
        TestApp.onEdt(() -> {
            // Merged copies get new ids 4 to 6 with matching bianhao but keep their names, so 004
            // is G1. The deleted copy 005 stays deleted and out of the tree, and the report count
            // stays 1.
            assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids());
            GoujianObject merged = GoujianRegistry.getInstance().getItems().get(3);
            assertEquals("004", merged.getBianhao());
            assertEquals("G1", merged.getGjmc());
            assertTrue(GoujianRegistry.getInstance().getItems().get(4).isDeleted());
            String tree = treeText();
            assertTrue(tree.contains("004:G1") && tree.contains("006:G3"));
            assertFalse(tree.contains("005:"));
            assertEquals(1, BaogaoRegistry.getInstance().size());
        });
    }

    @Test
    public void allowedDeviationIsSavedAndRescoresAllComponents() throws Exception {
        // Covers 25 and 28 both count under the default scope, giving hgs 2.
        GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 25, 28));
        assertEquals(2, g.getHgs());
        try {
            perform("allowScope");
            AllowScopeDialog d = waitWindow(AllowScopeDialog.class);
            TableModel m = d.getjTableAllowScope().getModel();
            later(() -> {
                m.setValueAt("x", 0, 1);
                d.getSaveButton().doClick();
            });
            // x is refused, and scope 0 keeps super value 10.
            assertEquals("请输入正整数或者负整数！", answer(JOptionPane.OK_OPTION));
            assertEquals(10, ScopeManager.getInstance().getScope(0).getSuperValue());
            later(() -> {
                m.setValueAt("2", 0, 1);
                d.getSaveButton().doClick();
            });
            waitFor(() -> !d.isShowing());
            assertEquals(2, ScopeManager.getInstance().getScope(0).getSuperValue());
            // Super value 2 rescores every component: only one of the two points still counts.
            assertEquals(1, g.getHgs());
            assertNotEquals(g.getCequs().get(0).isHg(), g.getCequs().get(1).isHg());
        } finally {
            // Restores 10 and -7 for scope 0, because ScopeManager state outlives this test.
            ScopeManager.getInstance().updateScope(0, 10, -7);
        }
    }

    @Test
    public void projectFileHoldingOtherClassesIsRefused() throws Exception {
        File f = File.createTempFile("other", ".xgjy");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            // Writes the header bytes first, then an object stream holding an empty list and a
            // list with a java.util.Date.
            out.write("GJYFORMAT0".getBytes());
            java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(out);
            oos.writeObject(new ArrayList<>());
            oos.writeObject(new ArrayList<>(Arrays.asList(new java.util.Date())));
            oos.flush();
        }
        later(FileChooserUtil::mergeFile);
        chooseFile(f);
        // Merging such a file must answer common.file.read.error instead of loading it.
        assertEquals(view.getResource("common.file.read.error"), answer(JOptionPane.OK_OPTION));
    }

    @Test
    public void sortedListMovesTheRowShownAndKeepsTheSortedOrder() throws Exception {
        TestApp.onEdt(() -> {
            for (String name : new String[] { "b", "d", "a", "c" }) {
                // Names b, d, a and c get ids 1 to 4.
                gj(0, 25, 25).setGjmc(name);
            }
            GoujianListController list = GoujianListController.getInstance();
            view.setRightComponent(list);
            JTable t = list.listPanel.jTable1;
            // Sorting by name rewrites the registry order to a, b, c, d, which is ids 3, 1, 4, 2.
            t.getRowSorter().toggleSortOrder(1);
            assertEquals(Arrays.asList(3, 1, 4, 2), ids());
            t.setRowSelectionInterval(2, 2);
            // View row 2 is c (id 4); moving it up swaps it with b (id 1), giving 3, 4, 1, 2, and
            // the view then shows c at row 1.
            list.listPanel.upButton.doClick();
            assertEquals(Arrays.asList(3, 4, 1, 2), ids());
            assertEquals("c", t.getValueAt(1, 1));
        });
    }

    @Test
    public void copiesScoresAndTypesKeepTheirOwnValues() throws Exception {
        CequObject p = new CequObject();
        p.setOldValue(0, 20.0);
        // Changing the clone's old value leaves the original at 20, so the two do not share it.
        p.clone().setOldValue(0, 30.0);
        assertEquals(20, p.getOldValue(0));
        GoujianObject g = TestApp.onEdt(() -> gj(5, 25, 25));
        CequObject bare = new CequObject(); // Y 测点没有读数
        bare.setHd(25.0);
        // A lone Y point with cover 25 and no readings still scores, giving yhgs 1.
        g.setYcequs(new ArrayList<>(Arrays.asList(bare)));
        ScoreCalculator.computeStatistics(g);
        assertEquals(1, g.getYhgs());
        g.setGjlx(GoujianObject.GJLX_OTHER);
        assertEquals(view.getResource("gj.type.other"), g.getGjlxMc());
        try {
            // Scope 9 is changed here and put back to 10 and -7 in finally.
            ScopeManager.getInstance().updateScope(9, 12, -7);
            assertEquals(12, ScopeManager.getInstance().getScope(9).getSuperValue());
        } finally {
            ScopeManager.getInstance().updateScope(9, 10, -7);
        }
    }

    /** 编辑图形: 删除唯一的测点并重画后, 三种图形上原处都不再有可选的标记 */
    @Test
    public void deletingTheLastChartPointLeavesNoMarkerBehind() throws Exception {
        // A static switch seen by every chart, so it is reset in finally.
        com.ralrevia.chart.DataPoint.enabled = true;
        try {
            GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 25));
            ZoomableDiagramPanel z = (ZoomableDiagramPanel) open(g).pmDiagram;
            // Each target is the point's drawn position, computed from the painted chart's own
            // scale and height; after deletion and a mouse move there, hoverIndex must be -1.
            deleteOnlyPoint(z, g, () -> new int[] { 35 + z.chart.getXScale(), 75 + z.chart.getPlotHeight() });
            assertEquals(-1, z.hoverIndex);
            GoujianObject w = TestApp.onEdt(() -> gj(2, 25, 25));
            w.setXh(points(10, 40));
            DiagramPanel d = (DiagramPanel) open(w).pmDiagram;
            deleteOnlyPoint(d, w, () -> new int[] { 35 + d.chart.getUnitWidth(), 75 + d.chart.getBaseHeight() });
            assertEquals(-1, d.hoverIndex);
            GoujianObject five = TestApp.onEdt(() -> gj(5, 25, 25));
            // For jcfs 5 the chart is singleDiagram, a DiagramEditPanel, not pmDiagram.
            DiagramEditPanel e = (DiagramEditPanel) open(five).singleDiagram;
            deleteOnlyPoint(e, five, () -> new int[] { 35 + e.chart.getBarSpacing(), 35 + e.chart.getPlotHeight() });
            assertEquals(-1, e.hoverIndex);
        } finally {
            com.ralrevia.chart.DataPoint.enabled = false;
        }
    }

    /** 画图, 双击 where 处的测点, 确认删除, 重画, 鼠标再移到原处 */
    private static void deleteOnlyPoint(JComponent p, GoujianObject g, java.util.concurrent.Callable<int[]> where) throws Exception {
        // Paints first, so the chart's scale and height are set before where computes the position
        // on the EDT.
        int[] at = TestApp.onEdt(() -> {
            paint(p);
            return where.call();
        });
        // Queued with later because the click raises the modal delete confirmation.
        later(() -> doubleClick(p, at[0], at[1]));
        assertEquals(view.getResource("gj.diagram.delete.confirm"), answer(JOptionPane.YES_OPTION));
        waitFor(() -> g.getCequs().isEmpty());
        TestApp.onEdt(() -> {
            paint(p);
            // A mouse move over the old position after repainting checks that no marker is left
            // there.
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_MOVED, 0, 0, at[0], at[1], 0, false));
        });
    }

    /** 三维图: 无构件时只画坐标; 折线可有两个以上的点 */
    @Test(timeout = 120000)
    public void threeDViewWithoutComponentAndPolylineOfThreePoints() throws Exception {
        TestApp.onEdt(() -> {
            // A Chart3DView built with null must refresh without failing.
            new Chart3DView(null).refresh();
            javax.vecmath.Point3f[] pts = { new javax.vecmath.Point3f(), new javax.vecmath.Point3f(1, 0, 0), new javax.vecmath.Point3f(1, 1, 0) };
            javax.vecmath.Color3f[] colors = { new javax.vecmath.Color3f(), new javax.vecmath.Color3f(), new javax.vecmath.Color3f() };
            // Three points with three colors must give a geometry of three vertices.
            javax.media.j3d.GeometryArray line = (javax.media.j3d.GeometryArray) new com.ralrevia.chart.PolylineShape(pts, colors).getGeometry();
            assertEquals(3, line.getVertexCount());
        });
    }
}
