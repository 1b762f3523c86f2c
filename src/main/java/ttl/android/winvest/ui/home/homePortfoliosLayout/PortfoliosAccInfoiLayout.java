/*
 * Shows the home-screen summary of the logged-in account's portfolio: a total asset figure,
 * unrealized profit and loss with an optional percentage, and today's profit and loss, all in a
 * currency the user can pick. init inflates and styles the views, then calls notifySendRequest.
 * sendRequest resets the running totals and, once logged in, asks the HomeController for the
 * account balance and a portfolio enquiry. The replies come back through setAccountBalance,
 * setBankBalance, setPortfolioInstrument and setPortfolioOverview, which share the currency and
 * total fields, so what is shown depends on the order in which they arrive. While resumed with
 * real-time quotes enabled, streamed quotes feed a PortfoliosTotalInfoAdapter whose callback
 * recomputes the totals, and every amount written is recorded so the privacy eye toggle can mask
 * or restore it.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.utility.AppUtils;
import ttl.android.utility.RxBus;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;

/**
 * Homepage Account Portfolios layout
 * 首页-账户-我的投资组合界面-i版
 */
public class PortfoliosAccInfoiLayout extends BasePortfoliosLayout implements HomeView {

    private ttlTextView todayPLLabelView; //今日盈亏标签
    private ttlTextView todayPLView; //今日盈亏小字体。
    private ttlTextView plView;
    private ttlTextView totalPortfoliosView;
    private ttlTextView equalCcyView;
    private ttlTextView labelTotalPortfoliosView; // 总资产标签

    /**
     * Last value passed to setTodayPL, kept so changeRiseFallColor and setAccountBalance can
     * redraw it with current colours and formatting; null is shown as "-".
     */
    private BigDecimal todayPL;
    /**
     * Together with the ratio below, this holds the last pair passed to setProfitAndLoss, which
     * changeRiseFallColor and setAccountBalance replay.
     */
    private BigDecimal profitAndLossAmount;// 未实现盈亏
    private BigDecimal profitAndLossRatio; // 未实现盈亏百分比

    private ttlConstraintLayout portfoliosLayout;

    private String currencyId;

    private PortfoliosTotalInfoAdapter totalInfoAdapter;
    /**
     * Created in init with this view as its target; sendRequest skips both requests while it is
     * still null.
     */
    private HomeController homeController;

//    currencyId : PortfolioInstrumentInfoResp
    private TreeMap portfolioByCurrency;
    /**
     * Currency ids from the last overview's total list, sorted by MarketIDExchange.sortByCurrency;
     * the first becomes the default currency and the list feeds the currency popup.
     */
    private List currencyList = new ArrayList();
    private TradingAccountType tradingAccountType;
    private MarketFling marketFling ;
    /**
     * Running total asset: sendRequest resets it to zero, and setBankBalance and (for cash
     * accounts with total-asset calculation) setPortfolioOverview add to it. With calculation
     * disabled, applyInstrumentSummary replaces it with the selected currency's market value.
     */
    private volatile BigDecimal marketValueTotal = BigDecimal.ZERO;
    /**
     * Sum of instrument market values from setPortfolioInstrument or the adapter callback. While
     * it is null, setAccountBalance shows the plain net asset instead of other net asset plus this
     * sum.
     */
    private BigDecimal totalMarketValue;
    /**
     * Base P&L, today's P&L and cost from the last portfolio enquiry; the adapter callback adds
     * its own figures on top of these rather than changing them. applyInstrumentSummary also
     * overwrites the total P&L.
     */
    private BigDecimal totalProfitAndLoss;
    private BigDecimal todayProfitAndLoss;
    private BigDecimal totalCost;
    /**
     * Taken from the balance reply for the current trading account type and cleared by
     * sendRequest; addOtherNetAsset changes the total only while this is non-null.
     */
    private BigDecimal otherNetAsset;
    private BigDecimal profitAndLossPercent;

    /**
     * Map from view id to the last real text written into that view, so the privacy toggle can
     * switch between the masking string and the real value.
     */
    private Map maskedTexts = new HashMap();

    /**
     * Scale for the percentage division in the adapter callback; setPortfolioInstrument sets it
     * from the P&L formula or the configured default.
     */
    private int divideScale = 6;

