package com.valletro.datafeed;

import com.valletro.async.UrlBuilder;

/**
 * Represents a delayed top 20 loading runnable.
 */
class DelayTop20Runnable implements Runnable {
    
    final AADelayTop20Request request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    DelayTop20Runnable(AADelayTop20Request request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Language is read on every run, so a changed language applies to the next fetch.
        int languageID = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLanguageID();
        // Any fetch still in flight is cancelled, so only the newest task fills top20 and reports
        // back.
        if (request.task != null) {
            request.task.cancel(true);
        }
        request.task = new DelayTop20Task(request);
        request.task.execute(new String[]{UrlBuilder.top20Url(request.market, request.category, languageID)});
    }
}
