package ttl.android.winvest.api.mds.ttl.model;

/**
 * No constant carries a code of its own, so its name is its only identity. Renaming one changes
 * the string that any name-based lookup must match.
 */
public enum MDSMsgType {
    HEARTBEAT,//心跳
    LOGIN,//登入
    LOGOUT,//登出
    STATISTICS,//諮詢服務器的報價行情狀態
    AGGREGATE_ORDER_BOOK,//可提供5或10檔 Order Book 內容
    BEST_BID_ASK,
    SIMPLE_PRICE_INFO,//單一產品的現價資訊
    SIMPLE_PRICE_DELAY,
    TRADING_SESSION_STATUS,
    DETAIL_PRICE_INFO,
    DETAIL_PRICE_LV2,
    DETAIL_PRICE_LV3,
    HISTORICAL_DATA,//Option對應的 Underlying Historical Data
    GREEK_OPTIONS,//returns Greek Values
    QUOTE_METER,//請求目前帳號在MDS的訂閱狀況
    DATA_REQUEST,
    INTERNAL,
    CLIENT_SUBSCRIPTION,//client subscription information
    CLIENT_REQUEST,//listen the request on topic "apps_request".
    MDS_RESPONSE,
    MDS_CONNECTION_STATUS,
    MARKET_DEFINITION,		//market and session (state) definition
    SECURITY_DEFINITION,	//security definition including size, price, split, valid period
    LIQUIDITY_PROVIDER,		//liquidity provider definition
    CURRENCY_RATE,
    SECURITY_STATUS,
    ADD_ORDER,
    MODIFY_ORDER,
    DELETE_ORDER,
    ADD_ODD_LOT_ORDER,
    DELETE_ODD_LOT_ORDER,
    AGGREGATE_ORDER_BOOK_UPDATE,
    BROKER_QUEUE,
    TRADE,
    TRADE_CANCEL,
    TRADE_TICKER,
    TRADE_LOG,
    CLOSING_PRICE,
    NOMINAL_PRICE,
    EQUILIBRIUM_PRICE,
    MARKET_TURNOVER,
    YIELD,
    NEWS,
    INDEX_DEFINITION,
    INDEX_DATA,
    FULL_ORDER_BOOK,
    ODD_LOT_ORDER_BOOK,
    QUOTE_REQUEST_INFORMATION,
    SECURITY_FUNDAMENTAL,
    SECURITY_DYNAMIC,
    ORDER_IMBALANCE,
    REFERENCE_PRICE,//market depth - need EXIO subscribe
    VCM_TRIGGER,
    SECURITY_DEFINITION_LITE,	//SecurityDefinition Lite(more detail)
    ESTIMATED_AVERAGE_SETTLEMENT_PRICE,
    IMPLIED_VOLATILITY,
    OPEN_INTEREST,
    COMMDITY_STATUS,
    TRADE_AMENDMENT,
    COMMODITY_STATUS,
    TOP_RANK,
    SECURITY_FINANCIAL_DATA,//Fundamental data for selected symbol
    SECURITY_FINANCIAL_REPORT,
    SECURITY_SHARE_CHANGE, 	//stock's share change
    SECURITY_COMPANY_INFO,
    SECURITY_DIVIDEND_RECORD,
    SECURITY_EXECUTIVE,
    SECURITY_DOCUMENT,
    SHARE_HOLDING, 		//Stock Connect-Share Holding
    WARRANT_BULLBEAR, 											// 窩輪牛熊
    PRODUCT_LIST,
    STOCK_CONNECT_DAILY_QUOTA_BALANCE,    //Stock Connect Daily Quota Balance
    STOCK_CONNECT_MARKET_TURNOVER,    //Stock Connect Market Turnover Balance
    BREAK_RECORD, 			//斷線記錄
    PRICE_ALERT,
    TRADE_DISTRIBUTION,		//成交分佈
    MARKET_SENTIMENT,
    DETAIL_INDUSTRY_RANK,	//詳細行業排名
    MONEY_FLOW,				//大小手單資金流向
    MDS_RESP,
    /**
     * Unknown sits last; insert new types above it so earlier ordinals stay unchanged.
     */
    Unknown

}
