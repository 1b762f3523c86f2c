/*
 * Shows the account summary for the SecuritiesOptions category: balance figures for one chosen
 * currency, a donut chart of each market's share of floating P/L, and a pager of child tab
 * fragments. requestPortfolios asks PortfolioOOPController for the cash balance and the
 * portfolios. The controller answers through setAccountBalanceInfos and setPositionSummaryInfos,
 * and each of these first forwards the result to the tab fragments and then updates the header
 * views. The header shares the last balance map, the sorted balance and currency lists,
 * selectedCurrency and the last position summaries, so a currency pick or a theme change can
 * redraw without a new request. Views are found and themed in findViewById, adapters are created
 * in initData, and setListener uses the balance adapter, so it needs initData to have run first.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.OpenPositionInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.AbsHorizontalPageDialog;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.dialog.CurrencyConversionDialog;
import ttl.android.winvest.ui.portfolios.adapter.HorizontalFutAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosFnoAccountBalanceAdapter;

/**
 * Implements PortfoliosOOPView, so the controller created in the constructor reports request
 * start, request end and results back to this fragment.
 */
public class PortfoliosOOPiFragment extends AbsPortfoliosFragment implements PortfoliosOOPView {
    private ttlLinearLayout rootLayout, positionInfoLayout, accBalanceLayout, tabHeaderLayout;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private ttlImageView rateNoteImage;
    private ttlTextView equalCcyText, totalEquityText, todayPLText, marketValueText, initMarginText, osPremiumText;
    private ttlTextView foldMoreText, divider;
    private ttlRecyclerView stockListView, percentRecyclerView;
    private PieChartView pieChartView;

    private PortfolioPercentItemAdapter percentAdapter;
    private ttlTextView percentTipText;
    private PortfoliosFnoAccountBalanceAdapter accountBalanceAdapter;
    private String selectedCurrency;
    /**
     * Today's P/L as parsed from the last balance shown, kept so a theme change can pick its
     * profit or loss colour again without reparsing the text.
     */
    private NBigDecimal todayPLValue;
    /**
     * currencyList holds one trimmed currency per entry of accountBalanceList, in the same sorted
     * order, so index 0 of one matches index 0 of the other; tabFragments holds the child tabs in
     * the order setupTabs added them.
     */
    private List currencyList, accountBalanceList, tabFragments;
    private List positionSummaries;
    /**
     * Last balance map from the controller; refreshBalance looks an entry up in it using
     * selectedCurrency as the key.
     */
    private TreeMap accountBalanceInfos;
    private PortfolioOOPController controller;
    private AppBarLayout appBarLayout;

    //精度
    private int precision;
    /**
     * Company setting passed as the last flag when today's P/L is formatted in showBalanceDetails.
     */
    private boolean percentPlus;

    /**
     * The account category is fixed to SecuritiesOptions here, before the controller exists, and
     * every request and LoginManager lookup below reads it. Both company properties are cast to
     * primitives, so the configuration must define them: a missing value unboxes null and throws.
     */
    public PortfoliosOOPiFragment() {
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
        currencyList = new ArrayList();
        accountBalanceList = new ArrayList();
        tabFragments = new ArrayList();
        controller = new PortfolioOOPController(this);
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        mvRootLayoutID = R.id.rootLayoutPortfoliosOOP;
    }

