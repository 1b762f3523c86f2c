/*
 * Adds no fields of its own, binding an ErrorReportResp_CType element onto the inherited
 * BaseResponseCType fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(strict = false, name = "ErrorReportResp_CType")
public class ErrorReportRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 8432140196333447588L;
}
