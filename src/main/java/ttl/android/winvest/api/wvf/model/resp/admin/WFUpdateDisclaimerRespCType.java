/*
 * Response type that declares no members of its own, so it carries only what WFBaseResponseCType
 * declares.
 */
package ttl.android.winvest.api.wvf.model.resp.admin;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFUpdateDisclaimerRespCType extends WFBaseResponseCType {
}
