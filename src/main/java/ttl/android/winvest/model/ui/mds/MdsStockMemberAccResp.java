/*
 * Adds no fields or methods to UIModelBase, only a serialVersionUID.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;

public class MdsStockMemberAccResp extends UIModelBase {

	private static final long	serialVersionUID	= 4991993928256119929L;

}
