package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.datafeed.listener.AADelayWatchListRequestListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the delayed quotes of a watch list once for each start(); the answer also gives the
 * refresh interval and whether the feed has started.
 */
public class AADelayWatchListRequest {

    final WeakReference<Context> contextRef;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler messageHandler = new DelayWatchListHandler(this);
    final Runnable startRunnable = new DelayWatchListRunnable(this);

    AADelayWatchListRequestListener watchListListener;
    List<String> symbols;
    DelayWatchListTask watchTask;
    final List<String> watchList = new ArrayList<String>();
    int interval;
    boolean started;
    boolean success;
    AAError error;

    public AADelayWatchListRequest(Context context, List<String> symbols) {
        this.contextRef = new WeakReference<Context>(context);
        this.symbols = symbols;
    }

    public void setAADelayWatchListRequestListener(AADelayWatchListRequestListener listener) {
        this.watchListListener = listener;
    }

    public void start() {
        handler.post(startRunnable);
    }
}
