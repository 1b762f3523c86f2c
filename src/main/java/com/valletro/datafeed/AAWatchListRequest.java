package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valletro.datafeed.listener.AAWatchListRequestListener;
import com.valletro.model.AAWatchListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls the real-time quotes of a watch list while the logon state is 3: each WatchListTask
 * result reaches the listener, and WatchListHandler runs the next poll maxRows ms later.
 */
public class AAWatchListRequest {

    final WeakReference<Context> contextRef;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler messageHandler = new WatchListHandler(this);
    final Runnable startRunnable = new WatchListRunnable(this);

    /**
     * The delay between two polls, in ms.
     */
    int maxRows = 3000;

    AAWatchListRequestListener listener;
    List<String> symbols;
    WatchListTask task;

    /**
     * False until the first load of the current symbols has filled quoteCache.
     */
    boolean running;

    final List<AAWatchListData> watchList = new ArrayList<AAWatchListData>();
    final Map<String, String> quoteCache = new HashMap<String, String>();
    boolean success;
    AAError error;

    public AAWatchListRequest(Context context, List<String> symbols) {
        this.contextRef = new WeakReference<Context>(context);
        this.symbols = symbols;
    }

    public void setAAWatchListRequestListener(AAWatchListRequestListener listener) {
        this.listener = listener;
    }

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    /**
     * Starts polling from a first load, which fetches the symbols' descriptions again.
     */
    public void start() {
        handler.removeCallbacks(startRunnable);
        running = false;
        handler.post(startRunnable);
    }

    public void stop() {
        handler.removeCallbacks(startRunnable);
        if (task != null) {
            task.cancel(true);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<AAWatchListData> getWatchList() {
        return watchList;
    }
}
