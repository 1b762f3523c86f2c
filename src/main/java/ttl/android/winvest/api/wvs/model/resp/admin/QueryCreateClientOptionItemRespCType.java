/*
 * Carries the option-item reply. Simple XML fills the item-set list and operator ID from XML, and
 * the public setters let other code build or change an instance directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="QueryCreateClientOptionItemResp_CType",strict=false)
public class QueryCreateClientOptionItemRespCType extends BaseResponseCType {

	/**
	 * The entries are named optionItems in XML, while the field and accessors use ItemSetLoopResp.
	 * They are inline siblings, and if none are present the field stays null.
	 */
	@ElementList(inline=true, name="optionItems",type=ItemSetLoopRespCType.class, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected List<ItemSetLoopRespCType> mvItemSetLoopRespList;
	
	@Element(name="operatorID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String mvOperatorID;

	public List<ItemSetLoopRespCType> getItemSetLoopRespList() {
		return mvItemSetLoopRespList;
	}

	public String getOperatorID() {
		return mvOperatorID;
	}
	
	public void setItemSetLoopRespList(List<ItemSetLoopRespCType> itemSetLoopRespList) {
		mvItemSetLoopRespList = itemSetLoopRespList;
	}

	public void setOperatorID(String operatorID) {
		mvOperatorID = operatorID;
	}
	
}
