/*
 * Builds the portfolio summary screen: a headline total, market value, unrealized profit and loss,
 * a pie chart of holdings per market, cash balance details and a tab pager of child portfolio
 * fragments. requestPortfolioData starts one refresh cycle through CustomerPortfolioController,
 * whose replies come back through the overridden callbacks setAccountBalance, setBankBalance,
 * setPortfolioInstrument, setManualCostStatus and setPortfoliosPush. The first created tab
 * supplies the holdings list that updateMarketValueSummary sums per market, and a local broadcast
 * action asks for that sum again once market data has loaded. Every displayed amount goes through
 * rememberText so the privacy eye toggle can swap the real text for a masked string and back.
 * Theme, language, account switch and login events are fanned out to the tab fragments.
 */
package ttl.android.winvest.ui.portfolios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAppBarLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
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
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;
import ttl.android.winvest.ui.dialog.CurrencyConversionDialog;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.PortfoliosSelectCalculatorDialog;
import ttl.android.winvest.ui.portfolios.adapter.AbsAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.AbsHorAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosAccountBalanceiAdapter;
import ttl.android.winvest.ui.portfolios.adapter.StandardAccBalanceiAdapter;

public class PortfoliosiiiFragment extends AbsPortfoliosFragment {

    private PieChartView portfolioPieChart;
    private ttlRecyclerView horizontalListView;
    private ttlRecyclerView radioListView;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout accBalanceLayout;
    private ttlLinearLayout fastDepositLayout;
    private ttlLinearLayout positionInfoLayout;
    private ttlAppBarLayout appBarLayout;
    private ttlLinearLayout tabHeaderLayout;
    private ttlViewPager tabViewPager;
    private ttlSimpleTabLayout tabLayout;
    private ttlLinearLayout positionChangeLayout;
    private ttlLinearLayout autoCalculateLayout;
    private ttlTextView fieldLabelView;
    // 汇率换算按钮
    private ttlImageView rateNoteImage;
    private ttlTextView fieldValueView;
    private ttlTextView marketValueLabelView;
    private ttlTextView unrealizedPlLabelView;
    // 总市值
    private ttlTextView marketValueView;
    // 盈亏
    private ttlTextView unrealizedPlView;
    private ttlTextView unrealizedPlPercentView;
    // 展开更多
    private ttlTextView foldMoreView;
    private ttlTextView equalCcyView;
    private ttlTextView ledgerBalanceView;
    private ttlTextView unsettledCashView;
    private ttlTextView todayBuyView;
    private ttlTextView todaySellView;
    private ttlTextView availableCashView;
    private ttlTextView todayInView;
    private ttlTextView cashOnHoldView;
    private ttlTextView interestView;
    private ttlTextView autoCalculateSwitchView;
    private ttlTextView positionSwitchView;
    private ttlTextView smartSaveLabelView;
    private ttlTextView smartSaveDespView;
    private ttlTextView marketSelectView;
    private ttlTextView percentTipView;
    private ttlTextView dividerView;
    private ttlImageView eyeStateImage;
    /**
     * Child fragments in tab order; the index matches tabLayout's current index, which
     * putUploadData uses to pick the visible tab.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * First created tab; only this one is handed this fragment as parent and only its holdings
     * list feeds the per-market summary totals.
     */
    private BaseFragment primaryTabFragment = null;

    // 市场选择弹出框
    private MarketSelectPopup marketSelectPopup = null;

    /**
     * The privacy property is cast to Boolean and unboxed into a primitive, so it must be present
     * in the company configuration; a null would fail here while the fragment is being
     * constructed.
     */
    public PortfoliosiiiFragment() {
        this.privacySecurityEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable");
        this.mvRootLayoutID = R.id.rootLayoutPortfoliosii;
    }

    @Override
    protected void lazyData() {
        requestPortfolioData();
    }

    @Override
    public void initData() {
        super.initData();
        final String accBalanceType =  mvPortfoliosInfo.getHorizontalBalance();
        // The horizontal balance type string from the portfolio config decides how the adapter
        // lays out balances; the same string later chooses between account balance and bank
        // balance data in setAccountBalance and setBankBalance.
        accBalanceAdapter = new PortfoliosAccountBalanceiAdapter(mActivity, accBalanceType, mvMarginBalanceCheck);
        ((PortfoliosAccountBalanceiAdapter) accBalanceAdapter).setHorMargin(horizontalListView.getPaddingLeft(),horizontalListView.getPaddingRight());
        horizontalListView.setAdapter(accBalanceAdapter);
        // The market selector only makes sense when bank balances are shown per market; its text
        // comes from the current marketFling label.
        marketSelectView.setVisibility(mvPortfoliosInfo.getBankBalanceMarketEnable() ? View.VISIBLE : View.GONE);
        marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
        percentAdapter = new PortfolioPercentItemAdapter(mContext);
        percentAdapter.setPerView(false);
        radioListView.setAdapter(percentAdapter);
        // 默认隐藏
        fastDepositLayout.setVisibility(View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_ii;
    }

    private boolean privacySecurityEnabled;
    /**
     * View id mapped to the last real text written to that view; applyPrivacyMask restores from
     * here when masking is turned off, so ids are the key and a view is found again by id each
     * time.
     */
    private Map<Integer, String> maskedTextViews = new HashMap<>();
    /**
     * Shared rounding for every formatted amount and for the percentage divisions; for example
     * 2.345 at two decimals rounds to 2.35 and -2.345 to -2.35.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * Must be called right after the real value is set on a view: it records whatever text the
     * view holds, so calling it while the masked string is showing would store the mask as the
     * real value.
     */
    private void rememberText(ttlTextView textView) {
        maskedTextViews.put(textView.getId(), textView.getText().toString());
        applyPrivacyMask();
    }

    /**
     * Does nothing when the company property disabled privacy; otherwise it updates the eye icon
     * and rewrites every remembered view with either the masked string or its stored real text,
     * depending on the app-wide desensitize flag.
     */
    private void applyPrivacyMask() {
        if (!privacySecurityEnabled) return;
        if (eyeStateImage != null) {
            eyeStateImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(
                    mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable() ? "me_eye_close" : "me_eye_open"));
        }
        final String desc = mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeStr();
        Set<Map.Entry<Integer, String>> entrySet = maskedTextViews.entrySet();
        for (Map.Entry<Integer, String> entry : entrySet) {
            ttlTextView ttlTextView = (ttlTextView) findViewById(entry.getKey());
            if (ttlTextView != null) {
                ttlTextView.setText(mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable() ? desc : entry.getValue() + "");
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);
        fieldLabelView = (ttlTextView) findViewById(R.id.txtFieldLabel);
        rateNoteImage = (ttlImageView) findViewById(R.id.imgRateNote);
        eyeStateImage = (ttlImageView) findViewById(R.id.ivEyeState);
        fieldValueView = (ttlTextView) findViewById(R.id.txtFieldValue);
        ledgerBalanceView = (ttlTextView) findViewById(R.id.txtLedgerBalance);
        marketValueLabelView = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        marketValueView = (ttlTextView) findViewById(R.id.txtMarketValue);
        unsettledCashView = (ttlTextView) findViewById(R.id.txtUnsettledCash);
        todayBuyView = (ttlTextView) findViewById(R.id.txtTodayBuy);
        todaySellView = (ttlTextView) findViewById(R.id.txtTodaySell);
        availableCashView = (ttlTextView) findViewById(R.id.txtAvailableCash);
        todayInView = (ttlTextView) findViewById(R.id.txtTodayIn);
        cashOnHoldView = (ttlTextView) findViewById(R.id.txtCashOnHold);
        interestView = (ttlTextView) findViewById(R.id.txtInterest);
        unrealizedPlLabelView = (ttlTextView) findViewById(R.id.txtUnrealizedPLLabel);
        unrealizedPlView = (ttlTextView) findViewById(R.id.txtUnrealizedPL);
        unrealizedPlPercentView = (ttlTextView) findViewById(R.id.txtUnrealizedPLPercent);
        foldMoreView = (ttlTextView) findViewById(R.id.txtFoldMore);
        equalCcyView = (ttlTextView) findViewById(R.id.txtEqualCcy);
        percentTipView = (ttlTextView) findViewById(R.id.tv_label_percent_tip);
        marketSelectView = (ttlTextView) findViewById(R.id.txtMarketSelect);
        horizontalListView = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);
        // The account balance strip scrolls sideways, one card per balance entry.
        horizontalListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        portfolioPieChart = (PieChartView) findViewById(R.id.pcvPortfolios);
        portfolioPieChart.setFocusable(true);
        portfolioPieChart.setUseCircleStroke(true);
        portfolioPieChart.setUseDrawClockwise(false);
        portfolioPieChart.setUseClockwise(false);
        portfolioPieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        portfolioPieChart.setContentDescription(this.getLabelString("talkback_ref_chart_img"));

        // Called after the center color is set so the chart redraws with the skin's item
        // background.
        portfolioPieChart.onThemeChange();
        radioListView = (ttlRecyclerView) findViewById(R.id.rlvRadio);
        // The percent list sits inside a scrolling parent, so nested scrolling is turned off and
        // the parent alone handles the scroll.
        radioListView.setHasFixedSize(true);
        radioListView.setNestedScrollingEnabled(false);
        radioListView.setLayoutManager(new LinearLayoutManager(mContext));
        positionChangeLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionChange);
        positionSwitchView = (ttlTextView) findViewById(R.id.txtPositionSwitchStatus);
        autoCalculateLayout = (ttlLinearLayout) findViewById(R.id.auto_calculate_layout);
        autoCalculateSwitchView = (ttlTextView) findViewById(R.id.txtAutoCalculateSwitchStatus);
        appBarLayout = (ttlAppBarLayout) findViewById(R.id.layoutAppBar);
        accBalanceLayout = (ttlLinearLayout) findViewById(R.id.layoutAccBalance);
        tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
        dividerView = (ttlTextView) findViewById(R.id.divider);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
        fastDepositLayout = (ttlLinearLayout) findViewById(R.id.layoutFastDeposit);
        smartSaveLabelView = (ttlTextView) findViewById(R.id.txtSmartSaveLabel);
        smartSaveDespView = (ttlTextView) findViewById(R.id.txtSmartSaveDesp);
        // applyTheme, initSwipeRefreshLayout and setupTabs all touch views bound above, so they
        // run only after every findViewById lookup.
        applyTheme();
        initSwipeRefreshLayout();
        setupTabs();
        autoCalculateLayout.setVisibility(mvPortfoliosInfo.isCustomCostEnable() ? View.VISIBLE : View.GONE);
        // 持仓推送
        positionChangeLayout.setVisibility(mvPortfoliosInfo.isPositionChangeSettingEnable() ? View.VISIBLE : View.GONE);

