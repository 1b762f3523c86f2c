/*
 * Shows one futures or options position in detail: a header title, profit and loss, price and net
 * quantity fields, and a list of orders for the same contract. The constructor fixes the account
 * category to IndexFutures, and every later server-channel, market and trade check uses it.
 * findViewById binds the views and applies the theme. initData then resolves the client and
 * trading account, creates the list adapter and binds the position, which stores marketId and
 * symbol and sends an order enquiry. Results arrive through setOrderHistory, or through
 * afterSubmit on failure. setListener uses the adapter created in initData, so it needs initData
 * to have run first.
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

public class PortfoliosDetailFNOActivity extends AbsPortfoliosActivity {

    private ttlTextView checkStockPriceTv;
    private ttlTextView orderTradeTv;
    private ttlTextView floatingPLLabelTv;
    private ttlTextView floatingPLTv;
    private ttlTextView tradingPLTv;
    private ttlTextView refPriceTv;
    private ttlTextView avgPriceTv;
    private ttlTextView netTv;
    private PortfoliosDetailItemAdapter orderBookAdapter;
    private ttlRecyclerView orderBookList;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    /**
     * Set only by bindPositionInfo and stay null until then; the click handlers and the reload
     * listener read them to target the same contract.
     */
    private MarketID marketId;
    private String symbol;
    /**
     * Company setting read once in the constructor and passed as the last flag when formatting
     * trading P&L.
     */
    private boolean percentPlus;

    public PortfoliosDetailFNOActivity() {
        super(true);
        // Fixed here so the server channel, market support and trade support lookups all use the
        // index-futures category.
        mvCurrentAccCategory = AccountCategory.IndexFutures;
        WinvestConfig config = WinvestConfig.getInstance();
        percentPlus = (Boolean) config.getCompanyProperty("PercentPlus");
    }

    /**
     * Reads the fields assigned in findViewById, so it runs at the end of that method and not
     * before. It also reads mvPortfoliosInfo to choose the quantity header text.
     */
    private void applyThemeColors() {
        ttlLinearLayout llytRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
        llytRoot.setBackgroundColorRscID("sys_section_bg_color");
        checkStockPriceTv.setTextColorRscID("text_font_color_reply");
        checkStockPriceTv.setBackgroundDrawableResID("bg_btn_reply2");
        checkStockPriceTv.onThemeChanged();
        orderTradeTv.setTextColorRscID("text_font_color_reply");
        orderTradeTv.setBackgroundDrawableResID("bg_btn_reply2");
        orderTradeTv.onThemeChanged();
        floatingPLLabelTv.setTextColorRscID("sys_label_text_font_color");
        floatingPLTv.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTradingPLLabel)).setTextColorRscID("sys_label_text_font_color");
        tradingPLTv.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtRefPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        refPriceTv.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtAvgPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        avgPriceTv.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtNetLabel)).setTextColorRscID("sys_label_text_font_color");
        netTv.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_category_date)).setTextColorRscID("sys_list_header_font_color");
        ttlTextView txtPriceInputQty = (ttlTextView) findViewById(R.id.txtPriceInputQty);
        txtPriceInputQty.setTextColorRscID("sys_list_header_font_color");
        // Chooses between two header labels depending on whether order quantity is enabled for the
        // portfolio.
        txtPriceInputQty.setText(getLabelString(mvPortfoliosInfo.getOrderQtyEnable() ? "label_order_price_qty" : "label_order_price_full_qty"));
        ((ttlTextView) findViewById(R.id.tv_label_order_state)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtPortfoliosTips = (ttlTextView) findViewById(R.id.txtPortfoliosTips);
        txtPortfoliosTips.setTextColorRscID("sys_font_sub_color");
        getBottomMessage(txtPortfoliosTips, MessageNo.Msg638);
        // Refreshes the root last, so the theme and language take effect after all the colour and
        // text resource IDs above are set.
        llytRoot.onThemeChanged();
        llytRoot.changeLanguage();
    }

    private void updateDisclaimer() {
        // When disabled, the layout is only hidden and none of the disclaimer labels are read.
        boolean disclamerEnable = mvPortfoliosInfo.disclamerEnable();
        disclaimerLayout.setVisibility(disclamerEnable ? View.VISIBLE : View.GONE);
        if (disclamerEnable) {
            String disclaimer = mvPortfoliosInfo.getDisclamerLabel();
            String disclaimerDesc = mvPortfoliosInfo.getDisclamerDescLabel();
            String disclaimerImage = mvPortfoliosInfo.getDisclaimerImageLabel();
            disclaimerLayout.setStreamingTextVisible(false);
            disclaimerLayout.setBaseDisclaimerInfo(disclaimer, "label_quote_disclaimer", disclaimerDesc, disclaimerImage);
        }
    }

    private void bindPositionInfo(PositionSummaryInfo positionInfo) {
        // With no position there is nothing to show, and no order enquiry is sent, so the list
        // keeps its initial state.
        if (positionInfo == null) {
            return;
        }
        MarketID marketID = MarketID.getMarketIDbyName(positionInfo.getMarketId());
        String symbol = positionInfo.getSymbol();
        this.marketId = marketID;
        this.symbol = symbol;
        // Each button is shown only if the contract's market supports that action for the
        // index-futures category; trading also needs the portfolio's trade-order switch.
        checkStockPriceTv.setVisibility(MDSManager.getInstance().isMarketSupport(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);
        orderTradeTv.setVisibility(mvPortfoliosInfo.isTradeOrderEnable() && mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId) ? View.VISIBLE : View.GONE);

        String contractDate = positionInfo.getContractMonth();
        String stockId = positionInfo.getUnderlyingPhyStockID();
        String strikeType = LanguageManager.getInstance().getLabel(StrikeType.getStrikeTypeBy(positionInfo.getCallPut()).getLabelID());
        String strike = positionInfo.getStrike();
        // Falls back to the symbol when there is no underlying stock ID. Empty parts still keep
        // their separators: symbol "ABC", contract "X", a call label "Call" and an empty strike
        // give "ABC X Call " with a trailing space.
        String subTitle = String.format("%s %s %s %s", Utils.isNullOrEmpty(stockId) ? symbol : stockId,
                contractDate, strikeType, Utils.isNullOrEmpty(strike) ? "" : FormatManager.PriceQtyFormatter.formatPrice(strike, mvPriceFormat));
        // The header title is replaced only when a header exists and the series name is non-empty;
        // otherwise the header text is left as it was.
        if (mvHeaderControl != null) {
            String title = positionInfo.getSeriesName();
            if (!Utils.isNullOrEmpty(title)) {
                String titleText = title + "\n" + subTitle;
                SpannableString mSpannableString = new SpannableString(titleText);
                // The span starts at title.length(), so it covers the newline and the subtitle.
                // With title "ABC", characters from index 3 to the end are drawn at 11 dip while
                // the series name keeps its normal size.
                mSpannableString.setSpan(new AbsoluteSizeSpan(11, true), title.length(), titleText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                TextView mTitleTv = mvHeaderControl.getTitleTv();
                mTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                mTitleTv.setText(mSpannableString);
            }
        }
        // The average price uses a format looked up for this market and category. The reference
        // price below uses the general mvPriceFormat instead.
        String mPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvCurrentAccCategory);
        String currencyId = positionInfo.getCurrencyID();
        floatingPLLabelTv.setText(String.format("%s(%s)", getLabelString("Label_Floating_PL"), currencyId));
        floatingPLTv.setText(FormatManager.PriceQtyFormatter.formatPrice(positionInfo.getFloatingPL(), mvAmountFormat));
        String tradePL = positionInfo.getTradingPL();
        // The colour comes from the parsed numeric value of the trading P&L string, while the text
        // is formatted from the same string.
        tradingPLTv.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(Utils.parseBigDecimal(tradePL)));
        tradingPLTv.setText(FormatManager.PriceQtyFormatter.formatPrice(tradePL, mvAmountFormat, false, false, percentPlus));
        refPriceTv.setText(FormatManager.PriceQtyFormatter.formatPrice(positionInfo.getMarketPrice(), mvPriceFormat));
        avgPriceTv.setText(FormatManager.PriceQtyFormatter.formatPrice(positionInfo.getAvgPrice(), mPriceFormat));
        netTv.setText(FormatManager.PriceQtyFormatter.formatQty(positionInfo.getNet()));
        // Requests orders for this contract with the resolved client and account. The list is
        // filled through setOrderHistory, or marked with an error in afterSubmit.
        mvController.getOrderEnquiry(mvCurrentAccCategory, marketId, symbol, mvCurrentClientID, mvCurrentTradingAcc);
    }

    /**
     * Always hides the dialog opened in beforeSubmit. Only a failed order history or journal
     * response changes the list, by showing the adapter's error view; successes and other failures
     * do nothing more here.
     */
    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        hideDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            if (uiModelBase != null && (uiModelBase instanceof OrderHistoryResp || uiModelBase instanceof OrderJournalResp)) {
                if (null != orderBookAdapter) {
                    orderBookAdapter.setErrorView(uiModelBase);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void findViewById() {
        // The base class binds its own views first; the theme step at the end needs every field
        // below to be assigned.
        super.findViewById();
        floatingPLLabelTv = (ttlTextView) findViewById(R.id.txtFloatingPLLabel);
        floatingPLTv = (ttlTextView) findViewById(R.id.txtFloatingPL);
        tradingPLTv = (ttlTextView) findViewById(R.id.txtTradingPL);
        refPriceTv = (ttlTextView) findViewById(R.id.txtRefPrice);
        avgPriceTv = (ttlTextView) findViewById(R.id.txtAvgPrice);
        netTv = (ttlTextView) findViewById(R.id.txtNet);
        checkStockPriceTv = (ttlTextView) findViewById(R.id.tv_check_stock_price);
        orderTradeTv = (ttlTextView) findViewById(R.id.txtOrderTrade);
        orderBookList = (ttlRecyclerView) findViewById(R.id.rlvOrderBook);
        orderBookList.setHasFixedSize(true);
        orderBookList.setNestedScrollingEnabled(false);
        orderBookList.setLayoutManager(new CustomLinearLayoutManager(context));
        // The separator colour is read from the skin once, when the list is set up.
        orderBookList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(context, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();

        // Defaults come from the login session of the index-futures server channel.
        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
        PositionSummaryInfo positionInfo = null;
        if (mvArgumentValue != null) {
            // Any launch argument that is not a PositionSummaryInfo leaves positionInfo null, so
            // bindPositionInfo returns without binding.
            if (mvArgumentValue.getArgumentValue() instanceof PositionSummaryInfo) {
                positionInfo = (PositionSummaryInfo) mvArgumentValue.getArgumentValue();
            }
            // Launch arguments 4 and 5 override the session's client ID and trading account, but
            // only when they are non-empty strings.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue4()) && mvArgumentValue.getArgumentValue4() instanceof String) {
                mvCurrentClientID = (String) mvArgumentValue.getArgumentValue4();
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue5()) && mvArgumentValue.getArgumentValue5() instanceof String) {
                mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue5();
            }
        }
        updateDisclaimer();
        // The adapter must be attached before bindPositionInfo sends the enquiry, because its
        // responses update this adapter.
        orderBookAdapter = new PortfoliosDetailItemAdapter(this);
        orderBookAdapter.setShowStatusView(true);
        orderBookList.setAdapter(orderBookAdapter);
        bindPositionInfo(positionInfo);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolios_detail_fno;
    }

    /**
     * The base class handles its own clicks first; only the two buttons of this screen are handled
     * here.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_check_stock_price) {
            // Uses the marketId and symbol stored by bindPositionInfo.
            OpenQuoteDetailManager.openQuoteDetailPage(this, marketId, symbol);
        } else if (viewId == R.id.txtOrderTrade) {
            // Trade support is checked again at click time even though the button's visibility
            // already depends on it.
            if (!mvAppInstance.isTradeSupported(mvCurrentAccCategory, marketId)) {
                Logr.d("####market quote function do not support market trade:" + marketId.getCode());
                return;
            }
            // The launch argument names the trade-order tab and the account category, and carries
            // an order prefilled with this contract's symbol and market code.
            ActivityLaunchArgument arg = new ActivityLaunchArgument();
            OrderInfoResp orderInfoResp = new OrderInfoResp();
            orderInfoResp.setSymbolCode(symbol);
            orderInfoResp.setMarketID(marketId.getCode());
            arg.setArgumentValue(orderInfoResp);
            arg.setArgumentType(TabType.TabTradeOrder.getCode());
            arg.setArgumentType2(mvCurrentAccCategory.getCode());
            // The trade page opens only when this check returns true.
            if (checkTradingAccount("100001", arg)) {
                TradePageManager.bringToTrade(this, mvCurrentAccCategory, orderInfoResp, false);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        checkStockPriceTv.setOnClickListener(this);
        orderTradeTv.setOnClickListener(this);

        // Retrying from the list's error or empty state repeats the same enquiry with the stored
        // contract, client and account.
        orderBookAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getOrderEnquiry(mvCurrentAccCategory, marketId, symbol, mvCurrentClientID, mvCurrentTradingAcc);
            }
        });
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> orderHistoryResps) {
        // A null or empty list shows the adapter's empty view instead of replacing the data.
        if (Utils.isNullOrEmpty(orderHistoryResps)) {
            orderBookAdapter.setEmptyView();
        } else {
            orderBookAdapter.updateData(orderHistoryResps);
        }
    }
}
