/*
 * Input stream whose read always returns 0, so it never reports end of stream.
 */
package com.valletro.stream;

import java.io.InputStream;

public class NullInputStream extends InputStream {

	@Override
	public int read() {
		return 0;
	}
}
