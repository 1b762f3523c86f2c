/*
 * Builds a lookup table from the MDSMsgType constants handled by the quote-mix path to branch
 * numbers 1 through 25, filled once during class initialization. The int array is indexed by
 * ordinal(), and every type not listed stays 0. Each assignment is wrapped in its own try so that
 * a constant missing at run time skips only its own slot. The numbering is independent of the
 * other two tables; only MDS_RESP maps to 1 in all three.
 */
package ttl.android.winvest.api.mds.ttl;

import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;

// MDSMsgType 到 switch 分支序号的映射
abstract class MdsQuoteMixCnProcessor$MsgTypeSwitch {
    /**
     * The array length equals the number of MDSMsgType constants, so every ordinal has a slot.
     * Slots that are never assigned hold the default 0.
     */
    static final int[] $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType = new int[MDSMsgType.values().length];

    static {
        // If MDS_RESP is not a field of the MDSMsgType class present at run time, NoSuchFieldError
        // is caught and the slot stays 0. The remaining assignments and class initialization then
        // continue normally.
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_RESP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // LOGIN is 2 here but 4 in the other two tables, so values read from this table apply
            // only to it.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SECURITY_DEFINITION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.STATISTICS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.BEST_BID_ASK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.AGGREGATE_ORDER_BOOK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.NOMINAL_PRICE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_TICKER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_LOG.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // CLOSING_PRICE, OPEN_INTEREST and GREEK_OPTIONS are listed only in this table. The
            // all-in and main-CN tables leave their slots at 0.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.CLOSING_PRICE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.INDEX_DATA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.SIMPLE_PRICE_INFO.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_INFO.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_LV2.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.DETAIL_PRICE_LV3.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.OPEN_INTEREST.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.GREEK_OPTIONS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.HISTORICAL_DATA.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TOP_RANK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADE_DISTRIBUTION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.PRODUCT_LIST.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MONEY_FLOW.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.TRADING_SESSION_STATUS.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // HEARTBEAT takes the last number, 25. No number repeats, so each non-zero slot names
            // one type.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.HEARTBEAT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
    }
}
