/*
 * Shows a popup window that lists trading sub-accounts by name and ID and highlights the current
 * one by sub-account ID. The constructor inflates the shared popup layout and sets up the list
 * layout manager, the divider and a stroked background. setItems then supplies the data and the
 * current account. A row tap sends the tapped account to the inherited listener with the currency
 * popup type and closes the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class ClientAccountPopup extends BasePopupWindow {

    private Context context;
    private ttlRecyclerView recyclerView;

    /**
     * Keeps the list and the current account for the comparison made in onBindData.
     */
    static class ClientAccountAdapter extends AbsSimpleRecyclerAdapter<TradingAccInfoResp> {

        private ttlTextView nameView;
        private ttlTextView accountView;
        private List<TradingAccInfoResp> items;
        private TradingAccInfoResp selectedResp;

        public ClientAccountAdapter(List<TradingAccInfoResp> items, TradingAccInfoResp curItem, Activity activity) {
            super(items, activity);
            this.items = items;
            this.selectedResp = curItem;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_clientaccount_popup_item_layout;
        }

        @Override
        public boolean isPosition(int i) {
            return false;
        }

        public void onItemSelected(int mVPosition) {
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder viewHolder, int i, TradingAccInfoResp tradingAccInfoResp) {
            // These fields are overwritten on each bind, so they only refer to the most recent
            // row.
            nameView = (ttlTextView) viewHolder.findViewById(R.id.txtName);
            accountView = (ttlTextView) viewHolder.findViewById(R.id.txtAccount);
            if (items != null) {
                // The match is made on sub-account ID equality; selectedResp must be non-null and
                // have a non-null ID.
                if (selectedResp.getSubAccountID().equals(tradingAccInfoResp.getSubAccountID())) {
                    nameView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                    accountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
                } else {
                    nameView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                    accountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                }

                // The text is read from the stored list at position i, while the highlight test
                // uses the item passed in.
                nameView.setText(items.get(i).getSubAccountName());
                accountView.setText(items.get(i).getSubAccountID());
            } else {
                // With a null list only the normal colors are set, and no text is written.
                nameView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
                accountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }

        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    public ClientAccountPopup(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.wv_comm_popup_layout);

        View contentView = getContentView();

        final ttlLinearLayout llytPopState = (ttlLinearLayout) contentView.findViewById(R.id.llyt_pop_state);
        recyclerView = (ttlRecyclerView) contentView.findViewById(R.id.rlv_pup);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        //add divider
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // The background is the section color with a 1 dp stroke, converted to pixels for this
        // screen.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        gradientDrawable.setStroke(Utils.dip2px(context, 1.0F), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        llytPopState.setBackground(gradientDrawable);

    }

    /**
     * Replaces any earlier adapter; mvListener must be set before a row is tapped.
     */
    public void setItems(List<TradingAccInfoResp> items, TradingAccInfoResp selectedItem) {
        final ClientAccountAdapter adapter = new ClientAccountAdapter(items, selectedItem, (Activity) context);
        adapter.setItemClickCallback(new ItemClickCallback<TradingAccInfoResp>() {
            @Override
            public void onItemClick(int position, TradingAccInfoResp item, View view) {
                // Reports with the fixed type CURRENCYPOPUP, the same type CashManagerDialog uses
                // by default.
                mvListener.onAfterDismiss(DialogType.CURRENCYPOPUP, item);
                adapter.onItemSelected(position);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
