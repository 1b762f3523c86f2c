/*
 * Shows a compact broker-queue (market depth) list for one symbol, plus an optional quote-meter
 * counter view, and decides whether level-2 queue queries may run. Construction inflates the
 * layout, sets up the RecyclerView, applies the skin and registers with MDSManager as quote-meter
 * listener; detaching from the window unregisters it. Callers set the activity, account category,
 * market, symbol and listeners. setMarketID creates a BidAskQueueSimpleAdapter the first time it
 * gets a non-null market and resets that adapter on later calls. setBidAskQuote turns a quote
 * response into rows through createQueueItems and mergeQueues. marketDataInfo is re-read whenever
 * the account or market changes and drives visibility, the meter and the queue checks.
 */
package ttl.android.winvest.ui.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DataFeeClientLevel;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.MDSBaseQuoteMeterDetailDialog;
import ttl.android.winvest.ui.dialog.MDSQuoteMeterDetailDialog;
import ttl.android.winvest.ui.dialog.MDSQuotemeterDialog;
import ttl.android.winvest.ui.dialog.QuoteMeterDialog;
import ttl.android.winvest.ui.order.adapter.AbsBidAskQueueAdapter;
import ttl.android.winvest.ui.order.adapter.BidAskQueueItem;
import ttl.android.winvest.ui.order.adapter.BidAskQueueSimpleAdapter;

/**
 * Bid/ask price information (broker Queue)
 */
public class BidAskPageSimpleLayout extends ttlLinearLayout implements MdsQuoteMeterListener {

    /**
     * Kept from initView for the list's layout manager and for the quote-meter dialogs opened from
     * the counter view.
     */
    private Context context;
    private SkinEngineManager skinEngineManager;
    private WinvestConfig winvestConfig;

    private BaseNewActivity baseActivity;

    /**
     * Null until setMarketID gets a non-null market or setHideQuoteDetail runs for a VA market, so
     * the public setters skip adapter work until then.
     */
    private AbsBidAskQueueAdapter adapter;

    private ttlLinearLayout marketDepthLayout;
    private ttlRecyclerView quoteDetailList;
    /**
     * Supplied from outside through setQueryQuoteTimesView and may stay null, so each use here
     * checks it first.
     */
    private ttlTextView queryQuoteTimesView;

    /**
     * The defaults for account and market are already used by refreshMarketDataInfo during
     * construction, before any setter runs.
     */
    private AccountCategory accountCategory = AccountCategory.Securities;
    private MarketID marketID = MarketID.HKEX;

    private BidAskQueueItemClickListener queueItemClickListener;
    private BidAskDetailQuoteLv2Listener detailQuoteLv2Listener;

    /**
     * Config for the current account and market; while null, queue checks fail and meter updates
     * are ignored.
     */
    private MarketDataInfo marketDataInfo;
    /**
     * Keeps its default true when no config is found; it decides whether the counter view shows
     * the check icon.
     */
    private boolean quoteMeterDetailEnabled = true;

    /**
     * A null or empty code makes checkQuoteQueue return false and onRefreshBidAskQueue return
     * early.
     */
    private String symbolCode;

    public BidAskPageSimpleLayout(Context context) {
        super(context);
        marketDataInfo = null;
        // initView fills marketDataInfo again right after it is reset here.
        initView(context, null);
    }

