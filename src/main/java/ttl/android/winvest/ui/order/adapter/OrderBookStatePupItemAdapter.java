/*
 * Lists order-state choices in a popup and highlights one selected row. Each MapV2 item supplies
 * its display text under the key "state". A tap stores the row as selected, rebinds all rows so
 * the highlight moves, and then reports the position and item to the listener.
 */
package ttl.android.winvest.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.utility.MapV2;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class OrderBookStatePupItemAdapter extends BaseRecyclerViewAdapter<MapV2> {

    private static final int itemLayoutId = R.layout.wv_order_book_state_popup_item_layout;
    /**
     * This is the index of the highlighted row, and it starts at 0 so the first row is highlighted
     * before any tap.
     */
    private int                  selectedPosition = 0;

    public OrderBookStatePupItemAdapter(Context context, List<MapV2> dataList) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, final MapV2 itemData, final int position) {
        bindStateView(baseViewHolder, itemData, position);
        bindClickListener(baseViewHolder, itemData, position);
    }

    private void bindStateView(BaseViewHolder baseViewHolder, MapV2 itemData, int position){
        TextView tvState = (ttlTextView) baseViewHolder.getView(R.id.tv_state);
        if(position == selectedPosition){
            tvState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
        }else {
            tvState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
        }
        tvState.setText(itemData.getString("state"));
    }

    private void bindClickListener(final BaseViewHolder baseViewHolder, final MapV2 itemData, final int position){
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The selection changes only when a listener is set, so without one a tap leaves
                // the highlight where it is.
                if(onItemEventClickListener != null){
                    selectedPosition = position;
                    // Rebinding every row is what returns the previously selected row to the
                    // normal color. The position used is the one captured when this row was bound.
                    notifyDataSetChanged();
                    onItemEventClickListener.onItemClick(v, position, itemData);
                }
            }
        };
        baseViewHolder.getView(R.id.rlty_content).setOnClickListener(listener);
    }
}
