/*
 * Collects the menu and toolbar handlers into one bean whose @Action methods the application
 * framework wraps in a single shared ActionMap. Other code switches the can… flags through their
 * setters, which fire property changes so that actions bound by enabledProperty follow them.
 * Handlers for selected items read ids from ClientUtils.getCurrentContext() as an Integer[],
 * update GoujianRegistry or BaogaoRegistry, and then refresh MenuTree in that order. The print,
 * preview and export actions return Task objects, which the framework runs in the background.
 */
package com.jalvonor.controller;

import com.ralrevia.chart.ChartView;
import com.ralrevia.chart.DataPoint;
import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.FileChooserUtil;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.MenuTree;
import com.jalvonor.view.AboutDialog;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdesktop.application.AbstractBean;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

import unnamed.AddGoujianDialog;
import unnamed.AllowScopeController;
import unnamed.BaogaoRegistry;
import unnamed.CloudImportController;
import unnamed.PhoneImportController;
import unnamed.DingzhiDialogController;
import unnamed.GoujianImportController;
import unnamed.GoujianRegistry;
import unnamed.ReportSettingController;
import unnamed.SetServerController;
import unnamed.UpdateController;
import unnamed.UpdatePasswordController;
import unnamed.UpdateSoftController;

public class Actions extends AbstractBean {

	/**
	 * Built once, on first use, by getActionMap and then shared by every caller.
	 */
	private static ActionMap actionMap = null;

	public static ActionMap getActionMap() {
		// Checked without locking: the first call creates one Actions instance, and every action
		// in the map calls methods on that instance.
		if (actionMap == null) {
			actionMap = Application.getInstance(Gjyclient.class).getContext().getActionMap(Actions.class,
					new Actions());
		}
		return actionMap;
	}

	private AboutDialog aboutBox = null;// 关于界面

	@Action
	public void showAboutBox() {
		// The dialog is built once and kept, so later calls show the same window and do not load
		// the logo again.
		if (aboutBox == null) {
			JFrame mainFrame = Gjyclient.getInstance().getMainFrame();
			aboutBox = new AboutDialog(mainFrame, true);
			aboutBox.setTitle(HtyclientView.getView().getResource("about.title"));

			// The logo file name comes from the about.logo resource and is resolved under the
			// package's resources folder, so a missing file yields a null URL at this point.
			ImageIcon icon = new ImageIcon(getClass()
					.getResource("/com/jalvonor/resources/" + HtyclientView.getView().getResource("about.logo")));

			aboutBox.getLogoLabel().setIcon(icon);
			aboutBox.setLocationRelativeTo(mainFrame);
		}
		Gjyclient.getInstance().show(aboutBox);
	}

	@Action
	public void language_en() {
		language("en");
	}

	@Action
	public void language_ar() {
		language("ar");
	}

	@Action
	public void language_es() {
		language("es");
	}

	@Action
	public void language_fr() {
		language("fr");
	}

	@Action
	public void language_ko() {
		language("ko");
	}

	@Action
	public void language_cn() {
		language("cn");
	}

	private void language(String langCode) {
		// Only the stored preference changes; nothing here reloads the texts that are already
		// shown.
		LocalStore.putPref("language", langCode);// 更新语言配置
		// 弹出提示修改语言成功
		ClientUtils.showInfo(HtyclientView.getView().getResourceBundle().getString("common.language_changed_success"));
	}

	@Action
	public void exit() {
		HtyclientView.getView().getApplication().quit(null);
	}

	// 添加构建
	private boolean canAddGoujian;

	public boolean isCanAddGoujian() {
		return canAddGoujian;
	}

	public void setCanAddGoujian(boolean canAddGoujian) {
		this.canAddGoujian = canAddGoujian;
	}

	@Action
	public void addGoujian() {
		new AddGoujianDialog();
	}

	// 导出构件
	private boolean canExportGoujian;

	public boolean isCanExportGoujian() {
		return canExportGoujian;
	}

	public void setCanExportGoujian(boolean canExportGoujian) {
		// Each bound setter reads the old value, stores the new one and fires a change; the
		// framework re-evaluates the enabled state of actions whose enabledProperty has this name,
		// and no event is sent when the value is unchanged.
		boolean oldValue = this.isCanExportGoujian();
		this.canExportGoujian = canExportGoujian;
		firePropertyChange("canExportGoujian", oldValue, this.isCanExportGoujian());
	}

	/**
	 * The returned task is started by the framework, so the export runs off the event thread.
	 */
	@Action(enabledProperty = "canExportGoujian")
	public Task exportGoujian() {
		return new ExportXlsxTask();
	}

	// 删除构件
	private boolean canDeleteGoujian;

	public boolean isCanDeleteGoujian() {
		return canDeleteGoujian;
	}

