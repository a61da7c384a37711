/*
 * Edits a table cell as free text and accepts it only when the trimmed text is non-empty, passes
 * StringUtil.isNumeric and is at most two characters long. Save and Upload on the controller's
 * dialog are disabled while a selected cell is edited or a check fails. They are enabled again
 * when a check passes or the value is read. Enter triggers IntCheckAction, and stopCellEditing
 * runs the same validate before the table may end the edit.
 */
package com.jalvonor.util;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import unnamed.AllowScopeController;

public final class IntCellEditor extends DefaultCellEditor
{
    /**
     * The editing methods and validate dereference this, so it must be non-null before an edit
     * begins.
     */
    private AllowScopeController controller = null;

    JFormattedTextField textField;

    public IntCellEditor(AllowScopeController controller)
    {
	super(new JFormattedTextField());
	this.controller = controller;

	textField = ((JFormattedTextField) getComponent());
	DefaultFormatterFactory factory = new DefaultFormatterFactory(
		new DefaultFormatter());

	textField.setFormatterFactory(factory);
	textField.setHorizontalAlignment(SwingConstants.LEFT);
	// PERSIST keeps the typed text when focus leaves, so a rejected entry stays visible for
	// correction.
	textField.setFocusLostBehavior(JFormattedTextField.PERSIST);

	textField.getInputMap().put(
		KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");

	textField.getActionMap().put("check",
		new IntCheckAction(this));
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table,
	    Object value, boolean isSelected, int row, int column)
    {
	if (isSelected) {
	    this.controller.getDialog().getSaveButton().setEnabled(false);
	    this.controller.getDialog().getUploadButton().setEnabled(false);
	}
	JFormattedTextField f = (JFormattedTextField) super
		.getTableCellEditorComponent(table, value, isSelected, row,
			column);
	f.setValue(value);
	return f;
    }

    @Override
    public final boolean stopCellEditing()
    {
	JFormattedTextField f = (JFormattedTextField) getComponent();
	// Returning false keeps the table editing, so an invalid value cannot leave the cell. A
	// ParseException from commitEdit is ignored and the edit still stops.
	if (validate()) {
	    try {
		f.commitEdit();
		this.controller.getDialog().getSaveButton().setEnabled(true);
		this.controller.getDialog().getUploadButton().setEnabled(true);
	    } catch (ParseException localParseException) {
	    }
	    return super.stopCellEditing();
	}
	return false;
    }

    @Override
    public final Object getCellEditorValue()
    {
	this.controller.getDialog().getSaveButton().setEnabled(true);
	this.controller.getDialog().getUploadButton().setEnabled(true);
	JFormattedTextField textField = (JFormattedTextField) getComponent();
	// The raw, untrimmed text is what the table stores, so " 7" reaches the model with its space
	// and readers must trim.
	return textField.getText();
    }

    /**
     * Each failing check beeps, shows a message, refocuses the field and disables both buttons.
     * Each passed check re-enables them, so the final state follows the last check reached.
     */
    final boolean validate()
    {
	JFormattedTextField textField = (JFormattedTextField) getComponent();
	if ("".equals(textField.getText().trim())) {
	    Toolkit.getDefaultToolkit().beep();
	    ClientUtils.showInfo("值不能为空！");
	    textField.requestFocusInWindow();
	    this.controller.getDialog().getSaveButton().setEnabled(false);
	    this.controller.getDialog().getUploadButton().setEnabled(false);
	    return false;
	}
	this.controller.getDialog().getSaveButton().setEnabled(true);
	this.controller.getDialog().getUploadButton().setEnabled(true);

	if (!StringUtil.isNumeric(textField.getText().trim())) {
	    Toolkit.getDefaultToolkit().beep();
	    ClientUtils.showInfo("值只能为正整数！");
	    textField.requestFocusInWindow();
	    this.controller.getDialog().getSaveButton().setEnabled(false);
	    this.controller.getDialog().getUploadButton().setEnabled(false);
	    return false;
	}
	this.controller.getDialog().getSaveButton().setEnabled(true);
	this.controller.getDialog().getUploadButton().setEnabled(true);

	// Length counts characters of the trimmed text: "07" passes, "100" fails.
	if (textField.getText().trim().length() > 2) {
	    Toolkit.getDefaultToolkit().beep();
	    ClientUtils.showInfo("值只能为两位数！");
	    textField.requestFocusInWindow();
	    this.controller.getDialog().getSaveButton().setEnabled(false);
	    this.controller.getDialog().getUploadButton().setEnabled(false);
	    return false;
	}
	this.controller.getDialog().getSaveButton().setEnabled(true);
	this.controller.getDialog().getUploadButton().setEnabled(true);
	return true;
    }
}
