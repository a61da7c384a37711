package com.jalvonor.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;

/** The document class that filters non-digits. */
final class DigitDocument extends PlainDocument {
	
	/** Text field whose text is checked. */
	private RangeTextField textField;
	
	/** Text field holding the limits. */
	private RangeTextField owner;

	/** @param owner field holding the limits.
	 * @param textField field whose text is checked. */
	public DigitDocument(final RangeTextField owner,
		final RangeTextField textField) {
		super();
		this.owner = owner;
		this.textField = textField;
	}

	@Override
	@SneakyThrows
	public final void insertString(final int offset, final String str,
		final AttributeSet a) {
		// Null, empty or whitespace-only text is ignored silently, without a beep.
		if (StringUtils.isBlank(str))
			return;
		final char[] chars = str.toCharArray();
		final char[] newChars = new char[chars.length];
		int j = 0;
		for (int i = 0; i < newChars.length; i++) {
			// One non-digit rejects the whole insert, so pasting "12a" adds nothing at all.
			if ( !Character.isDigit(chars[i])) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			newChars[j++] = chars[i];
		}
		
		final StringBuffer buffer = new StringBuffer();
		buffer.append(textField.getText());
		buffer.insert(offset, str);
		
		// Limits apply to the text as it would read after insertion; inserting "3" at offset 1
		// into "12" is checked as "132".
		if (buffer.length() > owner.maxLength) return;
		
		final int newValue = Integer.parseInt(buffer.toString());

		if (newValue > owner.maxValue) return;
			
		super.insertString(offset, str, a);
	}
}
