/*
 * Runs two jobs of the application started with English resources, with one HtyclientView shared
 * by the class. Swing work is wrapped in TestApp.onEdt. Clicks that raise modal dialogs are queued
 * with later, and those dialogs are answered from the test thread with answer, which returns their
 * message text. Components come from GoujianJobsTest.gj, and the menu tree is reset on the EDT
 * before each test.
 */
package unnamed;

import static com.jalvonor.TestApp.answer;
import static com.jalvonor.TestApp.chooseFile;
import static com.jalvonor.TestApp.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GoujianJobsTest.doubleClick;
import static unnamed.GoujianJobsTest.gj;
import static unnamed.GoujianJobsTest.paint;

import com.jalvonor.HtyclientView;
import com.jalvonor.TestApp;
import com.jalvonor.util.MenuTree;
import com.ralrevia.chart.NodeMarker;
import com.ralrevia.object.GoujianObject;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the foreign edition (English texts), started in its own JVM: Image → Edit chart, and the components'
 * Excel export from the component list's menu.
 */
public class ForeignEditionJobsTest {
    private static HtyclientView view;

    @BeforeClass
    public static void start() throws Exception {
        view = TestApp.start("en");
    }

    @Before
    public void clean() throws Exception {
        TestApp.onEdt(() -> MenuTree.getInstance().reset());
    }

    /** Image → Edit chart: a double click on the profile chart adds a point, one on a point deletes it; both rescore. */
    @Test
    public void editChartAddsAndDeletesPointsAndRescores() throws Exception {
        // Starts with two points at wy 100 and 200, as points() builds them; the size checks below
        // count from this 2.
        GoujianObject g = TestApp.onEdt(() -> gj(0, 25, 25, 25));
        GoujianController c = GoujianJobsTest.open(g);
        ZoomableDiagramPanel p = (ZoomableDiagramPanel) c.pmDiagram;
        int[] xy = TestApp.onEdt(() -> {
            paint(p);
            // The target lies 1.5 x-scale steps past the margin and half the plot height down, so
            // the added point is expected to get a wy strictly between 100 and 200.
            int x = NodeMarker.margin + p.chart.getXScale() * 150 / 100, y = NodeMarker.margin + 40 + p.chart.getPlotHeight() / 2;
            doubleClick(p, x, y); // not editing: nothing changes
            assertEquals(2, g.getCequs().size());
            // Turns edit mode on through the menu item bound to the editChart action; before this,
            // the same double click left the point count at 2.
            editChartItem().doClick();
            doubleClick(p, x, y);
            assertEquals(3, g.getCequs().size());
            // Index 1 holds the new point, between the existing wy 100 and 200.
            int wy = g.getCequs().get(1).getWy();
            assertTrue(wy > 100 && wy < 200);
            assertEquals(2, g.getHgs());
            paint(p);
            // One x-scale step past the margin at the plot's bottom edge; the coordinates leave
            // the block so the deleting click can be queued outside it.
            return new int[] { NodeMarker.margin + p.chart.getXScale(), NodeMarker.margin + 40 + p.chart.getPlotHeight() };
        });
        // Queued with later because the click opens a modal confirmation; answer clicks Yes on it
        // and returns its message.
        later(() -> doubleClick(p, xy[0], xy[1]));
        assertEquals(view.getResource("gj.diagram.delete.confirm"), answer(JOptionPane.YES_OPTION));
        TestApp.waitFor(() -> g.getCequs().size() == 2);
        // The first remaining point has wy above 100, so the point at wy 100 is the one that was
        // removed.
        assertTrue(g.getCequs().get(0).getWy() > 100);
        assertEquals(1, g.getHgs());
        // 50.0 matches one of the two remaining points, times 100.
        assertEquals(50.0, g.getHgl(), 0.001);
    }

    /**
     * Searches only the direct items of each top-level menu and matches the check-box item whose
     * action is the very editChart action object; it throws AssertionError if none matches.
     */
    private static JCheckBoxMenuItem editChartItem() {
        JMenuBar bar = view.getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component item : bar.getMenu(i).getMenuComponents()) {
                if (item instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) item).getAction() == view.getActionMap().get("editChart")) {
                    return (JCheckBoxMenuItem) item;
                }
            }
        }
        throw new AssertionError("no Edit chart in the menus");
    }

    /** Component list → right click → Export: one sheet per selected component; an existing file stays unless confirmed. */
    @Test
    public void exportComponentsToExcelOneSheetEach() throws Exception {
        JTable t = TestApp.onEdt(() -> {
            gj(0, 25, 25);
            gj(3, 25, 25, 30);
            gj(0, 25, 25);
            MenuTree.getInstance().selectGoujianRoot();
            JTable list = GoujianListController.getInstance().listPanel.jTable1;
            list.setRowSelectionInterval(0, 1);
            return list;
        });
        // createTempFile leaves an empty file, so the export meets an existing file and asks
        // before overwriting it.
        File xlsx = File.createTempFile("gj-", ".xlsx");
        export(t, xlsx);
        answer(JOptionPane.NO_OPTION);
        // An empty EDT task that runs after work queued behind the No answer, so the length check
        // sees the settled state.
        TestApp.onEdt(() -> {
        });
        assertEquals(0, xlsx.length());

        export(t, xlsx);
        answer(JOptionPane.YES_OPTION);
        assertEquals(view.getResource("report.print.view.export.success"), answer(JOptionPane.OK_OPTION));
        String book = ReportJobsTest.zipText(xlsx, "xl/workbook.xml");
        String strings = ReportJobsTest.zipText(xlsx, "xl/sharedStrings.xml");
        // Sheets are named by bianhao: 001 and 002 for the two selected rows and none for the
        // third component; G1 and G2 appear the same way among the shared strings.
        assertTrue(book.contains("name=\"001\"") && book.contains("name=\"002\"") && !book.contains("name=\"003\""));
        assertTrue(strings.contains(">G1<") && strings.contains(">G2<") && !strings.contains(">G3<"));
    }

    /**
     * Sends a right-button release, flagged as a popup trigger, on row 1 inside the selection. It
     * then picks the popup entry named after the exportGoujian action and answers the file chooser
     * with file.
     */
    private static void export(JTable t, File file) throws Exception {
        TestApp.onEdt(() -> {
            Rectangle r = t.getCellRect(1, 1, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2,
                    1, true, MouseEvent.BUTTON3));
        });
        TestApp.choosePopupItem((String) view.getActionMap().get("exportGoujian").getValue(Action.NAME));
        chooseFile(file);
    }
}
