/*
 * Exposes the company-information panel through a lazily created single instance.
 */
package com.jalvonor.controller;

import com.ralrevia.view.DanweixinxiPanel;
import com.jalvonor.object.DanweixinxiObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;

import javax.swing.JComponent;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * 单位信息Controller
 * 
 */
public final class DanweixinxiController extends BaseController {
	private DanweixinxiPanel panel = null;
	private static DanweixinxiController instance = null;
	private BindingGroup bindingGroup;

	/**
	 * @return the instance
	 */
	public static DanweixinxiController getInstance() {
		// Each call reloads the company info from LocalStore, unbinds the previous binding group
		// and binds the panel to the fresh object, so the panel shows the stored info as of the
		// latest call.
		if (instance == null)
			instance = new DanweixinxiController();
		DanweixinxiObject info = LocalStore.getCompanyInfo();
		if (instance.bindingGroup != null)
			instance.bindingGroup.unbind();
		instance.bindingGroup = ClientUtils.bindContainer(info, instance.panel);
		return instance;
	}

	private DanweixinxiController() {
		this.panel = new DanweixinxiPanel();
	}

	@Override
	public final JComponent getComponent() {
		return this.panel;
	}

	@Override
	protected final void reset() {
	}
}
