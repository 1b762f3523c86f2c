/*
 * Declares no members, so it carries only what UIReqBaseModel provides.
 */
package ttl.android.winvest.model.req.fund;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryFundHoseListReq extends UIReqBaseModel
{
}
