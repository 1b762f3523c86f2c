/*
 * Shows an options chain for one futures/options commodity or stock-option underlying, loaded in
 * two steps. initData works out the commodity code, series type and market from the fragment
 * arguments. lazyData then requests the contract months, picks a month, and requests that month's
 * strike list, which is handed to the detail view and streamed. The fields commodityCode,
 * seriesType, marketId and monthValue are shared by the load methods. monthsError decides whether
 * a reload repeats the month step or only the strike step. A change in the signed-document flag or
 * the selected month restarts the chain, and onDestroy stops the streaming.
 */
package ttl.android.winvest.ui.market;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.fnoTFormViewControl.AbsOptionsDetailViewControl;
import ttl.android.winvest.ui.market.fnoTFormViewControl.FnoOptionsDetailFormViewControl;

public class MarketFnoOptionsFragment extends BaseLazyInitFragment implements MarketWatchlistView{

	private ttlLinearLayout commodityLayout;
	private ttlRadioGroup optionTypeGroup;
	private ttlTextView contractValueText;
	private ttlSimpleNavTabViewControl monthNavControl;
	private ttlStateView stateView;
	private ttlImageView screenImage;
	private ttlTextView callLabel,putLabel;
	
	private AbsOptionsDetailViewControl optionsDetailView;
	
	private ttlTextView tipsText;
	
	/**
	 * Stays null unless initData resolves a code; loadMonths and initData show the empty view
	 * instead of requesting while it is null or empty.
	 */
	private String commodityCode;
	private MarketID marketId;
	/**
	 * OOP routes both load steps to the stock-option requests; any other value uses the F&O
	 * product requests together with marketId.
	 */
	private SeriesType seriesType;
	/**
	 * Month value of the current tab; the reload listener reuses it when only the strike step has
	 * to be repeated.
	 */
	private String monthValue;
	/**
	 * Set only from a month response: true after a non-success status, false after success.
	 */
	private boolean monthsError;
	
	/**
	 * Defaults to true until the controller reports otherwise. It is passed on every setOptionData
	 * call, so a change only takes effect after a reload.
	 */
	private boolean stockOptionsDocSigned;
	
	/**
	 * Built with this fragment as its view, so its results arrive through the MarketWatchlistView
	 * callbacks below.
	 */
	private MarketWatchlistController watchlistController;
	
	private String argumentCode;
	private SymbolType symbolType;
	private String underlying;
	
	public MarketFnoOptionsFragment(){
		underlying = "";
		seriesType = SeriesType.UnKnow;
		monthsError = false;
		stockOptionsDocSigned = true;
		watchlistController = new MarketWatchlistController(this);
	}
	
	/**
	 * Of the MarketWatchlistView callbacks, only setStockOptionsDocSigned acts; this one and the
	 * other empty overrides below ignore their data.
	 */
	@Override
	public void afterSubmit(UIModelBase responseData) {
	}

	@Override
	public void beforeSubmit() {
	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo result) {
		
	}

	@Override
	public void deleteCustomGroup(boolean result) {
		
	}

	@Override
	public void findViewById() {
		// The base lookup runs first. All views must be assigned before applyTheme, which uses
		// monthNavControl, contractValueText and tipsText.
		super.findViewById();
		commodityLayout = (ttlLinearLayout) findViewById(R.id.layoutCommodity);
		optionTypeGroup = (ttlRadioGroup) findViewById(R.id.rgpOptionType);
		contractValueText = (ttlTextView) findViewById(R.id.txtContractValue);
		monthNavControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabControl);
		stateView = (ttlStateView) findViewById(R.id.stateView);
		screenImage = (ttlImageView) findViewById(R.id.imgScreen);
		// Cast to the concrete form control but kept through the abstract type; any other view
		// class under this id fails with ClassCastException.
		optionsDetailView = (FnoOptionsDetailFormViewControl) findViewById(R.id.optionsFormView);
		tipsText = (ttlTextView) findViewById(R.id.txtTips);
		
