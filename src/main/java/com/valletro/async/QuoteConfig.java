package com.valletro.async;

/**
 * Settings of the quote data feed.
 */
public class QuoteConfig {

    /**
     * Company codes of the brokers in each company list of NetworkUtils.isInCompanyList: list 1
     * by broker ID, the other by broker name. None are configured.
     */
    public static final String[] BROKER_IDS = {};

    public static final String[] BROKER_NAMES = {};

    /**
     * Base address of the data feed's HTTP server, without a trailing slash; set it to point the
     * feed at another server.
     */
    public static String serverUrl = "https://quote-push.example";
}