    /**
     * Needs getRootView and every view looked up in findViewById, so it only works when called at
     * the end of findViewById. Colours are given as resource IDs and take effect when
     * onThemeChanged is called.
     */
    private void applyTheme() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();

        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        // GradientDrawable takes eight radii as an x/y pair for each of the four corners, so this
        // rounds all four corners by 10dp converted to pixels for this screen.
        myGrad.setCornerRadii(new float[]{Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)
                , Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10)});
        positionInfoLayout.setBackground(myGrad);

        //各市场净值比重
        updateEqualCcyText();
        // selectedCurrency is still unset at this point, so the currency label starts empty until
        // the first balance result arrives.
        equalCcyText.setTextColorRscID("sys_font_sub_color");
        equalCcyText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        //账户权益
        ((ttlTextView) findViewById(R.id.txtTotalEquityLabel)).setTextColorRscID("sys_font_color");
        totalEquityText.setTextColorRscID("sys_font_color");
        rateNoteImage.setDrawableRscID("trading_icon_check");
        ((ttlTextView) findViewById(R.id.txtTodayPLLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtMarketValueLabel)).setTextColorRscID("sys_label_text_font_color");
        marketValueText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtInitMarginLabel)).setTextColorRscID("sys_label_text_font_color");
        initMarginText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtOSPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
        osPremiumText.setTextColorRscID("sys_value_text_font_color");
        foldMoreText.setTextColorRscID("sys_font_color");
        foldMoreText.setLabelID("label_more");

        positionInfoLayout.changeLanguage();
        positionInfoLayout.onThemeChanged();

        divider.setBackgroundColorRscID("sys_bg_color");
        divider.onThemeChanged();


        tabHeaderLayout.setBackgroundColorRscID("sys_section_bg_color");
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_bg_color");

        tabHeaderLayout.changeLanguage();
        tabHeaderLayout.onThemeChanged();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        finishSwipeRefresh();
        //Notify TabFragment afterSubmit
        if (tabFragments != null) {
            for (Fragment fragment : (List<Fragment>) tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment && fragment.isAdded()) {
                    ((AbsPortfoliosTabFragment) fragment).afterSubmit(model);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);
        equalCcyText = (ttlTextView) findViewById(R.id.txtEqualCcy);

        totalEquityText = (ttlTextView) findViewById(R.id.txtTotalEquity);
        todayPLText = (ttlTextView) findViewById(R.id.txtTodayPL);
        marketValueText = (ttlTextView) findViewById(R.id.txtMarketValue);
        initMarginText = (ttlTextView) findViewById(R.id.txtInitMargin);
        osPremiumText = (ttlTextView) findViewById(R.id.txtOSPremium);

        foldMoreText = (ttlTextView) findViewById(R.id.txtFoldMore);
        stockListView = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);
        // The balance cards scroll sideways in one row.
        stockListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        pieChartView = (PieChartView) findViewById(R.id.pcvPortfolios);

        //初始化甜甜圈样式
        pieChartView.setFocusable(true);

        pieChartView.setUseCircleStroke(true);
        pieChartView.setUseDrawClockwise(false);
        pieChartView.setUseClockwise(false);
        // The centre circle uses the same colour as the card background, so the chart shows as a
        // ring; onRefreshSettings sets it again when the theme changes.
        pieChartView.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        pieChartView.setContentDescription(getLabelString("talkback_ref_chart_img"));
        pieChartView.onThemeChange();


        percentRecyclerView = (ttlRecyclerView) findViewById(R.id.rlvRadio);
        percentRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the percentage list scrolls with the outer layout instead of
        // on its own.
        percentRecyclerView.setNestedScrollingEnabled(false);
        percentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        percentTipText = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

        divider = (ttlTextView) findViewById(R.id.divider);

        accBalanceLayout = (ttlLinearLayout) findViewById(R.id.layoutAccBalance);

        tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        viewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
        rateNoteImage = (ttlImageView) findViewById(R.id.imgRateNote);
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);

        applyTheme();

        initSwipeRefreshLayout();
        // Tabs are built here with the client ID and trading account known at this moment; later
        // account switches reach the tabs through loginNotifiable and onRefreshSettings, not by
        // rebuilding them.
        setupTabs();
    }

    @Override
    public void initData() {
        super.initData();
        boolean enableCurrencyConversion = ((PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo")).checkCurrencyConversionEnable();
        // The rate-note icon is shown only when the company's PortfoliosInfo enables currency
        // conversion, so its click handler cannot be reached otherwise.
        rateNoteImage.setVisibility(enableCurrencyConversion ? View.VISIBLE : View.GONE);

        accountBalanceAdapter = new PortfoliosFnoAccountBalanceAdapter(mActivity, "lvAccBalanceType");
        // The cards use the list's own left and right padding as their side margins.
        accountBalanceAdapter.setHorMargin(stockListView.getPaddingLeft(), stockListView.getPaddingRight());
        stockListView.setAdapter(accountBalanceAdapter);
        percentAdapter = new PortfolioPercentItemAdapter(mContext);
        percentAdapter.setPerView(false);
        percentRecyclerView.setAdapter(percentAdapter);

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_oop_i;
    }

    @Override
    protected void lazyData() {
        requestPortfolios();
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Always false here, so getCurrentTradingClientID is always asked for the ID of a
        // logged-in session.
        boolean isLogout = false;
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {

            if (isAdded()) {
                if (isLogin()) {
                    String loginClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(isLogout);
                    String loginTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                    // Compares the server's current IDs with the ones last used. If the same
                    // account logs in again, no new request is sent.
                    if (!loginClientID.equals(mvCurrentClientID) || !loginTradingAcc.equals(mvCurrentTradingAcc)) {
                        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(isLogout);
                        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                        requestPortfolios();
                    }
                }

                //Notify loginNotifiable
                for (Fragment fragment : (List<Fragment>) tabFragments) {
                    // The tabs are told about every login message, even when this fragment sent no
                    // new request.
                    if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                        ((BaseFragment) fragment).loginNotifiable(message);
                    }
                }
            } else {
                // Not added: nothing is redrawn, but the stored IDs are updated so the next
                // requestPortfolios targets the right account.
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(isLogout);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }

        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if (DialogType.CURRENCYPOPUP == dialogType) {
            if (obj != null && obj instanceof String) {
                selectedCurrency = (String) obj;

                refreshBalance();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtEqualCcy) {
            // No balance has arrived yet, or it was empty, so there is nothing to choose from.
            if (Utils.isNullOrEmpty(currencyList)) {
                return;
            }
            AbsTypeSelectedPopup dialog = new AbsTypeSelectedPopup(mContext) {
                @Override
                public void onBindItemData(ttlTextView textView, Object item, Object selectedItem) {
                    String curCcy = (String) item, selCcy = (String) selectedItem;
                    bindCurrencyItem(textView, curCcy, selCcy);
                }

                // Colours the currently selected currency differently from the others and shows
                // each code through MarketIDExchange.getCurrencyBy.
                public void bindCurrencyItem(ttlTextView textView, String curCcy, String selCcy) {
                    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                            selCcy.equals(curCcy) ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                    textView.setText(MarketIDExchange.getCurrencyBy(curCcy));
                }
            };

            dialog.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setDialogType(DialogType.CURRENCYPOPUP);
            dialog.setDismissListener(this);
            // The dialog reports the chosen item through onAfterDismiss with
            // DialogType.CURRENCYPOPUP. It is then dropped below the label with an x offset of the
            // label's measured width minus 50dp; for example, a 300px label where 50dp is 100px
            // gives an offset of 200px.
            dialog.setItems(currencyList, selectedCurrency);
            //记得传入parent 和 位置，有位移的话设置位移
            dialog.showAsDropDown(equalCcyText, equalCcyText.getMeasuredWidth() - Utils.dip2px(mContext, 50), 0, 8388615);

        } else if (view.getId() == R.id.imgRateNote) {
            // Builds one "source->target" line per known currency, with the target always the
            // currency code of MarketID.USEX. Null entries are skipped, and an empty currency list
            // opens the dialog with no lines.
            List<String> currencyExchangeRate = new ArrayList<>();
            if (!Utils.isNullOrEmpty(currencyList)) {
                for (String currency : (List<String>) currencyList) {
                    if (currency == null) {
                        continue;
                    }
                    currencyExchangeRate.add(String.format("%s->%s", currency, MarketID.USEX.getCurrencyCode()));
                }
            }
            CurrencyConversionDialog dialog = new CurrencyConversionDialog(mActivity);
            dialog.setCurrencyExchangeRate(currencyExchangeRate);
            dialog.show();
        } else if (view.getId() == R.id.txtFoldMore) {
            // The current visibility of the balance cards decides both the new visibility and the
            // label: open cards close and the label reads "more", closed cards open and it reads
            // "fold".
            boolean isOpen = accBalanceLayout.getVisibility() == View.VISIBLE;
            accBalanceLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            foldMoreText.setLabelID(isOpen ? "label_more" : "label_chartFold");
            foldMoreText.changeLanguage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
    }

    @Override
    public void onRefreshSettings(MessageType actionID) {
        for (Fragment fragment : (List<Fragment>) tabFragments) {
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefreshSettings(actionID);
            }
        }

        // Language change: the currency label, the layouts, the percentage tip, the tab titles and
        // the balance cards are redrawn from data already held, with no new request.
        if (actionID == MessageType.CHANGE_LANGUAGE) {
            updateEqualCcyText();

            if (rootLayout != null) {
                rootLayout.changeLanguage();
            }
            if (positionInfoLayout != null) {
                positionInfoLayout.changeLanguage();
            }
            if (tabHeaderLayout != null) {
                tabHeaderLayout.changeLanguage();
            }

            if (percentTipText != null) {
                percentTipText.setText(getLabelString("label_holder_pl_percent"));
            }

            if (tabLayout != null) {
                tabLayout.changeLanguage(false);
            }
            if (accountBalanceAdapter != null) {
                accountBalanceAdapter.notifyDataSetChanged();
            }
        } else if (actionID == MessageType.CHANGE_THEME) {
            //change theme
            if (rootLayout != null) {
                rootLayout.onThemeChanged();
            }
            if (positionInfoLayout != null) {
                // The card background is rebuilt rather than recoloured, because the drawable made
                // in applyTheme holds a fixed colour value.
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                myGrad.setCornerRadii(new float[]{Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)
                        , Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10),
                        Utils.dip2px(getActivity(), 10)});
                positionInfoLayout.setBackground(myGrad);
                positionInfoLayout.onThemeChanged();
            }
            if (divider != null) {
                divider.onThemeChanged();
            }
            if (tabHeaderLayout != null) {
                tabHeaderLayout.onThemeChanged();
            }
            if (pieChartView != null) {
                pieChartView.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
                pieChartView.onThemeChange();
                // Rebuilds the chart data from the last stored summaries so the redrawn chart
                // matches the new theme; it returns early if no summaries have been stored.
                updatePositionChart(positionSummaries);
            }
            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage();
            }
            if (accountBalanceAdapter != null) {
                accountBalanceAdapter.notifyDataSetChanged();
            }

            if (todayPLText != null) {
                // Uses the stored P/L value, so the colour is picked again without reading the
                // text.
                todayPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(todayPLValue));
            }

        } else if (actionID == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // Same rule as loginNotifiable: an added fragment requests again only when the client
            // or trading account actually changed, and a fragment that is not added only records
            // the new IDs.
            if (isAdded()) {
                String loginClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                String loginTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                if (!loginClientID.equals(mvCurrentClientID) || !loginTradingAcc.equals(mvCurrentTradingAcc)) {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();

                    requestPortfolios();
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
        // The base class handles the setting only after the tabs and this fragment have applied
        // it.
        super.onRefreshSettings(actionID);
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        requestPortfolios();//刷新

        if (tabFragments != null) {
            // The tab index is checked against the list size because setupTabs can add anywhere
            // from zero to three tabs.
            int curIndex = tabLayout.getCurrentIndex();
            if (curIndex >= 0 && curIndex < tabFragments.size()) {
                Fragment fragment = (Fragment) tabFragments.get(curIndex);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).putUploadData();
                }
            }
        }
    }

    /**
     * Cash balance and portfolios are requested separately, as the other F&O portfolio pages do.
     * Their results arrive through setAccountBalanceInfos and setPositionSummaryInfos in whatever
     * order they complete.
     */
    private void requestPortfolios() {
        controller.getFnoCashBalance(mvCurrentAccCategory);
        controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void sendRequest(boolean isMultiple) {
        if (isMultiple) {
            requestPortfolios();
        } else {
            controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * 期货账户余额信息
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> result) {
        //Notify TabFragment
        if (tabFragments != null) {
            // Tabs get the raw map first, so they update even if this fragment's own handling
            // below throws.
            for (Fragment fragment : (List<Fragment>) tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment) {
                    ((AbsPortfoliosTabFragment) fragment).setAccountBalanceInfos(result);
                }
            }
        }

        // Both lists are cleared even when the result is null or empty, which hides the fold text
        // and empties the cards, while selectedCurrency keeps its old value.
        accountBalanceInfos = result;
        currencyList.clear();
        accountBalanceList.clear();

        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            Set set = result.keySet();
            // Entries with a null value are dropped, so currencyList never holds a currency for a
            // missing balance.
            for (Object key : set) {

                AccountBalanceInfo info = (AccountBalanceInfo) accountBalanceInfos.get((String) key);
                if (info == null) {
                    continue;
                }
                accountBalanceList.add(info);

            }
            // Sorting needs AccountBalanceInfo to be Comparable. The sorted order decides both the
            // card order and which currency becomes the default.
            Collections.sort(accountBalanceList);
            for (AccountBalanceInfo info : (List<AccountBalanceInfo>) accountBalanceList) {
                String currency = info.getCurrency();
                currencyList.add(Utils.trim(currency));
            }
            // A previous choice is kept if that currency is still present; otherwise the first
            // currency in sorted order is chosen. For example, with [HKD, USD] after sorting and a
            // previous pick of JPY, the pick becomes HKD.
            if (currencyList.size() > 0) {
                if (Utils.isNullOrEmpty(selectedCurrency) || !currencyList.contains(selectedCurrency)) {
                    selectedCurrency = (String) currencyList.get(0);
                }
            }
        }
        // Runs after the selection is settled, so the label and the figures show the chosen
        // currency.
        refreshBalance();
        foldMoreText.setVisibility(Utils.isNullOrEmpty(accountBalanceList) ? View.GONE : View.VISIBLE);

        accountBalanceAdapter.updateData(accountBalanceList);
    }

    @Override
    public void setListener() {
        super.setListener();
        equalCcyText.setOnClickListener(this);
        rateNoteImage.setOnClickListener(this);
        foldMoreText.setOnClickListener(this);
        // AppBarLayout reports 0 when fully expanded and negative offsets as it collapses, so
        // pull-to-refresh works only when the header is fully open and does not conflict with
        // scrolling up.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }

            }
        });

        // Tapping a card opens the paged balance dialog at that card's position.
        accountBalanceAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int position, AccountBalanceInfo item, View view) {
                showBalanceDialog(position);
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                handleItemClick(position, (AccountBalanceInfo) item, view);
            }
        });
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> positionInfos) {
    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaries) {
        //Notify TabFragment
        if (tabFragments != null) {
            for (Fragment fragment : (List<Fragment>) tabFragments) {
                if (fragment != null && fragment instanceof AbsPortfoliosTabFragment) {
                    ((AbsPortfoliosTabFragment) fragment).setPositionSummaryInfos(positionSummaries);
                }
            }
        }

        updatePositionChart(positionSummaries);
    }

    @Override
    public void setStockBalance(List<StockBalance> stockBalances) {
    }

    /**
     * A null balance, or one without details, leaves the figures from the last currency shown on
     * screen.
     */
    private void showBalanceDetails(AccountBalanceInfo balanceInfo) {
        if (balanceInfo == null) {
            return;
        }

        BalanceDetailsInfo balanceDetail = balanceInfo.getBalanceDetailnfo();
        if (balanceDetail != null) {

            //账户权益
            totalEquityText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetail.getTotalEquity(), mvAmountFormat));
            // Parsed separately from the formatted text so its sign can choose the profit or loss
            // colour here and again after a theme change.
            todayPLValue = Utils.parseBigDecimal(balanceDetail.getMTMV());
            todayPLText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetail.getMTMV(), mvAmountFormat, false, false, percentPlus));
            todayPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(todayPLValue));
            marketValueText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetail.getMarketValue(), mvAmountFormat));
            initMarginText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetail.getInitMargin(), mvAmountFormat));
            osPremiumText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetail.getOSPremium(), mvAmountFormat));
        }
    }


    /**
     * Asks the configuration factory for up to three tab fragments by function ID, each with the
     * same account category, client ID and trading account. A null result simply leaves that tab
     * out.
     */
    private void setupTabs() {
        ActivityLaunchArgument mvActyLaunchArg = new ActivityLaunchArgument();
        mvActyLaunchArg.setArgumentType(mvCurrentAccCategory.getCode());
        mvActyLaunchArg.setArgumentValue(mvCurrentClientID);
        mvActyLaunchArg.setArgumentValue2(mvCurrentTradingAcc);
        BaseFragment stockBalanceTab = WinvestConfig.getInstance().createFragmentFunction("300017", mvActyLaunchArg);
        if (stockBalanceTab != null) {
            tabFragments.add(stockBalanceTab);
            // Only this first tab is given this fragment as its parent.
            if (stockBalanceTab instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) stockBalanceTab).setParentFragment(this);
            }
        }

        ActivityLaunchArgument mvActyLaunchArg2 = new ActivityLaunchArgument();
        mvActyLaunchArg2.setArgumentType(mvCurrentAccCategory.getCode());
        mvActyLaunchArg2.setArgumentValue(mvCurrentClientID);
        mvActyLaunchArg2.setArgumentValue2(mvCurrentTradingAcc);
        BaseFragment positionSharesTab = WinvestConfig.getInstance().createFragmentFunction("100005FUT", mvActyLaunchArg2);
        if (positionSharesTab != null) {
            tabFragments.add(positionSharesTab);
        }

        ActivityLaunchArgument mvActyLaunchArg3 = new ActivityLaunchArgument();
        mvActyLaunchArg3.setArgumentType(mvCurrentAccCategory.getCode());
        mvActyLaunchArg3.setArgumentValue(mvCurrentClientID);
        mvActyLaunchArg3.setArgumentValue2(mvCurrentTradingAcc);
        BaseFragment openPositionsTab = WinvestConfig.getInstance().createFragmentFunction("100006FUT", mvActyLaunchArg3);
        if (openPositionsTab != null) {
            tabFragments.add(openPositionsTab);
        }

        // With no tabs created, the tab strip and the pager are left without content.
        if (!Utils.isNullOrEmpty(tabFragments)) {
            List<TabLayoutInfo> list = new ArrayList<>();
            for (Fragment fragment : (List<Fragment>) tabFragments) {
                TabLayoutInfo tab = new TabLayoutInfo();
                // The tab's title and name both use the fragment's title label ID.
                tab.setTitle(((BaseFragment) fragment).getTitleLabelID());
                tab.setTabName(((BaseFragment) fragment).getTitleLabelID());
                list.add(tab);
            }

            tabLayout.setTabLayouts(list);
            // Child fragment manager, because the tab pages are nested inside this fragment.
            viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments));

            tabLayout.setViewPager(viewPager);
            tabLayout.setUpTabView();

        }
    }

    /**
     * Shows an empty label when no currency is selected, otherwise the currency mapped through
     * MarketIDExchange.
     */
    private void updateEqualCcyText() {
        if (equalCcyText == null) {
            return;
        }
        if (Utils.isNullOrEmpty(selectedCurrency)) {
            equalCcyText.setText("");
        } else {
            equalCcyText.setText(MarketIDExchange.getCurrencyBy(selectedCurrency));
        }
    }

    /**
     * Each slice is a market's summed floating P/L as a percentage of the sum of all non-negative
     * position P/L. For example, positions of +300 in market A, +100 and -40 in market B give a
     * total of 400, so A shows 300/400 = 75.00% and B shows 60/400 = 15.00%.
     */
    private void updatePositionChart(List positionSummaries) {
        // Stored before the empty check so a theme refresh uses the latest list; an empty or null
        // list leaves the chart and percentages as they were.
        this.positionSummaries = positionSummaries;

        if (Utils.isNullOrEmpty(positionSummaries)) {
            return;
        }

        Map<MarketID, BigDecimal> marketPLMap = new HashMap<>();

        // Only positions with P/L of zero or more add to the denominator, while each market sum
        // below includes losses too.
        BigDecimal totalPL = BigDecimal.ZERO;
        for (Object obj : positionSummaries) {
            OpenPositionInfo positionSummary = (PositionSummaryInfo) obj;
            if (positionSummary == null) {
                continue;
            }
            BigDecimal floatingPl = Utils.parseBigDecimal(positionSummary.getFloatingPL());
            if (floatingPl.compareTo(BigDecimal.ZERO) >= 0) {
                totalPL = totalPL.add(floatingPl);//统计正数的盈利
            }
            // A position whose market name is not recognised still counts toward totalPL but gets
            // no slice, so the slices then add up to less than 100.
            MarketID marketID = MarketID.getMarketIDbyName(positionSummary.getMarketId());
            if (marketID == null) {
                continue;
            }
            BigDecimal marketPL = marketPLMap.get(marketID);
            if (marketPL == null) {
                marketPL = BigDecimal.ZERO;
            }
            marketPLMap.put(marketID, marketPL.add(floatingPl));
        }

        List<PieChartBean> datas = new ArrayList<>();
        Set<Map.Entry<MarketID, BigDecimal>> managerSet = marketPLMap.entrySet();
        Iterator<Map.Entry<MarketID, BigDecimal>> iterator = managerSet.iterator();
        while (iterator.hasNext()) {
            // Reset for each market, so a market whose net P/L is negative, or any market when
            // totalPL is zero, gets a 0% slice instead of a negative or undefined one.
            BigDecimal prePercent = BigDecimal.ZERO;
            Map.Entry<MarketID, BigDecimal> entry = iterator.next();
            MarketID marketID = entry.getKey();
            BigDecimal value = entry.getValue();
            if (totalPL.compareTo(prePercent) != 0) {
                // Dividing to four decimal places, rounding half up, and multiplying by 100 gives
                // two decimal places of percent; for example, 1/3 becomes 0.3333 and then 33.33.
                if (value.compareTo(prePercent) >= 0) {
                    //显示小数位数是2位，四舍五入
                    prePercent = value.divide(totalPL, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }
            }
            // Colour and label come from the market ID. The HashMap gives no fixed slice order
            // between calls.
            int color = MarketIDExchange.getColorBy(marketID);
            datas.add(new PieChartBean(prePercent.floatValue(), color, Utils.trim(MarketIDExchange.getMarketExchangeBy(marketID))));
        }

        // The chart and the percentage list get the same list, so each row matches its slice.
        pieChartView.setData(datas);
        percentAdapter.notifyDataSetChanged(datas);
    }

    /**
     * Opens a paged dialog over all sorted balance cards, starting at the tapped index; that index
     * matches because the cards were filled from the same accountBalanceList.
     */
    private void showBalanceDialog(int index) {
        AbsHorizontalPageDialog dialog = new AbsHorizontalPageDialog(mActivity) {
            @Override
            protected AbsHorizontalPageDialog.AbsHorizontalAdapter setAdapter() {
                return new HorizontalFutAccBalanceAdapter(((Activity) mvContext));
            }

            @Override
            public AbsHorizontalPageDialog updateDatas(Object datasObj) {
                String typedCast = (String) datasObj;
                return updateDatasFromString(typedCast);
            }

            public AbsHorizontalPageDialog updateDatasFromString(String typedCast) {
                return this;
            }
        };
        dialog.setNewDatas(accountBalanceList).setScrollToPosition(index).show();
    }

    /**
     * Updates the currency label, then the figures for selectedCurrency. With no balance map yet,
     * only the label changes.
     */
    private void refreshBalance() {
        updateEqualCcyText();

        //账户余额 仅区分ccy
        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            // The map is looked up with the trimmed currency taken from the sorted list. A key
            // that does not match gives null, and showBalanceDetails then leaves the old figures.
            AccountBalanceInfo balanceInfo = (AccountBalanceInfo) accountBalanceInfos.get(selectedCurrency);
            showBalanceDetails(balanceInfo);
        }
    }
}
