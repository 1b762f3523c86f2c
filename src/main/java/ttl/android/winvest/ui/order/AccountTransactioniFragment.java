/*
 * Shows the logged-in account's transaction history as a refreshable list with two filters, a day
 * range and a transaction type, each picked from a drop-down popup. Every request goes through
 * mvController.getTransactionHistory with the selected day code, the selected transaction type and
 * the client id and account sequence cached in mvCurrentClientID and mvCurrentTradingAcc. Results
 * come back through setTransactionHistory and afterSubmit, which switch the refresh view between
 * its list, empty and error states. The setup calls depend on order: findViewById binds the views,
 * initData then dereferences them and creates the adapter, and setListener then dereferences that
 * adapter.
 */
package ttl.android.winvest.ui.order;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OverrideTransactionType;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.order.adapter.AccountTransactionHistoryItemAdapter;

/**
 * 
* Class name : AccountTransactioniFragment
 * <P>Description
 * 交易历史
 */
public class AccountTransactioniFragment extends AbsOrderHistoryFragment{

    /**
     * Switches between loading, list, empty and error views; pull-to-refresh reloads through
     * loadTransactions, while load-more is turned off in findViewById.
     */
    private CustomRefreshView refreshView;
 	private AccountTransactionHistoryItemAdapter adapter;
 	/**
 	 * Holds the text of label "790"; onAfterDismiss shows it only while Override_Other is selected
 	 * and the text is non-empty.
 	 */
 	private ttlTextView bottomTipsView;
 	/*** 时间筛选 **/
 	private ttlTextView dateFilterView;
 	/**
 	 * Both filter popups drop down from filterLayout; dayLayout and tranTypeLayout only supply the
 	 * horizontal offset of each popup.
 	 */
 	private ttlLinearLayout filterLayout;
 	private ttlLinearLayout dayLayout;
 	private ttlLinearLayout tranTypeLayout;
 	private ttlTextView tranTypeView;
 	/**
 	 * 选中的DayType
 	 */
 	private CommSelectType selectedDayType = CommSelectType.Day7;
	/**
	 * 选中的TransactionType
	 */
	private OverrideTransactionType selectedTransactionType = OverrideTransactionType.All;
    /**
     * Raw configured day codes; each element is cast to String where it is read, and a null or
     * empty list leaves the day popup with no items.
     */
    private List transactionDaytypes;
    /**
     * Filled by buildTransactionTypeItems and handed unchanged to the transaction type popup on
     * every click.
     */
    private List<TypeSelectedFling> transactionTypeItems = new ArrayList<TypeSelectedFling>();

    /**
     * Only sets the inherited root layout id field; the child views are looked up later in
     * findViewById.
     */
    public AccountTransactioniFragment() {
        mvRootLayoutID = R.id.rootLayoutTransaction;
    }

