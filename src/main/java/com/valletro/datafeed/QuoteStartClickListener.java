package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a quote start click listener.
 */
class QuoteStartClickListener implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    QuoteStartClickListener(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Each click calls start() again; QuoteRequestRunnable calls the same method to repeat a
        // poll while quoteRunning is set.
        DataFeedLibActivity.getQuoteRequest(activity).start();
    }
}
