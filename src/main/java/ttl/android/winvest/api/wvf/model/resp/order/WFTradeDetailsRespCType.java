/*
 * Trade-details reply extending the base response with ask and bid average prices, parsed as
 * BigDecimal, and a list of WFTradeDetailInfoModel lines bound to the element detail. Each field
 * is optional and stays null when absent.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFTradeDetailsRespCType extends WFBaseResponseCType {

	@Element (name="askAvgPrice",required=false)
    @JsonProperty(value ="askAvgPrice", required=false)
    @Namespace(reference="http://ws.trading.example/")
    private BigDecimal AskAvgPrice;
	
	
	
	@Element (name="bidAvgPrice",required=false)
    @JsonProperty(value ="bidAvgPrice", required=false)
    @Namespace(reference="http://ws.trading.example/")
    private BigDecimal BidAvgPrice;
	
	
	/**
	 * The element is named detail while the field and accessors say TradeDetailList; the
	 * annotation name is what binds. A missing element gives null, not an empty list, so callers
	 * should check before iterating.
	 */
	@Element (name="detail",required=false)
    @JsonProperty(value ="detail", required=false)
    @Namespace(reference="http://ws.trading.example/")
    private List<WFTradeDetailInfoModel> TradeDetailList;
	
	
	
	public BigDecimal getAskAvgPrice() {
		return AskAvgPrice;
	}

	public BigDecimal getBidAvgPrice() {
		return BidAvgPrice;
	}

	public List<WFTradeDetailInfoModel> getTradeDetailList() {
		return TradeDetailList;
	}

	public void setAskAvgPrice(BigDecimal value) {
		this.AskAvgPrice = value;
	}

	public void setBidAvgPrice(BigDecimal value) {
		this.BidAvgPrice = value;
	}

	public void setTradeDetailList(List<WFTradeDetailInfoModel> value) {
		this.TradeDetailList = value;
	}

}
