/*
 * Declares no fields or methods of its own, so all state comes from UIModelBase.
 */
package ttl.android.winvest.model.ui.cms.admin;

import ttl.android.winvest.api.UIModelBase;

public class SearchCheckUploadCmsResp extends UIModelBase {

}
