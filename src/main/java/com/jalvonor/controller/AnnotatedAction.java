/*
 * Swing action bound by reflection to a method on a target object. The constructor takes text,
 * tooltip and icon from a resource bundle under "<name>.Action.*" keys. It also reads the initial
 * enabled and selected state from the target's is<Property> getters. After that, updateState()
 * applies new values from property-change events. actionPerformed() invokes the method and runs
 * any returned Task through the main view's task service.
 */
package com.jalvonor.controller;

import com.jalvonor.HtyclientView;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.application.Task;

/**
 * 由Action标注的方法生成的动作，文字和图标取自资源文件
 *
 */
public class AnnotatedAction extends AbstractAction {
	private final Method method;
	private final Object target;
	private final String enabledProperty;
	private final String selectedProperty;

	public AnnotatedAction(ResourceBundle bundle, String name, Method method, Object target, String enabledProperty,
			String selectedProperty) {
		// The text key is required: getString throws MissingResourceException when it is absent,
		// whereas the tooltip and icon keys are optional.
		super(bundle.getString(name + ".Action.text"));
		this.method = method;
		this.target = target;
		this.enabledProperty = enabledProperty;
		this.selectedProperty = selectedProperty;
		putValue(ACTION_COMMAND_KEY, name);
		if (bundle.containsKey(name + ".Action.shortDescription")) {
			putValue(SHORT_DESCRIPTION, bundle.getString(name + ".Action.shortDescription"));
		}
		if (bundle.containsKey(name + ".Action.icon")) {
			// The icon name is resolved under /com/jalvonor/resources/ on the class path; if no
			// resource is found, the action simply has no icon.
			URL url = getClass().getResource("/com/jalvonor/resources/" + bundle.getString(name + ".Action.icon"));
			if (url != null) {
				putValue(SMALL_ICON, new ImageIcon(url));
			}
		}
		if (StringUtils.isNotBlank(enabledProperty)) {
			// Any value other than Boolean.TRUE disables the action, including the null from a
			// failed lookup.
			setEnabled(Boolean.TRUE.equals(readProperty(enabledProperty)));
		}
		if (StringUtils.isNotBlank(selectedProperty)) {
			putValue(SELECTED_KEY, readProperty(selectedProperty));
		}
	}

	/**
	 * Calls the target's public is<Property>() with the property capitalised, e.g. "connected"
	 * becomes isConnected(). Any failure, such as no such method or an exception inside it, yields
	 * null.
	 */
	private Object readProperty(String property) {
		try {
			return target.getClass().getMethod("is" + StringUtils.capitalize(property)).invoke(target);
		} catch (Exception e) {
			return null;
		}
	}

	public String getEnabledProperty() {
		return enabledProperty;
	}

	public String getSelectedProperty() {
		return selectedProperty;
	}

	/**
	 * which picks the state to change, "enabled" or "selected"; any other value leaves the action
	 * unchanged.
	 */
	public void updateState(PropertyChangeEvent e, String which) {
		if ("enabled".equals(which)) {
			setEnabled(Boolean.TRUE.equals(e.getNewValue()));
		} else if ("selected".equals(which)) {
			putValue(SELECTED_KEY, e.getNewValue());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A method with exactly one parameter receives the ActionEvent; any other method is
			// called with no arguments.
			Object result = method.getParameterCount() == 1 ? method.invoke(target, e) : method.invoke(target);
			if (result instanceof Task) {
				HtyclientView.getView().getContext().getTaskService().execute((Task<?, ?>) result);
			}
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex.getCause());
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}
}
