/*
 * Shows the account's holdings, grouped by market, in a recycler list, with a quote disclaimer, a
 * tips line and an optional switch for showing values in the base currency. Enquiry results arrive
 * through setPortfolioInstrument and setAccountBalance; updateMarketMap filters them and hands
 * them to the PortfoliosPositionAdapter, which draws them. Streaming quotes go from MDSManager
 * through the streamingCallback field into the adapter while real-time portfolio quotes are
 * enabled. Subscriptions are opened in onResume and closed in onPause. Row clicks either launch
 * function 300003 or open a dialog for editing an average cost, after which the parent's
 * profit-and-loss total is recomputed.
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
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
import ttl.android.winvest.ui.dialog.PortfoliosEditCustomCostDialog;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosPositionAdapter;

public class PortfoliosStockFragment extends AbsPortfoliosTabFragment {
	

	private ttlLinearLayout rootLayout;

    private ttlLinearLayout calculateCcyLayout;
    private ttlTextView equalCcyText;
    private ttlCheckBox equalCcyCheckBox;

	private ttlRecyclerView holdPortfolioRecyclerView;
	private PortfoliosPositionAdapter positionAdapter;
    private PortfoliosEditCustomCostDialog customCostDialog;

    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    private ttlTextView portfoliosTipsText;

    /**
     * Default tips message; the constructor replaces it with UNKOWN when portfolio market value is
     * enabled, and the same value is passed to getBottomMessage on every language change.
     */
    private MessageNo bottomMessageNo = MessageNo.Msg638;

    /**
     * Read once from WinvestConfig at construction, so it fixes both the bottom message and which
     * disclaimer branch updateQuoteDisclaimer takes for this instance's lifetime.
     */
    private boolean portfolioMarketValueEnable;

	public PortfoliosStockFragment() {
        portfolioMarketValueEnable = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
        if (portfolioMarketValueEnable){
            bottomMessageNo = MessageNo.UNKOWN;
        }
    }

    // Whether the market's holdings are left out of this list
    private boolean isMarketHidden(MarketID marketID) {
        // A null market is never hidden. Each rule below pairs one market kind with one function
        // id, and any single enabled match hides it.
        if (marketID != null) {
            if (marketID.isVAMarket() && WinvestConfig.getInstance().isFunctionEnable("300012")) {
                return true;
            }
            if (marketID == MarketID.FUND && WinvestConfig.getInstance().isFunctionEnable("300014")) {
                return true;
            }
            if (marketID == MarketID.BOND && WinvestConfig.getInstance().isFunctionEnable("300020")) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Must run only after findViewById has assigned calculateCcyLayout, equalCcyText,
	 * equalCcyCheckBox and portfoliosTipsText, because it dereferences them without null checks.
	 * rootLayout is looked up here rather than in findViewById.
	 */
	private void applyTheme(){
	    rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_bg_color");

        calculateCcyLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView)findViewById(R.id.txtCalculateCcyLabel)).setTextColorRscID("sys_font_color");
        equalCcyText.setTextColorRscID("sys_font_color");
        equalCcyCheckBox.setDrawableRscID("bg_switch");

        portfoliosTipsText.setTextColorRscID("sys_font_sub_color");

		// Applying language and theme on the root last pushes them down to the child views styled
		// above.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}

    /**
     * Rebuilds a filtered copy of the enquiry's market map, so hidden markets are dropped without
     * changing the response object. For example, a map holding FUND and BOND entries with only
     * function 300020 enabled keeps FUND and drops BOND.
     */
    private void updateMarketMap() {

        // Skips the update while the fragment is detached, because the adapter and views may not
        // be usable then.
        if (!isAdded()){
            return;
        }

        if (mvPortfolioEnquiryResp != null){
            Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMap = new HashMap<>();

            Map<MarketID, List<PortfolioInstrumentInfoResp>> mvMarketMap = mvPortfolioEnquiryResp.getMarketMap();
            // A response whose market map is null still reaches the adapter, as an empty map
            // rather than as the empty view.
            if (mvMarketMap != null){
                Set<Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>>> entries = mvMarketMap.entrySet();
                for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> item : entries){
                    MarketID mMarketID = item.getKey();
                    if (!isMarketHidden(mMarketID)) {
                        marketMap.put(mMarketID,item.getValue());
                    }
                }
            }
            positionAdapter.setMarketMap(marketMap);
        }else {
            positionAdapter.setEmptyView();
        }
    }

    private void updateQuoteDisclaimer() {
        // With market value enabled, the disclaimer is driven by the app's quote settings and is
        // updated with each quote time the adapter reports. Otherwise it shows fixed labels from
        // mvPortfoliosInfo with the streaming text hidden.
        if (portfolioMarketValueEnable){
            boolean isShow = mvAppInstance.checkShowQuoteDisclaimer();
            quoteDisclaimerLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                quoteDisclaimerLayout.setShowMarketQuoteType();
                quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
                // Only setLastUpdateTime does anything; rise and fall events from the adapter are
                // ignored here.
                positionAdapter.setPriceQuoteChangedListener(new PriceQuoteChangedListener() {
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
                    public void setLastUpdateTime(MarketID marketID, String quoteType,int sortIndex,Date date) {
                        if (quoteDisclaimerLayout != null) {
                            // The quote time is formatted as "yyyy-MM-dd HH:mm:ss" for the
                            // disclaimer, once for each market and quote type the adapter reports.
                            quoteDisclaimerLayout.setMultipleQuotesType(marketID, quoteType,sortIndex,"",DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                });
            }
        }else {
            boolean isShow = mvPortfoliosInfo.disclamerEnable();
            quoteDisclaimerLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                String disclamerLabel = mvPortfoliosInfo.getDisclamerLabel();
                String disclamerDescLabel = mvPortfoliosInfo.getDisclamerDescLabel();
                String imageLabel = mvPortfoliosInfo.getDisclaimerImageLabel();

                quoteDisclaimerLayout.setStreamingTextVisible(false);
                quoteDisclaimerLayout.setBaseDisclaimerInfo(disclamerLabel, "label_quote_disclaimer", disclamerDescLabel,imageLabel);
            }
        }
    }

    /**
     * The row shows only when the portfolio settings allow it and the caller asks for it. A true
     * setting with a false argument hides it, and a false setting hides it whatever the argument.
     */
    private void updateCalculateCcyVisibility(boolean isShowEqualCcy) {
        if (calculateCcyLayout == null){
            return;
        }
        boolean isShowVisibility = mvPortfoliosInfo.getPortfoliosShowEqualCcy();
        if (isShowVisibility){
            calculateCcyLayout.setVisibility(isShowEqualCcy ? View.VISIBLE : View.GONE);
        }else {
            calculateCcyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows whether a base currency is known, so the switch is hidden until
     * setAccountBalance supplies one.
     */
    private void updateEqualCcyText() {
        if (equalCcyText == null){
            return;
        }
        updateCalculateCcyVisibility(!Utils.isNullOrEmpty(mvBaseCurrencyID));
        if (!Utils.isNullOrEmpty(mvBaseCurrencyID)){
            // The label is a format string filled with the currency that MarketIDExchange returns
            // for mvBaseCurrencyID.
            equalCcyText.setText(String.format(getLabelString("label_equal_ccy"), MarketIDExchange.getCurrencyBy(mvBaseCurrencyID)));
        }else {
            equalCcyText.setText("");
        }
    }

	@Override
	public void afterSubmit(UIModelBase model) {

        // Only failed ManualCostPerShareResp or PortfolioEnquiryResp results change this tab, by
        // turning the list into its error view. Successful results are handled through the setter
        // callbacks instead.
        if (!WinvestServicesValidatorManager.isSuccessStatus(model)){
            if (model instanceof ManualCostPerShareResp
                    || model instanceof PortfolioEnquiryResp){
                if (positionAdapter != null){
                    positionAdapter.setErrorView(model);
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
		holdPortfolioRecyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
		// Fixed size lets RecyclerView skip re-measuring the list itself when item contents
		// change.
		holdPortfolioRecyclerView.setHasFixedSize(true);
		holdPortfolioRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		holdPortfolioRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        portfoliosTipsText = (ttlTextView) findViewById(R.id.txtPortfoliosTips);

		// Theme is applied last, since applyTheme relies on the fields assigned just above.
		applyTheme();
	}

	@Override
	public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
		// Returns null until initData has created the adapter.
		if (positionAdapter != null) {
			return positionAdapter.getAdapterDataList();
		}
		return null;
	}

	@Override
	public void initData() {
        super.initData();
        // The base-currency row starts hidden; it appears once setAccountBalance provides a
        // currency.
        updateCalculateCcyVisibility(false);
		positionAdapter = new PortfoliosPositionAdapter(mActivity);
		positionAdapter.setShowStatusView(true);
		positionAdapter.setBaseCurrencyCode(mvBaseCurrencyID);
		holdPortfolioRecyclerView.setAdapter(positionAdapter);
		// The list starts in its empty state until an enquiry result arrives.
		positionAdapter.setEmptyView();

        updateQuoteDisclaimer();

        getBottomMessage(portfoliosTipsText,bottomMessageNo);

        // Fills the list at once if an enquiry result was already stored before the view existed.
        updateMarketMap();

	}

	@Override
	public int layout() {
		return R.layout.wv_fragment_portfolios_stock;
	}

	@Override
	public void onPause() {
		super.onPause();
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()){
            // Defaults to true, so streams are stopped unless the parent portfolios fragment
            // explicitly reports false in mvCheckOnPause.
            boolean hasFocus = true;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment){
                hasFocus = ((AbsPortfoliosFragment)mvParentFragment).mvCheckOnPause;
            }
            if (hasFocus){
                if (positionAdapter != null){
                    positionAdapter.stopStreamingQuotes();
                }
                // The same callback instance that subscribeStreamQuotes registered is removed from
                // both the batch and the single-quote streams.
                MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
                MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
            }
        }
	}
	
	@Override
	public void onRefreshSettings(MessageType type) {
		super.onRefreshSettings(type);
		
		// Each message type refreshes only the parts it affects, and every view is null-checked
		// because settings can change before the views are built.
		if (type == MessageType.CHANGE_LANGUAGE){
            if (rootLayout != null){
                rootLayout.changeLanguage();
            }
			if (positionAdapter != null){
				positionAdapter.notifyDataSetChanged();
			}
            if (portfoliosTipsText != null){
                getBottomMessage(portfoliosTipsText,bottomMessageNo);
            }
            updateEqualCcyText();
		}
		
		if (type == MessageType.CHANGE_THEME){
            if (rootLayout != null){
                rootLayout.onThemeChanged();
            }

			if (holdPortfolioRecyclerView != null){
                // The divider colour is fetched again because the one set in findViewById belongs
                // to the previous theme.
                holdPortfolioRecyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
			}

			if (positionAdapter != null){
				positionAdapter.refreshStateTheme();
			}
		}
		
		// A rebind is enough, since the adapter picks rise and fall colours while binding rows.
		if (type == MessageType.CHANGE_RISE_FALL_COLOR){
			if (positionAdapter != null){
				positionAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()){
            // Adapter streaming is restarted only if onPause actually stopped it. Subscription is
            // then requested in any case, and subscribeStreamQuotes does its own config check.
            if (positionAdapter != null && positionAdapter.checkStreamingStopStatus()){
                positionAdapter.startStreamingQuotes();
            }
        }
        subscribeStreamQuotes();
	}

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalance) {
        super.setAccountBalance(accountBalance);
        // Without a base currency the adapter keeps its previous currency and equal-currency flag.
        if (isAdded() && !Utils.isNullOrEmpty(mvBaseCurrencyID)) {
            positionAdapter.setBaseCurrencyCode(mvBaseCurrencyID);
            if (calculateCcyLayout != null){
                updateEqualCcyText();
                positionAdapter.setCheckEqualCcy(equalCcyCheckBox.isChecked());
            }else {
                // When the layout has no currency switch, values are always shown in the base
                // currency.
                positionAdapter.setCheckEqualCcy(true);
            }
        }
    }

    @Override
	public void setListener() {
        super.setListener();

        // Relies on findViewById and initData having already run, because the checkbox and adapter
        // are used without null checks.
        equalCcyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (positionAdapter != null){
                    positionAdapter.setCheckEqualCcy(isChecked);
                }
            }
        });

		positionAdapter.setReloadListener(new IReLoadListener() {
			
			@Override
			public void onReLoad() {
				// Retrying asks the parent to send its enquiry again; the false flag is passed
				// through unchanged.
				if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment){
					((AbsPortfoliosFragment)mvParentFragment).sendRequest(false);
				}
			}
		});

		positionAdapter.setOnItemEventClickListener(new PortfoliosPositionAdapter.OnItemEventClickListener() {
			
			@Override
			public void onItemClick(View view,final PortfolioInstrumentInfoResp portfolioInstrument,int groupPos, int childPos) {
                // The clicked child view decides the action: the row body opens the instrument's
                // detail function, and the edit-cost label opens the custom-cost dialog.
                if (view.getId() == R.id.layoutContent){
                    ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentType(mvBaseCurrencyID);
                    argument.setArgumentValue(portfolioInstrument);
                    argument.setArgumentValue3(mvCurrentAccCategory.getCode());
                    argument.setArgumentValue4(mvCurrentClientID);
                    argument.setArgumentValue5(mvCurrentTradingAcc);
                    if (equalCcyCheckBox != null) {
                        // The equal-currency choice is passed only when the checkbox exists, so
                        // the argument stays unset otherwise.
                        argument.setArgumentValue2(equalCcyCheckBox.isChecked());
                    }
                    startActivity("300003", argument);
                }else if (view.getId() == R.id.txtEditCustomCost){
                    // One dialog is created lazily and reused. Its dismiss listener is replaced on
                    // every click, so it always updates the instrument clicked last.
                    if (customCostDialog == null){
                        customCostDialog = new PortfoliosEditCustomCostDialog(mContext);
                    }
                    customCostDialog.setInstrumentInfo(MarketID.getMarketIDbyName(portfolioInstrument.getMarketID()),portfolioInstrument.getInstrumentID(),portfolioInstrument.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()),portfolioInstrument.getTotalAverageCost());
                    customCostDialog.setDismissListener(new IDialogDismissListener() {
                        @Override
                        public void onAfterDismiss(DialogType dialogType, Object tag) {
                            if (DialogType.PORTFOLIOS_CUSTOM_COST == dialogType){
                                // The dialog's tag is expected to be the new cost as a String; it
                                // is parsed to BigDecimal and written into the row object the
                                // adapter already holds.
                                String totalAvgCost = (String)tag;
                                portfolioInstrument.setTotalAverageCost(Utils.parseBigDecimal(totalAvgCost));
                                positionAdapter.notifyDataSetChanged();
                                if (mvParentFragment != null && mvParentFragment instanceof PortfoliosFragment){
                                    // Sums getHKDCustomPL over every instrument in every group of
                                    // the adapter's tree. For example, groups holding 10 and -4 in
                                    // one and 6 in the other give a total of 12, which is sent to
                                    // the parent.
                                    BigDecimal totalPL = BigDecimal.ZERO;
                                    for (int i = 0 ; i < positionAdapter.getData().size(); i++){
                                        for (int j = 0; j < ((DataTree)positionAdapter.getData().get(i)).getSubItems().size(); j++){
                                            totalPL = totalPL.add(((PortfolioInstrumentInfoResp)((DataTree)positionAdapter.getData().get(i)).getSubItems().get(j)).getHKDCustomPL());
                                        }
                                    }
                                    ((PortfoliosFragment)mvParentFragment).refreshPL(totalPL);
                                }
                            }
                        }
                    });

                    customCostDialog.show();

                }
            }
		});
	}

    @Override
    public void setManualCostStatus(String status, String errorMsg) {
        // Only the parent's custom-cost flag is copied into the adapter; the status and error
        // message arguments do not affect this tab.
        if (positionAdapter != null) {
            if (mvParentFragment != null && mvParentFragment instanceof PortfoliosFragment){
                boolean isOpen = ((PortfoliosFragment)mvParentFragment).getOpenCustomCost();
                positionAdapter.isOpenCustomCost(isOpen);
            }
        }
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiry) {
        super.setPortfolioInstrument(portfolioEnquiry);
        // Filters the newly stored response into the list; updateMarketMap returns early while
        // detached.
        updateMarketMap();
    }

    @Override
    public void subscribeStreamQuotes() {
        super.subscribeStreamQuotes();
        // Opens both the batch and the single-quote streams on the same callback, matching the two
        // unsubscribe calls in onPause.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()){
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }

    /**
     * One callback instance serves both streams and is the object passed to subscribe and
     * unsubscribe. Updates are dropped when the response is not a success or the fragment is
     * detached.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);

            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()){
                if (!Utils.isNullOrEmpty(resp.getQuote()) && positionAdapter != null) {
                    positionAdapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);

            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && isAdded()){
                if (!Utils.isNullOrEmpty(resp.getQuotes()) && positionAdapter != null){
                    // A batch is applied one quote at a time, in the order received, through the
                    // same adapter method as a single quote.
                    for (MdsQuoteInfoResp quoteInfoResp : resp.getQuotes()){
                        positionAdapter.onRefreshStreamingQuote(quoteInfoResp);
                    }
                }
            }
        }
    };


}
