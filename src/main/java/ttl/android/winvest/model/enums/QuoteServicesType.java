/*
 * Three plain constants naming the ways quotes are delivered.
 */
package ttl.android.winvest.model.enums;

public enum QuoteServicesType {
    StreamingQuote,
    RealTimeSnapshot,
    DelayedQuote
}
