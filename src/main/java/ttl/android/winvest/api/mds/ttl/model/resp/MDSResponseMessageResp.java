/*
 * Also an empty MDSSessionMessageResp subtype, told apart from its siblings only by type.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSResponseMessageResp extends MDSSessionMessageResp {
}
