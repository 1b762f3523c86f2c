/*
 * Shows a trading account's portfolio header (total assets, market value, buying power, today's
 * and unrealized P/L, a per-market value list and a strip of balance rows) above a tab pager of
 * child fragments created from configuration. Requests go out through CustomerPortfolioController
 * in requestPortfolioData, and replies come back through setPortfolioInstrument, setAccountBalance
 * and setBankBalance, which first pass them to the tabs and then redraw the header. Per-market
 * totals live in marketValueByMarket, which is rebuilt from the stock-position tab's list when
 * instruments arrive or when the market-value-sum broadcast is received; while it is empty, the
 * balance response's own figures are used. Each figure written to the header is also cached by
 * view ID so the asset-privacy toggle can swap it for a mask string and back.
 */
package ttl.android.winvest.ui.portfolios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.utility.TradeToast;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioMarketRateModel;
import ttl.android.winvest.model.ui.portfolios.TotalAssetByCcyListResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.order.adapter.MarkHoldItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.AbsAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.SimpleStandardAccountBalanceAdapter;

/**
 * Added to RuntimeData as a fragment subscriber in doRegister and removed in doUnRegister, so
 * setting changes reach onRefreshSettings while registered.
 */
public class PortfoliosivFragment extends AbsPortfoliosFragment implements INotifiable {
    /**
     * Child fragments in the same order as the tab layouts built in setupTabs, so an index from
     * tabLayout.getCurrentIndex() also indexes this list. A fragment that configuration does not
     * create is left out of both lists together.
     */
    private List tabFragments = new ArrayList<>();
    /**
     * Kept apart from the list because refreshMarketValueSum reads its positions list to build the
     * per-market totals; stays null when configuration returns no fragment for it.
     */
    private BaseFragment stockPositionFragment = null;

    /**
     * Built on the first market-selector click and reused after that; the chosen market comes back
     * through onAfterDismiss.
     */
    private MarketSelectPopup marketSelectPopup = null;

    // 选中的账户币种
    private String selectedCurrencyId;
    // 选中的账户币种对应的账户总值
    private TotalAssetByCcyListResp selectedTotalAsset;
    // 按币种的总资产列表
    private List<TotalAssetByCcyListResp> totalAssetByCcyList;
    /**
     * Account base currency taken from the latest balance response. It prefixes market value,
     * buying power, unrealized P/L and each per-market row, and is null until the first balance
     * response arrives.
     */
    private String currencyId;
    // 总市值
    private BigDecimal marketValue;
    // 账户现金列表
    private List clientCashList;

    /**
     * Fed with the full balance response or with the bank balance loop list, depending on the
     * horizontal balance mode; see setAccountBalance and setBankBalance.
     */
    private AbsAccBalanceAdapter accBalanceAdapter;
    /**
     * Shows one row per market in marketRadioList, filled only through updateMarketRateList.
     */
    private MarkHoldItemAdapter markHoldAdapter;

    /**
     * Delayed P/L for today from the balance response. requestPortfolioData resets it to zero so
     * that the fallback in updateTodayPL does not reuse a figure from an earlier account or
     * request.
     */
    private BigDecimal todayDelayedPL;
    /**
     * The last values passed to updateUnrealizedPL. They are kept so that theme changes and new
     * balance responses can redraw the row with the same numbers.
     */
    private BigDecimal unrealizedPL;
    private BigDecimal unrealizedPLPercent;
    /**
     * The figure actually shown for today's P/L after the fallback in updateTodayPL.
     * setAccountBalance passes it back in, so a position-derived value stays on screen when a new
     * balance arrives.
     */
    private BigDecimal todayPLValue;
    /**
     * Market code mapped to the summed market value, refilled by refreshMarketValueSum. When it is
     * empty, applyAccountBalance and updateBankBalanceTotal use the balance response's market
     * value instead.
     */
    private ConcurrentHashMap marketValueByMarket;
    /**
     * Registered in findViewById and unregistered in onDestroy; it only listens for the
     * market-value-sum action.
     */
    private BroadcastReceiver portfolioReceiver = null;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout positionInfoLayout;
    private ttlLinearLayout accBalanceLayout;
    private ttlConstraintLayout tabHeaderLayout;
    private View dividendView;
    private ttlTextView totalAssetsLabel;
    private ttlImageView eyeStateIcon;
    private ttlTextView marketValueLabel;
    private ttlTextView buyingPowerLabel;
    private ttlTextView totalAssetsValue;
    private ttlTextView unrealizedPLView;
    private ttlTextView todayPLView;
    private ttlTextView marketValueView;
    private ttlTextView buyingPowerView;
    private ttlRecyclerView marketRadioList;
    private ttlRecyclerView stockHorList;
    private ttlImageView detailMoreIcon;
    private ttlSimpleTabLayout tabLayout;
    private ttlImageView refreshIcon;
    private ttlViewPager tabViewPager;
    /**
     * Company setting read in the constructor. When it is false the eye icon is hidden and
     * refreshMaskedText returns at once, so no cached text is ever rewritten.
     */
    private boolean assetPrivacyEnable = false;
    /**
     * View ID mapped to the unmasked text last written to that view through cacheAndRefreshText;
     * refreshMaskedText rewrites each listed view from this map.
     */
    private Map maskedTextMap = new HashMap<>();
    private ttlTextView marketSelectView;
    /**
     * Used for every amount format and for the unrealized P/L percentage division.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * Set in setupViewStyles. When it is false, the total-assets field shows the market total.
     * When it is true, that field shows the recalculated total and the market total moves to
     * marketValueView.
     */
    private boolean netAssetEnable = false;
    private ttlTextView equalCcyText;
    /**
     * Sends the portfolio, balance, bank balance and margin category requests issued in this
     * class, with this fragment passed in as its owner.
     */
    private CustomerPortfolioController portfolioController = new CustomerPortfolioController(this);
    /**
     * Market used for bank balance requests. It starts as the preferred market and changes only
     * when the market selector returns a different market ID.
     */
    private MarketFling marketFling = mvAppInstance.getMarketFling(mvPreferenceInstance.getMarketID().getCode());
    /**
     * Decimal places for the unrealized P/L percentage in updateUnrealizedPL.
     */
    private int precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    /**
     * Passed to the today's P/L formatter along with the amount format and rounding mode.
     */
    private boolean percentPlus = (boolean)WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

    /**
     * The field initializers above have already read configuration and the preference market by
     * the time this runs, before any view exists.
     */
    public PortfoliosivFragment() {
        assetPrivacyEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable");
        mvRootLayoutID = R.id.rootLayoutPortfoliosiv;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_iv;
    }

