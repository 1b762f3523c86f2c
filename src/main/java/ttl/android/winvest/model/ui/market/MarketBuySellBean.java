/*
 * Plain holder for one market's buy or sell figures: a name, a type code, a percentage and an
 * amount string.
 */
package ttl.android.winvest.model.ui.market;

public class MarketBuySellBean {
	private String marketName;
	/**
	 * An integer type code; this class does not define what the values mean.
	 */
	private int marketType;
	private float percent;
	private String amount;

	public MarketBuySellBean() {
	}

	public MarketBuySellBean(String marketName, int marketType, float percent, String amount) {
		this.marketName = marketName;
		this.marketType = marketType;
		this.percent = percent;
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public String getMarketName() {
		return marketName;
	}

	public int getMarketType() {
		return marketType;
	}

	public float getPercent() {
		return percent;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