		applyTheme();
		
		monthNavControl.setCanScroll(true);
		// Each month tab gets 5dp left and right and 3dp top and bottom padding, converted to
		// pixels for the current density.
		monthNavControl.setItemViewPadding(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 3), Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 3));
		
		// The hosting activity must be a BaseNewActivity, or this cast throws.
		optionsDetailView.setBaseActivity((BaseNewActivity)mActivity);
		// 579: all option types
		optionsDetailView.setOptionsType(579);
	}

	@Override
	public void initData() {
		super.initData();
		if(mvArgumentValue != null ) {
			
			// Lookup type used for the commodity search. It falls back to FUT when no argument
			// type is given, but seriesType itself then stays UnKnow unless a later branch sets
			// it.
			SeriesType treedType = SeriesType.FUT;
			if (mvArgumentValue.getArgumentType() != null) {
				String argumentType = mvArgumentValue.getArgumentType();
				if (!Utils.isNullOrEmpty(argumentType)) {
					// valueOf requires the exact enum constant name and throws
					// IllegalArgumentException for any other non-empty text.
					treedType = SeriesType.valueOf(argumentType);
					seriesType = treedType;
				}
			}
			
			if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
				marketId = (MarketID)mvArgumentValue.getArgumentValue();
			}
			
			if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
				argumentCode = (String)mvArgumentValue.getArgumentValue2();
			}
			
			// symbolType must be read before the code argument below, because that branch depends
			// on it.
			if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
				symbolType = (SymbolType)mvArgumentValue.getArgumentValue3();
			}
			
			if (mvArgumentValue.getArgumentValue5() != null && mvArgumentValue.getArgumentValue5() instanceof String) {
				underlying = (String)mvArgumentValue.getArgumentValue5();
			}
			
			if (mvArgumentValue.getArgumentValue4() != null && mvArgumentValue.getArgumentValue4() instanceof String) {
				String strCode = (String)mvArgumentValue.getArgumentValue4();
				
				// A futures symbol is turned into its options commodity in two lookups: future
				// commodity by code and type, then options by market and that commodity's code. If
				// either lookup finds nothing, commodityCode stays null.
				if (symbolType == SymbolType.FNOFuture) {
					CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBy(strCode, treedType);
					CommodityInfo optionCommodityInfo = null;
					if (commodityInfo != null) {
						optionCommodityInfo = RuntimeData.getInstance().getFnoOptionsBy(marketId, commodityInfo.getCode());
					}
					if (optionCommodityInfo != null) {
						commodityCode = optionCommodityInfo.getValues();
						seriesType = optionCommodityInfo.getProductType();
					}
				} else {
					commodityCode = strCode;
					seriesType = treedType;
					// A stock-option symbol always uses the OOP path, whatever type the arguments
					// gave.
					if (symbolType == SymbolType.SOption) {
						seriesType = SeriesType.OOP;
					}
				}
			}
		}
		// The detail view gets these values even when commodityCode is null, so it never keeps
		// values from an earlier argument set.
		optionsDetailView.setSeriesType(seriesType);
		optionsDetailView.setCommodityCode(commodityCode);
		optionsDetailView.setUnderlying(underlying);
		
		if (Utils.isNullOrEmpty(commodityCode)) {
			optionsDetailView.setVisibility(View.GONE);
			stateView.setVisibility(View.VISIBLE);
			stateView.showEmptyView();
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_market_fno_options;
	}
	
	@Override
	protected void lazyData() {
		// Only the month request is started here; the strike request follows from its callback.
		loadMonths();
	}
	
	// Picks the month closest to today's date, starting the search from the middle of the sorted list
	private int nearestMonthIndex(List<CommodityMonthInfo> monthList) {
		if (Utils.isNullOrEmpty(monthList)) {
			return -1;
		}
		int size = monthList.size();
		// Today's date is reduced to digits only, so it can be compared as a plain string with
		// month names that also have their dashes removed.
		String dateString = Utils.trim(DateUtility.getCurrentDate("yyyy-MM-dd"));
		dateString = dateString.replaceAll("-", "");
		// Search starts at the middle: index 0 for one or two months, index 2 for five. A
		// one-element list returns 0 here.
		int index = (size - 1) / 2;
		if (index >= size - 1) {
			return size - 1;
		}
		CommodityMonthInfo monthInfo = monthList.get(index);
		String dateString2 = "";
		if (!Utils.isNullOrEmpty(monthInfo)) {
			dateString2 = Utils.trim(monthInfo.getMonthName()).replaceAll("-", "");
		}
		// String order is lexicographic. For five months, if today sorts before month 2, the loop
		// walks down to the latest month not after today. If no such month exists, it returns 0.
		if (dateString.compareTo(dateString2) == 0) {
			return index;
		} else if (dateString.compareTo(dateString2) < 0) {
			while (index >= 0) {
				monthInfo = monthList.get(index);
				if (!Utils.isNullOrEmpty(monthInfo)) {
					dateString2 = Utils.trim(monthInfo.getMonthName()).replaceAll("-", "");
					if (dateString.compareTo(dateString2) >= 0) {
						return index;
					}
				}
				index--;
			}
			return 0;
		} else {
			// This upward walk tests indexes only up to size - 2. When none of them is at or after
			// today, it returns the last index without comparing it.
			while (index < size - 1) {
				monthInfo = monthList.get(index);
				if (!Utils.isNullOrEmpty(monthInfo)) {
					dateString2 = Utils.trim(monthInfo.getMonthName()).replaceAll("-", "");
					if (dateString.compareTo(dateString2) <= 0) {
						return index;
					}
				}
				index++;
			}
			return size - 1;
		}
	}
	
	private void loadMonths() {
		// The old chain is hidden and the month tabs and option rows are cleared before any
		// request, so no stale strikes stay visible while loading or after an empty result.
		optionsDetailView.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));
		
		monthNavControl.reset();
		optionsDetailView.setOptionData(new ArrayList<SeriesInfo>(), stockOptionsDocSigned);
		if (Utils.isNullOrEmpty(commodityCode)) {
			stateView.showEmptyView();
			return;
		}
		showLoadingDialog();
		// Stock-option months are looked up by commodity code alone. Other series also need
		// marketId and seriesType.
		if (seriesType == SeriesType.OOP) {
			RuntimeData.getInstance().getStockOptionMonths(commodityCode, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					SeriesSearchResp seriesSearchResp = (SeriesSearchResp) response;
					boolean isSuccessRsp = WinvestServicesValidatorManager.isSuccessStatus(seriesSearchResp);
					monthsError = !isSuccessRsp;
					if (isSuccessRsp) {
						List<CommodityMonthInfo> monthList = seriesSearchResp.getMonthList();
						if (!Utils.isNullOrEmpty(monthList)) {
							// Sorting uses the natural ordering of CommodityMonthInfo.
							// nearestMonthIndex relies on the list being in ascending order.
							Collections.sort(monthList);
							
							int index = nearestMonthIndex(monthList);
							monthNavControl.setNavList(monthList, index, new ttlSimpleNavTabViewControl.IOnBindItemViewData() {
								
								@Override
								public void onBind(ttlTextView view, Object item) {
									CommodityMonthInfo cmi = (CommodityMonthInfo)item;
									view.setText(Utils.trim(cmi.getMonthName()));
								}
								
							});
							// The month passed to loadStrikes matches the tab selected by
							// setNavList, so the tabs and the strikes start out in step.
							monthValue = monthList.get(index).getMonthValue();
							loadStrikes(monthValue);
						} else {
							stateView.showEmptyView();
						}
					} else {
						stateView.showErrorView(seriesSearchResp);
					}
					// The dialog is hidden only on this callback path; the non-success branches
					// leave the state view showing the error.
					hideDialog();
				}
			});
		} else {
			RuntimeData.getInstance().getFnOProductMonths(marketId,seriesType, commodityCode, new RequestCallback(){

				@Override
				protected void onSuccess(UIModelBase response) {
					SeriesSearchResp seriesSearchResp = (SeriesSearchResp)response;
					boolean isSuccessRsp = WinvestServicesValidatorManager.isSuccessStatus(seriesSearchResp);
					monthsError = !isSuccessRsp;
					if (isSuccessRsp) {
						List<CommodityMonthInfo> monthList = seriesSearchResp.getMonthList();
						if (!Utils.isNullOrEmpty(monthList)) {
							Collections.sort(monthList);
							
							int index = nearestMonthIndex(monthList);
							monthNavControl.setNavList(monthList, index, new ttlSimpleNavTabViewControl.IOnBindItemViewData() {
								
								@Override
								public void onBind(ttlTextView view, Object item) {
									CommodityMonthInfo cmi = (CommodityMonthInfo)item;
									view.setText(Utils.trim(cmi.getMonthName()));
								}
								
							});
							monthValue = monthList.get(index).getMonthValue();
							loadStrikes(monthValue);
						} else {
							stateView.showEmptyView();
						}
					} else {
						stateView.showErrorView(seriesSearchResp);
					}
					hideDialog();
				}
				
			});
		}
		
	}
	
	private void loadStrikes(String monthValue) {
		// A null month, for example when a reload happens before any month has loaded, returns
		// without a request or any change to the view.
		if (monthValue == null) {
			return;
		}
		showLoadingDialog();
		optionsDetailView.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));
		// Rows from the previous month are cleared first, so a failed or empty response never
		// leaves another month's strikes visible.
		optionsDetailView.setOptionData(new ArrayList<SeriesInfo>(), stockOptionsDocSigned);
		if (seriesType == SeriesType.OOP) {
			// Stock-option strikes are requested by month value only; the other branch also passes
			// commodityCode.
			RuntimeData.getInstance().getStockOptionStrikeByMonth(monthValue, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					SeriesSearchResp seriesSearchResp = (SeriesSearchResp) response;
					boolean isSuccessRsp = WinvestServicesValidatorManager.isSuccessStatus(seriesSearchResp);
					if (isSuccessRsp) {
						List<SeriesInfo> list = seriesSearchResp.getStrikePriceList();
						if (!Utils.isNullOrEmpty(list)) {
							optionsDetailView.setVisibility(View.VISIBLE);
							stateView.setVisibility(View.GONE);
							optionsDetailView.setOptionData(list, stockOptionsDocSigned);
							// Streaming starts only once a non-empty list is in place. It stops
							// only in onDestroy.
							optionsDetailView.startStreaming();
						} else {
							stateView.showEmptyView();
						}
					} else {
						stateView.showErrorView(seriesSearchResp);
					}
					hideDialog();
				}
			});
		} else {
			RuntimeData.getInstance().getFnOStrikes(commodityCode, monthValue, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					SeriesSearchResp seriesSearchResp = (SeriesSearchResp)response;
					boolean isSuccessRsp = WinvestServicesValidatorManager.isSuccessStatus(seriesSearchResp);
					if (isSuccessRsp) {
						List<SeriesInfo> list = seriesSearchResp.getStrikePriceList();
						if (!Utils.isNullOrEmpty(list)) {
							optionsDetailView.setVisibility(View.VISIBLE);
							stateView.setVisibility(View.GONE);
							optionsDetailView.setOptionData(list, stockOptionsDocSigned);
							optionsDetailView.startStreaming();
						} else {
							stateView.showEmptyView();
						}
					} else {
						stateView.showErrorView(seriesSearchResp);
					}
					hideDialog();
				}
			});
		}
		
	}
	
	private void applyTheme() {
		// Tabs use no background drawables; only their font color tells the selected tab from the
		// others.
		monthNavControl.setItemBackground(null, null);
		monthNavControl.setItemFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		ColorStateList colorStates = BtnClickStateChange.setRadioButtonColorsStateLists(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		((ttlRadioButton)findViewById(R.id.rbnOptionAllType)).setTextColor(colorStates);
		((ttlRadioButton)findViewById(R.id.rbnOptionCall)).setTextColor(colorStates);
		((ttlRadioButton)findViewById(R.id.rbnOptionPut)).setTextColor(colorStates);
		callLabel = (ttlTextView)findViewById(R.id.txtCallLabel);
		// Call rows take the buy-side colors and put rows take the sell-side colors, so they
		// follow the user's buy/sell color preference.
		callLabel.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY));
		callLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));
		putLabel = (ttlTextView)findViewById(R.id.txtPutLabel);
		putLabel.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL));
		putLabel.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));
		((ttlTextView)findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView)findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView)findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlLinearLayout)findViewById(R.id.layoutContractValue)).setBackgroundColorRscID("sys_bg_color");
		contractValueText.setBackgroundColorRscID("sys_section_bg_color");
		contractValueText.setTextColorRscID("sys_font_sub_color");
		tipsText.setTextColorRscID("sys_font_sub_color");
		
		// Theme and language are refreshed once on the root, after every color above has been set.
		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	@Override
	public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> data) {
	}

	@Override
	public void setChangeWatchlistState(MarketID marketID,
			String watchListCode, boolean isAdd) {
	}

	@Override
	public void setIndexs(List<MdsIndexInfoResp> listResult) {
	}

	@Override
	public void setListener() {
		super.setListener();
		optionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 579: all types, 580: call, 581: put
				if (checkedId == R.id.rbnOptionAllType) {
					optionsDetailView.setOptionsType(579);
				} else if (checkedId == R.id.rbnOptionCall) {
					optionsDetailView.setOptionsType(580);
				} else if (checkedId == R.id.rbnOptionPut) {
					optionsDetailView.setOptionsType(581);
				}
			}
		});
		// Changing the month reloads only the strikes, because the month list itself is unchanged.
		monthNavControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener() {
			
			@Override
			public void onSelectedNav(Object item, int index) {
				CommodityMonthInfo cmi = (CommodityMonthInfo) item;
				monthValue = cmi.getMonthValue();
				loadStrikes(monthValue);
			}
		});
		
		optionsDetailView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks each touch delivered to this listener as consumed, so the
				// view's own onTouchEvent does not handle it.
				return true;
			}
		});
		
		stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
			
			@Override
			public void onReLoad() {
				// Retries the step that failed: months after a failed month response, otherwise
				// the strikes for the current monthValue.
				if (monthsError) {
					loadMonths();
				} else {
					loadStrikes(monthValue);
				}
			}
		});
	}

	@Override
	public void setMarketStatus(MarketID marketID,
			MarketStatusInfoResp statusResult) {
	}

	@Override
	public void setPriceAlerts(List<MdsPriceAlertInfoResp> listResult) {
	}

	@Override
	public void setQuoteInfo(MdsQuoteResp quoteInfo) {
	}

	@Override
	public void setRandoms(TopRankType rankType,
			List<MarketRandomStockInfo> quoteInfo) {
	}

	@Override
	public void setStockOptionsDocSigned(AccountCategory category,
			boolean docSigned) {
		// The new flag is stored before the reload so that every setOptionData call in the new
		// chain passes it on.
		stockOptionsDocSigned = docSigned;
		loadMonths();
	}

	@Override
	public void setWatchlist(MarketWatchlistType listType,
			List<MdsWatchListQuoteInfoResp> listResult) {
	}
	
	@Override
	public void updateWatchlist() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before findViewById has assigned the view.
		if (optionsDetailView != null) {
			optionsDetailView.stopStreaming();
		}
	}
}
