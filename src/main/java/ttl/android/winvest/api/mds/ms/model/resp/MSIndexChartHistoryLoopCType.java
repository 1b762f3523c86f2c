/*
 * One chart "message" entry: a symbol plus inline "trade" elements, each of which holds fld pairs,
 * giving the nesting response, message, trade, fld.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="message",strict = false)
public class MSIndexChartHistoryLoopCType implements Serializable {
	
	private String symbol;
	
	/**
	 * Optional, so a message with no trade elements leaves Trade null rather than empty.
	 */
	@ElementList(inline=true, type=MSIndexChartHistoryInfoLoopCType.class, required=false, name="trade")
	protected List<MSIndexChartHistoryInfoLoopCType> Trade;

	public String getSymbol() {
		return symbol;
	}

	public List<MSIndexChartHistoryInfoLoopCType> getTrade() {
		return Trade;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTrade(List<MSIndexChartHistoryInfoLoopCType> trade) {
		Trade = trade;
	}
	
	
}
