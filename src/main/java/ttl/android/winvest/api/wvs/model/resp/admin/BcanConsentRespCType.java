/*
 * Response type with no fields of its own; all its content comes from BaseResponseCType, parsed
 * from BcanConsentResp_CType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "BcanConsentResp_CType", strict = false)
public class BcanConsentRespCType extends BaseResponseCType {
    private static final long serialVersionUID = 7452766223238742963L;

    public BcanConsentRespCType() {
    }
}
