/*
 * Polls index-futures orders on a timer and asks the app to refresh its order views when the
 * server data changes. start hands one reused OrderBookPoller to the shared
 * WinvestTimerTaskManager, which runs it at the given interval. Each run reads the current trading
 * client and account, then queues an order enquiry and a 90-day order history request. Each reply
 * is compared with the list kept from the previous reply: the first reply only sets that baseline,
 * and a later difference replaces it and posts a refresh of today's orders or the 90-day history
 * onto the main thread.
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

public class FnoOrderBookStatusTimePollingTask implements ITimePollingTask{
	
	// posts order refreshes on the main thread
	protected static Handler mvMainHandler = new Handler(Looper.getMainLooper());
	private Runnable pollTask = null;
	private int pollInterval = 10;

	/**
	 * Set the order day to poll
	 * @param pvDay Transaction day
	 */
	public void setOrderDay(CommSelectType pvDay) {
	}

	public void start(int pollInterval){
		this.pollInterval = pollInterval;
		// The poller is built once and reused, so its stored lists and account survive a stop and
		// restart, and the next replies are compared against them.
		if(pollTask == null)
			pollTask = new OrderBookPoller();
		WinvestTimerTaskManager.getInstance().startPolling(pollTask, this.pollInterval);
	}
	
	public void stop(){
		WinvestTimerTaskManager.getInstance().stopPolling();
	}
	
	/**
	 * Runnable to perform pollings
	 */
	static class OrderBookPoller implements Runnable {
		
		private String lastUpdateAt;
		private String clientID;
		private String accountSeq;
		private List lastOrderList;
		private List lastHistoryList;
		
		/**
		 * Check if there is changes in the order's status, quantity matched and etc. (Even partial match) 
		 * @param lastList Last order list
		 * @param newList New order list (to compare with)
		 * @return true if the orders' status changed, if there is matched quantity etc.
		 */
		private boolean hasChanged(List lastList, List newList){
			
			// Either list being null counts as a change. For example, a null order list in a reply
			// becomes the stored list, so the next reply is then taken as a fresh baseline.
			if(lastList == null || newList == null)
				return true;
			
			if(lastList.size() != newList.size())
				return true;
			
			// Orders are compared by position with equals, so the same orders in a different
			// sequence also count as a change.
			for(int i=0; i<newList.size();i++){
				OrderInfoResp lastOrderInfo = (OrderInfoResp)lastList.get(i);
				Object newOrderInfo = newList.get(i);
				if(!lastOrderInfo.equals(newOrderInfo))
					return true;
			}
			
			return false;
		}

		@Override
		public void run() {
			AccountCategory category = AccountCategory.IndexFutures;
			final String currentClientID = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(category)).getCurrentTradingClientID(false);
			final String currentAccountSeq = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(category)).getCurrentTradingAccSeq();

			// reset the history baseline when the trading account changes
			synchronized (this) {
			// On an account switch only the history baseline is cleared; the order list from the
			// previous account stays and is compared with the new account's first enquiry reply.
			if(!currentClientID.equals(Utils.trim(clientID)) || !currentAccountSeq.equals(Utils.trim(accountSeq))) {
					clientID = currentClientID;
					accountSeq = currentAccountSeq;
					lastHistoryList = null;
				}
			}

			final ServerChannel channel = WinvestConfig.getInstance().getServerChannel(category);
			OrderEnquiryReq req = new OrderEnquiryReq();
			req.setClientID(currentClientID);
			req.setTradingAcc(currentAccountSeq);
			req.setLastUpdateAt(lastUpdateAt);

			ServletFactoryManager.getInstance().enqueue(channel, "WVSMobileOrderEnquiry" , req, new RequestCallback() {

				@Override
				protected void onSuccess(UIModelBase model) {
					OrderJournalResp orderJournalResp = (OrderJournalResp)model;
					if(orderJournalResp == null || !WinvestServicesValidatorManager.isSuccessStatus(orderJournalResp) )
						return;

					List newOrderList = orderJournalResp.getLoopRows();
					// The first successful enquiry reply only records the baseline, so no refresh
					// is posted for it.
					if(lastOrderList == null) {
						lastOrderList = newOrderList;
						return;
					}
					if(hasChanged(lastOrderList, newOrderList)) {
						lastOrderList = newOrderList;
						mvMainHandler.post(new Runnable() {

							@Override
							public void run() {
								RuntimeData.getInstance().manualRefreshOrders(channel, CommSelectType.TODAY);
								
							}
						});
					}
						
				}

			});

			TransactionHistoryReq historyReq = new TransactionHistoryReq();
			historyReq.setClientID(currentClientID);
			historyReq.setTradingAcc(currentAccountSeq);
			// Asks for the 90-day window, matching the Day90 refresh below, with an empty market
			// code.
			historyReq.setDayNo(CommSelectType.Day90.getCode());
			historyReq.setMarketCode("");

			ServletFactoryManager.getInstance().enqueue(channel, "WVMobileOrderHistoryServlet" , historyReq , new RequestCallback() {

				@Override
				protected void onSuccess(UIModelBase model) {

					OrderHistoryResp resp = (OrderHistoryResp)model;
					if(resp == null|| !WinvestServicesValidatorManager.isSuccessStatus(resp))
						return;

					List newHistoryList = resp.getOrderHistoryList();
					synchronized (OrderBookPoller.this) {
					// Locking on the poller shares the lock with the reset in run. A reply for an
					// account that is no longer current is dropped, so it can't become the new
					// history baseline.
					if(!currentClientID.equals(clientID) || !currentAccountSeq.equals(accountSeq))
						return;
					if(lastHistoryList == null) {
						lastHistoryList = newHistoryList;
						return;
					}
					if(hasChanged(lastHistoryList, newHistoryList)) {
						lastHistoryList = newHistoryList;
						mvMainHandler.post(new Runnable() {

							@Override
							public void run() {
								RuntimeData.getInstance().manualRefreshOrders(channel, CommSelectType.Day90);
								
							}
						});
					}
					}
				}
			});

		}
		
	}
	
	
}
