package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a start click listener.
 */
class StartClickListener implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    StartClickListener(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Starts the activity's watch-list request; a repeat click calls start() again.
        DataFeedLibActivity.getWatchListRequest(activity).start();
    }
}
