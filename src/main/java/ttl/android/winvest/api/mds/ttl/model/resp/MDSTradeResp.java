/*
 * Another MDSTradeTickerResp subtype with no fields of its own, told apart only by its class.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

public class MDSTradeResp extends MDSTradeTickerResp {
}
