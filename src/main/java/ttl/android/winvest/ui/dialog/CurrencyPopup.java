/*
 * Shows a themed popup list of choices, which can be currency categories, bank account entries or
 * any other objects, with the current choice highlighted. The constructor inflates the shared
 * popup layout and gives its container a fill and a 1dp border from theme colours. setItems
 * installs a fresh CurrencyItemAdapter whose click callback hands the chosen item to the dismiss
 * listener under the CURRENCYPOPUP dialog type and then closes the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class CurrencyPopup extends BasePopupWindow {

    private ttlRecyclerView recyclerView;
    /**
     * Must be an Activity, because setItems casts it when building the adapter.
     */
    private Context context;
    public CurrencyPopup(Context context){
        super(context);
        this.mvDialogType = DialogType.CURRENCYPOPUP;
        this.context = context;
        this.setContentView(R.layout.wv_comm_popup_layout);
        View rootView = this.getContentView();
        ttlLinearLayout llytPopState = (ttlLinearLayout) rootView.findViewById(R.id.llyt_pop_state);
        recyclerView = (ttlRecyclerView) rootView.findViewById(R.id.rlv_pup);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // The stroke width is 1dp converted to pixels for this device.
        background.setStroke(Utils.dip2px(context,1.0F), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        llytPopState.setBackground(background);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Each call replaces the previous adapter, so the shown items and selection are whatever the
     * latest call passed.
     */
    public <T> void setItems(List<T> items, T selectedItem){
        CurrencyItemAdapter adapter = new CurrencyItemAdapter(items, selectedItem, (Activity) context);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View v) {
                // The listener receives the item before the popup dismisses, so mvListener has to
                // be set before any row is clicked.
                CurrencyPopup.this.mvListener.onAfterDismiss(CurrencyPopup.this.mvDialogType, item);
                adapter.onItemClicked(position);
                CurrencyPopup.this.dismiss();
            }
        });
        this.recyclerView.setAdapter(adapter);
    }

    static class CurrencyItemAdapter<T> extends AbsSimpleRecyclerAdapter{
        /**
         * The same list the base adapter receives; onBindData only checks it for null.
         */
        private List<T> items = new ArrayList<>();
        /**
         * Overwritten on every bind, so it holds only the most recently bound row's view.
         */
        private ttlTextView textView;
        private Object selectedItem;

        public void onItemClicked(int position) {

        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_comm_popup_item_layout;
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        public CurrencyItemAdapter(List items, T selectedItem, Activity context) {
            super(items, context);
            this.items = items;
            this.selectedItem = selectedItem;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            textView = (ttlTextView) holder.findViewById(R.id.txtDisplay);

            if (items != null) {
                String color;
                // The highlight rule depends on the row type: CurrencyCategory rows match the
                // selection by reference, bank account rows by currency ID, and anything else by
                // comparing string forms after Utils.trim.
                if(data instanceof CurrencyCategory) {
                    color = selectedItem == data ? "sys_item_select_text_color" : "sys_item_normal_text_color";
                }
                else if(data instanceof BankAccEnquiryListResp.BankAccEnquiryResp) {
                    color = ((BankAccEnquiryListResp.BankAccEnquiryResp)selectedItem).getCurrencyID().equals( ((BankAccEnquiryListResp.BankAccEnquiryResp)data).getCurrencyID()) ? "sys_item_select_text_color" : "sys_item_normal_text_color";
                }
                else {
                    color = Utils.trim(selectedItem.toString()).equals(Utils.trim(data)) ? "sys_item_select_text_color" : "sys_item_normal_text_color";
                }
                textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(color));
                // Bank account rows are labelled by looking up the CurrencyCategory for their
                // currency ID and using that category's label; rows of any other type show
                // toString.
                String label = data instanceof CurrencyCategory ? LanguageManager.getInstance().getLabel(((CurrencyCategory) data).getLabelID()) :
                        data instanceof BankAccEnquiryListResp.BankAccEnquiryResp ? LanguageManager.getInstance().getLabel((CurrencyCategory.getCurrency(((BankAccEnquiryListResp.BankAccEnquiryResp)data).getCurrencyID())).getLabelID()) : data.toString();
                textView.setText(label);
            } else {
                // With no item list the row only gets the normal colour, and its text is left
                // untouched.
                textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        }
    }
}
