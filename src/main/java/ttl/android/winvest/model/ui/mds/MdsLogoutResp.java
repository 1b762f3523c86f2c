/*
 * Adds no fields or methods of its own to UIModelBase.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;

public class MdsLogoutResp extends UIModelBase {

}
