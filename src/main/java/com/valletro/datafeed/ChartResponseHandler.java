package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a handler for chart request response.
 */
class ChartResponseHandler extends Handler {

    final AAChartRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the request
     */
    ChartResponseHandler(AAChartRequest request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, sent by ChartLoadTask, is handled; any other code is dropped.
        switch (msg.what) {
            case 1:
                // The listener was non-null when the task sent this message.
                request.chartListener.quoteRequestDidResponse(request);
                break;
        }
    }
}
