/*
 * Shows the detail screen for one market index: a header with its code and name (plus a delay
 * icon), a trade-state line or a last/change line, and a ViewPager of fragments chosen from
 * enabled function codes. The constructor creates the quote controller and registers the screen as
 * the after-search listener. initData reads the launch argument, sets number formats, builds the
 * pager and asks the controller for market status. Controller callbacks write the shared fields
 * (instrumentCode, productName, marketStatus, lastUpdate, realTimeStatus) and redraw through
 * updateSymbolName and updateTradeState. Tab views carry their pager position as a tag, so tab
 * clicks and page swipes stay in step.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketQuoteController;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketQuoteMarkPup;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * 指数详情
 */
public class MarketIndexStockDetailActivity extends BaseNewActivity implements MarketQuoteView, IAfterSearchStockListener{

	/**
	 * Sends the market-status query; its results come back through the MarketQuoteView callbacks
	 * below.
	 */
	private MarketQuoteController quoteController;
	private BaseFragmentPagerAdapter pagerAdapter;
	/**
	 * Filled only in setupPager; the order of adds is the order of pager pages.
	 */
	private List fragmentList = new ArrayList();
	private ttlTextView quoteButton, infoButton;
	private ttlImageView dotView;
	private ttlImageView shareImage, searchImage;
	private ttlImageView backIcon;
	private ttlViewPager quotePager;
	private ttlDynamicImgView dynamicImageView;
	private MarketQuoteMarkPup markPopup;
	private ttlLinearLayout tabLayout ,tabContainer,searchLayout;
	private ttlRelativeLayout headerLayout ;
	/**
	 * instrumentCode starts as "" so the header can be drawn before any argument or quote sets it.
	 */
	private String instrumentCode = "",productName;
	private ttlTextView symbolNameText, tradeStateText,quoteInfoText;
	/**
	 * Defaults kept when the launch argument carries no value of the matching type.
	 */
	private MarketID marketId = MarketID.HKEX;
	private SymbolType symbolType = SymbolType.Stock;
	/**
	 * Stays null until the first index quote; updateTradeState formats it.
	 */
	private Date lastUpdate;
	private int initialTab = 0;//0 为行情  1为资讯  2为分析

	/**
	 * Placeholder until setMarketStatus or setInternalMarketStatus supplies a real status.
	 */
	private InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;
	private ttlRelativeLayout stockInfoLayout;

	/**
	 * Read once in the constructor; when true, the code part of the header uses the normal font
	 * colour instead of the stock-code colour.
	 */
	private boolean contrastFontColor = false;
	private boolean autoRefresh = true;
	/**
	 * Real-time flag from the last index quote; -1 means none yet, and only 0 draws the delay
	 * icon.
	 */
	private int realTimeStatus = -1;

	/**
	 * The listener is registered here, before any view exists, and removed again in both finish
	 * and onDestroy.
	 */
	public MarketIndexStockDetailActivity() {
		super(false);
		quoteController = new MarketQuoteController<MarketIndexStockDetailActivity>(this);
		RuntimeData.getInstance().setAfterSearchStockListener(this);
		contrastFontColor = (Boolean) mvAppInstance.getCompanyProperty("ContrastFontColor");
	}

