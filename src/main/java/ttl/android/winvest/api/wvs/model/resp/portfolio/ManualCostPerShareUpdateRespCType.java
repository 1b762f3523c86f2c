/*
 * A reply with no fields of its own, so a parsed instance holds only what BaseResponseCType maps.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@SuppressWarnings("serial")
@Root(name = "ManualCostPerShareUpdateResp_CType", strict = false)
public class ManualCostPerShareUpdateRespCType extends BaseResponseCType {

}
