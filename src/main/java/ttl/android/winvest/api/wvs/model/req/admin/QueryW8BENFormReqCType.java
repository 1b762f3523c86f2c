/*
 * W8BEN form request with no fields of its own; its XML carries only what the base request adds.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryW8BENFormReq_CType", strict = false)
public class QueryW8BENFormReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -4862659645929772487L;

}
