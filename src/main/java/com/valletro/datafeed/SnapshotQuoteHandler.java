package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a snapshot handler.
 */
class SnapshotQuoteHandler extends Handler {

    final AASnapshotQuoteRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    SnapshotQuoteHandler(AASnapshotQuoteRequest request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, sent by SnapshotQuoteTask after a fetch, is handled; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                request.listener.quoteRequestDidResponse(request);
                break;
        }
    }
}
