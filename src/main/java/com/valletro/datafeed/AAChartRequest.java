/*
 * start() builds the chart URL with the manager's language and hands it to a new ChartLoadTask.
 * The package-visible fields are shared with ChartLoadTask and ChartResponseHandler, each of which
 * is given this request.
 */
package com.valletro.datafeed;

import android.content.Context;
import android.os.Handler;

import com.valletro.async.UrlBuilder;
import com.valletro.datafeed.listener.AAChartRequestListener;

import java.lang.ref.WeakReference;

/**
 * Loads the chart link of one symbol once for each start(), with whether the chart is real-time.
 */
public class AAChartRequest {

    final WeakReference<Context> contextRef;
    final Handler messageHandler = new ChartResponseHandler(this);

    AAChartRequestListener chartListener;
    String symbol;
    /**
     * Starts empty rather than null, so it can be read before any answer arrives.
     */
    String chartUrl = "";
    boolean chartRealTime;
    boolean success;
    AAError error;
    private ChartLoadTask task;

    public AAChartRequest(Context context, String symbol) {
        this.contextRef = new WeakReference<Context>(context);
        this.symbol = symbol;
    }

    public void setAAChartRequestListener(AAChartRequestListener listener) {
        this.chartListener = listener;
    }

    public void start() {
        // Only one load runs at a time: a new start() cancels the running task with interruption,
        // so an older answer cannot arrive after the new request.
        if (task != null) {
            task.cancel(true);
        }
        int languageID = ValleTroDatafeedManager.getInstance(contextRef.get()).getLanguageID();
        task = new ChartLoadTask(this);
        task.execute(new String[]{UrlBuilder.chartUrl(symbol, languageID)});
    }
}
