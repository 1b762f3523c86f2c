/*
 * Output stream that accepts every byte written and discards it.
 */
package com.valletro.stream;

import java.io.OutputStream;

public class NullOutputStream extends OutputStream {

	@Override
	public void write(int b) {
		
	}

}
