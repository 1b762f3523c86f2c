/*
 * Starts one top-20 load. It reads the language, session key and account info from the manager,
 * cancels any earlier task, and runs a new Top20Task on the quote URL.
 */
package com.valletro.datafeed;

import com.valletro.async.UrlBuilder;

/**
 * Represents a top 20 loading runnable.
 */
class Top20Runnable implements Runnable {

    final AATop20Request request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    Top20Runnable(AATop20Request request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        int languageID = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getLanguageID();
        String sessionKey = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getSessionKey();
        // The URL's last argument comes from getAccountInfo.
        String loginToken = ValleTroDatafeedManager.getInstance(request.contextRef.get()).getAccountInfo();
        if (request.task != null) {
            request.task.cancel(true);
        }
        // Stored on the request so the next run, or a stop, can find and cancel it.
        request.task = new Top20Task(request);
        request.task.execute(new String[]{UrlBuilder.quoteUrl(request.market, request.category, languageID, sessionKey, loginToken)});
    }
}
