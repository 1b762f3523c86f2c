/*
 * Base for token scanners. It keeps the text, the delimiters and the scan direction, and tells
 * subclasses of changes through two hooks. The number reads parse the next token with ValueParser,
 * which throws NumberFormatException on bad input.
 */
package com.valletro.text;

abstract class AbstractTokenReader implements TokenScanner {
	
	protected String text;
	protected String delimiters;
	protected byte direction = 1;
	
	@Override
	public float nextFloat() {
		return ValueParser.parseFloat(next());
	}

	@Override
	public long nextLong() {
		return ValueParser.parseLong(next());
	}

	/**
	 * The direction is stored before the text is set again, so onTextChanged already sees the new
	 * direction, and onDirectionChanged runs last. When the direction is unchanged, the method
	 * returns false and calls no hook.
	 */
	public boolean setDirection(final byte direction) {
		if(this.direction != direction) {
			this.direction = direction;
			setTextAndDelimiters(text, delimiters);
			onDirectionChanged(this.direction);
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param text
	 * @param delimiters
	 * @return true if text and delimiter are both set successfully
	 */
	public boolean setTextAndDelimiters(final String text, final String delimiters) {
		this.text = text;
		this.delimiters = delimiters;
		onTextChanged(this.text, this.delimiters);
		return true;
	}

	protected abstract void onDirectionChanged(byte direction);
	
	protected abstract void onTextChanged(String text, String delimiters);

	/**
	 * The hooks run here before the subclass field initializers, which run afterward and can
	 * overwrite what the hooks set. direction is already 1 at this point, so setDirection does
	 * nothing.
	 */
	public AbstractTokenReader(final String text, final String delimiters) {
		setTextAndDelimiters(text, delimiters);
		setDirection((byte)1);
	}
	
	
}
