package com.jalvonor.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** Text field that accepts only digits within a length and value limit. */
public final class RangeTextField extends JTextField {
	
	/** Maximum text length and maximum value. */
	int maxLength, maxValue;
	
	/** @param columns number of columns.
	 @param rangeBottom maximum text length.
	 @param rangeUnder maximum value.
	 @param __ ignored. */
	public RangeTextField(final int columns, final int rangeBottom,
		final int rangeUnder, final int __) {
		super(columns);
		maxLength = rangeBottom;
		maxValue = rangeUnder;
	}

	@Override
	protected final Document createDefaultModel() {
		return new DigitDocument(this, this);
	}

}
