/*
 * Shows the transaction history of an account as a pull-to-refresh list with three filters: day
 * range, transaction type and buy/sell side. The day range and transaction type go to
 * OrderBookController.getTransactionHistory, and its reply arrives in setTransactionHistory. The
 * raw reply is kept in historyItems, and filterHistoryItems applies the buy/sell side locally
 * before the adapter is filled. Filter choices come back through onAfterDismiss, which stores the
 * choice, relabels its view and queries again. Login and account-switch events re-sync the client
 * ID and trading account and reload only when they changed, and afterSubmit ends the refresh and
 * shows an error view only over an empty list.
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
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommSelectPopup;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.order.adapter.AccountTransactionHistoryItemAdapter;

public class AccountTransactionFnoFragment extends AbsOrderHistoryFragment {

	// Filter Layout
	private ttlLinearLayout filterLayout;
	/**
	 * Its on-screen x position is the horizontal offset of the day-range popup; tranTypeLayout
	 * plays the same role for the transaction-type popup.
	 */
	private ttlLinearLayout dayLayout;
	private ttlLinearLayout tranTypeLayout;

	private ttlTextView dateFilterView;
	private ttlTextView tranTypeView;
	private ttlTextView buySellView;
	/**
	 * Shows the text of label 790; onAfterDismiss makes it visible only for the Override_Other
	 * transaction type with non-empty text.
	 */
	private ttlTextView bottomTipsView;

	//Refresh list view
	private CustomRefreshView refreshView;
	/**
	 * Created in initData, so it is null before that; the theme and language handlers check it for
	 * null.
	 */
	private AccountTransactionHistoryItemAdapter adapter;

	private CommSelectType 			selectedDayType = CommSelectType.Day7;
	private OverrideTransactionType selectedTranType = OverrideTransactionType.All;

	/**
	 * Day-range codes from WinvestConfig; the day popup lists only the codes that resolve to a
	 * CommSelectType.
	 */
	private List<String> 						dayTypes;
	private List<TypeSelectedFling>				tranTypeItems = new ArrayList<TypeSelectedFling>();
	/**
	 * Unfiltered copy of the last server reply, kept so the buy/sell filter can run over the full
	 * result.
	 */
	private List<TransactionHistoryItemResp> 	historyItems;
	/**
	 * Applied locally and never sent to the server; BUYSELL keeps both sides.
	 */
	private CommSelectType selectedBuySellType = CommSelectType.BUYSELL;

	public AccountTransactionFnoFragment() {
		super();
		// IndexFutures is only the starting category; the launch argument read in initData or
		// onAccountCategoryChanged can replace it.
		mvCurrentAccCategory = AccountCategory.IndexFutures;
		mvRootLayoutID = R.id.rootLayoutTransaction;
	}

	/**
	 * Returns a new list of the stored items that match selectedBuySellType, skipping null items.
	 * An item with an empty side code is always kept. With BUYSELL, only items whose code equals
	 * the BUY or SELL code, ignoring case, pass; otherwise the code must equal the chosen side's
	 * code. For example, with BUY selected an item whose code matches SELL is dropped, while one
	 * with an empty code stays.
	 */
	private List<TransactionHistoryItemResp> filterHistoryItems(){
		List<TransactionHistoryItemResp> rspList = new ArrayList<>();
		if (!Utils.isNullOrEmpty(historyItems)) {
			for (TransactionHistoryItemResp item : historyItems) {
				if (item == null) continue;
				String buySell = item.getBS();
				boolean matching = true;
				if (!Utils.isNullOrEmpty(buySell)) {
					if (selectedBuySellType == CommSelectType.BUYSELL) {
						if (!(CommSelectType.BUY.getCode().equalsIgnoreCase(buySell) || CommSelectType.SELL.getCode().equalsIgnoreCase(buySell))) {
							matching = false;
						}
					} else {
						matching = selectedBuySellType.getCode().equalsIgnoreCase(buySell);
					}
				}
				if (matching) {
					rspList.add(item);
				}
			}
		}
		return rspList;
	}

	/**
	 * Dereferences the filter and tip views, so it must run after findViewById has assigned them,
	 * which is why findViewById calls it last. It ends by asking the root layout to apply the
	 * current theme and language.
	 */
	private void applyViewTheme() {
		ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
		rootView.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView symbolView = (ttlTextView) findViewById(R.id.tv_symbolID_name);
		symbolView.setFocusable(true);
		symbolView.setTextColorRscID("sys_list_header_font_color");

		ttlTextView amountView = (ttlTextView) findViewById(R.id.txtPriceValue);
		amountView.setFocusable(true);
		amountView.setTextColorRscID("sys_list_header_font_color");

		ttlTextView dateView = (ttlTextView) findViewById(R.id.tv_trade_date);
		dateView.setFocusable(true);
		dateView.setTextColorRscID("sys_list_header_font_color");

		ttlTextView divider2View = (ttlTextView) findViewById(R.id.divider2);
		ttlTextView divider3View = (ttlTextView) findViewById(R.id.divider3);
		divider2View.setBackgroundColorRscID("sys_separate_bg_color");
		divider3View.setBackgroundColorRscID("sys_separate_bg_color");

		dateFilterView.setTextColorRscID("sys_font_color");
		dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

		tranTypeView.setTextColorRscID("sys_font_color");
		tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

		buySellView.setTextColorRscID("sys_font_color");
		buySellView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

		bottomTipsView.setTextColorRscID("sys_font_sub_color");

		rootView.onThemeChanged();
		rootView.changeLanguage();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		filterLayout = (ttlLinearLayout) findViewById(R.id.layoutFillter);
		dayLayout = (ttlLinearLayout) findViewById(R.id.dayLayout);
		tranTypeLayout = (ttlLinearLayout)findViewById(R.id.layoutTranType);
		refreshView = (CustomRefreshView) findViewById(R.id.rlvTradeRecore);
		// Paging is off: each request fetches the whole range, and only pull-to-refresh or a
		// filter change triggers a reload.
		refreshView.setLoadMoreEnable(false);
		dateFilterView = (ttlTextView) findViewById(R.id.tvtDateFilter);
		tranTypeView = (ttlTextView) findViewById(R.id.txtTranType);
		tranTypeView.setVisibility(View.VISIBLE);
		buySellView = (ttlTextView) findViewById(R.id.txtBuySell);
		// The buy/sell selector starts hidden; selectedBuySellType still filters the list and
		// keeps its BUYSELL default until a buy/sell dialog returns a choice.
		buySellView.setVisibility(View.GONE);
		bottomTipsView = (ttlTextView) findViewById(R.id.txtBottomTips);

		applyViewTheme();
	}

	@Override
	public void initData() {
		// The base call first sets the client ID, trading account and category from login state
		// and the launch argument.
		super.initData();
		historyItems = new ArrayList<>();
		// The first configured day range becomes the default; with no config or an unknown code it
		// stays Day7.
		dayTypes = WinvestConfig.getInstance().getTransactionHistoryDaytypes();
		if (!Utils.isNullOrEmpty(dayTypes)) {
			CommSelectType configuredDayType = CommSelectType.getCommSelectTypeByCode(dayTypes.get(0));
			if (configuredDayType != null) {
				selectedDayType = configuredDayType;
			}
		}
		buildTranTypeItems();

		// Needs refreshView from findViewById, so findViewById must run before initData;
		// setListener in turn needs this adapter.
		adapter = new AccountTransactionHistoryItemAdapter(mActivity);
		refreshView.setAdapter(adapter);
		adapter.setEmptyView();

		// The three selector labels show the current choices, so a configured default day range is
		// shown on first display.
		dateFilterView.setLabelID(selectedDayType.getLabelID());
		dateFilterView.changeLanguage();

		tranTypeView.setLabelID(selectedTranType.getDisplayNameLabelID());
		tranTypeView.changeLanguage();

		buySellView.setLabelID(selectedBuySellType.getLabelID());
		buySellView.changeLanguage();

		bottomTipsView.setText(getLabelString("790"));
	}

	/**
	 * Appends the three transaction types offered in the type popup, in the order All, CAD/CAW,
	 * CCPCD/CCPCW. Each item carries its enum as value type, so onAfterDismiss can tell it apart
	 * from a day-range choice.
	 */
	private void buildTranTypeItems(){
		TypeSelectedFling item = new TypeSelectedFling(OverrideTransactionType.All.getDisplayNameLabelID(), OverrideTransactionType.All.getCode());
		item.setValueType(OverrideTransactionType.All);
		tranTypeItems.add(item);

		item = new TypeSelectedFling(OverrideTransactionType.Override_CAD_CAW.getDisplayNameLabelID(), OverrideTransactionType.Override_CAD_CAW.getCode());
		item.setValueType(OverrideTransactionType.Override_CAD_CAW);
		tranTypeItems.add(item);

		item = new TypeSelectedFling(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getDisplayNameLabelID(), OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT.getCode());
		item.setValueType(OverrideTransactionType.Override_CCPCD_AMT_CCPCW_AMT);
		tranTypeItems.add(item);
	}

	@Override
	public int layout() {
		return R.layout.wv_fragement_transaction_histroy;
	}

	@Override
	protected void lazyData() {
		// The first load waits for the lazy-load callback instead of running in initData.
		loadTransactionHistory();
	}

	@Override
	public void onAfterDismiss(DialogType type, Object object) {
		super.onAfterDismiss(type, object);
		// A selector choice is told apart by its value type: CommSelectType for the day range,
		// OverrideTransactionType for the transaction type.
		if (type == DialogType.TYPE_SELECTOR_DIALOG) {
			if (object instanceof TypeSelectedFling) {
				TypeSelectedFling fling = (TypeSelectedFling) object;
				if (fling.getValueType() instanceof CommSelectType) {
					selectedDayType = (CommSelectType)fling.getValueType();
					dateFilterView.setLabelID(selectedDayType.getLabelID());
					dateFilterView.changeLanguage();
				}else if (fling.getValueType() instanceof OverrideTransactionType){
					selectedTranType = (OverrideTransactionType)fling.getValueType();
					tranTypeView.setLabelID(selectedTranType.getDisplayNameLabelID());
					tranTypeView.changeLanguage();
					bottomTipsView.setVisibility((selectedTranType == OverrideTransactionType.Override_Other
							&& !Utils.isNullOrEmpty(bottomTipsView.getText())) ? View.VISIBLE : View.GONE);
				}
				// Re-queries with all current filters. This path calls the controller directly, so
				// no loading view is shown even when the list is empty.
				mvController.getTransactionHistory(mvCurrentAccCategory, Utils.parseInt(selectedDayType.getCode()),
						selectedTranType, mvCurrentClientID, mvCurrentTradingAcc);
			}
		}else if (DialogType.ORDER_MAX_BUYSELL_DIALOG == type) {
			if (object instanceof CommFling) {
				// The side filter is applied locally, yet a new server request is still made, and
				// the filtered rows appear when setTransactionHistory runs.
				selectedBuySellType = ((CommFling)object).getSelectType();
				buySellView.setLabelID(selectedBuySellType.getLabelID());
				buySellView.changeLanguage();
				mvController.getTransactionHistory(mvCurrentAccCategory, Utils.parseInt(selectedDayType.getCode()),
						selectedTranType, mvCurrentClientID, mvCurrentTradingAcc);
			}
		}
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory category){
		super.onAccountCategoryChanged(category);
		// Later requests and the LoginManager channel lookups in the login and switch handlers use
		// this category.
		mvCurrentAccCategory = category;
	}

	@Override
	public void loginNotifiable(IMessage<Boolean> message) {
		super.loginNotifiable(message);
		if (message == null) {
			return;
		}

		MessageType msgType = message.getMessageType();

		// While attached and logged in, the history is reloaded only when the client ID or trading
		// account differ from the stored ones. While detached, the IDs are only stored, so the
		// next request uses them. When attached but logged out, nothing changes.
		if (msgType == MessageType.TOPIC_LOGIN) {
			if(isAdded()) {
				if (isLogin()) {
					// These reads use the channel of the current category, unlike the base
					// initData, which reads the default channel.
					String tradClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
					String tradAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
					if (!tradClientID.equals(mvCurrentClientID) || !tradAcc.equals(mvCurrentTradingAcc)) {
						mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
						mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
						loadTransactionHistory();
					}
				}
			}else {
				mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
			}
		}
	}

	@Override
	public void onRefreshSettings(MessageType msgType) {
		super.onRefreshSettings(msgType);
		// Same change check as on login, but here the IDs are stored before the login check, so a
		// switch while logged out still updates them without loading.
		if (msgType == MessageType.TOPIC_SWITCH_ACCOUNT) {
			if(isAdded()) {
				String tradClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				String tradAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
				if (!tradClientID.equals(mvCurrentClientID) || !tradAcc.equals(mvCurrentTradingAcc)) {
					mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
					mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
					if (isLogin()) {
						loadTransactionHistory();
					}
				}
			}else {
				mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
				mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
			}
		}else if (msgType == MessageType.CHANGE_LANGUAGE){
			if (adapter != null) {
				adapter.refreshStateTheme();
			}
			if (bottomTipsView != null) {
				bottomTipsView.setText(getLabelString("790"));
			}
			if (refreshView != null) {
				refreshView.changeLanguage();
			}
		}else if (msgType == MessageType.CHANGE_THEME){
			if (adapter != null) {
				adapter.refreshStateTheme();
			}
			if (refreshView != null) {
				refreshView.onThemeChanged();
			}
			// The arrow drawable is fetched again from the skin engine so that the selectors pick
			// up the new theme's icon.
			if (dateFilterView != null) {
				dateFilterView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
			}
			if (tranTypeView != null) {
				tranTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
			}
			if (buySellView != null) {
				buySellView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
			}
		}
	}

	@Override
	public void putUploadData() {
		// An upload request simply reloads the history with the current filters.
		loadTransactionHistory();
	}

	@Override
	public void setListener() {
		super.setListener();
		dateFilterView.setOnClickListener(this);
		tranTypeView.setOnClickListener(this);
		buySellView.setOnClickListener(this);

		// Pull-to-refresh reloads with the current filters; load-more stays empty because paging
		// is disabled in findViewById.
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onLoadMore() {

			}
			@Override
			public void onRefresh() {
				loadTransactionHistory();
			}
		});

		adapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int position, Object object, View view) {
				// Items without a market, with the UNKNOW market or without a stock ID ignore
				// every click, including the expand toggle.
				TransactionHistoryItemResp item = (TransactionHistoryItemResp) object;
				if (item == null) return;
				MarketID mktID = item.getMarketID();
				String stockID = item.getStockID();
				if (mktID == null || mktID == MarketID.UNKNOW || Utils.isNullOrEmpty(stockID)) {
					return;
				}
				if (view.getId() == R.id.txtQuote) {
					OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, mktID, stockID);
				} else if (view.getId() == R.id.txtTrade) {
					// Trade opens only when the current category supports trading in this market
					// and the activity's trading-account check for code 100001 passes; the order
					// page is prefilled with just the symbol and the market code.
					if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, mktID)) {
						Logr.d("####market quote function do not support market trade:"
								+ mktID.getCode());
						return;
					}
					if (mActivity instanceof BaseNewActivity) {
						BaseNewActivity act = (BaseNewActivity) mActivity;

						if (act.checkTradingAccount("100001")) {
							OrderInfoResp orderInfo = new OrderInfoResp();
							orderInfo.setSymbolCode(stockID);
							orderInfo.setMarketID(mktID.getCode());
							TradePageManager.bringToTrade(act, mvCurrentAccCategory, orderInfo, false);
						}
					} else {
						Logr.e("******can not cast to BaseNewActivity :" + getClass());
					}

				} else if (view.getId() == R.id.expandLayout) {
					adapter.changeExpendIndex(position);
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		if (v.getId() == R.id.tvtDateFilter) {
			TypeSelectedPopup popup = new TypeSelectedPopup(mContext);
			popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			// The list holds only configured codes that resolve to a CommSelectType; with no
			// configured codes, the popup gets no items.
			if (!Utils.isNullOrEmpty(dayTypes)) {
				List<TypeSelectedFling> items = new ArrayList<>();
				for (String dayType : dayTypes) {
					CommSelectType item = CommSelectType.getCommSelectTypeByCode(dayType);
					if (item != null) {
						TypeSelectedFling fling = new TypeSelectedFling(item.getLabelID(), item.getCode());
						fling.setValueType(item);
						items.add(fling);
					}
				}
				TypeSelectedFling selectedItem = new TypeSelectedFling(selectedDayType.getLabelID(), selectedDayType.getCode());
				selectedItem.setValueType(selectedDayType);
				popup.setItems(items, selectedItem);
			}
			// The popup drops from filterLayout, shifted by the x position of dayLayout and
			// aligned to the start; the other two popups use their own view's x and align to the
			// end.
			popup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(dayLayout)[0],
					0, Gravity.START);
		} else if (v.getId() == R.id.txtTranType) {
			TypeSelectedPopup popup = new TypeSelectedPopup(mContext);
			popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			TypeSelectedFling selectedItem = new TypeSelectedFling(selectedTranType.getDisplayNameLabelID(), selectedTranType.getCode());
			selectedItem.setValueType(selectedTranType);
			popup.setItems(tranTypeItems, selectedItem);
			popup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(tranTypeLayout)[0],
					0, Gravity.END);
		}else if (v.getId() == R.id.txtBuySell) {
			CommSelectPopup popup = new CommSelectPopup(mContext);
			// This dialog type routes the chosen CommFling to the buy/sell branch of
			// onAfterDismiss.
			popup.setDialogType(DialogType.ORDER_MAX_BUYSELL_DIALOG);
			popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			List<CommFling> items = new ArrayList<>();
			items.add(new CommFling(CommSelectType.BUYSELL));
			items.add(new CommFling(CommSelectType.BUY));
			items.add(new CommFling(CommSelectType.SELL));
			CommFling selectedFling = new CommFling(selectedBuySellType);
			popup.setItems(items, selectedFling);
			popup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(buySellView)[0],
					0, Gravity.END);
		}
	}

	/**
	 * get data from server
	 */
	private void loadTransactionHistory() {
		// The loading view only replaces an empty list, so refreshing a populated list keeps its
		// rows visible until the reply arrives.
		if (adapter != null && adapter.getDataCount() < 1) {
			refreshView.setLoadingView();
		}
		if (mvController != null) {
			mvController.getTransactionHistory(mvCurrentAccCategory, Utils.parseInt(selectedDayType.getCode()),
					selectedTranType, mvCurrentClientID, mvCurrentTradingAcc);
		}
	}

	@Override
	public void setTransactionHistory(List<TransactionHistoryItemResp> result) {
		// Both lists are cleared first, so a null or empty reply leaves an empty list and the
		// empty view. The filter runs over the full stored reply, and if every item is filtered
		// out the empty view also shows. For example, 5 items all with a SELL code and BUY
		// selected give 0 rows and the empty view.
		adapter.clearData();
		historyItems.clear();
		try {
			if (!Utils.isNullOrEmpty(result)) {
				historyItems.addAll(result);
				refreshView.showListView();
				adapter.updateData(filterHistoryItems());
			}
			if (adapter.getDataCount() < 1) {
				refreshView.setEmptyView();
			}
		} catch (Exception ex) {
			// Any exception while filling the list is printed, and the list keeps whatever rows
			// were added before it.
			ex.printStackTrace();
		}
	}

	@Override
	public void afterSubmit(UIModelBase resp) {
		// The refresh indicator ends on every reply, successful or not.
		if (refreshView != null) {
			refreshView.complete();
		}
		if (!WinvestServicesValidatorManager.isSuccessStatus(resp)) {
			// A failed request shows the error view only over an empty list, so rows loaded
			// earlier stay visible.
			if (adapter != null && adapter.getDataCount() < 1) {
				refreshView.setErrorView(resp);
			}
		}
	}

	/**
	 * This screen does not use the order-history callbacks, so they stay empty as in the base.
	 */
	@Override
	public void setOrderHistory(List<OrderInfoResp> results) {

	}

	@Override
	public void setApproveOrdersResult(List<OrderListResp> results) {

	}
}
