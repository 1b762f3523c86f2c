/*
 * Empty subtype of MDSMessageBaseResp, and the parent of MDSRespMessageResp and
 * MDSResponseMessageResp.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSSessionMessageResp extends MDSMessageBaseResp {
}
