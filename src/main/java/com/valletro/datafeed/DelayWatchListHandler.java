package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a delayed watch-list handler.
 */
class DelayWatchListHandler extends Handler {

    final AADelayWatchListRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    DelayWatchListHandler(AADelayWatchListRequest request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, sent by DelayWatchListTask after a fetch, is handled; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                request.watchListListener.quoteRequestDidResponse(request);
                break;
        }
    }
}
