/*
 * Shows a bottom-anchored dialog that lists choices in a recycler view, highlights the current
 * choice and reports the tapped item through the inherited listener. A caller constructs it, may
 * change the dialog type, then calls setItems with the list and the current item. Each call to
 * setItems builds a fresh adapter. The adapter decides which row is selected by the row's type, so
 * the same dialog serves currency categories, bank account enquiries, client bank accounts or
 * plain values. On a row tap the listener gets the dialog type and the item, then the dialog
 * closes; the cancel text only closes it.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.model.ui.cashmanager.QueryClientBankAcctInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CashManagerDialog extends BaseDialog {

    private Context context;
    private ttlRecyclerView recyclerView;

    /**
     * Raw-typed so one adapter can bind any of the item kinds handled in onBindData; the list and
     * the current item are kept for the comparison made while binding.
     */
    static class CashManagerAdapter extends AbsSimpleRecyclerAdapter {

        private ttlTextView textView;
        private ttlImageView imageView;
        private List items;
        /**
         * The constructor overwrites this with curItem, so during binding it holds whatever the
         * caller passed as the current choice.
         */
        private Object selectedItem = new ArrayList<>();

        public CashManagerAdapter(List items, Object curItem, Activity activity) {
            super(items, activity);
            this.items = items;
            this.selectedItem = curItem;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_cash_manager_item_layout;
        }

        @Override
        public boolean isPosition(int i) {
            return false;
        }


        public void onItemSelected(int mVPosition) {

        }

        @Override
        public void onBindData(AbsRecyclerViewHolder viewHolder, int i, Object o) {
            // These fields are reassigned on every bind, so they only refer to the views of the
            // row bound most recently.
            textView = (ttlTextView) viewHolder.findViewById(R.id.txtDisplay);
            imageView = (ttlImageView) viewHolder.findViewById(R.id.imgSelected);
            // Every row starts with the tick hidden, so a recycled holder cannot keep the tick of
            // a row that was selected before.
            imageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
            imageView.setVisibility(View.GONE);
            if (items != null) {
                String colorId = "sys_item_normal_text_color";
                boolean isSelected;
                String labelValue = "";
                // The selection test depends on the row's type: categories by reference, enquiry
                // rows by currency ID, client accounts by display string, and anything else by
                // value. In the three typed branches selectedItem is cast to the row's type, so it
                // must be non-null and the same kind of object as the rows.
                if(o instanceof CurrencyCategory){
                    isSelected = selectedItem == o;
                    labelValue = LanguageManager.getInstance().getLabel(((CurrencyCategory)o).getLabelID());
                }else if(o instanceof BankAccEnquiryListResp.BankAccEnquiryResp){
                    CurrencyCategory category = CurrencyCategory.getCurrency(((BankAccEnquiryListResp.BankAccEnquiryResp)o).getCurrencyID());
                    labelValue = LanguageManager.getInstance().getLabel(category.getLabelID());
                    // Two enquiry rows with the same currency ID are both drawn as selected.
                    isSelected = ((BankAccEnquiryListResp.BankAccEnquiryResp)selectedItem).getCurrencyID().equals(((BankAccEnquiryListResp.BankAccEnquiryResp)o).getCurrencyID());
                }else if(o instanceof QueryClientBankAcctInfoResp.ClientAccountNoResp){
                    labelValue = ((QueryClientBankAcctInfoResp.ClientAccountNoResp)o).getBankAccountDisplay();
                    isSelected = ((QueryClientBankAcctInfoResp.ClientAccountNoResp)selectedItem).getBankAccountDisplay().equals(((QueryClientBankAcctInfoResp.ClientAccountNoResp)o).getBankAccountDisplay());
                }else{
                    labelValue = o.toString();
                    isSelected = Utils.trim(selectedItem).equals(Utils.trim(o));
                }
                // Selected rows get the select text color and a visible tick; other rows keep the
                // normal color set above.
                if (isSelected) {
                    colorId = "sys_item_select_text_color";
                    imageView.setVisibility(View.VISIBLE);
                }
                textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorId));
                textView.setText(labelValue);
            } else {
                textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_normal_text_color"));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_cash_manager_layout;
    }

    public CashManagerDialog(Context context) {
        // Full width, content height, pinned to the bottom.
        super(context, R.style.MyDialogStyle, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // This is the default type sent back in onAfterDismiss; setDialogType can replace it
        // before a row is tapped.
        mvDialogType = DialogType.CURRENCYPOPUP;
        this.context = context;
        initViews();
    }

    private void initViews() {
        ttlLinearLayout llytPopState = (ttlLinearLayout) findViewById(R.id.llyt_pop_state);
        llytPopState.setBackgroundColorRscID("sys_section_bg_color");
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlv_pup);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        ttlTextView txtCancel = (ttlTextView) findViewById(R.id.txtCancel);
        txtCancel.setTextColorRscID("sys_font_sub_light_color");
        txtCancel.setLabelID("label_cancel");
        txtCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                CashManagerDialog.this.dismiss();
            }
        });

        // The decor padding is cleared and the gravity set again so the panel sits flush against
        // the bottom edge.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Runs once the color and label resource IDs above have been assigned.
        llytPopState.onThemeChanged();
        llytPopState.changeLanguage();
    }

    @Override
    public void setDialogType(DialogType type) {
        this.mvDialogType = type;
    }

    /**
     * T ties the list and selectedItem to one type, which the adapter's casts rely on. Calling
     * this again replaces the adapter and rebinds the whole list.
     */
    public <T> void setItems(List<T> items, T selectedItem) {
        final CashManagerAdapter adapter = new CashManagerAdapter(items, selectedItem, (Activity) context);
        adapter.setItemClickCallback(new ItemClickCallback<T>() {
            @Override
            public void onItemClick(int position, T item, View view) {
                // mvListener must be set before a row is tapped; it receives the current dialog
                // type and the tapped item, and then the dialog closes.
                mvListener.onAfterDismiss(mvDialogType, item);
                adapter.onItemSelected(position);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
