/*
 * Describes quote subscription levels, each tied to a broader QuoteServicesType and to two
 * separate code systems. getStockQuoteTypeByCode1 and getStockQuoteTypeByCode2 translate either
 * code back to a constant, defaulting to DelayedQuote. getQuoteServicesType then gives the service
 * family that level belongs to.
 */
package ttl.android.winvest.model.enums;

public enum StockQuoteType {

    StreamingQuote(QuoteServicesType.StreamingQuote, "Streaming", "Streaming"),
    /**
     * StreamingQuoteLv1Lite, RealTimeSnapshotLv2 and RealTimeSnapshotLv3 all share code2 "4", so a
     * code2 lookup can only return the first of them.
     */
    StreamingQuoteLv1(QuoteServicesType.StreamingQuote, "StreamingLV1", "2"),
    StreamingQuoteLv2(QuoteServicesType.StreamingQuote, "StreamingLV2", "3"),
    StreamingQuoteLv1Lite(QuoteServicesType.StreamingQuote, "StreamingLV1Lite", "4"),
    RealTimeSnapshot(QuoteServicesType.RealTimeSnapshot, "Snapshot", "Snapshot"),
    RealTimeSnapshotLv1(QuoteServicesType.RealTimeSnapshot, "SnapshotLV1", "1"),
    RealTimeSnapshotLv2(QuoteServicesType.RealTimeSnapshot, "SnapshotLV2", "4"),
    RealTimeSnapshotLv3(QuoteServicesType.RealTimeSnapshot, "SnapshotLV3", "4"),
    DelayedQuote(QuoteServicesType.DelayedQuote, "", "");

    private final QuoteServicesType quoteServicesType;
    private String code1;
    private String code2;

    StockQuoteType(QuoteServicesType quoteServicesType, String code1, String code2) {
        this.quoteServicesType = quoteServicesType;
        this.code1 = code1;
        this.code2 = code2;
    }

    /**
     * The scan is case-sensitive and starts from DelayedQuote as the default. "SnapshotLV2" gives
     * RealTimeSnapshotLv2, while "snapshotlv2" or null gives DelayedQuote.
     */
    public static StockQuoteType getStockQuoteTypeByCode1(String code) {
        StockQuoteType stockQuoteType = DelayedQuote;
        for (StockQuoteType s : StockQuoteType.values()) {
            if (s.code1.equals(code)) {
                stockQuoteType = s;
                break;
            }
        }
        return stockQuoteType;
    }

    /**
     * Runs the same scan over code2. "4" stops at StreamingQuoteLv1Lite because it is declared
     * first, so the two snapshot levels sharing "4" never come back from here.
     */
    public static StockQuoteType getStockQuoteTypeByCode2(String code) {
        StockQuoteType stockQuoteType = DelayedQuote;
        for (StockQuoteType s : StockQuoteType.values()) {
            if (s.code2.equals(code)) {
                stockQuoteType = s;
                break;
            }
        }
        return stockQuoteType;
    }

    public QuoteServicesType getQuoteServicesType() {
        return quoteServicesType;
    }
}
