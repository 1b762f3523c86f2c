/*
 * Maps each repeated clientHoldingList element of a holding enquiry response onto the inherited
 * ClientHoldingCType fields, and strict=false lets unknown child elements pass without failing the
 * parse.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvs.model.transfer.ClientHoldingCType;

@Root(name = "clientHoldingList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientHoldingRespCType extends ClientHoldingCType {

	public ClientHoldingRespCType() {
		super();
	}

}
