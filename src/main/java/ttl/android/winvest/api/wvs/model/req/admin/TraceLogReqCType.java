/*
 * Request with no fields of its own, whose XML root is TraceLogReqCType; any content comes from
 * BaseRequsetCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "TraceLogReqCType", strict = false)
public class TraceLogReqCType extends BaseRequsetCType {

}
