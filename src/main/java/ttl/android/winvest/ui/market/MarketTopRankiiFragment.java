/*
 * Shows a compact top-rank list for one market, product type and rank type, with a sortable
 * header, a quote disclaimer and a More link to a fuller list screen. initData reads the arguments
 * and creates the adapter, findViewById wires the views, and lazyData configures the disclaimer
 * and header before the first putUploadData request. Results arrive from MarketDataController
 * through setTopRankData, while beforeSubmit, afterSubmit and setLoading toggle the swipe spinner,
 * the bottom tip and the error state. Language changes, resume and MDS login messages refresh
 * labels or request data again, and the last quote type and timestamp are cached so the disclaimer
 * can be redrawn on resume.
 */
package ttl.android.winvest.ui.market;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.BeaMarketTopRankItemAdapter;

public class MarketTopRankiiFragment extends BaseLazyInitFragment
        implements MarketDataView, HeaderSortListener, INotifiable {

    /**
     * Callback interface carrying a height value; a listener is stored through
     * setOnRereshHeightListener.
     */
    public interface OnRereshHeightListener {
        void onRereshHeight(int height);
    }

    private OnRereshHeightListener rereshHeightListener;
    private MarketID marketID = MarketID.HKEX;
    private TopRankType topRankType = TopRankType.PerGainer;
    private ProductType productType = ProductType.Stock;

    private ttlLinearLayout rootLayout;
    private ttlSwipeRefreshLayout refreshLayout;
    private ttlRecyclerView recyclerView;
    private BeaMarketTopRankItemAdapter itemAdapter;

    private ttlStateView stateView;
    private ttlHeaderChangeSortView headerSortView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;

    private ttlLinearLayout bottomTipLayout;
    private ttlTextView moreTextView;

    /**
     * Public gate for requests: putUploadData sends nothing while it is false, and
     * putUploadData(boolean) sets it before trying.
     */
    public boolean mvIsVisible = true;
    /**
     * Cached by updateDisclaimer together with lastUpdate; lastUpdate stays null until the first
     * result, which keeps onResume from redrawing the disclaimer before any data exists.
     */
    private int quoteRealType = 1;
    private Date lastUpdate;

    public void putUploadData(boolean isVisible) {
        mvIsVisible = isVisible;
        putUploadData();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // A request goes out only while the fragment is marked visible and attached, so calls from
        // lazyData, reload or login made while hidden or detached are dropped.
        if (mvIsVisible && isAdded()) {
            dataController.getTopRank(marketID, productType, topRankType);
        }
    }

    private MarketDataController dataController;
    private SkinEngineManager skinEngine;

    public MarketTopRankiiFragment() {
        // The root layout ID and the controller are fixed at construction, before initData or any
        // view lookup runs.
        mvRootLayoutID = R.id.rootLayoutMarketTopRankbea;
        dataController = new MarketDataController(this);
        skinEngine = SkinEngineManager.getInstance();
    }

    // override

    @Override
    public void initData() {
        super.initData();
        // Argument order here is product type, rank type, market; whenever an argument object
        // exists, all three defaults are overwritten by its values, even null ones.
        if (mvArgumentValue != null) {
            productType = (ProductType) mvArgumentValue.getArgumentValue();
            topRankType = (TopRankType) mvArgumentValue.getArgumentValue2();
            marketID = (MarketID) mvArgumentValue.getArgumentValue3();
        }

        // The adapter exists from initData onward; lazyData later gives it the market and attaches
        // it to the list.
        itemAdapter = new BeaMarketTopRankItemAdapter(mActivity);
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_top_rank;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) getRootView();
        refreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.refreshView);

        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvMarketTopGainer);
        recyclerView.addItemDecoration(skinEngine.getColorByRscId("sys_separate_bg_color"));

        stateView = (ttlStateView) findViewById(R.id.ttlStateView);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        headerSortView.setInvert(true);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);

        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        moreTextView = (ttlTextView) findViewById(R.id.txtMore);

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // initMoreButton looks the More view up again and relies on rootLayout already being
        // assigned above.
        initMoreButton();
    }

    @Override
    protected void lazyData() {
        itemAdapter.setCurrentMarketID(marketID);
        recyclerView.setAdapter(itemAdapter);

        // The disclaimer is shown only when MDSManager reports one for this account category and
        // market, and its quote type is set to 0 until a result arrives.
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        boolean showDisclaimer = MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketID);
        disclaimerLayout.setVisibility(showDisclaimer ? View.VISIBLE : View.GONE);
        disclaimerLayout.setQuoteType(0);

        // header view
        headerSortView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView origin, View headerView) {
                ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setLabelID("label_symbolID_Name");
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                txtNameIDLabel.changeLanguage();

                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setLabelID("label_lastPrice");
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                txtCurrentPriceLabel.changeLanguage();

                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                // For a turnover ranking the third column shows the turnover label; every other
                // rank type shows rise and fall.
                txtRiseFallLabel.setLabelID(topRankType == TopRankType.Turnover ? TopRankType.Turnover.getLabelID() : "label_riseFall");
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                txtRiseFallLabel.changeLanguage();

                // The three labels are registered as clickable sort targets, and the chosen sort
                // comes back through onSortType.
                origin.registerClick(txtNameIDLabel, true);
                origin.registerClick(txtCurrentPriceLabel, true);
                origin.registerClick(txtRiseFallLabel, true);
            }
        });

        // The first request goes through putUploadData, so it is skipped if the fragment is not
        // visible or not attached.
        putUploadData();
    }

    private void refreshLanguage() {
        rootLayout.changeLanguage();
        headerSortView.changeLanguage();
        disclaimerLayout.changeLanguage();
        moreTextView.changeLanguage();
        // Rows are rebound so language-dependent text in them is rebuilt.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                putUploadData();
            }
        });

        itemAdapter.setItemClickCallback(new ItemClickCallback<MdsTopRankQuoteLoopResp>() {
            @Override
            public void onItemClick(int position, MdsTopRankQuoteLoopResp item, View view) {
                // Tapping a row opens the quote detail page for that row's market and ID, with the
                // host activity cast to BaseNewActivity.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), item.getMarketID(), item.getID());
            }
        });

        headerSortView.setSortListener(this);
        moreTextView.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // The More link passes the market in the first argument slot and the rank type in the
        // second, a different order from the arguments this fragment reads for itself.
        if (view.getId() == R.id.txtMore) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentValue(marketID);
            launchArgument.setArgumentValue2(topRankType);
            startActivity("400023", launchArgument);
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // A failed request stops the spinner here, while on success setTopRankData does that. The
        // error state and hidden More link appear only when the adapter holds no rows, so a failed
        // refresh leaves an earlier list on screen.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            setLoading(false);
        }
        if (recyclerView != null && itemAdapter.getDataCount() < 1) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showErrorView(result);
                moreTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // Any earlier error or empty state is hidden before the spinner starts.
        stateView.setVisibility(View.GONE);
        setLoading(true);
    }

    @Override
    public void onDestroy() {
        if (itemAdapter != null) {
            // The adapter's quote task is stopped before the fragment is torn down.
            itemAdapter.stopMarketQuoteTask(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLanguage(); // 刷新语言
        // The disclaimer is redrawn from the cached values only after at least one result has
        // arrived.
        if (lastUpdate != null) {
            updateDisclaimer(quoteRealType, lastUpdate);
        }
    }


    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp mvPModel) {
    }

    @Override
    public void setTopRankData(MdsTopRankResp mvQuotes) {
        // The spinner stops first, so even a null response ends the loading state.
        setLoading(false);
        if (mvQuotes == null) return;

        List<MdsTopRankQuoteLoopResp> quotes = mvQuotes.getQuotes();
        if (quotes != null) {
            // A non-empty list hands the whole response to the adapter and shows the list, and an
            // empty list shows the empty state; a null quote list changes nothing beyond the
            // spinner.
            if (quotes.size() > 0) {
                if (itemAdapter != null) {
                    itemAdapter.setMdsTopRankResp(mvQuotes);
                    recyclerView.setVisibility(View.VISIBLE);
                    stateView.setVisibility(View.GONE);
                }

            } else if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showEmptyView();
            }

            int size = quotes.size();
            // The More link and header appear only when there is at least one row: 0 rows hides
            // both, and 5 rows shows both.
            moreTextView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            headerSortView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            updateDisclaimer(mvQuotes.getReal(), mvQuotes.getTimeStamp());
        }
    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> mvPModelList) {
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp mvResp) {
    }

    @Override
    public void setIPOTypeCount(int intPTotalNumberOfAOIPO, int intPTotalNumberOfHOIPO, int intPTotalNumberOfPBIPO) {
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        if (itemAdapter != null && sortType != null) {
            itemAdapter.sort(sortType);
        }
    }

    // 语言更改
    @Override
    public void setMessage(IMessage message) {
        // Language updates are applied only while attached, since refreshLanguage touches the
        // views.
        if (message.getMessageType() == MessageType.CHANGE_LANGUAGE && isAdded()) {
            refreshLanguage();
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only an MDS login message carrying true triggers a new request; after the base handling,
        // a false value or any other topic is ignored here.
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (message.getMessageObject()) {
                putUploadData();
            }
        }
    }

    // others

    private void updateDisclaimer(int real, Date date) {
        if (disclaimerLayout != null) {
            // Values are cached only when the disclaimer exists. The timestamp is shown in
            // yyyy-MM-dd HH:mm:ss form, so 2:05 pm appears as 14:05:00.
            this.quoteRealType = real;
            this.lastUpdate = date;
            disclaimerLayout.setMultipleQuotesType(marketID, "", real, "label_delayed_snapshot_quotes_last15", DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    private void initMoreButton() {
        moreTextView = (ttlTextView) findViewById(R.id.txtMore);
        Drawable drawable = skinEngine.getDrawable("icon_view_all");
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's bounds, so they are first set to its
            // minimum size; the icon goes on the right side, and a missing icon leaves plain text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreTextView.setCompoundDrawables(null, null, drawable, null);
        }
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void setLoading(boolean isFlag) {
        // The bottom tip is hidden while loading and shown again once loading ends, in step with
        // the swipe spinner.
        bottomTipLayout.setVisibility(isFlag ? View.GONE : View.VISIBLE);
        refreshLayout.setRefreshing(isFlag);
    }

    public void setOnRereshHeightListener(OnRereshHeightListener listener) {
        this.rereshHeightListener = listener;
    }
}
