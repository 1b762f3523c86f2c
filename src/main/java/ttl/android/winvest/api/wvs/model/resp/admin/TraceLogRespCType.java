/*
 * Response type with no fields of its own; only inherited base response data are mapped.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "TraceLogRespCType", strict=false)
public class TraceLogRespCType extends BaseResponseCType {

    
}
