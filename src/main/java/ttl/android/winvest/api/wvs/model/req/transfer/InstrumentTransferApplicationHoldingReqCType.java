/*
 * Holding entry type reused as a request list item for transfer preview and confirmation requests.
 */
package ttl.android.winvest.api.wvs.model.req.transfer;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.wvs.model.transfer.InstrumentTransferApplicationHoldingCType;

/**
 * Inline lists name each item after this root, so items appear as repeated applicationList
 * elements.
 */
@Root(name = "applicationList", strict = false)
@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
public class InstrumentTransferApplicationHoldingReqCType extends InstrumentTransferApplicationHoldingCType {

}
