/*
 * Reuses every application field and getter under the confirmation response root, and adds nothing
 * of its own.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import org.simpleframework.xml.Root;

@Root(name = "InstrumentTransferConfirmationResp_CType", strict = false)
public class InstrumentTransferConfirmationRespCType extends
		InstrumentTransferApplicationCType {

	public InstrumentTransferConfirmationRespCType() {
		super();
	}

}
