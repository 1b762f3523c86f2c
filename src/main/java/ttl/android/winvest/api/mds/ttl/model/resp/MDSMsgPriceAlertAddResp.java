/*
 * Adds no fields of its own to MDSMsgPriceAlertResp, and its constructor only calls the parent's.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSMsgPriceAlertAddResp extends MDSMsgPriceAlertResp {

	public MDSMsgPriceAlertAddResp() {
		super();
	}
}
