/*
 * Builds the three requests from the symbols extra, stacks the buttons above a scrolling text
 * output, registers a receiver for the three logon broadcasts, then starts a logon. Click
 * listeners reach the requests through the static getters, and the logon receiver reports back
 * through onLogonSuccess and onLogonFail. Each request answer is appended as one line of output.
 * onDestroy unregisters the receiver and stops every request.
 */
package com.valletro.datafeed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valletro.datafeed.listener.AAQuoteRequestListener;
import com.valletro.datafeed.listener.AATop20RequestListener;
import com.valletro.datafeed.listener.AAWatchListRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that tries the data feed: it logs on, then its buttons start and stop the watch list,
 * the quote of the first symbol, the top 20 and the indices, and it lists what comes back. The
 * symbols come in the intent's "symbols" string list extra.
 */
public class DataFeedLibActivity extends Activity implements AAQuoteRequestListener, AAWatchListRequestListener, AATop20RequestListener {

    private AAQuoteRequest quoteRequest;
    private AAWatchListRequest watchListRequest;
    private AATop20Request top20Request;
    private LogonBroadcastReceiver logonReceiver;
    private TextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so neither request below gets a null list.
        List<String> symbols = getIntent().getStringArrayListExtra("symbols");
        if (symbols == null) {
            symbols = new ArrayList<String>();
        }
        // With no symbols, the quote request gets an empty symbol rather than failing on get(0).
        quoteRequest = new AAQuoteRequest(this, symbols.isEmpty() ? "" : symbols.get(0));
        quoteRequest.setAAQuoteRequestListener(this);
        watchListRequest = new AAWatchListRequest(this, symbols);
        watchListRequest.setAAWatchListRequestListener(this);
        top20Request = new AATop20Request(this);
        top20Request.setAATop20RequestListener(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Start watch list", new StartClickListener(this));
        addButton(layout, "Stop watch list", new StopClickListener(this));
        addButton(layout, "Start quote", new QuoteStartClickListener(this));
        addButton(layout, "Stop quote", new QuoteStopClickListener2(this));
        addButton(layout, "Top 20", new StartV1ClickListener(this));
        addButton(layout, "Stop indices", new StopIndicesClickListener(this));
        output = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(output);
        layout.addView(scrollView);
        setContentView(layout);

        // The receiver is registered before logon() so that the outcome broadcast finds it.
        logonReceiver = new LogonBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valletro.datafeed.action.USER_LOGON_SUCCESS");
        filter.addAction("com.valletro.datafeed.action.USER_LOGON_FAIL");
        filter.addAction("com.valletro.datafeed.action.USER_DUPLICATE_LOGON");
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logonReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logonReceiver, filter);
        }
        // Logs on with whatever company code, user ID, password and language were set on the
        // manager earlier; this screen sets none of them.
        ValleTroDatafeedManager.getInstance(this).logon();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first so no logon broadcast reaches a destroyed activity;
        // each request is then stopped so that no poll or retry stays posted to the main looper.
        unregisterReceiver(logonReceiver);
        quoteRequest.stop();
        quoteRequest.stopIndices();
        watchListRequest.stop();
        top20Request.stop();
        super.onDestroy();
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Package-visible static getters, so the click listener classes can reach the private
     * requests.
     */
    static AAQuoteRequest getQuoteRequest(DataFeedLibActivity activity) {
        return activity.quoteRequest;
    }

    /**
     * The indices come through the same streaming request as the quote.
     */
    static AAQuoteRequest getIndicesRequest(DataFeedLibActivity activity) {
        return activity.quoteRequest;
    }

    static AAWatchListRequest getWatchListRequest(DataFeedLibActivity activity) {
        return activity.watchListRequest;
    }

    static AATop20Request getTop20Request(DataFeedLibActivity activity) {
        return activity.top20Request;
    }

    /**
     * After a logon the indices start streaming.
     */
    static void onLogonSuccess(DataFeedLibActivity activity) {
        activity.output.append("Logon success\n");
        activity.quoteRequest.startIndices();
    }

    static void onLogonFail(DataFeedLibActivity activity, AAError error) {
        // A null error prints an empty reason.
        activity.output.append("Logon failed: " + (error != null ? error.getMessage() : "") + "\n");
    }

    @Override
    public void quoteRequestDidResponse(AAQuoteRequest request) {
        // A failure is only posted after onConnectionFailed has set error, so its message is
        // available here.
        output.append(request.success ? request.quoteData() + "\n" : "Quote: " + request.error.getMessage() + "\n");
    }

    @Override
    public void indicesRequestDidResponse(AAQuoteRequest request) {
        // The raw map from the feed client is printed through its toString.
        output.append("Indices: " + request.indices + "\n");
    }

    @Override
    public void quoteRequestDidResponse(AAWatchListRequest request) {
        // On success, the list of AAWatchListData is printed through its toString.
        output.append(request.success ? "Watch list: " + request.watchList + "\n" : "Watch list: " + request.error.getMessage() + "\n");
    }

    @Override
    public void quoteRequestDidResponse(AATop20Request request) {
        output.append(request.success ? "Top 20: " + request.top20 + "\n" : "Top 20: " + request.error.getMessage() + "\n");
    }
}
