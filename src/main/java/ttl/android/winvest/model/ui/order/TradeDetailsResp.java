/*
 * Pairs a list of trade lines with average ask and bid prices; the averages are stored as given
 * and are not computed from the list.
 */
package ttl.android.winvest.model.ui.order;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class TradeDetailsResp extends UIModelBase {
	private BigDecimal askAvgPrice;
	private BigDecimal bidAvgPrice;
	/**
	 * Raw List that is returned as List<TradeDetailInfo> without checks, so element types depend
	 * on what setTradeDetailList received.
	 */
	private List tradeDetailList;

	public BigDecimal getAskAvgPrice() {
		return askAvgPrice;
	}

	public BigDecimal getBidAvgPrice() {
		return bidAvgPrice;
	}

	public List<TradeDetailInfo> getTradeDetailList() {
		return tradeDetailList;
	}

	public void setAskAvgPrice(BigDecimal askAvgPrice) {
		this.askAvgPrice = askAvgPrice;
	}

	public void setBidAvgPrice(BigDecimal bidAvgPrice) {
		this.bidAvgPrice = bidAvgPrice;
	}

	public void setTradeDetailList(List<TradeDetailInfo> tradeDetailList) {
		this.tradeDetailList = tradeDetailList;
	}
}
