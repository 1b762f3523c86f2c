/*
 * One "trade" element; its fld children are gathered inline into mvTradeFlds. Because required is
 * false, a trade with no fld leaves the list at its default, null here, so callers must check
 * before iterating.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="trade",strict = false)
public class MSIndexChartHistoryInfoLoopCType implements Serializable {
	
	@ElementList(inline=true, type=MSFidsInfoCType.class, required=false, name="fld")
	protected List<MSFidsInfoCType> mvTradeFlds;
	
	public List<MSFidsInfoCType> getTradeFlds() {
		return mvTradeFlds;
	}

	public void setTradeFlds(List<MSFidsInfoCType> mvTradeFlds) {
		this.mvTradeFlds = mvTradeFlds;
	}
	
}
