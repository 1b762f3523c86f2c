/*
 * Adds nothing: a removal message binds only the inherited action and detail fields.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSMsgPriceAlertRemoveResp extends MDSMsgPriceAlertResp
{
}
