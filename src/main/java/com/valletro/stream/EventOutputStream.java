/*
 * Output counterpart of EventInputStream: the first bulk write fires onStart, each successful
 * write fires onData with the start index and the start plus the length, and an IOException fires
 * onError and is rethrown.
 */
package com.valletro.stream;

import com.valletro.text.StreamEventDispatcher;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EventOutputStream extends FilterOutputStream {

	private final StreamEventDispatcher dispatcher;
	private boolean started = true;
	
	public EventOutputStream() {
		this(NullStreams.nullOutput, false);
	}
	
	public EventOutputStream(OutputStream out, boolean retryOnError) {
		this(out, retryOnError, null);
	}
	
	public EventOutputStream(final OutputStream out, final boolean retryOnError, final StreamListener dataListener) {
		super(out);
		dispatcher = new StreamEventDispatcher(retryOnError, -1);
		dispatcher.addObserver(dataListener);
	}

	/**
	 * FilterOutputStream.write(byte[], int, int) forwards the bytes one at a time through
	 * write(int); single-byte writes made directly skip the events.
	 */
	@Override
	public void write(byte[] buf, int from, int to) throws IOException {
		if(started) {
			dispatcher.onStart();
			started = false;
		}
		try {
			super.write(buf, from, to);
			dispatcher.onData(buf, from, from + to);
		} catch (IOException e) {
			dispatcher.onError(e);
			throw e;
		}
	}
	
}
