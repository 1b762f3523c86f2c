/*
 * One index "message": a symbol with fld pairs directly beneath it, one level shallower than chart
 * messages, where fld sits under trade.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="message",strict = false)
public class MSIndexRespLoopCType implements Serializable {
	
	private String symbol;
	
	/**
	 * Optional inline list; a message with no fld leaves mvIndexFlds null.
	 */
	@ElementList(inline=true, type=MSFidsInfoCType.class, required=false, name="fld")
	protected List<MSFidsInfoCType> mvIndexFlds;

	public List<MSFidsInfoCType> getIndexFlds() {
		return mvIndexFlds;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setIndexFlds(List<MSFidsInfoCType> mvIndexFlds) {
		this.mvIndexFlds = mvIndexFlds;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	
}
