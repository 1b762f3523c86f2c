/*
 * Index response: inline "message" elements, each with a symbol and its fld pairs; the response
 * status comes from MSBaseResponseCType.
 */
package ttl.android.winvest.api.mds.ms.model.resp;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class MSIndexRespCType extends MSBaseResponseCType {
	
	/**
	 * Null rather than empty when the reply has no message element.
	 */
	@ElementList(inline=true, type=MSIndexRespLoopCType.class, required=false, name="message")
	protected List<MSIndexRespLoopCType> mvIndexs;

	public List<MSIndexRespLoopCType> getIndexs() {
		return mvIndexs;
	}

	public void setIndexs(List<MSIndexRespLoopCType> mvIndexs) {
		this.mvIndexs = mvIndexs;
	}
	
	
}
