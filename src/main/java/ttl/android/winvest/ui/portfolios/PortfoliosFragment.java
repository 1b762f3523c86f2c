/*
 * Builds the portfolio summary screen: total assets, market value, buying power, today's and
 * holding profit/loss, a per-market value pie chart, a horizontal account-balance list and a row
 * of child portfolio tabs. A refresh starts with refreshTaskStatus; getTaskStatusResult then
 * either shows the day-end tip or sends the account balance, bank balance, margin, push-status and
 * cost-status or portfolio requests to the controller. The controller answers through
 * setAccountBalance, setBankBalance, setManualCostStatus and setPortfolioInstrument, which update
 * the views and pass the data on to the tab fragments. setPortfolioInstrument and a local
 * broadcast both call refreshSums, which totals the figures reported by the first tab. Views are
 * bound and feature flags read in findViewById (via applyTheme) before initData uses them, and
 * setListener needs the adapter that initData creates.
 */
package ttl.android.winvest.ui.portfolios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.view.ViewUtil;
import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.TotalAssetByCcyListResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;
import ttl.android.winvest.ui.dialog.CurrencyConversionDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.MarginDetailsDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.PortfoliosSelectCalculatorDialog;
import ttl.android.winvest.ui.portfolios.adapter.AbsAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosAccountBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.StandardAccountBalanceAdapter;

/**
 * 資產組合
 *
 */
public class PortfoliosFragment extends AbsPortfoliosFragment {
	/**
	 * Assigned in applyTheme from the fragment's root view, not in findViewById.
	 */
	private ttlLinearLayout rootLayout;
	private ttlStateView stateView;

	//1. 貨幣項目
	private ttlLinearLayout plLayout;               /** 盈虧 */
	private ttlLinearLayout buyingPowerLayout;      /** 購買力 */
	private ttlTextView marginLabel;                /** 保證金label */
	private ttlTextView marginRatio;                /** 保證金Ratio */
	private ttlTextView shareNetWorthLabel;         /** 總資產label */
	/**
	 * Shown only when currency conversion is enabled; a click opens a dialog that pairs each
	 * balance currency with the USEX currency code.
	 */
	private ttlImageView exchangeRateInfo;                /** 匯率 */
	private ttlTextView shareNetWorthValue;         /** 總資產數值 */
	/**
	 * These two views get the summed market value only when total assets are enabled; otherwise
	 * the market value goes into shareNetWorthValue instead.
	 */
	private ttlTextView marketValueNameView;
	private ttlTextView marketValueSumView;
	private ttlTextView buyingPowerName;            /** 購買力 */
	private ttlTextView buyingPowerValue;           /** 購買力數值 */
	private ttlTextView todayProfitLossView;        /** 本日盈虧 */
	private ttlTextView holderProfitLossLabel;      /** 持倉盈虧標籤 */
	private ttlTextView holderProfitLossView;       /** 持倉盈虧 */

	// 盈虧百分比展示
	private ttlTextView percentTipView;

	/**
	 * Fed a one-item list holding the recommend tips label; a click on it opens the fund scheme
	 * through the hosting BaseNewActivity.
	 */
	private ttlVerticalAdvertView advertRecommend;
	private ttlLinearLayout recommendLayout;

	//2. 帳戶餘額項目
	private ttlTextView marketSelectView;
	/**
	 * Horizontal list backed by accountBalanceAdapter; tapping an item opens the balance dialog
	 * scrolled to that item's position.
	 */
	private ttlRecyclerView stockHorList;
	/**
	 * Filled only when the position chart type is "M"; a click launches function 300005 for the
	 * current client and trading account.
	 */
	private PieChartView pieChart;

	//3. 調倉資訊項目
	private ttlLinearLayout positionInfoLayout;
	// 自動計算庫存平均成本
	private ttlLinearLayout autoCalculateLayout;
	/**
	 * Its Boolean tag is true while the switch is drawn as off; the touch callback reads it to
	 * choose the dialog text.
	 */
	private ttlTextView autoCalculateSwitchView;
	// 調倉資訊、摺息、股票補股
	private ttlLinearLayout positionChangeLayout;
	/**
	 * Its Boolean tag holds the inverse of the open state, set in onPortfoliosPositionSwitchEvent
	 * and read by the touch callback.
	 */
	private ttlTextView positionSwitchView;

	//4. Tab項目
	private ttlLinearLayout tabHeaderLayout;
	private ttlSimpleTabLayout tabLayout;
	private ttlViewPager tabViewPager;
	private AppBarLayout appBarLayout;

	// 5. Fragment 集合
	private List tabFragments = new ArrayList();
	/**
	 * Set only in setupTabs, to the function 300011 fragment; refreshSums takes its position list
	 * as the source of all totals, so it stays null when that function is disabled.
	 */
	private BaseFragment currentTabFragment = null;

	/**
	 * Created on the first market-selector click and reused afterwards; each show reloads the
	 * supported markets and the current market.
	 */
	private MarketSelectPopup marketSelectPopup = null;

	/**
	 * StandardAccountBalanceAdapter for horizontal balance type "S" (any case),
	 * PortfoliosAccountBalanceAdapter otherwise; created in initData.
	 */
	private AbsAccBalanceAdapter accountBalanceAdapter;

	/**
	 * Holds "Y" or "N"; a "N/A" reply leaves it unchanged. With custom cost enabled, any value
	 * other than "N" switches the holding P/L to the custom-cost sum.
	 */
	private String manualCostStatus = "N"; //是否開啟自動計算庫存平均成本
	private ttlTextView divider2View;

	//網絡操作
	private CustomerPortfolioController portfolioController;
	/**
	 * Registered in findViewById and unregistered in onDestroy.
	 */
	private BroadcastReceiver broadcastReceiver = null;

	/**
	 * Starts as the preferred market's fling settings; the market selector replaces it, and bank
	 * balance queries use its market ID.
	 */
	private MarketFling marketFling;
	private BigDecimal holdingProfitLossSum; // 持仓盈亏合计
	private BigDecimal totalCostSum; // 总成本合计
	/**
	 * Last value shown in the today P/L view after the delayed fallback, so a theme change or a
	 * new balance reply can redraw it.
	 */
	private BigDecimal todayProfitLoss; // 今日盈亏
	/**
	 * Reset to zero at the start of each request round, then replaced by the balance reply's
	 * delayed P/L.
	 */
	private BigDecimal todayDelayedProfitLoss; // 今日移倉盈亏
	private BigDecimal customCostSum; // 自定义成本盈亏合计
	/**
	 * Keyed by market code string and rebuilt by each refreshSums; while it is empty,
	 * setAccountBalance shows the balance reply's market value instead.
	 */
	private ConcurrentHashMap marketValueMap; // 市值
	/**
	 * Number of decimal places for the percentage part of the holding P/L text.
	 */
	private int precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");// 百分比精度
	private boolean percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
	/**
	 * Read once in the constructor; when true, every remembered value passes through
	 * applyDesensitize.
	 */
	private boolean privacyEnabled;                         // 资产隐私
	private boolean netAssetEnabled = false;        // 总资产开关
	private boolean marginEnabled = false;             // 风险等级和保证淘比
	private String currencyId;                         // 币种id
	private List<TotalAssetByCcyListResp> totalAssetByCcyList;                 //资产组合的总资产切换币种弹窗(货币列表)
	/**
	 * Chosen from the currency list, picked in the currency popup, or built from the account's net
	 * asset when no currency list is enabled.
	 */
	private TotalAssetByCcyListResp selectedTotalAsset; // 当前的总资产数据
	/**
	 * Copied from selectedTotalAsset in updateTotalAsset, so the same currency is selected again
	 * when a fresh currency list arrives.
	 */
	private String selectedCurrencyId;                 // 当前币种id
	/**
	 * Attached to mvBankBalance just before the "M" type balance dialog is shown.
	 */
	private List clientCashList;
	/**
	 * Maps a view ID to the last real text written to it, so the masking can be switched on or off
	 * without losing the values.
	 */
	private Map desensitizeTexts = new HashMap(); // 添加脱敏数字
	private RoundingMode roundingMode = RoundingMode.HALF_UP;

