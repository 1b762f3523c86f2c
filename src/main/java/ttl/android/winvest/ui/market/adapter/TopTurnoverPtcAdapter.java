/*
 * Refreshable recycler adapter for top-rank quote loop rows, inflating wv_top_turnover_ptc_item
 * for each one. Binding writes a debug log entry that includes the row data, and isPosition
 * answers false for every position.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.log.Logr;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;

public class TopTurnoverPtcAdapter extends AbsRefreshRecyclerAdapter<MdsTopRankQuoteLoopResp> {
    public TopTurnoverPtcAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_top_turnover_ptc_item;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsTopRankQuoteLoopResp> holder, int position, MdsTopRankQuoteLoopResp data) {
        Logr.d("TopTurnoverPtcAdapter onBindData i=%d " + data);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
