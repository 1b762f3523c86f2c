/*
 * Binds each deposit or withdrawal instruction from an enquiry response into a list row. The top
 * of the row shows the reference number and a status label. Below it, a label/value container
 * shows nine fields taken from two parallel arrays: the label key at index i pairs with the value
 * at index i. The amount combines a localized currency name with a price formatted by the
 * company's AmountFormat property, which is read once for each adapter instance. Theme and
 * language are re-applied on every bind, including binds where the row object is null.
 */
package ttl.android.winvest.ui.cashmanager.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;

public class CashDWEnquiryAdapter extends AbsRefreshRecyclerAdapter<CashDWInstructEnquiryResp.CashDWInstructEnquiry> {
    /**
     * This is read once when the adapter is constructed and shared by every row it binds; the cast
     * requires the property to be a String.
     */
    private final String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public CashDWEnquiryAdapter(Activity act) {
        super(act);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_deposit_withdrawal_enquiry_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<CashDWInstructEnquiryResp.CashDWInstructEnquiry> holder, int position, CashDWInstructEnquiryResp.CashDWInstructEnquiry obj) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) holder.get(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtRefID = (ttlTextView) holder.get(R.id.txtRefID);
        ttlTextView txtStatus = (ttlTextView) holder.get(R.id.txtRefStatus);
        ttlTextView txtDivider = (ttlTextView)holder.get(R.id.divider);
        ttlLabelValueContainerControl ttlLabelValueContainerControl = (ttlLabelValueContainerControl) holder.get(R.id.ttlLabelValue);

        if (obj != null) {
            // getStatus() is dereferenced, so every bound row needs a non-null status.
            txtStatus.setLabelID(obj.getStatus().labelId);
            // The status colour is a fixed hex value, whereas the other texts use skin resource
            // IDs.
            txtStatus.setTextColor(Color.parseColor("#E65100"));

            txtRefID.setTextColorRscID("sys_label_text_font_color");
            // The result is the localized reference label, a single space, then the transaction
            // ID.
            txtRefID.setText(String.format(
                            "%s %s",
                            LanguageManager.getInstance().getLabel("label_cashManagement_ReferenceNo"),
                            obj.getTransactionID()));
            txtDivider.setBackgroundColorRscID("sys_separate_bg_color");
            // The label column is given a weight of 0.45 in each label/value pair.
            ttlLabelValueContainerControl.setLabelPosWeight(0.45f);

            // The order of these keys must match arrValue below; swapping one entry would put a
            // value under the wrong label.
            String[] arrLabel = new String[]{
                    "label_cashManagement_SettlementMethod",
                    "label_cashManagement_ReceivingBankAccount",
                    "label_cashManagement_Enquiry_ReceivingBankName",
                    "label_cashManagement_RemittanceBankAccount",
                    "label_cashManagement_RemittanceBankName",
                    "label_cashManagement_TransactionType",
                    "label_cashManagement_Amount",
                    "label_cashManagement_Channel",
                    "label_cashManagement_CreateTime"
            };

            // The currency ID is mapped to a CurrencyCategory and then to that category's
            // localized label. The result of getCurrency is dereferenced, so it must not be null
            // for any currency ID that reaches here.
            String currency = LanguageManager.getInstance()
                    .getLabel(CurrencyCategory.getCurrency(obj.getCurrencyID()).getLabelID());

            String[] arrValue = new String[]{
                    obj.getSettleMethod(),
                    obj.getBankAccount(),
                    obj.getBankName(),
                    obj.getRemittanceBankAccount(),
                    obj.getRemittanceBankName(),
                    obj.getTransactionTypeStr(),
                    String.format("%s %s", currency, FormatManager.PriceQtyFormatter.formatPrice(obj.getAmount(), amountFormat)),
                    obj.getDwChannel(),
                    obj.getCreationTime()
            };

            // The container pairs each label key with the value at the same index.
            ttlLabelValueContainerControl.itemInit(arrLabel, arrValue);
            ttlLabelValueContainerControl.setValueTextBold();
        }

        // These calls run for null rows as well, so the root background and language stay current
        // for every bound position.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }
}