	/**
	 * Reads views that findViewById assigns first, so it must run after them; it is called as the
	 * last step of findViewById.
	 */
	private void initTheme() {
		ttlLinearLayout llytLayout = (ttlLinearLayout) findViewById(R.id.llytRoot);
		headerLayout = (ttlRelativeLayout) findViewById(R.id.rlyt_header);
		headerLayout.setBackgroundColorRscID("sys_header_bg");
		tabContainer = (ttlLinearLayout)findViewById(R.id.layoutTabContainer);
		searchLayout =  (ttlLinearLayout)findViewById(R.id.layoutSearch);
		stockInfoLayout = (ttlRelativeLayout)findViewById(R.id.layoutStockInfo);
		stockInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
		backIcon.setDrawableRscID("icon_back");
		shareImage.setDrawableRscID("icon_share");
		shareImage.setContentDescLabelID("label_share_title");
		searchImage.setDrawableRscID("nav_icon_search_white");
		searchImage.setContentDescLabelID("label_search");
		quoteButton.setTextColor(createTabTextColors());
		infoButton.setTextColor(createTabTextColors());
		symbolNameText.setTextColorRscID("sys_font_color");
		// A fresh GradientDrawable filled with the skin colour becomes the dot's background.
		GradientDrawable bgGradient = new GradientDrawable();
		bgGradient.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_message_dot_bg_color"));
		dotView.setBackground(bgGradient);
		((ttlTextView)findViewById(R.id.marketdetail_header_divider)).setBackgroundColorRscID("sys_top_header_separate_color");
		// Runs after the resource IDs above are set, so the theme and language refresh on the root
		// layout applies to them.
		llytLayout.onThemeChanged();
		llytLayout.changeLanguage();
		// Starting highlight only; setupPager later calls updateTabState with initialTab, which
		// overrides it.
		quoteButton.setSelected(true);
		infoButton.setSelected(false);
	}


	@Override
	public void afterSubmit(UIModelBase uiModel) {
		// Pairs with beforeSubmit: the loading dialog shown before a submit is hidden when the
		// result arrives.
		hideDialog();
	}

	@Override
	public void beforeSubmit() {
		showLoadingDialog();
	}

	@Override
	public void createCustomGroup(WatchlistGroupInfo resp) {
	}

	@Override
	public void deleteCustomGroup(boolean isFromSearch) {
	}

	@Override
	public void findViewById() {
		// Fields are assigned before initTheme uses them at the end of this method.
		super.findViewById();
		backIcon = (ttlImageView) findViewById(R.id.iv_back);
		searchImage = (ttlImageView) findViewById(R.id.imgSearch);
		shareImage = (ttlImageView) findViewById(R.id.iv_share);
		tabLayout = (ttlLinearLayout) findViewById(R.id.layoutTab);
		quoteButton = (ttlTextView) findViewById(R.id.txtBtnQuote);
		infoButton = (ttlTextView) findViewById(R.id.txtBtnInfo);
		dotView = (ttlImageView) findViewById(R.id.viewDot);

		dynamicImageView = (ttlDynamicImgView) findViewById(R.id.dynamicImgView);
		symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
		tradeStateText = (ttlTextView) findViewById(R.id.txtTradeState);
		quoteInfoText = (ttlTextView) findViewById(R.id.txtQuetoinfo);
		quotePager = (ttlViewPager) findViewById(R.id.vpMarketIndexQuote);

		initTheme();
	}

	@Override
	public void initData() {
		super.initData();
		// Each slot is type-checked, so a missing or wrong-typed value keeps the field default. An
		// argument type of "news" gives initialTab 1, "analysis" gives 2, and anything else keeps
		// 0.
		if (mvArgumentValue != null) {
			if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
				marketId = (MarketID) mvArgumentValue.getArgumentValue();
			}

			if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
				instrumentCode = (String) mvArgumentValue.getArgumentValue2();
			}

