/*
 * Registers itself as the shared QuoteFeedClient's listener and starts the client in the manager's
 * language. Feed callbacks store quoteData, indices, success and error, then post message 1 for
 * the quote or 2 for the indices to messageHandler. quoteRunning and indicesRunning only decide
 * whether a message is sent; data is still stored while they are off. A failed connection
 * disconnects the client and schedules startRunnable.
 */
package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.async.NetworkUtils;
import com.valletro.async.QuoteFeedClient;
import com.valletro.async.QuoteListener;
import com.valletro.datafeed.listener.AAQuoteRequestListener;
import com.valletro.model.AAQuoteData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Streams the quote of one symbol, and the indices, through the QuoteFeedClient. Each update
 * reaches the listener on the main thread; a lost connection is reported as an error and the
 * running sides are started again after RETRY_DELAY.
 */
public class AAQuoteRequest implements QuoteListener {

    /**
     * In milliseconds, so a retry comes five seconds after a failed connection.
     */
    private static final long RETRY_DELAY = 5000;

    final WeakReference<Context> contextRef;
    final Handler messageHandler = new QuoteRequestHandler(this);
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable startRunnable = new QuoteRequestRunnable(this);

    AAQuoteRequestListener listener;
    boolean quoteRunning;
    boolean indicesRunning;
    boolean success;
    AAError error;

    private String symbol;
    /**
     * Every symbol subscribed since the last stop(), so stop() can also drop symbols replaced
     * through setSymbol.
     */
    private final HashSet<String> subscribed = new HashSet<String>();
    private AAQuoteData quoteData;
    HashMap indices;

    public AAQuoteRequest(Context context, String symbol) {
        this.contextRef = new WeakReference<Context>(context);
        this.symbol = symbol;
    }

    public void setAAQuoteRequestListener(AAQuoteRequestListener listener) {
        this.listener = listener;
    }

    /**
     * A new symbol takes effect on the next start(); the old one stays subscribed until stop().
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void start() {
        quoteRunning = true;
        // Recorded before subscribing, so a later setSymbol cannot lose track of this symbol.
        subscribed.add(symbol);
        client().subscribe(symbol);
    }

    public void stop() {
        quoteRunning = false;
        handler.removeCallbacks(startRunnable);
        // The current symbol goes first, then every other recorded one; the equals check avoids a
        // second unsubscribe of the current symbol. For example, with {A, B} subscribed and symbol
        // B, B is dropped and then A.
        QuoteFeedClient.getInstance(contextRef.get()).unsubscribe(symbol);
        for (String s : subscribed) {
            if (!s.equals(symbol)) {
                QuoteFeedClient.getInstance(contextRef.get()).unsubscribe(s);
            }
        }
        subscribed.clear();
    }

    public void startIndices() {
        indicesRunning = true;
        // No symbol is subscribed here; the client is only set up and started, and indices arrive
        // through onIndicesUpdated.
        client();
    }

    public void stopIndices() {
        // The client keeps running; later index updates are still stored but no longer sent to the
        // listener.
        indicesRunning = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public AAQuoteData quoteData() {
        return quoteData;
    }

    private QuoteFeedClient client() {
        Context context = contextRef.get();
        QuoteFeedClient client = QuoteFeedClient.getInstance(context);
        // Each call takes the listener slot of the shared client, so callbacks go to whichever
        // request called client() last.
        client.setListener(this);
        client.setModeAndStart(ValleTroDatafeedManager.getInstance(context).getLanguageID());
        return client;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionFailed() {
        success = false;
        // 9999 when the network is up but the feed failed, 9000 when there is no network.
        error = new AAError(NetworkUtils.isNetworkConnected(contextRef.get()) ? 9999 : 9000);
        QuoteFeedClient.getInstance(contextRef.get()).disconnect();
        if (listener != null && quoteRunning) {
            messageHandler.obtainMessage(1).sendToTarget();
        }
        // The retry is posted whether or not anything is running or a listener is set; only stop()
        // removes it.
        handler.postDelayed(startRunnable, RETRY_DELAY);
    }

    @Override
    public void onIndicesUpdated(HashMap indices) {
        this.indices = indices;
        if (listener != null && indicesRunning) {
            messageHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void onQuotesUpdated(HashMap quotes) {
        // Updates that lack the current symbol, including symbols still subscribed after
        // setSymbol, change nothing.
        AAQuoteData data = (AAQuoteData) quotes.get(symbol);
        if (data == null) {
            return;
        }
        quoteData = data;
        success = true;
        // A good update clears any error left by an earlier connection failure.
        error = null;
        if (listener != null && quoteRunning) {
            messageHandler.obtainMessage(1).sendToTarget();
        }
    }
}
