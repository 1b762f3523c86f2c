/*
 * Starts one watch-list load. It reads the language, session key and account info from the
 * manager, cancels any earlier task, and runs a new WatchListTask.
 */
package com.valletro.datafeed;

import com.valletro.async.UrlBuilder;

/**
 * Represents a watch-list loading runnable.
 */
class WatchListRunnable implements Runnable {

    final AAWatchListRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    WatchListRunnable(AAWatchListRequest request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        int languageID = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLanguageID();
        String sessionKey = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getSessionKey();
        String loginToken = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getAccountInfo();
        if (request.task != null) {
            request.task.cancel(true);
        }
        request.task = new WatchListTask(request);
        // request.running is false for the first load and true after WatchListTask parses a full
        // reply. The URL therefore tells the server which mode is wanted.
        request.task.execute(new String[]{UrlBuilder.mobileQuoteUrl(request.symbols , languageID, request.running , sessionKey, loginToken)});
    }
}
