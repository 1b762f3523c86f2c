/*
 * Fetches the option items for one option set type and passes a successful result to the view,
 * always finishing with afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.CommonView;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;

public class CommonController extends ViewController<CommonView> {

	public CommonController(CommonView view) {
		super(view);
	}

	@Override
	public void queryOptionItem(final OptionItemSetType optionItemSetType) {

		mvView.beforeSubmit();
		// The optionItemSetType is captured by the callback so the view learns which set the
		// returned items belong to.
		doQueryOptionItem(optionItemSetType, false, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase uiModelBase) {
				QueryCreateClientOptionItemResp queryCreateClientOptionItemResp = (QueryCreateClientOptionItemResp) onResponseHandle(uiModelBase);
				// A failed status skips getQueryOptionItem, but afterSubmit still receives the
				// response.
				if (WinvestServicesValidatorManager.isSuccessStatus(queryCreateClientOptionItemResp))
					mvView.getQueryOptionItem(optionItemSetType, queryCreateClientOptionItemResp);

				mvView.afterSubmit(queryCreateClientOptionItemResp);
			}
		});
	}
}
