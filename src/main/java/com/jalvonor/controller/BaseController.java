/*
 * Defines overridable lifecycle hooks for a screen: getComponent falls through getPanel to
 * getView, which returns null unless overridden, and deactivate falls through close to dispose.
 * initialize fills the view's combo boxes from stored recent-item lists, matching each stored key
 * to a getter on the component's class.
 */
package com.jalvonor.controller;

import java.lang.reflect.Method;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvonor.util.ClientUtils;

import unnamed.RecentItemStore;

/**
 * @ClassName: BaseController
 * @Description: 基础Controller，定义了界面以及界面激活的基本流程
 * 
 */
public abstract class BaseController {
	public JComponent getComponent() {
		return getPanel();
	}

	public JComponent getPanel() {
		return getView();
	}

	public JComponent getView() {
		return null;
	}

	public void deactivate() {
		close();
	}

	public void close() {
		dispose();
	}

	public void dispose() {
	}

	protected void reset() {
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void initTable() {
	}

	protected void initComponents() {
	}

	protected void initialize() {
		populateComboBoxes();
	}

	public void onActivate() {
	}

	/**
	 * 根据保存的数据对界面中对应的ComboBox填充值
	 */
	protected void populateComboBoxes() {
		RecentItemStore.getInstance();
		JSONObject recentItemData = RecentItemStore.getData();
		Iterator iterator = recentItemData.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			// Any exception for one key, such as a failed reflective lookup or call, is swallowed
			// so the other keys still load.
			try {
				Method getter = ClientUtils.findGetter(key, getComponent().getClass());
				Object combo = getter.invoke(getComponent());
				if (combo instanceof JComboBox) {
					JComboBox comboBox = (JComboBox) combo;
					DefaultComboBoxModel model = new DefaultComboBoxModel();
					JSONArray jsonArray = recentItemData.getJSONArray(key);
					// The array is read from last to first, so a stored [a, b, c] shows in the
					// combo box as c, b, a.
					int i = jsonArray.length() - 1;
					for (; i >= 0; i--) {
						String item = jsonArray.getString(i);
						model.addElement(item);
					}
					comboBox.setModel(model);
				}
			} catch (Exception e) {
			}
		}
	}
}
