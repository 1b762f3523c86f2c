/*
 * Shows a home-screen summary card for a futures-and-options account: total equity in one selected
 * currency, floating profit/loss with a colour and a spoken description, a pie chart and percent
 * list that split non-negative P/L by market, and the current trading account with show/hide and
 * switch controls. init builds and wires the views and then asks for data, and the controller,
 * created with this view, delivers results through setAccountBalanceInfos and
 * setPositionSummaryInfos. selectedCurrency, floatingPL and positionSummaries are kept between
 * those callbacks so language and theme changes can redraw without a new request. Picking another
 * account in the switch dialog updates LoginManager and reloads only when the account actually
 * changed.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.dialog.AbsSwitchAccountDialog;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;

public class PortfoliosFnoBaseInfoLayout extends BasePortfoliosLayout implements PortfoliosOOPView {
    /**
     * Created in init before the edit-mode check, so it exists even when no views were inflated;
     * sendRequest still guards against null.
     */
    private PortfolioOOPController controller;
    /**
     * Currency codes from the latest balance map; cleared and refilled on every balance update,
     * and re-sorted only when the selection must be picked again.
     */
    private List<String> currencies = new ArrayList<>();
    /**
     * Balance per currency code, as last received; replaced as a whole on each update, including
     * by null.
     */
    private TreeMap<String, AccountBalanceInfo> accountBalanceInfos;
    /**
     * Cached so changeLanguage can rebuild the chart and percent list without a new request.
     */
    private List<PositionSummaryInfo> positionSummaries;
    /**
     * Parsed from the selected currency's balance detail in updateTotalEquity.
     */
    private BigDecimal totalEquity;
    /**
     * Read by changeRiseFallColor for both the colour and the shown text; stays null until a
     * balance with details arrives.
     */
    private BigDecimal floatingPL;
    /**
     * Kept across balance updates while its code is still among the new keys; otherwise replaced
     * by the first currency in sorted order.
     */
    private String selectedCurrency;
    /**
     * Shown in brackets next to the P/L; an empty value is displayed as "(-)".
     */
    private String plPercentText;
    private ttlConstraintLayout portfoliosLayout;
    private ttlTextView labelEquivalent;
    private ttlTextView totalPortfolios;
    private ttlTextView plText;
    private ttlTextView plPercentLabel;
    private PieChartView pieChart;
    private ttlRecyclerView radioRecyclerView;
    private ttlTextView accountNumberText;
    private ttlTextView accountLabel;
    private ttlImageView explainImage;
    private ttlImageView accountDisplayImage;
    private PortfolioPercentItemAdapter percentAdapter;

    public PortfoliosFnoBaseInfoLayout(Context context, AccountCategory accCategory) {
        super(context, accCategory);
    }

    /**
     * Order matters: the controller comes first, edit mode stops before any view exists, then the
     * layout is inflated, styled and wired, and the data request is sent last so the result
     * callbacks find every view in place.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        this.controller = new PortfolioOOPController(this);

        // In the layout editor nothing is inflated or requested, so all view fields stay null;
        // that is why the other methods check views for null.
        if (isInEditMode()) {
            return;
        }

        // init views
        View rootView = LayoutInflater.from(context).inflate(R.layout.wv_view_home_portfolios_base_info, this, false);
        // The inflated root is not attached by the inflater; it is given full width and wrapped
        // height here and then added to this layout.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootParams);
        this.addView(rootView);

        portfoliosLayout = rootView.findViewById(R.id.portfoliosLayout);
        labelEquivalent = rootView.findViewById(R.id.txtLabelEquivalent);
        totalPortfolios = rootView.findViewById(R.id.txtTotalPortfolios);
        plText = rootView.findViewById(R.id.txtPL);
        plPercentLabel = rootView.findViewById(R.id.txtPlPercent);
        // Looked up on this layout rather than on rootView; this works because rootView was added
        // at the line above, so the search reaches its children.
        explainImage = findViewById(R.id.imgExplain);
        accountNumberText = rootView.findViewById(R.id.txtAccount);
        accountDisplayImage = rootView.findViewById(R.id.imgAccountDisplay);
        accountLabel = rootView.findViewById(R.id.txtLabelAccount);
        // piechart
        pieChart = rootView.findViewById(R.id.pcvPortfolios);
        // Made focusable so a screen reader can reach it; slices are drawn counter-clockwise and
        // the centre uses the theme's item background colour, applied by onThemeChange.
        pieChart.setFocusable(true);
        pieChart.setUseCircleStroke(true);
        pieChart.setUseDrawClockwise(false);
        pieChart.setUseClockwise(false);
        pieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        pieChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        pieChart.onThemeChange();
        radioRecyclerView = findViewById(R.id.rlvRadio);
        // With nested scrolling off, the list does not scroll on its own and leaves scrolling to
        // the enclosing container.
        radioRecyclerView.setHasFixedSize(true);
        radioRecyclerView.setNestedScrollingEnabled(false);
        radioRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // styles
        initViewStyles(rootView, context);
        // set data
        setAccountDisplay();
        // listeners
        portfoliosLayout.setOnClickListener(this);
        // All three click listeners point to this layout, and onClick tells them apart by view id.
        accountDisplayImage.setOnClickListener(this);
        explainImage.setOnClickListener(this);

        percentAdapter = new PortfolioPercentItemAdapter(context);
        percentAdapter.setPerView(false);
        radioRecyclerView.setAdapter(percentAdapter);
        // Any item click opens screen "300005" for the current category, client ID and trading
        // account; nothing happens when no base activity is set.
        percentAdapter.setOnItemEventClickListener(new BaseRecyclerViewAdapter.OnItemEventClickListener() {
            // The item view, index and data are accepted but not used; each item opens the same
            // screen.
            public void openDetail(View itemView, int itemIndex, PieChartBean itemData) {
                if (mvBaseActivity != null) {
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
                    launchArgument.setArgumentValue(mvCurrentClientID);
                    launchArgument.setArgumentValue2(mvCurrentTradingAcc);
                    mvBaseActivity.startActivity("300005", launchArgument);
                }
            }

            @Override
            public void onItemClick(View itemView, int itemIndex, Object itemData) {
                // The cast relies on the adapter holding the PieChartBean list built in
                // updatePieChart.
                openDetail(itemView, itemIndex, (PieChartBean) itemData);
            }
        });

        // request data
        notifySendRequest();
    }

    /**
     * Sets colour, label and icon resource IDs and then refreshes the container. The switch icon
     * and click listener go on the account label only when mvDefaultSwitchAcccEnable is set;
     * without them the txtLabelAccount branch of onClick is never reached.
     */
    private void initViewStyles(View rootView, Context context) {
        ttlTextView labelTotalPortfolios = findViewById(R.id.txtLabelTotalPortfolios);
        labelTotalPortfolios.setTextColorRscID("sys_font_color");
        labelTotalPortfolios.setLabelID("label_totalEquity_asset");
        totalPortfolios.setTextColorRscID("sys_font_color");
        labelEquivalent.setTextColorRscID("sys_font_sub_color");

        explainImage.setDrawableRscID("icon_explain");
        explainImage.setContentDescLabelID("talkback_tooltip_button");
        accountLabel.setTextColorRscID("sys_font_color");
        accountNumberText.setTextColorRscID("sys_font_color");

        portfoliosLayout.changeLanguage();
        portfoliosLayout.onThemeChanged();

        if (mvDefaultSwitchAcccEnable) {
            accountLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
            accountLabel.setOnClickListener(this);
        }
    }

    /**
     * Falls back to a fixed equivalent label until a currency is chosen; otherwise fills the
     * format label with the currency that MarketIDExchange gives for the selected code.
     */
    private String getEquivalentLabel() {
        if (Utils.isNullOrEmpty(selectedCurrency)) {
            return getLabelString("label_hkd_equivalent");
        }
        return String.format(getLabelString("label_unrealized_pl_equal_currency"),
                MarketIDExchange.getCurrencyBy(selectedCurrency));
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Always reports the view as alive, whatever its attach state.
     */
    @Override
    public boolean isViewDestroy() {
        return false;
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void afterSubmit(UIModelBase publishModel) {
    }

    @Override
    public void setReturnMessage(UIModelBase publishModel) {
    }

    /**
     * Runs the base request first, then, only when logged in, asks for the cash balance of this
     * category and for the portfolios of the current client ID and trading account.
     */
    @Override
    public void sendRequest() {
        super.sendRequest();
        if (isLogin()) {
            if (controller != null) {
                controller.getFnoCashBalance(mvCurrentAccCategory);
                controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
            }
        }
    }

    /**
     * Re-applies localized descriptions and labels. The chart and percent list are rebuilt from
     * cached summaries; the adapter check covers edit mode, and updatePieChart returns at once
     * when nothing is cached yet.
     */
    @Override
    public void changeLanguage() {
        super.changeLanguage();
        if (portfoliosLayout != null) {
            portfoliosLayout.changeLanguage();
        }
        if (!Utils.isNullOrEmpty(explainImage)) {
            explainImage.setContentDescLabelID("talkback_tooltip_button");
        }

        if (!Utils.isNullOrEmpty(pieChart)) {
            pieChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        }
        if (percentAdapter != null) {
            updatePieChart(positionSummaries);
        }
        if (labelEquivalent != null) {
            labelEquivalent.setText(getEquivalentLabel());
        }
    }

    /**
     * Re-reads theme colours for the chart centre and the switch icon, and re-runs
     * changeRiseFallColor because the P/L colour comes from preferences.
     */
    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (portfoliosLayout != null) {
            portfoliosLayout.onThemeChanged();
        }
        if (!Utils.isNullOrEmpty(pieChart)) {
            pieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
            pieChart.onThemeChange();
        }
        if (mvDefaultSwitchAcccEnable && accountNumberText != null) {
            accountLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        }
        if (labelEquivalent != null) {
            labelEquivalent.setText(getEquivalentLabel());
        }
        changeRiseFallColor();
    }

    /**
     * Acts only on a switch-account dialog that returned a TradingAccInfoResp. It stores the
     * chosen sequence and client ID in LoginManager, refreshes the account display, and reloads if
     * logged in. The switch notification is sent in every such case, even when nothing is
     * reloaded.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        if (dialogType == DialogType.SWITCH_ACCOUNT_DIALOG && result instanceof TradingAccInfoResp) {
            TradingAccInfoResp selectedAccount = (TradingAccInfoResp) result;
            LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                    .setCurrentTradingSeq(selectedAccount.getTradingAccSeq());
            LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                    .setCurrentTradingAcc(selectedAccount.getClientID());
            setAccountDisplay();
            if (isLogin()) {
                String currentClientID = LoginManager
                        .Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingClientID(false);
                String currentAccSeq = LoginManager
                        .Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                        .getCurrentTradingAccSeq();
                // reload data only when the selected account has changed
                if (!currentClientID.equals(mvCurrentClientID) || !currentAccSeq.equals(mvCurrentTradingAcc)) {
                    // The cached IDs are updated before sendRequest because the request reads
                    // mvCurrentClientID and mvCurrentTradingAcc. Choosing the same account again
                    // matches both IDs, so no request is sent.
                    mvCurrentClientID = LoginManager
                            .Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager
                            .Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingAccSeq();
                    sendRequest();
                }
            }
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_SWITCH_ACCOUNT);
        }
    }

    /**
     * Handles four view ids; clicks on any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        // Asks the tab listener to open the main portfolios tab with the tab code and the category
        // code; nothing happens when no listener is registered.
        if (v.getId() == R.id.portfoliosLayout) {
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                launchArgument.setArgumentType(TabType.TabMainPortfolios.getCode());
                launchArgument.setArgumentType2(mvCurrentAccCategory.getCode());
                listener.onTabNavigationChanged(TabType.TabMainPortfolios, launchArgument);
            }
        } else if (v.getId() == R.id.imgAccountDisplay) {
            // Flips the show-account-number preference, commits it, tells other subscribers, and
            // then redraws this card's own account line.
            WinvestPreferenceManager preference = WinvestPreferenceManager.getInstance();
            boolean displayId = preference.getDisplayAccID();
            preference.setDisplayAccID(!displayId);
            preference.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
            setAccountDisplay();
        } else if (v.getId() == R.id.imgExplain) {
            // Shows the P/L tip dialog with a single acknowledge button whose handler does
            // nothing; spoken texts are passed for the content and the button.
            if (mvBaseActivity != null) {
                CustomDialog.confirm(mvBaseActivity,
                        getLabelString("label_title_pl"),
                        getLabelString("label_tip_content"),
                        getLabelString("label_got_it"),
                        null,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        }, null, false, true, true,
                        getLabelString("talkback_tip_content"), null,
                        getLabelString("label_got_it") + getLabelString("talkback_button"));
            }
        } else if (v.getId() == R.id.txtLabelAccount) {
            // Login is checked on the default channel, but the account list and the current
            // account come from this category's channel. The dialog reports back through
            // onAfterDismiss.
            if (null != mvBaseActivity) {
                if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                    mvBaseActivity.showLoginAlert(LanguageManager.getInstance().getLabel("SYSTEM0114"));
                    return;
                }
                List<TradingAccInfoResp> setTradingAccountArray = LoginManager
                        .Instance(WinvestConfig.getInstance().getServerChannel(this.mvCurrentAccCategory))
                        .getTradingAccountList(true);
                AbsSwitchAccountDialog dialog = ApplicationDialogFactory
                        .getSwitchAccountDialog(mvBaseActivity);
                dialog.setAccountListData(setTradingAccountArray);
                dialog.setSelectTradingAccount(LoginManager
                        .Instance(WinvestConfig.getInstance().getServerChannel(this.mvCurrentAccCategory))
                        .getCurrentTradingAccount());
                dialog.setDismissListener(this);
                dialog.show();
            }
        }
    }

    /**
     * Formats floatingPL with mvAmountFormat and colours the amount and the percent alike. Commas
     * are stripped before building spoken text, so "-1,234.50" is passed as "-1234.50" to
     * formatNegativeContentDesc.
     */
    @Override
    public void changeRiseFallColor() {
        if (plText != null && plPercentLabel != null) {
            int color = WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL);
            // This local string hides the field of the same name; this.plText below refers to the
            // TextView.
            String plText = FormatManager.PriceQtyFormatter.formatPrice(floatingPL, mvAmountFormat, false, false, true);
            this.plText.setTextColor(color);
            this.plText.setText(plText);
            String plPercentText = Utils.trim(this.plPercentText);
            this.plPercentLabel.setTextColor(color);
            this.plPercentLabel.setText(String.format("(%s)", Utils.isNullOrEmpty(plPercentText) ? "-" : plPercentText));
            String plDesc = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(plText.replace(",", ""), mvLocaleLanguage));
            String plPercentDesc = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(plPercentText.replace(",", ""), mvLocaleLanguage));
            // The spoken description mentions the percent only when a percent text exists;
            // otherwise it reads just the P/L amount.
            if (!Utils.isNullOrEmpty(plPercentText)) {
                this.plPercentLabel.setContentDescription(String.format("%s %s (%s %s)", getLabelString("label_profitLoss"), plDesc, getLabelString("label_VoiceOver_PLPercent"), plPercentDesc));
            } else {
                this.plPercentLabel.setContentDescription(String.format("%s %s", getLabelString("label_profitLoss"), plDesc));
            }
        }
    }

    /**
     * Eye icon and hint follow the display preference. The label shows the account type name found
     * by investor type and type label, and the number shows the sub-account ID, blurred when
     * hidden. The text is left unchanged when there is no current account.
     */
    @Override
    public void setAccountDisplay() {
        if (accountLabel != null && accountDisplayImage != null && accountNumberText != null) {
            accountDisplayImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(WinvestPreferenceManager.getInstance().getDisplayAccID() ? "me_eye_open" : "me_eye_close"));
            boolean isDisplayAcc = WinvestPreferenceManager.getInstance().getDisplayAccID();
            accountDisplayImage.setContentDescLabelID(isDisplayAcc ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden");
            accountDisplayImage.changeLanguage();
            TradingAccInfoResp currentTradingAccInfoResp = LoginManager
                    .Instance(WinvestConfig.getInstance().getServerChannel(this.mvCurrentAccCategory))
                    .getCurrentTradingAccount();
            if (currentTradingAccInfoResp != null) {
                TradingAccountType accountType = currentTradingAccInfoResp.getAccountType();
                String accType = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                        currentTradingAccInfoResp.getInvestortypeID(), accountType.getLabelID());
                String displayName = currentTradingAccInfoResp.getSubAccountID();
                if (!WinvestPreferenceManager.getInstance().getDisplayAccID()) {
                    displayName = Utils.blurString(currentTradingAccInfoResp.getSubAccountID());
                }
                accountLabel.setText(accType);
                accountNumberText.setText(displayName);
                accountNumberText.setContentDescription(AccessibilityUtils.formatAccountNoDesc(displayName));
            }
        }
    }

    @Override
    public void setStockBalance(List<StockBalance> result) {

    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> result) {
        // Cleared first so codes missing from the new result do not linger; a null result leaves
        // the list empty and the equity unchanged.
        currencies.clear();
        this.accountBalanceInfos = result;
        if (accountBalanceInfos != null) {
            for (String currency : accountBalanceInfos.keySet()) {
                currencies.add(currency);
            }
            // Example: keys {HKD, USD} with USD selected keeps USD; with nothing selected, the
            // list is sorted by MarketIDExchange.sortByCurrency and its first entry is taken. The
            // equivalent label is rewritten only when the selection changes.
            if (currencies.size() > 0) {
                if (Utils.isNullOrEmpty(selectedCurrency) || !currencies.contains(selectedCurrency)) {
                    Collections.sort(currencies, new Comparator<String>() {
                        @Override
                        public int compare(String c1, String c2) {
                            return MarketIDExchange.sortByCurrency(c1, c2);
                        }
                    });
                    selectedCurrency = currencies.get(0);
                    labelEquivalent.setText(getEquivalentLabel());
                }
            }
            // selectedCurrency can be null here only when the map is empty, and updateTotalEquity
            // then returns without changes.
            updateTotalEquity(selectedCurrency == null ? null : accountBalanceInfos.get(selectedCurrency));
        }
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> result) {

    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> result) {
        this.positionSummaries = result;
        updatePieChart(positionSummaries);
    }

    /**
     * Does nothing when the info or its detail is null. The display shows the raw equity text
     * formatted, while the parsed values are kept for later use; the floating P/L is then redrawn
     * with its colour.
     */
    private void updateTotalEquity(AccountBalanceInfo accountBalanceInfo) {
        if (accountBalanceInfo == null) {
            return;
        }
        BalanceDetailsInfo balanceDetailnfo = accountBalanceInfo.getBalanceDetailnfo();
        if (balanceDetailnfo != null) {
            String totalEquityText = balanceDetailnfo.getTotalEquity();
            totalEquity = Utils.parseBigDecimal(totalEquityText);
            totalPortfolios.setText(FormatManager.PriceQtyFormatter.formatPrice(totalEquityText, mvAmountFormat));
            floatingPL = Utils.parseBigDecimal(balanceDetailnfo.getFloatingPL());
            changeRiseFallColor();
        }
    }

    /**
     * Sums floating P/L per market and makes each market's share of the total of all non-negative
     * position P/L. Example: HK +300, US +100, CN -50 gives a total of 400, so HK 75.00, US 25.00
     * and CN 0. A null or empty list leaves the chart as it was.
     */
    private void updatePieChart(List<PositionSummaryInfo> mPositionsSums) {
        if (Utils.isNullOrEmpty(mPositionsSums)) {
            return;
        }
        Map<MarketID, BigDecimal> plMap = new HashMap<>();
        BigDecimal totalPL = BigDecimal.ZERO;
        for (PositionSummaryInfo info : mPositionsSums) {
            if (info == null) {
                continue;
            }
            // Only non-negative positions add to the total, but every position adds to its
            // market's sum. A market with +100 and -40 sums to 60 while the total counts 100, so
            // the shares need not add up to 100.
            BigDecimal currentPl = Utils.parseBigDecimal(info.getFloatingPL());
            if (currentPl.compareTo(BigDecimal.ZERO) >= 0) {
                totalPL = totalPL.add(currentPl);
            }

            //根据marketId获取数据
            MarketID marketId = MarketID.getMarketIDbyName(info.getMarketId());
            // The position's P/L was already counted in the total above, even when its market name
            // is not recognised and it is skipped here.
            if (marketId == null) {
                continue;
            }
            BigDecimal oldPL = plMap.get(marketId);
            if (oldPL == null) {
                oldPL = BigDecimal.ZERO;
            }
            plMap.put(marketId, oldPL.add(currentPl));
        }

        List<PieChartBean> dataList = new ArrayList<>();

        // HashMap iteration order is not defined, so slice and list order may vary between calls.
        for (Map.Entry<MarketID, BigDecimal> entry : plMap.entrySet()) {
            BigDecimal percentValue = BigDecimal.ZERO;
            MarketID marketId = entry.getKey();
            BigDecimal plValue = entry.getValue();
            // A zero total, for example when all positions are negative, or a negative market sum,
            // gives 0 instead of dividing.
            if (totalPL.compareTo(BigDecimal.ZERO) == 0 || plValue.compareTo(BigDecimal.ZERO) < 0) {
                percentValue = BigDecimal.ZERO;
            } else {
                // The ratio is rounded half-up to 4 decimals before multiplying, so shares keep 2
                // decimal places: 1/3 becomes 0.3333 and then 33.3300.
                percentValue = plValue.divide(totalPL, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            }
            int color = MarketIDExchange.getColorBy(marketId);
            String market_exchange = Utils.trim(MarketIDExchange.getMarketExchangeBy(marketId));
            dataList.add(new PieChartBean(percentValue.floatValue(), color, market_exchange));
        }

        // The chart and the adapter receive the same list, so an item's index in the list matches
        // its slice.
        pieChart.setData(dataList);
        percentAdapter.notifyDataSetChanged(dataList);
    }
}
