/*
 * Delivers quote request results to the request's listener on the handler's thread. Message 1
 * reports quotes and message 2 reports indices. Before each callback, the matching polling is
 * stopped unless the manager's logon state is exactly 3.
 */
package com.valletro.datafeed;

import android.os.Handler;
import android.os.Message;

/**
 * Represents a handler for quote request response.
 */
class QuoteRequestHandler extends Handler {

    final AAQuoteRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    QuoteRequestHandler(AAQuoteRequest request) {
        this.request = request;
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only state 3 keeps quotes running. Any other value stops them before the
                // listener is called, including higher levels that LogonTask counts as success.
                if (ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLogonState() != 3) {
                    request.stop();
                }
                request.listener.quoteRequestDidResponse(request);
                break;
            case 2:
                // The same state test applies to indices, and stopIndices leaves quote polling
                // untouched.
                if (ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLogonState() != 3) {
                    request.stopIndices();
                }
                request.listener.indicesRequestDidResponse(request);
                break;
        }
    }
}
