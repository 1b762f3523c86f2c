/*
 * Adds no fields or methods to the base request type and has no XML root annotation.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import ttl.android.winvest.api.BaseRequsetCType;

public class CertValidReqCType extends BaseRequsetCType{

	/**
	 * serial UID
	 */
	private static final long serialVersionUID = -748458566567782522L;
}
