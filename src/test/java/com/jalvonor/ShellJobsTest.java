/*
 * GUI tests that drive the started main window through TestApp. They check the tree, menus and
 * toolbar, that tree rows open their panels, that the company dialog stores or drops data, the
 * language choice, exit handling, score statistics, cover conversion, stored configuration,
 * licence flags, pane borders, a table popup and numeric helpers. All tests share the one view
 * that start opens. Swing work runs on the EDT through onEdt, and perform queues an action so that
 * a modal dialog can be awaited with waitWindow. Some tests write to the database or preferences
 * and restore them in finally blocks.
 */
package com.jalvonor;

import static com.jalvonor.TestApp.perform;
import static com.jalvonor.TestApp.rightView;
import static com.jalvonor.TestApp.tree;
import static com.jalvonor.TestApp.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvonor.object.DanweixinxiObject;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.DoubleUtil;
import com.jalvonor.util.LicenseManager;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.SqliteConnector;
import com.jalvonor.view.AboutDialog;
import com.jalvonor.view.tool.DingzhiDialog;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.BaogaoListPanel;
import com.ralrevia.view.BaogaoPanel;
import com.ralrevia.view.DanweixinxiPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BhcLookup;
import unnamed.ParamStore;
import unnamed.ScopeManager;
import unnamed.SystemConfigStore;
import unnamed.TableCopyAction;

public class ShellJobsTest {
	/**
	 * Set once by start before any test runs, and shared by all of them.
	 */
	private static HtyclientView view;

	@BeforeClass
	public static void start() throws Exception {
		view = TestApp.start();
		// The menu tree is reset before the first test, so the node counts asserted later start
		// from its reset state.
		TestApp.onEdt(() -> MenuTree.getInstance().reset());
	}

	@Test
	public void startShowsTreeMenusAndToolbar() throws Exception {
		// Rows 1 to 4 must appear in this fixed order under the root, each list showing a zero
		// count.
		TestApp.onEdt(() -> {
			JTree tree = tree();
			assertEquals("工程", tree.getModel().getRoot().toString());
			assertEquals("企业信息", tree.getPathForRow(1).getLastPathComponent().toString());
			assertEquals("构件列表(0)", tree.getPathForRow(2).getLastPathComponent().toString());
			assertEquals("报告列表(0)", tree.getPathForRow(3).getLastPathComponent().toString());
			assertEquals("已删除构件(0)", tree.getPathForRow(4).getLastPathComponent().toString());
			JMenuBar bar = view.getMenuBar();
			assertEquals(6, bar.getMenuCount());
			assertEquals("文件", bar.getMenu(0).getText());
			assertNotNull(bar.getMenu(0).getIcon());
			assertTrue(view.getToolBar().getComponentCount() > 8);
		});
	}

	@Test
	public void everyMenuItemHasAnActionWithText() throws Exception {
		TestApp.onEdt(() -> {
			List<String> names = new ArrayList<>();
			// Walks every menu recursively; collect asserts that each item has an action and text,
			// and it gathers the action commands.
			for (int i = 0; i < view.getMenuBar().getMenuCount(); i++) {
				collect(view.getMenuBar().getMenu(i), names);
			}
			assertTrue(names.contains("importGoujianFromPhone"));
			assertTrue(names.contains("printVeiw"));
			// Every registered action, not only those placed in menus, must carry a non-empty
			// name.
			for (Object key : view.getActionMap().allKeys()) {
				assertTrue(key + " has text", view.getActionMap().get(key).getValue(Action.NAME).toString().length() > 0);
			}
			for (Component c : view.getToolBar().getComponents()) {
				if (c instanceof JButton) {
					assertNotNull(((JButton) c).getIcon());
				}
			}
		});
	}

