/*
 * Shows an options market page with a tab per supported market, a product picker, a tab per
 * contract month, a strike table run by a form view control, and a quote strip for the underlying.
 * Picking a market reloads the products. Picking a product derives its series type, code and
 * underlying, restarts the underlying stream, then fetches its months; the months reply picks a
 * default month and fetches that month's strikes, which the form control shows and streams.
 * Products of SeriesType.OOP use the stock-option month and strike requests, and all others use
 * the futures-and-options ones. The underlying quote is kept as a snapshot in mdsQuoteResp and
 * patched by streamed updates while the fragment is resumed.
 */
package ttl.android.winvest.ui.market;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.mds.CASPOSImbInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.market.fnoTFormViewControl.AbsOptionsDetailViewControl;
import ttl.android.winvest.ui.market.fnoTFormViewControl.FnoOptionsDetailFormViewControl;

/**
 * Registered as a settings subscriber between doRegister and doUnRegister, so theme and language
 * changes reach onRefreshSettings through setMessage.
 */
public class MarketOptionsFragment extends BaseLazyInitFragment implements INotifiable
{
	/**
	 * Tab strip of the codes of the markets supported for the options account category; selecting
	 * a different one reloads the products.
	 */
	private ttlSimpleNavTabViewControl	optionTypeTab;
	/**
	 * Tab strip of contract months for the selected product, rebuilt on each months reply with a
	 * default month chosen by getCurrentIndex.
	 */
	private ttlSimpleNavTabViewControl	monthTab;

	/** 真正的Options */
	private ttlTextView					optionTextView;

	/**
	 * Container of the underlying quote strip; hidden while a new underlying loads and shown once
	 * its snapshot succeeds.
	 */
	private ttlLinearLayout				layoutUnderLaying;

	private ttlTextView					txtUnderLying;
	private ttlTextView					txtQuoteInfo;
	private ttlTextView					txtHeight;
	private ttlTextView					txtLow;
	private ttlTextView					txtOpenPrice;
	private ttlTextView					txtClosePrice;
	private ttlTextView					txtVolume;

	private ttlTextView					txtCall;
	private ttlTextView					txtPut;

	/**
	 * Strike table; this fragment hands it the series type, commodity code, underlying key and
	 * strike list, and it runs its own streaming.
	 */
	private AbsOptionsDetailViewControl	optionsFormViewControl;
	/**
	 * Shows loading, empty and error states in place of the strike table; its reload action
	 * retries the months or the strikes depending on mHasError.
	 */
	private ttlStateView				stateView;

	/**
	 * Product type of the selected product; OOP routes the month and strike requests to the
	 * stock-option calls.
	 */
	private SeriesType					seriesType			= SeriesType.UnKnow;
	/**
	 * Code and market of the underlying now streamed; switchUnderlying compares against them so an
	 * unchanged underlying is not requested again, and stopStreamUnderlying reads them to stop the
	 * right stream.
	 */
	private String						mUnderlyingCode		= "";
	private MarketID					mUnderlyingMarketID	= MarketID.UNKNOW;
	/**
	 * Market whose products are listed; starts as the first supported market and changes only when
	 * a different market tab is picked.
	 */
	private MarketID					mMarketID			= MarketID.UNKNOW;
	/**
	 * Passed unchanged to every setOptionData call on the form control.
	 */
	private boolean						isOption			= true;
	/**
	 * Products of mMarketID, cast to CommodityInfo where read; also the item list of the product
	 * popup.
	 */
	private List						mProductList;
	/**
	 * Selected product; null yields the UnKnow series type, an empty code and an empty underlying
	 * in updateProductsInfo.
	 */
	private CommodityInfo				mSelectedOptionName;
	private String						mMonthValue; // current selected month value
	/**
	 * Code of the selected product from getValues; when empty, loadMonths shows the empty view and
	 * sends no request.
	 */
	private String						mOptionCode;
	/**
	 * Set from the last months reply; true makes the state view's reload retry the months, false
	 * retries the strikes of mMonthValue.
	 */
	private boolean						mHasError			= false;
	/** true when the underlying is an index (HKFE products) */
	private boolean						isWarrant			= false;
	/** true when the currently streamed underlying was subscribed as an index */
	private boolean						mUnderlyingIsWarrant	= false;

	/**
	 * Last successful snapshot of a non-index underlying; streamed quotes are merged into it, and
	 * it is cleared whenever the underlying changes so updates are never merged into the old one.
	 */
	private MdsQuoteResp				mdsQuoteResp		= null;

	/**
	 * The category set here is read by initData to find the supported markets and by the streaming
	 * merge for its channel group and nominal-price rule.
	 */
	public MarketOptionsFragment()
	{
		/** 默认一定是OPTIONS */
		mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
		mvRootLayoutID = R.id.rootLayoutMarketOption;
	}

	@Override
	public int layout()
	{
		return R.layout.wv_fragment_market_options;
	}

