/*
 * Maps each repeated applicationList element onto the inherited
 * InstrumentTransferApplicationHoldingCType fields. The application and preview responses both
 * list this type, and strict=false skips unknown child elements.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvs.model.transfer.InstrumentTransferApplicationHoldingCType;

@Root(name = "applicationList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class InstrumentTransferApplicationHoldingRespCType extends
		InstrumentTransferApplicationHoldingCType {

	public InstrumentTransferApplicationHoldingRespCType() {
		super();
	}

}
