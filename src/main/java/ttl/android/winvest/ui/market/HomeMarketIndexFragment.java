/*
 * Shows a horizontally paged strip of market index quotes on the home screen, with a disclaimer
 * block and a delay label. initData picks the market from the launch argument and wires
 * BeaStockListAdapter to the pager; lazyData later builds the index list, asks
 * MarketQuoteController for market status and requests quotes through the adapter. Streaming index
 * pushes arrive through streamingCallback and go to the adapter, while status replies come back
 * through setMarketStatus and drive the delay label. Lifecycle, login and settings notifications
 * stop, reconnect or refresh the stream and quotes.
 */
package ttl.android.winvest.ui.market;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.view.pageRecyclerView.HorPageRecyclerView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.view.pageRecyclerView.PagingScrollHelper;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketQuoteController;
import ttl.android.winvest.controller.view.market.MarketQuoteView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketStatus;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.BeaStockListAdapter;

public class HomeMarketIndexFragment extends BaseLazyInitFragment implements INotifiable, PriceQuoteChangedListener, MarketQuoteView {
    /**
     * Default market; initData replaces it only when the argument is a matching code string or a
     * MarketID.
     */
    private MarketID marketID = MarketID.HKEX;
    private BeaStockListAdapter stockAdapter;
    /**
     * Raw list of MdsIndexInfoResp entries holding only symbol and market code; loadIndexList
     * rebuilds it in place and the adapter is asked to fetch quotes for it.
     */
    private List indexItems = new ArrayList();
    /**
     * Last page reported by the pager; loadIndexList reselects it on the indicator after
     * rebuilding.
     */
    private int currentPage = 0;
    private HorPageRecyclerView stockList;
    private PageIndicatorView indicator;
    private MarketQuoteController quoteController;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlTextView delayText;
    /**
     * Receives streaming index pushes; only a successful, non-empty response reaching an attached
     * fragment is used, and only its first index is forwarded to the adapter.
     */
    MdsStreamingCallback streamingCallback =
            new MdsStreamingCallback(){

                @Override
                public boolean isVisible() {
                    // Streaming counts as visible only while the fragment is resumed, so a paused
                    // or stopped fragment reports itself hidden.
                    return getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
                }

                @Override
                protected void onStreamingIndex(MdsIndexResp indexResp) {
                    super.onStreamingIndex(indexResp);
                    if (WinvestServicesValidatorManager.isSuccessStatus(indexResp)) {
                        // A push can arrive after the fragment is detached; isAdded keeps the
                        // adapter from being updated then.
                        if (isAdded()) {
                            if (!(Utils.isNullOrEmpty(indexResp.getIndexes()))) {
                                if (stockAdapter != null) {
                                    final MdsIndexInfoResp indexResp1 = indexResp.getIndexes().get(0);
                                    stockAdapter.onRefreshStreamingQuote(indexResp1);
                                }
                            }
                        }
                    }
                }
            };

    /**
     * Turns each symbol into a bare MdsIndexInfoResp tagged with the given market's code; a null
     * symbol list yields an empty list, never null.
     */
    private List createIndexInfoList(MarketID marketID, List<String> symbols) {
        List result = new ArrayList();
        if (symbols != null) for (String symbol : symbols) {
            MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
            indexInfoResp.setSymbol(symbol);
            indexInfoResp.setMarketID(marketID.getCode());
            result.add(indexInfoResp);
        }

        return result;
    }

    /**
     * Rebuilds indexItems from MDSManager for the current market and resets the page indicator, so
     * indicator must already be bound by findViewById.
     */
    private void loadIndexList() {
        indexItems.clear();
        // MAMK shows two groups: its own indexes first, then the SZMK indexes appended after them.
        if (marketID == MarketID.MAMK) {
            List hkIndexList = createIndexInfoList(MarketID.MAMK, MDSManager.getInstance().getIndexListBy(MarketID.MAMK, 0));
            List usIndexList = createIndexInfoList(MarketID.SZMK, MDSManager.getInstance().getIndexListBy(MarketID.SZMK, 0));

            if (!Utils.isNullOrEmpty(hkIndexList)) indexItems.addAll(hkIndexList);
            if (!Utils.isNullOrEmpty(usIndexList)) indexItems.addAll(usIndexList);
        } else {
            List indexes = createIndexInfoList(marketID, MDSManager.getInstance().getIndexListBy(marketID, 0));
            if (!Utils.isNullOrEmpty(indexes)) indexItems.addAll(indexes);
        }

        // two indexes per page
        indicator.initIndicator(Math.round(indexItems.size() / 2f));
        // The page count above rounds half up: 3 indexes give 1.5, rounded to 2 pages; 4 give 2;
        // none give 0. The previously viewed page is then reselected.
        indicator.setSelectedPage(currentPage);
    }

    @Override
    public void onFragmentSelected() {
        // Called when this fragment becomes the selected one; it re-queries status and quotes but
        // does not rebuild the list.
        refreshQuotes();
    }

