/*
 * Declares no fields of its own; it carries only what UIModelBase holds.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class CertValidResp extends UIModelBase {

    private static final long serialVersionUID = -4320036484978697539L;

}
