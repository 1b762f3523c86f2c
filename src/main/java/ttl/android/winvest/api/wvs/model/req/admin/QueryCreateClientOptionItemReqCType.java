/*
 * Request that sends a client ID, an operator ID and a list of option items for the option-item
 * creation call, with each item serialized through ItemSetLoopCType. Callers set all three before
 * serialization.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryCreateClientOptionItemReq_CType", strict = false)
public class QueryCreateClientOptionItemReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	/**
	 * Inline list: the items sit directly under the root with no optionItems wrapper, and a null
	 * list adds nothing to the written XML.
	 */
	@ElementList(required = false, inline = true, name = "optionItems", type = ItemSetLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<ItemSetLoopCType> mvItemSetLoopList;

	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;

	public String getClientID() {
		return mvClientID;
	}

	public List<ItemSetLoopCType> getItemSetLoopList() {
		return mvItemSetLoopList;
	}

	public String getOperatorID() {
		return mvOperatorID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	/**
	 * The getter and the setter share one list reference, so edits made after setItemSetLoopList
	 * still reach the request.
	 */
	public void setItemSetLoopList(List<ItemSetLoopCType> mvItemSetLoopList) {
		this.mvItemSetLoopList = mvItemSetLoopList;
	}

	public void setOperatorID(String mvOperatorID) {
		this.mvOperatorID = mvOperatorID;
	}

}
