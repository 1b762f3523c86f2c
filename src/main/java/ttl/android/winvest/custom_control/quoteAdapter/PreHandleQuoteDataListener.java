/*
 * Callback contract that receives quote and index quote responses by key, and looks up the adapter
 * index that belongs to a key.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public interface PreHandleQuoteDataListener {

    void handleQuoteData(String key, MdsQuoteInfoResp resp);

    void handleIndexQuoteData(String key, MdsIndexInfoResp resp);

    int getIndexOfAdapterBy(String key);
}
