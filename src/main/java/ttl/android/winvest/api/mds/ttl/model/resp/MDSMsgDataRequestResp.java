/*
 * Reuses MDSMsgQuoteMeterResp unchanged under its own type name.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSMsgDataRequestResp extends MDSMsgQuoteMeterResp {
}