    /**
     * Binds every view first and then styles them, because setupViewStyles uses the fields without
     * null checks and setupTabs needs tabLayout and tabViewPager. The receiver is registered last,
     * once the views it refreshes are bound.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);
        totalAssetsLabel = (ttlTextView) findViewById(R.id.txtFieldLabel);
        eyeStateIcon = (ttlImageView) findViewById(R.id.ivEyeState);
        equalCcyText = (ttlTextView) findViewById(R.id.txtEqualCcy);
        totalAssetsValue = (ttlTextView) findViewById(R.id.txtFieldValue);
        marketValueLabel = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        marketValueView = (ttlTextView) findViewById(R.id.txtMarketValue);
        buyingPowerLabel = (ttlTextView) findViewById(R.id.txtBuyingPowerLabel);
        buyingPowerView = (ttlTextView) findViewById(R.id.txtBuyingPower);
        todayPLView = (ttlTextView) findViewById(R.id.txtTodayPL);
        unrealizedPLView = (ttlTextView) findViewById(R.id.txtUnrealizedPL);
        marketRadioList = (ttlRecyclerView) findViewById(R.id.rlvMarketRadio);
        // Fixed size and disabled nested scrolling keep this vertical list from scrolling on its
        // own inside the header's scroll view.
        marketRadioList.setHasFixedSize(true);
        marketRadioList.setNestedScrollingEnabled(false);
        marketRadioList.setLayoutManager(new LinearLayoutManager(mContext));
        accBalanceLayout = (ttlLinearLayout) findViewById(R.id.layoutAccBalance);
        marketSelectView = (ttlTextView) findViewById(R.id.txtMarketSelect);
        stockHorList = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);
        // The balance strip scrolls horizontally, one row per balance item.
        stockHorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        detailMoreIcon = (ttlImageView) findViewById(R.id.imgDetailMore);
        tabHeaderLayout = (ttlConstraintLayout) findViewById(R.id.layoutTabHeader);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        refreshIcon = (ttlImageView) findViewById(R.id.imgRefresh);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);

        setupViewStyles();
        initSwipeRefreshLayout();
        setupTabs();

        // The eye toggle appears only when the privacy feature is enabled for the company.
        eyeStateIcon.setVisibility(assetPrivacyEnable ? View.VISIBLE : View.GONE);
        registerPortfolioReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        detailMoreIcon.setOnClickListener(this);
        marketSelectView.setOnClickListener(this);
        marketValueView.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        eyeStateIcon.setOnClickListener(this);
    }

    /**
     * Needs the views from findViewById: the balance adapter's margins come from the padding of
     * stockHorList and positionInfoLayout.
     */
    @Override
    public void initData() {
        super.initData();
        // Starts empty, so until positions are summed, applyAccountBalance shows the balance
        // response's market value and market list.
        marketValueByMarket = new ConcurrentHashMap<>();
        String horizontalShow = mvPortfoliosInfo.getHorizontalBalance();
        accBalanceAdapter = new SimpleStandardAccountBalanceAdapter(
                mActivity, horizontalShow, mvMarginBalanceCheck);
        // Each side's margin is the list padding plus the container padding. For example, 12 px
        // and 16 px on the left give 28 px.
        accBalanceAdapter.setHorMargin(stockHorList.getPaddingLeft() + positionInfoLayout.getPaddingLeft(), stockHorList.getPaddingRight() + positionInfoLayout.getPaddingRight());
        stockHorList.setAdapter(accBalanceAdapter);
        markHoldAdapter = new MarkHoldItemAdapter(mActivity);
        markHoldAdapter.setCircleStyle(true);
        markHoldAdapter.setNameFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        marketRadioList.setAdapter(markHoldAdapter);
        // Draws the unrealized P/L row from whatever the fields hold (null on first creation) and
        // records the view in the mask cache.
        updateUnrealizedPL(unrealizedPL, unrealizedPLPercent);
    }

    /**
     * The deferred first load issues the same full request set as a manual refresh.
     */
    @Override
    protected void lazyData() {
        requestPortfolioData();
    }

