/*
 * Holds the shared null streams that the no-argument event stream constructors wrap.
 */
package com.valletro.stream;

import java.io.InputStream;
import java.io.OutputStream;

public class NullStreams {
	
	public static final InputStream nullInput = new NullInputStream();
	public static final OutputStream nullOutput = new NullOutputStream();
	
}
