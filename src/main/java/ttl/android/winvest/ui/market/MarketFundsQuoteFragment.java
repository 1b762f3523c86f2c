/*
 * Shows a fund's quote detail screen: a header with NAV, one-year cumulative change, star rating,
 * fund type and risk level, a fee preview row, and two tab strips, each switching between two
 * child fragments. A lazy load or a refresh sends four fund queries through the detail controller.
 * Results come back through the MarketFundsDetailView callbacks, which update the header and pass
 * the same data to child fragments of type AbsFundsQuoteDetailFragment. The fee preview needs two
 * inputs: the Side stored as the tag of txtSubFee, set by an RxBus event, and the minimum amounts
 * set when instrument info arrives; either one arriving reruns the preview. Trading goes through
 * an optional agreement check and, in subclass flows, a PTCC check before it reaches bringToTrade
 * or toTrade.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.utility.RxBus;
import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundsDetailController;
import ttl.android.winvest.controller.market.MarketStatusQueryController;
import ttl.android.winvest.controller.view.market.MarketFundsDetailView;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlRatingBar;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.MdsFundDataResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.FundsRiskDisclosureWebDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.event.EventUriManager;
import ttl.android.winvest.ui.market.fundQuoteDetail.AbsFundsQuoteDetailFragment;

/**
 * Acts as the view for both controllers built in the constructor, so their results arrive as calls
 * to the overrides below.
 */
