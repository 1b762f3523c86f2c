package ttl.android.winvest.model.req;

import ttl.android.winvest.api.ApiUIReqModel;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Base of every UI request model handed to the servlets: the transport settings of
 * ApiUIReqModel plus the values that many requests share (market, language, product, token).
 */
public class UIReqBaseModel extends ApiUIReqModel {

	private static final long serialVersionUID = 1L;

	private String marketCode;
	private Language language;
	private String productID;
	private String token;

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	/** The market named by the market code; UNKNOW when none is set. */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
