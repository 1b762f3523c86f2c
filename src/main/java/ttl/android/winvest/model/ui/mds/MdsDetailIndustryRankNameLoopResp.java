/*
 * Maps a symbol to its names in three languages and returns the one for a requested Language,
 * falling back to the English name. getDesc calls the private getLocalizedName and then checks the
 * result.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

public class MdsDetailIndustryRankNameLoopResp implements Serializable {

	private String	symbolCode;
	private String	marketCode;
	private String	enName;
	private String	tcName;
	private String	scName;

	/**
	 * Language must be non-null, because a switch on a null enum throws NullPointerException. Any
	 * language other than zh_CN or zh_TW gets enName untrimmed, while the two Chinese names pass
	 * through Utils.rightTrim.
	 */
	private String getLocalizedName(Language language) {
		String toReturn = null;

		switch (language) {
		default:
		case en_US:
			toReturn = enName;
			break;
		case zh_CN:
			toReturn = Utils.rightTrim(scName);
			break;
		case zh_TW:
			toReturn = Utils.rightTrim(tcName);
			break;
		}
		return toReturn;
	}

	/**
	 * When Utils.isNullOrEmpty flags the localized result, enName is returned instead, so an unset
	 * tcName still yields the English name.
	 */
	public String getDesc(Language language) {
		String toReturn = null;

		toReturn = getLocalizedName(language);
		if (Utils.isNullOrEmpty(toReturn))
			toReturn = enName;

		return toReturn;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setENName(String enName) {
		this.enName = enName;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setSCName(String scName) {
		this.scName = scName;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	public void setTCName(String tcName) {
		this.tcName = tcName;
	}

}
