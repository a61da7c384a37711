/*
 * Drives the running client through its report jobs and checks the results: adding and deleting
 * reports, editing their fields and component list, the report list, print preview, printing, Word
 * export and report settings, followed by tests of the ordering and grouping rules that report
 * generation applies. Each test builds components with gj and reports with report, both registered
 * and added to the menu tree, and usually selects the report so the client's current context is
 * that report's id before acting. Actions that raise modal dialogs are started through later or
 * perform, so the test thread stays free to answer them with answer. One client serves the whole
 * class, so clean resets the menu tree and the stored report settings before every test, and
 * closeWindows disposes leftover preview frames after it.
 */
package unnamed;

import static com.jalvonor.TestApp.act;
import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.chooseFile;
import static com.jalvonor.TestApp.find;
import static com.jalvonor.TestApp.later;
import static com.jalvonor.TestApp.pane;
import static com.jalvonor.TestApp.perform;
import static com.jalvonor.TestApp.waitFor;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvonor.HtyclientView;
import com.jalvonor.TestApp;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.object.TreeMenuObject;
import com.jalvonor.report.BaseGenerateReportService;
import com.jalvonor.report.GenerateReportService;
import com.jalvonor.report.HtyJasperPrintManager;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;
import com.jalvonor.view.JRViewerPanel;
import com.jalvonor.view.PrintPreviewFrame;
import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.BaogaoListPanel;
import com.ralrevia.view.ReportSettingDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Report jobs (报告): add/delete, edit, list, preview, print, DOCX, XLSX, settings, through the program's own
 * actions and the templates the build compiles into report/default/ and report_en/; then the rules they rest on.
 */
public class ReportJobsTest {
    /**
     * Started once in start and shared by every test; it supplies the actions and the resource
     * strings that the expected dialog texts are compared with.
     */
    private static HtyclientView view;

    /**
     * Fresh folder per test for the print-to-file and Word outputs, so no file carries over from
     * one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        view = TestApp.start();
    }

    @Before
    public void clean() throws Exception {
        // The menu tree is rebuilt on the event thread before each test, so nodes added by an
        // earlier test do not show up in a later one.
        TestApp.onEdt(() -> MenuTree.getInstance().reset());
        SystemConfigObject config = LocalStore.getSystemConfig();
        // Restores the defaults that reportSettingsChooseTheTemplateSetAndParts changes, namely
        // the template directory and the cover flag, so the next preview again starts with title1.
        config.setReportPath(SystemConfigObject.DEFAULT_REPORT_PATH);
        config.setPrintBaogaoTitle(true);
        config.setPrintBaogao(true);
        config.setPrintTestRecord(true);
        LocalStore.setSystemConfig(config);
    }

    @After
    public void closeWindows() throws Exception {
        // Only PrintPreviewFrame windows are disposed; they stay open after a test, while other
        // dialogs have already been answered by then.
        TestApp.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof PrintPreviewFrame) {
                    w.dispose();
                }
            }
        });
    }

    // ---------- helpers ----------

    /** 构件: 三个测点 (25, 26, 40 mm), 网格/图像扫描另有 Y 测点; 登记并加入菜单树 */
    private static GoujianObject gj(String name, int jcfs, int gjlx) {
        GoujianObject g = new GoujianObject();
        // The id comes from the registry's nextId and the bianhao is formatted from that same id,
        // so the two always match.
        int id = GoujianRegistry.getInstance().nextId();
        g.setId(id);
        g.setBianhao(StringUtil.formatBianhao(id));
        g.setGjmc(name);
        g.setJcfs(jcfs);
        g.setGjlx(gjlx);
        g.setHd(25);
        g.setYhd(25);
        g.setZj(16);
        g.setCsrq("2024-05-06 05:20:00");
        g.setCequs(points());
        // Only jcfs 3 and 4 get the second list of points; those are the values
        // gridAndImageScansGetATestRecordForBeamsAndOneForSlabs uses.
        if (jcfs == 3 || jcfs == 4) {
            g.setYcequs(points());
        }
        // Called only after the points and Y points are set, and before the component is
        // registered and placed in the tree.
        ScoreCalculator.computeStatistics(g);
        GoujianRegistry.getInstance().add(g);
        MenuTree.getInstance().addGoujianNode(g);
        return g;
    }

