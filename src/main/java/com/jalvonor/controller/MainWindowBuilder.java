/*
 * Builds the main window's split pane, menu bar and tool bar, and ties each menu item and button
 * to an action looked up by name in the view's ActionMap. createSplitPane must run before
 * setLeftComponent or setViewportComponent, because both use the pane fields it creates. What the
 * menus and tool bar contain depends on whether the view is in foreign-language mode: several
 * entries are added only when it is not, and the language submenu only when it is. Menu texts come
 * from the view's ResourceBundle and icons from its ResourceMap.
 */
package com.jalvonor.controller;

import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.LicenseManager;
import com.jalvonor.util.ShiftedLineBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdesktop.application.ResourceMap;

/**
 * 主窗口管理器
 *
 */
final public class MainWindowBuilder {
	
	private ActionMap actionMap;
	/**
	 * Null until createSplitPane runs, like scrollPane below.
	 */
	private JSplitPane splitPane;
	private JScrollPane scrollPane;
	
	/**
	 * Set only when createMenuBar adds the chart-editing check item; otherwise it stays null.
	 */
	private JCheckBoxMenuItem editChartItem = null;
	
	public MainWindowBuilder() {
		// The map is taken once, here, so the view must already exist when this builder is
		// created.
		actionMap = HtyclientView.getView().getActionMap();
	}
	
	/**
	 * Needs createSplitPane to have run first; otherwise splitPane is null and this throws a
	 * NullPointerException.
	 */
	public final void setLeftComponent(final JComponent component) {
		splitPane.setLeftComponent(component);
	}
	
	/**
	 * The viewport belongs to the scroll pane that createSplitPane placed on the right side, so
	 * the component shows there.
	 */
	public final void setViewportComponent(final JComponent component) {
		scrollPane.getViewport().add(component);
	}
	
	public final JSplitPane createSplitPane() {
		splitPane = new JSplitPane();
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		// The divider starts 200 pixels from the left edge and is 7 pixels thick.
		splitPane.setDividerLocation(200);
		splitPane.setDividerSize(7);
		splitPane.setName("jSplitPane1");
		
		scrollPane = new JScrollPane();
		// Each unit step of the vertical scroll bar moves the view 15 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		scrollPane.setBorder(new ShiftedLineBorder(Color.GRAY, 1));
		splitPane.setRightComponent(scrollPane);
		splitPane.setPreferredSize(new Dimension(1024, 768));
		
		return splitPane;
	}
	
	/**
	 * Adds six top-level menus in a fixed order: file, component, data processing, image
	 * processing, tools and help.
	 */
	public final JMenuBar createMenuBar() {
		ResourceMap resourceMap = HtyclientView.getView().getResourceMap();
		// isChinese is true whenever the view is not in foreign-language mode, and it gates the
		// entries below that are added only in that mode.
		boolean isChinese = !HtyclientView.getView().isForeignLanguages();
		
		ResourceBundle bundle = HtyclientView.getView().getResourceBundle();
		
		JMenuBar menuBar = new JMenuBar();

		// 文件
		JMenu menu = new JMenu();
		menu.setText(bundle.getString("Menu.file"));
		menu.setIcon(resourceMap.getIcon("file.icon"));
		menu.add(new JMenuItem(actionMap.get("open")));
		menu.add(new JMenuItem(actionMap.get("save")));
		menu.add(new JMenuItem(actionMap.get("saveAs")));
		
		// In foreign mode the file menu holds only open, save, saveAs, one separator and exit. In
		// Chinese mode it also gets mergeGoujian, printVeiw and print, each group set off by
		// separators.
		if (isChinese) {
			menu.addSeparator();
			menu.add(new JMenuItem(actionMap.get("mergeGoujian")));
		}
		
		menu.addSeparator();
		
		if (isChinese) {
			menu.add(new JMenuItem(actionMap.get("printVeiw")));
			menu.add(new JMenuItem(actionMap.get("print")));
			menu.addSeparator();
		}
		
		menu.add(new JMenuItem(actionMap.get("exit")));
		menuBar.add(menu);

		// 构件
		menu = new JMenu();
		menu.setText(bundle.getString("Menu.rebar"));
		menu.setIcon(resourceMap.getIcon("gjy.icon"));
		menu.add(new JMenuItem(actionMap.get("importGoujianFromHty")));
		menu.add(new JMenuItem(actionMap.get("importGoujianFromServer")));
		menu.add(new JMenuItem(actionMap.get("importGoujianFromPhone")));
		menu.addSeparator();
		menu.add(new JMenuItem(actionMap.get("updateGjy")));
		menuBar.add(menu);

		// 数据处理
		menu = new JMenu();
		menu.setText(bundle.getString("Menu.dataprocess"));
		menu.setIcon(resourceMap.getIcon("data.icon"));

		if (isChinese) {
			menu.add(new JMenuItem(actionMap.get("addGoujian")));
		}

		menu.add(new JMenuItem(actionMap.get("deleteGoujian")));
		menu.add(new JMenuItem(actionMap.get("restoreGoujian")));
		menu.add(new JMenuItem(actionMap.get("clearGoujian")));
		menu.addSeparator();
		menu.add(new JMenuItem(actionMap.get("addBaogao")));
		// The print preview action is added here in every mode, so in Chinese mode it appears in
		// both the file menu and this menu.
		menu.add(new JMenuItem(actionMap.get("printVeiw")));
		menu.add(new JMenuItem(actionMap.get("deleteBaogao")));
		menuBar.add(menu);

		// 图形处理
		menu = new JMenu();
		menu.setText(bundle.getString("Menu.imageprocess"));
		menu.setIcon(resourceMap.getIcon("image.icon"));
		menu.add(new JMenuItem(actionMap.get("paizhao")));
		menu.add(new JMenuItem(actionMap.get("fuwei")));
		
		// The chart-editing check item is added in foreign-language mode whatever the license, and
		// in Chinese mode only when LicenseManager reports isUpdateHtz.
		if (HtyclientView.getView().isForeignLanguages() || LicenseManager.getInstance().isUpdateHtz()) {
			editChartItem = new JCheckBoxMenuItem(actionMap.get("editChart"));
			menu.add(editChartItem);
		}
		
		menuBar.add(menu);

		// 工具
		menu = new JMenu();
		menu.setText(bundle.getString("Menu.tools"));
		menu.setIcon(resourceMap.getIcon("tools.icon"));
		menu.add(new JMenuItem(actionMap.get("company")));
		menu.add(new JMenuItem(actionMap.get("allowScope")));
		
		if (isChinese) {
			menu.addSeparator();
			menu.add(new JMenuItem(actionMap.get("reportSetting")));
		}
		
		menu.add(new JMenuItem(actionMap.get("setServerInfo")));
		menuBar.add(menu);

		// 帮助
		menu = new JMenu();
		menu.setText(bundle.getString("Menu.help"));
		menu.setIcon(resourceMap.getIcon("help.icon"));
		menu.add(new JMenuItem(actionMap.get("showAboutBox")));
		
		// The software update entry is left out whenever Gjyclient.updateDisabled is set.
		if (!Gjyclient.updateDisabled)
			menu.add(new JMenuItem(actionMap.get("updateSoft")));
		
		// The language submenu offers six language actions and is added only in foreign-language
		// mode.
		if (HtyclientView.getView().isForeignLanguages()) {
			JMenu langMenu = new JMenu(bundle.getString("Menu.Language"));
			langMenu.setIcon(resourceMap.getIcon("language.icon"));
			langMenu.add(new JMenuItem(actionMap.get("language_en")));
			langMenu.add(new JMenuItem(actionMap.get("language_ko")));
			langMenu.add(new JMenuItem(actionMap.get("language_es")));
			langMenu.add(new JMenuItem(actionMap.get("language_fr")));
			langMenu.add(new JMenuItem(actionMap.get("language_ar")));
			langMenu.add(new JMenuItem(actionMap.get("language_cn")));

			menu.add(langMenu);
		}
		
		menuBar.add(menu);
		
		return menuBar;
	}
	
