/*
 * Reports each watch-list result and drives polling. While the logon state is 3, it calls the
 * listener and queues startRunnable again after request.maxRows milliseconds. In any other state
 * it stops the request before the callback and schedules nothing.
 */
package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a watch-list handler.
 */
class WatchListHandler extends Handler {

    final AAWatchListRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    WatchListHandler(AAWatchListRequest request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLogonState() != 3) {
                    request.stop();
                    request.listener.quoteRequestDidResponse(request);
                } else {
                    request.listener.quoteRequestDidResponse(request);
                    // For example, maxRows 3000 means the next load starts 3 seconds after this
                    // callback.
                    request.handler.postDelayed(request.startRunnable, request.maxRows);
                }
                break;
        }
    }
}
