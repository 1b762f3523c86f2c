/*
 * Throws UnsupportedOperationException with the given message and never returns normally.
 */
package com.valletro.text;

public class Unsupported {
	
	public static void throwUnsupported(final String message) {
		throw new UnsupportedOperationException(message);
	}
	
}
