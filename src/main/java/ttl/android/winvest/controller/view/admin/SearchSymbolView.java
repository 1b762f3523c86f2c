/*
 * Symbol search callbacks built on WatchlistView, all default no-ops so each screen overrides only
 * the results it shows. They cover history, hot instruments, and keyword results either as a flat
 * list or grouped by SymbolType.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public interface SearchSymbolView extends WatchlistView {
    default void setHistoryInstruments(List<InstrumentInfoResp> list) {
    }

  	default void setHotInstruments(List<InstrumentInfoResp> list) {
    }

    default void setSearchStocks(String key, List<InstrumentInfoResp> list) {
    }

    default void setSearchStocksMap(String key, HashMap<SymbolType, List<InstrumentInfoResp>> map) {
    }
}
