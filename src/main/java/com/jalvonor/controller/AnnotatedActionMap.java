/*
 * Builds a Swing ActionMap from the target's methods that carry the application framework's Action
 * annotation, wrapping each one in an AnnotatedAction keyed by name. It then reflectively gives
 * the target an ActionPropertyListener bound to this map.
 */
package com.jalvonor.controller;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.ActionMap;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.application.Action;

/**
 * 自定义ActionMap类，从target.Action标注的方法注册动作
 * 
 */
public final class AnnotatedActionMap extends ActionMap {
	private Object target;

	public AnnotatedActionMap(Object target, ResourceBundle bundle) {
		this.target = target;
		registerActions(bundle);
		try {
			// Targets without a public addPropertyChangeListener(PropertyChangeListener) throw
			// here; the exception is only printed, and the registered actions remain usable.
			Method method = target.getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class);
			method.invoke(target, new ActionPropertyListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从target类中搜索标注有action的方法并注册到action集合中
	 * 
	 * @param bundle
	 */
	private void registerActions(ResourceBundle bundle) {
		Method[] methods = target.getClass().getDeclaredMethods();
		for (Method method : methods) {
			Action action = method.getAnnotation(Action.class);
			if (action != null) {
				String enabledProperty = action.enabledProperty();
				String selectedProperty = action.selectedProperty();
				String name = action.name();
				// A blank annotation name falls back to the method name, so an unnamed save()
				// registers as "save".
				if (StringUtils.isBlank(name))
					name = method.getName();
				AnnotatedAction anno = new AnnotatedAction(bundle, name, method, target, enabledProperty,
						selectedProperty);
				get(name);
				put(name, anno);
			}
		}
	}
}