    private void refreshQuotes() {
        // The status reply comes back through setMarketStatus, which updates the delay label.
        quoteController.queryMarketStatus(marketID);

        if (stockAdapter != null) stockAdapter.refreshIndexQuotes(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Streaming stops on pause and is restarted by reConnectStream in onResume.
        if (stockAdapter != null) stockAdapter.stopStreamingIndex();
    }

    /**
     * The controller is created here with this fragment as its view, so it exists before any
     * callback calls queryMarketStatus.
     */
    public HomeMarketIndexFragment() {
        mvRootLayoutID = R.id.rootLayoutHomeMarket;
        quoteController = new MarketQuoteController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        stockList = (HorPageRecyclerView) findViewById(R.id.hprStockList);
        stockList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Divisor 2 matches the two-per-page count used for the indicator in loadIndexList.
        stockList.setPageIndexOffsetDivisor(2);

        indicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);

        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();

        disclaimerLayout = (ttlQuoteDisclaimerLayout)findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);

        delayText  = (ttlTextView)findViewById(R.id.txtDelay);
        // The delay label gets a background built in code: the skin colour "delay_btn_bg" with a
        // 5dp corner radius converted to pixels.
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("delay_btn_bg"));
        shape.setCornerRadius(Utils.dip2px(mContext,5));
        delayText.setBackground(shape);
        delayText.setTextColorRscID("sys_comment_btn_font_color");

        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // A String argument is matched against MarketWatchlistType codes (Market_HZEX maps to
        // MarketID.MAMK); an unmatched string or another argument type keeps the current marketID.
        if(mvArgumentValue.getArgumentValue() != null){
            if(mvArgumentValue.getArgumentValue() instanceof String){
                if(MarketWatchlistType.Market_HKEX.getCode().equals(mvArgumentValue.getArgumentValue())){
                    marketID = MarketID.HKEX;
                }else if(MarketWatchlistType.Market_HZEX.getCode().equals(mvArgumentValue.getArgumentValue())){
                    marketID = MarketID.MAMK;
                }else if(MarketWatchlistType.Market_USEX.getCode().equals(mvArgumentValue.getArgumentValue())){
                    marketID = MarketID.USEX;
                }
            }else if(mvArgumentValue.getArgumentValue() instanceof MarketID){
                marketID = (MarketID)mvArgumentValue.getArgumentValue();
            }
        }
        
        // stockList must already be bound by findViewById, since the adapter takes it as scroll
        // listener and reads its left and right padding as horizontal margins.
        stockAdapter = new BeaStockListAdapter(mActivity);
        stockAdapter.setRecyclerScrollListener(stockList);
        stockAdapter.setStreamingCallback(streamingCallback);
        stockAdapter.setHorMargin(stockList.getPaddingLeft(), stockList.getPaddingRight());
        stockAdapter.setPriceQuoteChangedListener(this);
        stockList.setAdapter(stockAdapter);

        // Disclaimer and delay label show only when the market data info for this account category
        // and market asks for a disclaimer; updateDelayLabel checks the same condition, so later
        // status updates cannot show the label when this is off.
        boolean showDisclaimer = false;
        MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
        if (dataInfo != null && dataInfo.isShowDisclaimer()) {
            showDisclaimer = true;
        }

        disclaimerLayout.setVisibility(showDisclaimer ? View.VISIBLE : View.GONE);
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);

        delayText.setVisibility(showDisclaimer ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void lazyData() {
        // loadIndexList must run first so requestIndexQuotes receives the filled list.
        loadIndexList();
        quoteController.queryMarketStatus(marketID);
        stockAdapter.requestIndexQuotes(indexItems, true);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_home_market_hk_index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Keeps currentPage in step with swipes so a later loadIndexList reselects the same
        // indicator page.
        stockList.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                currentPage = index;
                indicator.setSelectedPage(index);
            }
        });

        stockAdapter.setItemClickCallback(new ItemClickCallback(){
            @Override
            public void onItemClick(int position, Object data, View view) {
                openIndexDetail(position, (MdsIndexInfoResp) data, view);
            }

            // Items without a market ID or symbol are ignored; otherwise the detail screen is
            // started with market ID, symbol and a SymbolType chosen by market: SHSZIndex for SZMK
            // or MAMK, USIndex for USEX, Index for the rest.
            public void openIndexDetail(int i, MdsIndexInfoResp item, View view) {
                if (Utils.isNullOrEmpty(item.getMarketID()) || Utils.isNullOrEmpty(item.getSymbol())) {
                    return;
                }
                ActivityLaunchArgument obj = new ActivityLaunchArgument();
                obj.setArgumentValue(item.getMarketID());
                obj.setArgumentValue2(item.getSymbol());
                if (item.getMarketID() == MarketID.SZMK || item.getMarketID() == MarketID.MAMK) {
                    obj.setArgumentValue3(SymbolType.SHSZIndex);
                } else if (item.getMarketID() == MarketID.USEX) {
                    obj.setArgumentValue3(SymbolType.USIndex);
                } else {
                    obj.setArgumentValue3(SymbolType.Index);
                }
                startActivity("140011", obj);
            }
        });
    }

    @Override
    public void updateWatchlist() {
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo category) {

    }

    @Override
    public void deleteCustomGroup(boolean deleted) {

    }

    /**
     * An MDS login success refreshes status and quotes only while the fragment is resumed; a
     * general login reporting false stops index streaming.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> iMessage) {
        super.loginNotifiable(iMessage);
        if (isAdded()) {
            if (iMessage != null) {
                if (iMessage.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                    if (iMessage.getMessageObject().booleanValue()) {
                        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                            refreshQuotes();
                        }
                    }
                } else if (iMessage.getMessageType() == MessageType.TOPIC_LOGIN) {
                    if (!iMessage.getMessageObject().booleanValue()) {
                        if (stockAdapter != null) {
                            stockAdapter.stopStreamingIndex();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // A language change re-queries status and quotes; rise/fall colour and theme changes only
        // rebind the existing rows.
        if (messageType == MessageType.CHANGE_LANGUAGE) {
            if (stockAdapter != null) {
                quoteController.queryMarketStatus(marketID);
                stockAdapter.refreshIndexQuotes(true);
            }
        } else if (messageType == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (stockAdapter != null) stockAdapter.notifyDataSetChanged();
        } else if (messageType == MessageType.CHANGE_THEME) {
            if (stockAdapter != null) stockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMessage(IMessage iMessage) {

    }

    @Override
    public void onRise(int position) {

    }

    @Override
    public void onNoRiseFall(int position) {

    }

    @Override
    public void onFall(int position) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {

    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Repeats the status and quote request with the current indexItems; unlike lazyData it
        // does not rebuild the list first.
        quoteController.queryMarketStatus(marketID);
        stockAdapter.requestIndexQuotes(indexItems, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The disclaimer text is refreshed for the current language, and reConnectStream restarts
        // the streaming stopped in onPause.
        disclaimerLayout.changeLanguage();
        if (stockAdapter != null) {
            stockAdapter.reConnectStream();
        }
    }

    public void setInstrumentCode(String s, String s1) {

    }

    public void setInstrumentShortName(String s) {

    }

    public void setInstrumentIssuerName(String s) {

    }

    public void setBoardID(String s) {

    }

    public void setQtyDecimal(int i) {

    }

    public void setPriceDecimal(int i) {

    }

    /**
     * Passes the update time to the disclaimer formatted as "yyyy-MM-dd HH:mm:ss"; nothing happens
     * before findViewById binds the layout.
     */
    public void setLastUpdateTime(MarketID marketID, String s, int i, Date date) {
        if (disclaimerLayout != null) {
            disclaimerLayout.setMultipleQuotesType(marketID, s, i, "", DateUtility.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    public void setMarketID(MarketID s) {

    }

    public void setLotSize(BigDecimal s) {

    }

    public void setExchangeRate(BigDecimal s) {

    }

    public void setMinDenomination(BigDecimal s) {

    }

    public void setMarginPercent(BigDecimal s) {

    }

    public void setInternalMarketStatus(InternalMarketStatus s) {

    }

    public void setBondCouponFrequency(String s) {

    }

    public void setBondCouponRate(BigDecimal s) {

    }

    public void setBondMaturityDate(String s) {

    }

    /**
     * Changes the delay label only when this market's data info shows a disclaimer and the label
     * is bound; labelID is a resource key applied through changeLanguage.
     */
    private void updateDelayLabel(boolean visible, String labelID) {
        MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
        if (dataInfo != null && dataInfo.isShowDisclaimer()) {
            if (delayText != null) {
                delayText.setVisibility(visible?View.VISIBLE:View.GONE);
                delayText.setLabelID(labelID);
                delayText.changeLanguage();
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp resp) {
        // Closed, DayEnd and Unkwon show the status's own label. Any other status hides the label
        // when the quote type is StreamingQuote; otherwise it shows "label_quote_delay" when the
        // adapter's getReal() is 0 or there is no adapter. A null status shows
        // "label_market_closed". Example: an open market with a non-streaming quote type and
        // getReal() of 1 hides the label.
        MarketStatus marketStatus = resp.getMarketStatus();
        if (marketStatus != null) {
            switch (marketStatus) {
                case Closed:
                case DayEnd:
                    updateDelayLabel(true, marketStatus.getDisplayNameLabelID());
                    break;
                case Unkwon:
                    updateDelayLabel(true, marketStatus.getDisplayNameLabelID());
                    break;
                default:
                    if (MDSManager.getInstance().getQuoteType(
                            mvCurrentAccCategory, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote)
                        updateDelayLabel(false, "");
                    else if ((stockAdapter != null ? stockAdapter.getReal() : 0) == 0)
                        updateDelayLabel(true, "label_quote_delay");
                    else
                        updateDelayLabel(false, "");
            }
        } else {
            updateDelayLabel(true, "label_market_closed");
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> list) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbol, boolean added) {

    }
}
