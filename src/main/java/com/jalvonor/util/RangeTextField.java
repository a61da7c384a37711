package com.jalvonor.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** Text field that accepts only digits within a length and value limit. */
public final class RangeTextField extends JTextField {
	
	/** Maximum text length and maximum value. */
	int maxLength, maxValue;
	
	/** @param columns number of columns.
	 @param maxLength maximum text length.
	 @param maxValue maximum value.
	 @param __ ignored. */
	public RangeTextField(final int columns, final int maxLength,
		final int maxValue, final int __) {
		// The last argument is never read.
		super(columns);
		this.maxLength = maxLength;
		this.maxValue = maxValue;
	}

	@Override
	protected final Document createDefaultModel() {
		// Called during super(columns), before maxLength and maxValue are set; the document reads
		// them only when text is inserted.
		return new DigitDocument(this, this);
	}

}
