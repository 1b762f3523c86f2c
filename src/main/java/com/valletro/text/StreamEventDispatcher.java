/*
 * Typed observer list that delivers stream events to StreamListener objects in the order they were
 * added. Each on method takes the current observer array, returns early when there is none, and
 * otherwise passes the array to the matching notify method.
 */
package com.valletro.text;

import com.valletro.stream.StreamListener;

import java.io.IOException;

public class StreamEventDispatcher extends ObserverList {

	/**
	 * Errors reach listeners as onEnd calls; the exception itself is not passed on.
	 */
	public void onError(IOException error) {
		StreamListener [] dataListeners = (StreamListener[])super.getObservers();
		if(dataListeners == null) return;
		notifyEnd(dataListeners, 0, dataListeners.length, retryOnError);
	}
	
	public void onData(byte[] buf, int offset, int len) {
		StreamListener [] dataListeners = (StreamListener[])super.getObservers();
		if(dataListeners == null) return;
		notifyData(dataListeners, 0, dataListeners.length, buf, offset, len, retryOnError);
	}

	public void onStart() {
		StreamListener [] dataListeners = (StreamListener[])super.getObservers();
		if(dataListeners == null) return;
		notifyStart(dataListeners, 0, dataListeners.length, retryOnError);
	}
	
	public void onEnd() {
		StreamListener [] dataListeners = (StreamListener[])super.getObservers();
		if(dataListeners == null) return;
		notifyEnd(dataListeners, 0, dataListeners.length, retryOnError);
	}

	/**
	 * When a listener throws and retryOnError is false, the method calls itself from the next
	 * index, so one failing listener does not stop the rest. When retryOnError is true, delivery
	 * stops at the failure. Example with three listeners and the second one throwing: the first
	 * and third are notified when the flag is false, and only the first when it is true.
	 */
	void notifyEnd(StreamListener[] listeners, int cursor, int length
			, boolean retryOnError) {
		try {
			for(; cursor < length; cursor++) {
				listeners[cursor].onEnd();
			}
		}
		catch(Exception ex) {
			//resume after the listener that failed
			if(!retryOnError) {
				notifyEnd(listeners, cursor + 1, length, retryOnError);
			}
		}
	}

	protected StreamListener[] createArray(final int length) {
		return new StreamListener[length];
	}

	void notifyStart(StreamListener[] listeners, int cursor, int length
			, boolean retryOnError) {
		try {
			for(; cursor < length; cursor++) {
				listeners[cursor].onStart();
			}
		}
		catch(Exception ex) {
			//resume after the listener that failed
			if(!retryOnError) {
				notifyStart(listeners, cursor + 1, length, retryOnError);
			}
		}
	}

	/**
	 * Returning a StreamListener array here is what makes the casts in the on methods valid.
	 */
	@Override
	protected Object[] newArray(int len) {
		return createArray(len);
	}

	void notifyData(StreamListener[] listeners, int cursor, int length
			, byte[] buf, int offset, int len, boolean retryOnError) {
		try {
			for(; cursor < length; cursor++) {
				listeners[cursor].onData(buf, offset, len);
			}
		}
		catch(Exception ex) {
			//resume after the listener that failed
			if(!retryOnError) {
				notifyData(listeners, cursor + 1, length, buf, offset, len, retryOnError);
			}
		}

	}

	public StreamEventDispatcher(boolean retryOnError, int initialCapacity) {
		super(retryOnError, initialCapacity);
	}
	
}
