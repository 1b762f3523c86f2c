/*
 * Lists portfolio holdings for one market in a recycler view, keeps their prices live from MDS
 * streaming quotes, and shows an optional disclaimer and a bottom tip. The market is FUND unless
 * the launch argument's third value is a MarketID. findViewById binds the views and their theme
 * colours. initData then picks the market, builds the adapter and fills it. setListener uses that
 * adapter without a null check, so it must run after initData. setPortfolioInstrument filters the
 * list again whenever a new enquiry response arrives, while onResume and onPause subscribe and
 * unsubscribe the shared streaming callback.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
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
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosFundsAdapter;

public class PortfoliosFundsFragment extends AbsPortfoliosTabFragment {
    private ttlLinearLayout rootLayout;
    private ttlRecyclerView portfolioListView;            //列表
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlTextView tipsTextView;

    private PortfoliosFundsAdapter portfoliosFundsAdapter;
    /**
     * Tip shown under the list through getBottomMessage. The constructor swaps it for UNKOWN when
     * portfolio market value is enabled.
     */
    private MessageNo bottomMessageNo = MessageNo.Msg638;
    /**
     * Filter key for updateInstrumentList. It is overwritten in initData only when argument value
     * 3 is a MarketID instance.
     */
    private MarketID marketId = MarketID.FUND;
    private boolean marketValueEnabled;
    /**
     * Held as a field because subscribeStreamQuotes and onPause must pass this same instance to
     * MDSManager, so that unsubscribing removes what was subscribed.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // Quotes that arrive after the fragment is detached, carry a failed status or are
            // empty are dropped. The adapter is null-checked because streaming can be live before
            // initData has built it.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                    && isAdded()
                    && !Utils.isNullOrEmpty(resp.getQuote())) {
                if (portfoliosFundsAdapter != null) {
                    portfoliosFundsAdapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                    && isAdded()
                    && !Utils.isNullOrEmpty(resp.getQuotes())) {
                if (portfoliosFundsAdapter != null) {
                    // A batch is sent row by row through the same adapter method as a single
                    // quote, so both stream types update rows the same way.
                    for (final MdsQuoteInfoResp info : resp.getQuotes()) {
                        portfoliosFundsAdapter.onRefreshStreamingQuote(info);
                    }
                }
            }
        }
    };

    public PortfoliosFundsFragment() {
        // Config is read once, at construction. A later change to the market value setting is not
        // picked up by an existing fragment.
        marketValueEnabled = WinvestConfig.getInstance().getMarketDataInfo().getPortfolioMarketValueEnable();
        if (marketValueEnabled) {
            bottomMessageNo = MessageNo.UNKOWN;
        }
    }

    private void bindThemeColors() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        ((ttlLinearLayout) findViewById(R.id.layoutHeader)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtSymbolNameLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtHoldValueUnitLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtLastNavCostLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");

        // tipsTextView must already be assigned here; findViewById sets it just before calling
        // this method.
        tipsTextView.setTextColorRscID("sys_font_sub_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * 更新股票列表
     */
    private void updateInstrumentList() {
        if (!isAdded()) {
            return;
        }

        // The list is rebuilt from scratch on every call. With no enquiry response or no
        // instrument list, it stays empty and the adapter is cleared.
        List<PortfolioInstrumentInfoResp> dataList = new ArrayList<>();
        if (mvPortfolioEnquiryResp != null) {
            List<PortfolioInstrumentInfoResp> tempList = mvPortfolioEnquiryResp.getInstrumentInfoList();
            if (tempList != null) {
                for (PortfolioInstrumentInfoResp resp : tempList) {
                    // Null entries and entries with a null or empty market id are skipped, not
                    // failed. Only rows whose id maps to the current marketId are kept. For
                    // example, with marketId FUND, three holdings of which one maps to FUND give a
                    // one-row list.
                    if (resp == null) continue;

                    final String marketIdStr = resp.getMarketID();
                    if (Utils.isNullOrEmpty(marketIdStr)) continue;

                    if (MarketID.getMarketIDbyName(marketIdStr) == marketId) {
                        dataList.add(resp);
                    }
                }
            }
        }

        if (portfoliosFundsAdapter != null) {
            portfoliosFundsAdapter.updatePortfolioInstrumentInfoList(dataList);
            // An empty result, whether from no data or no match for this market, switches the
            // adapter to its empty view.
            if (portfoliosFundsAdapter.getDataCount() < 1) {
                portfoliosFundsAdapter.setEmptyView();
            }
        }

    }

    private void updateDisclaimer() {
        final boolean enabled = mvPortfoliosInfo.disclamerEnable();
        // GONE rather than INVISIBLE, so a disabled disclaimer takes no layout space.
        disclaimerLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (enabled) {
            final String mdsTitle = mvPortfoliosInfo.getDisclamerLabel();
            final String mdsMsg = mvPortfoliosInfo.getDisclamerDescLabel();
            final String mdsUrlTitle = mvPortfoliosInfo.getDisclaimerImageLabel();

            disclaimerLayout.setStreamingTextVisible(false);  //不显示disclaimer下面的文字
            disclaimerLayout.setBaseDisclaimerInfo(mdsTitle, "label_quote_disclaimer", mdsMsg, mdsUrlTitle);
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Only a failed portfolio enquiry puts the list into its error view. Failures of other
        // request types, and all successful results, do nothing here.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result instanceof PortfolioEnquiryResp) {
                if (portfoliosFundsAdapter != null) {
                    portfoliosFundsAdapter.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        //列表
        portfolioListView = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        portfolioListView.setHasFixedSize(true);
        portfolioListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The separator colour is resolved now. A theme change reapplies it through
        // refreshItemDecorationColor in onRefreshSettings.
        portfolioListView.addItemDecoration(new ttlRefreshRecyclerViewDecoration(mContext, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        //disclaimer
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        //bottom message
        tipsTextView = (ttlTextView) findViewById(R.id.txtPortfoliosTips);

        bindThemeColors();
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        if (portfoliosFundsAdapter != null) {
            // Returns the filtered rows the adapter holds, not the full enquiry list. Before
            // initData it returns null.
            return portfoliosFundsAdapter.getAdapterDataList();
        }

        return null;
    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue3() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue3();
            }
        }

        // Runs before the adapter exists and only touches the disclaimer layout, so it also
        // requires findViewById to have run.
        updateDisclaimer();

        portfoliosFundsAdapter = new PortfoliosFundsAdapter(mActivity);
        portfoliosFundsAdapter.setShowStatusView(true);
        portfolioListView.setAdapter(portfoliosFundsAdapter);
        // The empty view is set first; updateInstrumentList below replaces it if the current
        // response already holds matching rows.
        portfoliosFundsAdapter.setEmptyView();

        getBottomMessage(tipsTextView, bottomMessageNo);

        updateInstrumentList();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_funds;
    }

    @Override
    public void onPause() {
        super.onPause();

        // With real-time portfolio quotes switched off, pausing neither stops the adapter nor
        // unsubscribes.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            // without a portfolios parent there is no pause flag to consult, so always unsubscribe
            boolean checkOnPause = mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment
                    ? ((AbsPortfoliosFragment) mvParentFragment).mvCheckOnPause : true;
            // The parent's mvCheckOnPause decides whether a pause should stop streaming. Without a
            // portfolios parent this is true.
            if (checkOnPause) {
                //暂停
                if (mvParentFragment != null) {
                    // The adapter's streaming is stopped only when a parent fragment exists, but
                    // unsubscribing below happens either way.
                    portfoliosFundsAdapter.stopStreamingQuotes();
                }

                // Both the batch and the single-quote streams are removed, matching the two
                // subscriptions in subscribeStreamQuotes.
                MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
                MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        // On a language change, labels, adapter rows and the bottom tip are re-resolved. Each view
        // is null-checked because this can arrive before findViewById or initData.
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if (rootLayout != null) {
                rootLayout.changeLanguage();
            }
            if (portfoliosFundsAdapter != null) {
                portfoliosFundsAdapter.notifyDataSetChanged();
            }
            if (tipsTextView != null) {
                getBottomMessage(tipsTextView, bottomMessageNo);
            }
        }

        // On a theme change, colours are re-applied to the root, the separators and the adapter's
        // status views.
        if (messageType == MessageType.CHANGE_THEME) {
            if (rootLayout != null) {
                rootLayout.onThemeChanged();
            }
            if (portfolioListView != null) {
                portfolioListView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
            if (portfoliosFundsAdapter != null) {
                portfoliosFundsAdapter.refreshStateTheme();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            if (portfoliosFundsAdapter != null) {
                //需要判断adapter是否有stop
                if (portfoliosFundsAdapter.checkStreamingStopStatus()) {
                    portfoliosFundsAdapter.startStreamingQuotes();
                }
            }
        }

        // Called on every resume. The method checks the real-time flag itself before subscribing.
        subscribeStreamQuotes();
    }

    @Override
    public void setListener() {
        super.setListener();

        // The reload button re-requests the whole portfolio through the parent. With any parent
        // other than PortfoliosFragment, it does nothing.
        portfoliosFundsAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                //重新请求整个持仓列表接口
                if (mvParentFragment != null && mvParentFragment instanceof PortfoliosFragment) {
                    ((PortfoliosFragment) mvParentFragment).sendRequest(false);
                }
            }
        });

        portfoliosFundsAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View v) {
                // The cast relies on the adapter handing back PortfolioInstrumentInfoResp items.
                openInstrumentDetail(position, (PortfolioInstrumentInfoResp) item, v);
            }

            void openInstrumentDetail(int position, PortfolioInstrumentInfoResp data, View v) {
                // Argument slots: type holds the base currency, value the tapped holding, value3
                // the account category code, value4 the client id and value5 the trading account.
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(mvBaseCurrencyID);
                argument.setArgumentValue(data);   //持仓股票信息
                argument.setArgumentValue3(mvCurrentAccCategory.getCode()); //账户类型
                argument.setArgumentValue4(mvCurrentClientID);       //clientId
                argument.setArgumentValue5(mvCurrentTradingAcc);     //tradingaccId
                startActivity("300003", argument);
            }

        });

    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp resp) {
        super.setPortfolioInstrument(resp);

        // Runs after super so the filter sees the state the base class holds once the new response
        // has been passed up.
        updateInstrumentList();
    }

    @Override
    public void subscribeStreamQuotes() {
        super.subscribeStreamQuotes();

        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            // Both registrations use the shared callback, so onPause can remove exactly these two.
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }

}
