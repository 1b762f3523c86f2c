/*
 * Sets up the common base for stock-channel web service calls. It holds the channel ID, operator
 * ID and order flags that subclasses copy into their outgoing request objects. It also offers
 * small lookups for the logged-in user's IDs, account sequences, language and decimal formats.
 * Subclasses call this constructor through super() first. The constructor sets mvServiceChannel to
 * Stock, which every LoginManager lookup here is keyed on, and fills the session ID and the
 * channel and operator IDs from shared singletons.
 */
package ttl.android.winvest.api.wvs;

import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

public abstract class WSService<T, E> extends ServletConnector<T, E>{
	
	/**
	 * Field initializers run before the constructor body, so the channel, operator and flag
	 * defaults here are overwritten by values the constructor reads from ServletFactoryManager and
	 * WinvestConfig. mvBrokerID is not assigned in the constructor and keeps its empty string.
	 */
	protected String mvChannelID = "MOB";
	protected String mvOperatorID = "ANDROID";
	protected String mvBrokerID = "";
	protected boolean mvChannelEnable = true;
	protected boolean mvOperatorIDEnable = false;
	protected boolean mvLimitOrderOverride = true;
	protected boolean mvLoginHasClientID = false;
	
	protected String getCIF() {
		// Resolves LoginManager for mvServiceChannel, which the constructor sets to Stock; the
		// other account helpers below work the same way.
		return LoginManager.Instance(mvServiceChannel).getCIF();
	}
	
	protected String getClientID() {
		return LoginManager.Instance(mvServiceChannel).getCurrentClientID(false);
	}
	
	protected String getCurrentTradingAccSeq() {
		return LoginManager.Instance(mvServiceChannel).getCurrentTradingAccSeq();
	}

	protected String getCurrentTradingClientID() {
		return LoginManager.Instance(mvServiceChannel).getCurrentTradingClientID(false);
	}
	
	/**
	 * The digit count comes from the market's configured average-price format, always looked up
	 * under the Securities category. The price and quantity variants below follow the same pattern
	 * with their own formats.
	 */
	protected int getDefaultAvgPriceDecimal(MarketID key, BigDecimal value) {
		WinvestConfig config = WinvestConfig.getInstance();
		return FormatManager.PriceQtyFormatter.getDigit(config.getAvgPriceFormat(key, AccountCategory.Securities));
	}
	
	protected int getDefaultPriceDecimal(MarketID key, BigDecimal value) {
		WinvestConfig config = WinvestConfig.getInstance();
		return FormatManager.PriceQtyFormatter.getDigit(config.getPriceFormat(key, AccountCategory.Securities));
	}
	
	protected int getDefaultQtyDecimal(MarketID key, BigDecimal value) {
		WinvestConfig config = WinvestConfig.getInstance();
		return FormatManager.PriceQtyFormatter.getDigit(config.getQtyFormat(key, AccountCategory.Securities));
	}
	
	protected String getDefaultTradingAccSeq() {
		return LoginManager.Instance(mvServiceChannel).getDefaultTradingAccSeq();
	}
	
	protected String getLanguage() {
		// Returns the code of the language stored in the app preferences, not a value taken from
		// the UI request.
		return WinvestPreferenceManager.getInstance().getLanguage().getValue();
	}
	
	protected String getTradingAccSeq() {
		return LoginManager.Instance(mvServiceChannel).getTradingAccSeq();
	}
	
	public WSService(UIReqBaseModel uiReqModel) {
		super(uiReqModel);
		
		// Set before the lookups that follow, so the session ID and every helper above resolve
		// LoginManager for the Stock channel.
		mvServiceChannel = ServerChannel.Stock;
		mvChannelID = ServletFactoryManager.getInstance().getChannelID();
		mvOperatorID = ServletFactoryManager.getInstance().getOperatorID();
		mvSessionID = LoginManager.Instance(mvServiceChannel).getSessionID();
		// Each flag is read from WinvestConfig by its key and replaces the field default; for
		// example, mvLoginHasClientID comes from the MaintenanceClientIDEnable key.
		mvChannelEnable = WinvestConfig.getInstance().getOrderRequestInfoEnable("ChannelOrderEnable");
		mvOperatorIDEnable = WinvestConfig.getInstance().getOrderRequestInfoEnable("OperatorIDEnable");
		mvLimitOrderOverride = WinvestConfig.getInstance().getOrderRequestInfoEnable("HKLimitOrderOverride");
		mvLoginHasClientID = WinvestConfig.getInstance().getOrderRequestInfoEnable("MaintenanceClientIDEnable");
	}
}
