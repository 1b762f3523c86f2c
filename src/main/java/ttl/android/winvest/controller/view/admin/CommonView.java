/*
 * Receives option item query results tagged with their OptionItemSetType, so one view can tell
 * results for different set types apart.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;

public interface CommonView extends ViewBase {
	void getQueryOptionItem(OptionItemSetType type,QueryCreateClientOptionItemResp resp);
}