	/**
	 * Runs before any view exists, so it only sets up the controller, the initial market and the
	 * privacy flag from configuration.
	 */
	public PortfoliosFragment() {
		portfolioController = new CustomerPortfolioController(this);
		marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
		privacyEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable");
		mvRootLayoutID = R.id.rootLayoutPortfoliostrade;
	}

	/**
	 * Records the real text first, then reapplies masking, so a freshly written value is masked
	 * straight away when privacy is on.
	 */
	private void rememberText(ttlTextView view) {
		desensitizeTexts.put(view.getId(), view.getText().toString());
		applyDesensitize();
	}

	/**
	 * Looks up each remembered view ID and writes either the app's desensitize string or the
	 * stored real text, depending on the app-level enable flag. Views that can no longer be found
	 * are skipped.
	 */
	private void applyDesensitize() {
		if (privacyEnabled) {
			String desensitize = mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeStr();
			for (Map.Entry entry : ((Set<Map.Entry>) desensitizeTexts.entrySet())) {
				TextView textView = (ttlTextView) findViewById(((Integer) entry.getKey()).intValue());
				if (textView != null)
					textView.setText(mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable() ? desensitize : "" + entry.getValue());
			}
		}
	}

	/**
	 * Also reads the net-asset, margin and currency-conversion flags from mvPortfoliosInfo, which
	 * initData, updateLabels and updateMarketValueDisplay depend on later.
	 */
	private void applyTheme() {
		this.tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		this.tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
		this.tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

		// 背景
		this.rootLayout = (ttlLinearLayout) getRootView();
		this.rootLayout.setBackgroundColorRscID("sys_bg_color");

		// 调仓资讯、摺息、股票补股
		this.positionInfoLayout = ((ttlLinearLayout) findViewById(R.id.layoutPositionInfo));
		this.positionInfoLayout.setBackgroundColorRscID("sys_section_bg_color");

		// 保证金比率
		marginRatio.setTextColorRscID("sys_stroke_btn_font_color");
		GradientDrawable shape = new GradientDrawable();
		shape.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_bg_color"));
		shape.setCornerRadius(Utils.dip2px(mContext, 2));
		marginRatio.setBackground(shape);
		// 总资产
		shareNetWorthLabel.setTextColorRscID("sys_label_text_font_color");
		shareNetWorthValue.setTextColorRscID("sys_value_text_font_color");
		exchangeRateInfo.setDrawableRscID("trading_icon_check");
		// 市值
		marketValueNameView.setTextColorRscID("sys_label_text_font_color");
		marketValueSumView.setTextColorRscID("sys_value_text_font_color");
		// 购买力
		buyingPowerName.setTextColorRscID("sys_label_text_font_color");
		buyingPowerValue.setTextColorRscID("sys_value_text_font_color");
		// 本日盈亏
		((ttlTextView) findViewById(R.id.tv_label_today_profit_or_loss)).setTextColorRscID("sys_label_text_font_color");
		todayProfitLossView.setTextColorRscID("sys_font_color");
		// 持仓盈亏
		holderProfitLossLabel.setTextColorRscID("sys_label_text_font_color");
		holderProfitLossLabel.setText(getLabelString("label_refer_total_holdProfitLoss_HKD"));
		// 保证金
		this.marginLabel.setTextColorRscID("sys_font_sub_color");
		this.marginLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		// 帐户余额项目
		marketSelectView.setTextColorRscID("sys_value_text_font_color");
		marketSelectView.setBackgroundRscID("dropdown_bg_drawable_selector");
		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		this.positionInfoLayout.onThemeChanged();
		this.positionInfoLayout.changeLanguage();

		// 自动计算庫存平均成本
		this.divider2View = (ttlTextView) findViewById(R.id.divider2);
		this.divider2View.setBackgroundColorRscID("sys_separate_bg_color");
		this.divider2View.onThemeChanged();
		this.autoCalculateLayout.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView autoCalculatePrice = ((ttlTextView) findViewById(R.id.txtAutoCalculatePrice));
		autoCalculatePrice.setTextColorRscID("sys_font_color");
		autoCalculatePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
		ViewUtil.setTouchIconClick(autoCalculatePrice, touchIconCallback);
		autoCalculateSwitchView.setTextColorRscID("sys_font_sub_color");
		autoCalculateSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("switch_off"), null);
		// Starts as true (drawn off) until setManualCostStatus reports the real status.
		autoCalculateSwitchView.setTag(true);
		ViewUtil.setTouchIconClick(autoCalculateSwitchView, touchIconCallback);
		autoCalculateLayout.changeLanguage();
		autoCalculateLayout.onThemeChanged();

		// 调仓资讯
		positionChangeLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView positionPriceChange = (ttlTextView) findViewById(R.id.txtPositionPriceChange);
		positionPriceChange.setTextColorRscID("sys_font_color");
		positionPriceChange.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
		ViewUtil.setTouchIconClick(positionPriceChange, touchIconCallback);
		positionSwitchView.setTextColorRscID("sys_font_sub_color");

		// The position switch is drawn as closed until setPortfoliosPush delivers the server
		// status.
		onPortfoliosPositionSwitchEvent(false);
		ViewUtil.setTouchIconClick(positionSwitchView, touchIconCallback);

		positionChangeLayout.changeLanguage();
		positionChangeLayout.onThemeChanged();

		this.rootLayout.onThemeChanged();
		this.rootLayout.changeLanguage();

		stateView.setBackgroundColorRscID("sys_section_bg_color"); // 系統資訊提示區的背景產色
		stateView.onThemeChanged();

