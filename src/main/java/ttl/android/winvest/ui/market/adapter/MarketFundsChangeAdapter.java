/*
 * Binds the NAV and one-year columns of a fund change list with fixed placeholders.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

public class MarketFundsChangeAdapter extends AbsSimpleRecyclerAdapter<InstrumentMasterInfoResp> {

    public MarketFundsChangeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_funds_change;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp objData) {
        // Both views are looked up on every bind, so the layout must contain txtNav and
        // txtOneYear.
        TextView txtNav = (ttlTextView) holder.get(R.id.txtNav);
        TextView txtOneYear = (ttlTextView) holder.get(R.id.txtOneYear);

        // Neither field reads the item: any non-null item shows "-" in both, and a null item
        // leaves the views as they were.
        if (objData != null){
            txtNav.setText("-");
            txtOneYear.setText("-");
        }
    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }
}