	/**
	 * Views are looked up before applyThemeColors runs, because it styles the tab controls and
	 * text views found here.
	 */
	@Override
	public void findViewById()
	{
		super.findViewById();
		optionTypeTab = (ttlSimpleNavTabViewControl) findViewById(R.id.marketNavTabControl);
		optionTypeTab.setCanScroll(true);
		int textSize = (int) getResources().getDimension(R.dimen.sp_12);
		optionTypeTab.setTextSize(textSize);

		optionTextView = (ttlTextView) findViewById(R.id.txtOptionName);

		monthTab = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabControl);
		monthTab.setCanScroll(true);
		monthTab.setItemViewPadding(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 3), Utils.dip2px(mContext, 5),
				Utils.dip2px(mContext, 3));
		// The layout view is cast to FnoOptionsDetailFormViewControl but kept behind the abstract
		// type; it gets the hosting activity before any other call.
		optionsFormViewControl = (FnoOptionsDetailFormViewControl) findViewById(R.id.optionsFormView);
		optionsFormViewControl.setBaseActivity((BaseNewActivity) mActivity);
		optionsFormViewControl.setOptionsType(579);

		stateView = (ttlStateView) findViewById(R.id.stateView);

		layoutUnderLaying = (ttlLinearLayout) findViewById(R.id.layoutUnderLaying);
		layoutUnderLaying.setVisibility(View.GONE);
		txtUnderLying = (ttlTextView) findViewById(R.id.txtUnderLying);
		txtQuoteInfo = (ttlTextView) findViewById(R.id.txtQuoteInfo);
		txtHeight = (ttlTextView) findViewById(R.id.txtHeight);

		txtLow = (ttlTextView) findViewById(R.id.txtLow);
		txtOpenPrice = (ttlTextView) findViewById(R.id.txtOpenPrice);
		txtClosePrice = (ttlTextView) findViewById(R.id.txtClosePrice);
		txtVolume = (ttlTextView) findViewById(R.id.txtVolume);

		// Theme color
		applyThemeColors();
	}

	/**
	 * Apply Theme Colors to the whole fragment.
	 */
	private void applyThemeColors()
	{
		// The root view must be a ttlLinearLayout; once all colour resource IDs are set,
		// changeLanguage and onThemeChanged on it apply them.
		ttlLinearLayout viewGroup = (ttlLinearLayout) getRootView();

		viewGroup.setBackgroundColorRscID("sys_section_bg_color");
		optionTypeTab.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
		// The month tab has no item background, only a font colour for each state.
		monthTab.setItemBackground(null, null); // Remove background color for month tab
		monthTab.setItemFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		monthTab.setTextSize((int) mContext.getResources().getDimension(R.dimen.sp_12));
		optionTextView.setTextColorRscID("sys_font_color");

		txtUnderLying.setTextColorRscID("sys_font_color");
		txtUnderLying.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		((ttlTextView) findViewById(R.id.txtHeightLabel)).setTextColorRscID("sys_font_sub_color");
		txtHeight.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.txtLowLabel)).setTextColorRscID("sys_font_sub_color");
		txtLow.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.txtOpenPriceLabel)).setTextColorRscID("sys_font_sub_color");
		txtOpenPrice.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.txtClosePriceLabel)).setTextColorRscID("sys_font_sub_color");
		txtClosePrice.setTextColorRscID("sys_font_color");
		((ttlTextView) findViewById(R.id.txtVolumeLabel)).setTextColorRscID("sys_font_sub_color");
		txtVolume.setTextColorRscID("sys_font_color");

		// txtCall and txtPut are first looked up here rather than in findViewById, so they stay
		// null until this runs; onRefreshSettings checks both for null.
		txtCall = (ttlTextView) findViewById(R.id.txtCallLabel);
		// The call label takes the buy-side colours from preferences and the put label the
		// sell-side colours.
		txtCall.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY));
		txtCall.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.BUY));

		txtPut = (ttlTextView) findViewById(R.id.txtPutLabel);
		txtPut.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL));
		txtPut.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(Side.SELL));

		((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
		((ttlTextView) findViewById(R.id.divider3)).setBackgroundColorRscID("sys_separate_bg_color");

		viewGroup.changeLanguage();
		viewGroup.onThemeChanged();
	}

	@Override
	public void initData()
	{
		super.initData();

		// Null entries are skipped when building the tab labels, and the first entry's market
		// becomes the initial mMarketID without any tab event; with no markets configured
		// mMarketID stays UNKNOW.
		List<MarketFling> lstMarketFling = WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory);
		List<String> marketList = new ArrayList<String>();
		if (!Utils.isNullOrEmpty(lstMarketFling))
		{
			for (MarketFling marketFling : lstMarketFling)
			{
				if (Utils.isNullOrEmpty(marketFling))
				{
					continue;
				}
				marketList.add(marketFling.getMarketID().getCode());
			}

			mMarketID = lstMarketFling.get(0).getMarketID();
		}

		// Each tab item's data is the market code string, which selectMarket maps back to a
		// MarketID by name.
		optionTypeTab.setNavList(marketList, new ttlSimpleNavTabViewControl.IOnBindItemViewData()
		{
			@Override
			public void onBind(ttlTextView itemTextView, Object itemData)
			{
				bindItem(itemTextView, (String) itemData);
			}

			public void bindItem(ttlTextView itemTextView, String itemData)
			{
				itemTextView.setText(itemData);
			}
		});

	}

	@Override
	protected void lazyData()
	{
		// Loads the products of mMarketID, which starts the chain of product, underlying, months
		// and strikes.
		loadProducts();
	}

	@Override
	public void setListener()
	{
		super.setListener();
		optionTextView.setOnClickListener(this);
		txtUnderLying.setOnClickListener(this);
		optionTypeTab.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener()
		{
			@Override
			public void onSelectedNav(Object item, int index)
			{
				selectMarket((String) item, index);
			}

			private void selectMarket(String item, int index)
			{
				// An unknown name and a re-selection of the current market are both ignored, so
				// neither causes a reload.
				MarketID marketID = MarketID.getMarketIDbyName(item);
				if (marketID == null)
				{
					return;
				}
				if (marketID == mMarketID)
				{
					return;
				}

				mMarketID = marketID;
				loadProducts();
			}
		});

		monthTab.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener()
		{
			@Override
			public void onSelectedNav(Object item, int index)
			{
				selectMonth((CommodityMonthInfo) item, index);
			}

			private void selectMonth(CommodityMonthInfo item, int index)
			{
				// The chosen month is stored so a later reload from the state view asks for the
				// same month's strikes.
				mMonthValue = item.getMonthValue();
				loadStrikes(mMonthValue);
			}
		});

		stateView.setOnReLodListener(new ttlStateView.OnReLodListener()
		{
			@Override
			public void onReLoad()
			{
				if (mHasError)
				{
					loadMonths();
				}
				else
				{
					loadStrikes(mMonthValue);
				}
			}
		});

		optionsFormViewControl.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning true marks each touch that reaches this listener as handled, so the
				// form view's own onTouchEvent does not run for it.
				return true;
			}
		});
	}

	/**
	 * Resets the month tab and the strike table, then requests the months of mOptionCode. Each
	 * successful, non-empty reply is sorted, given a default month by getCurrentIndex, and chained
	 * into loadStrikes for that month.
	 */
	private void loadMonths()
	{
		optionsFormViewControl.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));
		monthTab.reset();
		// The strike table is emptied so old strikes are not shown while the new months load.
		optionsFormViewControl.setOptionData(new ArrayList(), isOption);

		// With no product code nothing is requested, and this path shows no loading dialog.
		if (Utils.isNullOrEmpty(mOptionCode))
		{
			stateView.showEmptyView();
			return;
		}

		showLoadingDialog();

		if (seriesType == SeriesType.OOP)
		{
			RuntimeData.getInstance().getStockOptionMonths(mOptionCode, new RequestCallback()
			{
				@Override
				protected void onSuccess(UIModelBase model)
				{
					SeriesSearchResp resp = (SeriesSearchResp) model;
					boolean isSuccess = WinvestServicesValidatorManager.isSuccessStatus(resp);
					// Recorded before branching so the reload action knows whether the months or
					// the strikes need retrying.
					mHasError = !isSuccess;
					if (isSuccess)
					{

						List monthList = resp.getMonthList();
						if (!Utils.isNullOrEmpty(monthList))
						{

							// 对结果进行排序
							Collections.sort(monthList);

							// Collections.sort needs the month entries to be Comparable, and
							// getCurrentIndex relies on the sorted order when it scans from the
							// middle.
							final int currentIndex = getCurrentIndex(monthList);
							monthTab.setNavList(monthList, currentIndex, new ttlSimpleNavTabViewControl.IOnBindItemViewData()
							{
								@Override
								public void onBind(ttlTextView itemTextView, Object itemData)
								{
									bindItem(itemTextView, (CommodityMonthInfo) itemData);
								}

								public void bindItem(ttlTextView itemTextView, CommodityMonthInfo itemData)
								{
									itemTextView.setText(Utils.trim(itemData.getMonthName()));
								}
							});

							// The list is non-empty here, so getCurrentIndex returns an index from
							// 0 to size-1 and never -1.
							CommodityMonthInfo lastestMonth = (CommodityMonthInfo) monthList.get(currentIndex);
							mMonthValue = lastestMonth.getMonthValue();
							loadStrikes(mMonthValue);
						}
						else
						{
							stateView.showEmptyView();
						}
					}
					else
					{
						stateView.showErrorView(resp);
					}

					hideDialog();
				}
			});
		}
		else
		{
			// Same flow as the OOP branch, but this months request also takes the market and the
			// series type.
			RuntimeData.getInstance().getFnOProductMonths(mMarketID, seriesType, mOptionCode, new RequestCallback()
			{
				@Override
				protected void onSuccess(UIModelBase model)
				{
					SeriesSearchResp resp = (SeriesSearchResp) model;
					boolean isSuccess = WinvestServicesValidatorManager.isSuccessStatus(resp);
					mHasError = !isSuccess;
					if (isSuccess)
					{

						List monthList = resp.getMonthList();
						if (!Utils.isNullOrEmpty(monthList))
						{

							// 对结果进行排序
							Collections.sort(monthList);

							final int currentIndex = getCurrentIndex(monthList);
							monthTab.setNavList(monthList, currentIndex, new ttlSimpleNavTabViewControl.IOnBindItemViewData()
							{
								@Override
								public void onBind(ttlTextView itemTextView, Object itemData)
								{
									bindItem(itemTextView, (CommodityMonthInfo) itemData);
								}

								public void bindItem(ttlTextView itemTextView, CommodityMonthInfo itemData)
								{
									itemTextView.setText(Utils.trim(itemData.getMonthName()));
								}
							});

							CommodityMonthInfo lastestMonth = (CommodityMonthInfo) monthList.get(currentIndex);
							mMonthValue = lastestMonth.getMonthValue();
							loadStrikes(mMonthValue);
						}
						else
						{
							stateView.showEmptyView();
						}
					}
					else
					{
						stateView.showErrorView(resp);
					}

					hideDialog();
				}
			});
		}
	}

	/**
	 * Get the month index to select first.
	 * 
	 * Today's date is compared with the month in the middle of the sorted list; depending on the result the list is
	 * scanned from the middle towards the start or towards the end.
	 * 
	 * @param monthList Commodity month list.
	 * @return the month index to select, or -1 for an empty list.
	 */
	private int getCurrentIndex(List monthList)
	{
		// Worked sizes: size 1 gives middle ceil(0.5)=1 and end 0, so 0 is returned; size 3 gives
		// middle 2 and end 2, so 2 is returned; size 5 gives middle 3 and end 4, so the month at
		// index 3 decides which way to scan.
		if (Utils.isNullOrEmpty(monthList))
		{
			return -1;
		}

		int monthSize = monthList.size();

		// Today is reduced to digits in yyyyMMdd order and compared as a string with each month
		// name stripped of dashes, so the comparison is lexicographic, not numeric.
		String datetime = DateUtility.getCurrentDate("yyyy-MM-dd");
		String currDatetime = Utils.trim(datetime).replaceAll("-", "");

		// middle index
		int middleIndex = (int) Math.ceil(monthSize / 2.0f);

		int end = monthSize - 1;

		// if the middleIndex is not smaller than the end index, then return the end index.
		if (middleIndex >= end)
		{
			return end;
		}

		CommodityMonthInfo monthInfo = (CommodityMonthInfo) monthList.get(middleIndex);

		String marketBoardMonthTmp = "";
		if (!Utils.isNullOrEmpty(monthInfo))
		{
			marketBoardMonthTmp = Utils.trim(monthInfo.getMonthName()).replaceAll("-", "");
		}

		/** is the same month */
		if (currDatetime.compareTo(marketBoardMonthTmp) == 0)
		{
			return middleIndex;
		}

		/**
		 * if currDatetime is less than the middle month, walk back from the middle to the start and return the first
		 * index whose month is not after currDatetime.
		 */
		if (currDatetime.compareTo(marketBoardMonthTmp) < 0)
		{
			for (int currIndex = middleIndex; currIndex >= 0; currIndex--)
			{
				CommodityMonthInfo tmp = (CommodityMonthInfo) monthList.get(currIndex);
				if (Utils.isNullOrEmpty(tmp))
				{
					continue;
				}
				String marketBoardMonth = Utils.trim(tmp.getMonthName()).replaceAll("-", "");
				if (currDatetime.compareTo(marketBoardMonth) >= 0)
				{
					return currIndex;
				}
			}
			// No month from the middle back to the start is on or before today, so the first month
			// is chosen.
			return 0;
		}

		// currDatetime.compareTo(marketBoardMonthTmp) > 0
		for (int currIndex = middleIndex; currIndex < end; currIndex++)
		{
			CommodityMonthInfo tmp = (CommodityMonthInfo) monthList.get(currIndex);
			if (Utils.isNullOrEmpty(tmp))
			{
				continue;
			}

			String marketBoardMonth = Utils.trim(tmp.getMonthName()).replaceAll("-", "");
			if (currDatetime.compareTo(marketBoardMonth) <= 0)
			{
				return currIndex;
			}
		}

		// Reached when no month from middleIndex to end-1 is on or after today; the last month is
		// chosen.
		return end;
	}

	/**
	 * A null month does nothing, for example a reload before any months reply has arrived.
	 * Otherwise the table is hidden and cleared, the month's strikes are requested, and a
	 * non-empty reply is shown and streamed by the form control.
	 */
	private void loadStrikes(String monthValue)
	{
		if (monthValue == null)
		{
			return;
		}
		showLoadingDialog();
		optionsFormViewControl.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateView.showSimpleTextTipsView(getLabelString("pull_to_refresh_refreshing_label"));
		optionsFormViewControl.setOptionData(new ArrayList(), isOption);

		if (seriesType == SeriesType.OOP)
		{
			// OOP strikes are looked up by the month value alone; the other branch also passes
			// mOptionCode.
			RuntimeData.getInstance().getStockOptionStrikeByMonth(monthValue, new RequestCallback()
			{
				@Override
				protected void onSuccess(UIModelBase model)
				{
					SeriesSearchResp resp = (SeriesSearchResp) model;
					if (WinvestServicesValidatorManager.isSuccessStatus(resp))
					{
						List<SeriesInfo> strikePriceList = resp.getStrikePriceList();
						if (!Utils.isNullOrEmpty(strikePriceList))
						{
							optionsFormViewControl.setVisibility(View.VISIBLE);
							stateView.setVisibility(View.GONE);
							optionsFormViewControl.setOptionData(strikePriceList, isOption);
							// Streaming starts only after the new strike list is set, so it covers
							// the rows now shown.
							optionsFormViewControl.startStreaming();
						}
						else
						{
							stateView.showEmptyView();
						}
					}
					else
					{
						stateView.showErrorView(resp);
					}

					hideDialog();

				}
			});

		}
		else
		{

			RuntimeData.getInstance().getFnOStrikes(mOptionCode, monthValue, new RequestCallback()
			{
				@Override
				protected void onSuccess(UIModelBase model)
				{
					SeriesSearchResp resp = (SeriesSearchResp) model;
					if (WinvestServicesValidatorManager.isSuccessStatus(resp))
					{
						List<SeriesInfo> strikePriceList = resp.getStrikePriceList();
						if (!Utils.isNullOrEmpty(strikePriceList))
						{
							optionsFormViewControl.setVisibility(View.VISIBLE);
							stateView.setVisibility(View.GONE);
							optionsFormViewControl.setOptionData(strikePriceList, isOption);
							optionsFormViewControl.startStreaming();
						}
						else
						{
							stateView.showEmptyView();
						}
					}
					else
					{
						stateView.showErrorView(resp);
					}

					hideDialog();

				}
			});
		}
	}

	private void loadProducts()
	{
		// The product list for mMarketID is read from RuntimeData without a callback; the dropdown
		// arrow is shown only when there are products, and the first one becomes the selection.
		mProductList = RuntimeData.getInstance().getStockOptions(mMarketID, false);
		optionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

		if (!Utils.isNullOrEmpty(mProductList))
		{
			optionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
					SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
			mSelectedOptionName = (CommodityInfo) mProductList.get(0);
		}

		updateProductsInfo();
	}

	/**
	 * Beyond hiding the quote strip, nothing happens when the code and market match the current
	 * underlying. Otherwise the old stream is stopped while the fields still hold the old code,
	 * market and kind, because stopStreamUnderlying reads them, and only then are the new values
	 * stored.
	 */
	private void switchUnderlying(String code, MarketID marketID)
	{
		layoutUnderLaying.setVisibility(View.GONE);
		if (!(mUnderlyingCode.equals(code) && mUnderlyingMarketID == marketID))
		{
			mdsQuoteResp = null;
			clearQuoteViews();
			stopStreamUnderlying();

			mUnderlyingCode = code;
			mUnderlyingMarketID = marketID;
			// Keeps the index flag used for this subscription, so a later stop uses the same
			// stream kind even after isWarrant changes for another product.
			mUnderlyingIsWarrant = isWarrant;

			// An empty code or unknown market leaves the strip hidden with placeholder values and
			// nothing streaming.
			if (Utils.isNullOrEmpty(mUnderlyingCode) || mUnderlyingMarketID == MarketID.UNKNOW)
			{
				return;
			}

			// Index underlyings get an index snapshot and an index stream; all others get a
			// Securities quote snapshot and a quote stream.
			if (isWarrant)
			{
				MDSManager.getInstance().getIndexQuote(mUnderlyingMarketID, mUnderlyingCode,
						new MdsSnapshotCallback()
						{
							@Override
							protected void onSnapshotIndexs(MdsIndexResp resp)
							{
								super.onSnapshotIndexs(resp);
								if (WinvestServicesValidatorManager.isSuccessStatus(resp))
								{
									layoutUnderLaying.setVisibility(View.VISIBLE);
									List<MdsIndexInfoResp> result = resp.getIndexes();
									if (!Utils.isNullOrEmpty(result))
									{
										/** 只取第一组数据 */
										onStreamingIndexResp(result.get(0));
									}

								}

								// Streaming is started once the snapshot reply arrives, whether or
								// not it succeeded; streamingCallback filters streamed indexes by
								// symbol.
								MDSManager.getInstance().startStreamingIndex(mUnderlyingMarketID, mUnderlyingCode);
							}
						});
			}
			else
			{
				MDSManager.getInstance().getQuote(AccountCategory.Securities, mUnderlyingMarketID, mUnderlyingCode,
						false, new MdsSnapshotCallback()
						{
							@Override
							protected void onSnapshotQuote(MdsQuoteResp model)
							{
								super.onSnapshotQuote(model);
								if (WinvestServicesValidatorManager.isSuccessStatus(model))
								{
									// Saved only for a successful snapshot; streamed quote updates
									// are merged only while this is set.
									mdsQuoteResp = model;
									layoutUnderLaying.setVisibility(View.VISIBLE);
									MdsQuoteInfoResp result = model.getQuote();
									onStreamingQuoteResp(result);
								}

								MDSManager.getInstance().startStreamQuote(AccountCategory.Securities, mUnderlyingMarketID, mUnderlyingCode, true);
							}
						});
			}

		}
	}

	/**
	 * Placeholder text shown until a quote for the new underlying arrives.
	 */
	private void clearQuoteViews()
	{
		txtUnderLying.setText("");
		txtQuoteInfo.setText("- - -");
		txtHeight.setText("-");
		txtLow.setText("-");
		txtOpenPrice.setText("-");
		txtClosePrice.setText("-");
		txtVolume.setText("-");
	}

	@Override
	public void onClickEvent(View view)
	{
		super.onClickEvent(view);
		// A click on the product name opens a dropdown of mProductList, and a click on the
		// underlying opens its quote detail page.
		if (view.getId() == R.id.txtOptionName)
		{
			AbsTypeSelectedPopup popup = new AbsTypeSelectedPopup(mContext)
			{
				@Override
				public void onBindItemData(ttlTextView itemTextView, Object itemData, Object selectedDataVaule)
				{
					bindCommodityItem(itemTextView, (CommodityInfo) itemData, (CommodityInfo) selectedDataVaule);
				}

				public void bindCommodityItem(ttlTextView itemTextView, CommodityInfo itemData,
						CommodityInfo selectedDataVaule)
				{
					// The current selection is highlighted by a case-insensitive code match; other
					// items, and all items when nothing is selected, use the normal colour.
					if (selectedDataVaule != null)
					{
						if (selectedDataVaule.getCode().equalsIgnoreCase(itemData.getCode()))
						{
							itemTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
									"sys_item_select_text_color"));
						}
						else
						{
							itemTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
									"sys_item_normal_text_color"));
						}
					}
					else
					{
						itemTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
								"sys_item_normal_text_color"));
					}

					itemTextView.setText(Utils.trim(itemData.getName()));
				}
			};

			popup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(new IDialogDismissListener()
			{
				@Override
				public void onAfterDismiss(DialogType type, Object result)
				{
					// Only a CommodityInfo result changes the selection; a null or other result
					// keeps the current product and triggers no reload.
					if (result != null)
					{
						if (result instanceof CommodityInfo)
						{
							mSelectedOptionName = (CommodityInfo) result;
							updateProductsInfo();
						}

					}
				}
			});

			popup.setItems(mProductList, mSelectedOptionName);
			// Anchored below the product name at the x position returned by getViewLocation.
			popup.showAsDropDown(optionTextView, ViewUtils.getViewLocation(optionTextView)[0], 0, Gravity.START);

		}
		else if (view.getId() == R.id.txtUnderLying)
		{
			// checkDaBlocked on the underlying market can stop the navigation before any page
			// opens.
			if (((BaseNewActivity) mActivity).checkDaBlocked(mUnderlyingMarketID))
			{
				return;
			}

			// Both branches pass the same market and code; only the listener ID differs, index or
			// stock.
			if (isWarrant)
			{
				ActivityLaunchArgument args = new ActivityLaunchArgument();
				args.setArgumentValue(mUnderlyingMarketID);
				args.setArgumentValue2(mUnderlyingCode);
				OpenQuoteDetailManager.OpenQuoteDetailPage((BaseNewActivity) mActivity, OpenQuoteDetailManager.LISTENER_ID_INDEX, args);
			}
			else
			{
				ActivityLaunchArgument args = new ActivityLaunchArgument();
				args.setArgumentValue(mUnderlyingMarketID);
				args.setArgumentValue2(mUnderlyingCode);
				OpenQuoteDetailManager.OpenQuoteDetailPage((BaseNewActivity) mActivity, OpenQuoteDetailManager.LISTENER_ID_STOCK, args);
			}
		}
	}

	/**
	 * Derives every per-product value from mSelectedOptionName, pushes them to the form control,
	 * switches the underlying and then reloads the months; loadProducts and the popup dismiss both
	 * come through here.
	 */
	private void updateProductsInfo()
	{
		seriesType = mSelectedOptionName != null ? mSelectedOptionName.getProductType() : SeriesType.UnKnow;
		mOptionCode = mSelectedOptionName != null ? mSelectedOptionName.getValues() : "";

		optionTextView.setText(mSelectedOptionName != null ? Utils.trim(mSelectedOptionName.getName())
				: "");

		optionsFormViewControl.setSeriesType(seriesType);
		optionsFormViewControl.setCommodityCode(mOptionCode);

		String underlying = mSelectedOptionName != null ? Utils.trim(mSelectedOptionName.getUnderlying())
				: "";
		// The underlying market defaults to MarketID.USEX; a product whose market code is "HKFE"
		// has its underlying treated as a MarketID.HKEX index instead.
		String marketCode = MarketID.USEX.getCode();
		isWarrant = false;
		if (mSelectedOptionName != null)
		{
			if ("HKFE".equals(mSelectedOptionName.getMarketCode()))
			{
				isWarrant = true;
				marketCode = MarketID.HKEX.getCode();
			}
		}
		// The form control gets the underlying as one "code|marketCode" string; for example, an
		// underlying "X" on the default market gives "X|" followed by the USEX code.
		optionsFormViewControl.setUnderlying(underlying + "|" + marketCode);

		switchUnderlying(underlying, MarketID.getMarketIDbyName(marketCode));

		// Months are requested last, after the form control already holds the new series type and
		// code.
		loadMonths();
	}

	/**
	 * Stops whichever stream switchUnderlying started, picking the kind from mUnderlyingIsWarrant
	 * rather than isWarrant; nothing is stopped when no underlying is set.
	 */
	private void stopStreamUnderlying()
	{
		if (mUnderlyingIsWarrant)
		{
			if (!Utils.isNullOrEmpty(mUnderlyingCode) && mUnderlyingMarketID != MarketID.UNKNOW)
			{
				MDSManager.getInstance().stopStreamingIndex(mUnderlyingMarketID, mUnderlyingCode);
			}
		}
		else
		{
			if (!Utils.isNullOrEmpty(mUnderlyingCode) && mUnderlyingMarketID != MarketID.UNKNOW)
			{
				MDSManager.getInstance().stopStreamQuote(AccountCategory.Securities, mUnderlyingMarketID, mUnderlyingCode, true);
			}
		}
	}

	/**
	 * Read once from the company properties when the fragment object is created, and used by both
	 * quote renderers when formatting the price change and percent change.
	 */
	private int precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
	private boolean percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

	/**
	 * Subscribed in onResume and removed in onPause, so updates apply only while the fragment is
	 * resumed; both handlers also drop updates once the fragment is no longer added.
	 */
	private MdsStreamingCallback streamingCallback = new MdsStreamingCallback()
	{
		@Override
		protected void onStreamingIndex(MdsIndexResp resp)
		{
			super.onStreamingIndex(resp);
			if (WinvestServicesValidatorManager.isSuccessStatus(resp))
			{
				// Every matching index in the batch is rendered in turn, so the last match sets
				// the displayed values.
				if (isAdded() && !Utils.isNullOrEmpty(resp.getIndexes()))
				{
					List<MdsIndexInfoResp> quotes = resp.getIndexes();
					for (MdsIndexInfoResp quote : quotes)
					{
						// Indexes for any other symbol are skipped and the rest of the batch is
						// still handled.
						if (!quote.getSymbol().equals(mUnderlyingCode))
						{
							continue;
						}
						onStreamingIndexResp(quote);
					}
				}
			}
		}

		@Override
		protected void onStreamingQuote(MdsQuoteResp resp)
		{
			super.onStreamingQuote(resp);

			if (!WinvestServicesValidatorManager.isSuccessStatus(resp))
			{
				return;
			}

			if (!isAdded())
			{
				return;
			}

			// A streamed quote is applied only on top of the saved snapshot with the same symbol
			// and market; with no snapshot saved, the update is dropped.
			if (resp != null && resp.getQuote() != null)
			{
				MdsQuoteInfoResp quote = resp.getQuote();
				if (mdsQuoteResp != null && mdsQuoteResp.getQuote() != null)
				{
					MdsQuoteInfoResp savedQuote = mdsQuoteResp.getQuote();
					if (savedQuote.getSymbol().equals(quote.getSymbol())
							&& savedQuote.getMarketID() == quote.getMarketID())
					{

						// Each update is handled by its one quote type, and only that type's
						// fields are copied; all other fields keep their snapshot or earlier
						// streamed values.
						savedQuote.setQuoteType(quote.getQuoteType());

						if (quote.getQuoteType() == MdsQuoteType.Statistics)
						{
							// The last price is copied from a Statistics update only on the FNO
							// channel group, or when MDSManager reports the nominal price as
							// ignored for this category and market.
							if (mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel)
							{
								savedQuote.setLastPrice(Utils.trim(quote.getLastPrice()));
							}
							if (MDSManager.getInstance().isNominalPriceIgnore(mvCurrentAccCategory, quote.getMarketID()))
							{
								savedQuote.setLastPrice(Utils.trim(quote.getLastPrice()));
							}
							savedQuote.setOpenPrice(quote.getOpenPrice());
							savedQuote.setHighestPrice(Utils.trim(quote.getHighestPrice()));
							savedQuote.setLowestPrice(Utils.trim(quote.getLowestPrice()));

							savedQuote.setTurnover(Utils.trim(quote.getTurnover()));
							savedQuote.setVolume(Utils.trim(quote.getVolume()));

							savedQuote.setLevel(quote.getLevel());
							savedQuote.setReal(quote.getReal());
						}
						else if (quote.getQuoteType() == MdsQuoteType.Queue)
						{
							savedQuote.setAskQueue(quote.getAskQueue());
							savedQuote.setBidQueue(quote.getBidQueue());

							savedQuote.setLevel(quote.getLevel());
							savedQuote.setReal(quote.getReal());
						}
						else if (quote.getQuoteType() == MdsQuoteType.Definition)
						{
							savedQuote.setPrevClosePrice(Utils.trim(quote.getPrevClosePrice()));

							savedQuote.setIsPOS(quote.getIsPOS());
							savedQuote.setIsCAS(quote.getIsCAS());
							savedQuote.setIsVCM(quote.getIsVCM());

							savedQuote.setPosLowerLimit(Utils.trim(quote.getPosLowerLimit()));
							savedQuote.setPosUpperLimit(Utils.trim(quote.getPosUpperLimit()));
						}
						else if (quote.getQuoteType() == MdsQuoteType.ReferencePrice)
						{
							savedQuote.setFloorPrice(Utils.trim(quote.getFloorPrice()));
							savedQuote.setCeilingPrice(Utils.trim(quote.getCeilingPrice()));
							savedQuote.setReferencePrice(Utils.trim(quote.getReferencePrice()));
						}
						else if (quote.getQuoteType() == MdsQuoteType.OrderImBalance)
						{
							// The imbalance quantity and direction are wrapped in a new
							// CASPOSImbInfoResp that replaces the previous one.
							CASPOSImbInfoResp caspos = new CASPOSImbInfoResp();
							caspos.setOrderImbalanceQuantity(Utils.trim(quote.getOrderImbalanceQuantity()));
							caspos.setOrderImbalanceDirection(Utils.trim(quote.getOrderImbalanceDirection()));

							savedQuote.setCASPOSImbInfoResp(caspos);
							savedQuote.setReal(quote.getReal());
						}
						else if (quote.getQuoteType() == MdsQuoteType.VCMTrigger)
						{
							savedQuote.setVCMInfoResp(quote.getVCMInfoResp());

							savedQuote.setReal(quote.getReal());
						}
						else if (quote.getQuoteType() == MdsQuoteType.EquilibriumPrice)
						{
							savedQuote.setIEV(quote.getIEV());
							savedQuote.setIEP(quote.getIEP());

							savedQuote.setReal(quote.getReal());
						}

						// The update time is copied for every quote type and passed on as the last
						// request time of the StreamQuote channel.
						savedQuote.setRefreshLastUpdate(quote.isRefreshLastUpdate());
						savedQuote.setLastUpdate(quote.getLastUpdate());
						ServletFactoryManager.getInstance().updateRequestTime(
								ServerChannel.StreamQuote, savedQuote.getLastUpdate().getTime());

						// The merged snapshot is rendered rather than the partial update, so
						// fields missing from this update still show their latest values.
						onStreamingQuoteResp(savedQuote);
					}
				}
			}
		}
	};

	/**
	 * Renders an index underlying: a "symbol description" title in the user's language, then last
	 * price, change and percent change on one line, separated by ideographic spaces and coloured
	 * by getRiseFallColor of the change; the volume arrives as text and is parsed before
	 * formatting.
	 */
	private void onStreamingIndexResp(MdsIndexInfoResp streamingBean)
	{
		if (streamingBean == null)
		{
			return;
		}

		String nameNo = String.format("%s %s", streamingBean.getSymbol(),
				streamingBean.getDesp(mvPreferenceInstance.getLanguage()));
		txtUnderLying.setText(nameNo);

		BigDecimal lastPrice = streamingBean.getLastPrice();
		BigDecimal priceChangeDecimal = streamingBean.getBigDecimalPriceChange();
		String priceChange = FormatManager.PriceQtyFormatter
				.formatPrice(priceChangeDecimal, mvPriceFormat, false, false, percentPlus);
		String perchange = streamingBean.getPricePercentChange(precision, percentPlus);

		int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChangeDecimal);
		txtQuoteInfo.setTextColor(color);
		txtQuoteInfo.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat) + "\u3000"
				+ priceChange + "\u3000" + perchange);

		txtHeight.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getHighestPrice(), mvPriceFormat));
		txtLow.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getLowestPrice(), mvPriceFormat));
		txtOpenPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getOpenPrice(), mvPriceFormat));
		txtClosePrice.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getPrevClosePrice(), mvPriceFormat));

		BigDecimal volume = Utils.parseBigDecimal(streamingBean.getVolume());
		txtVolume.setText(AppUtils.formatLongBigDecimal(volume, FormatterUtils.PATTERN_PRICE3));

	}

	/**
	 * Same layout for a stock underlying, except the description comes from getDesc and the volume
	 * is already a BigDecimal.
	 */
	private void onStreamingQuoteResp(MdsQuoteInfoResp streamingBean)
	{
		if (streamingBean == null)
		{
			return;
		}

		String nameNo = String.format("%s %s", streamingBean.getSymbol(),
				streamingBean.getDesc(mvPreferenceInstance.getLanguage()));
		txtUnderLying.setText(nameNo);

		BigDecimal lastPrice = streamingBean.getLastPrice();
		BigDecimal priceChangeDecimal = streamingBean.getPriceChange();
		String priceChange = FormatManager.PriceQtyFormatter.formatPrice(priceChangeDecimal, mvPriceFormat, false,
				false, percentPlus);
		String perchange = streamingBean.getPricePercentChange(percentPlus, precision);

		int color = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChangeDecimal);
		txtQuoteInfo.setTextColor(color);
		txtQuoteInfo.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat) + "\u3000"
				+ priceChange + "\u3000" + perchange);

		txtHeight.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getHighestPrice(), mvPriceFormat));
		txtLow.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getLowestPrice(), mvPriceFormat));
		txtOpenPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getOpenPrice(), mvPriceFormat));
		txtClosePrice.setText(FormatManager.PriceQtyFormatter.formatPrice(streamingBean.getPrevClosePrice(),
				mvPriceFormat));
		txtVolume.setText(AppUtils.formatLongBigDecimal(streamingBean.getVolume(), FormatterUtils.PATTERN_PRICE3));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
	}

	@Override
	public void doUnRegister()
	{
		// Unregistering also stops the underlying stream and the strike table's streaming; the
		// form control is checked for null because its view may never have been found.
		super.doUnRegister();
		RuntimeData.getInstance().removeSettingSubscriber(this);
		stopStreamUnderlying();

		if (optionsFormViewControl != null)
			optionsFormViewControl.stopStreaming();
	}

	@Override
	public void doRegister()
	{
		super.doRegister();
		RuntimeData.getInstance().addSettingSubscriber(this);
	}

	@Override
	public void onRefreshSettings(MessageType type)
	{
		super.onRefreshSettings(type);
		// A null type is ignored.
		if (type == null)
		{
			return;
		}

		// A theme change re-applies the tab and call/put colours and notifies the form control; a
		// language change only updates the form control here.
		if (MessageType.CHANGE_THEME == type)
		{
			if (optionsFormViewControl != null)
			{
				optionsFormViewControl.onThemeChanged();
			}

			if (optionTypeTab != null)
			{
				optionTypeTab.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
				optionTypeTab.updateLayout();
			}

			if (monthTab != null)
			{
				monthTab.setItemFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
						SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
				monthTab.updateLayout();
			}

			if (txtCall != null)
			{
				// Only the backgrounds are refreshed here; the call and put font colours keep the
				// values set in applyThemeColors.
				txtCall.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.BUY));
			}

			if (txtPut != null)
			{
				txtPut.setBackgroundColor(WinvestPreferenceManager.getInstance().getBuySellBGlightColorBySide(Side.SELL));
			}
		}
		else if (MessageType.CHANGE_LANGUAGE == type)
		{
			if (optionsFormViewControl != null)
				optionsFormViewControl.changeLanguage();
		}

	}

	@Override
	public void setMessage(IMessage msg)
	{
		// Each message from the settings subscription is handled as a settings refresh of its
		// type.
		onRefreshSettings(msg.getMessageType());
	}
}
