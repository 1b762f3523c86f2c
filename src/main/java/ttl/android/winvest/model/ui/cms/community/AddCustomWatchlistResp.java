/*
 * Response type with no fields of its own, adding nothing to UIModelBase.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

public class AddCustomWatchlistResp extends UIModelBase {
}
