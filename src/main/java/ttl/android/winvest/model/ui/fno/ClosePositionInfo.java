/*
 * Extends OpenPositionInfo with one extra text field, tradingPL, for a closed position.
 */
package ttl.android.winvest.model.ui.fno;

public class ClosePositionInfo extends OpenPositionInfo {

	private String tradingPL;

	public String getTradingPL() {
		return tradingPL;
	}

    public void setTradingPL(String tradingPL) {
        this.tradingPL = tradingPL;
    }
}
