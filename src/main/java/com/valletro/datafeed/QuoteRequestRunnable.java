package com.valletro.datafeed;

/**
 * Represents a quote request runnable.
 */
class QuoteRequestRunnable implements Runnable {

    final AAQuoteRequest request;

    /**
     * Constructs and initializes an instance.
     *
     * @param request
     *     the host request
     */
    QuoteRequestRunnable(AAQuoteRequest request) {
        this.request = request;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Each side is repeated only while its flag is set, so a stopped side is not restarted by
        // a pending post.
        if (request.quoteRunning) {
            request.start();
        }
        if (request.indicesRunning) {
            request.startIndices();
        }
    }
}
