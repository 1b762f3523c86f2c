/*
 * Queries past orders for the history screen over the CMS channel, turning a day count into a
 * yyyy-MM-dd date range that ends today. There are two request paths. getHistoryOrder calls
 * CMSQueryOrderServlet with market, instrument, group, date and status filters; getOrderHistory
 * calls CMSOrderHistoryServlet with a client ID and dates. Both wrap the request in beforeSubmit
 * and afterSubmit on the view and pass the returned rows to setHistoryOrders only on a success
 * status.
 */
package ttl.android.winvest.controller.cms.order;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;

import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.order.SimulationOrderHistoryView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.order.OrderQueryReq;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.runtime.LoginCMSManager;

/**
 * Controller for screen SimulationOrderHistory.
 * 
 */
public class OrderHistoryController extends ViewController<SimulationOrderHistoryView> {

    public OrderHistoryController(SimulationOrderHistoryView pvView) {
        super(pvView);
    }

    /**
     * get History Order.
     */
    public void getHistoryOrder(MarketID pvMarket, int pvRetrieveDays) {
        // A null market stops the call before any view update. The market is not used beyond this
        // check, because the query sends empty market, instrument, group and status filters.
        if (pvMarket == null) {
            return;
        }

        Date mvEndDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mvEndDate);
        // The start date comes from DateUtility.getFromDate with the full day count, and both ends
        // are formatted as yyyy-MM-dd.
        Date startDate = DateUtility.getFromDate(calendar, pvRetrieveDays);
        String mvStartDate = FormatManager.DateFormatter.WinvestServletDateToString(startDate, "yyyy-MM-dd");
        String mvEndDateStr = FormatManager.DateFormatter.WinvestServletDateToString(mvEndDate, "yyyy-MM-dd");
        getHistoryOrder("", "", "", mvStartDate, mvEndDateStr, "");
    }
    
    /**
     * get Order History
     */
    public void getOrderHistory(int pvNumberOfDays) {
    	Date pvEndDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pvEndDate);
        DateUtility.getFromDate(calendar, pvNumberOfDays - 1);
        // start date is (pvNumberOfDays - 1) days before today
        Calendar startCalendar = Calendar.getInstance();
        // Today counts as day one: with pvNumberOfDays 7 on the 10th, the range runs from the 4th
        // to the 10th.
        startCalendar.add(Calendar.DAY_OF_MONTH, -pvNumberOfDays + 1);
    	// The start date is formatted with DateToStringFormat and the end date with
    	// WinvestServletDateToString, both with the yyyy-MM-dd pattern.
    	String pvFromDate = FormatManager.DateFormatter.DateToStringFormat(startCalendar.getTime(), "yyyy-MM-dd");
        String pvToDate = FormatManager.DateFormatter.WinvestServletDateToString(pvEndDate, "yyyy-MM-dd");
        // The client is the logged-in CMS user, so this path needs a completed login.
        String pvUserID = LoginCMSManager.getInstance().getUserID();
       getOrderHistory(pvUserID, pvFromDate, pvToDate);
    }
    
    /**
     * get Order History
     */
    public void getHistoryOrder(String pvMarketCode, String pvInstrumentID, String pvOrderGroupId, String pvStartDate, String pvEndDate, String pvStatus) {
        // Any exception while building or enqueuing is printed and swallowed, so the caller sees
        // no error and the callback does not run for that attempt.
        try {
            OrderQueryReq req = new OrderQueryReq();
            req.setMarketCode(pvMarketCode);
            req.setInstrumentID(pvInstrumentID);
            req.setOrderGroupID(pvOrderGroupId);
            req.setStartDate(pvStartDate);
            req.setEndDate(pvEndDate);
            req.setStatus(pvStatus);

            mvView.beforeSubmit();

            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
                    "CMSQueryOrderServlet", req, new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase pvUIData) {
                            OrderJournalResp pvResp = (OrderJournalResp) onResponseHandle(pvUIData);
                            if (WinvestServicesValidatorManager.isSuccessStatus(pvResp) && mvView != null) {
                                mvView.setHistoryOrders(pvResp.getLoopRows());
                            }
                            // afterSubmit runs on failure too, ending the waiting state begun by
                            // beforeSubmit.
                            mvView.afterSubmit(pvUIData);
                        }
                    });
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public void getOrderHistory(String pvUserID, String pvFromDate, String pvToDate) {
    	try {
    		OrderQueryReq req = new OrderQueryReq();
    		// This path filters by client ID and date range only; market, instrument, group and
    		// status stay unset.
    		req.setClientID(pvUserID);
    		req.setStartDate(pvFromDate);
    		req.setEndDate(pvToDate);
    		mvView.beforeSubmit();
    		
    		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSOrderHistoryServlet", req, new RequestCallback() {
						
						@Override
						protected void onSuccess(UIModelBase pvUIData) {
							OrderJournalResp pvResp = (OrderJournalResp) onResponseHandle(pvUIData);
                            if (WinvestServicesValidatorManager.isSuccessStatus(pvResp) && mvView != null) {
                                mvView.setHistoryOrders(pvResp.getLoopRows());
                            }
                            mvView.afterSubmit(pvUIData);
						}
					});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
}
