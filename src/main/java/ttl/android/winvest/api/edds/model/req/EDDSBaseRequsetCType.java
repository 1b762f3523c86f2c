/*
 * Common base for the EDDS request models; it adds nothing to BaseRequsetCType.
 */
package ttl.android.winvest.api.edds.model.req;

import ttl.android.winvest.api.BaseRequsetCType;

public class EDDSBaseRequsetCType extends BaseRequsetCType{
    public EDDSBaseRequsetCType() {}
}
