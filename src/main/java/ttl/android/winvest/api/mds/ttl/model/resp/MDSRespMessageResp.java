/*
 * Adds nothing to MDSSessionMessageResp; only its distinct type tells it apart.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSRespMessageResp extends MDSSessionMessageResp {
}
