/*
 * Reads a CRS root element into a list of JurisdictionLoopCType entries, ignoring unmatched
 * elements because strict is false.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList(value =

{ @Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
@Root(name = "CRS", strict = false)
public class JurisdictionListCType implements Serializable {
	// Since inline is true, each entry appears directly under the root as its own orderHistoryList
	// element, with no wrapping element. If none appear, the list stays null rather than empty.
	@ElementList(inline = true, type = JurisdictionLoopCType.class, name = "orderHistoryList", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<JurisdictionLoopCType> mvJurisdictionLoopList;

	public List<JurisdictionLoopCType> getJurisdictionLoopList() {
		return mvJurisdictionLoopList;
	}

}
