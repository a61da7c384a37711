/*
 * Swing action for a SignedIntCellEditor that commits its text field's value and posts the field's
 * action event, only once validate() returns true.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

final class SignedIntCheckAction extends AbstractAction
{
    private SignedIntCellEditor editor;

    SignedIntCheckAction(SignedIntCellEditor editor)
    {
	this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
	if (this.editor.validate()) {
	    try {
		// A ParseException from commitEdit skips postActionEvent, so nothing is posted.
		this.editor.textField.commitEdit();
		this.editor.textField.postActionEvent();
	    } catch (ParseException localParseException) {
	    }
	}
    }
}
