/*
 * Shows the token holdings tab of the portfolios screen: a recycler list of held instruments, a
 * market value and profit/loss summary for the markets that pass isVAMarket, a disclaimer, a
 * footnote and a switch for base-currency equivalents. The inherited lifecycle calls findViewById
 * (which binds views, then applies theme colours), initData (which creates the adapter) and
 * setListener, which dereferences the adapter and so relies on initData having run first.
 * Portfolio and balance data arrive through setPortfolioInstrument and setAccountBalance, which
 * recompute the summary and the currency labels. Streaming quotes reach the adapter through one
 * shared callback, subscribed in onResume and unsubscribed in onPause when real-time portfolio
 * quotes are configured.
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
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosTokenAdapter;

public class PortfoliosTokenFragment extends AbsPortfoliosTabFragment {

    private ttlLinearLayout layoutRoot;
    private ttlLinearLayout layoutCalculateCcy;
    private ttlTextView txtEqualCcy;
    private ttlCheckBox equalCcyCheckBox;

    private ttlTextView marketValueLabel;
    private ttlTextView marketValueText;
    private ttlTextView plLabel;
    private ttlTextView plText;

    private ttlRecyclerView recyclerView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlTextView portfoliosTipsText;

    private PortfoliosTokenAdapter adapter;

    /**
     * Message shown in the footnote by initData and again on language change; the constructor
     * swaps it for UNKOWN when portfolio market value is enabled in config.
     */
    private MessageNo bottomMessageNo = MessageNo.Msg638;
    private boolean marketValueEnabled;

    /**
     * Reads the config once at construction, so a later config change does not alter the chosen
     * footnote message for this instance.
     */
    public PortfoliosTokenFragment() {
        marketValueEnabled = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
        if (marketValueEnabled) {
            bottomMessageNo = MessageNo.UNKOWN;
        }
    }

    /**
     * Depends on findViewById having already assigned layoutCalculateCcy, txtEqualCcy,
     * equalCcyCheckBox, marketValueText and portfoliosTipsText, since it dereferences them without
     * checks. It also assigns layoutRoot, marketValueLabel and plLabel, which setAccountBalance
     * and onRefreshSettings use later.
     */
    private void applyThemeColors() {
        layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_bg_color");

        ttlLinearLayout layoutTokenInfo = (ttlLinearLayout) findViewById(R.id.layoutTokenInfo);
        layoutTokenInfo.setBackgroundColorRscID("sys_section_bg_color");

        layoutCalculateCcy.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtCalculateCcyLabel)).setTextColorRscID("sys_font_color");
        txtEqualCcy.setTextColorRscID("sys_font_color");
        equalCcyCheckBox.setDrawableRscID("bg_switch");

        marketValueLabel = (ttlTextView) findViewById(R.id.txtMarketValueLabel);
        marketValueLabel.setTextColorRscID("sys_label_text_font_color");
        marketValueText.setTextColorRscID("sys_font_color");
        plLabel = (ttlTextView) findViewById(R.id.txtPLLabel);
        plLabel.setTextColorRscID("sys_label_text_font_color");

        portfoliosTipsText.setTextColorRscID("sys_font_sub_color");
        // Language and theme are applied after every colour resource ID is set, so the root layout
        // repaints its children with the values set above.
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();

        // The token info section is coloured but then always hidden here.
        layoutTokenInfo.setVisibility(View.GONE);
    }

    /**
     * Successful responses are ignored; only a failed ManualCostPerShareResp or
     * PortfolioEnquiryResp puts the list into its error state.
     */
    @Override
    public void afterSubmit(UIModelBase responseModel) {
        if (WinvestServicesValidatorManager.isSuccessStatus(responseModel)) {
            return;
        }
        if (responseModel instanceof ManualCostPerShareResp || responseModel instanceof PortfolioEnquiryResp) {
            if (adapter != null) {
                adapter.setErrorView(responseModel);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        layoutCalculateCcy = (ttlLinearLayout) findViewById(R.id.layoutCalculateCcy);
        txtEqualCcy = (ttlTextView) findViewById(R.id.txtEqualCcy);
        equalCcyCheckBox = (ttlCheckBox) findViewById(R.id.cbEqualCcy);

        marketValueText = (ttlTextView) findViewById(R.id.txtMarketValue);
        plText = (ttlTextView) findViewById(R.id.txtPL);

        recyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        // The item decoration takes its separator colour from the current skin; onRefreshSettings
        // refreshes it when the theme changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ttlRefreshRecyclerViewDecoration decoration = new ttlRefreshRecyclerViewDecoration(mContext, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        recyclerView.addItemDecoration(decoration);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        portfoliosTipsText = (ttlTextView) findViewById(R.id.txtPortfoliosTips);

        // Must stay last, because applyThemeColors uses the fields assigned above.
        applyThemeColors();
    }

    /**
     * Returns null until initData has created the adapter.
     */
    @Override
    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        if (adapter != null) {
            return adapter.getAdapterDataList();
        }
        return null;
    }

    @Override
    public void initData() {
        super.initData();

        // Reads the disclaimer settings from mvPortfoliosInfo, which the parent's initData is
        // expected to have prepared.
        updateDisclaimer();

        // The adapter is created here and nowhere else; setListener, setAccountBalance and
        // updateMarketValueSummary dereference it without a null check.
        adapter = new PortfoliosTokenAdapter(mActivity);
        adapter.setBaseCurrencyCode(mvBaseCurrencyID);
        adapter.setShowStatusView(true);
        recyclerView.setAdapter(adapter);
        // The list starts in its empty state until portfolio data arrives.
        adapter.setEmptyView();

        getBottomMessage(portfoliosTipsText, bottomMessageNo);

        // Runs after the adapter exists, because the summary passes the filtered market map to it.
        updateMarketValueSummary();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_token;
    }

    /**
     * When the parent is an AbsPortfoliosFragment whose mvCheckOnPause is false, streaming keeps
     * running through this pause; otherwise the adapter stops streaming and the callback is
     * removed from both the multi-quote and the single-quote streams.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            boolean enable = true;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                AbsPortfoliosFragment fragment = (AbsPortfoliosFragment) mvParentFragment;
                enable = fragment.mvCheckOnPause;
            }

            if (!enable) return;

            if (adapter != null) {
                adapter.stopStreamingQuotes();
            }

            MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        // On language change the labels, list rows, footnote and equal-currency text are rebuilt;
        // each view is checked for null because settings can change before the views are bound.
        if (msgType == MessageType.CHANGE_LANGUAGE) {
            if (layoutRoot != null) layoutRoot.changeLanguage();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (portfoliosTipsText != null) {
                getBottomMessage(portfoliosTipsText, bottomMessageNo);
            }

            updateEqualCcyLabel();
        }
        if (msgType == MessageType.CHANGE_THEME) {
            if (layoutRoot != null) layoutRoot.onThemeChanged();
            if (recyclerView != null) recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            if (adapter != null) adapter.refreshStateTheme();
        }
    }


    /**
     * The adapter restarts only if it reports that its streaming was stopped, so a resume after a
     * skipped pause does not start it twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            if (adapter != null) {
                if (adapter.checkStreamingStopStatus()) {
                    adapter.startStreamingQuotes();
                }
            }
        }

        // Called on every resume; subscribeStreamQuotes checks the real-time config itself.
        subscribeStreamQuotes();
    }

    @Override
    public void setAccountBalance(final AccountBalanceEnquiryResp balanceEnquiry) {
        super.setAccountBalance(balanceEnquiry);
        // Labels are only updated while the fragment is attached and a base currency is known, so
        // the label alone branch of each conditional below is not reached from here.
        if (isAdded() && !Utils.isNullOrEmpty(mvBaseCurrencyID)) {
            // For base currency X the label becomes the holding value text plus the
            // "label_equal_currency" pattern filled with the currency MarketIDExchange maps X to.
            marketValueLabel.setText(Utils.isNullOrEmpty(mvBaseCurrencyID) ? getLabelString("label_refer_holdValue")
                    : getLabelString("label_refer_holdValue").concat(String.format(getLabelString("label_equal_currency"),
                    MarketIDExchange.getCurrencyBy(mvBaseCurrencyID))));
            plLabel.setText(Utils.isNullOrEmpty(mvBaseCurrencyID) ? getLabelString("label_refer_holdProfitLoss")
                    : getLabelString("label_refer_holdProfitLoss").concat(String.format(getLabelString("label_equal_currency"),
                    MarketIDExchange.getCurrencyBy(mvBaseCurrencyID))));
            adapter.setBaseCurrencyCode(mvBaseCurrencyID);

            // If the equal-currency row exists, the adapter follows the switch state; otherwise it
            // always shows base-currency equivalents.
            if (layoutCalculateCcy != null) {
                updateEqualCcyLabel();
                adapter.setCheckEqualCcy(equalCcyCheckBox.isChecked());
            } else {
                adapter.setCheckEqualCcy(true);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // Toggling the switch changes only how the adapter shows amounts; the summary totals are
        // not recalculated.
        equalCcyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckedCcy) {
                if (adapter != null) {
                    adapter.setCheckEqualCcy(isCheckedCcy);
                }
            }
        });
        // A reload from the list only sends a request when the parent is a PortfoliosFragment; the
        // false argument is passed unchanged to sendRequest.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                if (null != mvParentFragment && mvParentFragment instanceof PortfoliosFragment) {
                    PortfoliosFragment portfoliosFragment = (PortfoliosFragment) mvParentFragment;
                    portfoliosFragment.sendRequest(false);
                }
            }
        });
        adapter.setOnItemEventClickListener(new PortfoliosTokenAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View sharedView, PortfolioInstrumentInfoResp selectedItem, int position, int itemViewType) {
                // The detail screen "300003" receives the base currency, the chosen holding, the
                // account category code, the client ID and the trading account, in the argument
                // slots set here.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(mvBaseCurrencyID);
                argument.setArgumentValue(selectedItem);
                argument.setArgumentValue3(mvCurrentAccCategory.getCode());
                argument.setArgumentValue4(mvCurrentClientID);
                argument.setArgumentValue5(mvCurrentTradingAcc);
                startActivity("300003", argument);
            }
        });
    }

    @Override
    public void setPortfolioInstrument(final PortfolioEnquiryResp portfolioEnquiry) {
        super.setPortfolioInstrument(portfolioEnquiry);
        // Recomputes the totals after the parent has stored the new enquiry in
        // mvPortfolioEnquiryResp.
        updateMarketValueSummary();
    }

    @Override
    public void subscribeStreamQuotes() {
        super.subscribeStreamQuotes();

        // The same callback is registered for both streams, so onPause must remove it from both.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }

    /**
     * Totals stay null when there is no enquiry or no market passes the filter, and null is what
     * gets formatted and what picks the P/L colour.
     */
    private void updateMarketValueSummary() {
        if (!isAdded()) return;

        BigDecimal totalMarketValue = null, totalPL = null;
        if (mvPortfolioEnquiryResp != null) {
            Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMapFiltered = new HashMap<>();
            Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMap = mvPortfolioEnquiryResp.getMarketMap();

            if (marketMap != null && !marketMap.isEmpty()) {
                for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> marketEntry : marketMap.entrySet()) {
                    MarketID marketID = marketEntry.getKey();
                    // Only markets with a non-null key that pass isVAMarket are kept; if a map
                    // holds one such market and one that fails the check, only the first reaches
                    // the adapter and the totals.
                    if (marketID != null && marketID.isVAMarket()) {
                        marketMapFiltered.put(marketID, marketEntry.getValue());
                    }
                }
            }
            // The adapter receives the filtered map even when it is empty.
            adapter.setMarketMap(marketMapFiltered);

            //Tinh gia tri thi truong & P/L
            if (!marketMapFiltered.isEmpty()) {

                // Totals become zero rather than null once at least one market passes the filter,
                // even if all its lists are empty.
                totalMarketValue = BigDecimal.ZERO;
                totalPL = BigDecimal.ZERO;
                List<PortfolioInstrumentInfoResp> portfolioList;

                for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entryMarket : marketMapFiltered.entrySet()) {
                    portfolioList = entryMarket.getValue();
                    if (Utils.isNullOrEmpty(portfolioList)) continue;

                    for (PortfolioInstrumentInfoResp info : portfolioList) {
                        // Holdings whose value or P/L comes back null are skipped, so values of
                        // 100 and null sum to 100 instead of failing.
                        BigDecimal marketValue = info.calculateMarketValueClientBase(false);
                        if (marketValue != null) {
                            totalMarketValue = totalMarketValue.add(marketValue);
                        }

                        BigDecimal pl = info.calculatePLClientBase();
                        if (pl != null) {
                            totalPL = totalPL.add(pl);
                        }
                    }
                }
            }
        } else {
            // With no enquiry at all the list is reset to its empty state and both totals stay
            // null.
            adapter.setEmptyView();
        }
        //hien thi gia tri thi truong & P/L
        marketValueText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalMarketValue, mvAmountFormat));

        // The colour is chosen from the sign of the total through the user's profit/loss colour
        // preference.
        plText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(totalPL));
        plText.setText(FormatManager.PriceQtyFormatter.formatPrice(totalPL, mvAmountFormat));
    }

    /**
     * The disclaimer is hidden unless mvPortfoliosInfo enables it; when shown, its streaming text
     * is always hidden and "label_quote_disclaimer" is passed as the fixed second label key.
     */
    private void updateDisclaimer() {
        boolean disclamerEnable = mvPortfoliosInfo.disclamerEnable();
        disclaimerLayout.setVisibility(disclamerEnable ? View.VISIBLE : View.GONE);
        if (disclamerEnable) {
            String portfoliosDisclamerLabel = mvPortfoliosInfo.getDisclamerLabel();
            String portfoliosDisclamerDesc = mvPortfoliosInfo.getDisclamerDescLabel();
            String imageName = mvPortfoliosInfo.getDisclaimerImageLabel();
            disclaimerLayout.setStreamingTextVisible(false);
            disclaimerLayout.setBaseDisclaimerInfo(portfoliosDisclamerLabel, "label_quote_disclaimer", portfoliosDisclamerDesc, imageName);
        }
    }

    /**
     * The row is visible only when both the portfolio settings allow equal-currency display and
     * the caller asks to show it.
     */
    private void updateEqualCcyVisibility(boolean show) {
        if (layoutCalculateCcy == null) return;
        boolean postEqualCcy = mvPortfoliosInfo.getPortfoliosShowEqualCcy();
        if (postEqualCcy) {
            layoutCalculateCcy.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            layoutCalculateCcy.setVisibility(View.GONE);
        }
    }

    /**
     * An empty base currency hides the row and clears its text, so no stale currency remains after
     * the account changes.
     */
    private void updateEqualCcyLabel() {
        if (txtEqualCcy == null) return;
        updateEqualCcyVisibility(!Utils.isNullOrEmpty(mvBaseCurrencyID));
        if (!Utils.isNullOrEmpty(mvBaseCurrencyID)) {
            // Fills the "label_equal_ccy" pattern with the currency mapped from mvBaseCurrencyID.
            txtEqualCcy.setText(String.format(getLabelString("label_equal_ccy"), MarketIDExchange.getCurrencyBy(mvBaseCurrencyID)));
        } else {
            txtEqualCcy.setText("");
        }
    }

    // Pushes streamed quotes into the adapter
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        // A quote is forwarded only when the response succeeded, the fragment is attached, the
        // quote is present and the adapter exists, so late callbacks after detach are dropped.
        @Override
        public void onStreamingQuote(MdsQuoteResp quoteResp) {
            super.onStreamingQuote(quoteResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quoteResp) && isAdded() && !Utils.isNullOrEmpty(quoteResp.getQuote()) && adapter != null) {
                adapter.onRefreshStreamingQuote(quoteResp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp quotesResp) {
            super.onStreamingQuotes(quotesResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(quotesResp) && isAdded() && !Utils.isNullOrEmpty(quotesResp.getQuotes()) && adapter != null) {
                for (MdsQuoteInfoResp quoteInfoResp : quotesResp.getQuotes()) {
                    adapter.onRefreshStreamingQuote(quoteInfoResp);
                }
            }
        }
    };

}
