/*
 * Adds nothing to BaseResponseCType; WF response types extend it.
 */
package ttl.android.winvest.api.wvf.model;

import ttl.android.winvest.api.BaseResponseCType;

public class WFBaseResponseCType extends BaseResponseCType {
}