    /**
     * Applies skin colour and drawable resource names to the header labels, dividers and filter
     * views. It dereferences dateFilterView, tranTypeView and bottomTipsView, so it must run after
     * findViewById has assigned them.
     */
    private void applyTheme() {
    	ttlLinearLayout layContainer = (ttlLinearLayout) getRootView();
        layContainer.setBackgroundColorRscID("sys_section_bg_color");

        /*** fixed header ***/
        ttlTextView tv_symbolID_name = (ttlTextView) findViewById(R.id.tv_symbolID_name);
        tv_symbolID_name.setFocusable(true);
        tv_symbolID_name.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtPriceValue = (ttlTextView) findViewById(R.id.txtPriceValue);
        txtPriceValue.setFocusable(true);
        txtPriceValue.setTextColorRscID("sys_list_header_font_color");

        ttlTextView tv_trade_date = (ttlTextView) findViewById(R.id.tv_trade_date);
        tv_trade_date.setFocusable(true);
        tv_trade_date.setTextColorRscID("sys_list_header_font_color");

        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        //Filter Layout
        dateFilterView.setTextColorRscID("sys_font_color");
        dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        tranTypeView.setTextColorRscID("sys_font_color");
        tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        bottomTipsView.setTextColorRscID("sys_font_sub_color");
        
        layContainer.onThemeChanged();
        layContainer.changeLanguage();
	}
    /**
     * Builds the transaction type choices for the popup. Each entry carries a label id, a code and
     * the enum itself as its value type, which onAfterDismiss uses to tell these entries from day
     * entries. The method appends and never clears, so each call adds a full set of entries.
     */
    private void buildTransactionTypeItems(){
    	// The property is cast straight to boolean, so it must be a Boolean; a null or another
    	// type throws when unboxed.
    	if((boolean)WinvestConfig.getInstance().getCompanyProperty("transactiontypes_enable")){
    		List<String> transactiontypes = WinvestConfig.getInstance().getTransactiontypes();
        	for (String transactionTypeStr : transactiontypes) {
        		// With the property on, the popup follows the configured order exactly, one entry
        		// per configured string, including any configured type outside the fixed list
        		// below.
        		OverrideTransactionType transactionType = OverrideTransactionType.getOverrideTransactionTypeBy(transactionTypeStr);
        		TypeSelectedFling fling = new TypeSelectedFling(transactionType.getDisplayNameLabelID(),transactionType.getCode());
        		fling.setValueType(transactionType);
        		transactionTypeItems.add(fling);
    		}
    	}else{
    		// The fixed fallback holds 17 entries, with All first to match the default
    		// selectedTransactionType. Override_Other is not among them, so the bottom tip can
    		// only appear when the configured list supplies that type.
    		TypeSelectedFling fling = new TypeSelectedFling(OverrideTransactionType.All.getDisplayNameLabelID(),OverrideTransactionType.All.getCode());
    		fling.setValueType(OverrideTransactionType.All);
			transactionTypeItems.add(fling);

			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAS.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAS.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAS);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCCB_AMT_INT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCCB_AMT_INT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCCB_AMT_INT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCCS_AMT_INT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCCS_AMT_INT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCCS_AMT_INT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_CAD_CAW.getDisplayNameLabelID(),OverrideTransactionType.Override_CAD_CAW.getCode());
    		fling.setValueType(OverrideTransactionType.Override_CAD_CAW);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getDisplayNameLabelID(),OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAC_AMT_GRS_SCP.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAC_AMT_GRS_SCP);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAXW_AMT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAXW_AMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAXW_AMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAXD_AMT_CAMT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAXD_AMT_CAMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAXD_AMT_CAMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCATW.getDisplayNameLabelID(),OverrideTransactionType.Override_SCATW.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCATW);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCATD_AMT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCATD_AMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCATD_AMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCPSD_AMT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCPSD_AMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCPSD_AMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCPSW_AMT.getDisplayNameLabelID(),OverrideTransactionType.Override_SCPSW_AMT.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCPSW_AMT);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAO.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAO.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAO);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SFX.getDisplayNameLabelID(),OverrideTransactionType.Override_SFX.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SFX);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAID_AMT_MF.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAID_AMT_MF.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAID_AMT_MF);
			transactionTypeItems.add(fling);
			
			fling = new TypeSelectedFling(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getDisplayNameLabelID(),OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF.getCode());
    		fling.setValueType(OverrideTransactionType.Override_SCAIW_AMT_FEE_INT_MF);
			transactionTypeItems.add(fling);
    	}
    }

    /**
     * Refreshes the cached trading client id and account sequence from the LoginManager of the
     * current category's server channel. It then shows the loading view only when the list has no
     * rows, so a pull-to-refresh keeps existing rows on screen. Finally it sends the history
     * request with the current filters.
     */
    private void loadTransactions(){
    	String clientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
    	String accSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        // After this block both cached fields match LoginManager whichever branch runs; the copy
        // only happens when either value differs.
        if (!clientID.equals(mvCurrentClientID)
                || !accSeq.equals(mvCurrentTradingAcc)) {
        	mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        }
        // The adapter is null until initData runs, so a call before then skips the loading view.
        if (adapter != null && adapter.getDataCount() < 1) {
            refreshView.setLoadingView();
        }
        if (mvController != null) {
            // The selected day type's code string is parsed to an int and sent as the day-range
            // argument; the request is skipped when there is no controller.
            mvController.getTransactionHistory(mvCurrentAccCategory,Utils.parseInt(selectedDayType.getCode()),selectedTransactionType,mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragement_transaction_histroy;
    }

    @Override
    public void findViewById() {
    	// The base class binds its own views first; the lookups below then fill this class's
    	// fields.
    	super.findViewById();
    	
		filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFillter);
		dayLayout = (ttlLinearLayout) findViewById(R.id.dayLayout);
		tranTypeLayout = (ttlLinearLayout) findViewById(R.id.layoutTranType);
		
		refreshView = (CustomRefreshView) findViewById(R.id.rlvTradeRecore);
		// onLoadMore in setListener is empty, so only pull-to-refresh triggers a request.
		refreshView.setLoadMoreEnable(false);
		dateFilterView = (ttlTextView) findViewById(R.id.tvtDateFilter);
		tranTypeView = (ttlTextView) findViewById(R.id.txtTranType);
		bottomTipsView = (ttlTextView) findViewById(R.id.txtBottomTips);
        // Must stay after the lookups above, because applyTheme dereferences the filter and tip
        // views.
        applyTheme();
    }

    @Override
    public void initData() {
    	super.initData();
    	// Read once here; onClickEvent rebuilds the day popup items from this list on each click.
    	transactionDaytypes = WinvestConfig.getInstance().getTransactionHistoryDaytypes();
    	if(!Utils.isNullOrEmpty(transactionDaytypes)){
    		// The first configured code becomes the default when it maps to a type, as in the
    		// popup loop; selectedDayType is dereferenced just below.
    		CommSelectType configuredDayType = CommSelectType.getCommSelectTypeByCode((String) transactionDaytypes.get(0));
    		if (configuredDayType != null) {
    			selectedDayType = configuredDayType;
    		}
    	}
    	// Runs before the popup can open, so transactionTypeItems is ready by the first click on
    	// the type filter.
    	buildTransactionTypeItems();
        // setListener and loadTransactions both use this adapter, so initData has to run before
        // them.
        adapter = new AccountTransactionHistoryItemAdapter(mActivity);
        refreshView.setAdapter(adapter);
        // Starts the adapter in its empty state until the first response arrives through
        // setTransactionHistory.
        adapter.setEmptyView();

        //filter layout
        dateFilterView.setLabelID(selectedDayType.getLabelID());
        // Each setLabelID here is followed by changeLanguage, the same pairing onAfterDismiss uses
        // when a filter selection changes.
        dateFilterView.changeLanguage();
        tranTypeView.setLabelID(selectedTransactionType.getDisplayNameLabelID());
        tranTypeView.changeLanguage();
        
        // Only the text is set here; visibility is decided in onAfterDismiss when a transaction
        // type is picked.
        bottomTipsView.setText(getLabelString("790"));
    }

    @Override
    protected void lazyData() {
        // The first request is deferred to lazyData rather than sent from initData.
        loadTransactions();
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> list) {
    	// Clearing first makes each response replace the rows. For example, a second response with
    	// 3 items shows exactly those 3, and a null or empty list shows the empty view instead. An
    	// exception while updating is printed and swallowed, which leaves the list cleared.
    	adapter.clearData();
        try{
    		if (!Utils.isNullOrEmpty(list)) {
            	refreshView.showListView();
            	adapter.updateData(list);
            }else{
            	refreshView.setEmptyView();
            }
        }catch(Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        // Ends the refresh indicator on every response, whether it succeeded or failed.
        if (refreshView != null) {
            refreshView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(model)) {
            // A failure shows the error view only when there are no rows, so a failed refresh over
            // existing data keeps those rows visible.
            if (adapter != null && adapter.getDataCount() < 1) {
                refreshView.setErrorView(model);
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        // Once the root view exists, loadTransactions re-reads the new account and requests its
        // history. Before that, only the cached ids are updated, and lazyData later sends the
        // request with them.
        if (msgType == MessageType.TOPIC_SWITCH_ACCOUNT) {
            if (isRootViewInit()) {
                loadTransactions();
            } else {
            	mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }

        } else if (msgType == MessageType.CHANGE_LANGUAGE) {
            // The reload only happens once initData has created the adapter.
            if(adapter!=null){
            	adapter.refreshStateTheme();
            	loadTransactions();
            }
            if(bottomTipsView!=null){
            	bottomTipsView.setText(getLabelString("790"));
            }
            if (refreshView != null) {
                refreshView.changeLanguage();
            }

        } else if (msgType == MessageType.CHANGE_THEME) {
            // A theme change restyles the list and resets the filter arrows from the skin engine,
            // but sends no new request.
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
            if (refreshView != null) {
                refreshView.onThemeChanged();
            }
            if (dateFilterView != null) {
                dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
            }
            if(tranTypeView!=null){
            	tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
            }
        }
    }

	@Override
	public void onAfterDismiss(DialogType type, Object result) {
		super.onAfterDismiss(type, result);
		// Both filter popups report to this listener, and the result's value type decides which
		// filter changed. For example, picking a day entry replaces selectedDayType, keeps
		// selectedTransactionType, and then requests with both. Any TypeSelectedFling result sends
		// a request, even one equal to the current selection, using the cached ids without
		// re-reading LoginManager.
		if(type == DialogType.TYPE_SELECTOR_DIALOG){
			if(result instanceof TypeSelectedFling){
				TypeSelectedFling selectResult  = (TypeSelectedFling)result;
				if(selectResult.getValueType() instanceof CommSelectType){
					selectedDayType = (CommSelectType) selectResult.getValueType();
					dateFilterView.setLabelID(selectedDayType.getLabelID());
					dateFilterView.changeLanguage();
				}else if(selectResult.getValueType() instanceof OverrideTransactionType){
					selectedTransactionType = (OverrideTransactionType) selectResult.getValueType();
				
					tranTypeView.setLabelID(selectedTransactionType.getDisplayNameLabelID());
					tranTypeView.changeLanguage();
					// Example: choosing Override_Other with the "790" text present shows the tip,
					// and choosing any other type hides it.
					bottomTipsView.setVisibility((selectedTransactionType == OverrideTransactionType.Override_Other&&!Utils.isNullOrEmpty(bottomTipsView.getText()))?View.VISIBLE:View.GONE);
				}
				mvController.getTransactionHistory(mvCurrentAccCategory,Utils.parseInt(selectedDayType.getCode()),selectedTransactionType,mvCurrentClientID, mvCurrentTradingAcc);
			}
		}

	}

	@Override
	public void setListener() {
		super.setListener();
		// Registers this fragment as the click listener for both filter views; their ids are
		// matched in onClickEvent.
		dateFilterView.setOnClickListener(this);
		tranTypeView.setOnClickListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
            	loadTransactions();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Handles the quote, trade and expand buttons inside a row.
        adapter.setItemClickCallback(new ItemClickCallback() {
			public void handleItemClick(int position,TransactionHistoryItemResp selectedItem, View view) {
				 if (selectedItem == null) {
		                return;
		            }
		            MarketID marketID = selectedItem.getMarketID();
		            String stockID = selectedItem.getStockID();
		            // These early returns come before the button checks, so a row with no market,
		            // MarketID.UNKNOW or an empty stock id also ignores expand clicks.
		            if (marketID == null || marketID == MarketID.UNKNOW || Utils.isNullOrEmpty(stockID)) {
		                return;
		            }
		            if (view.getId() == R.id.txtQuote) {
		            	OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, marketID, stockID);
		            } else if (view.getId() == R.id.txtTrade) {
		            	// A market that cannot be traded under the current account category only
		            	// logs a message and opens nothing.
		            	if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketID)){
		                    Logr.d("####trancation do not support the market trade:" + marketID.getCode());
		                    return;
		                }
		            	if (mActivity instanceof BaseNewActivity) {
		                    BaseNewActivity baseActivity = (BaseNewActivity) mActivity;
		                    // The trade page opens only when checkTradingAccount("100001") returns
		                    // true; the order it passes carries only the symbol and the market
		                    // code.
		                    boolean isYesToAccDetails = baseActivity.checkTradingAccount("100001");
		                    if (isYesToAccDetails) {
		                    	OrderInfoResp orderInfoResp = new OrderInfoResp();
		        				orderInfoResp.setSymbolCode(stockID);
		        				orderInfoResp.setMarketID(marketID.getCode());
		        				TradePageManager.bringToTrade(baseActivity,mvCurrentAccCategory,orderInfoResp,false);
		         			}
		                } else{
		                    Logr.e("******can not cast to BaseNewActivity :" + getClass());
		                }
		            } else if (view.getId() == R.id.expandLayout) {
		                // Passes the clicked row's position to the adapter's expand index.
		                adapter.changeExpendIndex(position);
		            }
			}

			@Override
			public void onItemClick(int position, Object item, View view) {
				// The cast requires the adapter to supply TransactionHistoryItemResp items; any
				// other type throws ClassCastException here.
				handleItemClick(position, (TransactionHistoryItemResp) item, view);
			}
        });
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory accountType) {
		super.onAccountCategoryChanged(accountType);
		// Only records the category; the next loadTransactions uses its server channel, and no
		// request is sent from here.
		this.mvCurrentAccCategory = accountType;
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		// Only TOPIC_LOGIN messages are handled; a null message or any other type returns after
		// the base call.
		if (message == null || message.getMessageType() != MessageType.TOPIC_LOGIN) {
            return;
        }
        if (isRootViewInit()) {
            // Once the view exists, a reload happens only while logged in. Before that, the ids
            // are cached as in onRefreshSettings.
            if (isLogin()) {
                loadTransactions();
            }
        } else {
        	mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
            mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        }
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		 // Day popup: the items are rebuilt from the configured codes on each click, and codes
		 // that map to no CommSelectType are skipped. The current selection is passed as a
		 // separate entry. With no configured codes, setItems is never called and the popup opens
		 // without items. It drops from filterLayout at dayLayout's x position with START gravity.
		 if (v.getId() == R.id.tvtDateFilter) {
			 TypeSelectedPopup typeSelectedPopup = new TypeSelectedPopup(mContext);
			 typeSelectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			 typeSelectedPopup.setDismissListener(this);
			 if(!Utils.isNullOrEmpty(transactionDaytypes)){
				 List<TypeSelectedFling> itemList = new ArrayList<TypeSelectedFling>();
				 for(Object obj:transactionDaytypes){
					 CommSelectType dayType = CommSelectType.getCommSelectTypeByCode((String) obj);
					 if(dayType!=null){
						 TypeSelectedFling item = new TypeSelectedFling(dayType.getLabelID(),dayType.getCode());
						 item.setValueType(dayType);
						 itemList.add(item);
					 }
				 }
				 TypeSelectedFling currIFling = new TypeSelectedFling(selectedDayType.getLabelID(),selectedDayType.getCode());
				 currIFling.setValueType(selectedDayType);
				 typeSelectedPopup.setItems(itemList, currIFling);
			 }
			 typeSelectedPopup.showAsDropDown(filterLayout,ViewUtils.getViewLocation(dayLayout)[0],0,Gravity.START);
		 }else if (v.getId() == R.id.txtTranType) {
			 TypeSelectedPopup typeSelectedPopup = new TypeSelectedPopup(mContext);
			 typeSelectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			 typeSelectedPopup.setDismissListener(this);
			 // Type popup: it reuses the prebuilt transactionTypeItems and aligns to
			 // tranTypeLayout's x position with END gravity.
			 TypeSelectedFling currIFling = new TypeSelectedFling(selectedTransactionType.getDisplayNameLabelID(),selectedTransactionType.getCode());
			 currIFling.setValueType(selectedTransactionType);
			 typeSelectedPopup.setItems(transactionTypeItems,currIFling);
			 typeSelectedPopup.showAsDropDown(filterLayout,ViewUtils.getViewLocation(tranTypeLayout)[0],0,Gravity.END);
		 }
	}

	/**
	 * The inherited order callbacks are not used by this history screen, so their bodies are
	 * empty.
	 */
	@Override
	public void setApproveOrdersResult(List<OrderListResp> result) {}

	@Override
	public void setOrderHistory(List<OrderInfoResp> result) {}

	@Override
	public void putUploadData() {
		// Upload requests reload the list through the same path as pull-to-refresh.
		loadTransactions();
	}
}
