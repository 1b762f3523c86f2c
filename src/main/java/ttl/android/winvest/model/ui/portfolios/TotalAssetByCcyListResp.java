/*
 * Serializable pair holding a currency ID and that currency's total asset. Both are stored as
 * strings exactly as they are set.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.io.Serializable;

public class TotalAssetByCcyListResp implements Serializable {
	private static final long serialVersionUID = -46332852694514528L;

	private String currencyID;
	/**
	 * Kept as text, so no number format is checked here.
	 */
	private String totalAsset;

	public String getCurrencyID() {
		return this.currencyID;
	}

	public String getTotalAsset() {
		return this.totalAsset;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setTotalAsset(String totalAsset) {
		this.totalAsset = totalAsset;
	}
}
