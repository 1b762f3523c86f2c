/*
 * Drives a portfolio summary screen. It asks a CustomerPortfolioController for portfolio,
 * account-balance, bank-balance, margin and push-status data, and takes the results back through
 * its overridden callbacks. It writes totals, P/L, risk level, a per-market pie chart and a
 * horizontal balance list into its views. Position totals come from the first tab fragment:
 * updateMarketValueSum groups that tab's list by market and feeds the market value, total asset,
 * pie chart and P/L rows. Account-balance responses supply buying power, loan, risk, the currency
 * list and a per-market breakdown used while those sums are empty. Each amount written through
 * cacheViewText is remembered so refreshPrivacyMask can swap it for a masking string and back.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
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
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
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
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.StandardAccountBalanceAdapter;

public class PortfoliosiFragment extends AbsPortfoliosFragment {
    /**
     * Built with this fragment, which overrides result callbacks such as setAccountBalance,
     * setBankBalance, setManualCostStatus and setPortfolioInstrument that this screen's updates
     * hang off.
     */
    private CustomerPortfolioController portfolioController = new CustomerPortfolioController(this);
    /**
     * Market used for bank-balance requests and for the market selector's label. It starts from
     * the preference market's code and is replaced only in onAfterDismiss, when the user picks a
     * market whose ID differs from this one.
     */
    private MarketFling marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * First tab created in setupTabs. Its position list is the only source updateMarketValueSum
     * reads, so if it is null or not an AbsPortfoliosTabFragment every per-market sum stays empty.
     */
    private BaseFragment currentFragment = null;
    /**
     * Company properties read once per instance: precision sets the decimal places of the
     * unrealized P/L percentage, and percentPlus is passed to the amount and percentage
     * formatters.
     */
    private int precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    /**
     * Set in applyTheme from the portfolio settings. When false, the summed market value goes into
     * the total-asset row, the market-value row shows buying power, and updateTotalAsset writes
     * nothing.
     */
    private boolean netAssetEnabled = false;
    private String selectedCurrencyId;
    private MarketSelectPopup marketSelectPopup = null;
    private boolean assetPrivacyEnabled = false;
    private ttlLinearLayout rootLayout, accBalanceLayout, tabHeaderLayout, positionInfoLayout,
            autoCalculateLayout, positionChangeLayout, loanOutLayout, fastDepositLayout;
    private ttlImageView  rateNote, eyeStateIcon;
    private ttlTextView totalAssetLabel, totalAssetValue, marketValueLabel, marketValue, loanOutStarting, riskLevel,
            buyingPowerLabel, buyingPower, todayPL, unrealizedPLLabel, divider, secondDivider, marketSelect,
            equalCcy, unrealizedPLPercent, autoCalculateSwitch, smartSaveLabel, smartSaveDesc;
    private ttlTextView unrealizedPL;
    private ttlTextView foldMore, percentTip;
    private ttlRecyclerView stockHorList;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager tabViewPager;
    private AbsAccBalanceAdapter accBalanceAdapter;
    private ttlRecyclerView radioList;
    private PortfolioPercentItemAdapter percentItemAdapter;
    private PieChartView portfolioPieChart;
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    private List clientCashList;
    private String accountCurrencyId;
    private List<TotalAssetByCcyListResp> totalAssetByCcyList;
    private ttlTextView positionSwitch;
    private ttlAppBarLayout appBar;
    /**
     * Custom-cost switch state, "Y" or "N". A status of "N/A" never overwrites it. While it is "N"
     * the unrealized label uses the plain P/L text, and updateMarketValueSum uses the unrealized
     * sum rather than totalCost.
     */
    private String customCostStatus = "N";
    private TotalAssetByCcyListResp selectedCurrencyAsset;
    /**
     * Market value from the last account-balance response, used by updateBankMarketValue only when
     * no per-market sums exist yet.
     */
    private BigDecimal bankMarketValue;
    /**
     * Last today-P/L amount actually written to the row; updateTodayProfitLoss keeps it and
     * setAccountBalance passes it back in as the preferred value.
     */
    private BigDecimal profitLoss;
    /**
     * Today P/L from the last account-balance response. Each requestPortfolioData resets it to
     * zero, and updateMarketValueSum uses it when the tab sums give zero.
     */
    private BigDecimal todayProfitLoss;
    private BroadcastReceiver marketValueReceiver = null;
    /**
     * Market code to summed market value, cleared and refilled on each updateMarketValueSum. It
     * stays null until the first call, and updateMarketValueBreakdown falls back to the response's
     * own breakdown while it is null or empty.
     */
    private ConcurrentHashMap marketValueByMarket;
    /**
     * View ID to the last real text set on that view. refreshPrivacyMask rewrites these views from
     * here, so a view only takes part in masking once it has been passed to cacheViewText.
     */
    private Map viewTexts = new HashMap();

    /**
     * Last sums kept so the CHANGE_RISE_FALL_COLOR branch can redraw the unrealized P/L without
     * recomputing. totalMarketValue holds the summed unrealized P/L, and totalCapital and
     * totalCost hold the sums of list items 3 and 4 respectively.
     */
    private BigDecimal totalMarketValue = null;
    private BigDecimal totalCapital = null;
    private BigDecimal totalCost = null;

    /**
     * Reads the privacy-mask company flag before any view exists, so the eye icon's visibility and
     * every refreshPrivacyMask call depend on the value at construction.
     */
    public PortfoliosiFragment() {
        assetPrivacyEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable");
        mvRootLayoutID = R.id.rootLayoutPortfoliosi;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_i;
    }

    @Override
    protected void lazyData() {
        requestPortfolioData();
    }

    @Override
    public void setListener() {
        super.setListener();
        portfolioPieChart.setOnClickListener(this);
        marketSelect.setOnClickListener(this);
        equalCcy.setOnClickListener(this);
        foldMore.setOnClickListener(this);
        fastDepositLayout.setOnClickListener(this);
        // AppBarLayout reports offset 0 when fully expanded and negative values while collapsing,
        // so pull-to-refresh is allowed only at the top. This keeps a downward drag from
        // refreshing while the header is partly scrolled away.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });

        // A tapped balance card opens the detail dialog scrolled to the same index; which dialog
        // opens depends on the horizontal-balance setting.
        accBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceLoopResp>() {
            @Override
            public void onItemClick(int position, AccountBalanceLoopResp item, View view) {
                showAccountBalanceDialog(position);
            }
        });

        eyeStateIcon.setOnClickListener(this);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        requestPortfolioData();
        if (fragments != null) {
            int selected = tabLayout.getCurrentIndex();

            if (selected >= 0 && selected < fragments.size()) {
                Fragment fragment = fragments.get(selected);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).putUploadData();
                }
            }

        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);
        totalAssetLabel = (ttlTextView) findViewById(R.id.txtFieldLabel);
        rateNote = (ttlImageView) findViewById(R.id.imgRateNote);
        eyeStateIcon = (ttlImageView) findViewById(R.id.ivEyeState);
        totalAssetValue = (ttlTextView) findViewById(R.id.txtFieldValue);
        marketValueLabel = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        marketValue = (ttlTextView) findViewById(R.id.txtMarketValue);
        buyingPowerLabel = (ttlTextView) findViewById(R.id.txtBuyingPowerLabel);
        buyingPower = (ttlTextView) findViewById(R.id.txtBuyingPower);
        todayPL = (ttlTextView) findViewById(R.id.txtTodayPL);
        unrealizedPLLabel = (ttlTextView) findViewById(R.id.txtUnrealizedPLLabel);
        unrealizedPL = (ttlTextView) findViewById(R.id.txtUnrealizedPL);
        unrealizedPLPercent = (ttlTextView) findViewById(R.id.txtUnrealizedPLPercent);
        loanOutLayout = (ttlLinearLayout) findViewById(R.id.layoutLoanOutStarting);
        loanOutStarting = (ttlTextView) findViewById(R.id.txtLoanOutStarting);
        riskLevel = (ttlTextView) findViewById(R.id.txtRiskLevel);
        foldMore = (ttlTextView) findViewById(R.id.txtFoldMore);
        equalCcy = (ttlTextView) findViewById(R.id.txtEqualCcy);
        percentTip = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

        marketSelect = (ttlTextView) findViewById(R.id.txtMarketSelect);
        stockHorList = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);

        // The balance cards scroll sideways; the adapter later receives this list's left and right
        // padding as its horizontal margins.
        stockHorList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        portfolioPieChart = (PieChartView) findViewById(R.id.pcvPortfolios);
        portfolioPieChart.setFocusable(true);
        portfolioPieChart.setUseCircleStroke(true);
        portfolioPieChart.setUseDrawClockwise(false);
        portfolioPieChart.setUseClockwise(false);
        portfolioPieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        portfolioPieChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        portfolioPieChart.onThemeChange();

        radioList = (ttlRecyclerView) findViewById(R.id.rlvRadio);
        // Nested scrolling is off so the percentage legend scrolls with the surrounding layout
        // rather than on its own.
        radioList.setNestedScrollingEnabled(false);
        radioList.setLayoutManager(new LinearLayoutManager(mContext));

        positionChangeLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionChange);
        positionSwitch = (ttlTextView) findViewById(R.id.txtPositionSwitchStatus);

        autoCalculateLayout = (ttlLinearLayout) findViewById(R.id.auto_calculate_layout);
        autoCalculateSwitch = (ttlTextView) findViewById(R.id.txtAutoCalculateSwitchStatus);

        appBar = (ttlAppBarLayout) findViewById(R.id.layoutAppBar);

        accBalanceLayout = (ttlLinearLayout) findViewById(R.id.layoutAccBalance);
        tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);

        divider = (ttlTextView) findViewById(R.id.divider);

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

        fastDepositLayout = (ttlLinearLayout) findViewById(R.id.layoutFastDeposit);
        smartSaveLabel = (ttlTextView) findViewById(R.id.txtSmartSaveLabel);
        smartSaveDesc = (ttlTextView) findViewById(R.id.txtSmartSaveDesp);

        // Must run after every lookup above, since applyTheme dereferences these views without
        // null checks and also sets netAssetEnabled, which later label and value updates read.
        applyTheme();

        // The width is only known after layout, so this runs posted; it gives the chart a square
        // box of width by width, for example 600 by 600 pixels.
        portfolioPieChart.post(new Runnable() {
            @Override
            public void run() {
                int width = portfolioPieChart.getWidth();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                portfolioPieChart.setLayoutParams(params);
            }
        });

        initSwipeRefreshLayout();


        // Tabs are built before the receiver is registered, so a broadcast arriving later can
        // already read currentFragment's list.
        setupTabs();

        autoCalculateLayout.setVisibility(mvPortfoliosInfo.isCustomCostEnable() ? View.VISIBLE : View.GONE);
        positionChangeLayout.setVisibility(mvPortfoliosInfo.isPositionChangeSettingEnable() ? View.VISIBLE : View.GONE);

        eyeStateIcon.setVisibility(assetPrivacyEnabled ? View.VISIBLE : View.GONE);

        // Registered here and removed in onDestroy; each registration replaces the field without
        // unregistering an earlier receiver.
        registerMarketValueReceiver();

    }

    /**
     * Handles taps on the right-hand icon of four labels. The two switch views carry a Boolean tag
     * holding the state the switch would move to, and the dialog is built from that tag.
     */
    private ViewUtil.TouchIconClickCallback touchIconCallback = new ViewUtil.TouchIconClickCallback() {
        @Override
        public void onTouchClick(View v, ViewUtil.IconOrientationType type) {
            if (type == ViewUtil.IconOrientationType.RIGHT) {
                if (v.getId() == R.id.txtAutoCalculatePrice) {
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiFragment.this);
                    dialog.setPositionSettingType(null);
                    dialog.setTipsContent(getLabelString("label_auto_calculate_tip"), "");
                    dialog.show();
                } else if (v.getId() == R.id.txtAutoCalculateSwitchStatus) {
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiFragment.this);
                    dialog.setPositionSettingType(DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST);
                    // A true tag means custom cost is off now, so the dialog shows the texts for
                    // turning the automatic calculation on.
                    if ((Boolean) v.getTag()) {
                        dialog.setSwitchStatusData(getLabelString("label_portfolios_notice_auto"), getLabelString("label_portfolios_tip_auto"), true);
                    } else {
                        dialog.setSwitchStatusData(getLabelString("label_portfolios_notice"), getLabelString("label_portfolios_tip"), false);
                    }
                    dialog.show();
                } else if (v.getId() == R.id.txtPositionPriceChange) {
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiFragment.this);
                    dialog.setPositionSettingType(null);
                    dialog.setTipsContent(getLabelString("label_position_change_tips"), getLabelString("label_position_change_notice"));
                    dialog.show();
                } else if (v.getId() == R.id.txtPositionSwitchStatus) {
                    PortfoliosSelectCalculatorDialog dialog = new PortfoliosSelectCalculatorDialog(mContext);
                    dialog.setDismissListener(PortfoliosiFragment.this);
                    dialog.setPositionSettingType(DialogType.POSITION_CHANGE_SWITCH_DIALOG);
                    boolean isEnable = (Boolean) v.getTag();
                    dialog.setSwitchStatusData(getLabelString("label_position_change_tips"),
                            getLabelString("label_position_change_notice"), isEnable);
                    dialog.show();
                }
            }
        }
    };

    /**
     * Must be called after setText, since it stores the view's current text as the real value. It
     * then repaints every cached view, so a newly set amount is masked at once when masking is on.
     */
    private void cacheViewText(ttlTextView view) {
        viewTexts.put(view.getId(), view.getText().toString());
        refreshPrivacyMask();
    }
    /**
     * Does nothing unless the privacy feature was enabled at construction. Otherwise it shows the
     * closed or open eye and rewrites each cached view with either the masking string or its
     * stored real text. IDs whose view is not found are skipped.
     */
    private void refreshPrivacyMask() {
        if (!assetPrivacyEnabled) {
            return;
        }
        if (eyeStateIcon != null) {
            eyeStateIcon.setImageDrawable(
                    mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable()
                            ? SkinEngineManager.getInstance().getDrawable("me_eye_close")
                            : SkinEngineManager.getInstance().getDrawable("me_eye_open"));
        }

        String cachedValue;
        cachedValue = mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeStr();
        Set<Map.Entry<Integer, String>> entries = viewTexts.entrySet();
        Iterator<Map.Entry<Integer, String>> iterator = entries.iterator();
        Map.Entry<Integer, String> element;
        ttlTextView item;
        while (iterator.hasNext()) {
            element = iterator.next();
            item = (ttlTextView) findViewById(element.getKey());
            if (item == null) {
                continue;
            }
            // The stored text is restored whenever masking is off, which also undoes a previous
            // mask without refetching data.
            item.setText(mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable() ? cachedValue : "" + element.getValue());
        }
    }

    /**
     * Re-applies labels on resume and on a language change. It also rebuilds the position labels
     * and redraws the balance adapter so labels drawn inside its items follow the new language.
     */
    private void refreshLanguage() {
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

        if (marketSelect != null) {
            marketSelect.setText(getLabelString(marketFling.getFlingLabelID()));
        }

        setPositionLabels();

        if (accBalanceAdapter != null) {
            accBalanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when total-asset calculation is enabled and the login for the current account
     * category reports a Cash trading account; null settings or a null account type give false.
     */
    private boolean isCashAccount() {
        if (mvPortfoliosInfo != null && mvPortfoliosInfo.checkCalculateTotalAssetEnable()) {
            TradingAccountType tradingAccType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
            if (tradingAccType != null && TradingAccountType.Cash == tradingAccType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds every non-null value. An empty map gives BigDecimal.ZERO, and, for example, values 100,
     * null and 50 give 150.
     */
    private BigDecimal sumMarketValues(Map map) {
        BigDecimal sum = BigDecimal.ZERO;
        Collection values = map.values();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            BigDecimal value = (BigDecimal) iterator.next();
            if (value != null) {
                sum = sum.add(value);
            }
        }
        return sum;
    }

    /**
     * Paints backgrounds, colors and icons, wires the right-icon taps, and reads the portfolio
     * settings that decide which rows are visible and whether net-asset mode is on.
     */
    private void applyTheme() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        // GradientDrawable takes eight radii, an x and y pair for each of the four corners, so all
        // corners get the same 10dp rounding.
        drawable.setCornerRadii(new float[]{Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10)});
        positionInfoLayout.setBackground(drawable);

        tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        rootLayout = (ttlLinearLayout) getRootView();

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        totalAssetLabel.setTextColorRscID("sys_value_text_font_color");
        totalAssetValue.setTextColorRscID("sys_value_text_font_color");
        equalCcy.setTextColorRscID("sys_font_sub_color");
        rateNote.setDrawableRscID("trading_icon_check");

        marketValueLabel.setTextColorRscID("sys_label_text_font_color");
        marketValue.setTextColorRscID("sys_value_text_font_color");
        buyingPowerLabel.setTextColorRscID("sys_label_text_font_color");
        buyingPower.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtTodayPLLabel)).setTextColorRscID("sys_label_text_font_color");
        unrealizedPLLabel.setTextColorRscID("sys_label_text_font_color");

        ((ttlTextView) findViewById(R.id.txtRiskLevelLabel)).setTextColorRscID("sys_label_text_font_color");
        riskLevel.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtLoanOutStartingLabel)).setTextColorRscID("sys_label_text_font_color");
        loanOutStarting.setTextColorRscID("sys_value_text_font_color");
        foldMore.setTextColorRscID("sys_font_color");

        marketSelect.setTextColorRscID("sys_value_text_font_color");
        marketSelect.setBackgroundRscID("dropdown_bg_drawable_selector");

        smartSaveLabel.setTextColorRscID("sys_font_color");
        Drawable smartSaveCompoundDrawable = SkinEngineManager.getInstance().
                getDrawable("icon_smart_save");
        smartSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(smartSaveCompoundDrawable, null, null, null);
        smartSaveDesc.setTextColorRscID("sys_font_sub_color");
        Drawable smartSaveDescCompoundDrawable = SkinEngineManager.getInstance().
                getDrawable("icon_more");
        smartSaveDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, smartSaveDescCompoundDrawable, null);

        positionInfoLayout.onThemeChanged();
        positionInfoLayout.changeLanguage();

        divider.setBackgroundColorRscID("sys_bg_color");
        divider.onThemeChanged();


        secondDivider = (ttlTextView) findViewById(R.id.divider2);
        secondDivider.setBackgroundColorRscID("sys_separate_bg_color");
        secondDivider.onThemeChanged();

        autoCalculateLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView autoCalculatePriceLabel = (ttlTextView) findViewById(R.id.txtAutoCalculatePrice);
        autoCalculatePriceLabel.setTextColorRscID("sys_font_color");
        Drawable cliDrawable = SkinEngineManager.getInstance().
                getDrawable("trading_icon_check");
        autoCalculatePriceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, cliDrawable, null);
        ViewUtil.setTouchIconClick(autoCalculatePriceLabel, touchIconCallback);
        autoCalculateSwitch.setTextColorRscID("sys_font_sub_color");
        Drawable drawableRight = SkinEngineManager.getInstance().
                getDrawable("switch_off");
        autoCalculateSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        // The custom-cost switch starts drawn as off with tag true, meaning a tap offers to turn
        // it on; setManualCostStatus redraws it once the real status arrives.
        autoCalculateSwitch.setTag(true);
        ViewUtil.setTouchIconClick(autoCalculateSwitch, touchIconCallback);
        autoCalculateLayout.changeLanguage();
        autoCalculateLayout.onThemeChanged();

        positionChangeLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView positionChangeLabel = (ttlTextView) findViewById(R.id.txtPositionPriceChange);
        positionChangeLabel.setTextColorRscID("sys_font_color");
        positionChangeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("trading_icon_check"), null);
        ViewUtil.setTouchIconClick(positionChangeLabel, touchIconCallback);
        positionSwitch.setTextColorRscID("sys_font_sub_color");
        // Draws the position-change switch as off until setPortfoliosPush reports the stored
        // status.
        setPositionSwitch(false);
        ViewUtil.setTouchIconClick(positionSwitch, touchIconCallback);
        positionChangeLayout.changeLanguage();
        positionChangeLayout.onThemeChanged();

        if (mvBoldFontEnable) {
            setTextBold(totalAssetLabel);
            setTextBold(totalAssetValue);
            setTextBold(buyingPower);
            setTextBold(marketValue);
            setTextBold(todayPL);
            setTextBold(unrealizedPL);
            setTextBold(unrealizedPLPercent);
        }

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // The fold label and the balance layout both follow the open-by-default setting, so the
        // label always offers the opposite of the layout's current state.
        foldMore.setLabelID(mvPortfoliosInfo.checkOpenDefault() ? "label_chartFold" : "label_more");
        foldMore.changeLanguage();

        accBalanceLayout.setVisibility(mvPortfoliosInfo.checkOpenDefault() ? View.VISIBLE : View.GONE);

        updateLoanOutVisibility();
        // Stored before the labels and rows below are chosen, since both the total-asset label and
        // the row visibilities depend on it.
        netAssetEnabled = mvPortfoliosInfo.checkNetAssetEnable();
        boolean buyingPowerEnable = mvPortfoliosInfo.checkPortfoliosAccBuyingPowerDisplay();
        boolean twoCurrencyEnable = mvPortfoliosInfo.checkCurrencyConversionEnable();

        rateNote.setVisibility(twoCurrencyEnable ? View.VISIBLE : View.GONE);
        if (twoCurrencyEnable) {
            rateNote.setOnClickListener(this);
        }

        // In net-asset mode the top value is total assets; otherwise it is the held market value
        // that setMarketValueDisplay writes there.
        totalAssetLabel.setLabelID(netAssetEnabled ? "label_total_assets" : "label_refer_total_holdValue");
        totalAssetLabel.changeLanguage();
        if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
            Drawable drawableRight2 = SkinEngineManager.getInstance().getDrawable("icon_downarr");
            equalCcy.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight2, null);
            equalCcy.setOnClickListener(this);
        }

        // The buying-power row needs both flags, the market-value row either one. With net asset
        // on and buying power off, only the market-value row shows; with both off, neither row
        // shows.
        findViewById(R.id.layoutBuyingPower).setVisibility(netAssetEnabled && buyingPowerEnable ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutMarketValue).setVisibility(netAssetEnabled || buyingPowerEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> loginMessage) {
        super.loginNotifiable(loginMessage);

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).loginNotifiable(loginMessage);
                }
            }
        }
    }

    /**
     * Starts a full refresh and returns at once if one is already running. Which responses come
     * back depends on the settings: the portfolio enquiry, the push status, the bank balance and
     * the margin category are each sent only under their own conditions.
     */
    private void requestPortfolioData() {
        if (mvIsRequesting) {
            return;
        }

        mvIsRequesting = true;
        resetLoadStatusForNewRequest();

        // Cleared so that today P/L from a previous account cannot be shown if the new
        // account-balance response has none.
        todayProfitLoss = BigDecimal.ZERO;

        // With custom cost enabled the status is fetched first, and setManualCostStatus then sends
        // the portfolio enquiry itself, so positions arrive after the cost mode is known.
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            portfolioController.getManualCostStatus("Y", true);
        } else {
            portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }

        if (mvPortfoliosInfo.isPositionChangeSettingEnable()) {
            portfolioController.setPortfoliosPushStatus("");
        }

        portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);

        // For horizontal-balance modes "A" and "S" no bank balance is requested; their cards come
        // from the account-balance response in setAccountBalance instead.
        if (!"A".equals(mvPortfoliosInfo.getHorizontalBalance())
                && !"S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
        }

        portfolioController.getMarginCategory(mvPreferenceInstance.getMarketID().getCurrencyCode(), mvPreferenceInstance.getMarketID(), "");
    }

    @Override
    public void beforeSubmit() {
        this.startSwipeRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        String balance = mvPortfoliosInfo.getHorizontalBalance();

        accBalanceAdapter = new StandardAccountBalanceAdapter(mActivity, balance, mvMarginBalanceCheck);
        accBalanceAdapter.setHorMargin(stockHorList.getPaddingLeft(), stockHorList.getPaddingRight());
        stockHorList.setAdapter(accBalanceAdapter);

        // The market selector is shown only when bank balance per market is enabled; its text
        // comes from the current market's label ID.
        marketSelect.setVisibility(mvPortfoliosInfo.getBankBalanceMarketEnable() ? View.VISIBLE : View.GONE);
        marketSelect.setText(getLabelString(marketFling.getFlingLabelID()));

        percentItemAdapter = new PortfolioPercentItemAdapter(mContext);
        percentItemAdapter.setPerView(false);
        radioList.setAdapter(percentItemAdapter);


        // Hidden every time data is initialised, whatever the settings say.
        fastDepositLayout.setVisibility(View.GONE);
    }

    /**
     * Rewrites the currency line and the labels whose text depends on net-asset mode and on the
     * custom-cost status. It is called again after every status or balance change that affects
     * them.
     */
    private void setPositionLabels() {
        updateCurrencyLabel();
        if (marketValueLabel != null) {
            marketValueLabel.setText(getLabelString(netAssetEnabled ? "label_refer_total_holdValue" : "label_available_amount"));
        }
        if (buyingPowerLabel != null) {
            buyingPowerLabel.setText(getLabelString("label_available_amount"));
        }

        if (unrealizedPLLabel != null) {
            if ("N".equals(customCostStatus)) {
                unrealizedPLLabel.setText(getLabelString("label_unrealized_pl"));
            } else {
                unrealizedPLLabel.setText(getLabelString("label_refer_total_holdProfitLoss_custom_cost"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void setupTabs() {
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        argument.setArgumentType(mvCurrentAccCategory.getCode());
        argument.setArgumentType2("N");
        argument.setArgumentValue(mvCurrentClientID);
        argument.setArgumentValue2(mvCurrentTradingAcc);


        // Only this first fragment is kept as currentFragment and told who its parent is. Its list
        // drives every per-market sum.
        currentFragment = WinvestConfig.getInstance().createFragmentFunction("300016", argument);
        if (currentFragment != null) {
            fragments.add(currentFragment);
            if (currentFragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) currentFragment).setParentFragment(this);
            }
        }

        Fragment fragment = WinvestConfig.getInstance().createFragmentFunction("100009", argument);
        if (fragment != null) {
            fragments.add(fragment);
        }

        fragment = WinvestConfig.getInstance().createFragmentFunction("100006", argument);
        if (fragment != null) {
            fragments.add(fragment);
        }

        // If the config creates no fragment, the tab layout and pager are left without tabs or
        // adapter.
        if (!Utils.isNullOrEmpty(fragments)) {

            List<TabLayoutInfo> items = new ArrayList<TabLayoutInfo>();
            for (Fragment f : fragments) {
                TabLayoutInfo layoutInfo = new TabLayoutInfo();

                BaseFragment baseFragment = (BaseFragment) f;
                layoutInfo.setTitle(baseFragment.getTitleLabelID());
                layoutInfo.setTabName(baseFragment.getTitleLabelID());

                if (mvBoldFontEnable) {
                    layoutInfo.setTypefaceStyle("Medium");
                }

                items.add(layoutInfo);
            }
            tabLayout.setTabLayouts(items);

            tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
            tabLayout.setViewPager(tabViewPager);
            tabLayout.setUpTabView();
        }
    }

    private void updateLoanOutVisibility() {

        if (loanOutLayout != null) {
            loanOutLayout.setVisibility(View.GONE);
            if (mvPortfoliosInfo.checkLoanOutstandingEnable()) {
                if (mvMarginBalanceCheck
                        && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID)
                        && "Y".equalsIgnoreCase(mvEnableMargin))) {
                    loanOutLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updatePieChart(Map map) {

        if (portfolioPieChart == null) {
            return;
        }

        if (Utils.isNullOrEmpty(map)) {
            portfolioPieChart.setData(null);
            percentItemAdapter.notifyDataSetChanged(new ArrayList());
            return;
        }

        // For example, HKEX 300, USEX 100 and SZMK -50 give a base of 400; the negative value is
        // left out of the base.
        BigDecimal marketValueNoLoss = new BigDecimal(0);

        Collection values = map.values();
        Iterator iterator = values.iterator();

        BigDecimal value;
        while (iterator.hasNext()) {
            value = (BigDecimal) iterator.next();
            if (value != null && value.compareTo(BigDecimal.ZERO) >= 0) {
                marketValueNoLoss = marketValueNoLoss.add(value);
            }
        }

        List dataList = new ArrayList();

        Set entrySet = map.entrySet();
        Iterator iterator2 = entrySet.iterator();

        MarketID marketID;
        Map.Entry entry;

        // Every non-null entry still gets a bean, so a negative market keeps a zero-percent slice
        // and a legend row. Keys are read as market names, so callers must key the map by market
        // code strings.
        while (iterator2.hasNext()) {
            entry = (Map.Entry) iterator2.next();
            value = (BigDecimal) entry.getValue();
            if (value == null) {
                continue;
            }
            marketID = MarketID.getMarketIDbyName((String) entry.getKey());

            BigDecimal percentValue = BigDecimal.ZERO;
            // With the numbers above, HKEX gives 300/400 = 0.75 and then 75, USEX gives 25, and
            // SZMK gives 0. A zero base gives 0 for every entry and so avoids a division by zero.
            if (marketValueNoLoss.compareTo(BigDecimal.ZERO) != 0 && value.compareTo(BigDecimal.ZERO) >= 0) {
                percentValue = value.divide(marketValueNoLoss, mvAppInstance.getDefaultDivideScale(), this.roundingMode)
                        .multiply(new BigDecimal(100));
            }

            PieChartBean bean = new PieChartBean(percentValue.floatValue(),
                    MarketIDExchange.getColorBy(marketID),
                    MarketIDExchange.getMarketExchangeBy(marketID));

            bean.setExtraSortField(marketID.getCode());

            dataList.add(bean);
        }

        // The chart receives the beans in ascending percentage order: in the example, SZMK, then
        // USEX, then HKEX.
        Collections.sort(dataList, new Comparator<PieChartBean>() {
            public int compare(PieChartBean o1, PieChartBean o2) {
                return Float.valueOf(o1.getPercent()).compareTo(Float.valueOf(o2.getPercent()));
            }
        });

        portfolioPieChart.setData(dataList);

        // List order by market: HKEX, SZMK, MAMK, USEX unless the PortfoliosMarketSort company property sets another
        Collections.sort(dataList, new Comparator<PieChartBean>() {
            public int compare(PieChartBean o1, PieChartBean o2) {
                // Walks the order list and returns at the first market that matches either bean:
                // -1 if it is o1's market, else 1. With the default order, USEX against HKEX meets
                // HKEX first in o2, so USEX sorts after. Markets in neither list compare as 0 and
                // keep their relative order.
                String marketIDSortOrder = MarketID.HKEX.getCode() + "," + MarketID.SZMK.getCode()
                        + "," + MarketID.MAMK.getCode() + "," + MarketID.USEX.getCode();
                String[] marketIDList = marketIDSortOrder.split(",");
                if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty(
                        "PortfoliosMarketSort"))) {
                    marketIDList = ((String) WinvestConfig.getInstance().getCompanyProperty(
                            "PortfoliosMarketSort")).split(",");
                }

                for (String orderMarketID : marketIDList) {
                    String marketCodePrior = "";
                    String marketCodeAfter = "";
                    if (o1 != null) {
                        marketCodePrior = Utils.trim(o1.getExtraSortField());
                    }
                    if (o2 != null) {
                        marketCodeAfter = Utils.trim(o2.getExtraSortField());
                    }

                    if (orderMarketID.equals(marketCodePrior) || orderMarketID.equals(marketCodeAfter)) {
                        return orderMarketID.equals(marketCodePrior) ? -1 : 1;
                    }
                }

                return 0;
            }
        });

        percentItemAdapter.notifyDataSetChanged(dataList);
    }
    
    private void setMarketValueDisplay(BigDecimal displayAmount) {
        // Without net-asset mode the amount goes into the total-asset row, matching its
        // held-market-value label. With it, the amount goes into the market-value row.
        if (!netAssetEnabled) {
            setTotalAssetText(displayAmount, true);
            return;
        }

        if (marketValue != null) {
            marketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(displayAmount, mvAmountFormat, roundingMode));
            cacheViewText(marketValue);
        }

    }

    /**
     * Sets the text, the switch drawable and a tag holding the opposite state, which the tap
     * handler reads to build the toggle dialog.
     */
    private void setPositionSwitch(boolean enable) {
        if (positionSwitch == null) {
            return;
        }
        positionSwitch.setLabelID(enable ? "label_turn_on" : "label_deactivated");
        Drawable drawableRight = SkinEngineManager.getInstance().getDrawable(enable ? "switch_on" : "switch_off");
        positionSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        positionSwitch.setTag(!enable);
        positionSwitch.changeLanguage();
    }

    public boolean getOpenCustomCost() {
        // True whenever custom cost is disabled; otherwise true only while the status is "N".
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            return "N".equals(customCostStatus);
        }
        return true;
    }

    private void updateTotalAsset(BigDecimal marketValueSum) {
        // Writes the recalculated total only in net-asset mode and only when the recalculation
        // gives a value; otherwise the row keeps its last text.
        BigDecimal totalAsset = recalculateTotalAsset(marketValueSum);
        if (netAssetEnabled && totalAsset != null) {
            setTotalAssetText(totalAsset, true);
        }
    }

    private void updateTodayProfitLoss(BigDecimal todayProfitLoss, BigDecimal updateTodayProfitLoss) {
        // A null or zero first amount is replaced by the second. For example, tab sums of 0 with
        // an account figure of 120 show 120, while a sum of -35 shows -35. The amount shown is
        // stored in profitLoss and in the view's tag for later recoloring.
        if (todayProfitLoss == null || todayProfitLoss.compareTo(BigDecimal.ZERO) == 0) {
            todayProfitLoss = updateTodayProfitLoss;
        }
        profitLoss = todayProfitLoss;
        if (this.todayPL == null) {
            return;
        }
        int color = mvPreferenceInstance.getProfitLossColor(todayProfitLoss);
        this.todayPL.setTextColor(color);
        todayPL.setText(FormatManager.PriceQtyFormatter.formatDecimal(todayProfitLoss, mvAmountFormat, roundingMode, percentPlus));
        todayPL.setTag(todayProfitLoss);
        cacheViewText(todayPL);
    }

    private void updateUnrealizedPL(BigDecimal unrealizedPL, BigDecimal unrealizedPLPercent) {
        // When both views are missing it only repaints the privacy mask. Otherwise both views get
        // their text and the same color.
        if (this.unrealizedPL == null && this.unrealizedPLPercent == null) {
            refreshPrivacyMask();
            return;
        }
        boolean isPLPercentEnable = mvPortfoliosInfo.isPositionPLPercentEnable();
        // In percentage mode the color follows the percentage, otherwise the amount; the same
        // value goes into both tags, so theme changes recolor from it.
        BigDecimal colorValue = isPLPercentEnable ? unrealizedPLPercent : unrealizedPL;
        int color = WinvestPreferenceManager.getInstance().getProfitLossColor(colorValue);

        String displayPL = FormatManager.PriceQtyFormatter.formatDecimal(unrealizedPL, mvAmountFormat, roundingMode, percentPlus);
        // In percentage mode the percentage is shown in brackets beside the amount. Otherwise the
        // percentage view is emptied, and that empty text is cached as well, so unmasking shows it
        // as empty.
        if (isPLPercentEnable) {
            String displayPLPercent = String.format("(%s)",
                    FormatManager.PriceQtyFormatter.formatPercentage(unrealizedPLPercent, this.precision, percentPlus));
            this.unrealizedPL.setText(displayPL);
            cacheViewText(this.unrealizedPL);
            this.unrealizedPLPercent.setText(displayPLPercent);
            cacheViewText(this.unrealizedPLPercent);
        } else {
            this.unrealizedPL.setText(displayPL);
            cacheViewText(this.unrealizedPL);
            this.unrealizedPLPercent.setText("");
            cacheViewText(this.unrealizedPLPercent);
        }

        this.unrealizedPL.setTextColor(color);
        this.unrealizedPL.setTag(colorValue);
        this.unrealizedPLPercent.setTextColor(color);
        this.unrealizedPLPercent.setTag(colorValue);
    }

    private void showAccountBalanceDialog(int position) {
        // Mode "M" opens the bank-balance dialog only when a bank balance exists, passing the
        // client cash list. Every other mode opens the standard dialog, and for "A" and "S" that
        // dialog gets the account balance. In mode "B" the investor type is read again and the
        // same margin test as the loan row picks the data: margin accounts get both balances,
        // others only the bank balance.
        String horizontalBalance = mvPortfoliosInfo.getHorizontalBalance();
        if ("M".equals(horizontalBalance)) {
            if (mvBankBalance != null) {
                AccountBalanceDialog balanceDialog = new AccountBalanceDialog(mActivity);
                mvBankBalance.setClientCashList(clientCashList);
                balanceDialog.setAccountBalance(mvBankBalance);
                balanceDialog.setScrollToPosition(position);
                balanceDialog.show();
            }
        } else {
            StandardAccBalanceDialog dialog = new StandardAccBalanceDialog(mActivity, horizontalBalance, mvCurrentClientID,
                    mvCurrentTradingAcc, mvMarginBalanceCheck);
            if ("A".equals(horizontalBalance) || "S".equals(horizontalBalance)) {
                dialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
            } else if ("B".equals(horizontalBalance)) {
                mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
                dialog.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
                boolean isEnable = mvPortfoliosInfo != null ? mvPortfoliosInfo.checkDebitInterestEnable() : false;

                dialog.setDebitInterestEnable(isEnable);
                dialog.setClientCashList(clientCashList);
                if (mvMarginBalanceCheck && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID)
                        && "Y".equalsIgnoreCase(mvEnableMargin))) {
                    dialog.setBankAccountBalance(mvBankBalance);
                    dialog.setAccountBalance(marketFling.getMarketID(), mvAccountBalance);
                } else {
                    dialog.setAccountBalance(marketFling.getMarketID(), mvBankBalance, false);
                }
            }
            dialog.setScrollToPosition(position);
            dialog.show();
        }
    }

    private void updateCurrencyLabel() {
        // With a selected currency asset the "equals" line names its currency. Without one, the
        // line is emptied and the total asset shows "-", which is cached so masking restores it.
        if (selectedCurrencyAsset != null) {
            this.selectedCurrencyId = selectedCurrencyAsset.getCurrencyID();
            if (equalCcy != null) {
                equalCcy.setText(String.format(getLabelString("label_equal_ccy"),
                        MarketIDExchange.getCurrencyBy(this.selectedCurrencyId)));
            }

        } else {
            if (equalCcy != null) {
                equalCcy.setText("");
            }
            if (totalAssetValue != null) {
                totalAssetValue.setText("-");
                cacheViewText(totalAssetValue);
            }
        }
    }

    private void registerMarketValueReceiver() {
        // Recomputes the per-market sums whenever this action is broadcast. It ignores broadcasts
        // while the fragment is not attached, so no detached views are written.
        marketValueReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isAdded()) {
                    return;
                }

                if ("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION".equals(intent.getAction())) {
                    updateMarketValueSum();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");

        // From API level 34 the registration passes an explicit export flag; earlier levels use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mContext.registerReceiver(marketValueReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(marketValueReceiver, filter);
        }
    }

    private void unregisterMarketValueReceiver() {
        // Only a receiver created by registerMarketValueReceiver is removed.
        if (marketValueReceiver != null) {
            mContext.unregisterReceiver(marketValueReceiver);
        }
    }

    @Override
    public void setManualCostStatus(String reqCostStatus, String status) {
        if (!"N/A".equals(status)) {
            customCostStatus = status;
        }

        if (reqCostStatus.equals("N") && !"N/A".equals(status)) {
            AlertSuccessDialog dialog = new AlertSuccessDialog(getActivity());

            dialog.setStateTxt(LanguageManager.getInstance().getLabel("label_success_modify"));
            dialog.show();
        }

        // The switch text, drawable and tag are rebuilt from the stored status; the tag holds the
        // opposite state so the next tap offers the reverse change.
        autoCalculateSwitch.setText(getLabelString("Y".equals(customCostStatus) ? "label_turn_on" : "label_deactivated"));
        Drawable enableRightDrawable = SkinEngineManager.getInstance().getDrawable("Y".
                equals(customCostStatus) ? "switch_on" : "switch_off");
        autoCalculateSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, enableRightDrawable, null);
        autoCalculateSwitch.setTag(!"Y".equals(customCostStatus));

        setPositionLabels();

        // Forwarded only to attached tab fragments so their cost columns follow the same status.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).setManualCostStatus(reqCostStatus, status);
                }
            }
        }

        // The portfolio enquiry always follows a cost-status reply. This is how
        // requestPortfolioData's custom-cost path gets its positions.
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp resp) {
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp resp) {
        super.setPortfolioInstrument(resp);

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment) {
                    AbsPortfoliosTabFragment f = (AbsPortfoliosTabFragment) fragment;
                    if (!f.isRootViewInit()) {
                        continue;
                    }
                    f.setPortfolioInstrument(resp);
                }
            }
        }

        updateMarketValueSum();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        super.afterSubmit(model);

        finishSwipeRefresh();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).afterSubmit(model);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
        refreshLanguage();
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
    }

    @Override
    public void onAccountCategoryChanged(AccountCategory accountCategory) {
        // Stored so later login and server-channel lookups use the new category.
        super.onAccountCategoryChanged(accountCategory);
        mvCurrentAccCategory = accountCategory;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object o) {
        super.onAfterDismiss(type, o);
        if (DialogType.MARKET_SELECTOR_DIALOG == type) {
            MarketFling fling = (MarketFling) o;
            if (fling != null && marketFling.getMarketID() != fling.getMarketID()) {
                marketFling = fling;
                marketSelect.setText(getLabelString(fling.getFlingLabelID()));
                portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
            }
        } else if (DialogType.PORTFOLIOS_SWITCH_CUSTOM_COST == type) {
            if (o instanceof Bundle) {
                // A Bundle without the key counts as a request to switch the feature off.
                boolean enable = ((Bundle) o).getBoolean("switch_enable", false);
                customCostStatus = enable ? "Y" : "N";
                portfolioController.getManualCostStatus("N", enable);
            }
        } else if (DialogType.POSITION_CHANGE_SWITCH_DIALOG == type) {
            if (o instanceof Bundle) {
                boolean enable = ((Bundle) o).getBoolean("switch_enable", false);
                portfolioController.setPortfoliosPushStatus(enable ? "Y" : "N");
            }
        } else if (DialogType.CURRENCYPOPUP == type && o instanceof TotalAssetByCcyListResp) {
            selectedCurrencyAsset = (TotalAssetByCcyListResp) o;
            updateCurrencyLabel();
        }
    }

    @Override
    public void onDestroy() {
        unregisterMarketValueReceiver();

        super.onDestroy();
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        if (!Utils.isNullOrEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefreshSettings(type);
                }
            }
        }

        if (MessageType.CHANGE_LANGUAGE == type && isAdded()) {

            refreshLanguage();

            if (portfolioPieChart != null) {
                // Redrawn so the market names in the legend follow the new language.
                updatePieChart(marketValueByMarket);
            }
        } else if (MessageType.CHANGE_THEME == type) {
            if (rootLayout != null) {
                rootLayout.onThemeChanged();
            }

            if (positionInfoLayout != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));

                drawable.setCornerRadii(new float[]{Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10)});
                positionInfoLayout.setBackground(drawable);
                positionInfoLayout.onThemeChanged();
            }

            if (divider != null) {
                divider.onThemeChanged();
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

            if (tabHeaderLayout != null) {
                tabHeaderLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            }

            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage();
            }

            if (secondDivider != null) {
                secondDivider.onThemeChanged();
            }

            // The tags hold the values that set the colors, so the rows are recolored without
            // recomputing.
            if (unrealizedPL != null && unrealizedPL.getTag() != null && unrealizedPL.getTag() instanceof BigDecimal) {
                unrealizedPL.setTextColor(mvPreferenceInstance.getProfitLossColor((BigDecimal) unrealizedPL.getTag()));
            }
            if (unrealizedPLPercent != null && unrealizedPLPercent.getTag() != null && unrealizedPLPercent.getTag() instanceof BigDecimal) {
                unrealizedPLPercent.setTextColor(mvPreferenceInstance.getProfitLossColor((BigDecimal) unrealizedPLPercent.getTag()));
            }
            if (todayPL != null && todayPL.getTag() != null && todayPL.getTag() instanceof BigDecimal) {
                todayPL.setTextColor(mvPreferenceInstance.getProfitLossColor((BigDecimal) todayPL.getTag()));
            }

            if (smartSaveLabel != null) {
                Drawable smartSaveCompoundDrawable = SkinEngineManager.getInstance().
                        getDrawable("icon_smart_save");
                smartSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(smartSaveCompoundDrawable, null, null, null);
            }
            if (smartSaveDesc != null) {
                Drawable smartSaveDescCompoundDrawable = SkinEngineManager.getInstance().
                        getDrawable("icon_more");
                smartSaveDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, smartSaveDescCompoundDrawable, null);
            }
        } else if (MessageType.TOPIC_SWITCH_ACCOUNT == type) {
            // When attached, data is re-requested only if the client ID or trading account
            // actually changed. When not attached, the new IDs are only stored, and the next load
            // uses them.
            mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            if (isAdded()) {
                String clientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                String tradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                if (!clientID.equals(mvCurrentClientID) || !tradingAcc.equals(mvCurrentTradingAcc)) {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                    requestPortfolioData();
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        } else if (MessageType.ASSET_PRIVACY_SECURITY_CHANGED == type) {
            refreshPrivacyMask();
        } else if (MessageType.CHANGE_RISE_FALL_COLOR == type) {
            // Rebuilds the P/L row from the stored sums so its colors follow the new rise and fall
            // scheme. The percentage is the stored unrealized sum over totalCapital times 100, or
            // null when totalCapital is null or zero.
            BigDecimal plPercent = totalCapital != null && totalCapital.compareTo(BigDecimal.ZERO) != 0
                    ? totalMarketValue.divide(totalCapital, getPLScale(), roundingMode).multiply(new BigDecimal(100)) : null;
            updateUnrealizedPL(mvPortfoliosInfo.isCustomCostEnable() && !"N".equals(customCostStatus) ? totalCost : totalMarketValue,
                    plPercent);
        }
        super.onRefreshSettings(type);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.pcvPortfolios) {
            ActivityLaunchArgument arguments = new ActivityLaunchArgument();
            arguments.setArgumentType(mvCurrentAccCategory.getCode());
            arguments.setArgumentValue(mvCurrentClientID);
            arguments.setArgumentValue2(mvCurrentTradingAcc);
            startActivity("300005", arguments);
        } else if (v.getId() == R.id.txtMarketSelect) {
            // The market popup is created once, a quarter of the screen wide, and is reloaded with
            // the markets supported for the current category on each tap.
            if (marketSelectPopup == null) {
                marketSelectPopup = new MarketSelectPopup(mContext);
                marketSelectPopup.setDismissListener(this);
                marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            marketSelectPopup.initData(WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory));
            marketSelectPopup.setCurrentMarket(marketFling);
            marketSelectPopup.showAsDropDown(marketSelect, Utils.dip2px(mContext, 15), 0, Gravity.END);
        } else if (v.getId() == R.id.txtEqualCcy) {
            // With no currency list from the last account balance the tap does nothing. Otherwise
            // each currency is listed, the current selection is highlighted, and the pick comes
            // back through onAfterDismiss.
            if (Utils.isNullOrEmpty(totalAssetByCcyList)) {
                return;
            }
            AbsTypeSelectedPopup selectedPopup = new AbsTypeSelectedPopup(mContext) {
                @Override
                public void onBindItemData(ttlTextView itemView, Object itemData, Object saveData) {
                    TotalAssetByCcyListResp item = (TotalAssetByCcyListResp) itemData;
                    TotalAssetByCcyListResp selected = (TotalAssetByCcyListResp) saveData;
                    itemView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(selected.equals(item)
                            ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                    itemView.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()));
                }
            };
            selectedPopup.setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            selectedPopup.setDialogType(DialogType.CURRENCYPOPUP);
            selectedPopup.setDismissListener(this);
            selectedPopup.setItems(totalAssetByCcyList, selectedCurrencyAsset);
            int x = Utils.dip2px(mContext, 50);
            // Dropped under the label, shifted right by the label's measured width minus 50dp.
            selectedPopup.showAsDropDown(totalAssetLabel, totalAssetLabel.getMeasuredWidth() - x, 0, 8388615);
        } else if (v.getId() == R.id.imgRateNote) {

            List<String> currencyList = null;
            if (accBalanceAdapter != null) {
                currencyList = accBalanceAdapter.getCurrencyList();
            }
            // Builds one "from->to" pair per non-null currency on the balance cards, always
            // converting to the USEX market's currency. For example, a list of HKD and null gives
            // one pair starting with "HKD->".
            List<String> currencyExchangeRate = new ArrayList<String>();
            if (!Utils.isNullOrEmpty(currencyList)) {
                MarketID usdAccMarketID = MarketID.USEX;
                for (String itemCurrencyID : currencyList) {
                    if (itemCurrencyID == null) {
                        continue;
                    }

                    currencyExchangeRate.add(String.format("%s->%s", itemCurrencyID, usdAccMarketID.getCurrencyCode()));
                }
            }

            CurrencyConversionDialog dialog = new CurrencyConversionDialog(mActivity);
            dialog.setCurrencyExchangeRate(currencyExchangeRate);
            dialog.show();
        } else if (v.getId() == R.id.txtFoldMore) {
            // Toggles the balance cards and switches the label to the opposite action.
            boolean expend = accBalanceLayout.getVisibility() == View.VISIBLE;
            accBalanceLayout.setVisibility(expend ? View.GONE : View.VISIBLE);
            foldMore.setLabelID(expend ? "label_more" : "label_chartFold");
            foldMore.changeLanguage();
        } else if (v.getId() == R.id.ivEyeState) {
            // Flips the app-wide mask flag, repaints this screen, and tells other settings
            // subscribers about the change.
            mvAppInstance.setSupportUserAssetPrivacySecurityDesensitizeEnable(
                    !mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable());

            refreshPrivacyMask();

            RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
        }
    }

    @Override
    public void requestDataDiffAcc() {
        requestPortfolioData();
    }

    @Override
    public void sendRequest(boolean reque) {
        if (reque) {
            requestPortfolioData();
        } else {
            if (mvPortfoliosInfo.isCustomCostEnable()) {
                portfolioController.getManualCostStatus("Y", true);
            } else {
                portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
            }
        }
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp model) {
        super.setBankBalance(model);

        updateBankMarketValue();


        if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())
                || "M".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            if (accBalanceAdapter != null) {
                accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
            }
            if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                // In mode "B", margin accounts passing the test leave the cards alone, because
                // setAccountBalance fills them from the account balance. Other accounts get the
                // bank balance list.
                if (mvMarginBalanceCheck && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin))) {
                } else {
                    List<AccountBalanceLoopResp> accountBalanceLoopList = model.getAccountBalanceLoopList();
                    foldMore.setVisibility(Utils.isNullOrEmpty(accountBalanceLoopList) ? View.GONE : View.VISIBLE);
                    accBalanceAdapter.updateData(model.getAccountBalanceLoopList());
                }
            } else {
                List<AccountBalanceLoopResp> accountBalanceLoopList = model.getAccountBalanceLoopList();
                foldMore.setVisibility(Utils.isNullOrEmpty(accountBalanceLoopList) ? View.GONE : View.VISIBLE);
                accBalanceAdapter.updateData(model.getAccountBalanceLoopList());
            }
        }
    }

    private void updateBankMarketValue() {

        if (!netAssetEnabled || !isCashAccount()) return;
        if (mvBankBalance != null) {
            List<AccountBalanceLoopResp> balances = mvBankBalance.getAccountBalanceLoopList();
            if (!Utils.isNullOrEmpty(balances)) {
                for (AccountBalanceLoopResp balance : balances) {
                    if (balance == null) continue;

                    BigDecimal marketValue = BigDecimal.ZERO;
                    BigDecimal currentBalance = balance.getCurrentBalance();
                    BigDecimal evaluationRate = balance.getEvaluationRate();
                    if (currentBalance != null && evaluationRate != null) {
                        marketValue = currentBalance.multiply(evaluationRate);
                    }
                }
            }
        }

        // Prefers the per-market sums from positions, and falls back to the market value from the
        // last account balance while no sums exist.
        BigDecimal marketValue = bankMarketValue;
        if (!Utils.isNullOrEmpty(marketValueByMarket)) {
            marketValue = sumMarketValues(marketValueByMarket);
        }
        updateTotalAsset(marketValue);
    }


    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp model) {
        super.setAccountBalance(model);
        mvEnableMargin = mvAccountBalance != null ? mvAccountBalance.getEnableMargin() : "";
        mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
        updateLoanOutVisibility();

        if (accBalanceAdapter != null) {
            accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
        }

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).setAccountBalance(model);
                }
            }
        }

        if (model != null) {
            accountCurrencyId = model.getCurrencyId();
            if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
                totalAssetByCcyList = model.getTotalAssetByCcyList();

                if (!Utils.isNullOrEmpty(totalAssetByCcyList)) {
                    // Currencies are ordered by MarketIDExchange.sortByCurrency, and null entries
                    // are compared as an empty ID.
                    Collections.sort(totalAssetByCcyList, new Comparator<TotalAssetByCcyListResp>() {
                        @Override
                        public int compare(TotalAssetByCcyListResp o1, TotalAssetByCcyListResp o2) {
                            return MarketIDExchange.sortByCurrency(
                                    Utils.isNullOrEmpty(o1) ? "" : o1.getCurrencyID(),
                                    Utils.isNullOrEmpty(o2) ? "" : o2.getCurrencyID());
                        }
                    });

                    // With no earlier choice, the first currency after sorting is taken. Otherwise
                    // the entry with the same ID is kept; if none matches, the previous selection
                    // object stays.
                    if (Utils.isNullOrEmpty(selectedCurrencyId)) {
                        selectedCurrencyAsset = totalAssetByCcyList.get(0);
                    } else {
                        for (TotalAssetByCcyListResp it : totalAssetByCcyList) {
                            if (it != null && it.getCurrencyID().equals(selectedCurrencyId)) {
                                selectedCurrencyAsset = it;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without the currency list, one entry is built from the account currency and the
                // net asset for the current trading account type.
                TradingAccountType tradingAccType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
                selectedCurrencyAsset = new TotalAssetByCcyListResp();
                selectedCurrencyAsset.setCurrencyID(accountCurrencyId);
                selectedCurrencyAsset.setTotalAsset(Utils.trim(mvAccountBalance.getNetAsset(tradingAccType)));
            }
            setPositionLabels();

            bankMarketValue = mvAccountBalance.getMarketValue();
            clientCashList = mvAccountBalance.getClientCashList();

            BigDecimal buyingPowerValue = model.getBuyingPower();

            // Outside net-asset mode the market-value row shows buying power; buying power is also
            // written to its own row either way.
            if (!netAssetEnabled) {
                marketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPowerValue, false, roundingMode));
                cacheViewText(marketValue);
            }
            buyingPower.setText(FormatManager.PriceQtyFormatter.formatDecimal(buyingPowerValue, false, roundingMode));
            // The new figure is used only if the amount shown before is null or zero; otherwise
            // updateTodayProfitLoss keeps the earlier amount.
            todayProfitLoss = model.getTodayDelayedProfitAndLoss();
            updateTodayProfitLoss(profitLoss, todayProfitLoss);
            BigDecimal loanOutValue = model.getLoanOutStandingF();
            loanOutStarting.setText(FormatManager.PriceQtyFormatter.formatDecimal(loanOutValue, false, roundingMode));
            cacheViewText(loanOutStarting);

            // The text is the margin percentage with two decimals, a space, then the risk level
            // label. The span colors just the label part, from its first index through its length.
            String riskValue = String.format("%s %s",
                    FormatManager.PriceQtyFormatter.formatPercentage(model.getMarginPercentage(), 2),
                    mvLanguageManager.getLabel(RiskLevelType.getRiskLevelTypeBy(model.getRiskLevel()).getLabel()));
            SpannableString riskLevelSpan = new SpannableString(riskValue);

            riskLevelSpan.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")),
                    riskValue.indexOf(mvLanguageManager.getLabel(RiskLevelType.getRiskLevelTypeBy(model.getRiskLevel()).getLabel())),
                    riskValue.indexOf(mvLanguageManager.getLabel(RiskLevelType.getRiskLevelTypeBy(model.getRiskLevel()).getLabel())) +
                            mvLanguageManager.getLabel(RiskLevelType.getRiskLevelTypeBy(model.getRiskLevel()).getLabel()).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskLevel.setText(riskLevelSpan);
            cacheViewText(buyingPower);

            updateMarketValueBreakdown(model);

            // Modes "A" and "S" always fill the cards from this response; other modes do so only
            // for margin accounts passing the margin test.
            if ("A".equals(mvPortfoliosInfo.getHorizontalBalance())
                    || "S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                List<AccountBalanceLoopResp> list = model.getAccountBalanceLoopList();
                foldMore.setVisibility(Utils.isNullOrEmpty(list) ? View.GONE : View.VISIBLE);
                accBalanceAdapter.setAccountBalance(model);
            } else if (mvMarginBalanceCheck
                    && ("M".equalsIgnoreCase(mvInvestorTypeID) || "X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin))) {
                List<AccountBalanceLoopResp> list = model.getAccountBalanceLoopList();
                foldMore.setVisibility(Utils.isNullOrEmpty(list) ? View.GONE : View.VISIBLE);

                accBalanceAdapter.setAccountBalance(model);
            }
        }
    }

    private void updateMarketValueBreakdown(AccountBalanceEnquiryResp model) {
        // While no per-market sums exist, the account's market value is shown and the pie uses the
        // response's own breakdown by market. Once sums exist, they are used for both. Either way
        // the shown value also feeds the total asset.
        BigDecimal displayValue = BigDecimal.ZERO;
        if (Utils.isNullOrEmpty(marketValueByMarket)) {
            displayValue = mvAccountBalance.getMarketValue();
            setMarketValueDisplay(displayValue);

            Map marketValueByMarketFallback = new HashMap();
            List<MarketValueLoopResp> marketValueList = model.getMarketValueLoopList();

            if (!Utils.isNullOrEmpty(marketValueList)) {
                for (MarketValueLoopResp mv : marketValueList) {
                    if (mv == null) continue;

                    marketValueByMarketFallback.put(
                            mv.getMarketID(),
                            mv.getTotalMarketValueBigDecimal());
                }
            }
            updatePieChart(marketValueByMarketFallback);
        } else {
            displayValue = sumMarketValues(marketValueByMarket);
            setMarketValueDisplay(displayValue);
            updatePieChart(marketValueByMarket);
        }

        updateTotalAsset(displayValue);
    }

    private void setTotalAssetText(BigDecimal displayAmount, boolean updateTotalAsset) {
        // Formats with the amount format and the half-up rounding, then caches the text for
        // masking.
        if (this.totalAssetValue != null) {
            this.totalAssetValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(displayAmount, mvAmountFormat, roundingMode));
            cacheViewText(this.totalAssetValue);
        }
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp resp) {
        if (null == resp) {
            return;
        }
        setPositionSwitch(Utils.parseBoolean(resp.getStatus()));
    }

    @Override
    public void setMarginPercent(String data) {

    }

    private void updateMarketValueSum() {

        if (marketValueByMarket == null) {
            marketValueByMarket = new ConcurrentHashMap();
        }

        marketValueByMarket.clear();

        List portfoliosList = null;
        if (currentFragment != null && currentFragment instanceof AbsPortfoliosTabFragment) {

            AbsPortfoliosTabFragment f = (AbsPortfoliosTabFragment) currentFragment;
            portfoliosList = f.getPortfoliosList();

        }

        // Each market maps to a list of five values: item 0 goes into the per-market map and the
        // market-value total, 1 into the unrealized sum, 2 into today P/L, 3 into totalCapital and
        // 4 into totalCost.
        Map<MarketID, List<BigDecimal>> listInfo = getSumAdapterListInfo(portfoliosList);

        BigDecimal totalMarketValue = new BigDecimal("0");

        BigDecimal totalCapital = new BigDecimal("0");
        BigDecimal totalCost = new BigDecimal("0");

        BigDecimal totalTodayPL = new BigDecimal("0");
        BigDecimal totalUnrealizedPL = new BigDecimal("0");

        if (listInfo != null) {
            Set<Map.Entry<MarketID, List<BigDecimal>>> entrySet = listInfo.entrySet();
            Iterator<Map.Entry<MarketID, List<BigDecimal>>> iterator = entrySet.iterator();

            while (iterator.hasNext()) {
                Map.Entry<MarketID, List<BigDecimal>> entry = iterator.next();
                MarketID marketID = entry.getKey();
                List<BigDecimal> infoRsp = entry.getValue();

                BigDecimal marketSum = infoRsp.get(0);
                BigDecimal unrealizedPLValue = infoRsp.get(1);
                BigDecimal todayPL = infoRsp.get(2);
                BigDecimal costValue = infoRsp.get(3);
                BigDecimal capitalValue = infoRsp.get(4);

                marketValueByMarket.put(marketID.getCode(), marketSum);

                totalMarketValue = totalMarketValue.add(marketSum);
                totalUnrealizedPL = totalUnrealizedPL.add(unrealizedPLValue);
                totalTodayPL = totalTodayPL.add(todayPL);

                totalCapital = totalCapital.add(costValue);
                totalCost = totalCost.add(capitalValue);

            }

        }

        // The unrealized sum is stored in the totalMarketValue field, and that field is what the
        // percentage and the color refresh read.
        this.totalMarketValue = totalUnrealizedPL;
        this.totalCapital = totalCapital;
        this.totalCost = totalCost;

        // The market-value row, the pie chart and the total asset all use the per-market sum. With
        // no list, each total is zero.
        setMarketValueDisplay(totalMarketValue);
        updatePieChart(marketValueByMarket);

        updateTotalAsset(totalMarketValue);

        // With custom cost enabled and the status not "N", the summed item 4 is used; otherwise
        // the unrealized sum is.
        BigDecimal totalUnrealizedValue = (mvPortfoliosInfo.isCustomCostEnable() && !"N".equals(customCostStatus)) ? this.totalCost : this.totalMarketValue;

        BigDecimal unrealizedPLPercent = null;
        // The percentage is the chosen value over totalCapital times 100. For example, 50 over
        // 1000 gives 0.05, which becomes 5. A zero totalCapital leaves it null.
        if (totalUnrealizedValue != null && totalCapital != null && totalCapital.compareTo(BigDecimal.ZERO) != 0) {
            unrealizedPLPercent = totalUnrealizedValue.divide(totalCapital, getPLScale(), roundingMode).multiply(new BigDecimal(100));
        }

        updateUnrealizedPL(totalUnrealizedValue,
                unrealizedPLPercent);

        // Summed today P/L is zero with no positions, so the figure from the last account balance
        // is shown then.
        updateTodayProfitLoss(totalTodayPL, this.todayProfitLoss);
    }
}
