package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a delayed top 20 handler.
 */
class DelayTop20Handler extends Handler {

    final AADelayTop20Request request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    DelayTop20Handler(AADelayTop20Request request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, sent by DelayTop20Task after a fetch, is handled; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                request.listener.quoteRequestDidResponse(request);
                break;
        }
    }
}
