/*
 * Base order-history fragment that builds an OrderBookController bound to itself as the view and
 * works out which client, trading account and account category later requests target. initData
 * first takes the client ID and account sequence from the login state of the default channel. A
 * non-empty launch argument can then override the category and, when they are strings, the client
 * ID and account. Every view and order-notify callback here is an empty no-op, so a subclass such
 * as AccountTransactionFnoFragment overrides only the ones it needs, like lazyData,
 * setTransactionHistory and afterSubmit.
 */
package ttl.android.winvest.ui.order;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class AbsOrderHistoryFragment extends BaseLazyInitFragment implements OrderBookView, IOrderNotifyListener {

	protected OrderBookController mvController;
	protected String mvCurrentClientID = "";
	protected String mvCurrentTradingAcc = "";

	public AbsOrderHistoryFragment() {

		// Created in the constructor, so the controller exists before initData or any view
		// callback runs.
		mvController = new OrderBookController(this);

	}

	/**
	 * init data for view
	 */
	@Override
	public void initData() {
		super.initData();

		mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel())
				.getCurrentTradingClientID(false);

		mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel())
				.getCurrentTradingAccSeq();

		ActivityLaunchArgument mvArgumentValue = this.mvArgumentValue;
		// Launch-argument values take precedence over the logged-in defaults just read; a null
		// argument leaves those defaults in place.
		if (mvArgumentValue != null) {
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType()))
				mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
			// The instanceof check guards the cast below, since the argument value is not typed as
			// a String.
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue())
					&& mvArgumentValue.getArgumentValue() instanceof String)
				mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())
					&& mvArgumentValue.getArgumentValue2() instanceof String)
				mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();
		}
	}

	@Override
	protected void lazyData() {

	}

	@Override
	public void beforeSubmit() {

	}

	@Override
	public void afterSubmit(UIModelBase resp) {

	}

	@Override
	public void setSearchClientResult(List<SearchResultMapResp> resultList) {

	}

	@Override
	public void setOrderHistory(List<OrderInfoResp> results) {

	}

	@Override
	public void setApproveOrders(List<OrderInfoResp> results, int type, int requestStr) {

	}

	@Override
	public void setApproveOrdersResult(List<OrderListResp> results) {

	}

	@Override
	public void getTaskStatusResult(boolean noMoreQueryTask) {

	}

	@Override
	public void setTransactionHistory(List<TransactionHistoryItemResp> result) {

	}

	@Override
	public void manualRefreshOrders(CommSelectType orderExpDays) {

	}

	@Override
	public void notifyOrders(CommSelectType orderExpDay, List<String> selectedReferences) {

	}
}
