/*
 * Declares no fields or methods of its own, so every member comes from UIModelBase.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class TraceLogResp extends UIModelBase {
}
