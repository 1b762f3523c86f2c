package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a stop indices click listener.
 */
class StopIndicesClickListener implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    StopIndicesClickListener(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Only the indices polling is stopped here; quote polling is halted separately through
        // stop().
        DataFeedLibActivity.getIndicesRequest(activity).stopIndices();
    }
}
