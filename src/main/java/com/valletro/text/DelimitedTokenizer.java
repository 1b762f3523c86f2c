/*
 * Splits text with StringTokenizer, so each delimiter character separates tokens and empty tokens
 * are dropped. Forward reads come straight from the tokenizer. Backward mode drains every token
 * into an array and hands them out starting from the last.
 */
package com.valletro.text;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class DelimitedTokenizer extends AbstractTokenReader {
	
	private StringTokenizer tokenizer;
	private String [] tokens = null;
	private int remaining;

	@Override
	protected void onDirectionChanged(final byte direction) {
		// When going forward, setTextAndDelimiters has already built a fresh tokenizer, so only
		// the backward state needs clearing.
		if(direction == 1) {
			//to reset
			tokens = null;
			remaining = -1;
		} else {
			tokenizer = new StringTokenizer(text, delimiters);
			fillTokens();
		}
	}

	@Override
	protected void onTextChanged(final String text, final String delims) {
		this.tokenizer = new StringTokenizer(text, delims);
		if(direction == -1) {
			fillTokens();
		}
	}
	
	DelimitedTokenizer(String text, String delims) {
		super(text, delims);
	}

	/**
	 * Example: a b c split on a space fills the array with a, b and c and leaves remaining at 2,
	 * so next returns c, then b, then a.
	 */
	private void fillTokens() {
		tokens = new String[remaining = tokenizer.countTokens()];
		int idx = 0;
		while(tokenizer.hasMoreTokens()) {
			tokens[idx++] = tokenizer.nextToken();
		}
		remaining--;
	}
	
	@Override
	public boolean hasNext() {
		if(direction == -1) {
			return remaining >= 0;
		}
		return tokenizer.hasMoreTokens();
	}

	@Override
	public String next() {
		if(direction == -1) {
			if(remaining < 0) {
				throw new NoSuchElementException();
			}
			return tokens[remaining--];
		}
		return tokenizer.nextToken();
	}

}
