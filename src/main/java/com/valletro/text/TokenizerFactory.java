/*
 * Chooses a tokenizer by the length of the delimiter string, through a private shared instance.
 */
package com.valletro.text;

public class TokenizerFactory {
	private static TokenizerFactory instance = new TokenizerFactory();
	
	protected TokenizerFactory() {
	}
	
	public static TokenScanner create(final String text, final String delimiter) {
		return instance.createFor(text, delimiter);
	}
	
	public static TokenScanner createDelimited(final String text, final String delimiter) {
		return instance.newDelimited(text, delimiter);
	}
	
	public static TokenScanner createCharSeparated(final String text, final String delimiter) {
		return new CharSeparatedTokenizer(text, delimiter);
	}

	/**
	 * More than one delimiter character selects DelimitedTokenizer, which drops empty tokens; one
	 * character or none selects CharSeparatedTokenizer, which keeps them. A null delimiter string
	 * throws NullPointerException here.
	 */
	protected TokenScanner createFor(String text, String delimiters) {
		return delimiters.length() > 1
			? createDelimited(text, delimiters)
			: createCharSeparated(text, delimiters);
	}

	protected TokenScanner newDelimited(String text, String delimiters) {
		return new DelimitedTokenizer(text, delimiters);
	}
}
