package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a stop click listener.
 */
class StopClickListener implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    StopClickListener(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Stops the activity's watch-list request reached through the static accessor.
        DataFeedLibActivity.getWatchListRequest(activity).stop();
    }
}
