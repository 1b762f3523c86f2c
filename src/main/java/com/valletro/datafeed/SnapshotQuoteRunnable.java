package com.valletro.datafeed;

import com.valletro.async.UrlBuilder;

/**
 * Represents a snapshot quote loading runnable.
 */
class SnapshotQuoteRunnable implements Runnable {

    final AASnapshotQuoteRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request.
     */
    SnapshotQuoteRunnable(AASnapshotQuoteRequest request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Language is read on every run, so a changed language applies to the next fetch.
        int languageID = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLanguageID();
        // Any fetch still in flight is cancelled, so only the newest task writes quoteData.
        if (request.task != null) {
            request.task.cancel(true);
        }
        request.task = new SnapshotQuoteTask(request);
        request.task.execute(new String[]{UrlBuilder.snapshotQuoteUrl(request.symbol, languageID, request.streamingRequired)});
    }
}
