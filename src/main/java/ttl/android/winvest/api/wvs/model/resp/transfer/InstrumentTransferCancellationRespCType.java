/*
 * Reuses every application field and getter under the cancellation response root, and adds nothing
 * of its own.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import org.simpleframework.xml.Root;

@Root(name = "InstrumentTransferCancellationResp_CType", strict = false)
public class InstrumentTransferCancellationRespCType extends
		InstrumentTransferApplicationCType {

	public InstrumentTransferCancellationRespCType() {
		super();
	}

}
