package com.valletro.stream;

/**
 * Receives the events of a watched stream: its start, each chunk of data and its end.
 */
public interface StreamListener {

	void onStart();

	/**
	 * The chunk is buf[from] up to, not including, buf[to].
	 */
	void onData(byte[] buf, int from, int to);

	void onEnd();
}
