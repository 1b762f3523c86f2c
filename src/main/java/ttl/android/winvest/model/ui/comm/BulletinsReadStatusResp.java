/*
 * Declares no members of its own and carries only what it inherits from UIModelBase.
 */
package ttl.android.winvest.model.ui.comm;

import ttl.android.winvest.api.UIModelBase;

public class BulletinsReadStatusResp extends UIModelBase {
}
