package ttl.android.winvest.model.ui.portfolios;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Class for market value enquiry response
 */
public class MarketValueLoopResp implements Serializable,Comparable<MarketValueLoopResp> {
	private static final long serialVersionUID = -9113014252269912704L;
	protected String mvMarketID;
	protected String mvTotalMarketValue;
	/**
	 * Default market order, earliest first. It is replaced per instance by the
	 * PortfoliosMarketSort company property when that property is set.
	 */
	private String[] marketSortOrder = new String[]{MarketID.HKEX.getCode(),MarketID.SZMK.getCode(),MarketID.MAMK.getCode(),MarketID.USEX.getCode()};
	
	@Override
	public int compareTo(@NonNull MarketValueLoopResp another) {
		if (mvMarketID!=null) {
			// The property is read and split on every comparison, and the split result overwrites
			// this instance's order. Entries are not trimmed, so they must match market IDs
			// exactly.
			if(!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort"))){
				marketSortOrder = ((String)WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort")).split(",");
			}
			 // The first listed market that matches either side decides. If it is both rows'
			 // market, they compare as equal (0); if it is only this row's market, this row
			 // sorts first (-1); otherwise the other row does (1). With order
			 // "A,B", this = B and other = A, A matches first and the result is 1.
			 for(String marketid : marketSortOrder ){
				 if(marketid.equals(getMarketID()) || marketid.equals(another.getMarketID())){
					 if(marketid.equals(getMarketID()))
						 return marketid.equals(another.getMarketID()) ? 0 : -1;
					 else if(marketid.equals(another.getMarketID()))
						 return 1;
					 else
						 return 0;
				 }
			 }
		}
		// A null market ID on this row, or two markets both absent from the order, compare as
		// equal.
		return 0;
	}
	
	public String getMarketID() {
		return mvMarketID;
	}

	public String getTotalMarketValue() {
		return mvTotalMarketValue;
	}
	
	public BigDecimal getTotalMarketValueBigDecimal() {
		return Utils.parseBigDecimal(mvTotalMarketValue);
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setTotalMarketValue(String mvTotalMarketValue) {
		this.mvTotalMarketValue = mvTotalMarketValue;
	}
}
