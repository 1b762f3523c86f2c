package com.valletro.datafeed;

import com.valletro.async.UrlBuilder;

/**
 * Represents a delayed watch-list loading runnable.
 */
class DelayWatchListRunnable implements Runnable {

    final AADelayWatchListRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    DelayWatchListRunnable(AADelayWatchListRequest request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Language is read on every run, so a changed language applies to the next fetch.
        int languageID = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLanguageID();
        // Any fetch still in flight is cancelled, so only the newest task fills watchList.
        if (request.watchTask != null) {
            request.watchTask.cancel(true);
        }
        request.watchTask = new DelayWatchListTask(request);
        request.watchTask.execute(new String[]{UrlBuilder.multiQuoteUrl(request.symbols, languageID)});
    }
}