    /**
     * Handles the click targets registered in setListener; the base class sees the click first.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        // Tapping the market value opens the screen configured under this code, passing account
        // category, client ID and trading account.
        if (id == R.id.txtMarketValue) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            argument.setArgumentValue(mvCurrentClientID);
            argument.setArgumentValue2(mvCurrentTradingAcc);
            startActivity("300005", argument);
        } else if (id == R.id.ivEyeState) {
            // Flips the app-wide mask flag, redraws the cached fields here, and then tells setting
            // subscribers so that other screens can follow.
            mvAppInstance.setSupportUserAssetPrivacySecurityDesensitizeEnable(
                    !mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable());
            refreshMaskedText();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
        } else if (id == R.id.imgDetailMore) {
            // Reads the current visibility so each tap hides or shows the balance strip and the
            // market list together; the arrow points up while they are open.
            boolean open = accBalanceLayout.getVisibility() == View.VISIBLE;
            accBalanceLayout.setVisibility(open ? View.GONE : View.VISIBLE);
            marketRadioList.setVisibility(open ? View.GONE : View.VISIBLE);
            detailMoreIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable(open ? "icon_downarr" : "icon_uparr"));
        } else if (id == R.id.txtMarketSelect) {
            // The popup is a quarter of the screen wide, for example 270 px on a 1080 px screen,
            // and is anchored at the end edge 15 dp over.
            if (marketSelectPopup == null) {
                marketSelectPopup = new MarketSelectPopup(mContext);
                marketSelectPopup.setDismissListener(this);
                marketSelectPopup.setWidthAndHeight(Utils.getScreenWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The market list is reloaded on each show so that it follows the current account
            // category, and the current market is marked.
            marketSelectPopup.initData(WinvestConfig.getInstance().getSupportMarkets(mvCurrentAccCategory));
            marketSelectPopup.setCurrentMarket(marketFling);
            marketSelectPopup.showAsDropDown(marketSelectView, Utils.dip2px(mContext, 15.0F), 0, Gravity.END);
        } else if (id == R.id.imgRefresh) {
            // Refresh applies to the selected tab only. An index outside the list, or an entry
            // that is not a BaseFragment, ends the click with no animation.
            if (tabFragments == null) {
                return;
            }

            int position = tabLayout.getCurrentIndex();

            int last = tabFragments.size() - 1;
            if (position < 0 || position > last) {
                return;
            }
            Fragment f = (Fragment) tabFragments.get(position);
            if (f == null || !(f instanceof BaseFragment)) {
                return;
            }

            // One 500 ms turn around the icon's centre that speeds up as it goes; setFillAfter
            // keeps the icon at its final angle.
            final RotateAnimation animation = new RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
            //将创建的旋转动画赋予refreshIcon控件
            refreshIcon.startAnimation(animation);

            // 获取选中的Tab的CustomView，按其tag区分持仓页
            View customView = tabLayout.getTabAt(position).getCustomView();
            // The tab tagged "stockPosition" is refreshed through sendRequest(false), which
            // re-fetches only the portfolio enquiry. Any other tab reloads itself through
            // putUploadData.
            if (customView != null && "stockPosition".equals(customView.getTag())) {
                sendRequest(false);
            } else {
                ((BaseFragment) f).putUploadData();
            }
        }
    }

    /**
     * Each fragment that configuration creates adds one tab layout and one tabFragments entry at
     * the same time, which keeps the indexes aligned. All tabs share one launch argument carrying
     * the account category, client ID, trading account and "N" as the second type.
     */
    private void setupTabs() {
        List<TabLayoutInfo> layouts = new ArrayList<>();
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        argument.setArgumentType(mvCurrentAccCategory.getCode());
        argument.setArgumentType2("N");
        argument.setArgumentValue(mvCurrentClientID);
        argument.setArgumentValue2(mvCurrentTradingAcc);

        // A null result leaves stockPositionFragment null, so refreshMarketValueSum finds no list
        // and the header stays on the balance response's figures.
        stockPositionFragment = WinvestConfig.getInstance().createFragmentFunction("300016", argument);
        if (stockPositionFragment != null) {
            TabLayoutInfo tabLayoutInfo1 = new TabLayoutInfo();
            tabLayoutInfo1.setTitle(stockPositionFragment.getTitleLabelID());
            tabLayoutInfo1.setTabName(stockPositionFragment.getTitleLabelID());
            // The refresh branch of onClickEvent compares the selected tab's custom view tag with
            // this string.
            tabLayoutInfo1.setTabTag("stockPosition");
            tabLayoutInfo1.setTypefaceStyle("Medium");
            layouts.add(tabLayoutInfo1);

            tabFragments.add(stockPositionFragment);

            // Set parent reference to concrete type
            BaseFragment fragment = stockPositionFragment;
            // Only an AbsPortfoliosTabFragment gets a reference back to this fragment.
            if (fragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) fragment).setParentFragment(this);
            }
        }

        BaseFragment orderFragment = WinvestConfig.getInstance().createFragmentFunction("100009", argument);
        if (orderFragment != null) {
            TabLayoutInfo tabLayoutInfo2 = new TabLayoutInfo();
            tabLayoutInfo2.setTitle(orderFragment.getTitleLabelID());
            tabLayoutInfo2.setTabName(orderFragment.getTitleLabelID());
            tabLayoutInfo2.setTypefaceStyle("Medium");
            layouts.add(tabLayoutInfo2);

            tabFragments.add(orderFragment);
        }

        BaseFragment orderMatchedFragment = WinvestConfig.getInstance().createFragmentFunction("100006", argument);
        if (orderMatchedFragment != null) {
            TabLayoutInfo tabLayoutInfo3 = new TabLayoutInfo();
            tabLayoutInfo3.setTitle(orderMatchedFragment.getTitleLabelID());
            tabLayoutInfo3.setTabName(orderMatchedFragment.getTitleLabelID());
            tabLayoutInfo3.setTypefaceStyle("Medium");
            layouts.add(tabLayoutInfo3);

            tabFragments.add(orderMatchedFragment);
        }

        // The tab layouts are set before the pager is attached, and setUpTabView runs last once
        // both are in place.
        tabLayout.setTabLayouts(layouts);
        tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments));

        tabLayout.setViewPager(tabViewPager);
        tabLayout.setUpTabView();
    }

    /**
     * Turns a market-code-to-value map into rows for markHoldAdapter, each with a symbol, a colour
     * and a "currency amount" label, then sorts them by the configured market order. A null or
     * empty map clears the list. Entries with null values are skipped.
     */
    private void updateMarketRateList(Map map) {
        List<PortfolioMarketRateModel> list = new ArrayList<>();
        if (Utils.isNullOrEmpty(map)) {
            if (markHoldAdapter != null) {
                markHoldAdapter.updateData(list);
            }
            return;
        }
        BigDecimal total = new BigDecimal(0);
        Collection<BigDecimal> values = map.values();
        for (BigDecimal value : values) {
            if (value == null) {
                continue;
            }
            total = total.add(value);
        }

        Set<Map.Entry> valEntrySets = map.entrySet();
        for (Map.Entry entry : valEntrySets) {
            BigDecimal val = (BigDecimal) entry.getValue();
            if (val == null) {
                continue;
            }

            // The map key is a market code; it is resolved through MarketID.getMarketIDbyName.
            String currencyId = (String) entry.getKey();
            MarketID marketID = MarketID.getMarketIDbyName(currencyId);
            // The label uses the account currency, not the market's own currency, then one space,
            // then the amount. onRefreshSettings splits on that first space to swap the currency
            // on a language change; with no currency the label starts with a space.
            String explain = String.format("%s %s", Utils.isNullOrEmpty(this.currencyId) ? ""  : MarketIDExchange.getCurrencyBy(this.currencyId),
                    FormatManager.PriceQtyFormatter.formatDecimal(val, mvAmountFormat, roundingMode));
            PortfolioMarketRateModel model = new PortfolioMarketRateModel();
            model.setMarketID(marketID);
            model.setSymbolName(MarketIDExchange.getMarketExchangeBy(marketID));
            model.setExplain(explain);
            model.setColor(MarketIDExchange.getColorBy(marketID));
            list.add(model);
        }

        // 按配置的市场顺序排序
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                PortfolioMarketRateModel aModel = (PortfolioMarketRateModel) lhs;
                PortfolioMarketRateModel bModel = (PortfolioMarketRateModel) rhs;
                return compareMarketOrder(aModel, bModel);
            }

            // Walks the configured order (PortfoliosMarketSort split on commas, or the four
            // built-in codes) and returns at the first code that matches either side: -1 if it
            // matches the left model, otherwise 1. Markets missing from the order compare equal.
            // For example, with order "A,B" and rows B then A, code A matches the right side, so 1
            // is returned and A sorts first. The setting is re-read on every comparison.
            private int compareMarketOrder(PortfolioMarketRateModel aModel, PortfolioMarketRateModel bModel) {
                String[] company = new String[]{MarketID.HKEX.getCode(), MarketID.SZMK.getCode(), MarketID.MAMK.getCode(), MarketID.USEX.getCode()};
                if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort"))) {
                    company = ((String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort")).split(",");
                }
                for (String value : company) {
                    String aValue = "";
                    if (aModel != null) {
                        aValue = aModel.getMarketID().getCode();
                    }
                    String bValue = "";
                    if (bModel != null) {
                        bValue = bModel.getMarketID().getCode();
                    }

                    if (value.equals(aValue)
                            || value.equals(bValue)) {
                        if (value.equals(aValue)) {
                            return -1;
                        }
                        if (value.equals(bValue)) {
                            return 1;
                        }
                        break;
                    }
                }
                return 0;
            }
        });
        // markHoldAdapter is created in initData; the early-return branch above checks it for
        // null, but this line does not.
        markHoldAdapter.updateData(list);
    }

    /**
     * Returns at once while mvIsRequesting is set, so lazy load, refresh and account switch do not
     * stack request sets. Resetting load status and the delayed P/L happens before anything is
     * sent.
     */
    private void requestPortfolioData() {
        if (mvIsRequesting) {
            return;
        }
        mvIsRequesting = true;
        resetLoadStatusForNewRequest();
        todayDelayedPL = BigDecimal.ZERO;
        // The portfolio enquiry and the balance are always requested, and the margin category uses
        // the preferred market and its currency.
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        // 下挂账户的钱.
        if (!"A".equals(mvPortfoliosInfo.getHorizontalBalance()) && !"S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
        }
        portfolioController.getMarginCategory(mvPreferenceInstance.getMarketID().getCurrencyCode(),
                mvPreferenceInstance.getMarketID(), "");
    }

    /**
     * Reloads this fragment's own data and then asks only the selected tab to reload; the other
     * tabs are left alone.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();

        requestPortfolioData();

        if (tabFragments != null) {
            int position = tabLayout.getCurrentIndex();
            if (position >= 0 && position < tabFragments.size()) {
                Fragment f = (Fragment) tabFragments.get(position);
                if (f != null && f instanceof BaseFragment) {
                    ((BaseFragment) f).putUploadData();
                }
            }
        }
    }

    @Override
    public void requestDataDiffAcc() {
        requestPortfolioData();
    }

    /**
     * Passes the message to every tab first, then handles it here, and calls the base class last.
     * Language, theme, account switch and privacy changes each take a branch; other types only
     * reach the tabs and the base class.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        if (!Utils.isNullOrEmpty(tabFragments)) {
            for (Object tabFragment : tabFragments) {
                Fragment fragment = (Fragment) tabFragment;
                if (fragment == null || !(fragment instanceof BaseFragment)) {
                    continue;
                }
                ((BaseFragment) fragment).onRefreshSettings(type);
            }
        }

        // Only runs while attached, since it reads labels and rebuilds texts. Currency prefixes
        // already on screen are swapped in place through replaceCurrencyText instead of being
        // recomputed from the amounts.
        if (type == MessageType.CHANGE_LANGUAGE && isAdded()) {
            if (rootLayout != null) {
                rootLayout.changeLanguage();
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
            if (accBalanceAdapter != null) {
                accBalanceAdapter.notifyDataSetChanged();
            }
            if (markHoldAdapter != null) {
                // Each row label is "currency amount". For example, " 1,000" (no currency) has its
                // first space at 0, so the prefix is empty and the new currency is put in front;
                // "C 1,000" has its first space at 1, so "C" is replaced.
                String exchange = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
                List<PortfolioMarketRateModel> data = markHoldAdapter.getData();
                if (!Utils.isNullOrEmpty(data)) {
                    for (int i = 0; i < data.size(); ++i) {
                        PortfolioMarketRateModel model = data.get(i);
                        MarketID id = model.getMarketID();
                        if (id != null) {
                            String marketExchange = MarketIDExchange.getMarketExchangeBy(id);
                            model.setSymbolName(marketExchange);
                        }
                        String explain = model.getExplain();
                        int pos = explain.indexOf(" ");
                        if (pos != -1) {
                            String str = replaceCurrencyText(explain, explain.substring(0, pos), exchange);
                            model.setExplain(str);
                        }
                    }
                }
                markHoldAdapter.notifyDataSetChanged();
            }
            if (marketValueView != null) {
                String cent = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
                // The text is trimmed first, so a value drawn with no currency has no space left
                // and stays as it is.
                String explain = Utils.trim(marketValueView.getText());
                int pos = explain.indexOf(" ");
                if (pos != -1) {
                    explain = replaceCurrencyText(explain, explain.substring(0, pos), cent);
                    // The rebuilt text is plain, so the underline is put back over the whole
                    // string to match setMarketValueText.
                    SpannableString spannableString = new SpannableString(explain);
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marketValueView.setText(spannableString);
                }
            }
            if (buyingPowerView != null) {
                String exchange = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
                String explain = Utils.trim(buyingPowerView.getText());
                int pos = explain.indexOf(" ");
                if (pos != -1) {
                    String currency = explain.substring(0, pos);
                    explain = replaceCurrencyText(explain, currency, exchange);
                    buyingPowerView.setText(explain);
                }
            }

            // Re-applies the selected total-asset currency label, or the "-" placeholder when
            // nothing is selected.
            updateCurrencyLabel();
        } else if (type == MessageType.CHANGE_THEME) {
            doThemeChange();
        } else if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // The investor type is refreshed in every case. When detached, only the IDs are
            // updated and no request is sent. When attached, a request goes out only if the client
            // ID or trading account actually changed.
            mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            if (!isAdded()) {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            } else {
                String clientId = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                String tradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                if (!clientId.equals(mvCurrentClientID) || !tradingAcc.equals(mvCurrentTradingAcc)) {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                    requestPortfolioData();
                }
            }
        } else if (type == MessageType.ASSET_PRIVACY_SECURITY_CHANGED) {
            refreshMaskedText();
        }
        super.onRefreshSettings(type);
    }

    /**
     * Empty source gives "". An empty or single-space prefix gives "currency trimmedSource", so
     * for example ("  1,000", "", "C") becomes "C 1,000". Any other prefix is replaced at each
     * place it occurs with String.replace.
     */
    private String replaceCurrencyText(String source, String prefix, String currency) {
        if (Utils.isNullOrEmpty(source)) {
            return "";
        }

        currency = Utils.trim(currency);
        if (Utils.isNullOrEmpty(prefix) || " ".equals(prefix)) {
            return String.format("%s %s", currency, source.trim());
        } else {
            return source.replace(prefix, currency);
        }
    }

    /**
     * Redraws this fragment's views and then resets the theme of the cached tab fragments.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(tabFragments);
    }

    /**
     * Each view is null-checked because a theme message can arrive before findViewById has run.
     * The P/L rows are redrawn from their stored values so that their colours follow the new skin.
     */
    @Override
    protected void doThemeChange() {
        if (rootLayout != null) {
            rootLayout.onThemeChanged();
        }
        if (tabHeaderLayout != null) {
            tabHeaderLayout.onThemeChanged();
        }
        if (tabLayout != null) {
            tabLayout.setTabTextColors(
                    SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                    , SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color")
            );
            // Unlike setupViewStyles, which passes true, this path sets the indicator style with
            // false.
            tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
            tabLayout.changeLanguage();
        }
        if (unrealizedPLView != null) {
            updateUnrealizedPL(unrealizedPL, unrealizedPLPercent);
        }
        if (dividendView != null) {
            dividendView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        if (todayPLView != null) {
            updateTodayPL(todayPLValue, todayDelayedPL);
        }
        if (markHoldAdapter != null) {
            markHoldAdapter.setNameFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            markHoldAdapter.notifyDataSetChanged();
        }
        if (accBalanceAdapter != null) {
            accBalanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds this fragment to RuntimeData's fragment subscribers after the base registration.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addFragmentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
    }

    /**
     * Passes the login message only to tabs that are currently attached.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);

        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                Fragment fragment = (Fragment) tabFragment;
                if (fragment == null || !(fragment instanceof BaseFragment) || !fragment.isAdded()) {
                    continue;
                }
                ((BaseFragment) fragment).loginNotifiable(msg);
            }
        }
    }

    /**
     * true sends the full guarded request set; false sends only the portfolio enquiry, without the
     * mvIsRequesting guard and without the balance requests.
     */
    @Override
    public void sendRequest(boolean isParent) {
        if (isParent) {
            requestPortfolioData();
        } else {
            portfolioController.getPortfolioEnquiry(null,"",mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * Passes the response to tabs whose root view is already built, then recomputes the per-market
     * sums. The sum runs after forwarding, so it reads the stock-position list after that tab has
     * been given this response.
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp) {
        super.setPortfolioInstrument(portfolioEnquiryResp);

        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                Fragment fragment = (Fragment) tabFragment;
                if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment)) {
                    continue;
                }
                AbsPortfoliosTabFragment baseFragment = (AbsPortfoliosTabFragment) fragment;
                if (!baseFragment.isRootViewInit()) {
                    continue;
                }
                baseFragment.setPortfolioInstrument(portfolioEnquiryResp);
            }
        }

        refreshMarketValueSum();
    }

    /**
     * Gives the new balance to the tabs, then rebuilds the header: currency, unrealized P/L text,
     * total-asset currency selection, today's P/L, buying power, market totals and the balance
     * strip. A null response reaches the tabs, but everything after the null check is skipped.
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        super.setAccountBalance(accountBalanceEnquiryResp);
        // The margin flag is empty when the base class kept no balance, and it is used with the
        // investor type for the strip's margin checks.
        mvEnableMargin = mvAccountBalance != null ? mvAccountBalance.getEnableMargin() : "";
        mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
        if (accBalanceAdapter != null) {
            accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
        }
        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                Fragment fragment = (Fragment) tabFragment;
                if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment)) {
                    continue;
                }
                if (!fragment.isAdded()) {
                    continue;
                }
                ((AbsPortfoliosTabFragment) fragment).setAccountBalance(accountBalanceEnquiryResp);
            }
        }

        if (accountBalanceEnquiryResp == null) {
            return;
        }
        currencyId = accountBalanceEnquiryResp.getCurrencyId();

        updateUnrealizedPL(unrealizedPL, unrealizedPLPercent);

        // With the per-currency list enabled, the list is sorted by currency and one entry is
        // selected. Otherwise a single entry is built from the account currency and its net asset
        // for the current trading account type.
        if (mvPortfoliosInfo.checkNetAssetCCYListEnable()) {
            totalAssetByCcyList = accountBalanceEnquiryResp.getTotalAssetByCcyList();
            if (!Utils.isNullOrEmpty(totalAssetByCcyList)) {
                // Null entries are compared as an empty currency ID.
                Collections.sort(totalAssetByCcyList, new Comparator<TotalAssetByCcyListResp>() {
                    @Override
                    public int compare(TotalAssetByCcyListResp o1, TotalAssetByCcyListResp o2) {
                        return MarketIDExchange.sortByCurrency(
                                Utils.isNullOrEmpty(o1) ? "" : o1.getCurrencyID()
                                , Utils.isNullOrEmpty(o2) ? "" : o2.getCurrencyID());
                    }
                });

                // 重新设值，避免重置列表后丢失之前的选择
                if (!Utils.isNullOrEmpty(selectedCurrencyId)) {
                    // Keeps the user's currency across refreshes. If that currency is missing from
                    // the new list, selectedTotalAsset keeps the object from the earlier response.
                    for (TotalAssetByCcyListResp item : totalAssetByCcyList) {
                        if (item == null) {
                            continue;
                        }
                        if (item.getCurrencyID().equals(selectedCurrencyId)) {
                            selectedTotalAsset = item;
                            break;
                        }
                    }
                } else {
                    // 设值为列表里第一个
                    selectedTotalAsset = totalAssetByCcyList.get(0);
                }
            }
        } else {
            // Builds the single entry from the net asset for the current trading account type,
            // trimmed.
            TradingAccountType tradeAccType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
            selectedTotalAsset = new TotalAssetByCcyListResp();
            selectedTotalAsset.setCurrencyID(currencyId);
            selectedTotalAsset.setTotalAsset(Utils.trim(mvAccountBalance.getNetAsset(tradeAccType)));
        }
        // Must follow the selection above: it copies the selected currency into
        // selectedCurrencyId, which the next response uses to restore the selection.
        updateCurrencyLabel();

        marketValue = mvAccountBalance.getMarketValue();
        clientCashList = mvAccountBalance.getClientCashList();
        BigDecimal buyPower = accountBalanceEnquiryResp.getBuyingPower();
        todayDelayedPL = accountBalanceEnquiryResp.getTodayDelayedProfitAndLoss();

        // Passes the stored today's figure, so a non-zero position-derived value wins; the new
        // delayed value shows only when that figure is null or zero.
        updateTodayPL(todayPLValue, todayDelayedPL);

        // 买入力只显示币种
        setCurrencyText(currencyId, FormatManager.PriceQtyFormatter.formatDecimal(buyPower, false, roundingMode), buyingPowerView);
        // Buying power is formatted without the amount format and cached for masking like the
        // other header figures.
        cacheAndRefreshText(buyingPowerView);

        // Market totals and the per-market list are redrawn here, using position sums when they
        // already exist.
        applyAccountBalance(accountBalanceEnquiryResp);

        // In "A" and "S" modes the strip always shows this response. In other modes it does so
        // only when the margin check is on and the investor type is "M", or "X" with margin "Y";
        // otherwise setBankBalance fills it.
        if ("A".equals(mvPortfoliosInfo.getHorizontalBalance()) ||
                "S".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            accBalanceAdapter.setAccountBalance(accountBalanceEnquiryResp);
        } else if (mvMarginBalanceCheck
                && ("M".equalsIgnoreCase(mvInvestorTypeID) || ("X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin)))) {
            accBalanceAdapter.setAccountBalance(accountBalanceEnquiryResp);
        }
    }

    /**
     * Recomputes the cash-account total first. In "B" mode, the loop list goes to the strip only
     * when the margin condition checked in setAccountBalance fails, so the two callbacks do not
     * both fill it. In "M" mode the loop list always goes to the strip.
     */
    @Override
    public void setBankBalance(AccountBalanceEnquiryResp bankBalanceEnquiryResp) {
        super.setBankBalance(bankBalanceEnquiryResp);

        updateBankBalanceTotal();

        if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())
                || "M".equals(mvPortfoliosInfo.getHorizontalBalance())) {
            mvInvestorTypeID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccInvestorTypeID();
            if(accBalanceAdapter != null) {
                accBalanceAdapter.setMarginCheckInfo(mvEnableMargin, mvInvestorTypeID);
            }
            if ("B".equals(mvPortfoliosInfo.getHorizontalBalance())) {
                if (!(mvMarginBalanceCheck &&
                        ("M".equalsIgnoreCase(mvInvestorTypeID) || ("X".equalsIgnoreCase(mvInvestorTypeID) && "Y".equalsIgnoreCase(mvEnableMargin))))) {
                    accBalanceAdapter.updateData(bankBalanceEnquiryResp.getAccountBalanceLoopList());
                }
            } else {
                accBalanceAdapter.updateData(bankBalanceEnquiryResp.getAccountBalanceLoopList());
            }
        }

    }

    /**
     * This callback and the three that follow have no effect on this screen.
     */
    @Override
    public void setManualCostUpdate(ManualCostPerShareResp manualCostPerShare) {
    }

    @Override
    public void setManualCostStatus(String responseStatus, String responseText) {
    }

    @Override
    public void setMarginPercent(String status) {
    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp portfoliosPushStatusResp) {
    }

    /**
     * Only trade-order messages whose argument value is a modify or cancel response show a toast;
     * every other message is ignored.
     */
    @Override
    public void setMessage(IMessage msg) {
        if (msg.getMessageType() == MessageType.TRADE_ORDER) {
            if (msg.getMessageObject() instanceof ActivityLaunchArgument) {
                ActivityLaunchArgument argument = (ActivityLaunchArgument) msg.getMessageObject();
                if (argument.getArgumentValue() instanceof ModifyOrderResp
                        || argument.getArgumentValue() instanceof CancelOrderResp) {
                    TradeToast.show(requireActivity(), (OrderConfirmResp) argument.getArgumentValue());
                }
            }
        }
    }

    /**
     * Picks the source of the market totals. With no position sums, it uses the balance response's
     * market value and builds the per-market map from its loop list. Otherwise it sums
     * marketValueByMarket. Either way the chosen total then feeds updateTotalAsset.
     */
    private void applyAccountBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        BigDecimal marketTotal = BigDecimal.ZERO;
        // 市值合计: 若已有持仓列表按市场汇总的结果, 则取其合计和分市场显示
        if (Utils.isNullOrEmpty(marketValueByMarket)) {
            marketTotal = mvAccountBalance.getMarketValue();
            updateTotalAssetDisplay(marketTotal);

            Map tmpMarketValue = new HashMap<>();
            List<MarketValueLoopResp> list = accountBalanceEnquiryResp.getMarketValueLoopList();
            if (!Utils.isNullOrEmpty(list)) {
                for (MarketValueLoopResp item : list) {
                    if (item == null) {
                        continue;
                    }

                    // Keys are market IDs, so a repeated market keeps the value of its last item.
                    tmpMarketValue.put(item.getMarketID(), item.getTotalMarketValueBigDecimal());
                }
            }
            updateMarketRateList(tmpMarketValue);
        } else {
            marketTotal = sumMarketValues(marketValueByMarket);
            updateTotalAssetDisplay(marketTotal);
            updateMarketRateList(marketValueByMarket);
        }

        updateTotalAsset(marketTotal);
    }

    /**
     * Without net-asset display the market total goes to the total-assets field; with it, the
     * market total goes to marketValueView and the total field is left to updateTotalAsset.
     */
    private void updateTotalAssetDisplay(BigDecimal marketTotal) {
        if (!netAssetEnable) {
            setTotalAssetText(marketTotal, true);
        } else {
            if (marketValueView != null) {
                setMarketValueText(currencyId, marketTotal);
                cacheAndRefreshText(marketValueView);
            }
        }
    }

    /**
     * Writes "currency amount" underlined across its full length. With no currency the text starts
     * with a space, which onRefreshSettings trims away.
     */
    private void setMarketValueText(String currencyId, BigDecimal marketValue) {
        if (marketValueView == null) {
            return;
        }

        String prefix = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
        String value = String.format("%s %s", prefix, FormatManager.PriceQtyFormatter.formatDecimal(marketValue, mvAmountFormat, roundingMode));
        SpannableString spannableString = new SpannableString(value);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketValueView.setText(spannableString);
    }

    /**
     * recalculateTotalAsset is called even when net-asset display is off, but the result is shown
     * only when that display is on and the result is not null.
     */
    private void updateTotalAsset(BigDecimal marketTotal) {
        BigDecimal totalValue = recalculateTotalAsset(marketTotal);
        if (!netAssetEnable || totalValue == null) {
            return;
        }
        setTotalAssetText(totalValue, true);
    }

    /**
     * A null or zero figure from positions falls back to the delayed P/L. For example, (0, 35.5)
     * shows 35.5 and (12, 35.5) shows 12. The value is stored before the view check so that theme
     * redraws reuse it, and the view's tag holds the raw BigDecimal.
     */
    private void updateTodayPL(BigDecimal todayPL, BigDecimal delayedPL) {
        BigDecimal DZero = BigDecimal.ZERO;
        if (todayPL == null || todayPL.compareTo(DZero) == 0) {
            // todayPL为空或0时改用delayedPL
            todayPL = delayedPL;
        }

        todayPLValue = todayPL;
        if (todayPLView == null) {
            return;
        }
        int todayPLColor = mvPreferenceInstance.getProfitLossColor(todayPL);
        todayPLView.setTextColor(todayPLColor);
        String formatTodayPL = FormatManager.PriceQtyFormatter.formatDecimal(todayPL, mvAmountFormat, roundingMode, percentPlus);
        todayPLView.setText(formatTodayPL);
        todayPLView.setTag(todayPL);
        cacheAndRefreshText(todayPLView);
    }

    /**
     * Stores both values before the view check, so later redraws use them. The text is "label
     * currency amount", followed by "(percent)" when the percentage setting is on. The P/L colour
     * comes from the percent in that case and from the amount otherwise.
     */
    private void updateUnrealizedPL(BigDecimal unrealizedPL, BigDecimal unrealizedPLPercent) {
        this.unrealizedPL = unrealizedPL;
        this.unrealizedPLPercent = unrealizedPLPercent;
        if (unrealizedPLView == null) {
            refreshMaskedText();
            return;
        }

        boolean plPercentEnable = mvPortfoliosInfo.isPositionPLPercentEnable();
        BigDecimal percentColorVal = plPercentEnable ? unrealizedPLPercent : unrealizedPL;
        int unrealizedPLColor = WinvestPreferenceManager.getInstance().getProfitLossColor(percentColorVal);
        String formatPL = FormatManager.PriceQtyFormatter.formatDecimal(unrealizedPL, mvAmountFormat, roundingMode, false);
        if (plPercentEnable) {
            formatPL = String.format("%s%s",formatPL,String.format("(%s)",
                    FormatManager.PriceQtyFormatter.formatPercentage(unrealizedPLPercent, precision, false)));
        }
        unrealizedPLView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // For example, label "Unrealized P/L", currency "C", amount "120.00" and percent "2.50%"
        // give "Unrealized P/L C 120.00(2.50%)".
        String canshow = String.format("%s %s", getLabelString("label_unrealized_pl"), String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId), formatPL));

        SpannableString spannableString = new SpannableString(canshow);
        // 只给金额部分上盈亏颜色
        int index = canshow.indexOf(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId), formatPL));

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(unrealizedPLColor);
        spannableString.setSpan(foregroundColorSpan, index, (index + String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId), formatPL).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unrealizedPLView.setText(spannableString);

        cacheAndRefreshText(unrealizedPLView);
    }

    /**
     * With a selection, its currency becomes selectedCurrencyId and fills the label. Without one,
     * the label is blanked and the total shows "-", which is also cached for masking.
     */
    private void updateCurrencyLabel() {
        if (selectedTotalAsset != null) {
            selectedCurrencyId = selectedTotalAsset.getCurrencyID();
            if (equalCcyText != null) {
                equalCcyText.setText(MarketIDExchange.getCurrencyBy(selectedCurrencyId));
            }
        } else {
            if (equalCcyText != null) {
                equalCcyText.setText("");
            }
            if (totalAssetsValue != null) {
                totalAssetsValue.setText("-");
                cacheAndRefreshText(totalAssetsValue);
            }
        }
    }

    /**
     * Runs only if registration happened; called from onDestroy.
     */
    private void unregisterPortfolioReceiver() {
        if (portfolioReceiver != null) {
            mContext.unregisterReceiver(portfolioReceiver);
        }
    }

    // 现金账户按银行结余重新计算总资产
    private void updateBankBalanceTotal() {
        // Does nothing unless net-asset display is on and the account is a Cash account with
        // total-asset calculation enabled.
        if (!netAssetEnable) {
            return;
        }

        if (!isCashAccountCalculated()) {
            return;
        }

        if (mvBankBalance != null) {
            List<AccountBalanceLoopResp> accountBalanceLoopList = mvBankBalance.getAccountBalanceLoopList();
            if (!Utils.isNullOrEmpty(accountBalanceLoopList)) {
                for (AccountBalanceLoopResp model : accountBalanceLoopList) {
                    if (model == null) {
                        continue;
                    }

                    BigDecimal bankbalance = BigDecimal.ZERO;
                    BigDecimal eveluation = model.getCurrentBalance();
                    BigDecimal rate = model.getEvaluationRate();
                    if (eveluation != null && rate != null) {
                        eveluation = eveluation.multiply(rate);
                    }
                    bankbalance = eveluation;
                }
            }
        }

        // Uses the position-derived sum when one exists, otherwise the balance response's market
        // value, and then re-runs the total-asset update.
        BigDecimal marketTotal = marketValue;
        if (!Utils.isNullOrEmpty(marketValueByMarket)) {
            marketTotal = sumMarketValues(marketValueByMarket);
        }
        updateTotalAsset(marketTotal);
    }

    /**
     * Null values are skipped, and an empty map sums to zero.
     */
    private BigDecimal sumMarketValues(Map map) {
        BigDecimal total = BigDecimal.ZERO;
        Collection<BigDecimal> values = map.values();
        for (BigDecimal value : values) {
            if (value == null) {
                continue;
            }
            total = total.add(value);
        }
        return total;
    }

    /**
     * Ignores broadcasts that arrive after the fragment is detached. From API 34 on, a
     * context-registered receiver must declare whether it is exported, so the flag is passed only
     * on those versions.
     */
    private void registerPortfolioReceiver() {
        portfolioReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isAdded()) {
                    return;
                }
                if ("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION".equals(intent.getAction())) {
                    // 市值合计更新广播
                    refreshMarketValueSum();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mContext.registerReceiver(portfolioReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(portfolioReceiver, intentFilter);
        }
    }

    /**
     * Rebuilds the per-market totals from the stock-position tab's list. Each map entry must hold
     * four non-null values in a fixed order: market value, P/L amount, a third value, and cost
     * amount. The map is cleared first, so markets no longer held drop out. With no list, the map
     * stays empty, and applyAccountBalance shows the balance response's figures instead.
     */
    private void refreshMarketValueSum() {
        // Cleared before each rebuild, so a market that is no longer held drops out of the totals.
        if (marketValueByMarket == null) {
            marketValueByMarket = new ConcurrentHashMap<>();
        }
        marketValueByMarket.clear();

        List list = null;
        if (stockPositionFragment != null && stockPositionFragment instanceof AbsPortfoliosTabFragment) {
            AbsPortfoliosTabFragment fragment = (AbsPortfoliosTabFragment) stockPositionFragment;
            list = fragment.getPortfoliosList();
        }
        BigDecimal marketTotal = BigDecimal.ZERO;
        BigDecimal plTotal = marketTotal;
        BigDecimal plPercentTotal = marketTotal;
        BigDecimal costAmtTotal = marketTotal;
        Map<MarketID, List<BigDecimal>> map = getSumAdapterListInfo(list);
        if (map != null) {
            Set<Map.Entry<MarketID, List<BigDecimal>>> entrySet = map.entrySet();
            for (Map.Entry<MarketID, List<BigDecimal>> item : entrySet) {
                MarketID marketID = item.getKey();
                List<BigDecimal> value = item.getValue();
                BigDecimal marketValue = value.get(0);
                BigDecimal plAmt = value.get(1);
                BigDecimal plPercent = value.get(2);
                BigDecimal costAmt = value.get(3);
                marketValueByMarket.put(marketID.getCode(), marketValue);
                marketTotal = marketTotal.add(marketValue);
                // 计算总和
                plTotal = plTotal.add(plAmt);
                plPercentTotal = plPercentTotal.add(plPercent);
                costAmtTotal = costAmtTotal.add(costAmt);

            }
        }

        // With no position sums, the whole balance path is re-run. Otherwise the header, the
        // market list and the total asset are drawn from the sums built above.
        if (marketValueByMarket.isEmpty() && mvAccountBalance != null) {
            applyAccountBalance(mvAccountBalance);
        } else {
            updateTotalAssetDisplay(marketTotal);
            updateMarketRateList(marketValueByMarket);
            updateTotalAsset(marketTotal);
        }

        // The percentage is P/L over cost, times 100. For example, 50 over a cost of 1000 at the
        // P/L scale gives 0.05, shown as 5. A zero cost leaves the percentage null.
        BigDecimal percent = null;
        if (plTotal != null && costAmtTotal != null) {
            if (costAmtTotal.compareTo(BigDecimal.ZERO) != 0) {
                percent = plTotal.divide(costAmtTotal, getPLScale(), roundingMode).multiply(new BigDecimal(100));
            }
        }
        updateUnrealizedPL(plTotal, percent);
        // The sum of each market's third value is what this passes as today's P/L; if it comes to
        // zero, updateTodayPL shows the delayed figure instead.
        updateTodayPL(plPercentTotal, todayDelayedPL);
    }

    /**
     * Formats the total with the account amount format and caches it so the privacy mask can cover
     * it.
     */
    private void setTotalAssetText(BigDecimal total, boolean hasBillion) {
        if (totalAssetsValue != null) {
            String formatTotal = FormatManager.PriceQtyFormatter.formatDecimal(total, mvAmountFormat, roundingMode);
            totalAssetsValue.setText(formatTotal);
            cacheAndRefreshText(totalAssetsValue);
        }

    }

    /**
     * Writes "currency value"; with no currency the text starts with a space.
     */
    private void setCurrencyText(String currencyId, String value, TextView view) {
        if (view == null) {
            return;
        }
        String content = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
        view.setText(String.format("%s %s", content, value));
    }

    /**
     * Runs inside findViewById after every field is bound, since the fields are used here without
     * null checks. It also reads netAssetEnable from the portfolio settings.
     */
    private void setupViewStyles() {
        ((HomeNestedScrollView) findViewById(R.id.layoutScrollView)).disableDynamicHeight();

        // The fragment's root view is expected to be a ttlLinearLayout, and it is kept for later
        // language and theme redraws.
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        totalAssetsLabel.setTextColorRscID("sys_value_text_font_color");
        equalCcyText.setTextColorRscID("sys_value_text_font_color");
        totalAssetsValue.setTextColorRscID("sys_value_text_font_color");
        // In theme Mode2 only, the total-assets value and its currency label are drawn bold.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            totalAssetsValue.setTypefaceStyle("Bold");
            equalCcyText.setTypefaceStyle("Bold");
        }

        marketValueLabel.setTextColorRscID("sys_label_text_font_color");
        marketValueView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtTodayPLLabel = (ttlTextView) findViewById(R.id.txtTodayPLLabel);
        txtTodayPLLabel.setTextColorRscID("sys_label_text_font_color");
        dividendView = findViewById(R.id.txtDividend);
        dividendView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        buyingPowerLabel.setTextColorRscID("sys_label_text_font_color");
        buyingPowerView.setTextColorRscID("sys_value_text_font_color");
        marketSelectView.setTextColorRscID("sys_value_text_font_color");
        marketSelectView.setBackgroundRscID("dropdown_bg_drawable_selector");

        positionInfoLayout.onThemeChanged();
        positionInfoLayout.changeLanguage();

        tabHeaderLayout.setBackgroundColorRscID("sys_section_bg_color");
        refreshIcon.setDrawableRscID("trading_icon_refresh_red");
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_bg_color");
        tabHeaderLayout.onThemeChanged();
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        tabLayout.setTabTextColors(
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color")
                , SkinEngineManager.getInstance().getColorByRscId("sys_font_color")
        );
        tabLayout.setTabSelectedIndicatorStyle(true, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        netAssetEnable = mvPortfoliosInfo.checkNetAssetEnable();

        totalAssetsLabel.setLabelID("label_total_assets");
        totalAssetsLabel.changeLanguage();
        marketValueLabel.setLabelID("label_refer_total_holdValue");
        marketValueLabel.changeLanguage();

        // 市值合计详情是否默认展开
        boolean openDefault = mvPortfoliosInfo.checkOpenDefault();
        // The configured default decides whether the balance strip and the market list start open;
        // the arrow points up while they are open.
        accBalanceLayout.setVisibility(openDefault ? View.VISIBLE : View.GONE);
        marketRadioList.setVisibility(openDefault ? View.VISIBLE : View.GONE);
        detailMoreIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable(!openDefault ? "icon_downarr" : "icon_uparr"));
        // The market selector shows only when bank balance by market is enabled, and it is
        // labelled with the current market.
        marketSelectView.setVisibility(mvPortfoliosInfo.getBankBalanceMarketEnable() ? View.VISIBLE : View.GONE);
        marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
    }

    /**
     * Records the view's current text, as a plain string, under its ID and then reapplies masking,
     * so every header figure goes through here after being set.
     */
    private void cacheAndRefreshText(ttlTextView view) {
        maskedTextMap.put(view.getId(), view.getText().toString());
        refreshMaskedText();
    }

    // 资产隐私开启时用脱敏字符串替换已缓存的文本
    private void refreshMaskedText() {
        if (!assetPrivacyEnable) {
            return;
        }
        if (eyeStateIcon != null) {
            eyeStateIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable(mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable() ? "me_eye_close" : "me_eye_open"));
        }

        final String errorText = mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeStr();
        Set<Map.Entry> valEntrySets = maskedTextMap.entrySet();
        for (Map.Entry entry : valEntrySets) {
            int viewId = (int) entry.getKey();
            ttlTextView view = (ttlTextView) findViewById(viewId);
            if (view != null) {
                view.setText(mvAppInstance.getSupportUserAssetPrivacySecurityDesensitizeEnable()
                        ? errorText : (""+ entry.getValue()));
            }
        }
    }

    /**
     * The swipe spinner starts before each request and stops in afterSubmit.
     */
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Stops the spinner and passes the result to each attached portfolio tab.
     */
    @Override
    public void afterSubmit(UIModelBase data) {
        super.afterSubmit(data);

        finishSwipeRefresh();

        if (tabFragments != null) {
            for (Object tabFragment : tabFragments) {
                Fragment fragment = (Fragment) tabFragment;
                if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment)) {
                    continue;
                }
                if (!fragment.isAdded()) {
                    continue;
                }
                ((AbsPortfoliosTabFragment) fragment).afterSubmit(data);
            }
        }
    }

    /**
     * Only the market selector dialog is handled. A null result, or a market with the same ID,
     * changes nothing; a different market updates the label and requests the bank balance for it.
     */
    @Override
    public void onAfterDismiss(DialogType target, Object object) {
        super.onAfterDismiss(target, object);
        if (DialogType.MARKET_SELECTOR_DIALOG == target) {
            MarketFling target1 = (MarketFling) object;
            if (target1 == null) {
                return;
            }

            if (marketFling.getMarketID() != target1.getMarketID()) {
                marketFling = (MarketFling) object;
                marketSelectView.setText(getLabelString(marketFling.getFlingLabelID()));
                portfolioController.getBankBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
            }
        }
    }

    /**
     * The receiver is unregistered before the base teardown.
     */
    @Override
    public void onDestroy() {
        unregisterPortfolioReceiver();
        super.onDestroy();
    }

    /**
     * The order time check task for the current account category runs only while this fragment is
     * resumed; it stops here and starts again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
    }

    @Override
    public void onResume() {
        super.onResume();

        OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
    }

    /**
     * True only when total-asset calculation is enabled in the portfolio settings and the current
     * trading account type is Cash; a null type counts as false.
     */
    private boolean isCashAccountCalculated() {
        if (mvPortfoliosInfo != null && mvPortfoliosInfo.checkCalculateTotalAssetEnable()) {
            TradingAccountType acctType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
            if (acctType != null && TradingAccountType.Cash == acctType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Later LoginManager lookups and launch arguments use the stored category to pick the server
     * channel.
     */
    @Override
    public void onAccountCategoryChanged(AccountCategory targetCategoryID) {
        super.onAccountCategoryChanged(targetCategoryID);
        mvCurrentAccCategory = targetCategoryID;
    }
}
