package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a quote stop click listener.
 */
class QuoteStopClickListener2 implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    QuoteStopClickListener2(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Only the quote side is stopped here; the indices side is stopped separately through
        // stopIndices().
        DataFeedLibActivity.getQuoteRequest(activity).stop();
    }

}
