package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.datafeed.listener.AATop20RequestListener;
import com.valletro.model.AATop20Data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Polls the real-time top 20 of a market's category while the logon state is 3: each Top20Task
 * result reaches the listener, and Top20Handler runs the next poll maxRows ms later.
 */
public class AATop20Request {

    final WeakReference<Context> contextRef;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler messageHandler = new Top20Handler(this);
    final Runnable startRunnable = new Top20Runnable(this);

    /**
     * The delay between two polls, in ms.
     */
    int maxRows = 3000;

    AATop20RequestListener listener;
    String market;
    String category;
    Top20Task task;
    final List<AATop20Data> top20 = new ArrayList<AATop20Data>();
    boolean success;
    AAError error;

    public AATop20Request(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void setAATop20RequestListener(AATop20RequestListener listener) {
        this.listener = listener;
    }

    public void start(String market, String category) {
        handler.removeCallbacks(startRunnable);
        this.market = market;
        this.category = category;
        handler.post(startRunnable);
    }

    public void stop() {
        handler.removeCallbacks(startRunnable);
        if (task != null) {
            task.cancel(true);
        }
    }
}
