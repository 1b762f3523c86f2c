/*
 * Shows the bond holdings tab, listing only those instruments from the portfolio enquiry whose
 * market matches one MarketID. That MarketID is BOND by default, or a MarketID passed as argument
 * value 3. When the config enables real-time portfolio quotes, onResume subscribes the streaming
 * callback and restarts the adapter's streaming, and the callback pushes each incoming quote into
 * the adapter. onPause unsubscribes when the parent allows it. Account-balance updates and the
 * equal-currency switch control whether the adapter shows values in the base currency. The adapter
 * reports reloads back to the parent PortfoliosFragment. Tapping a row opens the instrument detail
 * screen.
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
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosBondAdapter;

public class PortfoliosBondFragment extends AbsPortfoliosTabFragment
{
	private ttlLinearLayout rootLayout;
	private ttlLinearLayout calculateCcyLayout;
	private ttlTextView equalCcyLabel;
	private ttlCheckBox equalCcyCheckBox;
	private ttlRecyclerView recyclerView;
	private ttlQuoteDisclaimerLayout disclaimerLayout;
	private ttlTextView tipsText;

	/**
	 * Msg638 is the default bottom tip; the constructor replaces it with UNKOWN when portfolio
	 * market value is enabled in the config.
	 */
	private MessageNo tipsMessageNo = MessageNo.Msg638;
	private boolean marketValueEnabled;

	private PortfoliosBondAdapter adapter;

	private MarketID marketID = MarketID.BOND;

	public PortfoliosBondFragment()
	{
		super();
		mvRootLayoutID = R.id.rootLayoutPortfoliosBond;
		marketValueEnabled = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
		if (marketValueEnabled) {
			tipsMessageNo = MessageNo.UNKOWN;
		}
	}

	/**
	 * Single and batch streaming quotes both reach the adapter only when the response status is
	 * successful, the fragment is still added, the payload is non-empty and the adapter has been
	 * created.
	 */
	MdsStreamingCallback streamingCallback = new MdsStreamingCallback(){
		@Override
		public void onStreamingQuote(MdsQuoteResp response) {
			super.onStreamingQuote(response);
			if(WinvestServicesValidatorManager.isSuccessStatus(response)) {
				if (isAdded()) {
					if (!Utils.isNullOrEmpty(response.getQuote())) {
						if (adapter != null) {
							adapter.onRefreshStreamingQuote(response.getQuote());
						}
					}
				}
			}
		}

		@Override
		protected void onStreamingQuotes(MdsQuotesResp response) {
			super.onStreamingQuotes(response);
			if(WinvestServicesValidatorManager.isSuccessStatus(response)) {
				if (isAdded()) {
					if (!Utils.isNullOrEmpty(response.getQuotes())) {

						if (adapter != null) {
							// Each quote in a batch is applied on its own, the same way a single
							// streamed quote is.
							for(MdsQuoteInfoResp quoteInfoResp : response.getQuotes()) {
								adapter.onRefreshStreamingQuote(quoteInfoResp);
							}
						}
					}
				}
			}
		}
	};

	@Override
	public int layout()
	{
		return R.layout.wv_fragment_portfolios_bond;
	}

	@Override
	public void findViewById()
	{
		super.findViewById();
		calculateCcyLayout = (ttlLinearLayout) findViewById(R.id.layoutCalculateCcy);
		equalCcyLabel = (ttlTextView) findViewById(R.id.txtEqualCcy);
		equalCcyCheckBox = (ttlCheckBox) findViewById(R.id.cbEqualCcy);
		recyclerView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// Row dividers take the theme's separator colour; onRefreshSettings recolours them when
		// the theme changes.
		ttlRefreshRecyclerViewDecoration itemDivider = new ttlRefreshRecyclerViewDecoration(
				mContext,
				SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		recyclerView.addItemDecoration(itemDivider);

		disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
		tipsText = (ttlTextView) findViewById(R.id.txtPortfoliosTips);

		// applyTheme uses calculateCcyLayout, equalCcyLabel, equalCcyCheckBox and tipsText, so it
		// must run after they are looked up above.
		applyTheme();
	}

	private void applyTheme() {
		// The root view is cast to ttlLinearLayout, so the layout's root must be of that type.
		rootLayout = (ttlLinearLayout) getRootView();
		rootLayout.setBackgroundColorRscID("sys_bg_color");

		calculateCcyLayout.setBackgroundColorRscID("sys_section_bg_color");
		ttlTextView calculateCcyLabel = (ttlTextView) findViewById(R.id.txtCalculateCcyLabel);
		calculateCcyLabel.setTextColorRscID("sys_font_color");
		equalCcyLabel.setTextColorRscID("sys_font_color");
		equalCcyCheckBox.setDrawableRscID("bg_switch");

		ttlLinearLayout layoutTitle = (ttlLinearLayout) findViewById(R.id.layoutHeader);
		layoutTitle.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView symbolNameTitle = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
		symbolNameTitle.setTextColorRscID("sys_list_header_font_color");
		ttlTextView txtMarketValueTitle = (ttlTextView) findViewById(R.id.txtHoldValueQtyLabel);
		txtMarketValueTitle.setTextColorRscID("sys_list_header_font_color");
		ttlTextView txtPriceTitle = (ttlTextView) findViewById(R.id.txtPriceCostLabel);
		txtPriceTitle.setTextColorRscID("sys_list_header_font_color");
		ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
		divider.setBackgroundColorRscID("sys_bg_color");
		tipsText.setTextColorRscID("sys_font_sub_color");
		// These two calls come after every resource ID above has been assigned, so the language
		// and theme pass covers all of those views.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}

	@Override
	public List<PortfolioInstrumentInfoResp> getPortfoliosList()
	{
		// Returns null until initData has created the adapter.
		if (adapter != null)
		{
			return adapter.getAdapterDataList();
		}
		return null;
	}

	@Override
	public void initData()
	{
		super.initData();
		if (mvArgumentValue != null) {
			// Argument value 3 overrides the market only when it really is a MarketID; anything
			// else leaves the BOND default in place.
			if (mvArgumentValue.getArgumentValue3() instanceof MarketID) {
				marketID = (MarketID)mvArgumentValue.getArgumentValue3();
			}
		}

		updateDisclaimer();
		adapter = new PortfoliosBondAdapter(mActivity);
		adapter.setShowStatusView(true);
		adapter.setBaseCurrencyCode(mvBaseCurrencyID);
		recyclerView.setAdapter(adapter);
		// The empty view goes up first; updateInstrumentList then swaps in rows, or leaves the
		// empty view if no holding matches.
		adapter.setEmptyView();
		getBottomMessage(tipsText, tipsMessageNo);
		updateInstrumentList();
	}

	@Override
	public void setPortfolioInstrument(PortfolioEnquiryResp mResponse)
	{
		super.setPortfolioInstrument(mResponse);
		updateInstrumentList();
	}

	@Override
	public void setAccountBalance(AccountBalanceEnquiryResp response)
	{
		super.setAccountBalance(response);

		// The adapter is used here without a null check, so this relies on initData having run.
		// When the currency section is present, the switch state decides equal-currency mode; when
		// that section is absent, equal-currency mode is forced on.
		if (isAdded() && !Utils.isNullOrEmpty(mvBaseCurrencyID))
		{
			adapter.setBaseCurrencyCode(mvBaseCurrencyID);

			if (calculateCcyLayout != null) {
				updateEqualCcyLabel();
				adapter.setCheckEqualCcy(equalCcyCheckBox.isChecked());
			} else { // No equal option control
				adapter.setCheckEqualCcy(true);
			}
		}
	}

	@Override
	public void setListener()
	{
		super.setListener();

		equalCcyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (adapter != null)
					adapter.setCheckEqualCcy(isChecked);
			}
		});

		// The adapter is used directly here, so setListener must run after initData has created
		// it.
		adapter.setReloadListener(new IReLoadListener()
		{

			@Override
			public void onReLoad()
			{
				// A reload is forwarded only to a PortfoliosFragment parent, with
				// sendRequest(false); under any other parent it does nothing.
				if (mvParentFragment != null && mvParentFragment instanceof PortfoliosFragment)
				{
					((PortfoliosFragment) mvParentFragment).sendRequest(false);
				}
			}
		});

		adapter.setItemClickCallback(new ItemClickCallback<PortfolioInstrumentInfoResp>() {
			@Override
			public void onItemClick(int position, PortfolioInstrumentInfoResp portfolioInstrumentInfoResp, View view) {
				openInstrumentDetail(position, portfolioInstrumentInfoResp, view);
			}

			public void openInstrumentDetail(int position, PortfolioInstrumentInfoResp portfolioInstrumentInfoResp, View view) {
				// Argument slots for the detail screen: type holds the base currency ID, value
				// holds the tapped instrument, and values 3, 4 and 5 hold the account category
				// code, client ID and trading account.
				ActivityLaunchArgument argument = new ActivityLaunchArgument();
				argument.setArgumentType(mvBaseCurrencyID);
				argument.setArgumentValue(portfolioInstrumentInfoResp);
				argument.setArgumentValue3(mvCurrentAccCategory.getCode());
				argument.setArgumentValue4(mvCurrentClientID);
				argument.setArgumentValue5(mvCurrentTradingAcc);
				startActivity("300003", argument);
			}
		});
	}
	/**
	 * Update disclaimer label title and description
	 *
	 */
	private void updateDisclaimer()
	{
		boolean disclaimer = mvPortfoliosInfo.disclamerEnable();
		// The disclaimer block is hidden entirely when the portfolio setting disables it, and its
		// labels are filled only when it is shown.
		disclaimerLayout.setVisibility(disclaimer ? View.VISIBLE : View.GONE);
		if (disclaimer)
		{
			String disclanerTitle = mvPortfoliosInfo.getDisclamerLabel();
			String disclanerDesc = mvPortfoliosInfo.getDisclamerDescLabel();
			String disclaimerImage = mvPortfoliosInfo.getDisclaimerImageLabel();

			disclaimerLayout.setStreamingTextVisible(false);
			disclaimerLayout.setBaseDisclaimerInfo(disclanerTitle,
					"label_quote_disclaimer",
					disclanerDesc,
					disclaimerImage);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
			if(adapter != null) {
				// Streaming is restarted only when the config allows real-time quotes and the
				// adapter reports that it is stopped.
				if (adapter.checkStreamingStopStatus()) {
					adapter.startStreamingQuotes();
				}
			}
		}
		// This is called whatever the config says, but subscribeStreamQuotes itself subscribes
		// only when real-time quotes are enabled.
		subscribeStreamQuotes();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
			boolean canStop = false;
			// Under an AbsPortfoliosFragment parent, streaming stops only if that parent's
			// mvCheckOnPause is set; with no such parent it always stops.
			if(mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
				AbsPortfoliosFragment parent = (AbsPortfoliosFragment)mvParentFragment;
				if (parent.mvCheckOnPause) {
					canStop = true;
				}
			} else {
				canStop = true;
			}

			if (canStop) {
				if (adapter != null) {
					adapter.stopStreamingQuotes();
				}

				// Both unsubscribe calls mirror the two subscriptions made in
				// subscribeStreamQuotes.
				MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
				MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
			}
		}
	}

	@Override
	public void onRefreshSettings(MessageType type) {
		super.onRefreshSettings(type);
		// A language change re-labels the root views, redraws the rows, reloads the tip text and
		// rebuilds the equal-currency label.
		if (type == MessageType.CHANGE_LANGUAGE) {
			if (rootLayout != null) {
				rootLayout.changeLanguage();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (tipsText != null) {
				getBottomMessage(tipsText, tipsMessageNo);
			}
			updateEqualCcyLabel();
		}
		// A theme change recolours the views, the dividers and the adapter's status view.
		if (type == MessageType.CHANGE_THEME) {
			if (rootLayout != null) {
				rootLayout.onThemeChanged();
			}
			if (recyclerView != null) {
				recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
			}
			if (adapter != null) {
				adapter.refreshStateTheme();
			}
		}
	}

	@Override
	public void afterSubmit(UIModelBase response) {
		// Only a failed portfolio enquiry is shown, as the adapter's error view; successful
		// responses and other response types are ignored here.
		if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
			if (response instanceof PortfolioEnquiryResp) {
				if (adapter != null) {
					adapter.setErrorView(response);
				}
			}
		}
	}

	@Override
	public void subscribeStreamQuotes()
	{
		super.subscribeStreamQuotes();
		if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
			MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
			MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
		}
	}

	/**
	 * Filter holding list by marketID
	 *
	 */
	private void updateInstrumentList() {
		if (!isAdded()) {
			return;
		}
		// Null entries and entries with an empty market ID are skipped. The rest are kept when
		// their market name resolves to this.marketID; for example, an entry whose name resolves
		// to BOND is kept while the field holds BOND. The loop's local marketID shadows the field,
		// which is why the comparison uses this.marketID.
		List<PortfolioInstrumentInfoResp> list = new ArrayList<>();
		if (mvPortfolioEnquiryResp != null) {
			List<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespList = mvPortfolioEnquiryResp.getInstrumentInfoList();
			if (portfolioInstrumentInfoRespList != null) {
				for (PortfolioInstrumentInfoResp portfolioInstrumentInfoResp : portfolioInstrumentInfoRespList) {
					if (portfolioInstrumentInfoResp == null) {
						continue;
					}

					String marketIdName = portfolioInstrumentInfoResp.getMarketID();
					if (!Utils.isNullOrEmpty(marketIdName)) {
						MarketID marketID = MarketID.getMarketIDbyName(marketIdName);
						if (marketID == this.marketID) {
							list.add(portfolioInstrumentInfoResp);
						}
					}
				}
			}
		}

		if (adapter != null) {
			adapter.updatePortfolioInstrumentInfoList(list);
			// If nothing matched, the empty view replaces the just-cleared list.
			if (adapter.getDataCount() < 1) {
				adapter.setEmptyView();
			}
		}
	}

	/**
	 * Show/hide the equal currency section,
	 * depending on the portfolio setting and the given flag
	 * @param enable whether the section may be shown
	 */
	private void updateEqualCcyVisibility(boolean enable) {
		if (calculateCcyLayout == null) {
			return;
		}
		// The section is shown only when the portfolio setting allows it and enable is true; if
		// either one is false, it is hidden.
		boolean showEqualCcy = mvPortfoliosInfo.getPortfoliosShowEqualCcy();
		if (showEqualCcy) {
			calculateCcyLayout.setVisibility(enable?View.VISIBLE:View.GONE);
		} else {
			calculateCcyLayout.setVisibility(View.GONE);
		}
	}

	private void updateEqualCcyLabel() {
		if (equalCcyLabel == null) {
			return;
		}
		// A known base currency both allows the section to show and supplies the currency inserted
		// into the label_equal_ccy format string; with no base currency, the label is cleared and
		// the section is hidden.
		boolean enable = !Utils.isNullOrEmpty(mvBaseCurrencyID);
		updateEqualCcyVisibility(enable);
		if (!Utils.isNullOrEmpty(mvBaseCurrencyID)) {
			String ccy = MarketIDExchange.getCurrencyBy(mvBaseCurrencyID);
			String label = getLabelString("label_equal_ccy");
			String value = String.format(label, ccy);
			equalCcyLabel.setText(value);
		} else {
			equalCcyLabel.setText("");
		}
	}
}
