/*
 * Base for the quote-feed services. Its constructor fixes the transport as HTTP GET with XML
 * content, with session checking and the SSL certificate check turned off. It then copies the
 * broker ID, links, flags, client ID and tokens from the MdsAAManager singleton into protected
 * fields. Subclass constructors call super first and then read these fields to build mvParameter,
 * so the fields are filled before any subclass uses them. Three helpers strip percent and sign
 * characters from feed values.
 */
package ttl.android.winvest.api.mds.aastock;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.mds.MdsService;
import ttl.android.winvest.model.req.UIReqBaseModel;

public abstract class MdsAAStockService<T, E> extends MdsService<T, E> {

	/**
	 * Broker ID
	 */
	protected String mvBrokerID = "";

	/**
	 * AA Stock Favorite URL
	 */
	protected String mvAAStockFavorite = "";

	/**
	 * AA Stock Quote URL
	 */
	protected String mvAAStockQuote = "";
	
	protected String mvPriceAlertLink = "";

	/**
	 * AA Stock News URL
	 */
	protected String mvAAStockNews = "";

	/**
	 * HksMobileStockMemberAccServlet uses this as its SERVICE_LOCATION.
	 */
	protected String mvProduct3Domain = "";
	
	/**
	 * Filled by genToken once, when the service is built, so each instance keeps the token it got
	 * at that moment.
	 */
	protected String mvMarketDataToken = "";
	
	protected String mvDataFeedClientLevel = "";
	
	protected String mvCapToken = "";
	protected boolean mvCapTokenEnable = false;
	protected String mvReal = "";
	/**
	 * HksMobileStockMemberAccServlet uses this as the login ID when the request has none.
	 */
	protected String mvDataFeedClientID = "";
	
	protected boolean mvNewsMutiLangEnable =false;
	protected boolean mvNewsMutiSymbolEnable =false;

	public MdsAAStockService(UIReqBaseModel req) {
		super(req);
		
		mvCheckSession=false;
		mvSSLCertEnable = false;
		
		ReqMode=HttpReqMode.Get;
		ContentFormat = HttpFormat.Xml;

		this.mvDataFeedClientLevel = MdsAAManager.getInstance().getDataFeedLevel();
		this.mvReal = MdsAAManager.getInstance().getReal();
		mvBrokerID = MdsAAManager.getInstance().getBrokerID();
		mvAAStockFavorite = MdsAAManager.getInstance().getQuotesLink();
		mvAAStockQuote = MdsAAManager.getInstance().getQuoteLink();
		mvAAStockNews = MdsAAManager.getInstance().getNewsLink();
		mvPriceAlertLink = MdsAAManager.getInstance().getPriceAlertLink();
		mvProduct3Domain = MdsAAManager.getInstance().getProduct3Domain();
		mvMarketDataToken = MdsAAManager.getInstance().genToken();
		mvDataFeedClientID = MdsAAManager.getInstance().getDataFeedClientID();
		mvCapToken = MdsAAManager.getInstance().getCapToken();
		mvCapTokenEnable = MdsAAManager.getInstance().isCapTokenEnable();
		mvNewsMutiLangEnable = MdsAAManager.getInstance().getNewsMutiLangEnable();
		mvNewsMutiSymbolEnable = MdsAAManager.getInstance().getNewsMutiSymbolEnable();
	}

	/**
	 * Removes every "%" ("1.25%" becomes "1.25"). Null is returned unchanged.
	 */
	protected String removePct(String input) {
		if (input != null)
			return input.replaceAll("%", "");
		return input;
	}

	/**
	 * Removes every "+" and "-" anywhere in the string ("-0.5" becomes "0.5"), so the sign is
	 * lost. Null is returned unchanged.
	 */
	protected String removePositiveNegativeSignFrom(String input) {
		if (input != null)
			return input.replaceAll("[+-]", "");
		return input;
	}

	/**
	 * Removes only "+" ("+3" becomes "3"), keeping minus signs. Null is returned unchanged.
	 */
	protected String removePositiveSignFrom(String input) {
		if (input != null)
			return input.replaceAll("[+]", "");
		return input;
	}
}