	/**
	 * Recurses into submenus; separators and other components that are not items are skipped.
	 */
	private static void collect(JMenu menu, List<String> names) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				collect((JMenu) c, names);
			} else if (c instanceof JMenuItem) {
				Action a = ((JMenuItem) c).getAction();
				assertNotNull(((JMenuItem) c).getText(), a);
				assertFalse(((JMenuItem) c).getText().isEmpty());
				names.add((String) a.getValue(Action.ACTION_COMMAND_KEY));
			}
		}
	}

	@Test
	public void treeNodesOpenTheirPanels() throws Exception {
		// Each selection and its check run in separate onEdt calls, so work that the selection
		// queues on the EDT finishes before the assertion.
		TestApp.onEdt(() -> tree().setSelectionRow(1));
		TestApp.onEdt(() -> assertTrue(rightView() instanceof DanweixinxiPanel));
		TestApp.onEdt(() -> tree().setSelectionRow(3));
		TestApp.onEdt(() -> assertTrue(rightView() instanceof BaogaoListPanel));
		TestApp.onEdt(() -> tree().setSelectionRow(4));
		// The deleted-components panel and the list panel are matched by simple class name.
		TestApp.onEdt(() -> assertEquals("GoujianDeletedPanel", rightView().getClass().getSimpleName()));
		TestApp.onEdt(() -> tree().setSelectionRow(2));
		TestApp.onEdt(() -> assertEquals("GoujianListPanel", rightView().getClass().getSimpleName()));
	}

	@Test
	public void aboutShowsTheLogo() throws Exception {
		// perform queues the action, so the modal About dialog opens without blocking this thread,
		// which then waits for it.
		perform("showAboutBox");
		AboutDialog about = waitWindow(AboutDialog.class);
		TestApp.onEdt(() -> {
			assertEquals("关于", about.getTitle());
			assertTrue(about.getLogoLabel().getIcon().getIconWidth() > 0);
			about.dispose();
		});
	}

	@Test
	public void companyInfoIsStoredOnOkAndDiscardedOnCancel() throws Exception {
		// OK must write the unit into the PARAM table, and storedCompany reads it back from the
		// database. Cancel must leave both the stored value and the company panel unchanged.
		perform("company");
		DingzhiDialog dialog = waitWindow(DingzhiDialog.class);
		TestApp.onEdt(() -> {
			assertEquals("(86) 0000-00000000", dialog.getLianxidianhua().getText());
			dialog.getJianceidanwei().setText("甲检测公司");
			dialog.okButton.doClick();
		});
		assertEquals("甲检测公司", storedCompany().getJianceidanwei());

		perform("company");
		DingzhiDialog again = waitWindow(DingzhiDialog.class);
		TestApp.onEdt(() -> {
			assertEquals("甲检测公司", again.getJianceidanwei().getText());
			again.getJianceidanwei().setText("乙");
			again.cancelButton.doClick();
		});
		assertEquals("甲检测公司", storedCompany().getJianceidanwei());
		TestApp.onEdt(() -> tree().setSelectionRow(1));
		TestApp.onEdt(() -> assertEquals("甲检测公司", ((DanweixinxiPanel) rightView()).getJianceidanwei().getText()));
	}

	/** Reads the PARAM row straight from gjy.dat, as the next start would. */
	private static DanweixinxiObject storedCompany() throws Exception {
		// Queries the database directly rather than going through the view, and fails when the
		// danweixinxi row is absent.
		try (Connection conn = SqliteConnector.getConnection();
				PreparedStatement q = conn.prepareStatement("select value from PARAM where key = 'danweixinxi'")) {
			ResultSet rs = q.executeQuery();
			assertTrue(rs.next());
			return (DanweixinxiObject) ClientUtils.deserialize(rs.getString(1));
		}
	}

	@Test
	public void languageChoiceIsStoredAndUsedAtTheNextStart() throws Exception {
		Locale before = Locale.getDefault();
		try {
			// Choosing Korean shows a prompt titled 提示, which is dismissed; the stored preference
			// must then read ko. With ko stored, Menu.file resolves to File, and with cn to 文件.
			perform("language_ko");
			waitWindow(JDialog.class, d -> "提示".equals(d.getTitle())).dispose();
			assertEquals("ko", LocalStore.getPref("language", null));
			Gjyclient.applyLanguage();
			assertEquals("File", ResourceBundle.getBundle("com/jalvonor/resources/message").getString("Menu.file"));
			LocalStore.putPref("language", "cn");
			Gjyclient.applyLanguage();
			assertEquals("文件", ResourceBundle.getBundle("com/jalvonor/resources/message").getString("Menu.file"));
		} finally {
			// Restores the preference, the default locale and the static language field, so later
			// tests and starts see Chinese.
			LocalStore.putPref("language", "cn");
			Locale.setDefault(before);
			Gjyclient.language = "cn";
		}
	}

	@Test
	public void exitFromMenuAndToolbarQuitsTheApplication() throws Exception {
		List<EventObject> asked = new ArrayList<>();
		// The listener records each exit request and vetoes it, so the application keeps running
		// while the count shows that both paths reached the exit check.
		Application.ExitListener veto = new Application.ExitListener() {
			public boolean canExit(EventObject e) {
				asked.add(e);
				return false;
			}

			public void willExit(EventObject e) {
			}
		};
		Gjyclient app = Gjyclient.getInstance();
		app.addExitListener(veto);
		try {
			TestApp.onEdt(() -> {
				view.getActionMap().get("exit").actionPerformed(new ActionEvent(this, 0, "exit"));
				for (Component c : view.getToolBar().getComponents()) {
					if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == view.getActionMap().get("exit")) {
						((AbstractButton) c).doClick();
					}
				}
			});
			// One request comes from the direct action call and one from the toolbar button
			// sharing that action; another button with that action would raise the count.
			assertEquals(2, asked.size());
		} finally {
			app.removeExitListener(veto);
		}
	}

	/**
	 * Builds a component of type gjlx and thickness hd, with one point per cover value at
	 * positions 100, 200 and so on.
	 */
	private static GoujianObject goujian(int id, int gjlx, int hd, double... covers) {
		GoujianObject g = new GoujianObject();
		g.setId(id);
		g.setGjlx(gjlx);
		g.setHd(hd);
		List<CequObject> points = new ArrayList<>();
		for (int i = 0; i < covers.length; i++) {
			CequObject c = new CequObject();
			c.setHd(covers[i]);
			c.setWy(100 * (i + 1));
			points.add(c);
		}
		g.setCequs(points);
		return g;
	}

	@Test
	public void scoreCalculatorJudgesEachPointAgainstTheScopeOfItsType() {
		ScopeObject beam = ScopeManager.getInstance().getScope(0);
		int up = beam.getSuperValue(), down = beam.getSubValue();
		// The covers sit at design plus the upper limit, one above it, design plus the lower
		// limit, and one past it. The limits themselves pass, giving 2 of 4 points, or 50 percent.
		GoujianObject g = goujian(1, 0, 30, 30 + up, 30 + up + 1, 30 + down, 30 + down - 1);
		ScoreCalculator.computeStatistics(g);
		List<CequObject> p = g.getCequs();
		assertTrue(p.get(0).isHg());
		assertFalse(p.get(1).isHg());
		assertTrue(p.get(2).isHg());
		assertFalse(p.get(3).isHg());
		assertEquals(2, g.getHgs());
		assertEquals(50.0, g.getHgl(), 0.001);
		assertEquals("50.0", g.getZhgl());
		// The second point's getJj is expected to equal 100, the gap between the first two
		// positions.
		assertEquals(100, p.get(1).getJj());

		ScopeObject slab = ScopeManager.getInstance().getScope(1);
		// A slab point one above the slab's upper limit must fail under the scope of type 1.
		GoujianObject s = goujian(2, 1, 30, 30 + slab.getSuperValue() + 1);
		ScoreCalculator.computeStatistics(s);
		assertEquals(0, s.getHgs());
	}

	@Test
	public void bhcLookupConvertsACoverToAnotherDiameter() {
		// The same diameter returns the cover unchanged. Converting to 16 raises the value but
		// keeps the .4 fraction, and converting to 8 lowers it.
		assertEquals(20.0, BhcLookup.findNearestBhc(12, 20.0, 12), 0.001);
		double bigger = BhcLookup.findNearestBhc(12, 20.4, 16);
		assertTrue(bigger > 20.4 && bigger < 40);
		assertEquals(0.4, bigger % 1, 0.001);
		assertTrue(BhcLookup.findNearestBhc(12, 20.0, 8) < 20.0);
	}

	@Test
	public void systemConfigIsStoredInParam() {
		SystemConfigObject config = LocalStore.getSystemConfig();
		String before = config.getReportPath();
		try {
			// Changes are written through LocalStore and read back raw from PARAM, and the store
			// must hand out the same config object. The finally block writes back the old path and
			// port 0.
			config.setReportPath("other");
			config.setServerPort(8080);
			LocalStore.setSystemConfig(config);
			SystemConfigObject read = (SystemConfigObject) ClientUtils.deserialize(ParamStore.getParam("systemconfig"));
			assertEquals("other", read.getReportPath());
			assertEquals(8080, read.getServerPort());
			assertSame(config, SystemConfigStore.getInstance().getConfig());
		} finally {
			config.setReportPath(before);
			config.setServerPort(0);
			LocalStore.setSystemConfig(config);
		}
	}

	@Test
	public void licenceFlagsStayOffWithoutAReadableLicence() throws Exception {
		// The flag must be off for the running instance. A fresh instance built through the
		// private constructor must also keep all three flags off when lic.dat in the
		// install4j.exeDir folder holds a hex line that gives no readable licence. The property is
		// cleared afterwards.
		assertFalse(LicenseManager.getInstance().isUpdateHtz());
		File dir = Files.createTempDirectory("lic").toFile();
		Files.write(new File(dir, "lic.dat").toPath(), "00112233445566778899AABBCCDDEEFF".getBytes());
		System.setProperty("install4j.exeDir", dir.getPath());
		try {
			Constructor<LicenseManager> c = LicenseManager.class.getDeclaredConstructor();
			c.setAccessible(true);
			LicenseManager m = c.newInstance();
			assertFalse(m.isUpdateHtz());
			assertFalse(m.isGjzjAdd());
			assertFalse(m.isRandomHtz());
		} finally {
			System.clearProperty("install4j.exeDir");
		}
	}

	/** The borders of the tree pane and the view pane draw all four edges, one pixel wide. */
	@Test
	public void bothPaneBordersDrawEveryEdge() throws Exception {
		// Paints each pane's border into a 10 by 10 image and samples the middle row: gray on
		// outer columns 0 and 9, black one pixel in at columns 1 and 8.
		TestApp.onEdt(() -> {
			JSplitPane split = (JSplitPane) view.getComponent();
			for (Component pane : new Component[] { split.getLeftComponent(), split.getRightComponent() }) {
				BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
				((JComponent) pane).getBorder().paintBorder(pane, image.getGraphics(), 0, 0, 10, 10);
				assertEquals(Color.GRAY.getRGB(), image.getRGB(0, 5));
				assertEquals(Color.GRAY.getRGB(), image.getRGB(9, 5));
				assertEquals(Color.BLACK.getRGB(), image.getRGB(1, 5));
				assertEquals(Color.BLACK.getRGB(), image.getRGB(8, 5));
			}
		});
	}

	/** A right click on a table with the copy handler (the report's component table) offers both items. */
	@Test
	public void tableContextMenuOffersCopyAndRemove() throws Exception {
		// Builds a separate frame holding a 2 by 2 table, attaches the copy handler, and sends a
		// right click at (5, 5). The popup is then looked for under that frame.
		JFrame frame = TestApp.onEdt(() -> {
			JFrame f = new JFrame();
			JTable table = new JTable(2, 2);
			new TableCopyAction(table);
			f.add(table);
			f.setSize(300, 300);
			f.setVisible(true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			return f;
		});
		try {
			JPopupMenu menu = TestApp.waitFor(() -> TestApp.find(frame, JPopupMenu.class, Component::isShowing));
			TestApp.onEdt(() -> {
				assertEquals(2, menu.getComponentCount());
				// The second item must be the remove entry; the frame is disposed whatever the
				// outcome.
				assertEquals("删除测区", ((JMenuItem) menu.getComponent(1)).getText());
			});
		} finally {
			TestApp.onEdt(() -> frame.dispose());
		}
	}

	/** Rounding and parsing go through the decimal string whatever the format locale; getters may be inherited. */
	@Test
	public void commonUtilitiesRoundParseAndFindGettersExactly() throws Exception {
		// 2.675 has no exact binary form, so a result of 2.68 shows rounding works from its
		// decimal string. Under the German format locale, with its comma separator, add must still
		// return 1.5. findGetter must reach the isEnabled getter that Component declares.
		assertEquals(2.68, DoubleUtil.setScale(2.675, 2), 0);
		Locale before = Locale.getDefault(Locale.Category.FORMAT);
		try {
			Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
			assertEquals(1.5, DoubleUtil.add(1.5, 0), 0);
		} finally {
			Locale.setDefault(Locale.Category.FORMAT, before);
		}
		assertEquals(Component.class, ClientUtils.findGetter("enabled", BaogaoPanel.class).getDeclaringClass());
	}
}
