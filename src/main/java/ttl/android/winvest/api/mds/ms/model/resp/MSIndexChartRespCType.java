/*
 * Chart response: inline "message" elements, each holding a symbol and its trades; status checks
 * come from MSBaseResponseCType.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class MSIndexChartRespCType extends MSBaseResponseCType {
	
	/**
	 * required = false lets a report-only reply parse, leaving this list null.
	 */
	@ElementList(inline=true, type=MSIndexChartHistoryLoopCType.class, required=false, name="message")
	protected List<MSIndexChartHistoryLoopCType> mvChartMessage;

	public List<MSIndexChartHistoryLoopCType> getChartMessage() {
		return mvChartMessage;
	}

	public void setChartMessage(List<MSIndexChartHistoryLoopCType> mvChartMessage) {
		this.mvChartMessage = mvChartMessage;
	}
	
	
}