	public void setCanDeleteGoujian(boolean canDeleteGoujian) {
		boolean oldValue = this.isCanDeleteGoujian();
		this.canDeleteGoujian = canDeleteGoujian;
		firePropertyChange("canDeleteGoujian", oldValue, this.isCanDeleteGoujian());
	}

	@Action(enabledProperty = "canDeleteGoujian")
	public void deleteGoujian() {
		String msg = HtyclientView.getView().getResource("common.delete.confirm");
		int choice = ClientUtils.showConfirm(msg);
		if (choice != JOptionPane.OK_OPTION)
			return;

		List<Integer> ids = new ArrayList<>();
		// When the context is not an Integer[], ids stays empty and only the menu refresh below
		// runs.
		if (ClientUtils.getCurrentContext() instanceof Integer[]) {
			Integer[] gids = (Integer[]) ClientUtils.getCurrentContext();
			// This first pass only checks for references, so one referenced id stops the whole
			// deletion before anything is marked: with ids [3, 5] and 5 used by a report, neither
			// id is touched.
			for (int i = 0; i < gids.length; i++) {
				BaogaoObject bo = BaogaoRegistry.getInstance().findByGoujian(gids[i]);
				if (bo != null) {
					msg = HtyclientView.getView().getResource("common.delete.reference", bo.getBaogaobianhao());
					ClientUtils.showInfo(msg);
					return;
				}
			}
			// These ids are marked as deleted rather than removed, which lets restoreGoujian bring
			// them back; clearGoujian removes them for good.
			for (int i = 0; i < gids.length; i++) {
				GoujianRegistry.getInstance().markDeleted(gids[i]);
				ids.add(gids[i]);
			}
		}

		// 更新构件菜单
		MenuTree.getInstance().removeGoujianNodes(ids);
		// Runs after the nodes are removed so the menus reflect the new tree.
		MenuTree.getInstance().refreshMenus();
	}

	// 永久清除构件
	private boolean canClearGoujian;

	public boolean isCanClearGoujian() {
		return canClearGoujian;
	}

	public void setCanClearGoujian(boolean canClearGoujian) {
		boolean oldValue = this.isCanClearGoujian();
		this.canClearGoujian = canClearGoujian;
		firePropertyChange("canClearGoujian", oldValue, this.isCanClearGoujian());
	}

	@Action(enabledProperty = "canClearGoujian")
	public void clearGoujian() {
		String msg = HtyclientView.getView().getResource("common.delete.permanently.confirm");
		int choice = ClientUtils.showConfirm(msg);
		if (choice != JOptionPane.OK_OPTION)
			return;

		// No report-reference check is made here, unlike deleteGoujian; each id is removed from
		// the registry outright.
		if (ClientUtils.getCurrentContext() instanceof Integer[]) {
			Integer[] gids = (Integer[]) ClientUtils.getCurrentContext();
			for (int i = 0; i < gids.length; i++) {
				GoujianRegistry.getInstance().removeById(gids[i]);
			}
		}

		// 更新构件菜单
		MenuTree.getInstance().refreshMenus();
		// Selecting the deleted root after the refresh keeps the view on the list the items were
		// cleared from.
		MenuTree.getInstance().selectDeletedRoot();
	}

	private boolean canRestoreGoujian;

	public boolean isCanRestoreGoujian() {
		return canRestoreGoujian;
	}

	public void setCanRestoreGoujian(boolean canRestoreGoujian) {
		boolean oldValue = this.isCanRestoreGoujian();
		this.canRestoreGoujian = canRestoreGoujian;
		firePropertyChange("canRestoreGoujian", oldValue, this.isCanRestoreGoujian());
	}

	@Action(enabledProperty = "canRestoreGoujian")
	public void restoreGoujian() {
		GoujianObject go = null;

		// No confirmation is asked; each restored object is put back into the tree one at a time,
		// and the tree refreshes only when the context held ids.
		if (ClientUtils.getCurrentContext() instanceof Integer[]) {
			Integer[] gids = (Integer[]) ClientUtils.getCurrentContext();
			for (Integer id : gids) {
				go = GoujianRegistry.getInstance().restoreById(id);
				MenuTree.getInstance().addGoujianNode(go);
			}
			MenuTree.getInstance().refreshMenus();
			MenuTree.getInstance().selectDeletedRoot();
		}
	}

	private boolean canMergeGoujian;

	public boolean isCanMergeGoujian() {
		return canMergeGoujian;
	}

	public void setCanMergeGoujian(boolean canMerge) {
		boolean oldValue = this.isCanMergeGoujian();
		this.canMergeGoujian = canMerge;
		firePropertyChange("canMergeGoujian", oldValue, this.isCanMergeGoujian());
	}

