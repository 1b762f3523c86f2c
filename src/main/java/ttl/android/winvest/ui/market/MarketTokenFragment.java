/*
 * Lists the instruments of one market with live price updates. The market is VAOS unless the
 * launch argument carries a MarketID, which initData reads before creating the list adapter.
 * Pull-to-refresh asks the controller for the market's instruments. The controller reports back
 * through the MarketTokenView methods: beforeSubmit and afterSubmit start and stop the spinner,
 * setTokenInstruments replaces the rows and restarts their streaming, and setLastUpdateTime fills
 * the disclaimer bar. A streaming callback that is subscribed in initData and unsubscribed in
 * doUnRegister pushes each incoming quote into the adapter. Language, theme and rise/fall color
 * messages repaint the header, the disclaimer and the rows.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketTokenController;
import ttl.android.winvest.controller.view.market.MarketTokenView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketCryptoItemAdapter;

/**
 * Market Token Page
 */
public class MarketTokenFragment extends BaseLazyInitFragment implements HeaderSortListener, PriceQuoteChangedListener, INotifiable, MarketTokenView {
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private MarketCryptoItemAdapter adapter;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    /**
     * Created in the constructor with this fragment as its view, so controller results come back
     * through the MarketTokenView methods below.
     */
    private MarketTokenController controller = null;

    /**
     * The default market, used until initData finds a MarketID argument.
     */
    private MarketID marketID = MarketID.VAOS;

    public MarketTokenFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketToken;
        controller = new MarketTokenController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_token;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);

        // The header layout comes from the app's list quote style, so every such layout must
        // contain the three label ids looked up below.
        int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView viewRef, View headerView) {
                ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                viewRef.registerClick(txtNameIDLabel, true);
                viewRef.registerClick(txtCurrentPriceLabel, true);
                viewRef.registerClick(txtRiseFallLabel, true);
            }
        });

        refreshView = (CustomRefreshView) findViewById(R.id.rvVnList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Load-more is turned off, which is why onLoadMore does nothing.
        refreshView.setLoadMoreEnable(false);

        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer visibility is worked out here for the default market and worked out again
        // in initData if the argument names another market.
        disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID) ? View.VISIBLE : View.GONE);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        disclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.showLastUpdateTime(true);

        applyTheme();
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtIndexChangeIcon = (ttlTextView) findViewById(R.id.divier1);
        txtIndexChangeIcon.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // Only a MarketID argument is taken; null or any other type leaves the market as VAOS.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null
                && mvArgumentValue.getArgumentValue() instanceof MarketID) {
            marketID = (MarketID) mvArgumentValue.getArgumentValue();
            disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID) ? View.VISIBLE : View.GONE);
            disclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        }

        // setListener uses the adapter without a null check, so setListener must run after
        // initData.
        adapter = new MarketCryptoItemAdapter(mActivity);
        adapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        refreshView.setAdapter(adapter);

        // One callback serves both the single-quote and the batch streams; doUnRegister removes it
        // from both.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Paired with removeSettingSubscriber in doUnRegister so setMessage stops receiving
        // messages once the fragment unregisters.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();

        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        RuntimeData.getInstance().removeSettingSubscriber(this);
        // The adapter can still be null if unregistering happens before initData has run.
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    @Override
    protected void lazyData() {
        // Puts the list into its refreshing state when lazy loading runs.
        refreshView.setRefreshing(true);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Views and the adapter are touched only while the fragment is attached.
        if (!isAdded()) return;

        // Language changes can also arrive through setMessage, which repaints the same three
        // parts.
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            headerSortView.changeLanguage();
            disclaimerLayout.changeLanguage();
            adapter.notifyDataSetChanged();
        } else if (MessageType.CHANGE_THEME == messageType) {
            if (refreshView != null) {
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId
                        ("sys_separate_bg_color"));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSortType(final CombineSortType sortType) {
        if (adapter != null && sortType != null) {
            adapter.sort(sortType);
        }
    }

    @Override
    public void onRise(int viewId) {
    }

    @Override
    public void onFall(int viewId) {
    }

    @Override
    public void onNoRiseFall(int viewId) {
    }

    @Override
    public void setMessage(IMessage msgData) {
        // A rise/fall color change only needs the rows repainted; the language branch also needs
        // the fragment attached, and each part is null-checked.
        if (msgData.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (msgData.getMessageType() == MessageType.CHANGE_LANGUAGE && isAdded()) {
            if (headerSortView != null) {
                headerSortView.changeLanguage();
            }
            if (disclaimerLayout != null) {
                disclaimerLayout.changeLanguage();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        headerSortView.setSortListener(this);

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                // Each refresh reloads the instruments for the current marketID.
                controller.getInstrumentsByMarket(marketID);
            }
        });

        adapter.setPriceQuoteChangedListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<MdsWatchListQuoteInfoResp>() {
            @Override
            public void onItemClick(int position, MdsWatchListQuoteInfoResp model, View view) {
                // Taps on a null row are ignored; the host activity must be a BaseNewActivity for
                // the cast to succeed.
                if (null != model) {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(),
                            model.getMarketID(),model.getSymbol());
                }
            }
        });
    }

    @Override
    public void setLastUpdateTime(MarketID market, String error, int errorCode, Date date) {
        if (disclaimerLayout != null) {
            // Formats the time as year-month-day followed by 24-hour time with seconds.
            String lastUpdatedDate = DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss");
            disclaimerLayout.setMultipleQuotesType(market, error, errorCode, "", lastUpdatedDate);
        }
    }

    @Override
    public void setTokenInstruments(List<MdsWatchListQuoteInfoResp> list) {
        // The order matters: stop streaming on the old rows, load the new list, then restart
        // streaming so updates target the new rows; complete ends the refresh animation.
        adapter.clearData();
        adapter.stopStreamingQuotes();
        adapter.updateData(list);
        adapter.startStreamingQuotes();
        refreshView.complete();
    }


    /**
     * A field initializer, so the same callback instance is passed to both subscribe and
     * unsubscribe.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // An update is dropped unless it has a success status, the fragment is attached and a
            // quote is present.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                    && isAdded() && !Utils.isNullOrEmpty(resp.getQuote())) {
                if (adapter != null) {
                    adapter.onRefreshStreamingQuote(resp.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            // Same checks as the single quote, then each quote in the batch is applied one by one.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp)
                    && isAdded() && !Utils.isNullOrEmpty(resp.getQuotes())) {
                if (adapter != null) {
                    for (MdsQuoteInfoResp quotesResp : resp.getQuotes()) {
                        adapter.onRefreshStreamingQuote(quotesResp);
                    }
                }
            }
        }
    };

    @Override
    public void afterSubmit(UIModelBase model) {
        // Ends the spinner after every submit, whatever the result.
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        // Shows the spinner as soon as the controller starts a request.
        startSwipeRefresh();
    }
}