    private static List<CequObject> points() {
        List<CequObject> list = new ArrayList<>();
        for (double hd : new double[] { 25, 26, 40 }) {
            CequObject c = new CequObject();
            c.setHd(hd);
            c.setZj(16);
            // wy grows with the list: 100, 200 and 300 for the points of thickness 25, 26 and 40.
            c.setWy(100 * (list.size() + 1));
            for (int k = 0; k < 6; k++) {
                // All six readings of a point equal its thickness, so a point with hd 26 reads 26
                // six times.
                c.setValue(k, hd);
            }
            list.add(c);
        }
        return list;
    }

    /** 报告: 登记、加入菜单树, 含给定构件 */
    private static BaogaoObject report(GoujianObject... goujians) throws Exception {
        // Runs on the event thread because adding the node changes the menu tree; components are
        // attached by id after the node exists.
        return TestApp.onEdt(() -> {
            BaogaoObject b = new BaogaoObject();
            BaogaoRegistry.getInstance().add(b);
            MenuTree.getInstance().addBaogaoNode(b, false);
            for (GoujianObject g : goujians) {
                b.addGoujian(g.getId());
            }
            return b;
        });
    }

    /** 选中报告节点并等到报告界面打开 */
    private static void select(BaogaoObject b) throws Exception {
        TestApp.onEdt(() -> MenuTree.getInstance().selectBaogaoNode(b.getId()));
        // The context must be an Integer[] holding exactly this report's id; a context left over
        // from an earlier selection fails the check.
        waitFor(() -> ClientUtils.getCurrentContext() instanceof Integer[]
                && Arrays.equals(new Integer[] { b.getId() }, (Integer[]) ClientUtils.getCurrentContext()));
        // Empty task run after the context appears, so the test goes on only once this onEdt call
        // has returned.
        TestApp.onEdt(() -> {
        });
    }

    private static String res(String key) {
        return view.getResource(key);
    }

    private static PrintPreviewFrame preview() throws Exception {
        // printVeiw is the action name as it stands; the preview frame appears asynchronously, so
        // the test waits for it.
        TestApp.onEdt(() -> act("printVeiw"));
        return waitWindow(PrintPreviewFrame.class);
    }

    @SuppressWarnings("unchecked")
    private static List<JasperPrint> prints(PrintPreviewFrame f) throws Exception {
        // Reads the frame's private printList by reflection, which gives the JasperPrint list the
        // preview is showing.
        Field field = PrintPreviewFrame.class.getDeclaredField("printList");
        field.setAccessible(true);
        return (List<JasperPrint>) field.get(f);
    }

    /** 生成当前选中节点的报表, 两遍 (同 GenerateAndViewTask) */
    private static List<JasperPrint> generate() {
        // Runs the report service twice, as the preview does: the first pass's return value is
        // stored as TOTAL_PAGE, then the list is cleared and rebuilt so the second pass sees that
        // value.
        List<JasperPrint> prints = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        GenerateReportService service = ClientUtils.createReportService();
        params.put("TOTAL_PAGE", service.generateReport(prints, params));
        // Without clearing, the second pass would append to the first pass's prints and every
        // section would appear twice.
        prints.clear();
        service.generateReport(prints, params);
        return prints;
    }

    private static List<String> names(List<JasperPrint> prints) {
        List<String> names = new ArrayList<>();
        for (JasperPrint p : prints) {
            names.add(p.getName());
        }
        return names;
    }

