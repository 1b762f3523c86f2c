/*
 * Polls today's order list for the current securities trading account and asks for an order
 * refresh on the main thread when that list changes. start builds one Runnable on first use and
 * hands it, with the interval, to the timer manager. The Runnable remembers the client ID, account
 * seq and row list it last saw. When the account switches it adopts the new one and drops the
 * stored rows, so the first good poll afterwards only records a baseline and fires no refresh.
 * stop halts polling through the same manager.
 */
package ttl.android.winvest.controller.order;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

public class OrderBookStatusTimePollingTask implements ITimePollingTask {

	/**
	 * Bound to the main looper, so the refresh posted from the polling Runnable runs on the main
	 * thread whichever thread the timer manager uses.
	 */
	protected Handler mvMainHandler = new Handler(Looper.getMainLooper());
	private String tradingClientID;
	private String tradingAccSeq;
	/**
	 * Rows from the last successful enquiry, used as the baseline for change detection; null means
	 * no baseline yet for the current account.
	 */
	private List lastOrderRows;

	@Override
	public void start(int pollingInterval) {
		this.pollingInterval = pollingInterval;
		// The Runnable is built only once; later calls reuse it and only pass a new interval to
		// the timer manager.
		if (pollingTask == null) {
			pollingTask = new Runnable() {
				@Override
				public void run() {
					Language language = WinvestPreferenceManager.getInstance()
							.getLanguage();
					AccountCategory accountCategory = AccountCategory.Securities;
					String currentTradingClientID = LoginManager.Instance(
							WinvestConfig.getInstance().getServerChannel(
									accountCategory)).getCurrentTradingClientID(
							false);
					String currentTradingAccSeq = LoginManager.Instance(
							WinvestConfig.getInstance().getServerChannel(
									accountCategory)).getCurrentTradingAccSeq();

					// Switching client ID or account seq discards the baseline, so the next
					// successful poll of the new account is stored without a refresh.
					if (!currentTradingClientID.equals(Utils
									.trim(tradingClientID))
							|| !currentTradingAccSeq.equals(Utils
									.trim(tradingAccSeq))) {
						tradingClientID = currentTradingClientID;
						tradingAccSeq = currentTradingAccSeq;
						lastOrderRows = null;
					}

					final ServerChannel channel = WinvestConfig.getInstance()
							.getServerChannel(accountCategory);
					// enquiry requests
					OrderEnquiryReq orderReq = new OrderEnquiryReq();
					CommSelectType type = CommSelectType.TODAY;
					orderReq.setClientID(currentTradingClientID);
					orderReq.setTradingAcc(currentTradingAccSeq);
					orderReq.setMarketCode("");
					orderReq.setLanguage(language);
					orderReq.setOrderIds(null);
					orderReq.setDayType(type);

					OrderJournalResp orderResponse = (OrderJournalResp) ServletFactoryManager
							.getInstance().execute("WVSMobileOrderEnquiry",
									orderReq);

					// A null or failed response leaves the baseline untouched, so later polls
					// still compare against the last good list.
					if (orderResponse != null
							&& WinvestServicesValidatorManager
									.isSuccessStatus(orderResponse)) {

						List<OrderInfoResp> currentRows = orderResponse
								.getLoopRows();
						if (lastOrderRows == null) {
							// first time
							lastOrderRows = currentRows;
							return;
						}

						// Only a change posts a refresh. If the enquiry returned null rows, the
						// baseline becomes null and the next poll is treated as a first time.
						if (isOrderListChanged(lastOrderRows, currentRows)) {
							lastOrderRows = currentRows;
							mvMainHandler.post(new Runnable() {
								@Override
								public void run() {
									RuntimeData.getInstance()
											.manualRefreshOrders(channel,CommSelectType.TODAY);
								}
							});

						}
					}
				}
			};
		}
		WinvestTimerTaskManager.getInstance().startPolling(pollingTask, pollingInterval);
	}

	@Override
	public void stop() {
		WinvestTimerTaskManager.getInstance().stopPolling();
	}

	@Override
	public void setOrderDay(CommSelectType type) {
	}

	/**
	 * Returns true when either list is missing or any row differs.
	 */
	private boolean isOrderListChanged(List lastOrderRows,
			List<OrderInfoResp> currentOrderRows) {
		if (lastOrderRows == null || currentOrderRows == null)
			return true;
		if (lastOrderRows.size() != currentOrderRows.size())
			return true;
		// Rows are compared by position with equals, so the same orders in a new order count as a
		// change; e.g. [A,B] against [B,A] returns true at index 0.
		for (int i = 0; i < currentOrderRows.size(); i++) {
			OrderInfoResp newRow = currentOrderRows.get(i);
			OrderInfoResp oldRow = (OrderInfoResp) lastOrderRows.get(i);
			
			if(!oldRow.equals(newRow))
				return true;
		}
		return false;
	}

	/**
	 * Default only; start overwrites it before the Runnable is scheduled.
	 */
	private int pollingInterval = 10;
	private Runnable pollingTask = null;

}
