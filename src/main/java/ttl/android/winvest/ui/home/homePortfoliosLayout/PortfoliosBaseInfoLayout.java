/*
 * A home-screen block that shows one account category's portfolio summary: total market value,
 * unrealized profit or loss with its percentage, the current trading account with a show or hide
 * toggle, and a pie chart with a list of each market's share. init inflates the layout, wires the
 * click listeners and the percentage list adapter, then calls notifySendRequest. sendRequest asks
 * the CustomerPortfolioController for data, and the controller answers through the
 * CustomerPortfolioView callbacks. When manual cost is enabled, setManualCostStatus is what issues
 * the portfolio enquiry; setPortfolioInstrument and setAccountBalance then fill the fields.
 * Results are cached in fields such as floatingPL, plPercentText, manualCostFlag, currencyId and
 * marketValueLoops, so language and theme changes can redraw without sending new requests.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.dialog.AbsSwitchAccountDialog;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;

public class PortfoliosBaseInfoLayout extends BasePortfoliosLayout implements CustomerPortfolioView {

    private ttlConstraintLayout portfoliosLayout;
    private ttlTextView equivalentLabel;
    private ttlTextView totalPortfolios;
    private ttlTextView profitLoss;
    private ttlTextView profitLossPercent;
    private ttlImageView explainImage;
    private ttlTextView accountNo;
    private ttlImageView accountDisplayImage;
    private ttlTextView accountLabel;
    private PieChartView pieChart;
    private ttlRecyclerView radioList;
    /**
     * Holds the flag passed to setManualCostStatus; "Y" means manual cost is on. It starts empty,
     * so getEquivalentLabel falls through to the currency-based labels until that callback
     * arrives.
     */
    private String manualCostFlag = "";
    /**
     * Currency from the last account balance. While it is empty, getEquivalentLabel uses the
     * HKD-equivalent label.
     */
    private String currencyId = "";
    /**
     * floatingPL is the summed floating profit or loss from setPortfolioInstrument, and
     * changeRiseFallColor reads it for both text and colour; marketValue is the last balance's
     * market value.
     */
    private BigDecimal floatingPL, marketValue;
    /**
     * Formatted percentage from setPortfolioInstrument, or "-" when total cost is zero.
     */
    private String plPercentText;

    /**
     * Raw MarketValueLoopResp list from the last balance, kept so changeLanguage can rebuild the
     * chart without a new request.
     */
    private List marketValueLoops;

    /**
     * Created in init with this view as its callback target; sendRequest does nothing while it is
     * still null.
     */
    private CustomerPortfolioController portfolioController;

    private PortfolioPercentItemAdapter percentAdapter;

    public PortfoliosBaseInfoLayout(Context context, AccountCategory category) {
        super(context, category);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        portfolioController = new CustomerPortfolioController(this);

        if(isInEditMode()) {
            return;
        }
        // Inflated with attachToRoot false and then added by hand with explicit match-parent width
        // and wrap-content height.
        View v = LayoutInflater.from(context).inflate(R.layout.wv_view_home_portfolios_base_info, this, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        addView(v);
        portfoliosLayout = v.findViewById(R.id.portfoliosLayout);
        equivalentLabel = v.findViewById(R.id.txtLabelEquivalent);
        totalPortfolios = v.findViewById(R.id.txtTotalPortfolios);
        profitLoss = v.findViewById(R.id.txtPL);
        profitLossPercent = v.findViewById(R.id.txtPlPercent);
        // explainImage and radioList are looked up on this layout rather than on v; that only
        // works because v was already added by addView above, so those two steps must stay in this
        // order.
        explainImage = findViewById(R.id.imgExplain);
        accountNo = v.findViewById(R.id.txtAccount);
        accountDisplayImage = v.findViewById(R.id.imgAccountDisplay);
        accountLabel = v.findViewById(R.id.txtLabelAccount);

        pieChart = v.findViewById(R.id.pcvPortfolios);
        // Focusable so accessibility services can reach the chart and read the content description
        // set below.
        pieChart.setFocusable(true);
        pieChart.setUseCircleStroke(true);
        pieChart.setUseDrawClockwise(false);
        pieChart.setUseClockwise(false);
        pieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        pieChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        pieChart.onThemeChange();

        radioList = findViewById(R.id.rlvRadio);
        radioList.setHasFixedSize(true);
        radioList.setNestedScrollingEnabled(false);
        radioList.setLayoutManager(new LinearLayoutManager(context));

        // applyTheme and setAccountDisplay use the views found above, so they must run after the
        // lookups.
        applyTheme(v, context);
        setAccountDisplay();

        // All four clicks are routed to onClick, which tells them apart by view id.
        portfoliosLayout.setOnClickListener(this);
        pieChart.setOnClickListener(this);
        accountDisplayImage.setOnClickListener(this);
        explainImage.setOnClickListener(this);

        percentAdapter = new PortfolioPercentItemAdapter(context);
        percentAdapter.setPerView(false);
        radioList.setAdapter(percentAdapter);

        percentAdapter.setOnItemEventClickListener(new BaseRecyclerViewAdapter.OnItemEventClickListener() {

            // Position and item are passed along but not used for the launch; a list row opens the
            // same screen as a tap on the pie chart.
            @Override
            public void onItemClick(View view, int position, Object item) {
                startPortfolioActivity(view, position , (PieChartBean) item);
            }

            public void startPortfolioActivity(View view, int position, PieChartBean item) {
                if(mvBaseActivity != null){
                    // Launch arguments carry the category code, client ID and trading account so
                    // the opened screen shows the same account as this block.
                    ActivityLaunchArgument args = new ActivityLaunchArgument();
                    args.setArgumentType(mvCurrentAccCategory.getCode());
                    args.setArgumentValue(mvCurrentClientID);
                    args.setArgumentValue2(mvCurrentTradingAcc);
                    mvBaseActivity.startActivity("300005", args);
                }            }
        });

        // Issued last, once the controller, views and adapter all exist, so the callbacks find
        // their targets.
        notifySendRequest();
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        if(!isLogin() || portfolioController == null) {
            return;
        }
        if(mvPortfoliosInfo != null && mvPortfoliosInfo.isCustomCostEnable()) {
            portfolioController.getManualCostStatus("Y", true);
        } else {
            portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }

        portfolioController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
    }

    private void applyTheme(View v, Context context) {
        // The total-portfolios label is found on this layout, which works because the inflated
        // view is already attached when init calls this method.
        ttlTextView txtLabelTotalPortfolios = findViewById(R.id.txtLabelTotalPortfolios);
        txtLabelTotalPortfolios.setTextColorRscID("sys_font_color");
        txtLabelTotalPortfolios.setLabelID("label_net_asset");
        totalPortfolios.setTextColorRscID("sys_font_color");
        equivalentLabel.setTextColorRscID("sys_font_sub_color");

        explainImage.setDrawableRscID("icon_explain");
        explainImage.setContentDescLabelID("talkback_tooltip_button");

        accountLabel.setTextColorRscID("sys_font_color");
        accountNo.setTextColorRscID("sys_font_color");

        portfoliosLayout.changeLanguage();
        portfoliosLayout.onThemeChanged();
        // The switch icon and the click handler for the account label are added only when default
        // account switching is enabled; otherwise the label is inert.
        if (mvDefaultSwitchAcccEnable) {
            accountLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
            accountLabel.setOnClickListener(this);
        }
    }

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
            // For chart type "M" the chart is rebuilt from the cached market value list so its
            // entries are recreated under the new language; updatePieChart returns at once when
            // that list is null or empty.
            if ("M".equals(mvPortfoliosInfo.getPositionChartType())) {
                updatePieChart(marketValueLoops);
            }
        }
        if (equivalentLabel != null) {
            // The equivalent label text depends on the language as well as on manualCostFlag and
            // currencyId, so it is recomputed here.
            equivalentLabel.setText(getEquivalentLabel());
        }
    }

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
        if (mvDefaultSwitchAcccEnable && accountNo != null) {
            accountLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_switch"), null);
        }
        changeRiseFallColor();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.portfoliosLayout) {
            // Switches to the main portfolios tab, passing the tab code and this block's account
            // category; nothing happens when no navigation listener is registered.
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if (listener != null) {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentType(TabType.TabMainPortfolios.getCode());
                args.setArgumentType2(mvCurrentAccCategory.getCode());
                listener.onTabNavigationChanged(TabType.TabMainPortfolios, args);
            }
        } else if (v.getId() == R.id.imgAccountDisplay) {
            // Flips the stored show-account-ID preference and commits it, tells other subscribers
            // about the change, then redraws this block's own account line.
            WinvestPreferenceManager prefMgr = WinvestPreferenceManager.getInstance();
            prefMgr.setDisplayAccID(!prefMgr.getDisplayAccID());
            prefMgr.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
            setAccountDisplay();
        } else if (v.getId() == R.id.pcvPortfolios) {
            if (mvBaseActivity != null) {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentType(mvCurrentAccCategory.getCode());
                args.setArgumentValue(mvCurrentClientID);
                args.setArgumentValue2(mvCurrentTradingAcc);
                mvBaseActivity.startActivity("300005", args);
            }
        } else if (v.getId() == R.id.imgExplain) {
            if (mvBaseActivity != null) {
                // Shows the profit and loss tip with a single "got it" button whose listener does
                // nothing; the extra strings supply the accessibility text for the body and the
                // button.
                CustomDialog.confirm(mvBaseActivity, getLabelString("label_title_pl"), getLabelString("label_tip_content"),
                        getLabelString("label_got_it"), null, new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() { }
                        }, null, false, true,true,
                        getLabelString("talkback_tip_content"),null,getLabelString("label_got_it")+ getLabelString("talkback_button"));
            }
        } else if (v.getId() == R.id.txtLabelAccount) {
            if (mvBaseActivity != null) {
                // Login is checked on the default channel before the dialog opens; when logged
                // out, a login alert is shown instead.
                if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
                    mvBaseActivity.showLoginAlert(LanguageManager.getInstance().getLabel("SYSTEM0114"));
                    return;
                }
                // Accounts and the current selection come from the LoginManager of this block's
                // category channel. This view is the dismiss listener, so onAfterDismiss receives
                // the chosen account.
                List<TradingAccInfoResp> tradingAccList = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getTradingAccountList(true);
                AbsSwitchAccountDialog dialog = ApplicationDialogFactory.getSwitchAccountDialog(mvBaseActivity);
                dialog.setAccountListData(tradingAccList);
                dialog.setSelectTradingAccount(LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccount());
                dialog.setDismissListener(this);
                dialog.show();
            }
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        // Acts only when the switch-account dialog returns a TradingAccInfoResp; other dismissals
        // and null results are ignored.
        if (dialogType == DialogType.SWITCH_ACCOUNT_DIALOG) {
            if (obj != null && obj instanceof TradingAccInfoResp) {
                TradingAccInfoResp acc = (TradingAccInfoResp) obj;
                // The chosen account's sequence and client ID are stored in LoginManager first, so
                // setAccountDisplay and the reads below see the new selection.
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).setCurrentTradingSeq(acc.getTradingAccSeq());
                LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).setCurrentTradingAcc(acc.getClientID());
                setAccountDisplay();
                if (isLogin()) {
                    String clientId = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                    String seq = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                    // Requests are sent again only when the client ID or account sequence really
                    // changed, so choosing the account already shown does not refetch data.
                    if (!clientId.equals(mvCurrentClientID) || !seq.equals(mvCurrentTradingAcc)) {
                        mvCurrentClientID = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
                        mvCurrentTradingAcc = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                        sendRequest();
                    }
                }
                // Other subscribers are notified after any selection, even when the account did
                // not change.
                RuntimeData.getInstance().notifySettingSubscribers(MessageType.TOPIC_SWITCH_ACCOUNT);
            }
        }
    }

    /**
     * Builds both the chart and the list from per-market values. A first pass sums only
     * non-negative values, so negative markets are left out of the total and get 0 percent.
     * Example: 300, 100 and -50 give a total of 400; 300/400 becomes 0.7500, times 100 is 75.00;
     * 100 gives 25.00; -50 gives 0.
     */
    private void updatePieChart(List items1) {

        if(Utils.isNullOrEmpty(items1)){
            return;
        }
        BigDecimal total = new BigDecimal(0);
        Iterator iterator = items1.iterator();
        while (iterator.hasNext()) {
            MarketValueLoopResp bean = (MarketValueLoopResp) iterator.next();
            BigDecimal itemTotal = bean.getTotalMarketValueBigDecimal();
            if(itemTotal.compareTo(BigDecimal.ZERO) >= 0){
                total = total.add(itemTotal);
            }
        }
        // Sorting a copy keeps the order of the cached marketValueLoops list unchanged; the copy
        // uses the natural ordering of MarketValueLoopResp.
        List<MarketValueLoopResp> items = new ArrayList<>(items1);
        Collections.sort(items);
        List<PieChartBean> chartBeans = new ArrayList<PieChartBean>();
        List<PieChartBean> recyclerBeans = new ArrayList<PieChartBean>();
        for(int i = 0; i < items.size(); i++) {
            // An item that throws is logged and skipped while the others are still drawn, although
            // its value has already been counted in the total.
            try {
                MarketValueLoopResp bean = items.get(i);
                MarketID marketID = MarketID.getMarketIDbyName(bean.getMarketID());
                BigDecimal totalMarketValueBigDecimal = bean.getTotalMarketValueBigDecimal();
                BigDecimal percent = BigDecimal.ZERO;
                // A zero total leaves every percentage at 0 and avoids dividing by zero. Division
                // keeps 4 places with half-up rounding before the scaling by 100, so 1/3 becomes
                // 0.3333 and then 33.33.
                if(total.compareTo(BigDecimal.ZERO) != 0) {
                    if(totalMarketValueBigDecimal.compareTo(BigDecimal.ZERO) >= 0){
                        percent = totalMarketValueBigDecimal.divide(total, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                    }
                }
                recyclerBeans.add(new PieChartBean(percent.floatValue(),
                        MarketIDExchange.getColorBy(marketID),
                        MarketIDExchange.getMarketExchangeBy(marketID)));

                chartBeans.add(new PieChartBean(percent.floatValue(),
                        MarketIDExchange.getColorBy(marketID),
                        MarketIDExchange.getMarketExchangeBy(marketID)));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the chart list is re-sorted, in ascending percentage; the list rows keep the
        // natural order from the sorted copy.
        Collections.sort(chartBeans, new Comparator<PieChartBean>() {
            private int comparePercent(PieChartBean itemLeft, PieChartBean itemRight) {
                return Float.valueOf(itemLeft.getPercent()).compareTo(itemRight.getPercent());
            }

            @Override
            public int compare(PieChartBean itemLeft, PieChartBean itemRight) {
                return comparePercent(itemLeft, itemRight);
            }
        });
        pieChart.setData(chartBeans);
        percentAdapter.notifyDataSetChanged(recyclerBeans);
    }

    private String getEquivalentLabel() {
        // Manual cost takes priority over currency. Without it, an empty currency gives the
        // HKD-equivalent label; otherwise the currency name from MarketIDExchange is formatted
        // into the unrealized P/L label.
        if ("Y".equals(manualCostFlag)) {
            return getLabelString("label_equal_HKD");
        } else {
            if (Utils.isNullOrEmpty(currencyId)) {
                return getLabelString("label_hkd_equivalent");
            } else {
                return String.format(getLabelString("label_unrealized_pl_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId));
            }
        }
    }

    @Override
    public void changeRiseFallColor() {
        // Returns until init has created the views, because both this method and
        // setPortfolioInstrument may run before that.
        if (profitLoss == null || profitLossPercent == null) {
            return;
        }
        // The colour is chosen by the preference manager from the value of floatingPL and applied
        // to both the amount and the percentage.
        int color = WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL);
        String priceStr = FormatManager.PriceQtyFormatter.formatPrice(floatingPL, mvAmountFormat, false, false, true);
        profitLoss.setTextColor(color);
        profitLoss.setText(priceStr);
        String plPercent = Utils.trim(plPercentText);
        profitLossPercent.setTextColor(color);
        // The percentage is shown in parentheses, and "-" stands in for an empty value.
        profitLossPercent.setText(String.format("(%s)", Utils.isNullOrEmpty(plPercent) ? "-" : plPercent));

        // Commas are removed before the amount and percentage are turned into spoken text. The
        // percentage part is added to the description only when it is not "-".
        String plDesc = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(priceStr.replace(",", ""), mvLocaleLanguage));
        String plPercentDesc = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(plPercent.replace(",", ""), mvLocaleLanguage));
        if (!plPercent.equals("-"))
            profitLossPercent.setContentDescription(String.format("%s %s (%s %s)",  getLabelString("label_profitLoss"), plDesc, getLabelString("label_VoiceOver_PLPercent"), plPercentDesc));
        else
            profitLossPercent.setContentDescription(String.format("%s %s",  getLabelString("label_profitLoss"), plDesc));
    }


    @Override
    public void setAccountDisplay() {
        // Returns unless all three account views exist.
        if (accountLabel == null || accountDisplayImage == null || accountNo == null) {
            return;
        }
        // The eye icon and its spoken hint both follow the show-account-ID preference, so the two
        // always agree.
        accountDisplayImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(WinvestPreferenceManager.getInstance().getDisplayAccID() ? "me_eye_open" : "me_eye_close"));
        boolean isDisplayAccId = WinvestPreferenceManager.getInstance().getDisplayAccID();
        accountDisplayImage.setContentDescLabelID(isDisplayAccId?"label_VoiceOver_Hint_Account_number_display":"label_VoiceOver_Hint_Account_number_hidden");
        accountDisplayImage.changeLanguage();
        TradingAccInfoResp accInfo = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccount();
        if (accInfo != null) {
            TradingAccountType accountType = accInfo.getAccountType();
            // The account type text is looked up from the investor type ID, with the account
            // type's label ID passed along as well.
            String accountTypeStr = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                    accInfo.getInvestortypeID(), accountType.getLabelID());
            String accountId = accInfo.getSubAccountID();
            // When the preference hides IDs, the sub-account ID is blurred, and the same blurred
            // text is used for the spoken description. Nothing is updated when there is no current
            // trading account.
            if (!WinvestPreferenceManager.getInstance().getDisplayAccID()) {
                accountId = Utils.blurString(accInfo.getSubAccountID());
            }
            accountLabel.setText(accountTypeStr);
            accountNo.setText(accountId);
            accountNo.setContentDescription(AccessibilityUtils.formatAccountNoDesc(accountId));
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Empty callback; this block keeps no submit state.
     */
    @Override
    public void beforeSubmit() {
    }

    @Override
    public void afterSubmit(UIModelBase model) {
    }

    /**
     * Always reports the view as alive, so the controller is never told by this method that the
     * view has gone.
     */
    @Override
    public boolean isViewDestroy() {
        return false;
    }

    /**
     * The callbacks below are left empty where this summary block has no use for the result.
     */
    @Override
    public void setReturnMessage(UIModelBase model) {
    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus qryMarketStatus) {
    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> marketActiveStatusMap) {
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp enquiryResp) {
        if (enquiryResp != null) {
            List<PortfolioInstrumentInfoResp> items = enquiryResp.getInstrumentInfoList();
            if (items != null) {
                BigDecimal totalPnl = BigDecimal.ZERO;
                BigDecimal totalCost = BigDecimal.ZERO;
                BigDecimal totlaCurrentPrice = BigDecimal.ZERO;
                String plCompositionFormula = "";
                int defaultDivideScale = WinvestConfig.getInstance().getDefaultDivideScale();
                int plCompositionScale;
                for (PortfolioInstrumentInfoResp p: items) {
                    totalPnl = totalPnl.add(p.getFloatingPL());
                    totlaCurrentPrice = totlaCurrentPrice.add(p.getRefPrice());
                    BigDecimal itemCost = p.getTotalCostAmountBase();
                    if (itemCost != null) {
                        totalCost = totalCost.add(itemCost);
                    }
                    if (Utils.isNullOrEmpty(plCompositionFormula)) {
                        plCompositionFormula = p.getProfitAndLossPercentFormula();
                    }
                }
                plCompositionScale = defaultDivideScale;
                if (!Utils.isNullOrEmpty(plCompositionFormula)) {
                    plCompositionScale = AppUtils.getScaleByFormula(plCompositionFormula);
                }
                String plPercent = "-";
                BigDecimal percentData = BigDecimal.ZERO;
                if (totalCost.compareTo(BigDecimal.ZERO) != 0) {
                    percentData = totalPnl.divide(totalCost, plCompositionScale,
                            BigDecimal.ROUND_HALF_UP);
                    plPercent = FormatManager.PriceQtyFormatter.toPercentageString(percentData, 2, true);
                }
                // The results are cached before the repaint so that later theme and language
                // changes can redraw them.
                floatingPL = totalPnl;
                plPercentText = plPercent;
                changeRiseFallColor();
            }
        }
    }

    /**
     * Empty; this block does not show order history.
     */
    @Override
    public void setOrderHistory(List<OrderInfoResp> items) {
    }

    @Override
    public void getTaskStatusResult(boolean status) {
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp balance) {
        if (balance != null) {
            currencyId = balance.getCurrencyId();
            equivalentLabel.setText(getEquivalentLabel());
            marketValue = balance.getMarketValue();
            String valueStr = FormatManager.PriceQtyFormatter.formatPrice(marketValue, mvAmountFormat);
            totalPortfolios.setContentDescription(AccessibilityUtils.formatNegativeContentDesc(valueStr.replace(",", ""), mvLocaleLanguage));
            totalPortfolios.setText(valueStr);
            this.marketValueLoops = balance.getMarketValueLoopList();
            updatePieChart(this.marketValueLoops);
        }
    }

    /**
     * Empty; bank balances are not shown here.
     */
    @Override
    public void setBankBalance(AccountBalanceEnquiryResp balance) {
    }

    @Override
    public void setTransactionHistory(List<TransactionHistoryItemResp> items) {
    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp detail) {
    }

    @Override
    public void setManualCostStatus(String manualAccount, String manualCostFlag) {
        this.manualCostFlag = manualCostFlag;
        boolean isManualCostEnable = "Y".equals(this.manualCostFlag);
        profitLoss.setVisibility(isManualCostEnable ? View.VISIBLE : View.GONE);
        profitLossPercent.setVisibility(isManualCostEnable ? View.VISIBLE : View.GONE);
        equivalentLabel.setText(getEquivalentLabel());
        explainImage.setVisibility(isManualCostEnable ? View.VISIBLE : View.GONE);
        portfolioController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp resp) {
    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp details) {
    }

    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp items) {
    }

    /**
     * Empty; this block does not create trading accounts.
     */
    @Override
    public void setCreateTradingAcc(CreateTradingAccResp resp) {

    }

    @Override
    public void setMarginPercent(String marginPercent) {

    }

    @Override
    public void setW8BENFormSuccess(boolean formSuccess) {

    }

    @Override
    public void setBcanConsent(BcanConsentResp bcanConsent) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp pushStatusResp) {

    }
    /**
     * Empty; market enabling results are not used by this summary.
     */
    @Override
    public void setEnableMarket(EnableMarketResp resp) {
    }

    @Override
    public void setEnableMarketInfo(MarketID marketID, EnableMarketLoopResp resp) {
    }
}
