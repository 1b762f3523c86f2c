/*
 * Splits text on the first character of the delimiters, forward or backward, and keeps empty
 * tokens between adjacent separators. hasNext finds where the next token ends, stores it in
 * matchIndex and reuses it until next consumes it. next takes the substring between cursor and
 * matchIndex, and advance moves cursor past the separator. Example, forward over a,,b: the tokens
 * are a, an empty string and b.
 */
package com.valletro.text;

import java.util.NoSuchElementException;

class CharSeparatedTokenizer extends AbstractTokenReader {

	/**
	 * findNext compares indexOf's not-found result against UNSET, so UNSET must stay -1.
	 */
	protected static byte UNSET = -1;
	protected static byte BACKWARD = -1;
	protected static byte FORWARD = 1;
	protected char separator;
	protected byte cursorStep = FORWARD;
	protected int matchIndex, limit, cursor, pendingIndex;

	@Override
	protected void onDirectionChanged(final byte direction) {
		reset();
	}

	@Override
	protected void onTextChanged(final String text, final String delims) {
		reset();
		this.separator = ValueParser.isNullOrEmpty(delims) ? null : delims.charAt(0);
		pendingIndex = UNSET;
	}

	public CharSeparatedTokenizer(String text, String delims) {
		super(text, delims);
	}

	/**
	 * Backward scans start at the end of the text and forward scans at 0; text must not be null.
	 */
	private void reset() {
		matchIndex = UNSET;
		if(direction == -1) {
			cursorStep = BACKWARD;
			cursor = text.length();
			limit = 0;
		}
		else {
			cursorStep = FORWARD;
			cursor = 0;
			limit = text.length();
		}
		if(cursor == limit) {
			matchIndex = limit;
		}
	}

	/**
	 * Backward example over a,b: cursor is 3 and the last comma before index 3 is at 1, so
	 * matchIndex is 2 and the token is b. advance sets cursor to 1, lastIndexOf then returns -1,
	 * matchIndex becomes 0 and the token is a.
	 */
	private boolean findPrevious() {
		if(cursor <= 0) return false;
		if(matchIndex != UNSET) return true;
		int idx = text.lastIndexOf(separator, cursor - 1);
		matchIndex = idx + 1;
		return true;
	}

	private boolean findNext() {
		if(cursor >= limit) return false;
		if(matchIndex != UNSET) return true;
		int idx = 0;
		if((idx = text.indexOf(separator, cursor)) == UNSET) {
			idx = limit;
		}
		matchIndex = idx;
		return true;
	}

	@Override
	public boolean hasNext() {
		return direction == -1 ? findPrevious() : findNext();
	}
	
	@Override
	public String next() {
		if(matchIndex == UNSET && !hasNext()) {
			throw new NoSuchElementException();
		}
		String token = direction == -1
				? text.substring(matchIndex, cursor)
				: text.substring(cursor, matchIndex);
		advance();
		return token;
	}
	
	protected void advance() {
		cursor = matchIndex + cursorStep;
		matchIndex = UNSET;
	}
	
}
