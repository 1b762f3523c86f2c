/*
 * Response type that declares no fields beyond those of UIModelBase.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class ReportSpamResp extends UIModelBase {
    /*
     * No return element
     */
}
