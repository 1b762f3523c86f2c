/*
 * Constituent response: inline "message" elements, each a symbol with its constituents text;
 * success is judged by MSBaseResponseCType.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class MSIndexConstituentRespCType extends MSBaseResponseCType {
	
	/**
	 * Optional list, so it is null when no message element is present.
	 */
	@ElementList(inline=true, type=MSIndexConstituentRespLoopCType.class, required=false, name="message")
	protected List<MSIndexConstituentRespLoopCType> mvIndexs;

	public List<MSIndexConstituentRespLoopCType> getIndexs() {
		return mvIndexs;
	}

	public void setIndexs(List<MSIndexConstituentRespLoopCType> mvIndexs) {
		this.mvIndexs = mvIndexs;
	}
	
}
