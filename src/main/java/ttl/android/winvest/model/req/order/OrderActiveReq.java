/*
 * Adds nothing to OrderReq; it uses that base's fields and accessors unchanged.
 */
package ttl.android.winvest.model.req.order;

public class OrderActiveReq extends OrderReq {

}