	/**
	 * Every button is made the same way: the action's text is cleared so only an icon shows, and
	 * focusable is false so clicking a button does not move keyboard focus.
	 */
	public final JToolBar createToolBar() {
		boolean isChinese = !HtyclientView.getView().isForeignLanguages();
		JToolBar toolBar = new JToolBar();
		toolBar.setRollover(true);

		JButton button = new JButton(actionMap.get("open"));
		// The open, save, addGoujian, deleteGoujian, addBaogao and showAboutBox buttons take icons
		// from the ResourceMap. The other buttons keep whatever icon their action supplies.
		button.setIcon(HtyclientView.getView().getResourceMap().getIcon("open.icon"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);

		button = new JButton(actionMap.get("save"));
		button.setIcon(HtyclientView.getView().getResourceMap().getIcon("save.icon"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);
		
		toolBar.addSeparator();
		
		// In foreign mode the order is open, save, separator, importGoujianFromHty, separator,
		// deleteGoujian, separator, showAboutBox, exit. In Chinese mode print preview, print,
		// addGoujian and addBaogao are added, along with their separators.
		if (isChinese) {
			button = new JButton(actionMap.get("printVeiw"));
			button.setText("");
			button.setFocusable(false);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			toolBar.add(button);
			
			button = new JButton(actionMap.get("print"));
			button.setText("");
			button.setFocusable(false);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			toolBar.add(button);
			
			toolBar.addSeparator();
		}

		button = new JButton(actionMap.get("importGoujianFromHty"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);

		toolBar.addSeparator();

		if (isChinese) {
			button = new JButton(actionMap.get("addGoujian"));
			button.setIcon(HtyclientView.getView().getResourceMap().getIcon("addgoujian.icon"));
			button.setText("");
			button.setFocusable(false);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			toolBar.add(button);
		}

		button = new JButton(actionMap.get("deleteGoujian"));
		button.setIcon(HtyclientView.getView().getResourceMap().getIcon("deletegoujian.icon"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);

		toolBar.addSeparator();
		
		if (isChinese) {
			button = new JButton(actionMap.get("addBaogao"));
			button.setIcon(HtyclientView.getView().getResourceMap().getIcon("addbaogao.icon"));
			button.setText("");
			button.setFocusable(false);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			toolBar.add(button);
			
			toolBar.addSeparator();
		}

		button = new JButton(actionMap.get("showAboutBox"));
		button.setIcon(HtyclientView.getView().getResourceMap().getIcon("about.icon"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);

		button = new JButton(actionMap.get("exit"));
		button.setText("");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(button);

		// 帮助按钮只创建，不加入工具栏
		button = new JButton();
		button.setText("帮助");
		button.setFocusable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		
		return toolBar;
	}
	
}
