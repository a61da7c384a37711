/*
 * Swing action that commits the linked IntCellEditor's text field and fires its action event, but
 * only when validate() returns true.
 */
package com.jalvonor.util;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

final class IntCheckAction extends AbstractAction
{
    private IntCellEditor editor;

    IntCheckAction(IntCellEditor editor)
    {
	this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
	if (this.editor.validate()) {
	    try {
		// If commitEdit throws ParseException, postActionEvent is skipped and no event fires.
		this.editor.textField.commitEdit();
		this.editor.textField.postActionEvent();
	    } catch (ParseException localParseException) {
	    }
	}
    }
}