	@Action(enabledProperty = "canMergeGoujian")
	public void mergeGoujian() {
		FileChooserUtil.mergeFile();
	}

	// 构件拍照
	private boolean canPaizhao = false;

	public boolean isCanPaizhao() {
		return canPaizhao;
	}

	public void setCanPaizhao(boolean canPaizhao) {
		boolean oldValue = this.isCanPaizhao();
		this.canPaizhao = canPaizhao;
		firePropertyChange("canPaizhao", oldValue, this.isCanPaizhao());
	}

	@Action(enabledProperty = "canPaizhao")
	public void paizhao() {
		ChartView.getInstance().capture();
	}

	// 编辑图表 选择
	private boolean canEditChart = false;

	public boolean isCanEditChart() {
		return canEditChart;
	}

	public void setCanEditChart(boolean canEditChart) {
		boolean oldValue = this.isCanEditChart();
		this.canEditChart = canEditChart;
		firePropertyChange("canEditChart", oldValue, this.isCanEditChart());
	}

	private boolean editChatSelected = false;
	
	public void setEditChatSelected(boolean selected) {
		// The selection is copied into the static DataPoint.enabled flag before the change is
		// fired, so that flag and this property change together.
		DataPoint.enabled = selected;
		boolean oldValue = this.isEditChatSelected();
		this.editChatSelected = selected;
		firePropertyChange("editChatSelected", oldValue, this.isEditChatSelected());
	}
	
	public boolean isEditChatSelected() {
		return this.editChatSelected;
	}

	@Action(selectedProperty = "editChatSelected", enabledProperty = "canEditChart")
	public void editChart(ActionEvent event) {
		// Assumes the action is fired from a check box menu item; any other event source causes a
		// ClassCastException here.
		JCheckBoxMenuItem checkItem = (JCheckBoxMenuItem) event.getSource();
		javax.swing.Action action = checkItem.getAction();

		DataPoint.enabled = checkItem.isSelected();
		// Going through the setter fires editChatSelected, which keeps the action's selected
		// state, bound by selectedProperty, in step with the item.
		this.setEditChatSelected(checkItem.isSelected());

		// The NAME is changed on the shared action, so every component using this action shows the
		// toggled label.
		if (checkItem.isSelected()) {
			action.putValue(javax.swing.Action.NAME, HtyclientView.getView().getResource("cancelEditChart.Action.text"));
		} else {
			action.putValue(javax.swing.Action.NAME, HtyclientView.getView().getResource("editChart.Action.text"));
		}
	}

	// 复位
	private boolean canFuwei = false;

	public boolean isCanFuwei() {
		return canFuwei;
	}

	public void setCanFuwei(boolean canFuwei) {
		boolean oldValue = this.isCanFuwei();
		this.canFuwei = canFuwei;
		firePropertyChange("canFuwei", oldValue, this.isCanFuwei());
	}

	@Action(enabledProperty = "canFuwei")
	public void fuwei() {
		ChartView.getInstance().resetView();
	}

	// 导入
	private boolean canImportGoujianFromHty;

	public boolean isCanImportGoujianFromHty() {
		return canImportGoujianFromHty;
	}

	public void setCanImportGoujianFromHty(boolean canImportGoujianFromHty) {
		boolean oldValue = this.isCanImportGoujianFromHty();
		this.canImportGoujianFromHty = canImportGoujianFromHty;
		firePropertyChange("canImportGoujianFromHty", oldValue, this.isCanImportGoujianFromHty());
	}

	@Action
	public void updateGjy() {
		new UpdateController();
	}

	@Action
	public void importGoujianFromHty() {
		new GoujianImportController();
	}
	
	@Action
	public void importGoujianFromPhone() {
		new PhoneImportController();
	}

	// 添加报告
	private boolean canAddBaogao;

	public boolean isCanAddBaogao() {
		return canAddBaogao;
	}

	public void setCanAddBaogao(boolean canAddBaogao) {
		boolean oldValue = this.isCanAddBaogao();
		this.canAddBaogao = canAddBaogao;
		firePropertyChange("canAddBaogao", oldValue, this.isCanAddBaogao());
	}

	@Action(enabledProperty = "canAddBaogao")
	public void addBaogao() {
		BaogaoObject bo = new BaogaoObject();
		// The new report is registered before its tree node is added, and the menus are refreshed
		// last.
		BaogaoRegistry.getInstance().add(bo);
		MenuTree.getInstance().addBaogaoNode(bo, true);
		MenuTree.getInstance().refreshMenus();
	}

	// 删除报告
	private boolean canDeleteBaogao;

	public boolean isCanDeleteBaogao() {
		return canDeleteBaogao;
	}

