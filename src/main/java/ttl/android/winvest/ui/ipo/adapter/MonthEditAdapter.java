/*
 * Shows one editable amount row per record, each holding a quantity span control that steps by the
 * record's stepping amount. Controls are collected in spanControls so getTotalAmount can sum their
 * current text, and updateData clears that collection before new data arrives. A value change in
 * any control notifies the amount listener with the new total, then marks the record as modified
 * and stores the value as its new contribution.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;

public class MonthEditAdapter extends AbsSimpleRecyclerAdapter<ClientMSPResp> {
    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMSPResp> holder, int position, final ClientMSPResp data) {
        ttlTextView txtAmount = (ttlTextView) holder.get(R.id.txtAmount);
        txtAmount.setTextColorRscID("sys_font_color");
        final ttlQtySpanControl spQtyControl = (ttlQtySpanControl) holder.get(R.id.spPriceControl);
        // The contains check keeps a recycled control from being added twice, so each control
        // instance is counted once in the total.
        if (!spanControls.contains(spQtyControl))
            spanControls.add(spQtyControl);
        spQtyControl.setTextHint("");
        if (data != null) {
            // With a single record the row gets the generic monthly-amount label. Otherwise it
            // shows the instrument name followed by its ID.
            if (getData().size() == 1)
                txtAmount.setText(getLabelString("label_monthly_amount"));
            else
                txtAmount.setText(String.format("%s %s"
                        , data.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())
                        , data.getInstrumentID()));
            spQtyControl.setSpread(data.getSteppingAmount());
            spQtyControl.setSpanValueChangeListener(new ttlSpanControlBase.OnSpanValueChangedListener() {
                @Override
                public void onValueChanged(ttlSpanControlBase sc, int direct, BigDecimal value) {
                }

                @Override
                public void onValueChanged(ttlSpanControlBase sc, BigDecimal value) {
                    // The listener is told before the record is updated. That is safe for the
                    // total because getTotalAmount reads the controls' text, not the records.
                    if (amountChangedListener != null)
                        amountChangedListener.onAmountChanged(getTotalAmount());
                    data.setIsModifyOrAdd(true);
                    data.setNewContribution(Utils.trim(value));
                }
            });
            // With SupportDefaultInputMinContribution on, binding a row whose field is still zero
            // triggers one increment click, so the field starts one step up.
            if (defaultMinInput
                    && Utils.parseBigDecimal(spQtyControl.getText()).compareTo(BigDecimal.ZERO) == 0)
                spQtyControl.getIncrement().callOnClick();
        }
    }

    /**
     * A raw list that holds only the ttlQtySpanControl instances added during binding.
     */
    private List spanControls = new ArrayList<>();

    public MonthEditAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_msp_input_item;
    }

    /**
     * Sums every control's value, but any control reading zero makes the whole result zero. For
     * example, 1000 and 2000 give 3000, while 1000 and 0 give 0.
     */
    public BigDecimal getTotalAmount() {
        BigDecimal rt = BigDecimal.ZERO;
        for (Object object : spanControls) {
            ttlQtySpanControl spQtyControl = (ttlQtySpanControl) object;
            BigDecimal temp = Utils.parseBigDecimal(spQtyControl.getText());
            if (temp.compareTo(BigDecimal.ZERO) == 0)
                return BigDecimal.ZERO;
            rt = rt.add(temp);
        }
        return rt;
    }

    /**
     * Sums the stepping amount of every record, whether or not its row has been bound.
     */
    public BigDecimal getTotalStepping() {
        BigDecimal rt = BigDecimal.ZERO;
        for (ClientMSPResp resp : getData()) {
            rt = rt.add(resp.getSteppingAmount());
        }
        return rt;
    }

    @Override
    public boolean isPosition(int itemViewType) {
        return false;
    }

    private OnAmountChangedListener amountChangedListener;

    public void setOnAmountChangedListener(OnAmountChangedListener amountChangedListener) {
        this.amountChangedListener = amountChangedListener;
    }

    public interface OnAmountChangedListener {
        void onAmountChanged(BigDecimal totalAmount);
    }

    /**
     * Initialised during construction. The property must be a Boolean, or unboxing fails.
     */
    private boolean defaultMinInput = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportDefaultInputMinContribution");

    @Override
    public void updateData(List<ClientMSPResp> data) {
        // Clearing first means totals only count controls bound for the new data, not controls
        // left from the old rows.
        spanControls.clear();
        super.updateData(data);
    }
}