        // 隐私保护开关
        eyeStateImage.setVisibility(!privacySecurityEnabled ? View.GONE : View.VISIBLE);
        // 更新市值汇总
        registerMarketValueReceiver();
    }


    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        if (id == R.id.pcvPortfolios) {
            // go to percent info
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            arg.setArgumentType(mvCurrentAccCategory.getCode());
            arg.setArgumentValue(mvCurrentClientID);
            arg.setArgumentValue2(mvCurrentTradingAcc);

            // Opens the per-market percent screen by function id, carrying the account category
            // code, client id and trading account so the new screen shows the same account.
            startActivity("300005", arg);
        } else if (id == R.id.txtMarketSelect) {
            // The popup is built once and kept, sized to a quarter of the screen width; its
            // selection returns through onAfterDismiss as MARKET_SELECTOR_DIALOG.
            if(marketSelectPopup == null){
                marketSelectPopup = new MarketSelectPopup(mContext);
                marketSelectPopup.setDismissListener(this);
                marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

            }
            // The market list is reloaded on each click from the current account category, so a
            // category change is reflected the next time the popup opens.
            marketSelectPopup.initData(WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory));
            marketSelectPopup.setCurrentMarket(marketFling);
            marketSelectPopup.showAsDropDown(marketSelectView,Utils.dip2px(mContext,15),0,Gravity.END);
        } else if (id == R.id.txtEqualCcy) {
            // The currency list is only filled when the net asset currency list is enabled and a
            // balance reply arrived, so the click does nothing until then.
            if (Utils.isNullOrEmpty(totalAssetByCcyList)) {
                return;
            }
            // 显示币种dialog
            AbsTypeSelectedPopup popup1 = new AbsTypeSelectedPopup<TotalAssetByCcyListResp>(mContext) {

                @Override
                public void onBindItemData(ttlTextView itemTextView, TotalAssetByCcyListResp item, TotalAssetByCcyListResp selectItem) {
                    // The entry equal to the current selection is drawn in the selected text
                    // color, the rest in the normal color.
                    itemTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(selectItem.equals(item) ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                    itemTextView.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()));
                }
            };
            popup1.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popup1.setDialogType(DialogType.CURRENCYPOPUP);
            popup1.setDismissListener(this);
            popup1.setItems(totalAssetByCcyList, selectedCurrencyAsset);
            // Anchored under the total label, shifted right by the label's measured width minus
            // 50dp so the popup lines up near its end.
            popup1.showAsDropDown(fieldLabelView, fieldLabelView.getMeasuredWidth() - Utils.dip2px(mContext, 50), 0, 8388615);
        } else if (id == R.id.imgRateNote) {
            // 展示汇率换算dialog
            final List<String> financeList = accBalanceAdapter != null ? accBalanceAdapter.getCurrencyList() : null;
            List<String> names = new ArrayList<>();
            if (!Utils.isNullOrEmpty(financeList)) {
                for (String finance : financeList) {
                    if (finance == null) {
                        continue;
                    }
                    // Each currency is paired with the USEX market currency code, for example a
                    // "HKD" entry becomes "HKD->" followed by that code; null entries are skipped.
                    names.add(String.format("%s->%s", finance, MarketID.USEX.getCurrencyCode()));
                }
            }
            CurrencyConversionDialog dialog = new CurrencyConversionDialog(mActivity);
            dialog.setCurrencyExchangeRate(names);
            dialog.show();
        } else if (id == R.id.txtFoldMore) {
            // Visible means currently unfolded, so a click hides the details and relabels the
            // toggle as "label_more"; a second click shows them and relabels it "label_chartFold".
            boolean isFold = accBalanceLayout.getVisibility() == View.VISIBLE;
            accBalanceLayout.setVisibility(isFold ? View.GONE : View.VISIBLE);
            foldMoreView.setLabelID(isFold ? "label_more" : "label_chartFold");
            foldMoreView.changeLanguage();
        }  else if (id == R.id.layoutFastDeposit) {
            // 无操作
        } else if (id == R.id.ivEyeState) {
            // The desensitize flag lives on the shared app instance, so flipping it here changes
            // masking for every screen that reads it, and the notification tells the other
            // subscribers to redraw.
            mvAppInstance.setSupportUserAssetPrivacySecurityDesensitizeEnable(!mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable());
            applyPrivacyMask();
            // 通知其他处显示状态
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);
        finishSwipeRefresh();
        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).afterSubmit(model);
                }
            }
        }
    }

    @Override
    public void sendRequest(boolean isAsync) {
        if (isAsync) {
            requestPortfolioData();
            return;
        }
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            portfolioController.getManualCostStatus("Y", true);
        } else {
            // 获取持仓列表
            portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * Applies skin colors, drawables and config-driven visibility to the bound views; it also sets
     * netAssetEnabled, which later decides where market value and total asset are drawn.
     */
    private void applyTheme() {
        // Set background and corner radii
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        drawable.setCornerRadii(new float[]{
                Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Top-left
                Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Top-right
                Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Bottom-right
                Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F)  // Bottom-left
        });

        positionInfoLayout.setBackground(drawable);

        tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        // The root view is expected to be a ttlLinearLayout; rootLayout is reused by
        // refreshLanguage and the theme change branch.
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        fieldLabelView.setTextColorRscID("sys_value_text_font_color");
        fieldValueView.setTextColorRscID("sys_value_text_font_color");
        equalCcyView.setTextColorRscID("sys_font_sub_color");
        rateNoteImage.setDrawableRscID("trading_icon_check");
        unrealizedPlLabelView.setTextColorRscID("sys_label_text_font_color");
        foldMoreView.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtLedgerBalanceLabel)).setTextColorRscID("sys_label_text_font_color");
        ledgerBalanceView.setTextColorRscID("sys_value_text_font_color");
        marketValueLabelView.setTextColorRscID("sys_label_text_font_color");
        marketValueView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtUnsettledCashLabel)).setTextColorRscID("sys_label_text_font_color");
        unsettledCashView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTodayBuyLabel)).setTextColorRscID("sys_label_text_font_color");
        todayBuyView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTodaySellLabel)).setTextColorRscID("sys_label_text_font_color");
        todaySellView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAvailableCashLabel)).setTextColorRscID("sys_label_text_font_color");
        availableCashView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTodayInLabel)).setTextColorRscID("sys_label_text_font_color");
        todayInView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtCashOnHoldLabel)).setTextColorRscID("sys_label_text_font_color");
        cashOnHoldView.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtInterestLabel)).setTextColorRscID("sys_label_text_font_color");
        interestView.setTextColorRscID("sys_value_text_font_color");
        marketSelectView.setTextColorRscID("sys_value_text_font_color");
        marketSelectView.setBackgroundRscID("dropdown_bg_drawable_selector");
        smartSaveLabelView.setTextColorRscID("sys_font_color");
        smartSaveLabelView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_smart_save"), null, null, null);
        smartSaveDespView.setTextColorRscID("sys_font_sub_color");
        smartSaveDespView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        positionInfoLayout.onThemeChanged();
        positionInfoLayout.changeLanguage();
        dividerView.setBackgroundColorRscID("sys_bg_color");
        dividerView.onThemeChanged();

        dividerSecondView = (ttlTextView) findViewById(R.id.divider2);
        dividerSecondView.setBackgroundColorRscID("sys_separate_bg_color");
        dividerSecondView.onThemeChanged();


        autoCalculateLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView autoCalculatePrice = (ttlTextView) findViewById(R.id.txtAutoCalculatePrice);
        autoCalculatePrice.setTextColorRscID("sys_font_color");
        autoCalculatePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        ViewUtil.setTouchIconClick(autoCalculatePrice, touchIconCallback);
        autoCalculateSwitchView.setTextColorRscID("sys_font_sub_color");
        autoCalculateSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("switch_off"), null);
        // The tag holds true while the switch is shown off; the touch callback reads it to choose
        // which texts the switch dialog shows, and setManualCostStatus rewrites it from the
        // status.
        autoCalculateSwitchView.setTag(true);
        ViewUtil.setTouchIconClick(autoCalculateSwitchView, touchIconCallback);
        autoCalculateLayout.changeLanguage();
        autoCalculateLayout.onThemeChanged();

        positionChangeLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView percentChangePrice = (ttlTextView) findViewById(R.id.txtPositionPriceChange);
        percentChangePrice.setTextColorRscID("sys_font_color");
        percentChangePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        ViewUtil.setTouchIconClick(percentChangePrice, touchIconCallback);
        positionSwitchView.setTextColorRscID("sys_font_sub_color");
        // Starts the position push switch in its off state until setPortfoliosPush reports the
        // server status.
        setPositionSwitchState(false);
        ViewUtil.setTouchIconClick(positionSwitchView, touchIconCallback);
        positionChangeLayout.changeLanguage();
        positionChangeLayout.onThemeChanged();

        if (mvBoldFontEnable) {
            setTextBold(fieldLabelView);
            setTextBold(fieldValueView);
            setTextBold(unrealizedPlView);
            setTextBold(unrealizedPlPercentView);
            setTextBold(ledgerBalanceView);
            setTextBold(marketValueView);
            setTextBold(unsettledCashView);
            setTextBold(todayBuyView);
            setTextBold(todaySellView);
            setTextBold(availableCashView);
            setTextBold(todayInView);
            setTextBold(cashOnHoldView);
            setTextBold(interestView);
        }
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // checkOpenDefault decides whether the balance details start unfolded; label and
        // visibility are set together so onClickEvent's toggle stays consistent with them.
        foldMoreView.setLabelID(mvPortfoliosInfo.checkOpenDefault() ? "label_chartFold" : "label_more");
        foldMoreView.changeLanguage();
        accBalanceLayout.setVisibility(mvPortfoliosInfo.checkOpenDefault() ? View.VISIBLE : View.GONE);
        boolean isNeedExchange = mvPortfoliosInfo.checkCurrencyConversionEnable();
        rateNoteImage.setVisibility(isNeedExchange ? View.VISIBLE : View.GONE);

        // The rate note image only gets a click listener when currency conversion is enabled,
        // matching its visibility.
        if (isNeedExchange) {
            rateNoteImage.setOnClickListener(this);
        }
        // When true the headline shows total assets and marketValueView shows market value; when
        // false the headline shows market value and marketValueView shows buying power.
        this.netAssetEnabled = mvPortfoliosInfo.checkNetAssetEnable();
        fieldLabelView.setLabelID(netAssetEnabled ? "label_total_assets" : "label_refer_total_holdValue");
        fieldLabelView.changeLanguage();
        // With the currency list enabled, the equivalent-currency label gets a dropdown arrow and
        // opens the currency popup on click.
        if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
            equalCcyView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
            equalCcyView.setOnClickListener(this);
        }
    }

    /**
     * Created in initData; setListener and the balance callbacks call it directly, so both depend
     * on initData having run first.
     */
    private AbsAccBalanceAdapter accBalanceAdapter;
    private PortfolioPercentItemAdapter percentAdapter;
    /**
     * Shared handler for touches on compound-drawable icons of the four setting rows; only taps on
     * the right-hand icon open a dialog.
     */
    private ViewUtil.TouchIconClickCallback touchIconCallback = new ViewUtil.TouchIconClickCallback() {
        @Override
        public void onTouchClick(View v, ViewUtil.IconOrientationType iconOrientation) {
            // Info icons open a tips dialog with no setting type, so their dismissal changes
            // nothing; switch rows pass a dialog type that onAfterDismiss acts on.
            if (iconOrientation == ViewUtil.IconOrientationType.RIGHT) {
                if (v.getId() == R.id.txtAutoCalculatePrice) {
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiiiFragment.this);

                    dialog.setPositionSettingType(null);
                    dialog.setTipsContent(getLabelString("label_auto_calculate_tip"), "");
                    dialog.show();
                } else if(v.getId()==R.id.txtAutoCalculateSwitchStatus){
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiiiFragment.this);
                    dialog.setPositionSettingType(DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST);
                    // A true tag means the custom cost switch is currently off, so the dialog
                    // shows the automatic-mode notice and tip with true as its state.
                    if ((boolean)v.getTag()) {
                        dialog.setSwitchStatusData(getLabelString("label_portfolios_notice_auto"), getLabelString("label_portfolios_tip_auto"), true);
                    } else {
                        dialog.setSwitchStatusData(getLabelString("label_portfolios_notice"), getLabelString("label_portfolios_tip"), false);
                    }
                    dialog.show();

                } else if(v.getId()==R.id.txtPositionPriceChange){
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiiiFragment.this);
                    dialog.setPositionSettingType(null);
                    dialog.setTipsContent(getLabelString("label_position_change_tips"), getLabelString("label_position_change_notice"));
                    dialog.show();
                }else if(v.getId()==R.id.txtPositionSwitchStatus){
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiiiFragment.this);
                    dialog.setPositionSettingType(DialogType.POSITION_CHANGE_SWITCH_DIALOG);
                    // The tag holds the inverse of the shown push state, as written by
                    // setPositionSwitchState, and is passed to the dialog as is.
                    boolean isOn = (boolean) v.getTag();
                    dialog.setSwitchStatusData(getLabelString("label_position_change_tips"), getLabelString("label_position_change_notice"), isOn);
                    dialog.show();
                }

            }
        }
    };

    /**
     * 是否显示账户总权益
     */
    private boolean netAssetEnabled = false;
    /**
     * Controller whose replies return through this fragment's overridden set callbacks.
     */
    private CustomerPortfolioController portfolioController = new CustomerPortfolioController(this);
    /**
     * Per-currency total assets from the latest balance reply, sorted by currency; it backs the
     * currency popup.
     */
    private List<TotalAssetByCcyListResp> totalAssetByCcyList;
    /**
     * Currency id of the last chosen entry, kept so a new balance reply can reselect the same
     * currency.
     */
    private String selectedCurrencyId;
    /**
     * Custom cost status string: "N" means off and "Y" on; a dismissed switch dialog sets it
     * before the server confirms.
     */
    private String manualCostStatus = "N";
    /**
     * Both values are unboxed from company properties, so those properties must exist; precision
     * is the decimal count for the profit and loss percentage.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    /**
     * Reset to zero at each request cycle and used by updateProfitLossBase when the summed percent
     * base is zero.
     */
    private BigDecimal fallbackTotal;
    /**
     * Totals from the last updateMarketValueSummary pass: plain profit and loss, custom-cost
     * profit and loss, and the cost used as the percentage divisor.
     */
    private BigDecimal totalProfitLoss;
    private BigDecimal totalProfitLossBase;
    private BigDecimal totalCost;
    private BigDecimal profitLossBase;
    /**
     * Market filter for bank balance requests, starting from the market saved in preferences;
     * replaced when the user picks another market in the popup.
     */
    private MarketFling marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());

    /**
     * Market value per market code from the last summary pass; cleared and refilled each time, and
     * null until the first summary.
     */
    private ConcurrentHashMap<String, BigDecimal> marketValueByMarket;
    // 客户现金列表
    private List clientCashList;
    // 选中的币种信息
    private TotalAssetByCcyListResp selectedCurrencyAsset;
    private String currencyId;
    /**
     * Market value from the last account balance reply, used as the total when no per-market sums
     * exist yet.
     */
    private BigDecimal marketValueTotal;
    /**
     * Starts one refresh cycle: holdings (or the manual cost status when custom cost is enabled),
     * optional push status, account balance, bank balance for multi-market types, and margin
     * category.
     */
    private void requestPortfolioData() {
        // While a cycle is marked in progress another call returns without sending anything, so
        // repeated refresh triggers do not stack requests.
        if (mvIsRequesting) {
            return;
        }
        mvIsRequesting = true;
        resetLoadStatusForNewRequest();
        // Cleared before the new replies arrive so updateProfitLossBase never falls back to a
        // value from the previous account.
        fallbackTotal = BigDecimal.ZERO;
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            portfolioController.getManualCostStatus("Y", true);
        } else {
            portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }
        if (mvPortfoliosInfo.isPositionChangeSettingEnable()) {
            portfolioController.setPortfoliosPushStatus("");
        }
        // 获取账户余额
        portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        // Types "A" and "S" show account balances only; any other type also needs the bank balance
        // for the selected market.
        if (!"A".equals(mvPortfoliosInfo.getHorizontalBalance())&&!"S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID,
                        mvCurrentTradingAcc);
        }
        // Margin category is requested with the preferred market's currency and market id.
        portfolioController.getMarginCategory(mvPreferenceInstance.getMarketID().getCurrencyCode(), mvPreferenceInstance.getMarketID(), "");
    }

    /**
     * 展示总市值
     *
     * @param totalAsset
     * @param convert
     */
    private void showFieldValue(BigDecimal totalAsset, boolean convert) {

        if (fieldValueView != null) {
            fieldValueView.setText(FormatManager.PriceQtyFormatter.formatDecimal(totalAsset, mvAmountFormat, roundingMode));
            rememberText(fieldValueView);
        }
    }

    // 刷新汇总信息
    private void updateMarketValueSummary() {
        if (marketValueByMarket == null) {
            marketValueByMarket = new ConcurrentHashMap<>();
        }
        // Cleared first so markets absent from the new holdings do not keep old values in the pie
        // chart.
        marketValueByMarket.clear();
        // With no primary tab, or one that is not a portfolio tab, null is passed and all totals
        // stay zero.
        Map<MarketID, List<BigDecimal>> sumAdapterListInfo = getSumAdapterListInfo(primaryTabFragment != null && primaryTabFragment instanceof AbsPortfoliosTabFragment ? ((AbsPortfoliosTabFragment) primaryTabFragment).getPortfoliosList() : null);
        BigDecimal totalProfitLossBase = BigDecimal.ZERO;
        BigDecimal totalPercentBase = BigDecimal.ZERO;
        BigDecimal totalMarketValue = BigDecimal.ZERO;
        BigDecimal totalProfitLoss = BigDecimal.ZERO;
        BigDecimal totalCost = BigDecimal.ZERO;
        if (sumAdapterListInfo != null) {
            Iterator<Map.Entry<MarketID, List<BigDecimal>>> iterator = sumAdapterListInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<MarketID, List<BigDecimal>> pair = iterator.next();
                MarketID marketID = pair.getKey();
                List<BigDecimal> list = pair.getValue();
                // Each market's list is read by position: 0 market value, 1 profit and loss, 2
                // percent base, 3 cost, 4 custom-cost profit and loss; every list must hold at
                // least five values.
                BigDecimal marketValueChildDecimal = list.get(0);
                BigDecimal profitLossDecimal = list.get(1);
                BigDecimal profitLossPercentBaseDecimal = list.get(2);
                BigDecimal profitLossPercentBaseDecimalBase = list.get(3);
                BigDecimal profitLossBaseTmp = list.get(4);
                String marketCode = marketID.getCode();
                marketValueByMarket.put(marketCode, marketValueChildDecimal);
                // 盈亏比基础数据合计
                totalMarketValue = totalMarketValue.add(marketValueChildDecimal);
                totalProfitLoss = totalProfitLoss.add(profitLossDecimal);
                totalPercentBase = totalPercentBase.add(profitLossPercentBaseDecimal);
                totalCost = totalCost.add(profitLossPercentBaseDecimalBase);
                totalProfitLossBase = totalProfitLossBase.add(profitLossBaseTmp);
            }
        }
        // The sums are also kept on fields so later code can read the last computed totals without
        // recomputing.
        this.totalProfitLoss = totalProfitLoss;
        this.totalCost = totalCost;
        this.totalProfitLossBase = totalProfitLossBase;
        // 显示市值总额
        showMarketValue(totalMarketValue);
        // 饼状图
        updatePieChart(marketValueByMarket);
        // 显示总权益
        showTotalAsset(totalMarketValue);
        // 更新盈亏
        BigDecimal profitLoss;
        // With custom cost enabled and the status not "N", the custom-cost profit and loss is
        // shown instead of the plain one.
        if(mvPortfoliosInfo.isCustomCostEnable()&&!"N".equals(manualCostStatus)){
            profitLoss=this.totalProfitLossBase;
        }else{
            profitLoss= this.totalProfitLoss;
        }
        BigDecimal profitLossPercent;
        // A zero or missing cost gives no percentage rather than a division error;
        // showUnrealizedPl then formats null.
        if(profitLoss==null||totalCost==null||totalCost.compareTo(BigDecimal.ZERO)==0){
            profitLossPercent=null;
        }else{
            // Divides at the profit and loss scale, then scales to percent: profit 50 over cost
            // 200 gives 0.25, shown as 25.
            profitLossPercent=profitLoss.divide(totalCost,getPLScale(), roundingMode).multiply(new BigDecimal(100) );
        }
        showUnrealizedPl(profitLoss,profitLossPercent);
        // Stores the percent base, falling back to fallbackTotal when the sum is zero.
        updateProfitLossBase(totalPercentBase, fallbackTotal);
    }

    private BroadcastReceiver marketValueReceiver = null;
    /**
     * Listens for the market value sum action and recomputes the summary when it arrives.
     */
    private void registerMarketValueReceiver() {
        marketValueReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can arrive after the fragment is detached; the summary touches views,
                // so it is skipped then.
                if (!isAdded()) {
                    return;
                }
                if ("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION".equals(intent.getAction())) {
                    // 已加载完市场信息，进行更新
                    updateMarketValueSummary();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        // From UPSIDE_DOWN_CAKE on, the platform requires an export flag when a receiver is
        // registered at run time, so that branch passes one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.mContext.registerReceiver(marketValueReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.mContext.registerReceiver(marketValueReceiver, intentFilter);
        }
    }

    /**
     * Called from onDestroy; does nothing if the receiver was never registered.
     */
    private void unregisterMarketValueReceiver() {
        if (marketValueReceiver != null) {
            mContext.unregisterReceiver(marketValueReceiver);
        }
    }

    /**
     * Only acts when total assets are shown and the account counts as a cash account; then total
     * assets come from the per-market sums, or from the account balance market value before any
     * summary exists.
     */
    private void updateBankBalanceTotal(){
        if (!netAssetEnabled || !isCashAccountTotalAsset()) {
            return;
        }
        if (mvBankBalance != null) {
            List<AccountBalanceLoopResp> accountBalanceLoops = mvBankBalance.getAccountBalanceLoopList();
            if (!Utils.isNullOrEmpty(accountBalanceLoops)) {
                for (AccountBalanceLoopResp resp : accountBalanceLoops) {
                    if (resp == null) {
                        continue;
                    }
                    BigDecimal currentBalance = BigDecimal.ZERO;
                    BigDecimal currentBalance1 = resp.getCurrentBalance();
                    BigDecimal rate = resp.getEvaluationRate();
                    if (currentBalance1 != null && rate != null) {
                        currentBalance = currentBalance1.multiply(rate);
                    }
                }
            }
        }
        // marketValueTotal is set by setAccountBalance, so before that reply the total passed on
        // is null and showTotalAsset draws nothing.
        BigDecimal totalAsset = marketValueTotal;
        if (!Utils.isNullOrEmpty(marketValueByMarket)) {
            totalAsset = sumMapValues(marketValueByMarket);
        }
        // 显示总权益
        showTotalAsset(totalAsset);
    }

    /**
     * Fills the cash detail rows from one balance reply and records each for masking; cash on hold
     * is today's buy minus today's confirmed buy, for example 1000 minus 600 gives 400, and null
     * when either is missing.
     */
    private void showAccountBalanceDetails(AccountBalanceEnquiryResp resp) {
        if (resp == null) {
            return;
        }
        final BigDecimal ledgerBalace = resp.getLedgerBalace();
        final BigDecimal cPendingDue = resp.getCPendingDue();
        final BigDecimal cTodayBuy = resp.getCTodayBuy();
        final BigDecimal cTodaySell = resp.getCTodaySell();
        final BigDecimal buyingPower = resp.getBuyingPower();
        final BigDecimal cTodayIn = resp.getcTodayIn();
        final BigDecimal cTodayConfirmSell = resp.getCTodayConfirmSell();
        final BigDecimal cTodayConfirmBuy = resp.getCTodayConfirmBuy();
        // 今日买入与确认买入的差值
        BigDecimal cOnHold = cTodayBuy != null && cTodayConfirmBuy != null ? cTodayBuy.subtract(cTodayConfirmBuy) : null;
        final BigDecimal interest = resp.getInterest();
        // Most rows use the non-amount format flag; the cash on hold row uses mvAmountFormat.
        ledgerBalanceView.setText(FormatManager.PriceQtyFormatter.formatDecimal(ledgerBalace, false, roundingMode));
        unsettledCashView.setText(FormatManager.PriceQtyFormatter.formatDecimal(cPendingDue, false, roundingMode));
        todayBuyView.setText(FormatManager.PriceQtyFormatter.formatDecimal(cTodayConfirmBuy, false, roundingMode));
        todaySellView.setText(FormatManager.PriceQtyFormatter.formatDecimal(cTodayConfirmSell, false, roundingMode));
        availableCashView.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPower, false, roundingMode));
        todayInView.setText(FormatManager.PriceQtyFormatter.formatDecimal(cTodayIn, false, roundingMode));
        cashOnHoldView.setText(FormatManager.PriceQtyFormatter.formatDecimal(cOnHold, mvAmountFormat, roundingMode));
        // Interest uses the price formatter with "0.00" as its fallback text.
        interestView.setText(FormatManager.PriceQtyFormatter.formatPrice(interest, mvAmountFormat, false, true,  "0.00"));

        // Recorded after all texts are set so the map holds real values even if masking is on.
        rememberText(ledgerBalanceView);
        rememberText(unsettledCashView);
        rememberText(todayBuyView);
        rememberText(todaySellView);
        rememberText(availableCashView);
        rememberText(todayInView);
        rememberText(cashOnHoldView);
        rememberText(interestView);
    }

    // 显示总市值
    private void updateMarketValueTotal(AccountBalanceEnquiryResp resp) {
        // 显示市值
        BigDecimal marketValueTotal = BigDecimal.ZERO;
        // Before any summary pass the per-market map is empty, so the market value and pie chart
        // come from the balance reply's per-market list instead; resp must not be null here.
        if (Utils.isNullOrEmpty(marketValueByMarket)) {
            marketValueTotal = mvAccountBalance.getMarketValue();
            showMarketValue(marketValueTotal);
            Map<String, BigDecimal> balances = new HashMap<>();
            List<MarketValueLoopResp> marketValueLoopList = resp.getMarketValueLoopList();
            if (!Utils.isNullOrEmpty(marketValueLoopList)) {
                for (MarketValueLoopResp marketValueLoopResp : marketValueLoopList) {
                    if (marketValueLoopResp == null) {
                        continue;
                    }
                    // Keyed by the reply's market id; a repeated market id keeps the last value.
                    balances.put(marketValueLoopResp.getMarketID(), marketValueLoopResp.getTotalMarketValueBigDecimal());
                }
            }
            updatePieChart(balances);
        } else {
            BigDecimal totalMarketValue = BigDecimal.ZERO;
            totalMarketValue = sumMapValues(marketValueByMarket);
            // 显示市值
            marketValueTotal = totalMarketValue;
            showMarketValue(totalMarketValue);
            // 饼图
            updatePieChart(marketValueByMarket);
        }
        // 显示总权益
        showTotalAsset(marketValueTotal);
    }

    /**
     * 根据最新信息，刷新汇总标签的data
     */

    private void refreshSummaryLabels() {
        // Relabels the market value row by netAssetEnabled: held value when total assets are
        // shown, available amount when buying power is shown there.
        refreshEqualCcyLabel();
        if (marketValueLabelView != null) {
            marketValueLabelView.setText(this.getLabelString(this.netAssetEnabled ? "label_refer_total_holdValue" : "label_available_amount"));
        }
        if (unrealizedPlLabelView != null) {
            // The profit and loss label names the custom cost variant for any status other than
            // "N".
            if ("N".equals(manualCostStatus)) {
                unrealizedPlLabelView.setText(this.getLabelString("label_unrealized_pl"));
            } else {
                unrealizedPlLabelView.setText(this.getLabelString("label_refer_total_holdProfitLoss_custom_cost"));
            }
        }
    }

    /**
     * Creates up to three child fragments by function id with the same account arguments; a null
     * result is skipped, so there may be fewer tabs.
     */
    private void setupTabs() {
        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        arg.setArgumentType(mvCurrentAccCategory.getCode());
        arg.setArgumentType2("N");
        arg.setArgumentValue(mvCurrentClientID);
        arg.setArgumentValue2(mvCurrentTradingAcc);
 
        // Only this fragment gets setParentFragment, and it is kept as the source of the holdings
        // list for the summary.
        primaryTabFragment = WinvestConfig.getInstance().createFragmentFunction("300016", arg);
        if (primaryTabFragment != null) {
            tabFragments.add(primaryTabFragment);
            if (primaryTabFragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) primaryTabFragment).setParentFragment(this);
            }
        }
        Fragment fragment1 = WinvestConfig.getInstance().createFragmentFunction("100009", arg);
        if (fragment1 != null) {
            tabFragments.add(fragment1);
        }
        Fragment fragment2 = WinvestConfig.getInstance().createFragmentFunction("100006", arg);
        if (fragment2 != null) {
            tabFragments.add(fragment2);
        }
        // Check if tabFragments is not null and not empty
        if (!Utils.isNullOrEmpty(tabFragments)) {
            // Each created fragment is cast to BaseFragment for its title label, so every fragment
            // returned by the config must be a BaseFragment.
            List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<>();

            for (Fragment innerFragment : tabFragments) {
                TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                tabLayoutInfo.setTitle(((BaseFragment) innerFragment).getTitleLabelID());
                tabLayoutInfo.setTabName(((BaseFragment) innerFragment).getTitleLabelID());
                if (mvBoldFontEnable) {
                    tabLayoutInfo.setTypefaceStyle("Medium");

                }
                tabLayoutInfoList.add(tabLayoutInfo);
            }
            tabLayout.setTabLayouts(tabLayoutInfoList);

            // Child fragment manager, since these pages live inside this fragment.
            tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments));
            tabLayout.setViewPager(tabViewPager);
            tabLayout.setUpTabView();
        }
    }
    
    /**
     * Converts per-market values into pie slices and percent rows; empty or null input clears both
     * the chart and the list.
     */
    private void updatePieChart(Map<String, BigDecimal> balances) {
        if (portfolioPieChart == null) {
            return;
        }
        if (Utils.isNullOrEmpty(balances)) {
            portfolioPieChart.setData(null);
            percentAdapter.notifyDataSetChanged(new ArrayList<>());
            return;
        }
        // 总市值(判空并且负值不计算) 以此为基础计算百分比
        BigDecimal totalMarketValue = new BigDecimal(0);

        // Negative and null values are left out of the total, so losses do not shrink the other
        // slices.
        List<BigDecimal> values = new ArrayList<>(balances.values());
        for (BigDecimal v : values) {
            if (v != null && v.compareTo(BigDecimal.ZERO) >= 0) {
                totalMarketValue = totalMarketValue.add(v);
            }
        }
        List<PieChartBean> pieChartBeans = new ArrayList<>();
        Set<Map.Entry<String, BigDecimal>> entrys = balances.entrySet();

        for (Map.Entry<String, BigDecimal> entry : entrys) {
            BigDecimal marketValue = entry.getValue();
            if (marketValue == null) {
                continue;
            }
            MarketID marketID = MarketID.getMarketIDbyName(entry.getKey());
            BigDecimal percentBigDecimal = BigDecimal.ZERO;
            // Example: HKEX 300, USEX 100 and SZMK -50 give a total of 400, so HKEX is 75, USEX 25
            // and the negative SZMK slice 0.
            if (totalMarketValue.compareTo(BigDecimal.ZERO) != 0 && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                percentBigDecimal = marketValue.divide(totalMarketValue, mvAppInstance.getDefaultDivideScale(), roundingMode).multiply(new BigDecimal(100));
            }
            // Slice color and label come from the market id resolved from the map key.
            pieChartBeans.add(new PieChartBean(percentBigDecimal.floatValue(), MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID)));
        }
        // The chart receives the beans sorted by ascending percent.
        Collections.sort(pieChartBeans, new Comparator<PieChartBean>() {
            @Override
            public int compare(PieChartBean o1, PieChartBean o2) {
                return Float.valueOf(o1.getPercent()).compareTo(Float.valueOf(o2.getPercent()));
            }
        });
        portfolioPieChart.setData(pieChartBeans);
        //按市场顺序重新排序
        Collections.sort(pieChartBeans, new Comparator<PieChartBean>() {
            // Re-sorts for the percent list: a bean whose trimmed label matches an earlier code in
            // the market order comes first; beans matching no code compare equal.
            @Override
            public int compare(PieChartBean o1, PieChartBean o2) {

                // The default order is HKEX, SZMK, MAMK, USEX; a non-empty PortfoliosMarketSort
                // company property replaces it with its comma-separated codes, for example
                // "USEX,HKEX" puts USEX first.
                String[] marketCodes = {MarketID.HKEX.getCode(), MarketID.SZMK.getCode(), MarketID.MAMK.getCode(), MarketID.USEX.getCode()};
                if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort"))) {
                    marketCodes = ((String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort")).split(",");
                }
                for (String marketCode : marketCodes) {
                    String firstExplain = "";
                    if (o1 != null) {
                        firstExplain = Utils.trim(o1.getExplain());
                    }
                    String secondExplain = "";
                    if (o2 != null) {
                        secondExplain = Utils.trim(o2.getExplain());
                    }
                    // The first code in the order that matches either bean decides: the bean
                    // holding it sorts ahead.
                    if (marketCode.equals(firstExplain) || marketCode.equals(secondExplain)) {
                        if (marketCode.equals(firstExplain)) {
                            return -1;
                        } else if (marketCode.equals(secondExplain)) {
                            return 1;
                        } else {
                            break;
                        }
                    }
                }
                return 0;
            }
        });
        // The percent list receives the beans after the market-order sort.
        percentAdapter.notifyDataSetChanged(pieChartBeans);

    }

    /**
     * With total assets off, the market value is the headline; otherwise it goes to the market
     * value row.
     */
    private void showMarketValue(BigDecimal marketValue) {
        if (!netAssetEnabled){
            showFieldValue(marketValue, true);
        } else if (marketValueView != null) {
            marketValueView.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValue, mvAmountFormat, roundingMode));
            rememberText(marketValueView);
        }
    }

    /**
     * Updates label, switch drawable and tag together; the tag is stored inverted, so an on switch
     * carries false.
     */
    private void setPositionSwitchState(boolean onState) {
        if (positionSwitchView == null) {
            return;
        }
        positionSwitchView.setLabelID(onState ? "label_turn_on" : "label_deactivated");
        positionSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(onState ? "switch_on" : "switch_off"), null);
        positionSwitchView.setTag(!onState);
        positionSwitchView.changeLanguage();
    }

    /**
     * Sums the map's values, skipping nulls; an empty map gives zero.
     */
    private <K> BigDecimal sumMapValues(Map<K, BigDecimal> map) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : map.values()) {
            if (value != null) {
                sum = sum.add(value);
            }
        }
        return sum;
    }

    /**
     * 展示总权益
     *
     * @param totalMarketValue
     */
    private void showTotalAsset(BigDecimal totalMarketValue) {
        // 市值+现金
        totalMarketValue = recalculateTotalAsset(totalMarketValue);
        // 市值+现金
        if (netAssetEnabled && totalMarketValue != null) {
            // Total assets reach the headline only when they are enabled and the recalculated
            // amount exists.
            showFieldValue(totalMarketValue, true);
        }
    }

    /**
     * Keeps the summed base unless it is missing or zero, in which case the fallback total is
     * used.
     */
    private void updateProfitLossBase(BigDecimal baseTotal, BigDecimal fallBackTotal) {
        this.profitLossBase = baseTotal == null || baseTotal.compareTo(BigDecimal.ZERO) == 0 ? fallBackTotal : baseTotal;
    }

    private ttlTextView dividerSecondView;
    /**
     * Writes the profit and loss amount and optional percentage, colored by sign; if neither view
     * exists only the mask is refreshed.
     */
    private void showUnrealizedPl(BigDecimal totalProfitLoss, BigDecimal percentProfitLoss) {
        if (unrealizedPlView == null && unrealizedPlPercentView == null) {
            applyPrivacyMask();
            return;
        }
        // When the percentage is shown, its sign picks the color; otherwise the amount's sign
        // does.
        final boolean isShowPercent = mvPortfoliosInfo.isPositionPLPercentEnable();
        // 控制颜色(需要区分正负)
        BigDecimal invertBigDecimal = isShowPercent ? percentProfitLoss : totalProfitLoss;
        // The preference manager maps the value to a profit or loss color.
        int HSBToColor = WinvestPreferenceManager.getInstance().getProfitLossColor(invertBigDecimal);
        final String plString = FormatManager.PriceQtyFormatter.formatDecimal(totalProfitLoss, mvAmountFormat, roundingMode, percentPlus);
        if (isShowPercent) {
            final String percentString = String.format("(%s)",
                    FormatManager.PriceQtyFormatter.formatPercentage(percentProfitLoss, precision, percentPlus));
            unrealizedPlView.setText(plString);
            rememberText(unrealizedPlView);
            unrealizedPlPercentView.setText(percentString);
            rememberText(unrealizedPlPercentView);
        } else {
            unrealizedPlView.setText(plString);
            rememberText(unrealizedPlView);
            // 控制小项显示
            unrealizedPlPercentView.setText("");
            rememberText(unrealizedPlPercentView);
        }
        unrealizedPlView.setTextColor(HSBToColor);
        // The signed value is kept as the tag so a theme change can recolor the texts without
        // recomputing.
        unrealizedPlView.setTag(invertBigDecimal);
        unrealizedPlPercentView.setTextColor(HSBToColor);
        unrealizedPlPercentView.setTag(invertBigDecimal);
    }

    /**
     * Returns true when custom cost is disabled in config, otherwise true only while the status is
     * "N".
     */
    public boolean getOpenCustomCost() {
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            return "N".equals(this.manualCostStatus);
        }
        return true;
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory accountCategory) {
        super.onAccountCategoryChanged(accountCategory);
        this.mvCurrentAccCategory = accountCategory;
    }

    @Override
    public void onDestroy() {
        unregisterMarketValueReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
        refreshLanguage();
    }

    /**
     * Reapplies labels to each bound section, skipping any view not yet bound, and redraws the
     * balance strip.
     */
    private void refreshLanguage(){
        if (rootLayout != null) {
            rootLayout.changeLanguage();
        }
        if (autoCalculateLayout != null) {
            autoCalculateLayout.changeLanguage();
        }
        if (positionChangeLayout != null) {
            positionChangeLayout.changeLanguage();
        }
        if (tabLayout != null) {
            tabLayout.changeLanguage(true, false);
        }
        if (positionInfoLayout != null) {
            positionInfoLayout.changeLanguage();
        }
        if (marketSelectView != null) {
            marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
        }
        refreshSummaryLabels();
        if (accBalanceAdapter != null) {
            accBalanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the balance dialog on the tapped card with a fresh adapter; what balance data it gets
     * depends on the horizontal balance type.
     */
    private void showAccBalanceDialog(int scrollPositon) {
        AbsHorAccBalanceAdapter accBalanceAdapter = new StandardAccBalanceiAdapter(mActivity, mvMarginBalanceCheck);
        final String accBalanceType =  mvPortfoliosInfo.getHorizontalBalance();
        StandardAccBalanceDialog accBalanceDialog = new StandardAccBalanceDialog(mActivity, accBalanceType, mvCurrentClientID, mvCurrentTradingAcc, mvMarginBalanceCheck, accBalanceAdapter);
         // Types "A" and "S" only have the account balance; type "B" may also need bank and cash
         // data; for any other type the dialog is shown without balance data set here.
         if ("A".equals(accBalanceType)||"S".equals(accBalanceType)) {
            accBalanceDialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
        } else if ("B".equals(accBalanceType)) {
            // Reads the investor type again from the login manager so the dialog uses the current
            // trading account.
            String investorTypeID = mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            // 多市场
            accBalanceDialog.setMarginCheckInfo(mvEnableMargin, investorTypeID);
            accBalanceDialog.setDebitInterestEnable(mvPortfoliosInfo != null ? mvPortfoliosInfo.checkDebitInterestEnable() : false);
            accBalanceDialog.setClientCashList(clientCashList);
            // && binds tighter than ||, so investor type "M" qualifies alone while "X" also needs
            // margin enabled as "Y"; both require the margin balance check.
            if (mvMarginBalanceCheck && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin))) {
                accBalanceDialog.setBankAccountBalance(mvBankBalance);
                accBalanceDialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
            } else {
                // Non-margin accounts see the bank balance as their account balance.
                accBalanceDialog.setAccountBalance(marketFling.getMarketID(), mvBankBalance, false);
            }
        }
        // Opens the dialog at the card that was tapped.
        accBalanceDialog.setScrollToPosition(scrollPositon);
        accBalanceDialog.show();
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp resp) {
        super.setAccountBalance(resp);
        // Margin flag comes from the balance stored by the base class, empty when none.
        mvEnableMargin =  mvAccountBalance != null ? mvAccountBalance.getEnableMargin() : "";
        mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
        // 多市场
        if (accBalanceAdapter != null) {
            accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
        }

        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).setAccountBalance(resp);
                }
            }
        }
        // Tabs are told even for a null reply; this fragment's own display work stops there.
        if (resp == null) {
            return;
        }
        // 币种
        currencyId = resp.getCurrencyId();
        // With the currency list enabled the selection is taken from the sorted list; otherwise
        // one entry is built from the reply currency and the account's net asset.
        if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
            totalAssetByCcyList = resp.getTotalAssetByCcyList();
            if (!Utils.isNullOrEmpty(totalAssetByCcyList)) {
                // Sorted by the market currency order so the popup and the default selection are
                // stable between replies.
                Collections.sort(totalAssetByCcyList, new Comparator<TotalAssetByCcyListResp>() {
                    @Override
                    public int compare(TotalAssetByCcyListResp o1, TotalAssetByCcyListResp o2) {
                        String currencyId1 = Utils.isNullOrEmpty(o1) ? "" : o1.getCurrencyID();
                        String currencyId2 = Utils.isNullOrEmpty(o2) ? "" : o2.getCurrencyID();
                        return MarketIDExchange.sortByCurrency(currencyId1, currencyId2);
                    }
                });
                // A remembered currency is looked up again in the new list; if it is missing, the
                // previous selection object is kept.
                if (!Utils.isNullOrEmpty(selectedCurrencyId)) {
                    for (TotalAssetByCcyListResp totalAsset : totalAssetByCcyList) {
                        if (totalAsset == null) {
                            continue;
                        }
                        if (totalAsset.getCurrencyID().equals(selectedCurrencyId)) {
                            selectedCurrencyAsset = totalAsset;
                            break;
                        }
                    }
                } else {
                    // 币种已排序,取第一个
                    selectedCurrencyAsset = totalAssetByCcyList.get(0);
                }
            }
        } else {
            // The net asset depends on the trading account type of the current login.
            TradingAccountType accountType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
            selectedCurrencyAsset = new TotalAssetByCcyListResp();
            selectedCurrencyAsset.setCurrencyID(currencyId);
            selectedCurrencyAsset.setTotalAsset(Utils.trim(mvAccountBalance.getNetAsset(accountType)));
        }
        // 刷新汇总text标签信息
        refreshSummaryLabels();
        // 记录市值
        marketValueTotal = mvAccountBalance.getMarketValue();
        // Kept for the balance dialog's type "B" branch.
        clientCashList = mvAccountBalance.getClientCashList();
        showAccountBalanceDetails(resp);
        BigDecimal buyingPower = resp.getBuyingPower();
        // With total assets off, the market value row shows buying power, which matches the
        // "label_available_amount" text set by refreshSummaryLabels.
        if (!netAssetEnabled) {
            marketValueView.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPower, false, roundingMode));
            rememberText(marketValueView);
        }
        // Market value and pie chart use the per-market summary when present, otherwise the
        // reply's own per-market list.
        updateMarketValueTotal(resp);

        // Types "A" and "S" always feed the strip from the account balance; other types do so only
        // for margin accounts, leaving bank balances to setBankBalance.
        if ("A".equals(mvPortfoliosInfo.getHorizontalBalance())||"S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            List<AccountBalanceLoopResp> accountBalanceListResp = resp.getAccountBalanceLoopList();
            foldMoreView.setVisibility(Utils.isNullOrEmpty(accountBalanceListResp) ? View.GONE : View.VISIBLE);
            // 账户余额
            accBalanceAdapter.setAccountBalance(resp);
        } else {
            // Same precedence as in showAccBalanceDialog: "M", or "X" with margin "Y".
            if (mvMarginBalanceCheck && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin))) {
                List<AccountBalanceLoopResp> accountBalanceListResp = resp.getAccountBalanceLoopList();
                foldMoreView.setVisibility(Utils.isNullOrEmpty(accountBalanceListResp) ? View.GONE : View.VISIBLE);
                // 账户余额
                accBalanceAdapter.setAccountBalance(resp);
            }
        }
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp resp) {
        super.setBankBalance(resp);
        // 累加银行账户余额
        updateBankBalanceTotal();

        // Types "A" and "S" ignore bank balances for the strip.
        if ("B".equals(mvPortfoliosInfo.getHorizontalBalance()) || "M".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            // 多市场
            if (accBalanceAdapter != null) {
                accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
            }
            if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                // Margin accounts already received the account balance in setAccountBalance, so
                // the bank reply must not overwrite the strip.
                if ((mvMarginBalanceCheck && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin)))) {
                    return;
                }
                List<AccountBalanceLoopResp> accountBalanceListResp = resp.getAccountBalanceLoopList();
                foldMoreView.setVisibility(Utils.isNullOrEmpty(accountBalanceListResp) ? View.GONE : View.VISIBLE);
                // 账户余额
                accBalanceAdapter.updateData(resp.getAccountBalanceLoopList());
            } else {
                List<AccountBalanceLoopResp> accountBalanceListResp = resp.getAccountBalanceLoopList();
                foldMoreView.setVisibility(Utils.isNullOrEmpty(accountBalanceListResp) ? View.GONE : View.VISIBLE);
                // 账户余额
                accBalanceAdapter.updateData(resp.getAccountBalanceLoopList());
            }
        }
    }

    @Override
    public void setMarginPercent(String responseMarginPercentRate) {

    }

    /**
     * Shows which currency the headline is expressed in and remembers its id for the next reply;
     * with no selection the label is blank and the headline becomes "-".
     */
    private void refreshEqualCcyLabel() {
        if (selectedCurrencyAsset != null) {
            selectedCurrencyId = selectedCurrencyAsset.getCurrencyID();
            // 约$52832.94
            if(equalCcyView!=null) {
                equalCcyView.setText(String.format(getLabelString("label_equal_ccy"), MarketIDExchange.getCurrencyBy(selectedCurrencyId)));
            }
        } else {
            if(equalCcyView != null) {
                equalCcyView.setText("");
            }
            // The dash is recorded so unmasking restores it rather than an older amount.
            if(fieldValueView != null) {
                fieldValueView.setText("-");
                rememberText(fieldValueView);
            }
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);

        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).loginNotifiable(message);
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        if (!Utils.isNullOrEmpty(tabFragments)) {
            for (Fragment f : tabFragments) {
                if (f != null && f instanceof BaseFragment) {
                    ((BaseFragment) f).onRefreshSettings(messageType);
                }
            }
        }
        // Language changes are only applied while attached; the pie chart is rebuilt because its
        // labels are localized.
        if (messageType == MessageType.CHANGE_LANGUAGE && isAdded()) {
            refreshLanguage();
            // 图表语言支持
            if (portfolioPieChart != null) {
                // Rebuilt from the last summary map; a null map clears the chart.
                updatePieChart(marketValueByMarket);
            }
        } else if (messageType == MessageType.CHANGE_THEME) {
            if (rootLayout != null) {
                rootLayout.onThemeChanged();
            }

            // The rounded card background is a new drawable, so it is rebuilt with the new skin
            // color instead of being recolored.
            if (positionInfoLayout != null) {
                // Set background and corner radii
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                drawable.setCornerRadii(new float[]{
                        Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Top-left
                        Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Top-right
                        Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F), // Bottom-right
                        Utils.dip2px(getActivity(), 10.0F), Utils.dip2px(getActivity(), 10.0F)  // Bottom-left
                });

                positionInfoLayout.setBackground(drawable);
                positionInfoLayout.onThemeChanged();
            }
            if (dividerView != null) {
                dividerView.onThemeChanged();
            }
            if (autoCalculateLayout != null) {
                autoCalculateLayout.onThemeChanged();
            }
            if (positionChangeLayout != null) {
                positionChangeLayout.onThemeChanged();
            }
            if (portfolioPieChart != null) {
                portfolioPieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                portfolioPieChart.onThemeChange();
                updatePieChart(marketValueByMarket);
            }
           
            if(tabHeaderLayout!=null){
                tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            }
            if(tabLayout!=null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage();
            }
            if(dividerSecondView!=null){
                dividerSecondView.onThemeChanged();
            }

            // The signed value saved by showUnrealizedPl recolors the texts for the new theme.
            if(unrealizedPlView!=null&&unrealizedPlView.getTag()!=null&&unrealizedPlView.getTag() instanceof BigDecimal){
                unrealizedPlView.setTextColor(mvPreferenceInstance.getProfitLossColor((BigDecimal)unrealizedPlView.getTag()));
            }
            if(unrealizedPlPercentView!=null&&unrealizedPlPercentView.getTag()!=null&&unrealizedPlPercentView.getTag() instanceof BigDecimal){
                unrealizedPlPercentView.setTextColor(mvPreferenceInstance.getProfitLossColor((BigDecimal)unrealizedPlPercentView.getTag()));
            }

            if (smartSaveLabelView != null) {
                smartSaveLabelView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_smart_save"), null, null, null);
            }
            if (smartSaveDespView != null) {
                smartSaveDespView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
            }
        } else if (messageType == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // 切换账户后更新相关信息
            ILoginManager loginManager = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory));
            // The investor type is refreshed even when detached, so later margin checks see the
            // new account.
            this.mvInvestorTypeID = loginManager.getCurrentTradingAccInvestorTypeID();
            if (isAdded()) {
                String clientID = loginManager.getCurrentTradingClientID(false);
                String accSeq = loginManager.getCurrentTradingAccSeq();
                // A request is only sent when client or account actually changed, avoiding a
                // refresh for the same account.
                if (!clientID.equals(mvCurrentClientID) || !accSeq.equals(mvCurrentTradingAcc)) {
                    this.mvCurrentClientID = loginManager.getCurrentTradingClientID(false);
                    this.mvCurrentTradingAcc = loginManager.getCurrentTradingAccSeq();
                    this.requestPortfolioData();
                }
            } else {
                // While detached only the ids are stored; the next request cycle picks them up.
                this.mvCurrentClientID = loginManager.getCurrentTradingClientID(false);
                this.mvCurrentTradingAcc = loginManager.getCurrentTradingAccSeq();
            }
        } else if (messageType == MessageType.ASSET_PRIVACY_SECURITY_CHANGED) {
            applyPrivacyMask();
        }
        // Called after local handling so the base class sees this fragment's updated account ids.
        super.onRefreshSettings(messageType);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        requestPortfolioData();
        if (tabFragments != null) {
            // tabLayout must be bound here, since the current index is read without a null check.
            int currentIndex = tabLayout.getCurrentIndex();
            if (currentIndex >= 0 && currentIndex < tabFragments.size()) {
                Fragment fragment = tabFragments.get(currentIndex);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).putUploadData();
                }
            }
        }
    }

    @Override
    public void requestDataDiffAcc() {
        requestPortfolioData();
    }

    /**
     * 设置持仓列表
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp response) {
        // Tabs whose root view is ready get the holdings first; the summary then reads the primary
        // tab's list after it has received this response.
        super.setPortfolioInstrument(response);
        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment) {
                    if (((AbsPortfoliosTabFragment) fragment).isRootViewInit()) {
                        ((AbsPortfoliosTabFragment) fragment).setPortfolioInstrument(response);
                    }
                }
            }
        }
        // Recomputes per-market totals, pie chart and profit and loss from the new holdings.
        updateMarketValueSummary();
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp responseMessage) {

    }

    @Override
    public void setManualCostStatus(String currentStatus, String newStatus) {
        // "N/A" leaves the stored status unchanged, so the optimistic value set in onAfterDismiss
        // stays.
        if (!"N/A".equals(newStatus)) {
            this.manualCostStatus = newStatus;
        }
        // A success dialog appears only when the previous status was "N" and a real new status
        // came back.
        if (currentStatus.equals("N") && !"N/A".equals(newStatus)) {
            // 展示弹窗
            LanguageManager languageManager = LanguageManager.getInstance();
            AlertSuccessDialog dialog = new AlertSuccessDialog(getActivity());
            dialog.setStateTxt(languageManager.getLabel("label_success_modify"));
            dialog.show();
        }
        autoCalculateSwitchView.setText(getLabelString("Y".equals(manualCostStatus) ? "label_turn_on":"label_deactivated"));
        autoCalculateSwitchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(
                "Y".equals(manualCostStatus) ? "switch_on" : "switch_off"), null);
        // Tag true means off, the same convention applyTheme starts with.
        autoCalculateSwitchView.setTag("Y".equals(manualCostStatus) ? false : true);
        refreshSummaryLabels();
        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).setManualCostStatus(currentStatus, newStatus);
                }
            }
        }
        // In the custom cost path requestPortfolioData sends no holdings enquiry itself; this call
        // issues it once the status is known.
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp posittionPushStatusResp) {
        if (posittionPushStatusResp == null) {
            return ;
        }
        // The status text is parsed with Utils.parseBoolean to decide the shown switch state.
        setPositionSwitchState(Utils.parseBoolean(posittionPushStatusResp.getStatus()));
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        if (DialogType.MARKET_SELECTOR_DIALOG == dialogType) {
            // 市场筛选
            MarketFling marketFling = (MarketFling) object;
            // A bank balance request is only sent when a different market was picked.
            if (marketFling != null && this.marketFling.getMarketID() != marketFling.getMarketID()) {
                this.marketFling = marketFling;
                marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
                portfolioController.getBankBalance(this.marketFling.getMarketID(), mvCurrentClientID,
                        mvCurrentTradingAcc);
            }
        }  else if (DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST == dialogType) {
            // 自定义成本开关
            if (object instanceof Bundle) {
                boolean isOn = ((Bundle) object).getBoolean("switch_enable", false);
                // Stored before the server replies so labels and totals read the chosen status at
                // once.
                manualCostStatus = isOn ? "Y" : "N";
                portfolioController.getManualCostStatus("N", isOn);
            }

        } else if (DialogType.POSITION_CHANGE_SWITCH_DIALOG == dialogType) {
            // 持仓价格变化开关
            if (object instanceof Bundle) {
                boolean isOn = ((Bundle) object).getBoolean("switch_enable", false);
                // The server answer returns through setPortfoliosPush, which updates the switch.
                portfolioController.setPortfoliosPushStatus(isOn ? "Y" : "N");
            }
        } else if (DialogType.CURRENCYPOPUP == dialogType) {
            // 汇率币种
            if (object != null && object instanceof TotalAssetByCcyListResp) {
                // The chosen currency relabels the equivalent-currency text and is remembered for
                // later replies.
                selectedCurrencyAsset = (TotalAssetByCcyListResp) object;
                refreshEqualCcyLabel();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        portfolioPieChart.setOnClickListener(this);
        marketSelectView.setOnClickListener(this);
        equalCcyView.setOnClickListener(this);
        foldMoreView.setOnClickListener(this);
        fastDepositLayout.setOnClickListener(this);
        // 监听AppbarLayout的可见
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the app bar has scrolled up, so pull-to-refresh is
                // disabled until it is fully expanded again.
                if (verticalOffset < 0) {
                    getSwipeRefreshLayout().setEnabled(false);
                } else {
                    getSwipeRefreshLayout().setEnabled(true);
                }
            }
        });
        // Tapping a balance card opens the balance dialog scrolled to that card.
        accBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceLoopResp>() {
            @Override
            public void onItemClick(int position, AccountBalanceLoopResp value, View view) {
                // 展示余额Dialog
                showAccBalanceDialog(position);
            }
        });
        // The eye icon is only visible when privacy is enabled, but it gets its listener
        // regardless.
        eyeStateImage.setOnClickListener(this);
    }

    /**
     * 判断账户是否为现金账户
     */
    private boolean isCashAccountTotalAsset() {
        // Requires the total asset calculation flag in config and a login whose trading account
        // type is Cash; a missing type gives false.
        if (mvPortfoliosInfo == null || !mvPortfoliosInfo.checkCalculateTotalAssetEnable()) {
            return false;
        }
        ILoginManager loginManager = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory));
        final TradingAccountType tradingAccType = loginManager.getTradingAccType();
        return tradingAccType != null && TradingAccountType.Cash == tradingAccType;
    }
}
