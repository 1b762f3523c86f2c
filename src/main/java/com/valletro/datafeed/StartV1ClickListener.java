package com.valletro.datafeed;

import android.view.View;

/**
 * Represents a click listener that starts a request with fixed parameters.
 */
class StartV1ClickListener implements View.OnClickListener {

    final DataFeedLibActivity activity;

    /**
     * Constructs and initializes an instance.
     *
     * @param activity
     *     the host activity
     */
    StartV1ClickListener(DataFeedLibActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Every click starts the top 20 request with the same fixed pair "1" and "V".
        DataFeedLibActivity.getTop20Request(activity).start("1", "V");
    }

}