	public void setCanDeleteBaogao(boolean canDeleteBaogao) {
		boolean oldValue = this.isCanDeleteBaogao();
		this.canDeleteBaogao = canDeleteBaogao;
		firePropertyChange("canDeleteBaogao", oldValue, this.isCanDeleteBaogao());
	}

	@Action(enabledProperty = "canDeleteBaogao")
	public void deleteBaogao() {
		String msg = HtyclientView.getView().getResource("common.delete.confirm");
		int choice = ClientUtils.showConfirm(msg);
		if (choice != JOptionPane.OK_OPTION)
			return;

		// Each id is removed from both the registry and the tree; the refresh and root selection
		// below run even when the context held no ids.
		if (ClientUtils.getCurrentContext() instanceof Integer[]) {
			Integer[] ids = (Integer[]) ClientUtils.getCurrentContext();
			for (Integer id : ids) {
				BaogaoRegistry.getInstance().removeById(id);
				MenuTree.getInstance().removeBaogaoNode(id);
			}
		}

		MenuTree.getInstance().refreshMenus();
		MenuTree.getInstance().selectBaogaoRoot();
	}

	// 打印预览
	private boolean canPrintVeiw = false;

	public boolean isCanPrintVeiw() {
		return canPrintVeiw;
	}

	public void setCanPrintVeiw(boolean canPrintVeiw) {
		boolean oldValue = this.isCanPrintVeiw();
		this.canPrintVeiw = canPrintVeiw;
		firePropertyChange("canPrintVeiw", oldValue, this.isCanPrintVeiw());
	}

	/**
	 * Printing and preview share the canPrintVeiw flag, and both block the whole application while
	 * their task runs.
	 */
	@Action(enabledProperty = "canPrintVeiw", block = Task.BlockingScope.APPLICATION)
	public Task print() {
		return new PrintReportTask();
	}

	@Action(enabledProperty = "canPrintVeiw", block = Task.BlockingScope.APPLICATION)
	public Task printVeiw() {
		// 开启后台线程生成报告
		return new GenerateAndViewTask();
	}

	@Action
	public void importGoujianFromServer() {
		new CloudImportController();
	}

	@Action
	public void setServerInfo() {
		new SetServerController();
	}

	@Action
	public void company() {
		new DingzhiDialogController();
	}

	@Action
	public void updatePwd() {
		new UpdatePasswordController();
	}

	@Action
	public void reportSetting() {
		new ReportSettingController();
	}

	private boolean canOpen = false;

	public boolean isCanOpen() {
		return canOpen;
	}

	public void setCanOpen(boolean canOpen) {
		boolean oldValue = this.isCanOpen();
		this.canOpen = canOpen;
		firePropertyChange("canOpen", oldValue, this.isCanOpen());
	}

	@Action
	public void open() {
		FileChooserUtil.openFile(null);
	}

	// 保存始终可用
	public boolean isCanSave() {
		// Fixed at true, so the save action is always enabled.
		return true;
	}

	public void setCanSave(boolean canSave) {
		// The argument is ignored and the old and new values are equal, so no listener is
		// notified.
		firePropertyChange("canSave", this.isCanSave(), this.isCanSave());
	}

	@Action(enabledProperty = "canSave")
	public void save() {
		FileChooserUtil.saveProjectInteractive();
	}

	private boolean canSaveAs = false;

	public boolean isCanSaveAs() {
		return canSaveAs;
	}

	public void setCanSaveAs(boolean canSaveAs) {
		boolean oldValue = this.isCanSaveAs();
		this.canSaveAs = canSaveAs;
		firePropertyChange("canSaveAs", oldValue, this.isCanSaveAs());
	}

	@Action
	public void saveAs() {
		// Stops before the file dialog when there are no items, whether the list is null or empty.
		if (GoujianRegistry.getInstance().getItems() == null
				|| GoujianRegistry.getInstance().getItems().size() == 0) {
			ClientUtils.showError(HtyclientView.getView().getResource("common.save.error.empty"));
			return;
		}

		try {
			// saveAs returns true only when a file was written; currentFile is read afterwards, so
			// this relies on saveAs having set it.
			boolean done = FileChooserUtil.saveAs();

			if (done) {
				MenuTree.getInstance().updateWljMenu(FileChooserUtil.currentFile.getName());
				ClientUtils.showInfo(HtyclientView.getView().getResource("common.save.success"));
			}
		} catch (IOException e) {
			// Only IOException is caught here; its message is appended to a fixed prefix.
			ClientUtils.showError("ERROR：" + e.getMessage());
		}
	}

	@Action
	public void updateSoft() {
		new UpdateSoftController();
	}
	
	@Action
	public void allowScope() {
		new AllowScopeController();
	}
	
}
