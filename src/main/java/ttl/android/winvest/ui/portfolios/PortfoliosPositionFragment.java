/*
 * Lists held positions grouped by market for one portfolios tab, limited to the symbol type passed
 * in the launch argument. The parent pushes the enquiry response and account balance in.
 * setPortfolioInstrument rebuilds the filtered market map through isMarketExcluded, and
 * setAccountBalance refreshes the base currency and the equal-currency switch. Row taps expand a
 * row or open the detail, quote or trade screens. When real-time portfolio quotes are configured,
 * onResume subscribes a streaming callback that feeds quotes into the adapter, and onPause
 * unsubscribes it unless the parent fragment's pause flag is off.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.TradePageManager;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosPositionV2Adapter;

public class PortfoliosPositionFragment extends AbsPortfoliosTabFragment {

    private ttlLinearLayout rootLayout, calculateCcyLayout;
    private ttlTextView equalCcyText, portfoliosTipsText;
    private ttlCheckBox equalCcyCheckBox;
    private ttlRecyclerView recyclerView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    private PortfoliosPositionV2Adapter adapter;
    /**
     * Message number used for the bottom tips text; the constructor replaces it with UNKOWN when
     * market value is enabled.
     */
    private MessageNo messageNo = MessageNo.Msg638;

    private SymbolType symbolType = SymbolType.Stock;
    /**
     * Read once from config at construction; it decides whether updateDisclaimer shows the
     * quote-time disclaimer or the static disclaimer labels.
     */
    private boolean marketValueEnabled;

    public PortfoliosPositionFragment() {
        marketValueEnabled = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
        if (marketValueEnabled) {
            messageNo = MessageNo.UNKOWN;
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Only a failed ManualCostPerShareResp or PortfolioEnquiryResp turns the list into an
        // error view; successful results and other failures are left alone here.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result instanceof ManualCostPerShareResp || result instanceof PortfolioEnquiryResp) {
                if (adapter != null) {
                    adapter.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        calculateCcyLayout = (ttlLinearLayout) findViewById(R.id.layoutCalculateCcy);
        equalCcyText = (ttlTextView) findViewById(R.id.txtEqualCcy);
        equalCcyCheckBox = (ttlCheckBox) findViewById(R.id.cbEqualCcy);
        recyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        portfoliosTipsText = (ttlTextView) findViewById(R.id.txtPortfoliosTips);
        applyTheme();
    }

    private void applyTheme() {
        // rootLayout is assigned here, not in findViewById, so the language and theme refresh in
        // onRefreshSettings depends on applyTheme having run.
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        calculateCcyLayout.setBackgroundColorRscID("sys_section_bg_color");
        equalCcyText.setTextColorRscID("sys_label_text_font_color");
        equalCcyCheckBox.setDrawableRscID("bg_switch");
        portfoliosTipsText.setTextColorRscID("sys_font_sub_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();
        // Argument value 3 chooses the asset class this tab shows; a missing or non-SymbolType
        // value keeps the Stock default.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType) {
            symbolType = (SymbolType) mvArgumentValue.getArgumentValue3();
        }
        // The equal-currency row starts hidden; updateEqualCcyLabel shows it once a base currency
        // is known.
        updateEqualCcyVisibility(false);
        adapter = new PortfoliosPositionV2Adapter(mActivity);
        adapter.setShowStatusView(true);
        adapter.setBaseCurrencyCode(mvBaseCurrencyID);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView();
        // Must run after the adapter is created, because the market-value branch attaches its
        // quote-time listener to the adapter.
        updateDisclaimer();
        getBottomMessage(portfoliosTipsText, messageNo);
        updateBaseCurrency();
        updateMarketMap();
    }

    private void updateEqualCcyLabel() {
        if (equalCcyText == null) {
            return;
        }
        updateEqualCcyVisibility(!Utils.isNullOrEmpty(mvBaseCurrencyID));
        if (!Utils.isNullOrEmpty(mvBaseCurrencyID)) {
            String equalCcyLabel = getLabelString("label_equal_ccy");
            // The label is a format string whose placeholder receives the currency text that
            // MarketIDExchange derives from the base currency ID.
            equalCcyText.setText(String.format(equalCcyLabel, MarketIDExchange.getCurrencyBy(mvBaseCurrencyID, false)));
        } else {
            equalCcyText.setText("");
        }
    }

    private void updateBaseCurrency() {
        // Without a base currency nothing changes, so the adapter keeps the code set in initData.
        if (!isAdded() || Utils.isNullOrEmpty(mvBaseCurrencyID)) {
            return;
        }
        adapter.setBaseCurrencyCode(mvBaseCurrencyID);
        // When the equal-currency row exists, conversion follows the switch; without it the
        // adapter always shows equal-currency values.
        if (calculateCcyLayout != null) {
            updateEqualCcyLabel();
            adapter.setCheckEqualCcy(equalCcyCheckBox.isChecked());
        } else {
            adapter.setCheckEqualCcy(true);
        }
    }

    /**
     * Decides per market whether this tab hides it. Token keeps only VA markets, Fund keeps only
     * FUND and Bond keeps only BOND. Any other type except NONE, such as Stock, hides VA, FUND and
     * BOND markets and keeps the rest. NONE or null hides nothing. For example, a Stock tab with
     * FUND and one plain market in the map keeps only the plain market.
     */
    private boolean isMarketExcluded(MarketID marketID) {
        if (symbolType != null && symbolType != SymbolType.NONE) {
            if (marketID != null) {
                if (symbolType == SymbolType.Token) {
                    return !marketID.isVAMarket();
                } else if (symbolType == SymbolType.Fund) {
                    return marketID != MarketID.FUND;
                } else if (symbolType == SymbolType.Bond) {
                    return marketID != MarketID.BOND;
                }
            }

            // A null market is hidden on Token, Fund and Bond tabs but kept on other tabs; a
            // non-null market only gets past the branch above when the type is none of those
            // three.
            if (marketID == null) {
                return symbolType == SymbolType.Token || symbolType == SymbolType.Fund || symbolType == SymbolType.Bond;
            }
            return marketID.isVAMarket() || marketID == MarketID.FUND || marketID == MarketID.BOND;
        }
        return false;
    }

    private void updateMarketMap() {
        if (!isAdded()) {
            return;
        }
        if (mvPortfolioEnquiryResp != null) {
            // Kept entries go into a new map instead of being removed from the response's map; the
            // per-market lists themselves are shared, not copied.
            Map<MarketID, List<PortfolioInstrumentInfoResp>> dataMap = new HashMap<>();
            Map<MarketID, List<PortfolioInstrumentInfoResp>> originMap = mvPortfolioEnquiryResp.getMarketMap();
            if (originMap != null) {
                for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> item : originMap.entrySet()) {
                    MarketID marketID = item.getKey();
                    if (isMarketExcluded(marketID)) {
                        continue;
                    }
                    dataMap.put(marketID, item.getValue());
                }
            }
            adapter.setMarketMap(dataMap);
        } else {
            // No enquiry response has arrived yet, so the list shows its empty state.
            adapter.setEmptyView();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Toggling the switch changes conversion right away, without a new request.
        equalCcyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter != null) {
                    adapter.setCheckEqualCcy(isChecked);
                }
            }
        });

        // Reload from the error or empty view asks the parent portfolios fragment to send its
        // requests again; nothing happens under any other parent.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                    AbsPortfoliosFragment portfoliosFragment = (AbsPortfoliosFragment) mvParentFragment;
                    portfoliosFragment.sendRequest(false);
                }
            }
        });

        adapter.setOnItemEventClickListener(new PortfoliosPositionV2Adapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, PortfolioInstrumentInfoResp itemData, int itemPosition, int position) {
                if (itemData == null) {
                    return;
                }
                // The tapped child view picks the action: the row body toggles expansion, Detail
                // opens a detail screen, Quote opens the quote page, and Buy or Sell opens the
                // trade page.
                if (view.getId() == R.id.layoutPortfoliosInfo) {
                    adapter.changeExpendIndex(itemPosition, position);
                } else if (view.getId() == R.id.txtDetail) {
                    // The detail screen receives the base currency as the type, the item as value,
                    // the switch state as value 2, and the account category code, client ID and
                    // trading account as values 3 to 5. Value 2 stays unset when there is no
                    // checkbox.
                    ActivityLaunchArgument arg = new ActivityLaunchArgument();
                    arg.setArgumentType(mvBaseCurrencyID);
                    arg.setArgumentValue(itemData);
                    arg.setArgumentValue3(mvCurrentAccCategory.getCode());
                    arg.setArgumentValue4(mvCurrentClientID);
                    arg.setArgumentValue5(mvCurrentTradingAcc);
                    if (equalCcyCheckBox != null) {
                        arg.setArgumentValue2(equalCcyCheckBox.isChecked());
                    }
                    startActivity("300003", arg);
                } else if (view.getId() == R.id.txtQuote) {
                    if (mActivity != null && mActivity instanceof BaseNewActivity) {
                        MarketID marketID = MarketID.getMarketIDbyName(itemData.getMarketID());
                        String symbolCode = itemData.getInstrumentID();
                        OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, marketID, symbolCode);
                    }
                } else if (view.getId() == R.id.txtBtnSell || view.getId() == R.id.txtBtnBuy) {
                    if (mActivity instanceof BaseNewActivity) {
                        BaseNewActivity baseActivity = (BaseNewActivity) mActivity;
                        // The trade page opens only when the activity's trading-account check
                        // passes.
                        if (baseActivity.checkTradingAccount("100001")) {
                            MarketID marketID = MarketID.getMarketIDbyName(itemData.getMarketID());
                            String instrumentID = itemData.getInstrumentID();
                            OrderInfoResp mvLastOrderInfoRespData = new OrderInfoResp();
                            // Side comes from which button was tapped, so one handler serves both
                            // Buy and Sell.
                            mvLastOrderInfoRespData.setSide(view.getId() == R.id.txtBtnSell ? Side.SELL : Side.BUY);
                            mvLastOrderInfoRespData.setSymbolCode(instrumentID);
                            mvLastOrderInfoRespData.setMarketID(marketID.getCode());
                            // Quantity is prefilled with the tradable quantity only when portfolio
                            // config enables it; otherwise only side, symbol and market are
                            // passed.
                            if (mvPortfoliosInfo.isTradeQtyEnable()) {
                                mvLastOrderInfoRespData.setQty(Utils.trim(itemData.getTradableQty()));
                            }

                            TradePageManager.bringToTrade(baseActivity, mvCurrentAccCategory, mvLastOrderInfoRespData, false);
                        }
                    }
                }
            }
        });
    }

    private void updateDisclaimer() {
        if (marketValueEnabled) {
            // In market-value mode the disclaimer shows the quote type per market and the last
            // update time the adapter reports through the listener; the rise and fall callbacks do
            // nothing here.
            boolean accRealTimeQuote = mvAppInstance.checkShowQuoteDisclaimer();
            quoteDisclaimerLayout.setVisibility(accRealTimeQuote ? View.VISIBLE : View.GONE);
            if (accRealTimeQuote) {
                quoteDisclaimerLayout.setShowMarketQuoteType();
                quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();

                adapter.setPriceQuoteChangedListener(new PriceQuoteChangedListener() {
                    @Override
                    public void onRise(int position) {
                    }

                    @Override
                    public void onFall(int position) {
                    }

                    @Override
                    public void onNoRiseFall(int position) {
                    }

                    @Override
                    public void setLastUpdateTime(MarketID vaMarketID, String delay, int position, Date updateDate) {
                        if (quoteDisclaimerLayout != null) {
                            // The update time is formatted as yyyy-MM-dd HH:mm:ss, and an empty
                            // string is passed for the fourth argument.
                            quoteDisclaimerLayout.setMultipleQuotesType(vaMarketID, delay, position, "", DateUtility.formatDate(updateDate, "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                });
            }
        } else {
            // Otherwise the disclaimer uses static labels from portfolio config and hides its
            // streaming text.
            boolean isEnable = mvPortfoliosInfo.disclamerEnable();
            quoteDisclaimerLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            if (isEnable) {
                String disClaimer = mvPortfoliosInfo.getDisclamerLabel();
                String dealerLabel = mvPortfoliosInfo.getDisclamerDescLabel();
                String imageLabel = mvPortfoliosInfo.getDisclaimerImageLabel();
                quoteDisclaimerLayout.setStreamingTextVisible(false);
                quoteDisclaimerLayout.setBaseDisclaimerInfo(disClaimer, "label_quote_disclaimer", dealerLabel, imageLabel);
            }
        }
    }

    private void updateEqualCcyVisibility(boolean isEqualCcyEnable) {
        if (calculateCcyLayout == null) {
            return;
        }
        // The row is visible only when config allows it and the caller reports a base currency;
        // otherwise it is always gone.
        if (mvPortfoliosInfo.getPortfoliosShowEqualCcy()) {
            calculateCcyLayout.setVisibility(isEqualCcyEnable ? View.VISIBLE : View.GONE);
        } else {
            calculateCcyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        // Returns null before initData creates the adapter.
        return adapter != null ? adapter.getAdapterDataList() : null;
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp enquiryResp) {
        super.setPortfolioInstrument(enquiryResp);
        updateMarketMap();
    }

    @Override
    public void setManualCostStatus(String status, String message) {

    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalance) {
        super.setAccountBalance(accountBalance);
        updateBaseCurrency();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_position;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Streaming stops only when real-time quotes are configured and the parent's
        // mvCheckOnPause flag is true; the flag counts as true when there is no such parent. Both
        // the single and multiple quote subscriptions are dropped.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            boolean isCheckPause = true;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                isCheckPause = ((AbsPortfoliosFragment) mvParentFragment).mvCheckOnPause;
            }
            if (isCheckPause) {
                if (adapter != null) {
                    adapter.stopStreamingQuotes();
                }
                MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
                MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            // Restarts adapter streaming only when the adapter reports it stopped, then subscribes
            // again through subscribeStreamQuotes.
            if (adapter != null && adapter.checkStreamingStopStatus()) {
                adapter.startStreamingQuotes();
            }
        }
        subscribeStreamQuotes();
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // On a language change the labels, rows, bottom tips text and equal-currency label are all
        // rebuilt in the new language.
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if (rootLayout != null) {
                rootLayout.changeLanguage();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (portfoliosTipsText != null) {
                getBottomMessage(portfoliosTipsText, messageNo);
            }

            updateEqualCcyLabel();
        }
        if (messageType == MessageType.CHANGE_THEME) {
            if (rootLayout != null) {
                rootLayout.onThemeChanged();
            }
            // The separator decoration received its colour at creation, so it is given the current
            // skin colour again.
            if (recyclerView != null) {
                recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
            if (adapter != null) {
                adapter.refreshStateTheme();
            }
        }
    }

    @Override
    public void subscribeStreamQuotes() {
        super.subscribeStreamQuotes();
        // Registers the same callback for both single-quote and multi-quote pushes; onPause
        // removes both.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }
    /**
     * Created with the fragment and shared by subscribe and unsubscribe calls, so each pair refers
     * to the same callback object.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp quoteResp) {
            super.onStreamingQuote(quoteResp);
            // Failed responses, pushes arriving while detached, and responses with an empty quote
            // are dropped before the adapter is touched.
            if (WinvestServicesValidatorManager.isSuccessStatus(quoteResp)
                    && isAdded()) {
                if (Utils.isNullOrEmpty(quoteResp.getQuote())) {
                    return;
                }
                if (adapter != null) {
                    adapter.onRefreshStreamingQuote(quoteResp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp mdsQuotesResp) {
            super.onStreamingQuotes(mdsQuotesResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuotesResp)
                    && isAdded()) {
                if (Utils.isNullOrEmpty(mdsQuotesResp.getQuotes())) {
                    return;
                }
                if (adapter != null) {
                    // Each quote in a batch is applied one by one, the same way a single pushed
                    // quote is.
                    for (MdsQuoteInfoResp quote : mdsQuotesResp.getQuotes()) {
                        adapter.onRefreshStreamingQuote(quote);
                    }
                }
            }
        }
    };
}
