/*
 * This response type adds no fields of its own, so everything it carries comes from
 * BaseResponseCType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import ttl.android.winvest.api.BaseResponseCType;

public class CertValidRespCType extends BaseResponseCType {

    private static final long serialVersionUID = -4961260490735186857L;

}
