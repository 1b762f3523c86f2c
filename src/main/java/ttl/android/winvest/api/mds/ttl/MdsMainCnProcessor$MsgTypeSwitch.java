/*
 * Builds a lookup table from MDSMsgType constants to branch numbers 1 through 30, filled once
 * during class initialization. The int array has one slot per enum constant and is indexed by
 * ordinal(). Listed types get their number, and all others stay 0. Each assignment has its own try
 * block, so a constant missing from MDSMsgType at run time leaves just that slot at 0. The thirty
 * entries are the same types, with the same numbers, as the first thirty entries of the all-in CN
 * table.
 */
package ttl.android.winvest.api.mds.ttl;

import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;

// MDSMsgType 到 switch 分支序号的映射
abstract class MdsMainCnProcessor$MsgTypeSwitch {
    /**
     * The array has one slot per enum constant, indexed by ordinal(). A type this block never
     * assigns, such as TRADE or STATISTICS, therefore reads back 0, because Java zero-fills new
     * int arrays.
     */
    static final int[] $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType = new int[MDSMsgType.values().length];

    static {
        // Each assignment has its own try so that a NoSuchFieldError for one missing constant
        // skips only that slot. Without the catch, the error would abort class initialization and
        // leave every later lookup failing.
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_RESP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.MDS_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.LOGOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // LOGIN maps to 4 here but to 2 in the quote-mix table, so branch numbers cannot be
            // compared across tables.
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
            // HEARTBEAT is 17 here, 17 in the all-in table and 25 in the quote-mix table.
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
            // PRICE_ALERT is the highest entry, at 30. Any type placed after it in the all-in
            // table has no entry here.
            $SwitchMap$ttl$android$winvest$api$mds$ttl$model$MDSMsgType[MDSMsgType.PRICE_ALERT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
