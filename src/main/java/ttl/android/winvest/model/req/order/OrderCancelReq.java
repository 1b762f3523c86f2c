/*
 * Adds only a serialVersionUID to OrderReq, so it carries exactly the base order fields.
 */
package ttl.android.winvest.model.req.order;

public class OrderCancelReq extends OrderReq {

	private static final long serialVersionUID = -4967459995174566544L;
}