    /**
     * Stores the real text first, then reapplies the eye state, so a freshly written value is
     * masked at once while desensitizing is on. In the reverse order, the mask string would be
     * recorded as the real text.
     */
    private void recordMaskedText(ttlTextView tv) {
        // 先把数据存放特定容器
        maskedTexts.put(tv.getId(), tv.getText());
        //再处理可视效果
        changeDetailShowByEyeState();
    }

    public PortfoliosAccInfoiLayout(Context context) {
        super(context);
    }

    /**
     * Subscribed in onResume and unsubscribed in onPause. Quotes, single or batched, with a
     * success status go to the adapter one at a time, and the adapter may then fire its
     * total-change callback.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                if (!Utils.isNullOrEmpty(resp.getQuote()) && totalInfoAdapter != null) {
                    totalInfoAdapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {

                if (!Utils.isNullOrEmpty(resp.getQuotes()) && totalInfoAdapter != null) {
                    for (MdsQuoteInfoResp item : resp.getQuotes()) {
                        totalInfoAdapter.onRefreshStreamingQuote(item);
                    }
                }
            }
        }
    };

    /**
     * 初始化界面元素和视图样式
     */
    @Override
    public void init(Context context) {
        // Read for the preferred market first, because sendRequest uses its market id for the
        // balance request.
        marketFling = WinvestConfig.getInstance().getMarketFling(WinvestPreferenceManager.getInstance().getMarketID().getCode());
        // Controller and currency map are created before the request sent at the end of init, so
        // the reply handlers find them in place.
        homeController = new HomeController(this);
        portfolioByCurrency = new TreeMap();
        super.init(context);
        // Inflated without attaching to this layout, then given match-parent width and
        // wrap-content height before being added.
        View view = LayoutInflater.from(context).inflate(getLayoutID(), this, false);
        view.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

        // 绑定视图
        portfoliosLayout = view.findViewById(R.id.portfoliosLayout);
        equalCcyView = findViewById(R.id.txtEqualCcy);
        totalPortfoliosView = view.findViewById(R.id.txtTotalPortfolios);
        plView = view.findViewById(R.id.txtPL);
        todayPLView = view.findViewById(R.id.txtTodayPL);
        todayPLLabelView = view.findViewById(R.id.txtTodayPLLabel);
        // Both clicks go to onClick: the block opens the portfolios tab and the currency label
        // opens the currency popup.
        portfoliosLayout.setOnClickListener(this);
        equalCcyView.setOnClickListener(this);

        // 设置视图样式
        setupViewStyles(view, context);

        // 添加布局事件监听回调
        addLayoutListener(portfoliosLayout);
        // When disabled, the unrealized P&L line is made invisible rather than gone, so the block
        // keeps its height.
        boolean isHomePositionPLEnable = mvPortfoliosInfo.checkHomePositionPLEnable();
        plView.setVisibility(isHomePositionPLEnable ? View.VISIBLE : View.INVISIBLE);

        notifySendRequest();
    }

    /**
     * The layout that init inflates. It is read from the base constructor, so an override returns
     * a constant.
     */
    protected int getLayoutID() {
        return R.layout.wv_view_home_account_portfolios_i;
    }

    /**
     * Applies skin colours and the net-asset label, adds bold text and 16/12 dp padding for the
     * Mode2 theme, and refreshes the block's language and theme.
     */
    private void setupViewStyles(View view, Context context) {
        labelTotalPortfoliosView = findViewById(R.id.txtLabelTotalPortfolios);
        labelTotalPortfoliosView.setTextColorRscID("sys_font_color");
        labelTotalPortfoliosView.setLabelID("label_net_asset");
        equalCcyView.setTextColorRscID("sys_font_color");
        totalPortfoliosView.setTextColorRscID("sys_font_color");

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            totalPortfoliosView.setTypefaceStyle("Bold");
            equalCcyView.setTypefaceStyle("Bold");
            int padding16 = (int) getResources().getDimension(R.dimen.dp16);
            int padding12 = (int) getResources().getDimension(R.dimen.dp12);
            portfoliosLayout.setPadding(padding16, padding12, padding16, padding12);
        }

        todayPLLabelView.setTextColorRscID("sys_label_text_font_color");

        portfoliosLayout.changeLanguage();
        portfoliosLayout.onThemeChanged();

