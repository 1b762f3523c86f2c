/*
 * Receives the account activity records a controller fetched; despite its get prefix, the method
 * is a callback that takes a list.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.AccountActivityRecordInfoResp;

public interface AccountActivityView extends ViewBase {

	void getAccountActivityRecordList(List<AccountActivityRecordInfoResp> recordInfoList);

}
