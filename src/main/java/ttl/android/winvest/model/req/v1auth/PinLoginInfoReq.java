/*
 * Declares no members, so it carries exactly what AuthLoginReq carries.
 */
package ttl.android.winvest.model.req.v1auth;

import ttl.android.winvest.model.req.comm.AuthLoginReq;

public class PinLoginInfoReq extends AuthLoginReq {
}