        // The eye icon and its click handler are added only when the company enables asset
        // privacy; the icon shows closed while desensitizing is on.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable")) {
            labelTotalPortfoliosView.setCompoundDrawablesRelativeWithIntrinsicBounds(WinvestConfig.getInstance().getSupportUserAssetPrivacySecurityDesensitizeEnable() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : SkinEngineManager.getInstance().getDrawable("me_eye_open"), null, null, null);
            labelTotalPortfoliosView.setOnClickListener(this);
        }
    }

    /**
     * Every layout change of the block republishes its height, so listeners on the
     * "PortfoliosLayout" bus topic can size around it.
     */
    private void addLayoutListener(ttlConstraintLayout portfoliosLayout) {
        portfoliosLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                postPortfoliosHeight(portfoliosLayout);
            }
        });
    }

    /**
     * The posted value is the measured height plus 50, e.g. a 300 px block posts 350.
     */
    private void postPortfoliosHeight(View view) {
        // 发布组合区域高度（额外 +50）
        RxBus.getInstance().post("PortfoliosLayout",view.getHeight() + 50);
    }

    /**
     * Language changes can alter label lengths, so the P&L lines are rebuilt with the new label
     * text and the height is posted again.
     */
    @Override
    public void changeLanguage() {
        super.changeLanguage();

        if (null != portfoliosLayout) {
            portfoliosLayout.changeLanguage();
        }

        if (null != equalCcyView) {
            equalCcyView.setText(getCurrencyLabel());
        }

        changeRiseFallColor();

        postPortfoliosHeight(portfoliosLayout);
    }

    /**
     * Formats with the amount format and rounding mode last set for the current currency, then
     * records the text so it can be masked.
     */
    private void setTotalValue(BigDecimal amount) {
        if (null != totalPortfoliosView) {
            String text = FormatManager.PriceQtyFormatter.formatDecimal(amount, mvAmountFormat, mvRoundingMode);
            totalPortfoliosView.setText(text);
            recordMaskedText(totalPortfoliosView);
        }
    }

    /**
     * Shows the totals entry for currencyId. It reloads formatting for that currency and replaces
     * the total with the entry's client-base market value unless total-asset calculation is on; in
     * that case the accumulated marketValueTotal is kept. It then shows the entry's P&L and
     * percentage. A null entry leaves everything unchanged.
     */
    private void applyInstrumentSummary(PortfolioInstrumentInfoResp pr) {
        if (pr == null) {
            return;
        }
        mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));
        mvRoundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);

        if (!isTotalAssetCalcEnabled()) {
            marketValueTotal = pr.getMarketValueClientBase();
        }
        setTotalValue(marketValueTotal);

        totalProfitAndLoss = pr.getProfitAndLossClientBase();
        // The percentage arrives as a string and is parsed here before display.
        profitAndLossPercent = Utils.parseBigDecimal(pr.getProfitAndLossPercentage());
        setProfitAndLoss(totalProfitAndLoss, profitAndLossPercent);
    }

    /**
     * Returns an empty label until a currency is known.
     */
    private String getCurrencyLabel() {
        return Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
    }

    private boolean isTotalAssetCalcEnabled() {
        return mvPortfoliosInfo != null && mvPortfoliosInfo.checkCalculateTotalAssetEnable();
    }


    /**
     * Replays the stored P&L values so colours from the preference manager are applied again.
     */
    @Override
    public void changeRiseFallColor() {
        setProfitAndLoss(profitAndLossAmount, profitAndLossRatio);
        setTodayPL(todayPL);
    }

    /**
     * Shows other net asset plus the given market value, e.g. 1,000 and 4,500 give 5,500. If
     * either is null the displayed total stays unchanged, which happens until both the balance and
     * the portfolio values are known.
     */
    private void addOtherNetAsset(BigDecimal x) {
        if (otherNetAsset != null && x != null) {
            setTotalValue(otherNetAsset.add(x));
        }
    }

    /**
     * Values are stored before the null-view check so they can be replayed later. The colour
     * follows the percentage when percentage display is on, otherwise the amount. The text is
     * "label CCY A" or "label CCY A(P)" for amount text A and percent text P; the label keeps the
     * plain label colour and only the part after it gets the profit or loss colour.
     */
    private void setProfitAndLoss(BigDecimal amount, BigDecimal perc) {
        this.profitAndLossAmount = amount;
        this.profitAndLossRatio = perc;
        if (null == plView) {
            changeDetailShowByEyeState();
            return;
        }
        String ccy = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
        boolean isHomePositionPercentEnable = mvPortfoliosInfo.checkHomePositionPercentEnable();
        BigDecimal colorDecide = isHomePositionPercentEnable?perc:amount;
        int color = WinvestPreferenceManager.getInstance().getProfitLossColor(colorDecide);

        String amountStr = FormatManager.PriceQtyFormatter.formatDecimal(amount, mvAmountFormat, mvRoundingMode, false);

        String midStr;
        if (isHomePositionPercentEnable) {
            String percentStr = FormatManager.PriceQtyFormatter.formatPercentage(perc, mvPrecisiton, false);
            midStr = String.format("%s%s", amountStr, String.format("(%s)", percentStr));
        } else {
            midStr = amountStr;
        }
        plView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        String text = String.format("%s %s", getLabelString("label_unrealized_pl"), String.format("%s %s", ccy, midStr));
        SpannableString spannableString = new SpannableString(text);
        // Locates the currency-and-amount part that follows the label, so the span covers exactly
        // that part.
        int target = text.indexOf(String.format("%s %s", ccy, midStr));
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, target, target + String.format("%s %s", ccy, midStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        plView.setText(spannableString);
        recordMaskedText(plView);
    }

    /**
     * A null value shows "-" with no currency; otherwise the currency is followed by the amount,
     * formatted with the plus-sign flag mvPrecentPlusEnable.
     */
    private void setTodayPL(BigDecimal value) {
        this.todayPL = value;
        if (null == todayPLView) {
            return;
        }
        int color = WinvestPreferenceManager.getInstance().getProfitLossColor(value);
        todayPLView.setTextColor(color);
        String ccy = Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId);
        String text = value != null ? String.format("%s %s", ccy, FormatManager.PriceQtyFormatter.formatDecimal(value, mvAmountFormat, mvRoundingMode, mvPrecentPlusEnable)) : "-";
        todayPLView.setText(text);
        //统一处理数据
        recordMaskedText(todayPLView);
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {
        // unused
    }

    @Override
    public void deleteCustomGroup(boolean deleteSuccess) {
        // unused
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public boolean isViewDestroy() {
        return false;
    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> watchlist) {
        // unused
    }

    /**
     * Only stores the type; sendRequest replaces it with the type read from the login manager.
     */
    public void onTradingAccChange(TradingAccountType accountType) {
        this.tradingAccountType = accountType;
    }

    /**
     * Clears other net asset and the running total before new replies, so repeated refreshes don't
     * add buying power or market values twice. The portfolio totals are not reset here. The
     * balance request uses the market fling's market id, and the portfolio enquiry passes null and
     * an empty string as its first two arguments.
     */
    @Override
    public void sendRequest() {
        super.sendRequest();
        otherNetAsset = null;
        marketValueTotal = BigDecimal.ZERO;
        tradingAccountType = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getTradingAccType();
        // 登录后才发送请求
        if (isLogin() && null != homeController) {
            homeController.getAccountBalance(marketFling.getMarketID(), mvCurrentClientID, mvCurrentTradingAcc);
            homeController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    /**
     * With a reply, it sets the currency, its formatting, the label, other net asset and net asset
     * for the account type, then redraws both P&L lines in the new currency. The total shows the
     * net asset (zero for a null reply) until portfolio market values exist, then other net asset
     * plus those values.
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp response) {
        BigDecimal netAsset = BigDecimal.ZERO;
        if (response != null) {
            currencyId = response.getCurrencyId();

            // 使用接口得到的formatter
            mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));
            mvRoundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);

            equalCcyView.setText(getCurrencyLabel());

            otherNetAsset = response.getOtherNetAsset(tradingAccountType);

            netAsset = response.getNetAsset(tradingAccountType);

            setProfitAndLoss(this.profitAndLossAmount, this.profitAndLossRatio);

            setTodayPL(todayPL);
        }

        if (null == this.totalMarketValue) {
            setTotalValue(netAsset);
        } else {// 其他净资产 + 持仓市值
            addOtherNetAsset(totalMarketValue);
        }
    }

    /**
     * 显示银证总资产
     */
    @Override
    public void setBankBalance(AccountBalanceEnquiryResp response) {
        if (response != null) {
            List<AccountBalanceLoopResp> list = response.getAccountBalanceLoopList();
            if (!Utils.isNullOrEmpty(list)) {
                for (AccountBalanceLoopResp resp : list) {
                    if (resp == null) {
                        continue;
                    }

                    BigDecimal amount = BigDecimal.ZERO;
                    BigDecimal buyingPower = resp.getBuyingPower();
                    BigDecimal evaluationRate = resp.getEvaluationRate();//汇率

                    if (buyingPower != null && evaluationRate != null) {
                        amount = buyingPower.multiply(evaluationRate);
                    }

                    marketValueTotal = marketValueTotal.add(amount);
                }
            }
        }
        setTotalValue(marketValueTotal);
    }

    /**
     * Sums market value, floating P&L, today's P&L and cost over non-null instruments. The first
     * non-empty formula sets the division scale. Percent = P&L ÷ cost × 100; e.g. P&L 150, cost
     * 1,200, scale 4 gives 0.1250 × 100 = 12.5000. A zero cost leaves it null. The adapter
     * receives the list whenever the response is non-null.
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp response) {
        if (response != null) {
            List<PortfolioInstrumentInfoResp> instrumentInfoResps = response.getInstrumentInfoList();
            if (instrumentInfoResps != null) {
                totalMarketValue = BigDecimal.ZERO;
                totalProfitAndLoss = BigDecimal.ZERO;
                todayProfitAndLoss = null;
                totalCost = BigDecimal.ZERO;
                String profitAndLossPercentFormula = "";
                for (PortfolioInstrumentInfoResp info : instrumentInfoResps) {
                    if (info == null) {
                        continue;
                    }

                    // 市值（客户基础货币）
                    BigDecimal temp = info.getMarketValueClientBase();
                    if (temp != null) {
                        totalMarketValue = totalMarketValue.add(temp);
                    }

                    // 总盈亏
                    temp = info.getFloatingPL();
                    if (temp != null) {
                        totalProfitAndLoss = totalProfitAndLoss.add(temp);
                    }

                    accumulateTodayPL(info);

                    temp = info.getTotalCostAmountBase();
                    if (temp != null) {
                        totalCost = totalCost.add(temp);
                    }

                    if (Utils.isNullOrEmpty(profitAndLossPercentFormula)) {
                        profitAndLossPercentFormula = info.getProfitAndLossPercentFormula();
                    }
                }

                // The field keeps this scale for the adapter callback; the division below uses a
                // local computed the same way.
                divideScale = WinvestConfig.getInstance().getDefaultDivideScale();
                if (!Utils.isNullOrEmpty(profitAndLossPercentFormula)) {
                    divideScale = AppUtils.getScaleByFormula(profitAndLossPercentFormula);
                }

                profitAndLossPercent = null;
                int divideScale = WinvestConfig.getInstance().getDefaultDivideScale();
                if (!Utils.isNullOrEmpty(profitAndLossPercentFormula)) {
                    divideScale = AppUtils.getScaleByFormula(profitAndLossPercentFormula);
                }
                if (totalCost.compareTo(BigDecimal.ZERO) != 0) {
                    profitAndLossPercent = totalProfitAndLoss.divide(totalCost, divideScale, mvRoundingMode)
                            .multiply(BigDecimal.valueOf(100));
                }

                addOtherNetAsset(totalMarketValue);
                setProfitAndLoss(totalProfitAndLoss, profitAndLossPercent);

                setTodayPL(todayProfitAndLoss);
            }

            if (totalInfoAdapter != null) {
                totalInfoAdapter.setPortfolioInstrumentInfoList(instrumentInfoResps);
            }
        }
    }

    /**
     * Instruments whose market reports isVAMarket are left out. The sum starts at null and becomes
     * zero only when the first value arrives, so if nothing contributes, today's P&L shows "-".
     */
    private void accumulateTodayPL(PortfolioInstrumentInfoResp info) {
        if (info == null) {
            return;
        }

        if (MarketID.getMarketIDbyName(info.getMarketID()).isVAMarket()) {
            return;
        }

        BigDecimal todayPLClientBase = info.calculateTodayPLClientBase();

        if (todayPLClientBase != null) {
            if (todayProfitAndLoss == null) {
                todayProfitAndLoss = BigDecimal.ZERO;
            }

            todayProfitAndLoss = todayProfitAndLoss.add(todayPLClientBase);
        }
    }

    /**
     * Rebuilds the currency map and list on each reply. For cash accounts with total-asset
     * calculation, it adds each product's client-base market value except the "CASH" product.
     * Totals entries are then keyed by currency; a duplicate currency keeps the last entry in the
     * map but appears twice in the list. With no totals, the currency is left unchanged.
     */
    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp response) {
        portfolioByCurrency.clear();
        currencyList.clear();
        if (response != null) {
            List<PortfolioInstrumentInfoResp> productList = response.getProductList();
            if (isTotalAssetCalcEnabled()) {
                // 现金账户且计算总资产时，需计算总资产
                if (tradingAccountType != null && TradingAccountType.Cash == tradingAccountType) {

                    if (!Utils.isNullOrEmpty(productList)) {
                        for (PortfolioInstrumentInfoResp item : productList) {
                            if (item != null && !"CASH".equalsIgnoreCase(item.getProductID()) && item.getMarketValueClientBase() != null) {
                                marketValueTotal = marketValueTotal.add(item.getMarketValueClientBase());
                            }
                        }
                    }
                }
            }
            List<PortfolioInstrumentInfoResp> list = response.getTotal();
            if (!Utils.isNullOrEmpty(list)) {
                for (PortfolioInstrumentInfoResp pr : list) {
                    if (pr == null) {
                        continue;
                    }

                    String ccy = pr.getCurrencyID();

                    currencyList.add(ccy);

                    portfolioByCurrency.put(ccy, pr);
                }

                Collections.sort(currencyList, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return MarketIDExchange.sortByCurrency(lhs, rhs);
                    }
                });

                // ensure to have a selected currency
                currencyId = (String) currencyList.get(0);

                equalCcyView.setText(getCurrencyLabel());

                applyInstrumentSummary((PortfolioInstrumentInfoResp) portfolioByCurrency.get(currencyId));
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // unused
    }

    @Override
    public void afterSubmit(UIModelBase viewModel) {

    }

    @Override
    public void setReturnMessage(UIModelBase viewModel) {
        //unused
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {
        //unused
    }

    @Override
    public void setBanner(List<AdvertisementInfo> advBannerList) {
        //unused
    }

    @Override
    public void updateWatchlist() {
        //unused
    }

    /**
     * The adapter needs the activity, so it is created here. Its callback replaces the market
     * value, redraws the total, and adds the adapter's P&L to the base: base 100, adapter 20, cost
     * 1,000, scale 6 gives 120 ÷ 1,000 = 0.120000 × 100 = 12.000000. A null adapter figure counts
     * as zero; a null base gives null.
     */
    @Override
    public void setBaseActivity(BaseNewActivity baseActivity) {
        super.setBaseActivity(baseActivity);

        totalInfoAdapter = new PortfoliosTotalInfoAdapter(mvBaseActivity);

        totalInfoAdapter.setPortfolioTotalChangeCallback(new PortfoliosTotalInfoAdapter.PortfolioTotalChangeCallback() {
            @Override
            public void PortfolioTotalChangeInfo(BigDecimal totalMV, BigDecimal totalPL, BigDecimal todayPL) {
                totalMarketValue = totalMV;

                addOtherNetAsset(totalMarketValue);

                BigDecimal totalPL1 = null;
                if (totalProfitAndLoss != null) {
                    totalPL1 = totalProfitAndLoss.add(totalPL == null ? BigDecimal.ZERO : totalPL);
                }

                BigDecimal totalPR1 = null;
                if (totalPL1 != null && totalCost != null && totalCost.compareTo(BigDecimal.ZERO) != 0) {
                    totalPR1 = totalPL1.divide(totalCost, divideScale, mvRoundingMode).multiply(BigDecimal.valueOf(100));
                }

                setProfitAndLoss(totalPL1, totalPR1);

                if (todayProfitAndLoss != null) {
                    todayPL = todayProfitAndLoss.add(todayPL == null ? BigDecimal.ZERO : todayPL);
                } else {
                    todayPL = null;
                }

                setTodayPL(todayPL);
            }
        });
    }

    /**
     * Handles three targets: the block opens the portfolios tab, the currency label opens a
     * currency popup, and the net-asset label toggles privacy masking.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.portfoliosLayout) {
            ITabNavigationChangedListener tabNavigationChangedListener = RuntimeData.getInstance()
                    .getTabNavigationChangedListener();
            if (null != tabNavigationChangedListener) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentType(TabType.TabMainPortfolios.getCode());
                arg.setArgumentType2(mvCurrentAccCategory.getCode());
                tabNavigationChangedListener.onTabNavigationChanged(TabType.TabMainPortfolios, arg);
            }
        } else if (view.getId() == R.id.txtEqualCcy) {
            // No popup until an overview reply has supplied currencies.
            if (Utils.isNullOrEmpty(currencyList)) {
                return;
            }

            // Each row shows the currency name, with the selected currency in the select colour.
            AbsTypeSelectedPopup dropDownMenu = new AbsTypeSelectedPopup(mvContext) {
                @Override
                public void onBindItemData(ttlTextView textView, Object item, Object currentSelectedItem) {
                    String ccy = (String) item;
                    String currentSelectedCcy = (String) currentSelectedItem;
                    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(currentSelectedCcy.equals(ccy) ? "sys_item_select_text_color" : "sys_item_normal_text_color"));//设置字体颜色
                    textView.setText(MarketIDExchange.getCurrencyBy(ccy));
                }
            };
            dropDownMenu.setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            dropDownMenu.setDialogType(DialogType.CURRENCYPOPUP);
            // Dismissal is routed to onAfterDismiss, which applies the chosen currency.
            dropDownMenu.setDismissListener(this);
            dropDownMenu.setItems(currencyList, currencyId);
            // Anchored under the label, shifted right by its measured width minus 50 dp.
            dropDownMenu.showAsDropDown(equalCcyView,equalCcyView.getMeasuredWidth() - Utils.dip2px(mvContext,50), 0, Gravity.START | Gravity.END);
        } else if (view.getId() == R.id.txtLabelTotalPortfolios && (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable")) {
            WinvestConfig.getInstance().setSupportUserAssetPrivacySecurityDesensitizeEnable(!WinvestConfig.getInstance().getSupportUserAssetPrivacySecurityDesensitizeEnable());
            changeDetailShowByEyeState();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.ASSET_PRIVACY_SECURITY_CHANGED);
        }
    }

    /**
     * 组件内处理对应显示界面
     */
    @Override
    public void changeDetailShowByEyeState() {
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportUserAssetPrivacySecurityEnable")) {
            if (null != labelTotalPortfoliosView) {
                labelTotalPortfoliosView.setCompoundDrawablesRelativeWithIntrinsicBounds(WinvestConfig.getInstance().getSupportUserAssetPrivacySecurityDesensitizeEnable() ? SkinEngineManager.getInstance().getDrawable("me_eye_close") : SkinEngineManager.getInstance().getDrawable("me_eye_open"), null, null, null);
            }
            String hideContent = WinvestConfig.getInstance().getSupportUserAssetPrivacySecurityDesensitizeStr();

            Iterator iterator = maskedTexts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                ttlTextView tv = findViewById((int) key);
                if (tv != null) {
                    tv.setText(WinvestConfig.getInstance().getSupportUserAssetPrivacySecurityDesensitizeEnable() ? hideContent : (CharSequence) entry.getValue());
                }
            }
        }
    }

    /**
     * Only a String chosen from the currency popup changes the selection; that currency's totals
     * entry is then shown through applyInstrumentSummary.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object selectedData) {
        super.onAfterDismiss(type, selectedData);

        if (DialogType.CURRENCYPOPUP == type) {
            if (null != selectedData) {
                if (selectedData instanceof String) {
                    currencyId = (String) selectedData;
                    PortfolioInstrumentInfoResp pr = (PortfolioInstrumentInfoResp) portfolioByCurrency.get(currencyId);
                    applyInstrumentSummary(pr);
                }
            }
        }
    }

    /**
     * Refreshes the block's theme, then replays the P&L values so their colours match the new
     * theme.
     */
    @Override
    public void onThemeChanged() {
        super.onThemeChanged();

        if (null != portfoliosLayout) {
            portfoliosLayout.onThemeChanged();
        }

        changeRiseFallColor();
    }

    /**
     * Streaming starts only when portfolio real-time quotes are enabled; the adapter starts first,
     * then both subscriptions are added.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            if (totalInfoAdapter != null) {
                totalInfoAdapter.startStreamingQuotes();
            }

            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }

    /**
     * Mirrors onResume, so streaming stops while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            if (totalInfoAdapter != null) {
                totalInfoAdapter.stopStreamingQuotes();
            }

            MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        }
    }

	@Override
	public void setChangeWatchlistState(MarketID mvMarketID, String ric,
			boolean isAdd) {
	}

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {
    }
}
