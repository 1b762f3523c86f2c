/*
 * Shows the index list for the US market (USEX) as a sortable list of live quotes, with a quote
 * disclaimer that shows the last update time. findViewById wires the views and applies the theme.
 * initData then creates the adapter, and setListener attaches the sort and click callbacks to it,
 * so setListener must run after initData. Lazy loading, fragment selection, uploads, MDS login and
 * watchlist-change messages all reload through refreshIndexList. That method rebuilds placeholder
 * rows and asks the adapter to stream their quotes. Registering as a settings subscriber is what
 * routes language, colour and watchlist messages into setMessage.
 */
package ttl.android.winvest.ui.market;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.BeaMarketUSAdapter;

public class MarketUS2iiFragment extends BaseLazyInitFragment implements HeaderSortListener, INotifiable,
        PriceQuoteChangedListener, ViewBase {
    // View
    private ttlHeaderChangeSortView sortHeaderView;
    private ttlRecyclerView watchlistRecycler;
    private ttlLinearLayout emptyTipLayout;
    private ttlTextView addWatchlistView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    // adapter
    private BeaMarketUSAdapter marketAdapter;
    /**
     * Fixed market used for the symbol lookup, the row market codes, the quote requests and the
     * disclaimer.
     */
    private final MarketID marketId = MarketID.USEX;

    /**
     * Relabels the header and disclaimer and redraws the rows. Any exception is logged so that a
     * failing view does not break message handling.
     */
    private void changeViewLanguage() {
        try {
            sortHeaderView.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            if (marketAdapter != null) {
                marketAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Asks MDSManager for this market's index symbols and replaces the adapter data with bare rows
     * that hold only a symbol and a market code. Prices arrive later through requestIndexQuotes.
     * When the lookup returns null, the current rows stay as they are. Callers must have created
     * the adapter already.
     */
    private void refreshIndexList() {
        List<String> symbols = MDSManager.getInstance().getIndexListBy(this.marketId, 0);
        if (symbols != null) {
            List<MdsIndexInfoResp> list = new ArrayList<>();
            for (String symbol : symbols) {
                MdsIndexInfoResp item = new MdsIndexInfoResp();
                item.setSymbol(symbol);
                item.setMarketID(marketId.getCode());
                list.add(item);
            }
            marketAdapter.updateData(list);
            marketAdapter.requestIndexQuotes(marketId, symbols);
        }
        // The tip depends on what the adapter holds after the update. With three symbols there are
        // three rows and the tip is hidden. With a null lookup and an empty adapter, the tip is
        // shown.
        emptyTipLayout.setVisibility(marketAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        // Runs on every path, so a spinner started by beforeSubmit is always stopped here.
        finishSwipeRefresh();
    }

    /**
     * Hides the add-watchlist button and the empty tip, and gives the button a white background
     * with rounded corners. It then colours the swipe container and the three dividers from the
     * current skin.
     */
    private void applyTheme() {
        addWatchlistView.setVisibility(View.GONE);
        emptyTipLayout.setVisibility(View.GONE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.white));
        drawable.setCornerRadius(Utils.dip2px(mContext, 105.0F));
        addWatchlistView.setBackgroundDrawable(drawable);

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.txtDivider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.txtDivider2);
        ttlTextView divider3 = (ttlTextView) findViewById(R.id.txtDivider3);
        ttlSwipeRefreshLayout swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider3.setBackgroundColorRscID("sys_separate_bg_color");
        // Lets the swipe layout pick up the theme and language it was just given.
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    /**
     * Counterpart of beforeSubmit: stops the spinner, then hands the returned model to the adapter
     * so it can show an error state.
     */
    @Override
    public void afterSubmit(UIModelBase weakRef) {
        finishSwipeRefresh();
        if (marketAdapter != null) {
            marketAdapter.setErrorView(weakRef);
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Subscribes to settings so that setMessage receives language, colour and watchlist messages.
     * doUnRegister removes the subscription again.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    /**
     * Looks up every view this fragment uses, so the layout chosen in layout() has to provide all
     * of these ids.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        sortHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The init callback gives each of the three header columns a label and text colour. It
        // then registers each column as clickable for sorting, and onSortType receives the result.
        sortHeaderView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView.InitView() {

            @Override
            public void init(ttlHeaderChangeSortView sortHeaderView,
                             View headerView) {
                ttlTextView nameDescView = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                nameDescView.setLabelID("label_symbolID_Name");
                nameDescView.setTextColorRscID("sys_list_header_font_color");
                nameDescView.changeLanguage();
                // current price
                final ttlTextView currentPriceTextView = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                currentPriceTextView.setLabelID("label_lastPrice");
                currentPriceTextView.setTextColorRscID("sys_list_header_font_color");
                currentPriceTextView.changeLanguage();
                // rise & fall
                ttlTextView riseFallPercentageView = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                riseFallPercentageView.setLabelID("label_riseFall");
                riseFallPercentageView.setTextColorRscID("sys_list_header_font_color");
                riseFallPercentageView.changeLanguage();

                sortHeaderView.registerClick(nameDescView, true);
                sortHeaderView.registerClick(currentPriceTextView, true);
                sortHeaderView.registerClick(riseFallPercentageView, true);
            }
        });
        emptyTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        addWatchlistView = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        watchlistRecycler = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        watchlistRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        watchlistRecycler.setHasFixedSize(true);
        watchlistRecycler.setNestedScrollingEnabled(false);
        // Draws row separators in the skin's separator colour.
        watchlistRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setVisibility(View.VISIBLE);
        // Swipe-to-refresh is created but disabled, so users cannot pull to refresh. The spinner
        // is driven only by beforeSubmit, afterSubmit and refreshIndexList.
        initSwipeRefreshLayout();
        getSwipeRefreshLayout().setEnabled(false);
        // Runs last because it looks up views and needs the fields assigned above.
        applyTheme();
    }

    /**
     * Creates the adapter and attaches it to the list. The fragment becomes the price-quote
     * listener so that setLastUpdateTime gets quote timestamps, and the disclaimer is tied to this
     * fragment's function code and market.
     */
    @Override
    public void initData() {
        super.initData();
        marketAdapter = new BeaMarketUSAdapter(mActivity);
        marketAdapter.setPriceQuoteChangedListener(this);
        watchlistRecycler.setAdapter(marketAdapter);
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        quoteDisclaimerLayout.setQuoteType(0);
    }

    /**
     * Picks the layout from the second launch argument. Boolean true selects the US watchlist
     * layout. A missing argument, false or a non-Boolean value falls back to the default layout.
     */
    @Override
    public int layout() {
        boolean isUSRegionByConfig = false;
        if (this.mvArgumentValue != null) {
            Object object = mvArgumentValue.getArgumentValue2();
            if (object instanceof Boolean) {
                isUSRegionByConfig = (Boolean) object;
            }
        }
        int layoutId = isUSRegionByConfig ?
                R.layout.wv_fragment_bea_us_market_watchlist_tab : R.layout.bea_fragment_market_watchlist_tab;
        return layoutId;
    }

    /**
     * Loads the list the first time, through the same path as every later refresh.
     */
    @Override
    protected void lazyData() {
        refreshIndexList();
    }

    /**
     * An MDS login that reports success reloads the list and requests quotes again, while a failed
     * one leaves the list as it is. A trading login message that arrives while logged out stops
     * quote streaming. The isAdded check keeps views from being touched once the fragment is
     * detached.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (isAdded() && message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                if (message.getMessageObject()) {
                    refreshIndexList();
                }
            } else if (message.getMessageType() == MessageType.TOPIC_LOGIN && !isLogin()) {
                if (marketAdapter != null) {
                    marketAdapter.stopStreamingIndexs();
                }
            }
        }
    }

    @Override
    public void onFall(int position) {
    }

    @Override
    public void onFragmentSelected() {
        if (marketAdapter != null) {
            refreshIndexList();
        }
    }

    @Override
    public void onNoRiseFall(int position) {
    }

    @Override
    public void onRise(int position) {
    }

    /**
     * A null sort type is ignored, and sorting is left to the adapter.
     */
    @Override
    public void onSortType(CombineSortType sortType) {
        if (marketAdapter != null && sortType != null) {
            marketAdapter.sort(sortType);
        }
    }

    /**
     * Reloads the list after the base class has done its upload work.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        refreshIndexList();
    }

    /**
     * Shows the time of the latest quote message in the disclaimer, formatted as year-month-day
     * with 24-hour hours, minutes and seconds.
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String quoteLevelName, int funcCode, Date msgUpdateTime) {
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, quoteLevelName, funcCode,
                    "", DateUtility.formatDate(msgUpdateTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Needs the adapter from initData, because the adapter is used here without a null check.
     */
    @Override
    public void setListener() {
        super.setListener();
        sortHeaderView.setSortListener(this);
        marketAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View itemView) {
                handleItemClick(position, (MdsIndexInfoResp) object, itemView);
            }

            // Rows that lack a market or symbol do nothing. Otherwise the detail screen gets the
            // market, the symbol and a symbol type chosen by market: SZMK or MAMK gives SHSZIndex,
            // USEX gives USIndex, and any other market gives Index.
            public void handleItemClick(int position, MdsIndexInfoResp indexItem, View itemView) {
                if (!Utils.isNullOrEmpty(indexItem.getMarketID()) && !Utils.isNullOrEmpty(indexItem.getSymbol())) {
                    ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                    activityLaunchArgument.setArgumentValue(indexItem.getMarketID());
                    activityLaunchArgument.setArgumentValue2(indexItem.getSymbol());
                    if (indexItem.getMarketID() == MarketID.SZMK ||
                            indexItem.getMarketID() == MarketID.MAMK) {
                        activityLaunchArgument.setArgumentValue3(SymbolType.SHSZIndex);
                    } else if (indexItem.getMarketID() == MarketID.USEX) {
                        activityLaunchArgument.setArgumentValue3(SymbolType.USIndex);
                    } else {
                        activityLaunchArgument.setArgumentValue3(SymbolType.Index);
                    }
                    MarketUS2iiFragment.this.startActivity("140011", activityLaunchArgument);
                }
            }
        });
    }

    /**
     * A rise/fall colour change or a language change relabels the views and redraws the rows. A
     * watchlist change reloads the list, but only once the root view exists, because
     * refreshIndexList touches views.
     */
    @Override
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR ||
                message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            changeViewLanguage();
            if (marketAdapter != null) {
                marketAdapter.notifyDataSetChanged();
            }
        }
        if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            if (rootView != null) {
                refreshIndexList();
            }
        }
    }
}
