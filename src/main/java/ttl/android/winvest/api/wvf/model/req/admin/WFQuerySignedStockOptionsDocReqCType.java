/*
 * Adds no fields to WFBaseRequestCType, so it carries only the inherited IDs.
 */
package ttl.android.winvest.api.wvf.model.req.admin;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFQuerySignedStockOptionsDocReqCType extends WFBaseRequestCType{

}
