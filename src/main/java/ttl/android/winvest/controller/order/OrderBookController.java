/*
 * Fetches order, transaction, approval and client-search data for an order book screen and hands
 * the results to its OrderBookView. Every request follows the same path: mvView.beforeSubmit(), a
 * request model is built and enqueued with ServletFactoryManager, and its RequestCallback unwraps
 * the response, passes the data to a view setter, then calls mvView.afterSubmit. Order queries
 * store the unfiltered server list in orderListCache, keyed by day type, so getOrderByStatus and
 * getOrderByBuySell can re-filter it by status and side without another round trip. Those local
 * filters therefore see data only after an order request for the same day type has completed.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ApprovalActionType;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.EndUserNewStatus;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.OverrideInternalStatus;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.enums.TransactionType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.SearchClientReq;
import ttl.android.winvest.model.req.order.ApproveOrderReq;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.req.order.OrderListReq;
import ttl.android.winvest.model.req.order.QueryOrderApprovalReq;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.OrderBookStatus;
import ttl.android.winvest.model.ui.admin.SearchClientResp;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.admin.SearchResultResp;
import ttl.android.winvest.model.ui.admin.TaskStatusResp;
import ttl.android.winvest.model.ui.order.ApproveOrderResp;
import ttl.android.winvest.model.ui.order.OrderHistoryResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.QueryOrderApprovalResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

public class OrderBookController extends ViewController<OrderBookView> {
	/**
	 * Maps a CommSelectType day type to the raw, unfiltered order list last returned for it. It is
	 * written by cacheAndFilterBySide and by the requestOrders callback, read by both
	 * getOrderByStatus overloads, and emptied by both getOrderEnquiry overloads. ConcurrentHashMap
	 * rejects null keys and values, so every put and get needs a non-null day type.
	 */
	private ConcurrentHashMap orderListCache = new ConcurrentHashMap();

    public OrderBookController(OrderBookView mvView) {
        super(mvView);
    }

    /**
     * Clears the cache, then splits by category. Index futures and securities options go through
     * requestOrderHistory. Every other category goes through requestOrders, with no book status
     * and isAllOrder false, so it is never a date-range request.
     */
    public void getOrderEnquiry(AccountCategory category, CommSelectType sideType, CommSelectType statusFilter, CommSelectType dayType, String clientId, String tradingAccount) {
    	// Clearing first means an earlier day's list cannot be re-filtered after the enquiry
    	// switches account or filters. Until the new response arrives, getOrderByStatus returns an
    	// empty list.
    	orderListCache.clear();
    	if(category == AccountCategory.IndexFutures || category == AccountCategory.SecuritiesOptions){
        	requestOrderHistory(getServerChannel(category), sideType, statusFilter, dayType, clientId, tradingAccount);
        }else{
            getOrderHistory(category, sideType, statusFilter, dayType, clientId, tradingAccount);
        }
    }


	/**
	 * Picks the servlet by day type: today (or null) uses the order enquiry servlet, any other day
	 * uses the history servlet with a day number. Both responses go through cacheAndFilterBySide,
	 * so the view gets the status- and side-filtered list and the cache keeps the full one.
	 */
	private void requestOrderHistory(ServerChannel serverChannel, final CommSelectType sideType, final CommSelectType statusFilter, final CommSelectType dayType, String clientId, String tradingAccount) {
        mvView.beforeSubmit();
        // A null day type is treated as today, and the cache key is then forced to TODAY. This
        // keeps the later ConcurrentHashMap put from receiving a null key.
        if(dayType == null || dayType == CommSelectType.TODAY){
        	final OrderEnquiryReq req = new OrderEnquiryReq();
            req.setClientID(clientId);
            req.setTradingAcc(tradingAccount);
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileOrderEnquiry", req, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase uiModel) {
					OrderJournalResp resp = (OrderJournalResp) onResponseHandle(uiModel);
                    final List journalList = new ArrayList();
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp) && !Utils.isNullOrEmpty(resp.getLoopRows())) {
                        journalList.addAll(resp.getLoopRows());
                    }
                    // A failed status or an empty loopRows still produces an empty list. That
                    // empty list is cached under TODAY and shown, replacing whatever was there
                    // before.
                    final List orders = cacheAndFilterBySide(journalList, sideType, statusFilter, CommSelectType.TODAY);
                    mvView.setOrderHistory(orders);
                    mvView.afterSubmit(uiModel);
				}
			});
        }else{
        	// For past days the day type's code is sent as the day number, with an empty market
        	// code. This path never sends a date range.
        	final TransactionHistoryReq req = new TransactionHistoryReq();
        	req.setClientID(clientId);
            req.setTradingAcc(tradingAccount);
            req.setDayNo(dayType.getCode());
            req.setMarketCode("");
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVMobileOrderHistoryServlet", req, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase uiModel) {
					OrderHistoryResp resp = (OrderHistoryResp) onResponseHandle(uiModel);
                    final List orderHistoryList = new ArrayList();
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp) && !Utils.isNullOrEmpty(resp.getOrderHistoryList())) {
                        orderHistoryList.addAll(resp.getOrderHistoryList());
                    }
                    // Here the real dayType is the cache key, so lists for different days are
                    // stored side by side until the next getOrderEnquiry clears them.
                    final List orders = cacheAndFilterBySide(orderHistoryList, sideType, statusFilter, dayType);
                    mvView.setOrderHistory(orders);
                    mvView.afterSubmit(uiModel);
				}
			});
        }
        
    }
    
    /**
     * Filters by status first, then by side. statusFilter must be non-null, because getOrderInfo
     * switches on it. Each kept order must have a non-null side, because its side char is
     * compared.
     */
    private List cacheAndFilterBySide(final List allOrders, final CommSelectType sideType, final CommSelectType statusFilter, final CommSelectType dayType) {
        final List temp = new ArrayList();
        // filterOrdersByStatus returns an empty list when allOrders is null, so the loop below
        // then adds nothing.
        List orders = filterOrdersByStatus(allOrders, statusFilter, dayType);
        if(!Utils.isNullOrEmpty(orders)){
        	for (OrderInfoResp _ui : (List<OrderInfoResp>) orders) {
        		// An order is kept when no side is asked for or its side char equals the filter code. BUYSELL keeps every
        		// side.
        		if (sideType == null || _ui.getSide().getSideChar().equals(sideType.getCode())) {
        			temp.add(_ui);
        		} else if (sideType == CommSelectType.BUYSELL) {
        			temp.add(_ui);
        		}
        	}
        }
        // The list stored is the unfiltered input, not temp. Later getOrderByStatus calls can then
        // apply other status filters to the same server data.
        orderListCache.put(dayType, allOrders);
        return temp;
    }

    

    /**
     * Same dispatch as the six-argument overload, but the side filter is null, so every side
     * passes.
     */
    public void getOrderEnquiry(AccountCategory category, CommSelectType statusFilter, CommSelectType dayType, String clientId, String tradingAccount){
    	orderListCache.clear();
    	if(category == AccountCategory.IndexFutures || category == AccountCategory.SecuritiesOptions){
        	requestOrderHistory(getServerChannel(category), null, statusFilter, dayType, clientId, tradingAccount);
        }else{
            getOrderHistory(category, null, statusFilter, dayType, clientId, tradingAccount);
        }
    }

    /**
     * Convenience overload with no side filter.
     */
    public void getOrderHistory(AccountCategory accountCategory, CommSelectType statusFilter, CommSelectType dayType, String clientId, String tradingAccount){
        // The third argument is statically a CommSelectType, so this call resolves to the
        // CommSelectType overload below, not the OrderBookStatus one.
        getOrderHistory(accountCategory, null, statusFilter, dayType, clientId, tradingAccount);
    }

    /**
     * request order history with status filter
     * @param sideFilter
     * @param statusFilter
     * @param dayType
     */
    public void getOrderHistory(AccountCategory accountCategory, CommSelectType sideFilter, CommSelectType statusFilter, CommSelectType dayType, String clientId, String tradingAccount) {
        // Sends statusFilter as the only entry of requestOrders' varargs types.
        requestOrders(null, false, accountCategory, sideFilter, dayType, clientId, tradingAccount, statusFilter);
    }
    
    /**
     *
     * @param sideFilter
     * @param bookStatus
     * @param dayType
     */
    public void getOrderHistory(AccountCategory accountCategory, CommSelectType sideFilter, OrderBookStatus bookStatus, CommSelectType dayType, String clientId, String tradingAccount) {
        // Sends every status the book status lists as the varargs types, and passes bookStatus on
        // for override-status matching. bookStatus must be non-null, because getCommentSelectTypes
        // is called on it here.
        requestOrders(bookStatus, false, accountCategory, sideFilter, dayType, clientId, tradingAccount,bookStatus.getCommentSelectTypes());
    }

    /**
     * query order of category in selected day offset
     *
     * @param returnAll
     * @param sideFilter
     * @param statusFilter
     * @param dayType
     */
    public void getOrderHistory(boolean returnAll, AccountCategory category, CommSelectType sideFilter, CommSelectType statusFilter, CommSelectType dayType, String clientId, String tradingAccount) {
        // The only entry point that can pass isAllOrder true. That flag, combined with the
        // OrderHistoryEnquiryEnable company property, makes requestOrders send a date-range
        // history request.
        requestOrders(null, returnAll, category, sideFilter, dayType, clientId, tradingAccount, statusFilter);
    }

    /**
     * Works only on cached data and sends nothing. If no order request has finished for dayType,
     * the cache lookup yields null and the result is an empty list.
     */
    public List<OrderInfoResp> getOrderByStatus(CommSelectType status, CommSelectType dayType) {
        final List orderList = (List) orderListCache.get(dayType);
        return filterOrdersByStatus(orderList, status, dayType);
    }
    
    /**
     * Same as the overload above, but passes bookStatus on, so override-status matches also go
     * through matchesNewStatus.
     */
    public List<OrderInfoResp> getOrderByStatus(OrderBookStatus bookStatus, CommSelectType status, CommSelectType dayType) {
        final List orderList = (List) orderListCache.get(dayType);
        return filterOrdersByBookStatus(bookStatus,orderList, status, dayType);
    }

    /**
     * With a null book status, override-status matches are added without the book-status check.
     */
    public List<OrderInfoResp> getOrderInfo(final List<OrderInfoResp> orders, final CommSelectType status) {
        return getOrderInfo(null, orders, status);
    }
    
    /**
     * Returns a new list; the input is not changed. status must be non-null because it drives the
     * switch, and orders must be non-null for the loops. Each caller below guards the orders list
     * first.
     */
    public List<OrderInfoResp> getOrderInfo(OrderBookStatus bookStatus, final List<OrderInfoResp> orders, final CommSelectType status) {
        final List orderList = new ArrayList();
        
        EndUserStatus endUserStatus;
        OverrideInternalStatus newStatus ;
        // The three branches use different status systems. StatusALL, Pending, Fill and Cancel map
        // through EndUserStatus and the user order status. The Status_* codes map through
        // OverrideInternalStatus and the override status.
        switch (status) {
            // Copies every order into the result before running the end-user match with the status
            // looked up from StatusALL's code.
            case StatusALL:
            	orderList.addAll(orders);
            	// falls through to the end-user status match
            case StatusPending:
            // Any status not listed in either case group reaches default, and the result is an
            // empty list.
            case StatusFill:
            case StatusCancel:
            	// Looks up the enum by the CommSelectType code. The two enums have to share codes
            	// for the match to find anything.
            	endUserStatus = EndUserStatus.getEndUserStatusByCode(status.getCode());
            	for (OrderInfoResp order : orders) {
                    if (matchesUserOrderStatus(order, endUserStatus)) {
                        orderList.add(order);
                    }
                }
            	break;
            case Status_IAT:
            case Status_Q:
            case Status_WC:
            case Status_REJ:
            case Status_CAN:
            case Status_FEX:
            case Status_WM:case Status_PEX:
            case Status_NEW:case Status_WA:
            case Status_CMP:
            case Status_TRIGGER:case Status_SND:case Status_EXP:case Status_PXP:
            	// Resolves the override status once, outside the loop, and compares each order
            	// against it through matchesOverrideStatus.
            	newStatus  = OverrideInternalStatus.getOverrideInternalStatusBy(status.getCode());
                for (OrderInfoResp order : orders) {
                	if(matchesOverrideStatus(order, newStatus)){
                		// With no book status, any override match is kept. With a book status, the
                		// order must also pass matchesNewStatus.
                		if(bookStatus == null){
                			orderList.add(order);
                		}else if(matchesNewStatus(bookStatus.getStatus(), newStatus,order)){
                			orderList.add(order);
                		}
                	} 
                }
            	break;
            default:
            	break;
        }
        
        return orderList;
    }
    
    /**
     * An OCO order carries a hidden second leg, and both legs are judged together. For a cancel
     * filter, both legs must be cancelled. For any other status, one leg is enough. Example: a
     * main leg Filled with the hidden leg Cancelled matches a Fill filter but not a Cancel filter.
     */
    private boolean matchesUserOrderStatus(OrderInfoResp order, EndUserStatus endUserStatus) {
        Boolean matches = false;
        // An OCO order whose hidden leg is null is compared on the main leg alone, the same way as
        // a non-OCO order.
        if (order.getOrderType() == OrderType.OCO_ORDER) {
            OrderInfoResp hiddenOrder = order.getOCOOrderInfo();
            if (hiddenOrder == null) {
                matches = order.getUserOrderStatus() == endUserStatus;
            } else {
                if (endUserStatus == EndUserStatus.Cancelled) {
                    matches = order.getUserOrderStatus() == endUserStatus
                            && hiddenOrder.getUserOrderStatus() == endUserStatus;
                } else {
                    matches = (order.getUserOrderStatus() == endUserStatus)
                            || (hiddenOrder.getUserOrderStatus() == endUserStatus);
                }
            }
        } else {
            matches = order.getUserOrderStatus() == endUserStatus;
        }
        return matches;
    }
    
    private boolean matchesNewStatus(EndUserNewStatus status, OverrideInternalStatus newStatus, OrderInfoResp order) {
    	EndUserNewStatus openStatus = EndUserNewStatus.Open;
    	// every order currently matches the book status
    	return true;
    }
    
    /**
     * Same two-leg rule as matchesUserOrderStatus, applied to override statuses. Override_CAN
     * needs both legs cancelled; every other status matches if either leg has it.
     */
    private boolean matchesOverrideStatus(OrderInfoResp order, OverrideInternalStatus overrideStatus){
    	Boolean matches = false;
    	if (order.getOrderType() == OrderType.OCO_ORDER) {
            OrderInfoResp hiddenOrder = order.getOCOOrderInfo();
            if (hiddenOrder == null) {
                matches = order.getOverrideStatus() == overrideStatus;
            } else {
                if (overrideStatus == OverrideInternalStatus.Override_CAN) {
                    matches = order.getOverrideStatus() == overrideStatus
                            && hiddenOrder.getOverrideStatus() == overrideStatus;
                } else {
                    matches = (order.getOverrideStatus() == overrideStatus)
                            || (hiddenOrder.getOverrideStatus() == overrideStatus);
                }
            }
        } else {
            matches = order.getOverrideStatus() == overrideStatus;
        }
        return matches;
    }


    /**
     * Filters the cached list by status and then by side. buySellType must be non-null, because
     * filterBySide calls getCode on it.
     */
    public List<OrderInfoResp> getOrderByBuySell(CommSelectType buySellType, CommSelectType status, CommSelectType dayType) {
        List orders = getOrderByStatus(status, dayType);
        return filterBySide(orders, buySellType, dayType);
    }

    /**
     * Runs one status filter for each type the book status lists and joins the results without
     * removing duplicates. An order matching two of the types is therefore counted twice before
     * the side filter.
     */
    public List<OrderInfoResp> getOrderByBuySell(CommSelectType buySellType, OrderBookStatus bookStatus, CommSelectType dayType) {
    	final List container = new ArrayList();
    	
        // An empty type array gives an empty container and so an empty result.
        CommSelectType[] status = bookStatus.getCommentSelectTypes();
        for (CommSelectType st: status) {
        	container.addAll(getOrderByStatus(bookStatus,st,dayType));
		}
        
        // dayType is passed into filterBySide's third parameter, which the side check does not
        // read.
        return filterBySide(container, buySellType, dayType);
    }

    /**
     * Shortcut that sends empty market and instrument codes.
     */
    public void getTransactionHistory(final AccountCategory ac,int dayNo,final OverrideTransactionType type, String clientId, String tradingAccount) {
        getTransactionHistory(ac, dayNo, "", "", type, clientId, tradingAccount);
    }

    /**
     * Requests every transaction type for a date range ending on the current trade date. The
     * requested type is then applied on the client side, in the callback.
     */
    public void getTransactionHistory(final AccountCategory ac,int dayNo, String market, String inst, final OverrideTransactionType overrideTransactionType, String clientID, String tradingAcc) {
        try {
            mvView.beforeSubmit();
            // The trade date comes from the default trade-date market. When none is known, both
            // ends fall back to the current time: the Calendar already holds now, and txnLastDate
            // is set to a new Date.
            final MarketID marketId = WinvestConfig.getInstance().getDefaultTradeDateMarket();
            Date txnLastDate = RuntimeData.getInstance().getCurrentTradeDate(marketId);
            final Calendar startDate = Calendar.getInstance();
            if (txnLastDate != null) {
                startDate.setTime(txnLastDate);
            } else {
                txnLastDate = new Date();
            }
            // DateUtility.getFromDate derives the start date from the end date, dayNo and the
            // WorkDay company property. A null property value would fail when the cast result is
            // unboxed; that exception lands in this method's catch.
            Date fromDate= DateUtility.getFromDate(startDate, dayNo, (Boolean) WinvestConfig.getInstance().getCompanyProperty("TransactionHistoryDayTypes" + "WorkDay"));
            final TransactionHistoryReq request = new TransactionHistoryReq();
            request.setFormDate(FormatManager.DateFormatter.WinvestServletDateToString(fromDate, "yyyy-MM-dd"));
            request.setToDate(FormatManager.DateFormatter.WinvestServletDateToString(txnLastDate, "yyyy-MM-dd"));
            // The server is always asked for ALL. Narrowing to overrideTransactionType happens
            // below, once the list has been received.
            request.setTransactionType("ALL");
            request.setMarketCode(market);
            request.setInstrumentID(inst);
            request.setLanguage(mvWinvestPreferenceManager.getLanguage());
            request.setClientID(clientID);
            request.setTradingAcc(tradingAcc);
            ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(ac);
            // Goes to the channel configured for the account category, unlike the approval and
            // search requests, which always use the Stock channel.
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileTransactionHistory", request, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase model) {

                    TransactionHistoryResp resp = (TransactionHistoryResp)onResponseHandle(model);
                    List<TransactionHistoryItemResp> txnHistories = new ArrayList<TransactionHistoryItemResp>();

                    if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                        List<TransactionHistoryItemResp> temp = resp.getTransactionHistoryList();
                        if(!Utils.isNullOrEmpty(temp)){
                            for (TransactionHistoryItemResp item : temp) {
                                // The All type keeps every item. Otherwise an item is kept if its
                                // TransactionType name equals the requested code, if its override
                                // type is the requested one, or, for Override_Other, if its
                                // override type is not among the configured transaction types.
                                if(overrideTransactionType.name().equalsIgnoreCase(OverrideTransactionType.All.name())){
                                    txnHistories.add(item);
                                }else{
                                    // getTransactionTypeBy must return non-null for each item's
                                    // type id, because its name and override type are read right
                                    // after.
                                    TransactionType transType=TransactionType.getTransactionTypeBy(item.getTxnTypeID());
                                    if(transType.name().equals(overrideTransactionType.getCode())){
                                        txnHistories.add(item);
                                    }else if(overrideTransactionType ==transType.getOverrideTransactionType()){
                                        txnHistories.add(item);
                                    }else if(overrideTransactionType.name().equalsIgnoreCase(OverrideTransactionType.Override_Other.name())){
                                        // Override_Other is a catch-all. Example: with configured
                                        // types A and B, an item whose override type is C is kept,
                                        // while items of A or B are left to their own filters. The
                                        // configured list is rebuilt for each item.
                                        List<OverrideTransactionType> list= new ArrayList<OverrideTransactionType>();
                                        for(String eum:WinvestConfig.getInstance().getTransactiontypes()){
                                            OverrideTransactionType configuredType=OverrideTransactionType.getOverrideTransactionTypeBy(eum);
                                            list.add(configuredType);
                                        }
                                        if(!list.contains(transType.getOverrideTransactionType())){
                                            txnHistories.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mvView.setTransactionHistory(txnHistories);
                    mvView.afterSubmit(model);
                }

            });

        } catch (Exception e) {
            // Exceptions raised before or during the enqueue are logged and not rethrown. In that
            // case this method does not reach afterSubmit.
            e.printStackTrace();
            Logr.e("*************getTransactionHistory history exception :" + e.toString());
        }
    }

    /**
     * The dayType parameter is not used in the filtering. The log line records the status and the
     * number of matches.
     */
    private List filterOrdersByStatus(List orders, CommSelectType status, CommSelectType dayType) {
    	List temp = new ArrayList();
    	 if (orders != null) {
    		 temp.addAll(getOrderInfo(orders,status));
         }
    	 Logr.v("**********************getOrderByStatus *********:"+status+",size:"+temp.size());
         return temp;
    }
    
    /**
     * Book-status variant of filterOrdersByStatus. It is the path used by getOrderByBuySell with
     * an OrderBookStatus.
     */
    private List filterOrdersByBookStatus(OrderBookStatus bookStatus,List orders, CommSelectType status, CommSelectType dayType) {
    	List temp = new ArrayList();
    	 if (orders != null) {
    		 temp.addAll(getOrderInfo(bookStatus, orders,status));
         }
    	 Logr.v("**********************getOrderByStatus *********:"+status+",size:"+temp.size());
         return temp;
    }
    
    /**
     * Joins the getOrderInfo result for each type in order, with no de-duplication. The single
     * status parameter is not used; only the varargs types drive the filtering. Null orders or an
     * empty types array give an empty list.
     */
    private List filterOrdersByStatuses(OrderBookStatus bookStatus,List orders, CommSelectType status, CommSelectType ... types) {
    	List temp = new ArrayList();
    	 if (orders != null) {
    		 for (CommSelectType st: types) {
    			 temp.addAll(getOrderInfo(bookStatus, orders,st));
    		}
         }
         return temp;
    }

    /**
     * get orders of the category for the selected day, filtered by status and side
     *
     * @param bookStatus
     * @param isAllOrder
     * @param category
     * @param sideFilter
     * @param dayType
     * @param clientID
     * @param tradingAcc
     * @param types
     */
    private void requestOrders(OrderBookStatus bookStatus, boolean isAllOrder, AccountCategory category, final CommSelectType sideFilter, final CommSelectType dayType, String clientID, String tradingAcc, final CommSelectType ... types){

        // Stays at the history servlet when the date-range request is chosen. The order enquiry
        // branch below switches it to WVSMobileOrderEnquiry.
        String servletName = "WVMobileOrderHistoryServlet";
        UIReqBaseModel request = null;
        mvView.beforeSubmit();
        final Language lang = mvWinvestPreferenceManager.getLanguage();

        /**
         * the index futures and SECOPT request their history by day no
         */
        if (category == AccountCategory.IndexFutures || category == AccountCategory.SecuritiesOptions) {
            // Index futures and securities options always query by day number with the HKEX market
            // code on their category's channel. This branch applies no status or side filter and
            // does not touch orderListCache.
            TransactionHistoryReq historyRequest = new TransactionHistoryReq();
            historyRequest.setClientID(clientID);
            historyRequest.setTradingAcc(tradingAcc);

            historyRequest.setDayNo(dayType.getCode());
            historyRequest.setMarketCode(MarketID.HKEX.getCode());

            // Captured once and then used only for this enqueue. The else branch instead calls the
            // enqueue overload that takes no channel.
            final ServerChannel serverChannel = getServerChannel(category);
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVMobileOrderHistoryServlet", historyRequest, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase response) {
                    OrderHistoryResp resp = (OrderHistoryResp) onResponseHandle(response);
                    final List<OrderInfoResp> orders = new ArrayList<OrderInfoResp>();
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp) && !Utils.isNullOrEmpty(resp.getOrderHistoryList())) {
                        orders.addAll(resp.getOrderHistoryList());
                    }
                    mvView.setOrderHistory(orders);
                    mvView.afterSubmit(response);
                }
            });

        } else {
            // request order from 2 servlet , depends on feature control setting
        	boolean orderHistoryEnquiry = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderHistoryTabInfo" + "OrderHistoryEnquiryEnable");
            // A date-range request needs both a caller asking for all orders and the
            // OrderHistoryEnquiryEnable company property set to true. A null property value fails
            // when the cast result is unboxed.
            boolean requestByRange = isAllOrder && orderHistoryEnquiry;
            Date fromDate = null;
            Date toDate = null ;
            // Dates are computed for a range request, and also for any day other than today so the
            // enquiry can carry start and end dates. Example: isAllOrder false with dayType TODAY
            // skips this block, leaving both dates null.
            if(requestByRange || dayType != CommSelectType.TODAY){
            	MarketID marketID = WinvestConfig.getInstance().getDefaultTradeDateMarket();
            	// The day type's code is read as a day count. dayType must be non-null here,
            	// because getCode is called whenever this block runs.
            	int rangeByDay = Utils.parseInt(dayType.getCode());
            	// get default trade date from runtime
                 toDate = RuntimeData.getInstance().getCurrentTradeDate(marketID);
                Calendar startDate = Calendar.getInstance();
                if (toDate != null) {
                    startDate.setTime(toDate);
                } else {
                	toDate = new Date();
                }
                boolean useWorkDay = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TransactionHistoryDayTypes" + "WorkDay");
                fromDate =  DateUtility.getFromDate(startDate,rangeByDay,useWorkDay);
            }
            // The range request formats its dates as dd-MM-yyyy, while the enquiry request below
            // uses yyyy-MM-dd. The two servlets expect different formats.
            if (requestByRange){
                 TransactionHistoryReq temp = new TransactionHistoryReq();
                 request = temp;
                temp.setClientID(clientID);
                 temp.setTradingAcc(tradingAcc);
                temp.setFormDate(FormatManager.DateFormatter.WinvestServletDateToString(fromDate, "dd-MM-yyyy"));
                temp.setToDate(FormatManager.DateFormatter.WinvestServletDateToString(toDate, "dd-MM-yyyy"));
            } else {
            	// The enquiry request carries the day type itself, plus explicit dates only when
            	// the block above computed them, which is never for TODAY without a range request.
            	OrderEnquiryReq temp = new OrderEnquiryReq();
                request = temp;
            	temp.setClientID(clientID);
            	temp.setTradingAcc(tradingAcc);
            	temp.setMarketCode("");
            	temp.setDayType(dayType);
                // Both dates are set together, so this check is true exactly when the date block
                // ran.
                if(fromDate != null && toDate != null){
                	temp.setStartDate(FormatManager.DateFormatter.WinvestServletDateToString(fromDate, "yyyy-MM-dd"));
                	temp.setEndDate(FormatManager.DateFormatter.WinvestServletDateToString(toDate, "yyyy-MM-dd"));
                }
                servletName = "WVSMobileOrderEnquiry";
            }

            request.setLanguage(lang);

            // Either servlet may answer, so the callback checks the response's runtime type
            // instead of casting directly.
            ServletFactoryManager.getInstance().enqueue(servletName, request, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    UIModelBase resp = (UIModelBase) onResponseHandle(response);
                    final List containers = new ArrayList();
                    List containers1 = new ArrayList();
                    
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        // A successful response of any other type leaves containers empty, so the
                        // view then gets an empty list.
                        if (resp instanceof OrderJournalResp) {
                            OrderJournalResp oresp = (OrderJournalResp) resp;
                            if (!Utils.isNullOrEmpty(oresp.getLoopRows())) {
                                containers.addAll(oresp.getLoopRows());
                            }
                        } else if (resp instanceof OrderHistoryResp) {
                            OrderHistoryResp oresp = (OrderHistoryResp) resp;
                            if (!Utils.isNullOrEmpty(oresp.getOrderHistoryList())) {
                                containers.addAll(oresp.getOrderHistoryList());
                            }
                        }
                        // Status filtering uses every type passed in, and bookStatus enables the
                        // book-status check. dayType lands in the unused status parameter.
                        List temp= filterOrdersByStatuses(bookStatus, containers, dayType, types);
                        if (!Utils.isNullOrEmpty(temp)) {
                            // A null side filter keeps every status-matched order. Otherwise an
                            // order is kept when its side char equals the filter code, and BUYSELL
                            // keeps every side.
                            if (sideFilter != null) {
                                for (OrderInfoResp _ui : (List<OrderInfoResp>) temp) {
                                    if (_ui.getSide().getSideChar().equals(sideFilter.getCode())) {
                                       containers1.add(_ui);
                                    } else if (sideFilter == CommSelectType.BUYSELL) {
                                    	containers1.add(_ui);
                                    }
                                }
                            }else{
                            	containers1.addAll(temp);
                            }
                        }
                    }
                    
                    // The unfiltered list is cached even when the response failed, in which case
                    // it is empty and replaces the earlier entry for that day type.
                    orderListCache.put(dayType, containers);
                   
                    // The view gets the status- and side-filtered list, while the cache keeps the
                    // full server list for later local filtering.
                    mvView.setOrderHistory(containers1);
                    mvView.afterSubmit(response);
                }
            });
        }
    }

    /**
     * Returns orders whose side char equals the filter code, or every order for BUYSELL. Null
     * orders give an empty list. sideFilter must be non-null, and each order's side too.
     */
    private List filterBySide(Collection<OrderInfoResp> orders, CommSelectType sideFilter, CommSelectType status) {
        List<OrderInfoResp> results = new ArrayList<OrderInfoResp>();
        if (orders != null) {
            for (OrderInfoResp _ui : orders) {
            	if (_ui.getSide().getSideChar().equals(sideFilter.getCode())) {
                    results.add(_ui);
                } else if (sideFilter == CommSelectType.BUYSELL) {
                    results.add(_ui);
                }
            }
        }
        return results;
    }

    /**
     * To perform approve order request
     *
     * @param accountCategory
     * @param orderList
     */
    public void ApproveOrders(final AccountCategory accountCategory, final List<OrderListReq> orderList) {
        // Sends the given orders for approval on the Stock channel, with the logged-in user as
        // operator. The account category is not part of the request.
        mvView.beforeSubmit();
        final ApproveOrderReq request = new ApproveOrderReq();
        // The operator id comes from the login state on the default channel, not from the account
        // category.
        String operatorId = LoginManager.Instance(mvDefaultChannel).getUserID();
        request.setOperatorID(operatorId);
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        request.setOrderList(orderList);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileApproveOrderServlet", request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ApproveOrderResp resp = (ApproveOrderResp) onResponseHandle(response);
                // The approval result list reaches the view only on success, but afterSubmit runs
                // in either case so the view can close its pending state.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    final List<OrderListResp> orders = new ArrayList<OrderListResp>();
                    if (!Utils.isNullOrEmpty(resp.getOrderList())) {
                        orders.addAll(resp.getOrderList());
                    }
                    mvView.setApproveOrdersResult(orders);
                }
                mvView.afterSubmit(response);
            }
        });
    }

    

    /**
     * Return approval action type by order
     *
     * @param order
     */
    public ApprovalActionType getApprovalActionTypeBy(OrderInfoResp order) {
        // Compares the logged-in user with the order's supervisor, and reads the rejected field as
        // a boolean text. A null order, or one handled by another supervisor, gives UnKnow.
        if (order != null) {
            final String operator = order.getSupervisorID();
            final String rejectedOperator = order.getSupervisorRejected();
            final String currentOperator = LoginManager.Instance(mvDefaultChannel).getUserID();
            final boolean havetApprovedOperator = !Utils.isNullOrEmpty(operator);
            final boolean havetRejectedOperator = !Utils.isNullOrEmpty(rejectedOperator);

            // Both fields empty means no supervisor has acted yet, and the result is Pending.
            if (!havetApprovedOperator && !havetRejectedOperator) { // null case and reset case
                return ApprovalActionType.Pending;
            }
            // currentOperator must be non-null, because equals is called on it. Example:
            // supervisor U1, rejected field not parsed as true, current user U1 gives Approval;
            // the same order seen by user U2 gives UnKnow.
            if (currentOperator.equals(operator) && !Utils.parseBoolean(rejectedOperator)) {
                return ApprovalActionType.Approval;
            }else if (currentOperator.equals(operator) && Utils.parseBoolean(rejectedOperator)) {
                return ApprovalActionType.Rejected;
            }
        }
        return ApprovalActionType.UnKnow;
    }


    /**
     * Requests one page of orders awaiting approval for the logged-in operator. startRecord is
     * sent as the page value, and at most 20 rows are asked for. activeCategory is not read.
     */
    public void queryApproveOrders(AccountCategory activeCategory, boolean isDetail, int startRecord, ApprovalActionType approvalFilter){
        mvView.beforeSubmit();
        final QueryOrderApprovalReq request = new QueryOrderApprovalReq();

        request.setLanguage(mvWinvestPreferenceManager.getLanguage());

        request.setOperatorID(LoginManager.Instance(mvDefaultChannel).getUserID());
        // The filter uses the approval type's second code, not the one used elsewhere.
        request.setOrderFilter(approvalFilter.getCode2());
        request.setPage(String.valueOf(startRecord));

        // The fetch limit is fixed at 20. The page count and total records returned let the view
        // page through the rest.
        request.setFetchCountLimit("20");
        request.setReturnDetails(isDetail ? "Y" : "N");
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryOrderApprovalServlet", request, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				final QueryOrderApprovalResp resp = (QueryOrderApprovalResp)onResponseHandle(response);
	            // The page and record counts are parsed before the success check, so the response
	            // must be non-null. The view gets these counts even when the order list is left
	            // empty.
	            final int totalPage = Utils.parseInt(resp.getTotalPages());
	            final int totalRecord = Utils.parseInt(resp.getRecordCounts());
	            final List<OrderInfoResp> orders = new ArrayList<OrderInfoResp>();
	            if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
	                List<OrderInfoResp> temp = resp.getOrderInfoList();
	                if(!Utils.isNullOrEmpty(temp)){
	                    orders.addAll(temp);
	                }
	            }
	            mvView.setApproveOrders(orders, totalPage, totalRecord);
	            mvView.afterSubmit(response);
			}
		});
	}
    

    /**
     * With the DayendStartCheckEnable company property off, no request is sent. The view is told
     * that day end has not started and gets a locally built TaskStatusResp marked as a success.
     */
    public void queryTaskStatus(String cmd, String reportName){
        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("DayendStartCheckEnable")) {
            mvView.getTaskStatusResult(false);
            // A synthetic success response lets the view's afterSubmit handling run as it would
            // after a real reply. beforeSubmit is not called on this path.
            UIModelBase ui = new TaskStatusResp();
            ui.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(ui);
            return;
        } else
            queryTaskStatus(cmd, reportName, new RequestCallback() {

                @Override
                protected void onSuccess(UIModelBase response) {
                    // Day end counts as started only when the response is a success whose flag
                    // says so. Any failure reports false.
                    TaskStatusResp resp = (TaskStatusResp) onResponseHandle(response, false);
                    boolean isStarted = false;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        isStarted = resp.getDayEndStarted();
                    }
                    mvView.getTaskStatusResult(isStarted);
                    mvView.afterSubmit(resp);
                }
            });

    }

    /**
     * Builds a client search from the trimmed inputs. By position, accNum fills Name, subAcc fills
     * IDNumber, omnibus fills SubAccountID, etrade fills Number and branch fills BranchID, so
     * callers must pass values in this order.
     */
    public void searchClient(String accNum, String subAcc, String omnibus, String etrade, String branch, String operator, String approvalID, boolean enableBranching) {
        mvView.beforeSubmit();
        SearchClientReq request = new SearchClientReq();
        request.setName(Utils.trim(accNum));
        request.setIDNumber(Utils.trim(subAcc));
        request.setSubAccountID(Utils.trim(omnibus));
        request.setNumber(Utils.trim(etrade));
        request.setBranchID(Utils.trim(branch));
        request.setVisibilityOperator("");
        request.setSearchOperator(approvalID);
        // enableBranching controls the exact-match flag. The row cap is fixed at 99 and the
        // visibility operator is left empty.
        request.setExactMatch(enableBranching ? "Y" : "N");
        request.setMaxRows("99");
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,"WSMobileSearchClientServlet", request, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                SearchClientResp resp = (SearchClientResp) onResponseHandle(response);
                final List<SearchResultMapResp> mapList = new ArrayList<SearchResultMapResp>();
                // Flattens every result's map list into one list for the view. An unsuccessful
                // response sends an empty list.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<SearchResultResp> orders = resp.getSearchResultList();
                    if (!Utils.isNullOrEmpty(orders)) {
                        for (SearchResultResp item : orders) {
                            // Null results and results without maps are skipped, so they cannot
                            // break the flattening or add empty entries.
                            if (item == null) {
                                continue;
                            }
                            List<SearchResultMapResp> maps = item.getSearchResultMapList();
                            if (Utils.isNullOrEmpty(maps)) {
                                continue;
                            }
                            mapList.addAll(maps);
                        }
                    }
                }
                mvView.setSearchClientResult(mapList);
                mvView.afterSubmit(response);
            }
        });
    }

}
