/*
 * One entry of an account relation list in a response, giving a mode, a related client and a
 * related trading account sequence. It has getters but no setters, and the XML reader fills the
 * protected fields by reflection.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "accountRelationList", strict = false)
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class AccountRelationLoopCType implements Serializable {
	// Each of the three values stays null when its element is absent, because none of them is
	// required.
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mode", required = false)
	protected String mvMode;
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "relatedClient", required = false)
	protected String mvRelatedClient;
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "relatedTradingAccSeq", required = false)
	protected String mvRelatedTradingAccSeq;

	public String getMode() {
		return mvMode;
	}

	public String getRelatedClient() {
		return mvRelatedClient;
	}

	public String getRelatedTradingAccSeq() {
		return mvRelatedTradingAccSeq;
	}

}
