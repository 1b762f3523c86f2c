/*
 * Builds a lookup table from each MDSMsgType constant to a branch number, filled once when the
 * class is first initialized. The int array has one slot per enum constant and is indexed by
 * ordinal(). The static block writes the numbers 1 through 45, one per listed type, and every type
 * it does not list keeps the default 0. Each write sits in its own try block, so a constant that
 * is absent from MDSMsgType at run time skips only its own slot. Nothing shown here writes the
 * table after initialization.
 */
package ttl.android.winvest.api.mds.ttl;

import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;

// MDSMsgType 到 switch 分支序号的映射
abstract class MdsAllinCnProcessor$MsgTypeSwitch {
    /**
     * Sized from MDSMsgType.values().length when the class initializes, so constants added to the
     * enum get a slot automatically; such a slot still reads 0 until a line below assigns it. The
     * final modifier fixes only the array reference, not its elements. The JVM runs class
     * initialization once, under its initialization lock, so a thread that first touches this
     * class sees the table already filled.
     */
    static final int[] $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType = new int[MDSMsgType.values().length];

    static {
        // Each try wraps exactly one assignment. If MDS_RESP were missing from the MDSMsgType
        // class loaded at run time, resolving it would throw NoSuchFieldError. Catching it here
        // lets the remaining slots fill. If the error escaped, it would propagate out of class
        // initialization, and later uses of the class would fail with NoClassDefFoundError.
        try {
            // The table is keyed by position, not by name. For example, if MDS_RESP were declared
            // first in MDSMsgType, slot 0 would become 1. Because ordinal() is evaluated here at
            // run time, reordering the enum still leaves MDS_RESP mapped to 1.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_RESP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // The branch numbers belong to this table alone. LOGOUT is 3 and LOGIN is 4 here,
            // while the quote-mix table gives LOGIN 2 and leaves LOGOUT at 0. A number read from
            // one of these tables therefore means nothing in the other.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.LOGOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.CURRENCY_RATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.NEWS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SIMPLE_PRICE_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SIMPLE_PRICE_DELAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_INFO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_LV2.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_LV3.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.INDEX_DATA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.QUOTE_METER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DATA_REQUEST.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.HISTORICAL_DATA.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TOP_RANK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers run consecutively with no repeats, and 0 is never assigned. A 0 read
            // back therefore always means the type is not listed in this block, and each non-zero
            // value identifies exactly one type.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.HEARTBEAT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_CONNECTION_STATUS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.PRODUCT_LIST.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_COMPANY_INFO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_FINANCIAL_DATA.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_FINANCIAL_REPORT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_SHARE_CHANGE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_DIVIDEND_RECORD.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_DISTRIBUTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MARKET_SENTIMENT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_INDUSTRY_RANK.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MONEY_FLOW.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.WARRANT_BULLBEAR.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.PRICE_ALERT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // Entries 1 through 30 match the main-CN table exactly: the same types in the same
            // order with the same numbers. From STATISTICS at 31 onward, this table covers types
            // that the main-CN table leaves at 0.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.STATISTICS.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.BEST_BID_ASK.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.AGGREGATE_ORDER_BOOK.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.NOMINAL_PRICE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_STATUS.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.EQUILIBRIUM_PRICE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            // VCM_TRIGGER appears only in this table; both other tables leave its slot at 0.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.VCM_TRIGGER.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_DEFINITION.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.ORDER_IMBALANCE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.REFERENCE_PRICE.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.BROKER_QUEUE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_TICKER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_LOG.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // TRADING_SESSION_STATUS takes the highest number, 45. A type added to the enum
            // without its own try block here reads back as 0, the same as any unlisted type.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADING_SESSION_STATUS.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
    }
}
