/*
 * Records the current value of an input control in RecentItemStore when the control loses focus or
 * its item state changes. Only components that carry a "SAVE_KEY" client property are recorded,
 * and that property's value is the key passed to addRecent.
 */
package com.jalvonor.controller;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import unnamed.RecentItemStore;

/**
 * 保存输入控件内容的监听器
 *
 */
public class FieldSaveListener implements FocusListener, ItemListener {

	static {
		Logger.getLogger(FieldSaveListener.class);
	}
	
	@Override
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Takes the text of a JTextComponent, or the toString of a JComboBox's selected item, and
	 * stores it under the component's SAVE_KEY. Sources that are not JComponents are ignored.
	 */
	private static void saveComponentValue(Object evtSource) {
		if (evtSource instanceof JComponent) {
			JComponent selectedComponent = (JComponent) evtSource;
			Object clientProperty = selectedComponent.getClientProperty("SAVE_KEY");

			if (clientProperty == null) {
				return;
			}

			String saveKey = (String) clientProperty;
			String selectedText = null;
			if (selectedComponent instanceof JTextComponent) {
				selectedText = ((JTextComponent) selectedComponent).getText();
			} else if (selectedComponent instanceof JComboBox) {
				Object selectedItem = ((JComboBox) selectedComponent).getSelectedItem();
				if (selectedItem == null) {
					// An empty combo box selection records nothing.
					return;
				}
				selectedText = selectedItem.toString();
			}

			RecentItemStore.getInstance().addRecent(saveKey, selectedText);
		}
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		saveComponentValue(e.getSource());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		saveComponentValue(e.getSource());
	}

}
