/*
 * Adds nothing to MDSTradeTickerResp; it is a separate type with the same fields.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSTradeLogResp extends MDSTradeTickerResp {


}
