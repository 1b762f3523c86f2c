/*
 * Reads tokens in order, with helpers that parse the next token as a number.
 */
package com.valletro.text;

public interface TokenReader {
	
	float nextFloat();

	long nextLong();

	boolean hasNext();
	
	String next();
}
