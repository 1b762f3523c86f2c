/*
 * start() stores the market and category, then posts startRunnable to the main looper. The
 * DelayTop20Runnable, given this request, starts the load on the main thread even when start() is
 * called from another thread.
 */
package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.datafeed.listener.AADelayTop20RequestListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the codes of a market category's delayed top 20 once for each start().
 */
public class AADelayTop20Request {

    final WeakReference<Context> contextRef;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler messageHandler = new DelayTop20Handler(this);
    final Runnable startRunnable = new DelayTop20Runnable(this);

    AADelayTop20RequestListener listener;
    String market;
    String category;
    DelayTop20Task task;
    final List<String> top20 = new ArrayList<String>();
    boolean success;
    AAError error;

    public AADelayTop20Request(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void setAADelayTop20RequestListener(AADelayTop20RequestListener listener) {
        this.listener = listener;
    }

    /**
     * The fields are set before posting, so the runnable reads this call's values. Two quick calls
     * post twice, and both runs see the last market and category.
     */
    public void start(String market, String category) {
        this.market = market;
        this.category = category;
        handler.post(startRunnable);
    }
}
