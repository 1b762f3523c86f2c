/*
 * Adds no fields or methods; it is a distinct response type built on UIModelBase.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class AuthValidateTokenOtpResp extends UIModelBase {
}
