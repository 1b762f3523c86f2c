/*
 * Reuses the constituent adapter's quote binding and streaming, but always inflates the fixed
 * constituent item layout instead of the style-chosen one, and themes each row's divider.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;

public class MarketConstituentiAdapter extends MarketConstituentAdapter{

    public MarketConstituentiAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsProductListLoopResp> abs, int position, MdsProductListLoopResp loop) {
        // The base binding runs first; the divider then gets the separator background colour and
        // is re-themed.
        super.onBindData(abs, position, loop);
        ttlTextView divider = abs.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider.onThemeChanged();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return R.layout.wv_market_constituent_item_layout;
    }
}
