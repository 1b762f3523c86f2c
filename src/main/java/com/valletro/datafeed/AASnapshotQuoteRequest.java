/*
 * start() only posts startRunnable to the main looper, and the SnapshotQuoteRunnable given this
 * request performs the load. The package fields hold the inputs (symbol, streamingRequired) and
 * the answer (quoteData, interval, realTime, success, error), shared with the snapshot classes of
 * this package.
 */
package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.datafeed.listener.AASnapshotQuoteRequestListener;

import java.lang.ref.WeakReference;

/**
 * Loads the snapshot quote of one symbol once for each start(); the answer also gives the
 * refresh interval and whether the quote is real-time.
 */
public class AASnapshotQuoteRequest {

    final WeakReference<Context> contextRef;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler messageHandler = new SnapshotQuoteHandler(this);
    final Runnable startRunnable = new SnapshotQuoteRunnable(this);

    AASnapshotQuoteRequestListener listener;
    String symbol;
    boolean streamingRequired;
    SnapshotQuoteTask task;
    /**
     * Starts empty rather than null, so it can be read before the first answer.
     */
    String quoteData = "";
    int interval;
    boolean realTime;
    boolean success;
    AAError error;

    public AASnapshotQuoteRequest(Context context, String symbol, boolean streamingRequired) {
        this.contextRef = new WeakReference<Context>(context);
        this.symbol = symbol;
        this.streamingRequired = streamingRequired;
    }

    public void setAASnapshotQuoteRequestListener(AASnapshotQuoteRequestListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Nothing is removed before posting, so each call posts its own runnable: two quick starts
        // give two loads.
        handler.post(startRunnable);
    }
}