			if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
				symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
			}

			if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
				if ("news".equals(mvArgumentValue.getArgumentType())) {
					initialTab = 1;
				} else if ("analysis".equals(mvArgumentValue.getArgumentType())) {
					initialTab = 2;
				}
			}

		}

		// Formats for this market under the Securities category; notifyIndexQuoteInfo uses the
		// price format for the last price and the change.
		mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketId, AccountCategory.Securities, true);
		mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketId, AccountCategory.Securities, true);
		mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketId, AccountCategory.Securities, true);

		// First draw with realTimeStatus -1, so no delay icon is shown yet.
		updateSymbolName(realTimeStatus);
		// Runs after the arguments are parsed, because the fragments receive marketId,
		// instrumentCode and symbolType.
		setupPager();
		// The answer arrives through setMarketStatus, which refreshes the trade-state line.
		quoteController.queryMarketStatus(marketId);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_market_index_stock_detail;
	}

	@Override
	public void notifyIndexQuoteInfo(MdsIndexResp response) {
		super.notifyIndexQuoteInfo(response);
		// Only the first index in the response is read. Symbol and name replace the stored values
		// only when non-empty, so an empty field keeps what was shown before.
		if (!Utils.isNullOrEmpty(response)) {
			MdsIndexInfoResp indexResp = response.getIndexes().get(0);
			lastUpdate = indexResp.getLastUpdate();

			String code = indexResp.getSymbol();
			if (!Utils.isNullOrEmpty(code)) {
				instrumentCode = code;
			}
			
			String name = indexResp.getDesp(mvPreferenceInstance.getLanguage());
			if (!Utils.isNullOrEmpty(name)) {
				productName = name;
			}

			realTimeStatus = indexResp.getReal();
			updateSymbolName(realTimeStatus);

			NBigDecimal change = Utils.parseBigDecimal(indexResp.getPriceChange());
			// The text colour follows the sign of the change, using the rise/fall colour
			// preference.
			quoteInfoText.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(change));
			// Last price and change are formatted with mvPriceFormat; the percent is appended as
			// given. All three are joined by full-width spaces.
			String quoteInfo = FormatManager.PriceQtyFormatter.formatPrice(indexResp.getLastFig(), mvPriceFormat) + "　" + FormatManager.PriceQtyFormatter.formatPrice(change, mvPriceFormat)
							+ "　" + indexResp.getPricePercentChange();
			quoteInfoText.setText(quoteInfo);
			
			// lastUpdate has just changed, so the timestamp in the trade-state line is rebuilt.
			updateTradeState();
            
            // A Market_Clk tracking event is sent on every quote update, carrying the index code,
            // market code and product name.
            HashMap<String, String> anaChannelList = new HashMap<String, String>();
    		anaChannelList.put("Stock_index_code", instrumentCode);
    		anaChannelList.put("asset_class", marketId.getCode());
    		anaChannelList.put("product_name", productName);
            TraceServiceManager.getInstance().addTrack("Market_Clk", anaChannelList);
		}
	}

	@Override
	public void notifyRefreshListener() {
		// A refresh only re-queries market status; quote data is not requested here.
		quoteController.queryMarketStatus(marketId);
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		int id = view.getId();
		// When the idle-kick check returns true, the click is dropped.
		if (doIdleKickChecking()) {
			return;
		}
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.iv_share) {
			// Share works only when the current page is a BaseFragment. The header height is
			// stored first, then the fragment's target height is passed to shareScreen.
			int targetViewHeight = 0;
			if (pagerAdapter != null && pagerAdapter.getItem(quotePager.getCurrentItem()) instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(quotePager.getCurrentItem());
				if (baseFragment != null) {
					setHeaderHeight(headerLayout.getHeight());
					targetViewHeight = baseFragment.getTargetViewHeight();
					shareScreen(targetViewHeight);
				}
			}
		} else if (id == R.id.imgSearch) {
			// Opens the stock search with this screen's listener ID, the same value getListenerID
			// returns.
			ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(Boolean.TRUE, getListenerID());
			launchArgument.setArgumentType("STOCK");
			startActivity("400009", launchArgument);
		} else if (id == R.id.dynamicImgView) {
			showMarkPopup();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also removed in finish; this covers a destroy that happens without finish.
		RuntimeData.getInstance().removeAfterSearchStockListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false swallows the back key when the idle-kick check fires.
			if (doIdleKickChecking()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The interface methods from here to setBoardID have no effect on this index screen.
	 */
	@Override
	public void updateWatchlist() {
	}

	@Override
	public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> responseList) {
	}

	@Override
	public void setChangeWatchlistState(MarketID marketId, String instrumentCode, boolean inWatchlist) {
	}

	@Override
	public void setQtyDecimal(int qtyDecimal) {
	}

	@Override
	public void setPriceDecimal(int priceDecimal) {
	}

	@Override
	public void setLotSize(BigDecimal lotSize) {
	}

	@Override
	public void setMinDenomination(BigDecimal minDenomination) {
	}

	@Override
	public void setMarginPercent(BigDecimal marginPercent) {
	}

	@Override
	public void setBoardID(String boardID) {
	}

	@Override
	public void setInternalMarketStatus(InternalMarketStatus marketStatus) {
		// The status comes from the controller; the label is redrawn at once.
		this.marketStatus = marketStatus;
		updateTradeState();
	}

	@Override
	public void setExchangeRate(BigDecimal exchangeRate) {
	}

	@Override
	public void setInstrumentShortName(String instrumentShortName) {
		// The short name from the controller replaces productName, and the header is redrawn.
		this.productName = instrumentShortName;
		updateSymbolName(realTimeStatus);
	}

	@Override
	public void setCurrencyCode(String currencyCode) {
	}

	@Override
	public void setMarketID(MarketID marketID) {
		// Only stores the market; the header, formats and pager are not rebuilt, but later status
		// queries use the new value.
		this.marketId = marketID;
	}

	@Override
	public void setInstrumentCode(String instrumentCode, String strSec) {
		// strSec is ignored; only the code is stored and the header redrawn.
		this.instrumentCode = instrumentCode;
		updateSymbolName(realTimeStatus);
	}

	@Override
	public void setBondCouponRate(BigDecimal bondCouponRate) {
	}

	@Override
	public void setBondCouponFrequency(String CouponFreq) {
	}

	@Override
	public void setBondMaturityDate(String maturityDate) {
	}

	@Override
	public void setInstrumentIssuerName(String instrumentIssuerName) {
	}

	@Override
	public void setMarketStatus(MarketID marketId, MarketStatusInfoResp rsp) {
		// A null response keeps the previous status and label.
		if (rsp != null) {
			// 变更模型商品状态
			marketStatus = rsp.getStatus();
			// 变更标签
			updateTradeState();
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		shareImage.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		dynamicImageView.setOnClickListener(this);
		// Swiping pages keeps the tab highlight in step. Tab clicks are wired separately in
		// bindTabClicks.
		quotePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				updateTabState(position);
			}
		});
	}

	/**
	 * 设置tab布局居中，或放不下时填满返回按钮与搜索区之间
	 */
	private void adjustTabLayout (){
		// Posted so it runs after layout, when getLeft, getRight and getMeasuredWidth hold real
		// values.
		tabContainer.post(new  Runnable() {
			@Override
			public void run() {
				int left = searchLayout.getLeft();
				int right = backIcon.getRight();
				// Example: search area left at 900 px and back icon right at 150 px give distance
				// 750. At density 3 the 2dp allowance is 6 px, so tabs 760 px wide (766 > 750)
				// stretch between the back icon and the search area. Tabs 600 px wide are centred
				// in the parent instead.
				int distance = left - right;
				int dimenWidth = Utils.dip2px(context, 2);
				if (tabContainer.getMeasuredWidth() + dimenWidth > distance) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
					params.addRule(RelativeLayout.LEFT_OF, R.id.layoutSearch);
					tabContainer.setLayoutParams(params);
				} else {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tabContainer.setLayoutParams(params);
				}
			}
		});
	}
	/** 初始化页面列表与标签 */
	private void setupPager() {
		// All fragments get the same market, code and symbol type.
		ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
		launchArgument.setArgumentValue(marketId);
		launchArgument.setArgumentValue2(instrumentCode);
		launchArgument.setArgumentValue3(symbolType);

		// Function 140012 becomes page 0 when enabled.
		if (mvAppInstance.isFunctionEnable("140012")) {
			fragmentList.add(WinvestConfig.getInstance().createFragmentFunction("140012", launchArgument));
		}

		// Function 140014 needs both its function flag and quote-news permission from MDSManager
		// for the current account category and market.
		if (mvAppInstance.isFunctionEnable("140014")
				&& MDSManager.getInstance().isQuoteNewsEnable(mvCurrentAccCategory, marketId, true)) {
			fragmentList.add(WinvestConfig.getInstance().createFragmentFunction("140014", launchArgument));
		}
		// The tab click handlers read the adapter count at click time, so binding them before the
		// adapter is set is fine.
		bindTabClicks();
		adjustTabLayout();
		pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		pagerAdapter.setUserFragmentHasCode(true);
		quotePager.setAdapter(pagerAdapter);
		// The page and the tab highlight both start from initialTab, which initData derives from
		// the argument type.
		quotePager.setCurrentItem(initialTab);
		updateTabState(initialTab);
	}

	/**
	 * The loop highlights the visible tab whose tag equals position. The block below instead uses
	 * position as a raw child index to choose what shows on the right.
	 */
	private void updateTabState(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View view = tabLayout.getChildAt(i);
			if (view.getVisibility() != View.VISIBLE) continue;
			if (view.getTag() != null && view.getTag() instanceof Integer) {
				setSelectedRecursive(view, (position == ((Integer) view.getTag()).intValue()));
			}
		}

		// The quote tab shows the trade state and the share icon. Any other tab shows the
		// last/change line and hides share.
		View view = tabLayout.getChildAt(position);
		if (view != null) {
			// 标签不同显示不同的右侧内容
			if (view.getId() == R.id.txtBtnQuote) {
				tradeStateText.setVisibility(View.VISIBLE);
				quoteInfoText.setVisibility(View.GONE);
				shareImage.setVisibility(View.VISIBLE);
			} else {
				tradeStateText.setVisibility(View.GONE);
				quoteInfoText.setVisibility(View.VISIBLE);
				shareImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新交易状态
	 */
	private void updateTradeState() {
		// The content description holds the status label and the formatted update time. The
		// displayed text may also get the default time zone's short name appended.
		String stateDesc = getLabelString(marketStatus.getMarketStatus().getDisplayNameLabelID());
		stateDesc += " " + AppUtils.formatMarketDate(marketId, lastUpdate, "yyyy-MM-dd HH:mm:ss", true);
		tradeStateText.setContentDescription(stateDesc);
		
		String dstStr = "";
		Boolean timezoneEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable");
		// The company property decides whether the device's default time-zone short name follows
		// the time.
		if (timezoneEnable) {
			dstStr = " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		}
		stateDesc += dstStr;
		tradeStateText.setText(stateDesc);
	}

	/**
	 * A status of 0 means delayed: an icon chosen by language (English or not) and the delay label
	 * are added. Any other value draws no icon and gives an empty label.
	 */
	private void updateSymbolName(int symbolStatue) {
		String code = Utils.trim(instrumentCode, true);
		String name = Utils.trim(productName, true);
		Drawable drawable = null;
		String desp = "";
		if (symbolStatue == 0) {
			// 显示延时标志
			String skinID = "";
			if (mvLanguageManager.getCurrentLanguageID().equals("en_US")) {
				skinID = "icon_delay_en";
			} else {
				skinID = "icon_delay";
			}
			drawable = SkinEngineManager.getInstance().getDrawable(skinID);
			desp = getLabelString("label_quote_delay");
		}

		// Colour used for the code part of the header; contrastFontColor switches it to the
		// general font colour.
		int mvStockCodeFontColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
		if (contrastFontColor) {
			mvStockCodeFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
		}

		// Example: code "ABC" and name "Demo" give "ABC Demo  " (10 chars). The colour span covers
		// 0 to 3, and the icon replaces the last space at 9 to 10, leaving one space before it.
		String productInfo = String.format("%s %s  ", code, name);
		SpannableStringBuilder builder = new SpannableStringBuilder(productInfo);
		builder.setSpan(new ForegroundColorSpan(mvStockCodeFontColor), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 显示延时标志图标
		if (drawable != null) {
			// An ImageSpan needs drawable bounds to size itself; the intrinsic size is used.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), productInfo.length() - 1, productInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		symbolNameText.setText(builder);
		// Screen readers hear the name followed by the delay label, which is empty when the quote
		// is not delayed.
		symbolNameText.setContentDescription(name + "," + desp);
	}

	/**
	 * 构建tab颜色
	 */
	private ColorStateList createTabTextColors() {
		// ［0］表示为未选中状态，[1]表示为被选中状态
		int[][] states = new int[][] { new int[] { -android.R.attr.state_selected }, new int[] { android.R.attr.state_selected } };
		// ColorStateList matches states in order, so the unselected entry comes first and the
		// selected entry second.
		int normal = SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color");
		int selected = SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color");
		return new ColorStateList(states, new int[] { normal,selected });
	}

	/**
	 * 递归设置所有子文本视图的选中状态
	 */
	private void setSelectedRecursive(View view, boolean selected) {
		// Only ttlTextView leaves change selection. Wrapping groups are walked but not selected
		// themselves, and other views are skipped.
		if (view instanceof ttlTextView) {
			view.setSelected(selected);
		} else if (view instanceof ViewGroup) {
			ViewGroup frame = (ViewGroup) view;
			for (int i = 0; i < frame.getChildCount(); i++) {
				setSelectedRecursive(frame.getChildAt(i), selected);
			}
		}
	}

	/**
	 * 显示标记弹窗
	 */
	private void showMarkPopup() {
		// The popup is created once and reused; its data is reset on each show, and it drops below
		// stockInfoLayout.
		if (markPopup == null) {
			markPopup = new MarketQuoteMarkPup(activity);
		}
		markPopup.setData(marketId, instrumentCode, false, false);
		markPopup.showAsDropDown(stockInfoLayout);
	}

	private void bindTabClicks() {
		// Visible tabs are numbered 0, 1, … in child order, and hidden ones lose their listener
		// and get no tag. Example: quote visible, info hidden, analysis visible gives tags 0,
		// none, 1.
		int pos = -1;
		int tabSize = tabLayout.getChildCount();
		for (int i = 0; i < tabSize; i++) {
			View view = tabLayout.getChildAt(i);
			view.setOnClickListener(null);
			if (view.getVisibility() != View.VISIBLE) continue;
			pos++;
			view.setTag(Integer.valueOf(pos));
			((LinearLayout.LayoutParams)view.getLayoutParams()).setMargins(0, 0, i == tabSize - 1 ? 0 : (int)getResources().getDimension(R.dimen.dp12), 0);
			view.setPadding((int)getResources().getDimension(R.dimen.dp4), 0, (int)getResources().getDimension(R.dimen.dp4), 0);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 仅在行情页显示share按钮
					if(v.getId() == R.id.txtBtnQuote){//行情页面
						// Share is shown only for the quote tab, matching the rule in
						// updateTabState.
						shareImage.setVisibility(View.VISIBLE);
					}else{//资讯页面
						shareImage.setVisibility(View.GONE);
					}
					// Tags with no matching page, for example when a function is disabled, are
					// ignored instead of moving the pager.
					if (v.getTag() != null && v.getTag() instanceof Integer) {
						int pos = (Integer) v.getTag();
						if (pos < quotePager.getAdapter().getCount()) {
							quotePager.setCurrentItem(pos);
						}
					}
				}
			});
		}
	}

	@Override
	public int getListenerID() {
		// Identifies this index screen; it is also passed to the search launch in onClickEvent.
		return OpenQuoteDetailManager.LISTENER_ID_INDEX;
	}

	@Override
	public void finish() {
		// Removal here stops search results reaching this screen while it closes.
		super.finish();
		// 删除被监听者
		RuntimeData.getInstance().removeAfterSearchStockListener(this);
	}

	@Override
	public boolean onAfterSearchStock(ActivityLaunchArgument launchArgument) {
		// When a search result arrives, this screen closes and function 140011 opens with the
		// search argument. The isFinishing guard stops a second result from starting it again;
		// true is returned either way.
		if (!isFinishing()) {
			finish();
			startActivity("140011", launchArgument);
		}
		return true;
	}
}
