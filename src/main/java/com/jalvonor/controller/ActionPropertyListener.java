/*
 * Pushes property changes into annotated actions: each change walks every key of the owner map and
 * updates the enabled or selected state of each AnnotatedAction that names the changed property.
 */
package com.jalvonor.controller;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

final class ActionPropertyListener implements PropertyChangeListener {
	private AnnotatedActionMap owner;

	ActionPropertyListener(AnnotatedActionMap owner) {
		this.owner = owner;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getPropertyName();
		Object[] keys = owner.keys();
		if (keys != null) {
			for (Object key : keys) {
				Action action = owner.get(key);
				if (action instanceof AnnotatedAction) {
					AnnotatedAction annotated = (AnnotatedAction) action;
					// Enabled is checked first, so a property named for both states updates only
					// enabled.
					if (propertyName.equals(annotated.getEnabledProperty())) {
						annotated.updateState(event, "enabled");
					} else if (propertyName.equals(annotated.getSelectedProperty())) {
						annotated.updateState(event, "selected");
					}
				}
			}
		}
	}
}
