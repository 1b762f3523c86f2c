/*
 * Sends a DownloadMarketReq_CType request with no fields of its own, so its XML holds only what
 * BaseRequsetCType contributes.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "DownloadMarketReq_CType", strict = false)
public class DownloadMarketReqCType extends BaseRequsetCType {

    private static final long serialVersionUID = -775023145412248936L;
}