    /**
     * Joins the full text of every text element on every page, each followed by '|', so tests can
     * search for a whole value such as "|B-1|".
     */
    private static String text(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            collect(page.getElements(), sb);
        }
        return sb.toString();
    }

    private static void collect(List<JRPrintElement> elements, StringBuilder sb) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('|');
            } else if (e instanceof JRPrintFrame) {
                // Frames nest elements, so the recursion reaches text inside frames at any depth.
                collect(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    static String zipText(File file, String entry) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            // Reads one zip entry as UTF-8; a .docx is a zip archive, and its main body is
            // word/document.xml.
            return new String(zip.getInputStream(zip.getEntry(entry)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** 字段左边同一行最近的标签 */
    private static String labelBefore(Component field) {
        // A label counts when it lies to the left of the field, in the same parent, and its y
        // differs by less than the field's height; of those, the one furthest right wins. With
        // labels at x 10 and 80 and the field at x 150, the label at 80 is returned.
        JLabel label = null;
        for (Component c : field.getParent().getComponents()) {
            if (c instanceof JLabel && c.getX() < field.getX() && Math.abs(c.getY() - field.getY()) < field.getHeight()
                    && (label == null || c.getX() > label.getX())) {
                label = (JLabel) c;
            }
        }
        return label.getText();
    }

    /** 是否有事件分发线程以外的线程正在 method 中 (显示对话框) */
    private static boolean offEdt(String method) throws Exception {
        // Asks the event thread for its own Thread object, so that thread can be excluded from the
        // stack scan.
        Thread edt = TestApp.onEdt(Thread::currentThread);
        // Matches class name plus method name against every frame of every live thread; any thread
        // other than the event thread inside that method gives true.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement s : e.getValue()) {
                if (e.getKey() != edt && (s.getClassName() + "." + s.getMethodName()).equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 打印画出的页, 同一页连着画几遍只记一次 */
    private static final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    /**
     * A page that records its name each time its elements are read; as the field comment says,
     * repeated reads of the same page are recorded only once. It lets
     * aPageRangeGoesOnIntoTheNextReportForEveryCopy see which pages were printed and in what
     * order.
     */
    private static class RecordedPage extends JRBasePrintPage {
        private final String name;

        RecordedPage(String name) {
            this.name = name;
        }

        @Override
        public List<JRPrintElement> getElements() {
            // Compares only with the last entry, so A3, A3, B1 becomes A3, B1, while a later A3
            // after B1 is recorded again, as a second copy needs.
            if (printed.isEmpty() || !printed.get(printed.size() - 1).equals(name)) {
                printed.add(name);
            }
            return super.getElements();
        }
    }

    // ---------- jobs ----------

    @Test
    public void addAndDeleteReport() throws Exception {
        TestApp.onEdt(() -> gj("KL-1", 0, 0));
        assertTrue(view.getActions().isCanAddBaogao());
        // With no report yet, the new report gets the first number, "001".
        TestApp.onEdt(() -> act("addBaogao"));
        BaogaoObject b = BaogaoRegistry.getInstance().getItems().get(0);
        assertEquals("001", b.getBaogaobianhao());
        waitFor(() -> ClientUtils.getCurrentContext() instanceof Integer[]);
        assertTrue(MenuTree.getInstance().getSelectedMenuObject().isBaogao());

        // 删除要确认: 选"否"什么也不删, 选"是"删除并选中报告列表
        perform("deleteBaogao");
        // answer returns the dialog message, which must be the delete confirmation text.
        assertEquals(res("common.delete.confirm"), answer(JOptionPane.NO_OPTION));
        // Lets the "No" answer be processed before checking that the report is still registered.
        TestApp.onEdt(() -> {
        });
        assertEquals(1, BaogaoRegistry.getInstance().size());
        perform("deleteBaogao");
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> BaogaoRegistry.getInstance().size() == 0);
        // After deletion the selection moves to the report list node.
        assertEquals(TreeMenuObject.TREE_MENU_BAOGAO_LIST, MenuTree.getInstance().getSelectedMenuObject());
    }

    @Test
    public void editReport() throws Exception {
        // Three components with jcfs 0, 2 and 5; the report starts empty, so all three appear as
        // rows in the editor's table.
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj("KL-1", 0, 0), gj("B-1", 2, 1), gj("W-1", 5, 0) });
        GongChengObject gc = new GongChengObject();
        gc.setGcmc("Proj-A");
        g[0].setGcxx(gc);
        BaogaoObject b = report();
        select(b);
        ReportController c = TestApp.onEdt(() -> ReportController.show(b));
        assertEquals(6, c.panel.getTabbedPane().getTabCount());

        // 人员信息: 主检人、检测人1 的标签在各自的字段前
        TestApp.onEdt(() -> c.panel.getTabbedPane().setSelectedComponent(c.panel.getZhujianren().getParent()));
        assertEquals(Arrays.asList("主检人：", "检测人1："), TestApp.onEdt(() -> Arrays.asList(
                labelBefore(c.panel.getZhujianren()), labelBefore(c.panel.getJianceiren1()))));

        // 勾选构件进入报告; 检测方式不同的构件被拒绝并提示
        TestApp.onEdt(() -> {
            // Row 0 and row 1 are ticked directly on the event thread and are accepted.
            c.tableModel.setValueAt(true, 0, 0);
            c.tableModel.setValueAt(true, 1, 0);
        });
        // Ticking row 2 brings up a modal tip, so it is started with later so that answer can
        // dismiss the tip.
        later(() -> c.tableModel.setValueAt(true, 2, 0));
        assertEquals(res("bg.view.tip.same.type"), answer(JOptionPane.OK_OPTION));
        // After the tip the row's box is set back to false, and the report keeps only the first
        // two ids.
        waitFor(() -> Boolean.FALSE.equals(c.tableModel.getValueAt(2, 0)));
        assertEquals(Arrays.asList(g[0].getId(), g[1].getId()), b.getGoujianObjects());

        // 从构件取得工程信息: 第一个勾选的构件
        later(() -> c.panel.getGongchengButton().doClick());
        answer(JOptionPane.OK_OPTION);
        assertEquals("Proj-A", b.getGongchengmingcheng());

        // 上移改变报告中构件的顺序
        TestApp.onEdt(() -> {
            // Selecting row 1 and pressing up swaps the first two rows; the order now holds g[1],
            // g[0], g[2], including the untaken g[2].
            c.panel.getjTable1().setRowSelectionInterval(1, 1);
            c.panel.getUpButton().doClick();
        });
        assertEquals(Arrays.asList(g[1].getId(), g[0].getId(), g[2].getId()), b.getObjectOrder());
    }

    @Test
    public void reportListShowsTheEditedFields() throws Exception {
        GoujianObject g = TestApp.onEdt(() -> gj("KL-1", 0, 0));
        BaogaoObject b = report(g);
        // Fields are set on the report object directly; the list reads them when its root node is
        // selected.
        b.setGongchengmingcheng("Proj-A");
        b.setWeituodanwei("Client-B");
        BaogaoListPanel panel = TestApp.onEdt(() -> {
            MenuTree.getInstance().selectBaogaoRoot();
            return (BaogaoListPanel) BaogaoListController.getInstance().getComponent();
        });
        // The total label shows the report count, here 1.
        assertEquals("1", panel.baogaozongshu.getText());
        assertEquals(Arrays.asList("001", "Proj-A", "Client-B", "1"), TestApp.onEdt(() -> Arrays.asList(
                String.valueOf(panel.jTable1.getValueAt(0, 0)), String.valueOf(panel.jTable1.getValueAt(0, 1)),
                String.valueOf(panel.jTable1.getValueAt(0, 2)), String.valueOf(panel.jTable1.getValueAt(0, 3)))));

        // 双击打开报告
        TestApp.onEdt(() -> {
            panel.jTable1.setRowSelectionInterval(0, 0);
            // A mouse press with click count 2 at (5, 5) is what the table treats as a
            // double-click, opening the selected report.
            panel.jTable1.dispatchEvent(new MouseEvent(panel.jTable1, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
        });
        waitFor(() -> MenuTree.getInstance().getSelectedMenuObject().isBaogao() && ClientUtils.getCurrentContext() instanceof Integer[]
                && Arrays.equals(new Integer[] { b.getId() }, (Integer[]) ClientUtils.getCurrentContext()));
    }

    @Test
    public void previewShowsEveryPageNumberedOverTheWholeReport() throws Exception {
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj("KL-1", 0, 0), gj("B-1", 0, 1) });
        BaogaoObject b = report(g);
        select(b);
        PrintPreviewFrame f = preview();
        List<JasperPrint> prints = prints(f);
        // Two components give one component print each; the cover prints, picture and record each
        // appear once.
        assertEquals(Arrays.asList("title1", "title2", "component", "component", "picture", "record"), names(prints));

        // 第二遍生成时每页都知道总页数: 第 i 页 共 n 页, i 跨越所有章节
        int total = 0;
        // Sums the pages of all sections, so numbering is checked across the whole report rather
        // than per section.
        for (JasperPrint p : prints) {
            total += p.getPages().size();
        }
        StringBuilder all = new StringBuilder();
        for (JasperPrint p : prints) {
            all.append(text(p));
        }
        for (int i = 1; i <= total; i++) {
            assertTrue(all.toString().contains("第 " + i + " 页 共 " + total + " 页"));
        }
        // The report number and the second component's name both appear as whole text values.
        assertTrue(all.toString().contains("|001|") && all.toString().contains("|B-1|"));
        assertTrue(all.toString().contains("|2024-05-06 05:20:00|"));   // the whole test date in the record

        // 每页一个页面视图; 缩放重画
        int pages = total;
        assertEquals(total, (int) TestApp.onEdt(() -> countPages(f)));
        TestApp.onEdt(() -> find(f, JComboBox.class, x -> true).setSelectedItem("50%"));
        // At 50% each page panel is 595 × 0.5 = 297.5 wide, cast to 297 and plus one, so 298; the
        // page count must stay the same after the redraw.
        waitFor(() -> countPages(f) == pages
                && find(f, JRViewerPanel.class, x -> true).getPreferredSize().width == (int) (595 * 0.5f) + 1);
    }

    private static int countPages(Container c) {
        int n = 0;
        for (Component child : c.getComponents()) {
            // Counts each JRViewerPanel and descends into other containers, without looking inside
            // a JRViewerPanel itself.
            n += child instanceof JRViewerPanel ? 1 : child instanceof Container ? countPages((Container) child) : 0;
        }
        return n;
    }

    @Test
    public void printCancelPrintsNothingAndPrintGoesThroughThePrinter() throws Exception {
        GoujianObject g = TestApp.onEdt(() -> gj("KL-1", 0, 0));
        BaogaoObject b = report(g);
        select(b);

        // 预览中的打印: 打印对话框取消 -> 不打印, 预览仍在
        PrintPreviewFrame f = preview();
        TestApp.press(f, res("report.print.view.button.print"));
        // The print dialog is the JDK's ServiceDialog class, matched by name.
        JDialog d = waitWindow(JDialog.class, x -> x.getClass().getName().equals("sun.print.ServiceDialog"));
        // Closing the dialog window counts as a cancel: nothing prints and the preview's print
        // button is enabled again.
        TestApp.onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> find(f, JButton.class, x -> x.getText().equals(res("report.print.view.button.print"))).isEnabled());
        assertTrue(f.isShowing());

        // 文件 -> 打印: 打印到文件, 每个章节一个打印作业, 成功提示
        File out = new File(tmp.getRoot(), "out.ps");
        perform("print");
        JDialog d2 = waitWindow(JDialog.class, x -> x.getClass().getName().equals("sun.print.ServiceDialog"));
        // The check box with mnemonic F is "print to file"; with it set, chooseFile supplies the
        // output path after the dialog's default button is pressed.
        TestApp.onEdt(() -> find(d2, JCheckBox.class, x -> x.getMnemonic() == KeyEvent.VK_F).setSelected(true));
        later(() -> d2.getRootPane().getDefaultButton().doClick());
        chooseFile(out);
        assertEquals("打印成功！", answer(JOptionPane.OK_OPTION));
        // Read as ISO-8859-1 so every byte maps to one char; printing to file writes PostScript,
        // which starts with "%!PS".
        assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).startsWith("%!PS"));
    }

    @Test
    public void aPageRangeGoesOnIntoTheNextReportForEveryCopy() throws Exception {
        // Three reports A, B and C of three A4-size pages each, so pages run A1 to A3, B1 to B3
        // and C1 to C3, numbered 1 to 9 across all of them.
        List<JasperPrint> prints = new ArrayList<>();
        for (String name : new String[] { "A", "B", "C" }) {
            JasperPrint p = new JasperPrint();
            p.setName(name);
            p.setPageWidth(595);
            p.setPageHeight(842);
            for (int i = 1; i <= 3; i++) {
                p.addPage(new RecordedPage(name + i));
            }
            prints.add(p);
        }
        // The print call with a dialog blocks until the dialog is closed, so it runs on its own
        // thread while the test works the dialog.
        Thread t = new Thread(() -> {
            try {
                HtyJasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance()).print(prints, true);
            } catch (JRException e) {
                throw new IllegalStateException(e);
            }
        });
        t.start();

        // 第 3 至 4 页 (第一份报表的末页, 第二份的首页), 2 份, 打印到文件
        JDialog d = waitWindow(JDialog.class, x -> x.getClass().getName().equals("sun.print.ServiceDialog"));
        TestApp.onEdt(() -> {
            // The range fields are the two formatted fields outside a spinner's editor; the
            // spinner is the copy count.
            JFormattedTextField from = find(d, JFormattedTextField.class, x -> !(x.getParent() instanceof JSpinner.DefaultEditor));
            JFormattedTextField to = find(d, JFormattedTextField.class, x -> x != from && !(x.getParent() instanceof JSpinner.DefaultEditor));
            from.setText("3");
            to.setText("4");
            // The radio button with mnemonic E is clicked; then the spinner is set to 2 copies and
            // print-to-file is selected.
            find(d, JRadioButton.class, x -> x.getMnemonic() == KeyEvent.VK_E).doClick();
            find(d, JSpinner.class, x -> true).setValue(2);
            find(d, JCheckBox.class, x -> x.getMnemonic() == KeyEvent.VK_F).setSelected(true);
        });
        later(() -> d.getRootPane().getDefaultButton().doClick());
        chooseFile(new File(tmp.getRoot(), "range.ps"));
        // Waits at most a minute for printing to end before checking.
        t.join(60000);
        // Pages 3 and 4 are A3 and B1, so the range crosses from A into B, and each of the 2
        // copies prints both pages.
        assertEquals(Arrays.asList("A3", "B1", "A3", "B1"), printed);
    }

    @Test
    public void exportToWordHasEveryPage() throws Exception {
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj("KL-1", 0, 0), gj("B-1", 0, 1) });
        BaogaoObject b = report(g);
        select(b);
        PrintPreviewFrame f = preview();
        int total = prints(f).stream().mapToInt(p -> p.getPages().size()).sum();
        File docx = new File(tmp.getRoot(), "r001.docx");
        // The empty file already exists, so saving over it must bring up the overwrite
        // confirmation.
        Files.write(docx.toPath(), new byte[0]);

        // 文件对话框和覆盖确认都在事件分发线程中显示
        TestApp.press(f, res("report.print.view.export.word"));
        waitWindow(JDialog.class, x -> find(x, JFileChooser.class, c -> true) != null);
        // While the chooser is showing, no thread other than the event thread may be inside
        // showDialog.
        assertFalse(offEdt("javax.swing.JFileChooser.showDialog"));
        chooseFile(docx);
        waitWindow(JDialog.class, x -> pane(x) != null);
        assertFalse(offEdt("javax.swing.JOptionPane.showConfirmDialog"));
        // The confirmation text is the resource with the file name filled in; answering yes then
        // leads to the success message.
        assertEquals(view.getResource("common.save.exist.confirm", "r001.docx"), answer(JOptionPane.YES_OPTION));
        assertEquals(res("report.print.view.export.success"), answer(JOptionPane.OK_OPTION));
        String xml = zipText(docx, "word/document.xml");
        // Word runs wrap each text in tags, so ">001<" matches the report number as a whole run.
        assertTrue(xml.contains(">001<") && xml.contains(">KL-1<") && xml.contains(">B-1<"));
        for (int i = 1; i <= total; i++) {
            assertTrue(xml.contains("第 " + i + " 页 共 " + total + " 页"));
        }
    }

    @Test
    public void reportSettingsChooseTheTemplateSetAndParts() throws Exception {
        // The template set is made under report/ relative to the working directory and removed in
        // finally, so the next test sees only the shipped sets.
        Path set = Paths.get("report", "zz-test");
        Files.createDirectories(set);
        try {
            for (File f : new File("report/default").listFiles()) {
                // Every compiled template of the default set is copied except title2.jasper.
                if (!f.getName().equals("title2.jasper")) {
                    Files.copy(f.toPath(), set.resolve(f.getName()));
                }
            }
            GoujianObject g = TestApp.onEdt(() -> gj("KL-1", 0, 0));
            select(report(g));
            PrintPreviewFrame first = preview();
            // Still on the default set with the cover on, the first section is title1.
            assertEquals("title1", prints(first).get(0).getName());
            TestApp.press(first, res("common.cancel"));

            perform("reportSetting");
            JDialog d = waitWindow(JDialog.class, x -> find(x, ReportSettingDialog.class, p -> true) != null);
            TestApp.onEdt(() -> {
                ReportSettingDialog panel = find(d, ReportSettingDialog.class, p -> true);
                panel.getReportPath().setSelectedItem("zz-test");
                panel.getPrintBaogaoTitle().setSelected(false);
                panel.getOkButton().doClick();
            });
            // The settings must reach the stored "systemconfig" parameter, not only the in-memory
            // config, so the stored bytes are deserialized and checked.
            SystemConfigObject stored = (SystemConfigObject) ClientUtils.deserialize(ParamStore.getParam("systemconfig"));
            assertEquals("zz-test", stored.getReportPath());
            assertFalse(stored.getPrintBaogaoTitle());

            // 下一次预览用所选的模板目录 (其中没有正文) 且不打印封面
            assertEquals(Arrays.asList("component", "picture", "record"), names(prints(preview())));
        } finally {
            // The copied files must go first, because Files.delete refuses a non-empty directory.
            for (File f : set.toFile().listFiles()) {
                f.delete();
            }
            Files.delete(set);
        }
    }

    // ---------- rules ----------

    @Test
    public void reportOrderFollowsTheComponentOrder() throws Exception {
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj("A", 0, 0), gj("B", 0, 1), gj("C", 0, 0) });
        // The components are added as A, C, B, yet dataList comes back A, B, C.
        BaogaoObject b = report(g[0], g[2], g[1]);
        Map<String, Object> p = new HashMap<>();
        // An anonymous subclass calls the protected prepare from its instance initializer, which
        // fills p without running a whole report.
        new BaseGenerateReportService() {
            {
                prepare(p, b);
            }
        };
        assertEquals(Arrays.asList(g[0], g[1], g[2]), p.get("dataList"));

        // An explicit order C, B, A is set, then B is removed, so dataList is C, A.
        b.setObjectOrder(new ArrayList<>(Arrays.asList(g[2].getId(), g[1].getId(), g[0].getId())));
        b.removeGoujian(g[1].getId());
        new BaseGenerateReportService() {
            {
                prepare(p, b);
            }
        };
        assertEquals(Arrays.asList(g[2], g[0]), p.get("dataList"));
        // A and C are the gjlx 0 components and both land in dataListLiang; B was the only gjlx 1
        // component and is gone, so dataListBan is empty.
        assertEquals(Arrays.asList(g[2], g[0]), p.get("dataListLiang"));
        assertEquals(new ArrayList<>(), p.get("dataListBan"));
    }

    @Test
    public void gridAndImageScansGetATestRecordForBeamsAndOneForSlabs() throws Exception {
        // Both components use jcfs 3 or 4, so both carry Y points from gj.
        GoujianObject[] g = TestApp.onEdt(() -> new GoujianObject[] { gj("Beam-G", 3, 0), gj("Slab-I", 4, 1) });
        select(report(g));
        List<JasperPrint> prints = generate();
        assertEquals(Arrays.asList("title1", "title2", "component", "component", "picture", "record", "record", "picture"),
                names(prints));
        // Index 5 is the first record and index 6 the second; each must name only its own
        // component.
        String beams = text(prints.get(5));
        String slabs = text(prints.get(6));
        assertTrue(beams.contains("|Beam-G|") && !beams.contains("|Slab-I|"));
        assertTrue(slabs.contains("|Slab-I|") && !slabs.contains("|Beam-G|"));
    }
}
