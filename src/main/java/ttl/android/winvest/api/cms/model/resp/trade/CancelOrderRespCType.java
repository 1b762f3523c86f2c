/*
 * Reply to an order cancellation that sets the inherited sub-node name to "cancelOrderResp".
 */
package ttl.android.winvest.api.cms.model.resp.trade;

public class CancelOrderRespCType extends OrderRespCType{

	public CancelOrderRespCType(){
		mvRespSubNode = "cancelOrderResp";
	}
}
