/*
 * Adds only a serialVersionUID; it declares no fields of its own beyond what UIReqBaseModel
 * provides.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryW8BENFormReq extends UIReqBaseModel {

	private static final long serialVersionUID = 2571943071053145266L;

}
