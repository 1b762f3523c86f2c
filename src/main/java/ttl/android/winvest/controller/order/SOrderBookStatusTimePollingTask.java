/*
 * Polls the securities/options channel for today's order journal and the 90-day order history, and
 * posts an order refresh to the main thread when either list differs from the one last seen. start
 * creates one OrderBookPoller on first use and hands it to the shared WinvestTimerTaskManager with
 * the interval; stop asks that manager to stop polling. Each run reads the current client and
 * trading account, then enqueues both requests. The callbacks compare each response with the list
 * stored in the poller and replace it. The first successful response for each list only records a
 * baseline and triggers no refresh.
 */
package ttl.android.winvest.controller.order;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.order.OrderHistoryResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Periodically retrieves the order journal and the order history, and forces a refresh of the orders
 * whenever the latest list differs from the previously retrieved one.
 * 
 */
public class SOrderBookStatusTimePollingTask implements ITimePollingTask {
	/**
	 * Bound to the main looper so manualRefreshOrders runs on the UI thread, whatever thread
	 * delivers the request callbacks.
	 */
	protected static Handler mvMainHandler = new Handler(Looper.getMainLooper());
	private Runnable pollTask = null;
	private Runnable pendingTask = null;
	private int pollInterval = 10;

	@Override
	public void start(int pollInterval) {
		this.pollInterval = pollInterval;
		// The poller is kept across stop and start, so the lists it remembers survive a restart
		// and are not seeded again.
		if (pollTask == null) {
			pollTask = new OrderBookPoller();
		}
		WinvestTimerTaskManager.getInstance().startPolling(pollTask,this.pollInterval);
	}

	@Override
	public void setOrderDay(CommSelectType pDay) {

	}

	@Override
	public void stop() {
		WinvestTimerTaskManager.getInstance().stopPolling();
	}

	static class OrderBookPoller implements Runnable {
		/**
		 * clientID and tradingAcc record which account the stored lists belong to.
		 */
		private String clientID, tradingAcc, lastUpdateAt; 
		private List journalRows, historyRows;

		@Override
		public void run() {

			// check active client/trading acc
			AccountCategory accountCategory = AccountCategory.SecuritiesOptions;
			String latestClientID = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accountCategory)).getCurrentTradingClientID(false);
			String latestTradingAcc = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accountCategory)).getCurrentTradingAccSeq();
			// When the client or trading account changes, only historyRows is cleared, so the next
			// history response is taken as a new baseline instead of being compared with the
			// previous account's rows.
			if (!latestClientID.equals(Utils.trim(this.clientID))
					|| !latestTradingAcc.equals(Utils.trim(this.tradingAcc))) {
				clientID = latestClientID;
				tradingAcc = latestTradingAcc;
				historyRows = null;
			}
			
			final ServerChannel channel = WinvestConfig.getInstance().getServerChannel(accountCategory);
			
			// prepare order enquiry
			OrderEnquiryReq mvOrderJournalReq = new OrderEnquiryReq();
			mvOrderJournalReq.setClientID(latestClientID);
			mvOrderJournalReq.setTradingAcc(latestTradingAcc);
			mvOrderJournalReq.setLastUpdateAt(lastUpdateAt);
			ServletFactoryManager.getInstance().enqueue(channel,
					"WVSMobileOrderEnquiry", mvOrderJournalReq,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase res) {
							OrderJournalResp resp = (OrderJournalResp) res;
							if (resp != null) {
								if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
									List<OrderInfoResp> loopRows = resp.getLoopRows(); 
									//first run
									if (journalRows == null) {
										journalRows = loopRows;
										return;										
									}
									
									//detect changes
									if (hasChanged(journalRows, loopRows)) {
										journalRows = loopRows;
										//notify 
										mvMainHandler.post(new Runnable() {
											@Override
											public void run() {
												RuntimeData rd = RuntimeData.getInstance();
												rd.manualRefreshOrders(channel,
														CommSelectType.TODAY);
											}
										});
									}
								}
							}
						}
					});
			
			
			// prepare order history
			TransactionHistoryReq historyReq = new TransactionHistoryReq();
			historyReq.setClientID(latestClientID);
			historyReq.setTradingAcc(latestTradingAcc);
			// Asks for the 90-day window; the empty market code is sent as is.
			historyReq.setDayNo(CommSelectType.Day90.getCode());
			historyReq.setMarketCode("");
			ServletFactoryManager.getInstance().enqueue(channel,
					"WVMobileOrderHistoryServlet", historyReq,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase res) {
							OrderHistoryResp resp = (OrderHistoryResp) res;
							if (resp != null) {
								if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
									List<OrderInfoResp> orderHistoryList = resp.getOrderHistoryList();

									//first run
									if (historyRows == null) {
										historyRows = orderHistoryList;
										return;										
									}
									
									//detect changes
									if (hasChanged(historyRows, orderHistoryList)) {
										historyRows = orderHistoryList;
										//notify
										mvMainHandler.post(new Runnable() {
											@Override
											public void run() {
												RuntimeData rd = RuntimeData.getInstance();
												rd.manualRefreshOrders(channel,
														CommSelectType.Day90);
											}
										});
									}
								}
							}
						}
					});			
		}

		/**
		 * A null on either side counts as a change; otherwise rows are compared pairwise in order
		 * with OrderInfoResp.equals, so the same rows in a new order also count, e.g. [A,B]
		 * against [B,A] returns true at index 0.
		 */
		@SuppressWarnings("rawtypes")
		private boolean hasChanged(List list1, List list2) {
			if (list1 == null || list2 == null) {
				return true;
			}
			if (list1.size() != list2.size()) {
				return true;
			}
			for (int i = 0; i < list2.size(); i++) {
				if (!((OrderInfoResp) list1.get(i)).equals(list2.get(i))) {
					return true;
				}
			}
			return false;
		}
	}

}
