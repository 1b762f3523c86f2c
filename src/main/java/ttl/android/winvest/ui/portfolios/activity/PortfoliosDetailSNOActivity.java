/*
 * Shows one securities-options position and the order history for its series. The launch argument
 * supplies a PositionSummaryInfo and can also override the client ID and trading account. initData
 * builds the order-list adapter and passes the position to bindPositionInfo. That method fills the
 * title and value fields and starts the order enquiry. The order list is filled through
 * setOrderHistory, and failures reach the list through afterSubmit. Order matters: findViewById
 * must assign the views before initData uses them, and initData must create the adapter before
 * setListener attaches the reload listener.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.order.OrderHistoryResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosDetailItemAdapter;

/**
 * Screen for one position held under the securities-options account category.
 */
public class PortfoliosDetailSNOActivity extends AbsPortfoliosActivity {
    private ttlTextView marketValueLabel;
    private ttlTextView refPrice;
    private ttlTextView avgPrice;
    private ttlTextView net;
    private ttlTextView premium;
    private ttlTextView checkStockPrice;
    private ttlTextView orderTrade;
    private ttlRecyclerView orderBookList;
    private PortfoliosDetailItemAdapter adapter;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    /**
     * marketId and symbol are set only in bindPositionInfo, so they stay null when the launch
     * argument carries no PositionSummaryInfo.
     */
    private MarketID marketId;
    private String symbol;
    /**
     * Read once in the constructor and passed only to the today's-P/L formatter in
     * bindPositionInfo.
     */
    private boolean percentPlus;
    private ttlTextView todayPL;
    private ttlTextView marketValue;

    public PortfoliosDetailSNOActivity() {
        super(true);
        // The category is fixed here, before any lifecycle method runs, because the login lookups,
        // market support checks and trade checks below are all keyed by it.
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
        // The cast unboxes the company property into a primitive flag.
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolios_detail_sno;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The quote button opens the quote page for the market and symbol taken from the bound
        // position.
        if (v.getId() == R.id.tv_check_stock_price) {
            OpenQuoteDetailManager.openQuoteDetailPage(this, marketId, symbol);
        } else if (v.getId() == R.id.txtOrderTrade) {
            // When trading is not supported for this category and market, the trade tap only logs
            // and returns.
            if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId)) {
                Logr.d("####market quote function do not support market trade:" + marketId.getCode());
                return;
            }

            // The argument carries the symbol and market code, with the trade-order tab as its
            // type and the account category as its second type.
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            OrderInfoResp data = new OrderInfoResp();
            data.setSymbolCode(symbol);
            data.setMarketID(marketId.getCode());
            arg.setArgumentValue(data);
            arg.setArgumentType(TabType.TabTradeOrder.getCode());
            arg.setArgumentType2(mvCurrentAccCategory.getCode());