public class MarketFundsQuoteFragment extends AbsQuoteTabFragment implements MarketFundsDetailView,
        MarketStatusQueryView {
    /**
     * RxBus topic key: a posted true selects the buy (subscription) fee preview and false selects
     * the sell (redemption) one; it is registered in doRegister and removed in doUnRegister.
     */
    public static final String SUBSCRIBE_CHECK = "subscribe_check";

    private ttlNestedScrollView layoutScrollView;
    private ttlConstraintLayout layoutFundsInfo;
    private ttlLinearLayout layoutBottomSubFee;
    private ttlLinearLayout layoutBottomNav;
    private ttlRatingBar ratingBar;
    private ttlTextView txtFundType;
    private ttlTextView txtRiskLevel;
    private ttlTextView txtDivider;
    private ttlTextView txtNav;
    private ttlTextView txtLabelFundRating;
    private ttlTextView txtSum1Y;
    private ttlTextView txtLabelSubFeeTitle;
    private ttlTextView txtSubFee;
    private ttlTextView txtBtnTrade;
    private ttlTextView txtAddSelect;
    private ttlTextView txtDisclaimer;
    /**
     * Tab positions are used directly as indexes into topFragments and bottomFragments, so each
     * tab order must match its list order.
     */
    private ttlSimpleTabLayout selectTabTop, selectTabBottom;
    private MarketStatusQueryController marketStatusQueryController;
    private MarketFundsDetailController fundsDetailController;
    /**
     * Company property choosing the watchlist lookup in initData: isExist2 regardless of login
     * when true, otherwise isExist only when logged in.
     */
    private boolean watchlistIconChangeEnable;
    /**
     * Filled in initData with one fragment per tab; element 0 of each list is shown by default and
     * the others are added on first selection.
     */
    private final List<Fragment> topFragments = new ArrayList<>();
    private final List<Fragment> bottomFragments = new ArrayList<>();
    /**
     * Index of the fragment currently shown in each container; changed only when switchFragment
     * reports an actual switch.
     */
    private int topSelectedIndex = 0;
    private int bottomSelectedIndex = 0;
    /**
     * Decimal places used when formatting the one-year cumulative change in getHistoricalReturn.
     */
    private int percentPrecision;
    /**
     * Price passed to bringToTrade and toTrade; it starts at zero.
     */
    private BigDecimal tradePrice = BigDecimal.ZERO;
    private SymbolType symbolType = SymbolType.Fund;
    /**
     * Stays null until instrument info arrives, so a buy preview requested before then shows "-"
     * and a zero charge rate.
     */
    private BigDecimal fundMinSubscriptionAmt;//最低申购金额
    /**
     * Starts at one, so a sell preview can run before instrument info arrives; after that it holds
     * the server value, which may be null.
     */
    private BigDecimal fundMinRedemptionUnit = BigDecimal.ONE;//最低赎回份额
    /**
     * Passed to the percentage formatter together with percentPrecision.
     */
    private boolean percentPlus;
    /**
     * Uses each tag as both the title and the tag, in argument order; that order becomes the tab
     * position order.
     */
    private List<TabLayoutInfo> createTabLayoutInfos(String... tabTags) {
        List<TabLayoutInfo> list = new ArrayList<>();
        for (String tabTag : tabTags) {
            TabLayoutInfo layoutInfo = new TabLayoutInfo();
            layoutInfo.setTitle(tabTag);
            layoutInfo.setTabTag(tabTag);
            list.add(layoutInfo);
        }
        return list;
    }

    // Highlights the leading key text: colored, enlarged and bold
    private SpannableStringBuilder buildHighlightText(String strName, String strKey, int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(strName);
        // The key must be a prefix of strName no longer than it, because setSpan throws when the
        // end index passes the text length; for "-\nNAV(-)" with key "-", indexes 0 to 1 are
        // styled.
        int keyLength = strKey.length();
        stringBuilder.setSpan(new ForegroundColorSpan(color), 0, keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewUtil.setSpanTextBold(stringBuilder, 0, keyLength);
        return stringBuilder;
    }

    /**
     * Each company property is cast and unboxed, so it must be present and of the cast type or the
     * constructor throws; both controllers get this fragment as their view.
     */
    public MarketFundsQuoteFragment() {
        this.mvRootLayoutID = R.id.rootLayoutMarketFundQuote;
        marketStatusQueryController = new MarketStatusQueryController(this);
        fundsDetailController = new MarketFundsDetailController(this);
        watchlistIconChangeEnable = (Boolean) mvAppInstance.getCompanyProperty("WatchlistIconChangeEnable");
        mvPriceFormat = mvAppInstance.getPriceFormat(MarketID.FUND, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(MarketID.FUND, mvCurrentAccCategory);
        percentPrecision = (int) mvAppInstance.getCompanyProperty("Precision");
        percentPlus = (boolean) mvAppInstance.getCompanyProperty("PercentPlus");
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_funds_quote;
    }

    /**
     * Does nothing here; fund header data comes from the fund detail callbacks instead.
     */
    @Override
    protected void updateStockDetailModel(MarketStockDetailModel marketStockDetailModel) {

    }

    /**
     * Resolves colors and drawables by skin resource name, so it must run after findViewById has
     * assigned every field it touches.
     */
    private void applyTheme() {
        ttlLinearLayout viewRootLayout = (ttlLinearLayout) getRootView();
        viewRootLayout.setBackgroundColorRscID("sys_bg_color");
        layoutFundsInfo.setBackgroundColorRscID("sys_section_bg_color");

        ratingBar.setStarEmptyDrawable(SkinEngineManager.getInstance().getDrawable("icon_fund_rating_empty"));
        ratingBar.setStarHalfDrawable(SkinEngineManager.getInstance().getDrawable("icon_fund_rating_half"));
        ratingBar.setStarFillDrawable(SkinEngineManager.getInstance().getDrawable("icon_fund_rating_fill"));

        txtDivider.setBackgroundColorRscID("sys_bg_color");

        selectTabTop.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        selectTabBottom.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        layoutBottomSubFee.setBackgroundColorRscID("sys_section_bg_color");

        layoutBottomNav.setBackgroundColorRscID("quote_bottom_now_bg_color");
        txtBtnTrade.setTextColorRscID("sys_comment_btn_font_color");
        txtBtnTrade.setBackgroundDrawableResID("bg_btn_theme");
        // Gives the trade button an accessibility label, since its visible look comes from a
        // drawable background.
        txtBtnTrade.setContentDescription(getLabelString("label_trade_right_now"));

        txtAddSelect.setTextColorRscID("sys_font_color");

        txtDisclaimer.setBackgroundColorRscID("sys_bg_color");
        txtDisclaimer.setTextColorRscID("sys_font_sub_color");

        txtFundType.setBackgroundColorRscID("fund_quality_stroke_color");
        txtFundType.setTextColorRscID("fund_quality_font_color");

        txtNav.setTextColorRscID("sys_value_text_font_color");
        txtSum1Y.setTextColorRscID("sys_value_text_font_color");

        txtLabelSubFeeTitle.setTextColorRscID("sys_value_text_font_color");
        txtLabelSubFeeTitle.setLabelID("label_QuoteDetail_fund_subscribeFeeTitle");
        txtSubFee.setTextColorRscID("fund_sub_fee_color");

        txtLabelFundRating.setTextColorRscID("sys_label_text_font_color");
        txtLabelFundRating.setLabelID("label_Fund_Rating");

        txtDisclaimer.setLabelID("label_fund_quoteDetail_Disclaimer");

        // Runs after all resource IDs and label IDs are set, so the whole view tree picks up the
        // new colors and label texts in one pass.
        viewRootLayout.onThemeChanged();
        viewRootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        selectTabTop = (ttlSimpleTabLayout) findViewById(R.id.selectTabTop);
        selectTabBottom = (ttlSimpleTabLayout) findViewById(R.id.selectTabBottom);
        layoutScrollView = (ttlNestedScrollView) findViewById(R.id.layoutScrollView);
        layoutFundsInfo = (ttlConstraintLayout) findViewById(R.id.layoutFundsInfo);
        txtDivider = (ttlTextView) findViewById(R.id.txtDivider);
        txtLabelFundRating = (ttlTextView) findViewById(R.id.txtLabelFundRating);
        txtFundType = (ttlTextView) findViewById(R.id.txtFundType);
        txtNav = (ttlTextView) findViewById(R.id.txtNav);
        txtRiskLevel = (ttlTextView) findViewById(R.id.txtRiskLevel);
        ratingBar = (ttlRatingBar) findViewById(R.id.ratingBar);
        txtBtnTrade = (ttlTextView) findViewById(R.id.txtBtnTrade);
        txtAddSelect = (ttlTextView) findViewById(R.id.txtAddSelect);
        // Sets the content description type on the watchlist button before theming.
        txtAddSelect.setContentDescType("Currency");
        txtDisclaimer = (ttlTextView) findViewById(R.id.txtDisclaimer);

        layoutBottomNav = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);//底部布局
        layoutBottomSubFee = (ttlLinearLayout) findViewById(R.id.layoutBottomSubFee);
        txtLabelSubFeeTitle = (ttlTextView) findViewById(R.id.txtLabelSubFeeTitle);
        txtSubFee = (ttlTextView) findViewById(R.id.txtSubFee);

        txtSum1Y = (ttlTextView) findViewById(R.id.txtSum1Y);

        applyTheme();

        initSwipeRefreshLayout();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        super.initData();
        //设置市场id以及symbol
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
                mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // Zero stars and "-" placeholders stay visible until getHistoricalReturn and
        // setHistoricalNAV replace them.
        ratingBar.setStar(0f);
        // Builds "-" on the first line and "<NAV label>(-)" on the second; the leading "-" is then
        // highlighted as the value.
        String descNAV = String.format("%s\n%s(%s)",
                "-",
                getLabelString("label_nav"),
                "-"
        );
        txtNav.setText(buildHighlightText(descNAV, "-", SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color")));
        String descChange1Y = String.format("%s\n%s", "-",
                getLabelString("label_fund_QuoteDetail_change_1year"));
        txtSum1Y.setText(buildHighlightText(descChange1Y, "-", SkinEngineManager.getInstance().getColorByRscId("sys_font_color")));

        // Start and end colors of the indicator shared by both tab strips.
        int[] colorIndicator = new int[]{
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_start_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_end_color"),
        };
        // Tab order Performance, HistoricalReturn matches the two fragments added to topFragments
        // below.
        selectTabTop.setTabLayouts(createTabLayoutInfos("label_fund_QuoteDetail_Performance", "label_fund_QuoteDetail_HistoricalReturn"));
        selectTabTop.setTabSelectedIndicatorStyle(false, colorIndicator);
        selectTabTop.setTextFontSize(14f);
        selectTabTop.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // Child fragments are built from function codes and get the same launch argument, so they
        // see the same market and symbol.
        topFragments.add(WinvestConfig.getInstance().createFragmentFunction("140028", mvArgumentValue));
        topFragments.add(WinvestConfig.getInstance().createFragmentFunction("140027", mvArgumentValue));

        // Tab order Profile, Portfolios matches the two fragments added to bottomFragments below.
        selectTabBottom.setTabLayouts(createTabLayoutInfos("label_fund_QuoteDetail_Profile", "label_fund_QuoteDetail_Portfolios"));
        selectTabBottom.setTabSelectedIndicatorStyle(false, colorIndicator);
        selectTabBottom.setTextFontSize(14f);
        selectTabBottom.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        bottomFragments.add(WinvestConfig.getInstance().createFragmentFunction("140024", mvArgumentValue));
        bottomFragments.add(WinvestConfig.getInstance().createFragmentFunction("140025", mvArgumentValue));

        selectTabTop.setUpTabView();
        selectTabBottom.setUpTabView();
        // The trade button state depends only on account category and market, so it is set once
        // here.
        updateTradeButton();

        // With the property off, a logged-out user always sees the "not added" state.
        setSelectionView(watchlistIconChangeEnable ? WatchListRuntimeData.getInstance().isExist2(mvMarketID, mvSymbolCode)
                : LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() ? WatchListRuntimeData.getInstance().isExist(mvMarketID, mvSymbolCode) : false);

        // INVISIBLE rather than GONE keeps the bottom bar layout unchanged when watchlist adding
        // is not allowed.
        txtAddSelect.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.INVISIBLE);


        // Must run after both lists are filled, since it reads element 0 of each.
        showDefaultFragments();
    }

    /**
     * Adds only the first fragment of each list; the other tabs' fragments are added by
     * switchFragment the first time they are selected.
     */
    private void showDefaultFragments() {
        //设置默认显示
        getChildFragmentManager().beginTransaction().add(R.id.containerTop, topFragments.get(0)).commit();
        getChildFragmentManager().beginTransaction().add(R.id.containerBottom, bottomFragments.get(0)).commit();
    }

    @Override
    protected void lazyData() {
        super.lazyData();
        queryFundDetail();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        //注册第二个页面上子页面交易按钮的通知
        RuntimeData.getInstance().addFragmentSubscriber(this);
        // The tag on txtSubFee holds the current side; the preview is re-requested only when the
        // side changes, for example true with a null tag sets BUY and previews, a second true does
        // nothing, and a later false switches to SELL and previews again.
        RxBus.getInstance().register(SUBSCRIBE_CHECK, Boolean.class).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                Side side = (Side) txtSubFee.getTag();
                Side subscribe = b ? Side.BUY : Side.SELL;
                if (side == null || side != subscribe) {
                    txtSubFee.setTag(subscribe);
                    updateFeePreview();
                }
            }
        });
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeFragmentSubscriber(this);
        RxBus.getInstance().unRegister(SUBSCRIBE_CHECK);
    }

    /**
     * An unsupported market disables the button; it is also hidden only when
     * HideUnsupportTradeButtonEnable is true, otherwise it stays visible but disabled.
     */
    private void updateTradeButton() {
        boolean enable = mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID);
        txtBtnTrade.setEnabled(enable);
        boolean hideUnsupportTradeButtonEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (!enable && hideUnsupportTradeButtonEnable) {
            txtBtnTrade.setVisibility(View.GONE);
        }
    }

    /**
     * Sends four independent requests back to back; each result comes back through its own
     * callback, and the shown code relies on no order between them.
     */
    private void queryFundDetail() {
        //查询详情，连续调用
        fundsDetailController.getInstrumentsByMarket(mvMarketID, mvSymbolCode);
        //历史所得
        fundsDetailController.getHistoricalReturn(mvMarketID, mvSymbolCode);
        //历史净值
        fundsDetailController.getHistoricalNAV(mvMarketID, mvSymbolCode, ChartType.Daily, 7);
        //基金介绍
        fundsDetailController.getSecurityDefinition(mvMarketID, mvSymbolCode);
    }

    /**
     * Does nothing when logged out or before a side has been chosen; with a valid minimum it asks
     * the controller for an order preview, whose fee comes back through setFeeAmount and
     * setChargeRate.
     */
    private void updateFeePreview() {
        if (txtSubFee == null || !isLogin()) {
            return;
        }
        Side side = (Side) txtSubFee.getTag();
        if (side != Side.BUY && side != Side.SELL) {
            return;
        }
        boolean isSubFee = side == Side.BUY;
        txtLabelSubFeeTitle.setLabelID(isSubFee ? "label_QuoteDetail_fund_subscribeFeeTitle" : "label_QuoteDetail_fund_redemptionFeeTitle");
        // Re-resolves the label text right away after switching between the subscription and
        // redemption fee titles.
        txtLabelSubFeeTitle.changeLanguage();

        // A missing or non-positive minimum shows "-" and clears the charge rate instead of
        // requesting a preview, for example a buy before instrument info arrives.
        if (side == Side.BUY && (fundMinSubscriptionAmt == null || fundMinSubscriptionAmt.compareTo(BigDecimal.ZERO) <= 0)) {
            txtSubFee.setText("-");
            setChargeRate(side, BigDecimal.ZERO);
            return;
        }
        if (side == Side.SELL && (fundMinRedemptionUnit == null || fundMinRedemptionUnit.compareTo(BigDecimal.ZERO) <= 0)) {
            txtSubFee.setText("-");
            setChargeRate(side, BigDecimal.ZERO);
            return;
        }
        // Buy passes the minimum subscription amount with null units, and sell passes null amount
        // with the minimum redemption units; for example, SELL with a unit of 1 sends (null, 1).
        fundsDetailController.orderPreview(mvMarketID, side, mvSymbolCode, isSubFee ? fundMinSubscriptionAmt : null, isSubFee ? null : fundMinRedemptionUnit);
    }

    @Override
    public void afterSubmit(UIModelBase logicModel) {
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        queryFundDetail();
        for (Fragment item : topFragments) {
            if (item instanceof BaseFragment) {
                if (item.isAdded())
                    ((BaseFragment) item).putUploadData();
            }
        }
        for (Fragment item : bottomFragments) {
            if (item instanceof BaseFragment) {
                if (item.isAdded())
                    ((BaseFragment) item).putUploadData();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        txtBtnTrade.setOnClickListener(this);
        txtAddSelect.setOnClickListener(this);
        // Only selection matters; unselect and reselect are ignored, and a -1 result leaves the
        // stored index unchanged.
        selectTabTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int lastIndex = switchFragment(topFragments, topSelectedIndex, tab.getPosition(), R.id.containerTop);
                if (lastIndex >= 0) {
                    topSelectedIndex = lastIndex;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectTabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int lastIndex = switchFragment(bottomFragments, bottomSelectedIndex, tab.getPosition(), R.id.containerBottom);
                if (lastIndex >= 0) {
                    bottomSelectedIndex = lastIndex;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns -1 when the tab is already shown; otherwise adds the target on first use, hides the
     * old one and shows the new one with a fade, then returns the new index. Example: top at 0 and
     * tab 1 picked, so fragment 1 is added to containerTop, fragment 0 is hidden and 1 is
     * returned.
     */
    private int switchFragment(List<Fragment> fragments, int lastIndex, int index, int container) {
        if (index == lastIndex) {
            return -1; // not change
        }
        if (!fragments.get(index).isAdded()) {
            // Added in its own transaction before the hide/show one; commits run in order, so the
            // fragment is attached before it is shown.
            getChildFragmentManager().beginTransaction().add(container, fragments.get(index)).commit();
        }
        getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(fragments.get(lastIndex)).show(fragments.get(index)).commit();
        return index;
    }

    @Override
    protected void setSelectionView(boolean select) {
        if (select) {
            txtAddSelect.setText(getLabelString("label_added"));
            txtAddSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        } else {
            txtAddSelect.setText(getLabelString("label_add_select"));
            txtAddSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
        txtAddSelect.setContentDescription(getLabelString("talkback_add_watchlist") + getLabelString("talkback_button"));
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtBtnTrade) {
            if (isLogin()) {
                boolean isMarketAgreementEnable = mvAppInstance.isSupportAgreement(mvMarketID);
                if (isMarketAgreementEnable) {
                    marketStatusQueryController.queryMarketSignAgreement(mvMarketID, false);
                    return;
                }
            }
            bringToTrade(Side.BUY, this.tradePrice);
        }
        if (v.getId() == R.id.txtAddSelect) {

            if (this.mActivity instanceof BaseNewActivity) {
                // Markets that require login for data must pass the trading account check before
                // the watchlist can change.
                boolean bFromLogin = MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, mvMarketID);
                boolean accountChecked = true;
                if (bFromLogin) {
                    accountChecked = ((BaseNewActivity) mActivity).checkTradingAccount("400002");
                }
                if (accountChecked) {
                    // Logged-out users can still use a local default watchlist; without one they
                    // are sent to login.
                    if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");
                        return;
                    }
                    // An editable watchlist lets the user pick groups in a dialog; otherwise the
                    // controller toggles membership directly behind a loading dialog.
                    if (WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                        //弹出自选股选择对话框
                        new WatchlistSelfGroupDialog(mActivity, mvMarketID, mvSymbolCode, symbolType).show();
                    } else {
                        showLoadingDialog();
                        fundsDetailController.setChangeWatchlistState(mvMarketID, mvSymbolCode);
                    }
                }
            } else {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        }
    }

    @Override
    public void setChargeRate(Side side, BigDecimal value) {
        boolean userUIFee = (boolean) WinvestConfig.getInstance().getCompanyProperty("FundPlacementPreviewFeeRateEnable");
        if (!userUIFee) {
            return;
        }
        if (Utils.isNullOrEmpty(bottomFragments)) {
            return;
        }
        for (Fragment item : bottomFragments) {
            if (item != null && item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).setChargeRate(side, value);
            }
        }
    }

    @Override
    public void setExtPTCCCheckingResult(ExtPTCCCheckingResp bean, boolean isPass, String errorMsg) {
        if (isPass) {
            toTrade(tradePrice);
        } else {
            Logr.d("will open PTCC web link");
            openWebView(this.mvFunctionCode, "", EventUriManager.parseFundsPTCCUrl(mvMarketID.getCode(), mvSymbolCode));
        }
    }

    @Override
    public void setFeeAmount(Side side, BigDecimal value) {
        String text = "-";
        if (value != null && side != null) {
            if (side == Side.BUY && txtSubFee.getTag() == Side.BUY) {
                text = FormatManager.PriceQtyFormatter.formatDecimal(value, mvAmountFormat);
            } else if (side == Side.SELL && txtSubFee.getTag() == Side.SELL) {
                text = FormatManager.PriceQtyFormatter.formatDecimal(value, mvAmountFormat);
            }
            txtSubFee.setText(text);
        } else {
            txtSubFee.setText(text);
        }
    }

    @Override
    public void setHistoricalNAV(List<MdsStockHistoryInfoResp> list) {
        if (list != null) {
            Collections.sort(list);
        }
        for (Fragment item : topFragments) {
            if (item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).setHistoricalNAV(list);
            }
        }
        if (Utils.isNullOrEmpty(list)) {
            return;
        }


        // The header takes the first element after sorting, so the comparable order of
        // MdsStockHistoryInfoResp decides which entry appears; its open value is shown as the NAV
        // with its date as yyyy-MM-dd.
        MdsStockHistoryInfoResp lastItem = list.get(0);
        if (lastItem != null) {
            String descNAV = String.format("%s\n%s(%s)",
                    FormatManager.PriceQtyFormatter.formatPrice(lastItem.getOpen(), mvPriceFormat),
                    getLabelString("label_nav"),
                    FormatManager.DateFormatter.DateStringFormat(lastItem.getTime(), "yyyy-MM-dd")
            );
            // The key passed is the same formatted NAV string that leads descNAV, so only the
            // value is highlighted.
            txtNav.setText(buildHighlightText(descNAV, FormatManager.PriceQtyFormatter.formatPrice(lastItem.getOpen(), mvPriceFormat), SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color")));
        }
    }

    @Override
    public void setInstrumentsInfo(InstrumentMasterInfoResp bean) {
        if (bean == null) {
            return;
        }
        mvDividendType = bean.getDividendType();
        for (Fragment item : topFragments) {
            if (item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).setInstrumentsInfo(bean);
            }
        }
        for (Fragment item : bottomFragments) {
            if (item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).setInstrumentsInfo(bean);
            }
        }
        // Replaces both minimums, possibly with null, which makes updateFeePreview show "-" for
        // that side.
        fundMinSubscriptionAmt = bean.getFundMinSubscriptionAmt();//最低申购金额
        fundMinRedemptionUnit = bean.getFundMinRedemptionUnit();//最低赎回份额
        // getFundAssetType must be non-null here; an empty label hides the fund type badge.
        String labelText = getLabelString(bean.getFundAssetType().getLabelID());
        txtFundType.setText(labelText);
        txtFundType.setVisibility(Utils.isNullOrEmpty(labelText) ? View.GONE : View.VISIBLE);
        RiskLevelType riskLevelType = bean.getRiskLevelType();
        txtRiskLevel.setVisibility(View.VISIBLE);
        // A null or UnKnow risk level hides the badge; otherwise its colors, icon and label come
        // from the enum value.
        if (riskLevelType != null && riskLevelType != RiskLevelType.UnKnow) {
            txtRiskLevel.setBackgroundColor(riskLevelType.getBgColor());
            txtRiskLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(riskLevelType.getImgResID1()),
                    null,
                    null,
                    null
            );
            txtRiskLevel.setTextColor(riskLevelType.getFontColor());
            txtRiskLevel.setText(getLabelString(riskLevelType.getLabel()));
        } else {
            txtRiskLevel.setVisibility(View.GONE);
        }
        // Reruns the preview because the minimums it depends on have just changed.
        updateFeePreview();
    }

    @Override
    public void setSecurityDefinition(MdsQuoteInfoResp bean) {
        for (Fragment item : bottomFragments) {
            if (item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).setSecurityDefinition(bean);
            }
        }
    }

    @Override
    public void setAgreementSigned(final MarketID marketId, EnableMarketBoardLoopResp response) {
        if (response != null && Utils.parseBoolean(response.getAgreementSigned())) {
            bringToTrade(Side.BUY, tradePrice);
        } else {
            BaseDialog dialog = new FundsRiskDisclosureWebDialog(mContext, mvCurrentAccCategory, marketId, mvSymbolCode, response != null);
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType dialogType, Object o) {
                    if (dialogType == DialogType.RISK_DISCLOSURE_DLALOG) {
                        // Closing the risk disclosure dialog queries the agreement again with
                        // true, so the result returns here and either trades or shows the dialog
                        // again.
                        marketStatusQueryController.queryMarketSignAgreement(marketId, true);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void getHistoricalReturn(MdsFundDataResp bean) {
        for (Fragment item : topFragments) {
            if (item instanceof AbsFundsQuoteDetailFragment) {
                ((AbsFundsQuoteDetailFragment) item).getHistoricalReturn(bean);
            }
        }
        if (bean == null) {
            return;
        }
        String rating = bean.getFecrownRating();
        // A non-empty rating must be numeric, since Float.parseFloat throws otherwise; an empty
        // rating gives zero stars.
        float star = !Utils.isNullOrEmpty(rating) ? Float.parseFloat(rating) : 0;
        ratingBar.setStar(star);
        String cum1Y = bean.getCum1Y();
        NBigDecimal nbd = Utils.parseBigDecimal(cum1Y);
        String formatCum1Y = FormatManager.PriceQtyFormatter.formatPercentage(nbd, percentPrecision, percentPlus);
        String description = String.format("%s\n%s", formatCum1Y, getLabelString("label_fund_QuoteDetail_change_1year"));
        // The one-year change is colored by the rise/fall color chosen from the parsed value.
        txtSum1Y.setText(buildHighlightText(description, formatCum1Y, WinvestPreferenceManager.getInstance().getRiseFallColor(nbd)));
    }

    @Override
    protected void doFundPTCC(BigDecimal price) {
        marketStatusQueryController.extPTCCChecking(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(false), mvSymbolCode, mvMarketID.getCode());
    }

    @Override
    public void setMessage(IMessage msg) {
        if (!isAdded()) return;
        if (msg.getMessageType() == MessageType.TO_FRAGMENT_ARGUMENT) {
            try {
                if (msg.getMessageObject() instanceof ActivityLaunchArgument) {
                    if (msg.getMessageObject() != null) {
                        ActivityLaunchArgument activityLaunchArgumentbean = (ActivityLaunchArgument) msg.getMessageObject();
                        if (activityLaunchArgumentbean.getArgumentValue() instanceof WebViewDataBean) {
                            if (activityLaunchArgumentbean.getArgumentValue() != null) {
                                WebViewDataBean webViewDataBean = (WebViewDataBean) activityLaunchArgumentbean.getArgumentValue();
                                if (this.mvFunctionCode.equals(webViewDataBean.getSendTargetTag())) {
                                    toTrade(tradePrice);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void getQuoteChartData(MdsQuoteChartResp bean) {

    }
    @Override
    public Bitmap getTargetViewBitmap() {
        return ViewUtils.getBitmapByCanvas(layoutScrollView);
    }

}
