/*
 * Holds one label-and-value row plus an int state type for a stock detail display. Both
 * constructors, and a new instance, leave the state type at 0 unless it is passed in or set.
 */
package ttl.android.winvest.model.ui.market;

public class MarketStockDetailBean
{
	private String stockLabel;
	private String stockValue;
	
	private int stockStateType = 0 ;

	public MarketStockDetailBean()
	{
		this.stockStateType = 0;
	}
	
	/**
	 * Takes the label first, then the value, then the state type.
	 */
	public MarketStockDetailBean(String one, String two, int typeState)
	{
		this.stockLabel = one;
		this.stockValue = two;
		this.stockStateType = typeState;
	}
	
	public String getStockLabel() {
		return stockLabel;
	}

	public int getStockStateType() {
		return stockStateType;
	}

	public String getStockValue() {
		return stockValue;
	}

	public void setStockLabel(String stockLabel) {
		this.stockLabel = stockLabel;
	}

	public void setStockStateType(int stockStateType) {
		this.stockStateType = stockStateType;
	}

	public void setStockValue(String stockValue) {
		this.stockValue = stockValue;
	}

}
