/*
 * The type TokenizerFactory returns; it adds nothing to TokenReader.
 */
package com.valletro.text;

public interface TokenScanner extends TokenReader {
	
}
