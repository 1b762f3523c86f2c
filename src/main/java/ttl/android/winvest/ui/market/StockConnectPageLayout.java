/*
 * A linear layout that inflates a two-column grid of index quotes for one market and has its
 * adapter request quotes for the listed symbols. The constructor stores the market-to-symbols map
 * and builds the view at once, and populateIndexList turns the chosen market's symbols into
 * MdsIndexInfoResp rows. notifyRequestData later re-requests quotes for the same market and
 * symbols. Theme and language changes redraw the adapter rows before the base layout handles them.
 */
package ttl.android.winvest.ui.market;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.ui.market.adapter.MarketStockConnectAdapter;

public class StockConnectPageLayout extends ttlLinearLayout {
  private ttlRecyclerView indexRecyclerView;
  private MarketStockConnectAdapter adapter;
  private MarketID marketId;
  /**
   * Set in populateIndexList; stays null when the map has no entries.
   */
  private List symbols = null;
  private LinkedHashMap marketSymbols;

  public StockConnectPageLayout(Context context, final LinkedHashMap<MarketID, List<String>> marketSymbols) {
    super(context);
    this.marketSymbols = marketSymbols;
    initView(context);
  }

  private void populateIndexList() {
    List<MdsIndexInfoResp> indexList = new ArrayList<>();
    marketId = MarketID.SZMK;
    // After the loop, marketId and symbols hold the last entry in the map's iteration order. An
    // empty map leaves SZMK with null symbols, which gives no rows.
    Iterator it = marketSymbols.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry pair = (Map.Entry) it.next();
      marketId = (MarketID) pair.getKey();
      this.symbols = (List) pair.getValue();
    }
    if (symbols != null) {
      for (Object symbol : symbols) {
        MdsIndexInfoResp mdsIndexInfoResp = new MdsIndexInfoResp();
        mdsIndexInfoResp.setSymbol((String) symbol);
        mdsIndexInfoResp.setMarketID(marketId.getCode());

        indexList.add(mdsIndexInfoResp);
      }
    }
    // update list
    adapter = new MarketStockConnectAdapter((Activity) getContext());
    indexRecyclerView.setAdapter(adapter);
    if(indexList.size() > 0)
    {
      adapter.updateData(indexList);
      adapter.requestIndexQuotes(marketId, symbols);
    }
  }

  private void initView(Context context) {
    View root = LayoutInflater.from(context).inflate(R.layout.wv_stock_connect_page_layout, this, false);
    // In an editor preview the inflated root is not attached and no adapter is created.
    if (isInEditMode()) {
      return;
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    root.setLayoutParams(params);
    addView(root);

    View spanRootLayout = root.findViewById(R.id.spanRootLayout);
    ((LinearLayout.LayoutParams) spanRootLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
    indexRecyclerView = (ttlRecyclerView) root.findViewById(R.id.indexRecyclerView);
    // Index tiles are laid out two per row.
    indexRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    populateIndexList();
  }


  @Override
  public void onThemeChanged() {
    if (null != adapter) {
      adapter.notifyDataSetChanged();
    }
    super.onThemeChanged();
  }

  @Override
  public void changeLanguage() {
    if (null != adapter) {
      adapter.notifyDataSetChanged();
    }
    super.changeLanguage();
  }

  public boolean hasQuoteData() {
    return adapter.hasQuoteData();
  }

  public void notifyRequestData() {
    if (null != adapter) {
      // Quotes are re-requested only once rows exist, reusing the market and symbols chosen in
      // populateIndexList.
      if (adapter.getDataCount() > 0) {
        adapter.requestIndexQuotes(this.marketId, this.symbols);
      }
    }
  }
}
