/*
 * Builds a horizontal list of index quotes for one market, for use as a page inside a larger
 * layout. The constructor inflates the view, picks an adapter by the configured index style, fills
 * indexItems from MDSManager and at once requests quotes and starts streaming. Streaming pushes
 * reach the adapter through streamingCallback, and clicks go to the StockDetailSkipImp set through
 * setItemClickEvent. Callers control the stream with stopStreamingIndex, startStreamingIndex and
 * notifyRequest.
 */
package ttl.android.winvest.ui.market;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.market.adapter.AbsMarketIndexSimpleAdapter;
import ttl.android.winvest.ui.market.adapter.MarketPageIndexAdapter;
import ttl.android.winvest.ui.market.adapter.SimpleIndexItemAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class IndexPageLayout extends ttlLinearLayout {
    private ttlRecyclerView indexRecyclerView;
    private AbsMarketIndexSimpleAdapter indexAdapter = null;
    private PriceQuoteChangedListener priceListener;
    private MarketID marketID;
    private List indexItems = new ArrayList();
    private StockDetailSkipImp stockSkipHandler;
    /**
     * True for index style "2"; passed to requestIndexQuotes as its second argument.
     */
    private boolean simpleStyle = false;
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {

        @Override
        public boolean isVisible() {
            // Always reports visible, so pushes are applied whether or not the page is on screen;
            // the owner must stop streaming itself.
            return true;
        }

        @Override
        protected void onStreamingIndex(final MdsIndexResp indexResp) {
            super.onStreamingIndex(indexResp);

            if (WinvestServicesValidatorManager.isSuccessStatus(indexResp)) {
                if (!(Utils.isNullOrEmpty(indexResp.getIndexes()))) {
                    if (indexAdapter != null) {

                        // Only the first index of each successful, non-empty push is forwarded.
                        final MdsIndexInfoResp indexResp1 = indexResp.getIndexes().get(0);
                        indexAdapter.onRefreshStreamingQuote(indexResp1);
                    }
                }
            }

        }
    };

    public IndexPageLayout(Context context, PriceQuoteChangedListener priceListener, MarketID marketID) {
        super(context);
        this.marketID = marketID;
        this.priceListener = priceListener;
        // initView must come first: loadIndexItems pushes the list into indexAdapter, which
        // initView creates.
        initView(context);

        loadIndexItems();
        notifyRequest();
    }

    private void loadIndexItems() {
        if (indexItems == null) {
            indexItems = new ArrayList();
        }
        indexItems.clear();

        // Passes -1 as the second argument, where the home fragment passes 0.
        List<String> symbols = MDSManager.getInstance().getIndexListBy(marketID, -1);
        if (!Utils.isNullOrEmpty(symbols)) {
            for (String symbol : symbols) {
                MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
                indexInfoResp.setSymbol(symbol);
                indexInfoResp.setMarketID(marketID.getCode());
                indexItems.add(indexInfoResp);
            }
        }

        // For MAMK the SZMK indexes are appended after MAMK's own, each tagged with the SZMK code.
        if (marketID == MarketID.MAMK) {
            List<String> shsz = MDSManager.getInstance().getIndexListBy(MarketID.SZMK, -1);
            if (!Utils.isNullOrEmpty(shsz)) {
                for (String symbol : shsz) {
                    MdsIndexInfoResp indexInfoResp = new MdsIndexInfoResp();
                    indexInfoResp.setSymbol(symbol);
                    indexInfoResp.setMarketID(MarketID.SZMK.getCode());
                    indexItems.add(indexInfoResp);
                }
            }
        }

        indexAdapter.updateData(indexItems);
    }

    private void initView(Context context) {
        // Inflated without attaching, then added with explicit full-width, wrap-height params; in
        // the layout editor it returns before adding, so no adapter is created.
        View view = LayoutInflater.from(context).inflate(R.layout.wv_index_page_layout, this, false);
        if (isInEditMode()) return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        indexRecyclerView = (ttlRecyclerView) view.findViewById(R.id.indexRecyclerView);
        indexRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Style "2" uses SimpleIndexItemAdapter, centred with item width ratio 3 and no side
        // margins; any other value uses MarketPageIndexAdapter with dp10 margins on both sides.
        if ("2".equals(WinvestConfig.getInstance().getMarketIndexStyle())) {
            simpleStyle = true;
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            indexRecyclerView.setLayoutParams(params);
            indexAdapter = new SimpleIndexItemAdapter((Activity) getContext());
            ((SimpleIndexItemAdapter) indexAdapter).setGravity(Gravity.CENTER);
            ((SimpleIndexItemAdapter) indexAdapter).setItemWidthRatio(3f);

            indexAdapter.setHorMargin(0, 0);
        } else {
            indexAdapter = new MarketPageIndexAdapter((Activity) getContext());
            indexAdapter.setHorMargin((int) context.getResources().getDimension(R.dimen.dp10), (int) context.getResources().getDimension(R.dimen.dp10));
        }

        indexRecyclerView.setAdapter(indexAdapter);
        indexAdapter.setRecyclerScrollListener(indexRecyclerView);
        indexAdapter.setPriceQuoteChangedListener(priceListener);
        indexAdapter.setStreamingCallback(streamingCallback);
        indexAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                onIndexClick(position, (MdsIndexInfoResp) data, view);
            }

            public void onIndexClick(int i, MdsIndexInfoResp item, View view) {
                // Clicks do nothing until setItemClickEvent supplies a handler.
                if (item != null && stockSkipHandler != null) {
                    stockSkipHandler.onStockSkipPage(item.getMarketID(), item.getSymbol());
                }
            }
        });
    }

    /**
     * Rebuilds indexItems from MDSManager and hands it to the adapter without requesting quotes;
     * notifyRequest fetches them.
     */
    public void clearData() {
        if (indexAdapter != null) {
            loadIndexItems();
        }
    }

    public void notifyChangeLanguageAndTheme() {
        // Rebinds rows only when the adapter holds data.
        if (indexAdapter != null && indexAdapter.getDataCount() > 0) {
            indexAdapter.notifyDataSetChanged();
        }
    }

    public void notifyRequest() {
        if (indexAdapter != null) {
            // Streaming is stopped before the new request and restarted after it, so the stream
            // follows the list just requested.
            indexAdapter.stopStreamingIndex();
            indexAdapter.requestIndexQuotes(indexItems, simpleStyle);
            indexAdapter.startStreamingIndex();
        }
    }

    public void setItemClickEvent(StockDetailSkipImp skipHandler) {
        this.stockSkipHandler = skipHandler;
    }

    public void stopStreamingIndex() {
        if (indexAdapter != null)
            indexAdapter.stopStreamingIndex();
    }

    public void startStreamingIndex() {
        if (indexAdapter != null)
            indexAdapter.startStreamingIndex();
    }
}
