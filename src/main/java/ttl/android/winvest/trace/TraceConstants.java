package ttl.android.winvest.trace;

/**
 * String constants for event names and property keys; code that compares or records them depends
 * on the exact spelling, case included.
 */
public class TraceConstants {
	/**
	 * The first nine event values start with a dollar sign; the fifteen after them do not.
	 */
	public static final String EVENT_WEBPAGELOAD = "$WebPageLoad";
	public static final String EVENT_WEBPAGELEAVE = "$WebPageLeave";
	public static final String EVENT_WEBSTAY = "$WebStay";
	public static final String EVENT_WEBCLICK = "$WebClick";
	public static final String EVENT_APPCHANNELMATCHING = "$AppChannelMatching";
	/**
	 * The constant name differs from its value here: EVENT_APPEND holds "$AppEnd".
	 */
	public static final String EVENT_APPEND = "$AppEnd";
	public static final String EVENT_APPCLICK = "$AppClick";
	public static final String EVENT_APPSTART = "$AppStart";
	public static final String EVENT_APPVIEWSCREEN = "$AppViewScreen";
	/**
	 * From here on, event values use no dollar prefix and mix underscores with camel case.
	 */
	public static final String EVENT_APPCRASH = "AppCrash";
	public static final String EVENT_APPINSTALL = "AppInstall";
	public static final String EVENT_LOGON_REGIST_OTP = "Logon_Regist_OTP";
	public static final String EVENT_LOGON_FSTLOGONCOMPLETE = "Logon_FstLogonComplete";
	public static final String EVENT_LOGON_CURRENTLOGONRESULT = "Logon_CurrentLogonResult";
	public static final String EVENT_LOGON_FSTLOGONCLK = "Logon_FstLogonClk";
	public static final String EVENT_LOGON_CURRENTLOGONCLK = "Logon_CurrentLogonClk";
	public static final String EVENT_MARKET_CLK = "Market_Clk";
	public static final String EVENT_STOCK_QUOTE = "Stock_Quote";
	public static final String EVENT_STOCK_NEWS = "Stock_News";
	public static final String EVENT_WATCHLIST_EDIT = "Watchlist_Edit";
	/**
	 * Another name that differs from its value: EVENT_TRADE holds "Stock_buy_sell".
	 */
	public static final String EVENT_TRADE = "Stock_buy_sell";
	public static final String EVENT_BANNER_CLK = "Banner_clk";
	public static final String EVENT_SETTING_PRICE_ALERT = "Setting_Price_Alert";
	public static final String EVENT_ACCOUNTDETAIL = "AccountDetail";

	/**
	 * Key values are lower-case with underscores, apart from the two watchlist and index keys
	 * below.
	 */
	public static final String KEY_CONTENT_TYPE = "content_type";
	public static final String KEY_CONTENT_ID = "content_id";
	public static final String KEY_CONTENT_DETAIL = "content_detail";
	public static final String KEY_FAIL_REASON = "fail_reason";
	public static final String KEY_IS_SUCCESS = "is_success";
	public static final String KEY_MPAAS_DEVICEID = "mpaas_deviceid";
	public static final String KEY_LOGON_METHOD = "logon_method";
	/**
	 * These two key values begin with a capital letter, unlike the other keys.
	 */
	public static final String KEY_WATCHLIST_GROUP_NAME = "Watchlist_group_name";
	public static final String KEY_STOCK_INDEX_CODE = "Stock_index_code";
	public static final String KEY_ASSET_CLASS = "asset_class";
	public static final String KEY_DETAIL_PAGE = "detail_page";
	public static final String KEY_BANNER_ID = "banner_id";
	public static final String KEY_BANNER_LOCATION = "banner_location";
	public static final String KEY_ADD_DELETE = "add_delete";
	public static final String KEY_REFERENCE_PRICE = "reference_price";
	public static final String KEY_CROSSING_UP_PRICE = "crossing_up_price";
	public static final String KEY_CROSSING_DOWN_PRICE = "crossing_down_price";
	public static final String KEY_CROSSING_UP_QUOTE_CHANGE = "crossing_up_quote_change";
	public static final String KEY_CROSSING_DOWN_QUOTE_CHANGE = "crossing_down_quote_change";
	public static final String KEY_DAILY_GAINS_PERCENTAGE = "daily_gains_percentage";
	public static final String KEY_DAILY_DECLINE_PERCENTAGE = "daily_decline_percentage";
	public static final String KEY_DAILY_GAINS_QUOTE_CHANGE = "daily_gains_quote_change";
	public static final String KEY_DAILY_DECLINE_QUOTE_CHANGE = "daily_decline_quote_change";
	public static final String KEY_REMINDER_METHOD = "reminder_method";
	public static final String KEY_REMINDER_FREQUENCY = "reminder_frequency";
	public static final String KEY_BUY_SELL = "buy_sell";
	/**
	 * The value keeps the shortened spelling "expired_dte"; changing it changes the key string
	 * itself.
	 */
	public static final String KEY_EXPIRED_DTE = "expired_dte";
	public static final String KEY_STOCK_CODE = "stock_code";
	public static final String KEY_EXCHANGE = "exchange";
	public static final String KEY_ACCOUNT_NUMBER = "account_number";
	public static final String KEY_ORDER_TYPE = "order_type";
	public static final String KEY_PRODUCT_CURRENCY = "product_currency";
	public static final String KEY_QUANTITY = "quantity";

	/**
	 * A second group of keys, laid out apart from the list above.
	 */
	public static final String KEY_ACCOUNT_ID = "account_id";
	public static final String KEY_ACCOUNT_TYPE = "account_type";
	public static final String KEY_PRODUCT_NAME = "product_name";
	public static final String KEY_REFERRAL_PAGE = "referral_page";
	
}
