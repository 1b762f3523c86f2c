/*
 * Wraps an input stream and reports bulk reads to a StreamEventDispatcher: the first bulk read
 * fires onStart, each chunk fires onData, end of stream fires onEnd, and an IOException fires
 * onError before it is rethrown.
 */
package com.valletro.stream;

import com.valletro.text.StreamEventDispatcher;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EventInputStream extends FilterInputStream {
	
	private final StreamEventDispatcher dispatcher;
	private boolean started = true;
	
	public EventInputStream() {
		this(NullStreams.nullInput, false);
	}
	
	public EventInputStream(InputStream in, boolean retryOnError) {
		this(in, retryOnError, null);
	}
	
	public EventInputStream(final InputStream in, final boolean retryOnError, final StreamListener dataListener) {
		super(in);
		// The dispatcher gets no preset capacity, and addObserver ignores a null listener.
		dispatcher = new StreamEventDispatcher(retryOnError, -1);
		dispatcher.addObserver(dataListener);
	}
	
	/**
	 * The third argument reaches the wrapped stream as a length. FilterInputStream.read(byte[])
	 * also arrives here, while the single-byte read() bypasses the events.
	 */
	@Override
	public int read(byte[] buf, int from, int to) throws IOException {
		if(started) {
			dispatcher.onStart();
			started = false;
		}
		try {
			int result = super.read(buf, from, to);
			if(result == -1) {
				dispatcher.onEnd();
			} else {
				dispatcher.onData(buf, from, from + result);
			}
			return result;
		} catch (IOException e) {
			dispatcher.onError(e);
			throw e;
		}
	}
}