		//获取功能配置
		netAssetEnabled = this.mvPortfoliosInfo.checkNetAssetEnable();
		marginEnabled = this.mvPortfoliosInfo.checkMarginEnable();
		boolean isCurrencyEnable = this.mvPortfoliosInfo.checkCurrencyConversionEnable();
		// 总资产币种汇率换算标签控制
		exchangeRateInfo.setVisibility(isCurrencyEnable ? View.VISIBLE : View.GONE);
		if (isCurrencyEnable) {
			exchangeRateInfo.setOnClickListener(this);
		}
		// With total assets on, the label shows total assets and the buying power row is visible;
		// the label acts as a currency drop-down only when the currency list is enabled.
		if (netAssetEnabled) {
			shareNetWorthLabel.setText(getLabelString("label_total_assets"));
			buyingPowerLayout.setVisibility(View.VISIBLE);
			if (this.mvPortfoliosInfo.checkNetAssetCCYListEnable()) {    // 有币种才能触发点击
				Drawable rightDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");
				shareNetWorthLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
				shareNetWorthLabel.setOnClickListener(this);
			}
		} else {
			shareNetWorthLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			shareNetWorthLabel.setText(getLabelString("label_refer_total_holdValue_HKD"));
			buyingPowerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * First step of a refresh; the controller replies through getTaskStatusResult.
	 */
	private void refreshTaskStatus() {
		portfolioController.queryTaskStatus(mvCurrentClientID, mvCurrentTradingAcc);
	}

	/**
	 * 汇总各市场的市值、盈亏和成本
	 */
	private void refreshSums() {
		// Reuses one map and clears it, so markets that are no longer reported drop out of the pie
		// chart.
		if (marketValueMap == null) {
			marketValueMap = new ConcurrentHashMap();
		}
		marketValueMap.clear();

		BigDecimal mv = BigDecimal.ZERO;// 市值
		BigDecimal tc = BigDecimal.ZERO;// 持仓盈亏
		BigDecimal ptpl = BigDecimal.ZERO; // 本日盈亏
		BigDecimal Ttc = BigDecimal.ZERO; // 总成本
		BigDecimal cc = BigDecimal.ZERO; // 自定义成本盈亏

		// Only the first tab's position list feeds the totals, whichever tab is on screen.
		BaseFragment fragment = currentTabFragment;

		// 获取各市场汇总数据
		Map<MarketID, List<BigDecimal>> sumAdapterListInfo = getSumAdapterListInfo(fragment != null && fragment instanceof AbsPortfoliosTabFragment
				? ((AbsPortfoliosTabFragment) fragment).getPortfoliosList() : null);
		if (sumAdapterListInfo != null) {
			for (Map.Entry<MarketID, List<BigDecimal>> entry : sumAdapterListInfo.entrySet()) {
				MarketID mId = entry.getKey();
				List<BigDecimal> data = entry.getValue();

				// Each market's list is read as market value, holding P/L, today P/L, total cost
				// and custom-cost P/L, in that order. For HK [100, 10, 2, 90, 12] and US [50, -5,
				// 1, 55, -4], the sums are 150, 5, 3, 145 and 8.
				BigDecimal mvItem = data.get(0);
				BigDecimal tcItem = data.get(1);
				BigDecimal ptplItem = data.get(2);
				BigDecimal TtcItem = data.get(3);
				BigDecimal ccItem = data.get(4);

				// Keys are market code strings, which updatePieChart turns back into MarketID
				// values.
				marketValueMap.put(mId.getCode(), mvItem);

				mv = mv.add(mvItem);
				tc = tc.add(tcItem);
				ptpl = ptpl.add(ptplItem);
				Ttc = Ttc.add(TtcItem);
				cc = cc.add(ccItem);
			}
		}

		holdingProfitLossSum = tc;
		totalCostSum = Ttc;
		customCostSum = cc;

		// Shows the summed market value, passes the per-market values to the pie chart and
		// recomputes total assets. Holding P/L then uses customCostSum when custom cost is enabled
		// and manualCostStatus is not "N", else holdingProfitLossSum, with percent = chosen / Ttc
		// at getPLScale() scale × 100. For example 5 / 145 at scale 4 gives 0.0345, shown as
		// 3.4500; the percent is null when Ttc is zero.
		updateMarketValueDisplay(mv);
		updatePieChart(marketValueMap);

		// 计算总资产
		recalculateTotal(mv);

		// 计算持仓盈亏
		updateHoldingProfitLoss(mvPortfoliosInfo.isCustomCostEnable() && !"N".equals(manualCostStatus)
				? customCostSum : holdingProfitLossSum, (
				(mvPortfoliosInfo.isCustomCostEnable() && !"N".equals(manualCostStatus)
						? customCostSum : holdingProfitLossSum) != null && Ttc != null && Ttc.compareTo(BigDecimal.ZERO) != 0)
				? (mvPortfoliosInfo.isCustomCostEnable() && !"N".equals(manualCostStatus)
				? customCostSum : holdingProfitLossSum).divide(Ttc, getPLScale(), roundingMode).multiply(new BigDecimal(100)) : null);
		// The positions' today P/L wins unless it is zero, in which case the delayed value from
		// the balance reply is shown.
		updateTodayProfitLoss(ptpl, todayDelayedProfitLoss);
	}

	/**
	 * Lets other screens ask for a fresh total; the receiver is created anew on each call.
	 */
	private void registerReceiver() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Skips the work when the fragment is no longer attached, since refreshSums
				// touches views.
				if (isAdded()) {
					String action = intent.getAction();
					if ("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION".equals(action)) {
						refreshSums();
					}
				}
			}
		};
		//廣播攔截器
		IntentFilter filter = new IntentFilter();
		filter.addAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
		// From API 34 a context-registered receiver must declare whether it is exported, or
		// registration throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//兼容安卓14廣播攔截問題
			mContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(broadcastReceiver, filter);
		}
	}

	/**
	 * Builds the pie chart from the balance reply's per-market values, but only while refreshSums
	 * has not yet filled marketValueMap from positions.
	 */
	private void updateMarketValueMap(AccountBalanceEnquiryResp resp) {
		if (Utils.isNullOrEmpty(marketValueMap)) {
			Map mValMap = new HashMap(); // 市值
			// 各市场市值
			List<MarketValueLoopResp> mvLoopList = resp.getMarketValueLoopList();
			if (!Utils.isNullOrEmpty(mvLoopList)) {
				for (MarketValueLoopResp marketValueLoopResp : mvLoopList) {
					if (marketValueLoopResp == null) continue;

					BigDecimal totalMarketValue = marketValueLoopResp.getTotalMarketValueBigDecimal();
					mValMap.put(marketValueLoopResp.getMarketID(), totalMarketValue);
				}
			}
			updatePieChart(mValMap);
		}
	}

	/**
	 * 更新所有label内容
	 */
	private void updateLabels() {
		// An empty currencyId keeps the HKD-specific labels; otherwise the generic label gets the
		// formatted currency suffix from label_equal_currency.
		if (netAssetEnabled) {
			updateTotalAsset();
			String currency = Utils.isNullOrEmpty(currencyId) ? "" : String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId));
			marketValueNameView.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdValue_HKD") : getLabelString("label_refer_total_holdValue").concat(currency));
			buyingPowerName.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_available_amount") : getLabelString("label_available_amount").concat(currency));
		} else {
			String currency = Utils.isNullOrEmpty(currencyId) ? "" : String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId));
			shareNetWorthLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdValue_HKD") : getLabelString("label_refer_total_holdValue").concat(currency));
		}
		// Any status other than "N" shows the custom-cost holding P/L label, without a currency
		// suffix.
		if ("N".equals(manualCostStatus)) {
			String currency = Utils.isNullOrEmpty(currencyId) ? "" : String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId));
			holderProfitLossLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdProfitLoss_HKD") : getLabelString("label_refer_total_holdProfitLoss").concat(currency));
		} else {
			holderProfitLossLabel.setText(getLabelString("label_refer_total_holdProfitLoss_custom_cost"));
		}
	}


	/**
	 * 子页面
	 */
	private void setupTabs() {
		// Every tab shares one argument built from the account category, the client ID and the
		// trading account; argument type 2 is fixed to "N".
		ActivityLaunchArgument tabArg = new ActivityLaunchArgument();
		tabArg.setArgumentType(mvCurrentAccCategory.getCode());
		tabArg.setArgumentType2("N");
		tabArg.setArgumentValue(mvCurrentClientID);
		tabArg.setArgumentValue2(mvCurrentTradingAcc);
		//權限賦值
		if (WinvestConfig.getInstance().isFunctionEnable("300011")) {
			// Tabs are added in the order 300011, 300014, 300012, each only when its function is
			// enabled, and each portfolio tab gets this fragment as its parent.
			currentTabFragment = WinvestConfig.getInstance().createFragmentFunction("300011", tabArg);
			tabFragments.add(currentTabFragment);
			if (currentTabFragment instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) currentTabFragment).setParentFragment(this);
		}
		if (WinvestConfig.getInstance().isFunctionEnable("300014")) {
			BaseFragment f = WinvestConfig.getInstance().createFragmentFunction("300014", tabArg);
			tabFragments.add(f);
			if (f instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) f).setParentFragment(this);
		}
		if (WinvestConfig.getInstance().isFunctionEnable("300012")) {
			BaseFragment f = WinvestConfig.getInstance().createFragmentFunction("300012", tabArg);
			tabFragments.add(f);
			if (f instanceof AbsPortfoliosTabFragment)
				((AbsPortfoliosTabFragment) f).setParentFragment(this);
		}
		if (tabFragments != null && !tabFragments.isEmpty()) {
			List<TabLayoutInfo> tabLayouts = new ArrayList<>();
			for (Object obj : tabFragments) {
				TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
				BaseFragment item = (BaseFragment) obj;
				tabLayoutInfo.setTitle(item.getTitleLabelID());
				tabLayoutInfo.setTabName(item.getTitleLabelID());
				tabLayouts.add(tabLayoutInfo);
			}
			this.tabLayout.setTabLayouts(tabLayouts);
			this.tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments));
			this.tabLayout.setViewPager(this.tabViewPager);
			this.tabLayout.setUpTabView();
		}
		// With fewer than two tabs the header is hidden, because there is nothing to switch
		// between.
		this.tabHeaderLayout.setVisibility(tabFragments.size() < 2 ? View.GONE : View.VISIBLE);
	}


	// 更新市值饼图
	private void updatePieChart(Map mValMap) {

		// Returns early unless the chart type is "M". The total counts only non-null, non-negative
		// values; each non-null entry gets item / total × 100, and negative entries get 0. HK 300,
		// US 100 and CN -50 give a total of 400 and percentages 75, 25 and 0, sorted in ascending
		// order.
		if (!"M".equals(mvPortfoliosInfo.getPositionChartType())) return;
		percentTipView.setVisibility(View.GONE);
		if (pieChart == null) return;
		// calculate total
		BigDecimal total = new BigDecimal(0);
		Collection<BigDecimal> mktValCol = mValMap.values();
		for (BigDecimal cur : mktValCol) {
			if (cur == null || cur.compareTo(BigDecimal.ZERO) < 0)
				continue;

			total = total.add(cur);
		}

		List<PieChartBean> piechartList = new ArrayList<>();

		Set<Map.Entry<String, BigDecimal>> entrySet = mValMap.entrySet();
		Iterator<Map.Entry<String, BigDecimal>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = iterator.next();
			String key = (String) entry.getKey();
			BigDecimal item = (BigDecimal) entry.getValue();
			if (item == null)
				continue;
			MarketID marketID = MarketID.getMarketIDbyName(key);
			BigDecimal percent = BigDecimal.ZERO;
			if (total.compareTo(BigDecimal.ZERO) != 0 && item.compareTo(BigDecimal.ZERO) >= 0) {
				percent = item.divide(total, mvAppInstance.getDefaultDivideScale(),
						RoundingMode.HALF_UP).multiply(new BigDecimal(100));
			}
			PieChartBean pieChartBean = new PieChartBean(percent.floatValue(), MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID));
			piechartList.add(pieChartBean);
		}

		Comparator<PieChartBean> comparator = new Comparator<PieChartBean>(){
			public int compare(PieChartBean fi1, PieChartBean fi2){
				return Float.valueOf(fi1.getPercent()).compareTo(Float.valueOf(fi2.getPercent()));
			}
		};
		Collections.sort(piechartList, comparator);

		boolean hasPieChart = (!Utils.isNullOrEmpty(piechartList));

		if (hasPieChart) {
			percentTipView.setVisibility(View.VISIBLE);
			percentTipView.setTextColorRscID("sys_font_color");
			percentTipView.onThemeChanged();
			percentTipView.setText(getLabelString("label_holder_pl_percent"));
		}

		pieChart.setData(piechartList);
	}

	/**
	 * 更新总市值
	 *
	 * @param mv 总市值
	 */
	private void updateMarketValueDisplay(BigDecimal mv) {
		// Without total assets the market value takes the main value slot; with total assets it
		// goes to its own row and the main slot holds the total asset.
		if (!netAssetEnabled) {
			shareNetWorthValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(mv, mvAmountFormat, roundingMode));
			rememberText(shareNetWorthValue);
		} else {
			if (marketValueSumView != null) {
				marketValueSumView.setText(FormatManager.PriceQtyFormatter.formatDecimal(mv, mvAmountFormat, roundingMode));
				rememberText(marketValueSumView);
			}
		}
	}

	/**
	 * 刷新調倉資訊開關圖示
	 *
	 * @param isOpen true=開，false=關
	 */
	private void onPortfoliosPositionSwitchEvent(boolean isOpen) {
		// Sets the label, the switch icon and the tag together, so the next tap shows the dialog
		// for the opposite state.
		if (positionSwitchView == null) return;
		positionSwitchView.setLabelID(isOpen ? "label_turn_on" : "label_deactivated");
		positionSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable(isOpen ? "switch_on" : "switch_off"), null);
		positionSwitchView.setTag(!isOpen);
		positionSwitchView.changeLanguage();
	}

	//刷新推薦
	private void updateRecommend() {
		// Starts hidden and is shown only when fund promotion is enabled.
		recommendLayout.setVisibility(View.GONE);
		if (mvPortfoliosInfo.getFundPromotionEnable()) {
			recommendLayout.setVisibility(View.VISIBLE);
			List<String> mvAdvertList = new ArrayList<>();
			mvAdvertList.add(getLabelString("label_recommend_tips"));
			advertRecommend.setAdvertContentList(mvAdvertList);
		}
	}

	// 计算总资产
	private void recalculateTotal(BigDecimal secMktValue) {
		// Delegates to the base class's total-asset calculation with the securities market value.
		recalculateTotalAsset(secMktValue);
	}

	// 更新 本天盈虧金額
	private void updateTodayProfitLoss(BigDecimal totalTodayProfitLoss, BigDecimal totalDelayedProfitLoss) {
		// The chosen value is stored before the view check, so it survives for later redraws even
		// without a view. For example, today 0 and delayed -12.5 show -12.5 in the loss colour.
		BigDecimal profitAndLoss = totalTodayProfitLoss;

		if (profitAndLoss == null || profitAndLoss.compareTo(BigDecimal.ZERO) == 0) { // 没有值或等于0,使用移倉本天盈虧
			profitAndLoss = totalDelayedProfitLoss;
		}

		todayProfitLoss = profitAndLoss;
		if (todayProfitLossView == null) return;
		int color = mvPreferenceInstance.getProfitLossColor(profitAndLoss);
		todayProfitLossView.setTextColor(color);
		todayProfitLossView.setText(
				FormatManager.PriceQtyFormatter.formatDecimal(profitAndLoss, mvAmountFormat, roundingMode, percentPlus));
		rememberText(todayProfitLossView);
	}

	// 更新持倉盈虧金額，百分比
	private void updateHoldingProfitLoss(BigDecimal profitAndLoss, BigDecimal profitAndLossPercent) {
		// Without the view only the masking is reapplied, so the other remembered values stay
		// consistent.
		if (holderProfitLossView == null) {
			applyDesensitize();
			return;
		}

		boolean showPercent = mvPortfoliosInfo.isPositionPLPercentEnable();
		BigDecimal profitAndLossForColor = showPercent ? profitAndLossPercent : profitAndLoss;

		int color = WinvestPreferenceManager.getInstance().getProfitLossColor(profitAndLossForColor);

		String tvText = FormatManager.PriceQtyFormatter.formatDecimal(profitAndLoss, mvAmountFormat, roundingMode, percentPlus);
		if (showPercent) {
			tvText = String.format("%s(%s)", tvText, FormatManager.PriceQtyFormatter.formatPercentage(profitAndLossPercent, precision, percentPlus));
			holderProfitLossView.setText(tvText);
			rememberText(holderProfitLossView);
		} else {
			holderProfitLossView.setText(tvText);
			rememberText(holderProfitLossView);
		}
		holderProfitLossView.setTextColor(color);
		holderProfitLossView.setTag(profitAndLossForColor);
	}

	/**
	 * 彈出帳戶餘額對話視窗
	 */
	private void showBalanceDialog(int index) {
		// "M" shows the bank balance with the client cash list and returns if no bank balance has
		// arrived yet. "S" (any case) shows the standard dialog with the margin and balance flags.
		// Any other type shows the horizontal dialog, fed the account balance for "A", the bank
		// balance for "B", and nothing else.
		String horizontalBalanceType = mvPortfoliosInfo.getHorizontalBalance();
		if ("M".equals(horizontalBalanceType)) {
			if (mvBankBalance == null) return;

			AccountBalanceDialog dialog = new AccountBalanceDialog(mActivity);
			mvBankBalance.setClientCashList(clientCashList);
			dialog.setAccountBalance(mvBankBalance);
			dialog.setScrollToPosition(index);    //目前顯示哪一個index位置
			dialog.show();
		} else if ("S".equalsIgnoreCase(horizontalBalanceType)) {
			mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
					.getCurrentTradingAccInvestorTypeID();
			StandardAccBalanceDialog dialog = new StandardAccBalanceDialog(mActivity, horizontalBalanceType, mvCurrentClientID, mvCurrentTradingAcc, mvMarginBalanceCheck);
			dialog.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
			dialog.setBuyingPowerWRGEnable(this.mvPortfoliosInfo != null ? this.mvPortfoliosInfo.checkBuyingPowerWRGEnable() : false);
			dialog.setCalculateWithdrawableBalanceEnable(this.mvPortfoliosInfo != null ? this.mvPortfoliosInfo.checkCalculateWithdrawableBalanceEnable() : false);
			dialog.setLedgerBalanceEnable(this.mvPortfoliosInfo != null ? this.mvPortfoliosInfo.checkLedgerBalanceEnable() : false);
			dialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
			dialog.setScrollToPosition(index);    //目前顯示哪一個index位置
			dialog.show();
		} else {
			HorizontalBalanceDialog dialog = new HorizontalBalanceDialog(mActivity, horizontalBalanceType, mvCurrentClientID, mvCurrentTradingAcc);
			if ("A".equals(horizontalBalanceType))
				dialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
			else if ("B".equals(horizontalBalanceType))
				dialog.setAccountBalance(marketFling.getMarketID(), mvBankBalance);
			dialog.setScrollToPosition(index);    //目前顯示哪一個index位置
			dialog.show();
		}
	}

	/**
	 * 更新總資產
	 */
	private void updateTotalAsset() {
		// Writes "-" when no total asset has been chosen yet; does nothing when total assets are
		// disabled.
		if (this.netAssetEnabled) {
			if (selectedTotalAsset != null) {
				selectedCurrencyId = selectedTotalAsset.getCurrencyID();
				if (shareNetWorthLabel != null) {
					shareNetWorthLabel.setText(Utils.isNullOrEmpty(selectedCurrencyId) ? getLabelString("label_total_assets") : getLabelString("label_total_assets").concat(String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(selectedCurrencyId))));
				}
				if (shareNetWorthValue != null) {
					shareNetWorthValue.setText(FormatManager.PriceQtyFormatter.formatPrice(selectedTotalAsset.getTotalAsset(), mvAmountFormat));
					rememberText(shareNetWorthValue);
				}
			} else {
				this.shareNetWorthValue.setText("-");
			}
		}
	}

	/**
	 * Only unregisters when registerReceiver has run, so calling it before the views were bound
	 * does not throw.
	 */
	private void unregisterReceiver() {
		if (broadcastReceiver != null) {
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Stops the pull-to-refresh spinner, then passes the result to each attached portfolio tab.
	 */
	@Override
	public void afterSubmit(UIModelBase model) {
		super.afterSubmit(model);
		finishSwipeRefresh();
		if (tabFragments == null) return;

		for (Object o : tabFragments) {
			BaseFragment fragment = (BaseFragment) o;
			if (fragment == null) continue;

			if (fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
				((AbsPortfoliosTabFragment) fragment).afterSubmit(model);
			}
		}
	}

	@Override
	public void beforeSubmit() {
		startSwipeRefresh();
	}

	/**
	 * Binds every view first, because applyTheme, setupTabs and the visibility rules below all
	 * dereference these fields.
	 */
	@Override
	public void findViewById() {
		super.findViewById();

		stateView = (ttlStateView) findViewById(R.id.stateView);
		stateView.setVisibility(View.VISIBLE);

		// 1. 貨幣項目；2. 帳戶餘額項目；3. 調倉資訊項目；4. Tab項目
		{
			// 持倉資訊
			plLayout = (ttlLinearLayout) findViewById(R.id.layoutPL);
			marginLabel = (ttlTextView) findViewById(R.id.txtMarginLabel);
			marginRatio = (ttlTextView) findViewById(R.id.txtMarginRatio);

			buyingPowerLayout = (ttlLinearLayout) findViewById(R.id.layoutBuyingPower);
			shareNetWorthLabel = (ttlTextView) findViewById(R.id.txtFieldLabel);
			exchangeRateInfo = (ttlImageView) findViewById(R.id.imgRateNote);
			shareNetWorthValue = (ttlTextView) findViewById(R.id.txtFieldValue);
			marketValueNameView = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
			marketValueSumView = (ttlTextView) findViewById(R.id.txtMarketValue);
			buyingPowerName = (ttlTextView) findViewById(R.id.txtBuyingPowerLabel);
			buyingPowerValue = (ttlTextView) findViewById(R.id.txtBuyingPower);

			todayProfitLossView = (ttlTextView) findViewById(R.id.tv_today_profit_or_loss);
			holderProfitLossLabel = (ttlTextView) findViewById(R.id.tv_label_holder_profit_or_loss);
			holderProfitLossView = (ttlTextView) findViewById(R.id.tv_holder_profit_or_loss);

			percentTipView = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

			recommendLayout = (ttlLinearLayout) findViewById(R.id.rlyt_recommend);
			advertRecommend = (ttlVerticalAdvertView) findViewById(R.id.advert_recommend_content);
			advertRecommend.setImageDrawable(null);

			// 帐户余额项目
			marketSelectView = (ttlTextView) findViewById(R.id.txtMarketSelect);
			stockHorList = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);
			stockHorList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

			pieChart = (PieChartView) findViewById(R.id.pcvPortfolios);

			// 调仓资讯
			positionChangeLayout = ((ttlLinearLayout) findViewById(R.id.layoutPositionChange));
			positionSwitchView = (ttlTextView) findViewById(R.id.txtPositionSwitchStatus);

			//自动计算摊薄成本
			autoCalculateLayout = ((ttlLinearLayout) findViewById(R.id.auto_calculate_layout));
			autoCalculateSwitchView = (ttlTextView) findViewById(R.id.txtAutoCalculateSwitchStatus);

			// TAP项目
			this.appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
			this.tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
			this.tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
			this.tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
			// 区域UI/Theme
			applyTheme();

			// 控件: 下拉更新, 子页
			initSwipeRefreshLayout();
			setupTabs();
			//自动计算摊薄成本控制
			autoCalculateLayout.setVisibility(mvPortfoliosInfo.isCustomCostEnable() ? View.VISIBLE : View.GONE);
			//调仓切换按钮区域显示控制
			positionChangeLayout.setVisibility(!mvPortfoliosInfo.isPositionChangeSettingEnable() ? View.GONE : View.VISIBLE);
		}

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver();
	}

	/**
	 * 取得手動計算庫存平均成本狀態
	 *
	 * @return open=true/close=false
	 */
	public boolean getOpenCustomCost() {
		// Returns true when custom cost is disabled or the status is "N", and false when custom
		// cost is enabled and the status is anything else.
		if (mvPortfoliosInfo.isCustomCostEnable()) {
			return "N".equals(manualCostStatus);
		}
		return true;
	}

	/**
	 * A completed task shows the day-end message and sends nothing; otherwise mvIsRequesting
	 * blocks a second, overlapping request round.
	 */
	@Override
	public void getTaskStatusResult(boolean complete) {
		if (complete) {
			stateView.setVisibility(View.VISIBLE);
			stateView.showTips("label_dayend_message");
		} else {
			if (mvIsRequesting) return;
			mvIsRequesting = true;

			resetLoadStatusForNewRequest();
			// Cleared so that a stale delayed value is not used as the fallback before the new
			// balance reply arrives.
			todayDelayedProfitLoss = BigDecimal.ZERO;
			stateView.setVisibility(View.GONE);

			// With custom cost on, the portfolio enquiry is sent later, from setManualCostStatus,
			// once the cost status is known.
			if (mvPortfoliosInfo.isCustomCostEnable()) {
				portfolioController.getManualCostStatus("Y", true);
			} else {
				portfolioController.getPortfolioEnquiry(null,
						"", mvCurrentClientID, mvCurrentTradingAcc);
			}

			if (mvPortfoliosInfo.isPositionChangeSettingEnable()) {
				portfolioController.setPortfoliosPushStatus(""); //調倉資訊、摺息、股票補股開關狀態
			}

			portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc); //帳戶餘額

			// Bank balance is requested only for horizontal types other than "A" and "S", which
			// take their list from the account balance reply.
			if (!("A".equals(mvPortfoliosInfo.getHorizontalBalance()) || "S".equals(mvPortfoliosInfo.getHorizontalBalance()))) {
				portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
			}

			portfolioController.getMarginCategory(mvPreferenceInstance.getMarketID().getCurrencyCode(), mvPreferenceInstance.getMarketID(), "");
		}
	}

	/**
	 * Depends on marginEnabled and the bound views from findViewById, and must create
	 * accountBalanceAdapter before setListener runs.
	 */
	@Override
	public void initData() {
		super.initData();
		if (this.mvArgumentValue != null) {
			mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
		}
		// 推荐
		updateRecommend();

		// 保证金
		marginLabel.setVisibility(View.GONE);
		marginRatio.setVisibility(View.GONE);

		if (this.marginEnabled) {
			marginLabel.setVisibility(View.VISIBLE);
			marginRatio.setVisibility(View.VISIBLE);
			marginLabel.setLabelID("label_risk_level");
			marginLabel.changeLanguage();
			marginRatio.setText("-");
		} else {
			if (mvAppInstance.isFunctionEnable("300002")) {
				marginLabel.setVisibility(LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin() ? View.VISIBLE : View.GONE);
				marginRatio.setVisibility(LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin() ? View.VISIBLE : View.GONE);
			}
			marginRatio.setText(getLabelString("label_collateral_value_ratio") + " " + "-");
		}

		String horizontalBalance = mvPortfoliosInfo.getHorizontalBalance();
		if ("S".equalsIgnoreCase(horizontalBalance)) {
			accountBalanceAdapter = new StandardAccountBalanceAdapter(mActivity, horizontalBalance, mvMarginBalanceCheck);
		} else {
			accountBalanceAdapter = new PortfoliosAccountBalanceAdapter(mActivity, horizontalBalance, mvMarginBalanceCheck);
		}
		accountBalanceAdapter.setHorMargin(stockHorList.getPaddingLeft(), stockHorList.getPaddingRight());
		accountBalanceAdapter.setLedgerBalanceEnable(this.mvPortfoliosInfo.checkLedgerBalanceEnable());
		accountBalanceAdapter.setCalculateWithdrawableBalanceEnable(this.mvPortfoliosInfo.checkCalculateWithdrawableBalanceEnable());
		stockHorList.setAdapter(accountBalanceAdapter);

		//市场选择、持倉盈虧區域顯示控制
		marketSelectView.setVisibility(this.mvPortfoliosInfo.getBankBalanceMarketEnable() ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE keeps the P/L row's space in the layout.
		plLayout.setVisibility(this.mvPortfoliosInfo.isPositionPLEnable() ? View.VISIBLE : View.INVISIBLE);
		//市场选择展示
		marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_trading_compose;
	}

	/**
	 * Deferred first load: starts the task-status check.
	 */
	@Override
	protected void lazyData() {
		refreshTaskStatus();
	}

	@Override
	public void onAccountCategoryChanged(AccountCategory category) {
		super.onAccountCategoryChanged(category);
		mvCurrentAccCategory = category;
	}

	/**
	 * A market change re-queries the bank balance only if a different market was picked. The
	 * custom-cost switch updates manualCostStatus at once and sends "N" as the status, which later
	 * makes setManualCostStatus show the success dialog.
	 */
	@Override
	public void onAfterDismiss(DialogType dialogType, Object object) {
		super.onAfterDismiss(dialogType, object);
		if (DialogType.MARKET_SELECTOR_DIALOG == dialogType) {
			MarketFling selectedMarketFling = (MarketFling) object;
			if (selectedMarketFling != null && marketFling.getMarketID() != selectedMarketFling.getMarketID()) {
				marketFling = selectedMarketFling;
				marketSelectView.setText(getLabelString(selectedMarketFling.getFlingLabelID()));
				portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
			}
		} else if (DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST == dialogType) {
			if (object instanceof Bundle) {
				boolean isChecked = ((Bundle) object).getBoolean("switch_enable", false);
				manualCostStatus = isChecked ? "Y" : "N";
				portfolioController.getManualCostStatus("N", isChecked);
			}
		} else if (DialogType.POSITION_CHANGE_SWITCH_DIALOG == dialogType) {
			if (object instanceof Bundle) {
				boolean isChecked = ((Bundle) object).getBoolean("switch_enable", false);
				portfolioController.setPortfoliosPushStatus(isChecked ? "Y" : "N");
			}
		} else if (DialogType.CURRENCYPOPUP == dialogType) {
			if (object == null || !(object instanceof TotalAssetByCcyListResp)) return;
			this.selectedTotalAsset = (TotalAssetByCcyListResp) object;
			updateTotalAsset();
		}
	}

	/**
	 * The margin label opens margin details when margin is enabled, otherwise opens function
	 * 300002 for margin accounts or shows a warning alert.
	 */
	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		int i = view.getId();
		if (i == R.id.txtMarginLabel) {
			if (marginEnabled) {
				MarginDetailsDialog dialog = new MarginDetailsDialog(mContext);
				dialog.setAccountBalance(mvAccountBalance);
				dialog.show();
			} else {
				if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin()) {
					startActivity("300002", null);
				} else {
					CustomDialog.alert(mActivity, mvLanguageManager.getLabel("label_marginacc_warning"), mvLanguageManager.getLabel("label_ok"), new OnConfirmListener() {
						@Override
						public void onConfirmListener() {
						}
					});
				}
			}
		} else if (i == R.id.pcvPortfolios) {
			ActivityLaunchArgument argument = new ActivityLaunchArgument();
			argument.setArgumentType(mvCurrentAccCategory.getCode());
			argument.setArgumentValue(mvCurrentClientID);
			argument.setArgumentValue2(mvCurrentTradingAcc);
			startActivity("300005", argument);
		} else if (i == R.id.txtMarketSelect) {
			if (marketSelectPopup == null) {
				marketSelectPopup = new MarketSelectPopup(mContext);
				marketSelectPopup.setDismissListener(this);
				// The popup is a quarter of the screen wide.
				marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			marketSelectPopup.initData(WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory));
			marketSelectPopup.setCurrentMarket(marketFling);
			marketSelectPopup.showAsDropDown(marketSelectView, Utils.dip2px(mContext, 15), 0, Gravity.END);
		} else if (i == R.id.txtFieldLabel) {// 总资产币种筛选
			// With no currency list there is nothing to choose, so the tap is ignored.
			if (Utils.isNullOrEmpty(totalAssetByCcyList)) {
				return;
			}

			AbsTypeSelectedPopup selectedPopup = new AbsTypeSelectedPopup(mContext) {
				@Override
				public void onBindItemData(ttlTextView txtData, Object itemData, Object tempData) {
					TotalAssetByCcyListResp item = (TotalAssetByCcyListResp) itemData;
					TotalAssetByCcyListResp temp = (TotalAssetByCcyListResp) tempData;
					bindCurrency(txtData, item, temp);
				}

				private void bindCurrency(ttlTextView txtData, TotalAssetByCcyListResp item, TotalAssetByCcyListResp temp) {
					// tempData is the currently selected entry, so it is drawn in the selected
					// colour.
					String colorResourceId = temp.equals(item) ? "sys_item_select_text_color" : "sys_item_normal_text_color";
					txtData.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorResourceId));
					txtData.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()));
				}
			};
			selectedPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			selectedPopup.setDialogType(DialogType.CURRENCYPOPUP);
			selectedPopup.setDismissListener(this);
			selectedPopup.setItems(totalAssetByCcyList, selectedTotalAsset);
			View ct = shareNetWorthLabel;
			selectedPopup.showAsDropDown(ct, ct.getMeasuredWidth() - Utils.dip2px(mContext, 50), 0, 8388615);
		} else if (i == R.id.imgRateNote) {
			// 1. 获取币种；
			List<String> list = accountBalanceAdapter != null ? accountBalanceAdapter.getCurrencyList() : null;
			List<String> list2 = new ArrayList<>();
			if (!Utils.isNullOrEmpty(list)) {
				for (String currency : list) {
					if (currency == null)
						continue;
					list2.add(String.format("%s->%s", currency, MarketID.USEX.getCurrencyCode()));
				}
			}

			CurrencyConversionDialog dialog = new CurrencyConversionDialog(mActivity);
			dialog.setCurrencyExchangeRate(list2);
			dialog.show();

		}
	}

	/**
	 * Unregisters first, while mContext is still valid for the call.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * Passes the settings message to every portfolio tab, attached or not, before refreshing this
	 * fragment's own texts and colours.
	 */
	@Override
	public void onRefreshSettings(MessageType messageType) {
		super.onRefreshSettings(messageType);
		if (isAdded() == false) return;

		// 子页面
		if (tabFragments != null) {
			for (Object o : tabFragments) {
				BaseFragment fragment = (BaseFragment) o;
				if (fragment == null) continue;

				if (fragment instanceof AbsPortfoliosTabFragment) {
					((AbsPortfoliosTabFragment) fragment).onRefreshSettings(messageType);
				}
			}
		}

		// 语言更新
		if (messageType == MessageType.CHANGE_LANGUAGE) {
			this.rootLayout.changeLanguage();
			if (autoCalculateLayout != null)
				autoCalculateLayout.changeLanguage();
			if (positionChangeLayout != null)
				positionChangeLayout.changeLanguage();
			if (tabLayout != null)
				tabLayout.changeLanguage(true);
			this.positionInfoLayout.changeLanguage();
			this.marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));

			updateLabels();
			this.accountBalanceAdapter.notifyDataSetChanged();

			if (percentTipView != null) {
				percentTipView.setText(getLabelString("label_holder_pl_percent"));
			}
		}

		// 主题更新
		if (messageType == MessageType.CHANGE_THEME) {
			if (this.rootLayout != null) {
				this.rootLayout.onThemeChanged();
			}
			if (this.positionInfoLayout != null)
				this.positionInfoLayout.onThemeChanged();
			if (autoCalculateLayout != null)
				this.autoCalculateLayout.onThemeChanged();
			if (positionChangeLayout != null)
				this.positionChangeLayout.onThemeChanged();

			if (this.pieChart != null) {
				this.pieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
				this.pieChart.onThemeChange();
			}
			// Recolours from the tag, which holds the value that last chose the colour.
			if (holderProfitLossView != null && holderProfitLossView.getTag() != null && holderProfitLossView.getTag() instanceof BigDecimal) {
				int color = mvPreferenceInstance.getProfitLossColor((BigDecimal) holderProfitLossView.getTag());
				holderProfitLossView.setTextColor(color);
			}
			// Reruns the fallback with the stored values so the colour matches the new theme.
			if (todayProfitLossView != null) {
				// 更新 本天盈虧金額
				updateTodayProfitLoss(todayProfitLoss, todayDelayedProfitLoss);
			}
			if (marginRatio != null) {
				marginRatio.setTextColorRscID("sys_stroke_btn_font_color");
				//GradientDrawable
				GradientDrawable shape = new GradientDrawable();
				shape.setStroke(Utils.dip2px(mContext, 1), SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_bg_color"));
				shape.setCornerRadius(Utils.dip2px(mContext, 2));
				marginRatio.setBackground(shape);
			}
			if (this.tabHeaderLayout != null) {
				this.tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
			}
			if (this.tabLayout != null) {
				tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
				tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
				tabLayout.changeLanguage();
			}

			if (divider2View != null)
				this.divider2View.onThemeChanged();
		}
	}

	/**
	 * Re-queries only when the logged-in trading account differs from the one last queried.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 交易账号有变则重新查询
		String tradingAccSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();
		if (!tradingAccSeq.equals(mvCurrentTradingAcc)) {
			mvCurrentTradingAcc = tradingAccSeq;
			refreshTaskStatus();
		}
	}

	/**
	 * Starts a full refresh after the base upload data is handled.
	 */
	@Override
	public void putUploadData() {
		super.putUploadData();
		refreshTaskStatus();
	}

	/**
	 * Writes a price-formatted total with no percent part, and does not store it for masking.
	 */
	public void refreshPL(BigDecimal total) {
		if (holderProfitLossView != null) {
			holderProfitLossView.setText(FormatManager.PriceQtyFormatter.formatPrice(total, mvAmountFormat));
			holderProfitLossView.setTextColor(mvPreferenceInstance.getProfitLossColor(total));
		}
	}

	/**
	 * true runs the full cycle through the task status; false fetches only the positions, through
	 * the cost status first when custom cost is enabled.
	 */
	@Override
	public void sendRequest(boolean updateUI) {
		if (updateUI) {
			refreshTaskStatus();
		} else {
			if (mvPortfoliosInfo.isCustomCostEnable()) {
				portfolioController.getManualCostStatus("Y", true);
			} else {
				portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
			}
		}
	}

	/**
	 * Margin info and tab forwarding happen even when resp is null; everything after that needs a
	 * reply.
	 */
	@Override
	public void setAccountBalance(AccountBalanceEnquiryResp resp) {
		super.setAccountBalance(resp);

		mvEnableMargin = mvAccountBalance != null ? mvAccountBalance.getEnableMargin() : "";
		mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();

		if (accountBalanceAdapter != null) {
			accountBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
		}

		for (Object o : tabFragments) {
			BaseFragment fragment = (BaseFragment) o;
			if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded())
				((AbsPortfoliosTabFragment) fragment).setAccountBalance(resp);
		}

		if (resp == null) return;

		this.currencyId = resp.getCurrencyId();
		// 总资产处理
		if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
			this.totalAssetByCcyList = resp.getTotalAssetByCcyList();
			if (!Utils.isNullOrEmpty(totalAssetByCcyList)) {
				// 1. 排序
				Collections.sort(totalAssetByCcyList, (fi1, fi2) -> {
					String currency1 = Utils.isNullOrEmpty(fi1) ? "" : fi1.getCurrencyID();
					String currency2 = Utils.isNullOrEmpty(fi2) ? "" : fi2.getCurrencyID();
					return MarketIDExchange.sortByCurrency(currency1, currency2); // 依指定币种排序（自定义）
				});
				// 2.1 有选择币种则回显
				if (!Utils.isNullOrEmpty(selectedCurrencyId)) {
					// If the previously selected currency is missing from the new list,
					// selectedTotalAsset keeps its old object.
					for (TotalAssetByCcyListResp _it : totalAssetByCcyList) {
						if (_it == null) continue;
						if (_it.getCurrencyID().equals(selectedCurrencyId)) {
							selectedTotalAsset = _it;
							break;
						}
					}
				} else {
				// 2.2 默认选择第一个币种
					selectedTotalAsset = totalAssetByCcyList.get(0);
				}
			}
		} else {
			TradingAccountType tradingAccCategory = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType(); // 账号类型

			// 总资产
			TotalAssetByCcyListResp tempAsset = new TotalAssetByCcyListResp();
			tempAsset.setCurrencyID(currencyId);
			tempAsset.setTotalAsset(Utils.trim(mvAccountBalance.getNetAsset(tradingAccCategory)));
			selectedTotalAsset = tempAsset;
		}

		this.clientCashList = mvAccountBalance.getClientCashList(); //用于傳遞到帳戶餘額彈窗

		// Label内容刷新
		updateLabels();

		//更新本天盈亏
		BigDecimal _tt = resp.getTodayDelayedProfitAndLoss();
		this.todayDelayedProfitLoss = _tt;
		// Passes the stored position P/L so the delayed value is shown only when that is null or
		// zero.
		updateTodayProfitLoss(todayProfitLoss, _tt);

		//Margin風險等級
		if (marginEnabled) {
			//RiskLevel - Margin
			String riskLevelLabel = RiskLevelType.getRiskLevelTypeBy(resp.getRiskLevel()).getLabel();
			String riskLevel = getLabelString(riskLevelLabel);

			// Shown as the percentage followed by the risk level label.
			String marginPercent = FormatManager.PriceQtyFormatter.formatPercentage(resp.getMarginPercentage(), 2);

			marginRatio.setText(marginPercent + " " + riskLevel);
		}

		// 市值
		BigDecimal mvTotal = mvAccountBalance.getMarketValue();

		// When position sums already exist, refreshSums owns the market value display, so the
		// balance total is not written over it.
		if (Utils.isNullOrEmpty(marketValueMap)) {
			if (netAssetEnabled) {
				marketValueSumView.setText(FormatManager.PriceQtyFormatter.formatDecimal(mvTotal, false, roundingMode));
				rememberText(marketValueSumView);
			} else {
				shareNetWorthValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(mvTotal, false, roundingMode));
				rememberText(shareNetWorthValue);
			}
		}

		// 计算总资产
		recalculateTotal(mvTotal);
		//購買力
		buyingPowerValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(resp.getBuyingPower(), false, roundingMode));
		rememberText(buyingPowerValue);

		// 计算市值饼图
		if ("M".equals(mvPortfoliosInfo.getPositionChartType()))
			this.updateMarketValueMap(resp);

		// 更新账户余额
		if ("A".equals(mvPortfoliosInfo.getHorizontalBalance()) || "S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
			accountBalanceAdapter.setAccountBalance(resp); //帳戶餘額
		}
	}

	/**
	 * Only types "B" and "M" take their list from the bank balance reply.
	 */
	@Override
	public void setBankBalance(AccountBalanceEnquiryResp resp) {
		super.setBankBalance(resp);
		// 更新账户余额
		if ("B".equals(mvPortfoliosInfo.getHorizontalBalance()) || "M".equals(mvPortfoliosInfo.getHorizontalBalance())) {
			accountBalanceAdapter.updateData(resp.getAccountBalanceLoopList()); //帳戶餘額
		}
	}

	/**
	 * accountBalanceAdapter must already exist here, since its click callback is set without a
	 * null check.
	 */
	@Override
	public void setListener() {
		super.setListener();
		marginLabel.setOnClickListener(this);
		pieChart.setOnClickListener(this);
		marketSelectView.setOnClickListener(this);

		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
				// 只有在顶部时才允许下拉刷新
				if (offset >= 0) {//开始处是0 向上滑动offset为负数
					getSwipeRefreshLayout().setEnabled(true);
				} else {
					getSwipeRefreshLayout().setEnabled(false);
				}
			}
		});
		accountBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceLoopResp>() {

			@Override
			public void onItemClick(int position, AccountBalanceLoopResp item, View view) {
				showBalanceDialog(position); //彈出帳戶餘額對話視窗
			}
		});
		advertRecommend.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
			@Override
			public void onAdvertItemClick(Object item) {
				String itemString = (String) item;
				openFund(itemString);
			}

			public void openFund(String content) {
				if (mActivity instanceof BaseNewActivity) {
					((BaseNewActivity) mActivity).mvSchemeConnector.onAppSchemeFund();
				}
			}
		});
	}

	/**
	 * 功能 調倉資訊開關狀態推送
	 *
	 * @param resp 開關狀態
	 */
	@Override
	public void setPortfoliosPush(PortfoliosPushStatusResp resp) {
		// A null reply leaves the switch as it is; the status text is parsed into the open state.
		if (resp == null) return;
		onPortfoliosPositionSwitchEvent(Utils.parseBoolean(resp.getStatus()));
	}

	/**
	 * The success dialog appears only for a change the user made (status "N") with a real value.
	 * The portfolio enquiry is sent at the end because getTaskStatusResult defers it to this
	 * reply.
	 */
	@Override
	public void setManualCostStatus(String status, String value) {
		if (!"N/A".equals(value))
			manualCostStatus = value;
		if (status.equals("N") && (!"N/A".equals(value))) {
			AlertSuccessDialog successDialog = new AlertSuccessDialog(getActivity());
			successDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_success_modify"));
			successDialog.show();
		}
		// 自動計算摊薄成本: 区域UI
		autoCalculateSwitchView.setText(getLabelString("Y".equals(manualCostStatus) ? "label_turn_on" : "label_deactivated"));
		autoCalculateSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				SkinEngineManager.getInstance().getDrawable("Y".equals(manualCostStatus) ? "switch_on" : "switch_off"), null);
		autoCalculateSwitchView.setTag(!"Y".equals(manualCostStatus));
		// 更新labels：holderProfitLoss
		updateLabels();

		if (tabFragments != null) {
			// 传递数据给子页面
			for (Object o : tabFragments) {
				BaseFragment fragment = (BaseFragment) o;
				if (fragment == null) continue;

				if (fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
					((AbsPortfoliosTabFragment) fragment).setManualCostStatus(status, value);
				}
			}
		}

		portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
	}

	@Override
	public void setManualCostUpdate(ManualCostPerShareResp resp) {
    }

	@Override
	public void setMarginPercent(String value) {
		marginRatio.setText(getLabelString("label_collateral_value_ratio") + " " + value);
	}

	/**
	 * Only tabs whose root view exists get the positions, then the totals are recomputed from the
	 * first tab.
	 */
	@Override
	public void setPortfolioInstrument(PortfolioEnquiryResp resp) {
		super.setPortfolioInstrument(resp);

		// 传递数据给子页面
		if (tabFragments != null) {
			for (Object o : tabFragments) {
				BaseFragment fragment = (BaseFragment) o;
				if (fragment == null) continue;

				if (fragment instanceof AbsPortfoliosTabFragment) {
					AbsPortfoliosTabFragment _it = (AbsPortfoliosTabFragment) fragment;
					if (_it.isRootViewInit())
						_it.setPortfolioInstrument(resp);
				}
			}
		}
		refreshSums();
	}

	/**
	 * 右侧图标点击：说明与开关弹窗
	 */
	private ViewUtil.TouchIconClickCallback touchIconCallback = new ViewUtil.TouchIconClickCallback() {

		// Reacts only to the right-hand icon. Both info rows open tip dialogs; both switch rows
		// open switch dialogs whose dismissal comes back to onAfterDismiss under their dialog
		// type.
		@Override
		public void onTouchClick(View view, ViewUtil.IconOrientationType ito) {
			if (ito == ViewUtil.IconOrientationType.RIGHT) {
				if (view.getId() == R.id.txtAutoCalculatePrice) {

					PortfoliosSelectCalculatorDialog calculatorDialog = new PortfoliosSelectCalculatorDialog(mContext);
					calculatorDialog.setDismissListener(PortfoliosFragment.this);
					calculatorDialog.setPositionSettingType(null);
					calculatorDialog.setTipsContent(PortfoliosFragment.this.getLabelString("label_auto_calculate_tip"), "");
					calculatorDialog.show();
				} else if (view.getId() == R.id.txtAutoCalculateSwitchStatus) {

					PortfoliosSelectCalculatorDialog calculatorDialog = new PortfoliosSelectCalculatorDialog(mContext);
					calculatorDialog.setDismissListener(PortfoliosFragment.this);
					calculatorDialog.setPositionSettingType(DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST);
					// A true tag (switch drawn off) selects the auto-calculate notice and tip
					// texts.
					boolean tag = (boolean) view.getTag();
					if (tag) {
						calculatorDialog.setSwitchStatusData(PortfoliosFragment.this.getLabelString("label_portfolios_notice_auto"), PortfoliosFragment.this.getLabelString("label_portfolios_tip_auto"), true);
					} else {
						calculatorDialog.setSwitchStatusData(PortfoliosFragment.this.getLabelString("label_portfolios_notice"), PortfoliosFragment.this.getLabelString("label_portfolios_tip"), false);
					}
					calculatorDialog.show();
				} else if (view.getId() == R.id.txtPositionPriceChange) {

					PortfoliosSelectCalculatorDialog calculatorDialog = new PortfoliosSelectCalculatorDialog(mContext);
					calculatorDialog.setDismissListener(PortfoliosFragment.this);
					calculatorDialog.setPositionSettingType(null);
					calculatorDialog.setTipsContent(PortfoliosFragment.this.getLabelString("label_position_change_tips"), PortfoliosFragment.this.getLabelString("label_position_change_notice"));
					calculatorDialog.show();
				} else if (view.getId() == R.id.txtPositionSwitchStatus) {

					PortfoliosSelectCalculatorDialog calculatorDialog = new PortfoliosSelectCalculatorDialog(mContext);
					calculatorDialog.setDismissListener(PortfoliosFragment.this);
					calculatorDialog.setPositionSettingType(DialogType.POSITION_CHANGE_SWITCH_DIALOG);
					// The tag is passed on as is, so the dialog starts from the inverse of the
					// open state.
					boolean tag = (boolean) view.getTag();
					calculatorDialog.setSwitchStatusData(PortfoliosFragment.this.getLabelString("label_position_change_tips"),
							PortfoliosFragment.this.getLabelString("label_position_change_notice"), tag);
					calculatorDialog.show();
				}
			}
		}
	};
}
