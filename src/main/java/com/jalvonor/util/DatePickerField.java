/*
 * A read-only date text field that opens a JCalendarPopup when the mouse is released over it,
 * seeded with the field's current yyyy-MM-dd text. The field registers itself as a listener on
 * that popup, writes any chosen Date back as yyyy-MM-dd text, and fires "valueChanged" with the
 * old and new text.
 */
package com.jalvonor.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;

public final class DatePickerField extends JFormattedTextField implements MouseListener, PropertyChangeListener {
	private String popupType = "date";

	public DatePickerField() {
		this.addMouseListener(this);
		// With editing off, the text changes only through a date picked in the popup.
		this.setEditable(false);
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		String text = this.getText();
		Date d = null;
		// Null or empty text opens the popup with no date; text that fails to parse prints a stack
		// trace and also leaves d null.
		if (text != null && !"".equals(text)) {
			try {
				SimpleDateFormat inputFormate = new SimpleDateFormat("yyyy-MM-dd");
				d = inputFormate.parse(text);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		} else {
			d = null;
		}
		JCalendarPopup chooser = JCalendarPopup.createCalendarPopup(popupType, d, DatePickerField.this, "zh");
		// Each mouse release creates a new popup and subscribes this field to it.
		chooser.addPropertyChangeListener(this);
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e) {
		// Property changes whose new value is not a Date are ignored.
		if ((e.getNewValue() instanceof Date)) {
			Calendar date = Calendar.getInstance();
			date.setTime((Date) e.getNewValue());
			date.set(Calendar.SECOND, 0);
			// The old text is captured before setText so the "valueChanged" event carries both the
			// previous and the new text.
			String text = getText();
			SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
			this.setText(formate.format(date.getTime()));
			firePropertyChange("valueChanged", text, getText());
		}
	}
}
