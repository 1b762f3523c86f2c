/*
 * Agent change-password response that adds no fields to the base response type.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "AgentChangePasswordResp_CType", strict = false)
public class AgentChangePasswordRespCType extends BaseResponseCType {
}
