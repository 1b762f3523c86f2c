/*
 * Extends the open-position model with ask and bid average prices. A summary row therefore carries
 * every inherited field plus these two Strings, each mapped to JSON and XML the same way as in the
 * parent. Both stay null when the response omits them.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFOpenPositionSummaryInfoModel extends WFOpenPositionInfoModel implements Serializable {

	@JsonProperty(required = false, value = "askAvgPrice")
	@Element(name = "askAvgPrice", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String AskAvgPrice;
	
	@JsonProperty(required = false, value = "bidAvgPrice")
	@Element(name = "bidAvgPrice", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BidAvgPrice;
	
	public WFOpenPositionSummaryInfoModel() { }

	public String getAskAvgPrice() {
		return AskAvgPrice;
	}

	public String getBidAvgPrice() {
		return BidAvgPrice;
	}

	public void setAskAvgPrice(String askAvgPrice) {
		AskAvgPrice = askAvgPrice;
	}

	public void setBidAvgPrice(String bidAvgPrice) {
		BidAvgPrice = bidAvgPrice;
	}
	
}