    public BidAskPageSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        marketDataInfo = null;
        initView(context, attrs);
    }

    public BidAskPageSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        marketDataInfo = null;
        initView(context, attrs);
    }

    /**
     * Looks up children with the view's own findViewById, so it must run after addView has
     * attached the inflated layout; it then styles the layout and registers the quote-meter
     * listener.
     */
    private void findViewById(View view) {
        marketDepthLayout = (ttlLinearLayout) findViewById(R.id.layoutMarketQuote);
        quoteDetailList = (ttlRecyclerView) findViewById(R.id.rlvQuoteDetail);
        quoteDetailList.setHasFixedSize(true);
        // With nested scrolling off and fixed size set, the list lays out inside its parent rather
        // than scrolling on its own.
        quoteDetailList.setNestedScrollingEnabled(false);
        quoteDetailList.setFocusableInTouchMode(false);
        quoteDetailList.setLayoutManager(new CustomLinearLayoutManager(context));
        // While a finger is down or moving over the list, the parent is asked not to intercept, so
        // an outer scroll container cannot take the gesture; up or cancel hands control back.
        // Returning false lets the list still handle the event itself.
        quoteDetailList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        quoteDetailList.setVisibility(VISIBLE);

        // Needs marketDepthLayout, which is found above.
        applyStyle();
        // Makes onQuoteMeterChanged receive updates; onDetachedFromWindow removes the
        // registration.
        MDSManager.getInstance().setQuoteMeterListener(this);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Default layout, used when no attributes are given or reading them fails.
        int layoutId = R.layout.wv_view_bid_ask_simplei_layout;
        try {
            if (attrs != null) {
                TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.bidAskPageLayout);
                layoutId = typeArray.getResourceId(R.styleable.bidAskPageLayout_marketDepthLayout, R.layout.wv_view_bid_ask_simplei_layout);
                typeArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        skinEngineManager = SkinEngineManager.getInstance();
        winvestConfig = WinvestConfig.getInstance();
        this.context = context;
        // Inflated without attaching, then added by hand below so the edit-mode check can stop
        // before that.
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        if (this.isInEditMode()) {
            // In layout preview the view is never added, so no lookups, listener registration or
            // config reads happen.
            return;
        }
        addView(view);
        findViewById(view);
        // Runs with the default account and market; setQuoteDetailState then relies on
        // marketDepthLayout being found.
        refreshMarketDataInfo();

        setQuoteDetailState();
    }

    private void applyStyle() {
        marketDepthLayout.setBackgroundColorRscID("detail_quote_bg");
        changeLanguage();
        onThemeChanged();
    }

    /**
     * Whether to support real-time snapshots
     */
    private boolean isRealTimeSnapshot() {
        // Uses the quote type MDSManager reports for the current account and market.
        QuoteServicesType quoteServicesType = MDSManager.getInstance().getQuoteType(accountCategory, marketID).getQuoteServicesType();
        return quoteServicesType == QuoteServicesType.RealTimeSnapshot;
    }

    private void refreshMarketDataInfo() {
        // When no config exists for this account and market, quoteMeterDetailEnabled keeps its
        // previous value.
        marketDataInfo = winvestConfig.getMarketDataInfo(accountCategory, marketID);
        if (marketDataInfo != null) {
            quoteMeterDetailEnabled = marketDataInfo.checkQuoteMeterDetailEnable();
        }
        if (queryQuoteTimesView != null) {
            // The check icon goes at the end of the counter view only when meter detail is
            // enabled; otherwise that drawable is cleared.
            queryQuoteTimesView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, quoteMeterDetailEnabled ? skinEngineManager.getDrawable("trading_icon_check") : null, null);
        }
    }

    /**
     * Level 2 query quotes
     */
    public boolean checkQuoteQueue() {
        // baseActivity is used without a null check, so setBaseActivity must come first. The order
        // is login, enabled config, market, symbol; VA markets then pass, and everything else is
        // decided by the level-2 control flag below.
        if (!baseActivity.isLogin()) {
            return false;
        }
        if (marketDataInfo == null) {
            return false;
        } else if (!marketDataInfo.isEnable()) {
            return false;
        }
        if (marketID == null) {
            return false;
        }
        if (Utils.isNullOrEmpty(symbolCode)) {
            return false;
        }
        boolean isVAMarket = marketID.isVAMarket();
        if (isVAMarket) {
            // VA markets are not restricted
            return true;
        }
        boolean isDetailQuoteOn;
        isDetailQuoteOn = MDSManager.getInstance().isQueueDetailControlLv2(accountCategory, marketID);
        // With level-2 control off: delayed quotes are refused with a toast, an account in arrears
        // gets an alert, and anything else passes. For example RealTimeSnapshot with a non-arrears
        // level returns true.
        if (!isDetailQuoteOn) {
            QuoteServicesType quoteServicesType = MDSManager.getInstance().getQuoteType(accountCategory, marketID).getQuoteServicesType();
            if (quoteServicesType == QuoteServicesType.DelayedQuote) {
                ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_quote_lv2_warning"));
                return false;
            }
            // The data fee has not been settled.
            DataFeeClientLevel dataFeeClientLevel = LoginManager.Instance(winvestConfig.getDefaultChannel()).getDataFeeClientLevel();
            if (dataFeeClientLevel == DataFeeClientLevel.Arrears) {
                // The alert's confirm callback does nothing; the method returns false at once,
                // whatever the user taps.
                CustomDialog.alert(baseActivity,
                        LanguageManager.getInstance().getLabel("label_quote_arrearage"),
                        LanguageManager.getInstance().getLabel("label_ok"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
                return false;
            }
            return true;
        } else {
            // Real-time broker Queue query, level 2 data
            QuoteServicesType quoteServicesType = MDSManager.getInstance().getQuoteType(accountCategory, marketID).getQuoteServicesType();
            // Streaming quotes return true here before the arrears check is reached.
            if (quoteServicesType == QuoteServicesType.StreamingQuote) {
                return true;
            } else if (quoteServicesType == QuoteServicesType.DelayedQuote) {
                ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_quote_lv2_warning"));
                return false;
            }
            // The data fee has not been settled.
            DataFeeClientLevel dataFeeClientLevel = LoginManager.Instance(winvestConfig.getDefaultChannel()).getDataFeeClientLevel();
            if (dataFeeClientLevel == DataFeeClientLevel.Arrears) {
                CustomDialog.alert(baseActivity,
                        LanguageManager.getInstance().getLabel("label_quote_arrearage"),
                        LanguageManager.getInstance().getLabel("label_ok"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
                return false;
            }
            return true;
        }
    }

    @Override
    public String getListenerKey() {
        // Looks up the config again instead of using the cached field; with no config the key is
        // an empty string.
        MarketDataInfo marketInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketID);
        return marketInfo != null ? marketInfo.getMarketDataName() : "";
    }

    /**
     * Get market depth layout
     */
    public ttlLinearLayout getMarketDepthLayout() {
        return marketDepthLayout;
    }

    @Override
    public int getUniqueID() {
        // Advances the shared sequence, so each call returns the next number rather than a fixed
        // id.
        return MDSUniqueID.getNextSequenceNumber();
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    /**
     * Only TOPIC_LOGIN messages re-check visibility; the Boolean payload is not read.
     */
    public void loginNotifiable(IMessage<Boolean> message) {
        if (message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
                setQuoteDetailState();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration made in findViewById.
        MDSManager.getInstance().removeQuoteMeterListener(this);
    }

    @Override
    public void onQuoteMeterChanged(MdsQuoteMeterResp respBean) {
        // The quote meter is only shown for real-time snapshot quotes
        if (!WinvestServicesValidatorManager.isSuccessStatus(respBean) || null == respBean || queryQuoteTimesView == null) {
            return;
        } else {
            if (marketDataInfo == null || !marketDataInfo.getQuoteMeterEnable()) {
                return;
            } else {
                // The counter is visible only while the quote type is RealTimeSnapshot, and stays
                // hidden when config disables the meter.
                queryQuoteTimesView.setVisibility(isRealTimeSnapshot() ? View.VISIBLE : View.GONE);
            }
        }

        // A negative remaining count means the quota is exceeded. For example remaining -5 shows
        // the over-count label with 5 in the selection colour, and 12 shows the remaining-count
        // label with 12 in the sub-font colour.
        if (Utils.parseInt(respBean.getRemaining()) < 0) {
            queryQuoteTimesView.setTextColor(skinEngineManager.getColorByRscId("sys_item_select_text_color"));

            queryQuoteTimesView.setText(String.format("%s:%s",
                    LanguageManager.getInstance().getLabel("label_over_count"),
                    FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(Math.abs(Utils.parseInt(respBean.getRemaining()))))));
        } else {
            queryQuoteTimesView.setTextColor(skinEngineManager.getColorByRscId("sys_font_sub_color"));

            queryQuoteTimesView.setText(String.format("%s:%s",LanguageManager.getInstance().getLabel("label_quote_remaining_count"),
                    FormatManager.PriceQtyFormatter.formatQty(respBean.getRemaining())));
        }
    }

    public void onRefreshBidAskQueue(boolean isPost) {
        // Uses the same guards as checkQuoteQueue, including the need for baseActivity.
        if (!baseActivity.isLogin()) {
            return;
        }
        if (marketDataInfo == null) {
            return;
        } else if (!marketDataInfo.isEnable()) {
            return;
        }
        if (marketID == null) {
            return;
        }
        if (Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
        boolean isDetailQuoteOn = MDSManager.getInstance().isQueueDetailControlLv2(accountCategory, marketID);
        QuoteServicesType quoteServicesType = MDSManager.getInstance().getQuoteType(accountCategory, marketID).getQuoteServicesType();
        // Real-time broker Queue query, level 2 data
        if (isDetailQuoteOn && quoteServicesType != QuoteServicesType.StreamingQuote
                && !marketID.isVAMarket() && quoteServicesType == QuoteServicesType.RealTimeSnapshot
                && isPost) {
            if (detailQuoteLv2Listener != null) {
                // Does nothing when no listener is set.
                detailQuoteLv2Listener.onDetailQuoteRefresh(true);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (adapter != null) {
            // Rebinds the rows so they pick up the new skin colours.
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshQuoteMeter() {
        // Asks MDSManager to refresh the meter for the current account and market.
        MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketID);
    }

    /**
     * Clear interface data
     */
    public void resetView() {
        // VA markets get blank placeholder rows instead of an empty list, so the grid keeps its
        // row count; other markets clear only when there is data to clear.
        if (marketID != null && marketID.isVAMarket()) {
            if (adapter != null) {
                adapter.updateData(createEmptyItems(TYPE_VA_DATA));
            }
        } else if (adapter != null && adapter.getDataCount() > 0) {
            adapter.clearData();
        }
    }

    /**
     * Set up account type
     */
    public void setAccountCategory(AccountCategory accountCategory) {
        // Re-reads config and the icon, but leaves the adapter and layout visibility as they are.
        this.accountCategory = accountCategory;
        refreshMarketDataInfo();
    }

    public void setBaseActivity(BaseNewActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Set data
     */
    public void setBidAskQuote(MdsQuoteInfoResp data) {
        // Null when the layout is hidden or both queues are empty; it is passed to the adapter as
        // it is.
        List queues = createQueueItems(data);
        if (adapter != null) {
            adapter.updateData(queues);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurInputPrice(BigDecimal curInputPrice) {
        // Only the simple adapter takes the current input price.
        if (adapter != null && adapter instanceof BidAskQueueSimpleAdapter) {
            ((BidAskQueueSimpleAdapter) adapter).setCurInputPrice(curInputPrice);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set Level 2 broker Queue viewer
     */
    public void setDetailQuoteLv2Listener(BidAskDetailQuoteLv2Listener l) {
        detailQuoteLv2Listener = l;
    }

    /**
     * For VA markets make sure an adapter exists, otherwise clear the queue
     */
    public void setHideQuoteDetail() {
        // For VA markets an adapter is created if missing; other markets are cleared through
        // resetView.
        if (marketID != null && marketID.isVAMarket()) {
            if (adapter == null) {
                adapter = new BidAskQueueSimpleAdapter(baseActivity);
            }
        } else {
            resetView();
        }
    }

    /**
     * Set the market and create the queue adapter if needed
     */
    public void setMarketID(MarketID marketID, Side side) {
        // Config and visibility are refreshed before the adapter is touched, so the adapter always
        // sees the new market.
        this.marketID = marketID;
        refreshMarketDataInfo();
        setQuoteDetailState();
        // Later calls clear the adapter's data and pass it the current market, account and side.
        if (adapter != null) {
            adapter.clearData();
            if (this.marketID != null) {
                // A null market leaves the adapter's previous market but still updates the side.
                adapter.setMarketID(this.marketID, accountCategory);
            }
            adapter.setCurrentSide(side);
        }
        if (this.marketID != null && adapter == null) {
            // The adapter is built from baseActivity, so setBaseActivity must run before the first
            // non-null market.
            adapter = new BidAskQueueSimpleAdapter(baseActivity);
            adapter.setMarketID(this.marketID, accountCategory);
            adapter.setCurrentSide(side);
            quoteDetailList.setAdapter(adapter);
            // Hands over a click listener stored earlier, so setQueueItemClickListener may be
            // called before the market is set.
            adapter.setQueueItemClickListener(queueItemClickListener);
        }
    }

    /**
     * Set price accuracy
     */
    public void setPriceDecimal(int precise) {
        if (adapter != null) {
            // Rows are rebound so prices are shown again with the new precision.
            adapter.setPriceDecimal(precise);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set the quantity's effective number
     */
    public void setQtyDecimal(int scale) {
        if (adapter != null) {
            adapter.setQtyDecimal(scale);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set detail inquiry button
     */
    public void setQueryQuoteTimesView(ttlTextView queryQuoteTimesView) {
        this.queryQuoteTimesView = queryQuoteTimesView;
        if (this.queryQuoteTimesView == null) {
            return;
        }
        this.queryQuoteTimesView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The dialog depends on the QuotemeterDialogStyle property: "2", "3" and "4" pick
                // their own dialogs, and any other value, including a missing one, opens
                // MDSQuotemeterDialog.
                String bidAskDialogType = (String) WinvestConfig.getInstance().getCompanyProperty("QuotemeterDialogStyle");
                if ("2".equalsIgnoreCase(bidAskDialogType)) {
                    new QuoteMeterDialog(accountCategory, marketID, context).show();
                } else if ("3".equalsIgnoreCase(bidAskDialogType)) {
                    new MDSQuoteMeterDetailDialog(accountCategory, marketID, context).show();
                } else if ("4".equalsIgnoreCase(bidAskDialogType)) {
                    new MDSBaseQuoteMeterDetailDialog(accountCategory, marketID, context).show();
                } else {
                    new MDSQuotemeterDialog(accountCategory, marketID, context).show();
                }
            }
        });
    }

    /**
     * Set up deal lists click event
     */
    public void setQueueItemClickListener(BidAskQueueItemClickListener queueItemClickListener) {
        // Stored so an adapter created later in setMarketID receives it too.
        this.queueItemClickListener = queueItemClickListener;
        if (adapter != null) {
            adapter.setQueueItemClickListener(queueItemClickListener);
        }
    }

    /**
     * Set broker Queue status
     * When logged in, visibility follows the market data config; otherwise it follows streaming support.
     */
    public void setQuoteDetailState() {
        // When logged in and no config exists, visibility is left unchanged. When logged out, the
        // layout follows streaming support and the counter view is always hidden.
        if (LoginManager.Instance(winvestConfig.getDefaultChannel()).isLogin()) {
            if (marketDataInfo != null) {
                marketDepthLayout.setVisibility(marketDataInfo.isEnable() ? View.VISIBLE : View.GONE);
            }
        } else {
            // Not logged in
            marketDepthLayout.setVisibility(MDSManager.getInstance().isSupportStreaming(accountCategory, marketID) ? View.VISIBLE : View.GONE);
            if (queryQuoteTimesView != null) {
                queryQuoteTimesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the symbol code
     */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * Buy and sell orientation has changed, refresh the adapter
     */
    public void updateChangeDataBySideChange(Side side) {
        if (adapter != null) {
            adapter.setCurrentSide(side);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Number of placeholder rows for VA markets when config gives no positive queue count.
     */
    private static final int TYPE_VA_DATA = 10;

    private List createEmptyItems(int queueCount) {
        // A positive configured count overrides the argument: 10 with a config count of 5 gives
        // five rows, and a count of 0 keeps 10.
        if (marketDataInfo != null && marketDataInfo.getQueueCount() > 0) {
            queueCount = marketDataInfo.getQueueCount();
        }
        List<BidAskQueueItem> items = new ArrayList<>();
        for (int i = 0; i < queueCount; i++) {
            BidAskQueueItem item = new BidAskQueueItem();
            // Every field is null, so the rows render blank.
            item.setBuyPrice(null);
            item.setBuyBrokerQueued(null);
            item.setBuyVolume(null);
            item.setSellPrice(null);
            item.setSellBrokerQueued(null);
            item.setSellVolume(null);
            items.add(item);
        }
        return items;
    }

    /**
     * Merged broker Queue
     */
    private List mergeQueues(List<MdsBidAskQueueResp> sellQueue, List<MdsBidAskQueueResp> buyQueue) {
        // createQueueItems passes the bid queue as sellQueue and the ask queue as buyQueue. So ask
        // entries come first as SELL rows and bid entries follow as BUY rows, each block sorted
        // from highest to lowest price.
        List<BidAskQueueItem> items = new ArrayList<>();
        // The sell broker Queues (descending price)
        if (!Utils.isNullOrEmpty(buyQueue)) {
            // Sorts the caller's list in place.
            buyQueue.sort(Comparator.comparing(MdsBidAskQueueResp::getPrice).reversed());

            BigDecimal maxBuyVolume = BigDecimal.valueOf(0);
            for (MdsBidAskQueueResp queueResp : buyQueue) {
                BidAskQueueItem item = new BidAskQueueItem();
                item.setSellPrice(queueResp.getPrice());
                item.setSellBrokerQueued(queueResp.getBrokerQueued());
                item.setSellVolume(queueResp.getVolume());
                item.setSide(Side.SELL);

                items.add(item);
                // The bar maximum is the total volume of the side, not its largest entry: ask
                // volumes 100 and 300 give each SELL row a maximum of 400.
                maxBuyVolume = maxBuyVolume.add(queueResp.getVolume());
            }
            // Only SELL rows exist in the list at this point.
            for (BidAskQueueItem item : items) {
                if (item.getSide() == Side.SELL) {
                    item.setProgressBarMax(maxBuyVolume);
                }
            }
        }

        // Buy broker Queue (descending price)
        if (!Utils.isNullOrEmpty(sellQueue)) {
            sellQueue.sort(Comparator.comparing(MdsBidAskQueueResp::getPrice).reversed());

            BigDecimal maxSellVolume = BigDecimal.valueOf(0);
            for (MdsBidAskQueueResp queueResp : sellQueue) {
                BidAskQueueItem item = new BidAskQueueItem();
                item.setBuyPrice(queueResp.getPrice());
                item.setBuyBrokerQueued(queueResp.getBrokerQueued());
                item.setBuyVolume(queueResp.getVolume());
                item.setSide(Side.BUY);

                items.add(item);
                maxSellVolume = maxSellVolume.add(queueResp.getVolume());
            }
            // The list now holds rows from both sides, so the side check keeps BUY totals off SELL
            // rows.
            for (BidAskQueueItem item : items) {
                if (item.getSide() == Side.BUY) {
                    item.setProgressBarMax(maxSellVolume);
                }
            }
        }

        return items;
    }

    private List createQueueItems(MdsQuoteInfoResp dataBean) {
        List items = null;

        // Rows are built only when the layout is visible and at least one queue has entries;
        // otherwise the result stays null.
        if (dataBean != null && marketDepthLayout.getVisibility() == VISIBLE &&
                (!Utils.isNullOrEmpty(dataBean.getBidQueue()) || !Utils.isNullOrEmpty(dataBean.getAskQueue()))) {
            items = mergeQueues(dataBean.getBidQueue(), dataBean.getAskQueue());
        }
        return items;
    }
}
