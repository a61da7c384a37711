package com.jalvonor.util;

/** Holder for a text; the hint is always null. */
public final class TextHolder {
	
	/** Text. */
	private String text;
	
	/** Hint. */
	private String hint;

	/** Keeps only the text; the other arguments are ignored. */
	private TextHolder(final String _transform, final Class _class, final String _text,
		final String _hint) {
		this.text = _text;
		this.hint = null;
	}

	/** @param text Text.
	 * @return TextHolder made of the text. */
	public static TextHolder of(final String text) {
		return new TextHolder(null, null, text, null);
	}

	/** @return String the text. */
	public final String getText() {
		return text;
	}

	/** @return String the hint. */
	public final String getHint() {
		return hint;
	}

}