            // The trade page opens only when checkTradingAccount accepts; the data object, not
            // arg, is what goes to bringToTrade.
            if (checkTradingAccount("100001", arg)) {
                TradePageManager.bringToTrade(this, mvCurrentAccCategory, data, false);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        checkStockPrice.setOnClickListener(this);
        orderTrade.setOnClickListener(this);
        // Reload repeats the enquiry that bindPositionInfo starts, reading the fields at call
        // time, so it keeps any client ID or account override from the launch argument.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getOrderEnquiry(mvCurrentAccCategory, marketId, symbol, mvCurrentClientID,
                        mvCurrentTradingAcc);
            }
        });
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> itemList) {
        // A null or empty list switches the adapter to its empty view instead of passing it an
        // empty list.
        if (!Utils.isNullOrEmpty(itemList)) {
            adapter.updateData(itemList);
        } else {
            adapter.setEmptyView();
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        hideDialog();

        // A successful result needs nothing here beyond hiding the dialog. A failed order-history
        // or order-journal result shows the adapter's error view, and other failed result types
        // leave the list unchanged.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result != null) {
                if (result instanceof OrderHistoryResp || result instanceof OrderJournalResp) {
                    // Guards against a result arriving while the adapter is still unassigned.
                    if (adapter != null) {
                        adapter.setErrorView(result);
                    }
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        marketValueLabel = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        marketValue = (ttlTextView) findViewById(R.id.txtMarketValue);
        todayPL = (ttlTextView) findViewById(R.id.txtTodayPL);
        refPrice = (ttlTextView) findViewById(R.id.txtRefPrice);
        avgPrice = (ttlTextView) findViewById(R.id.txtAvgPrice);
        net = (ttlTextView) findViewById(R.id.txtNet);
        premium = (ttlTextView) findViewById(R.id.txtPremium);
        checkStockPrice = (ttlTextView) findViewById(R.id.tv_check_stock_price);
        orderTrade = (ttlTextView) findViewById(R.id.txtOrderTrade);
        orderBookList = (ttlRecyclerView) findViewById(R.id.rlvOrderBook);
        // Nested scrolling is off, so the list does not scroll on its own and moves with the
        // enclosing layout.
        orderBookList.setHasFixedSize(true);
        orderBookList.setNestedScrollingEnabled(false);
        orderBookList.setLayoutManager(new CustomLinearLayoutManager(context));
        orderBookList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(context
                , SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // Runs last because it uses the fields assigned above.
        applyThemeColors();
    }

    /**
     * Assigns skin resource keys to the root background, buttons, labels, values and list headers.
     * The root's onThemeChanged and changeLanguage calls at the end then apply them.
     */
    private void applyThemeColors() {
        ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.llyt_root);
        llyt_root.setBackgroundColorRscID("sys_section_bg_color");

        checkStockPrice.setTextColorRscID("text_font_color_reply");
        checkStockPrice.setBackgroundDrawableResID("bg_btn_reply2");
        // Each button refreshes itself right after its own colour and drawable keys are set.
        checkStockPrice.onThemeChanged();
        orderTrade.setTextColorRscID("text_font_color_reply");
        orderTrade.setBackgroundDrawableResID("bg_btn_reply2");
        orderTrade.onThemeChanged();

        marketValueLabel.setTextColorRscID("sys_label_text_font_color");
        marketValue.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTodayPLLabel)).setTextColorRscID("sys_label_text_font_color");
        todayPL.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtRefPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        refPrice.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAvgPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        avgPrice.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtNetLabel)).setTextColorRscID("sys_label_text_font_color");
        net.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtPremiumLabel)).setTextColorRscID("sys_label_text_font_color");
        premium.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.tv_label_category_date)).setTextColorRscID("sys_list_header_font_color");
        ttlTextView txtPriceInputQty = (ttlTextView) findViewById(R.id.txtPriceInputQty);
        txtPriceInputQty.setTextColorRscID("sys_list_header_font_color");
        // The price/quantity column header shows a different label depending on whether order
        // quantity is enabled for portfolios.
        txtPriceInputQty.setText(getLabelString(mvPortfoliosInfo.getOrderQtyEnable() ? "label_order_price_qty" :
                "label_order_price_full_qty"));
        ((ttlTextView) findViewById(R.id.tv_label_order_state)).setTextColorRscID("sys_list_header_font_color");

        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtPortfoliosTips = (ttlTextView) findViewById(R.id.txtPortfoliosTips);
        txtPortfoliosTips.setTextColorRscID("sys_font_sub_color");
        // The tip line below the list takes its text from message Msg638.
        getBottomMessage(txtPortfoliosTips, MessageNo.Msg638);

        // The root is refreshed only after every resource key above has been set, so all of them
        // take effect together.
        llyt_root.onThemeChanged();
        llyt_root.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // Defaults come from the login manager of this category's server channel. The launch
        // argument may replace them below.
        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        PositionSummaryInfo info = null;
        if (mvArgumentValue != null) {
            Object obj = mvArgumentValue.getArgumentValue();
            // Any other object type leaves info null, so bindPositionInfo returns early: the
            // fields stay blank and no enquiry is made.
            if (obj instanceof PositionSummaryInfo) {
                info = (PositionSummaryInfo) mvArgumentValue.getArgumentValue();
            }
            obj = mvArgumentValue.getArgumentValue4();
            // Argument values 4 and 5 replace the client ID and account only when they are
            // non-empty strings.
            if (!Utils.isNullOrEmpty(obj) && obj instanceof String) {
                mvCurrentClientID = (String) obj;
            }
            obj = mvArgumentValue.getArgumentValue5();
            if (!Utils.isNullOrEmpty(obj) && obj instanceof String) {
                mvCurrentTradingAcc = (String) obj;
            }
        }

        updateDisclaimer();

        // The adapter is created here, so setListener, which attaches the reload listener to it,
        // has to run after initData.
        adapter = new PortfoliosDetailItemAdapter(PortfoliosDetailSNOActivity.this);
        adapter.setShowStatusView(true);
        orderBookList.setAdapter(adapter);

        // Binding comes last because it starts the enquiry whose results fill the adapter set just
        // above.
        bindPositionInfo(info);
    }

    private void updateDisclaimer() {
        // A disabled disclaimer is hidden. An enabled one hides its streaming text and takes its
        // label, description and image from the portfolio settings.
        boolean isDisclamerEnable = mvPortfoliosInfo.disclamerEnable();
        disclaimerLayout.setVisibility(isDisclamerEnable ? View.VISIBLE : View.GONE);
        if (isDisclamerEnable) {
            String disclaimer = mvPortfoliosInfo.getDisclamerLabel();
            String disclaimerDesc = mvPortfoliosInfo.getDisclamerDescLabel();
            String disclaimerImageUrl = mvPortfoliosInfo.getDisclaimerImageLabel();
            disclaimerLayout.setStreamingTextVisible(false);
            disclaimerLayout.setBaseDisclaimerInfo(disclaimer, "label_quote_disclaimer", disclaimerDesc,
                    disclaimerImageUrl);
        }
    }

    private void bindPositionInfo(PositionSummaryInfo item) {
        // With no position there is nothing to bind and no enquiry is sent.
        if (item == null) {
            return;
        }
        // The market is resolved by name from the position's market ID string and stored together
        // with the symbol for the click handlers and reload.
        MarketID mktID = MarketID.getMarketIDbyName(item.getMarketId());
        String symbolCode = item.getSymbol();
        marketId = mktID;
        symbol = symbolCode;

        // The quote button needs market data support for this market. The trade button needs both
        // the portfolio trade-order setting and trade support for this market.
        checkStockPrice.setVisibility(MDSManager.getInstance().isMarketSupport(mvCurrentAccCategory, marketId) ?
                View.VISIBLE : View.GONE);
        orderTrade.setVisibility(mvPortfoliosInfo.isTradeOrderEnable() &&
                mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);

        String seriesName = item.getSeriesName();
        String contractMonth = item.getContractMonth();
        String underlyingPhyStockID = item.getUnderlyingPhyStockID();
        // The call/put code is mapped through StrikeType to its localized label.
        String strikeType = LanguageManager.getInstance().getLabel(StrikeType
                .getStrikeTypeBy(item.getCallPut()).getLabelID());
        String strike = item.getStrike();
        // The underlying stock ID is used when present, otherwise the symbol, followed by contract
        // month, strike type and formatted strike. An empty strike leaves a trailing space.
        String header = String.format("%s %s %s %s", !Utils.isNullOrEmpty(underlyingPhyStockID) ?
                        underlyingPhyStockID : symbolCode, contractMonth, strikeType,
                Utils.isNullOrEmpty(strike) ? "" : FormatManager.PriceQtyFormatter.formatPrice(strike,
                        mvPriceFormat));
        // The title is replaced only when a header control exists and the series name is
        // non-empty; otherwise the header string is built but not shown.
        if (mvHeaderControl != null && !Utils.isNullOrEmpty(seriesName)) {
            String resultStr1 = seriesName + "\n" + header;
            SpannableString ss = new SpannableString(resultStr1);
            // The span runs from the newline to the end, so only the second line shrinks. For
            // example, a 10-character series name and a 20-character header give a 31-character
            // string, with characters 10 to 31 at 11dp (the true flag means dip units).
            ss.setSpan(new AbsoluteSizeSpan(11, true), seriesName.length(), resultStr1.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView headerTv = mvHeaderControl.getTitleTv();
            headerTv.setGravity(Gravity.CENTER_HORIZONTAL);
            headerTv.setText(ss);
        }

        // Average price uses a market-specific format. Other prices use mvPriceFormat, and amounts
        // use mvAmountFormat.
        String avgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(mktID, mvCurrentAccCategory);
        marketValueLabel.setText(String.format("%s(%s)", getLabelString("label_refer_holdValue"),
                item.getCurrencyID()));
        marketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getMarketValue(), mvAmountFormat));
        String mtmv = item.getMTMV();
        // The P/L colour is chosen from the parsed MTMV value, and the same raw string is then
        // formatted for display.
        todayPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(Utils.parseBigDecimal(mtmv)));
        todayPL.setText(FormatManager.PriceQtyFormatter.formatPrice(mtmv, mvAmountFormat, false, false, percentPlus));
        refPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getMarketPrice(), mvPriceFormat));
        avgPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getAvgPrice(), avgPriceFormat));
        // Net is formatted as a quantity rather than a price.
        net.setText(FormatManager.PriceQtyFormatter.formatQty(item.getNet()));
        premium.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getPremium(), mvAmountFormat));

        // This is the same call the adapter's reload listener repeats, sent with the marketId and
        // symbol just stored.
        mvController.getOrderEnquiry(mvCurrentAccCategory, marketId, symbol, mvCurrentClientID, mvCurrentTradingAcc);
    }
}
