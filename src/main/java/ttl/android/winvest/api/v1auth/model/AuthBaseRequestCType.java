/*
 * Base type for the auth request models; it adds nothing to BaseRequsetCType.
 */
package ttl.android.winvest.api.v1auth.model;

import ttl.android.winvest.api.BaseRequsetCType;

public class AuthBaseRequestCType extends BaseRequsetCType {
}
