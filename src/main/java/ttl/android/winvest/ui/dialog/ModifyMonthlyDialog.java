/*
 * Lets the user edit a monthly contribution amount with a step-based quantity control, and passes
 * an accepted amount to an EditAmountListener. setData stores the limits, the step and the
 * starting amount in fields. Both the tips text and the confirm check read those fields, so
 * setData should run before the dialog is used. Each edit goes through onValueChanged, which
 * resets input that is not positive and enables confirm only when the value differs from the
 * starting amount. On confirm, the typed amount must be a multiple of the step and lie between min
 * and max; any limit that is not set falls back to the company properties MSPAmtInputMultiple,
 * MSPAmtInputMultipleMin and MSPAmtInputMultipleMax.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Dialog for editing the monthly contribution amount.
 */
public class ModifyMonthlyDialog extends BaseDialog implements ttlSpanControlBase.OnSpanValueChangedListener {

    private ttlQtySpanControl priceSpanControl;
    private ttlTextView cancelButton;
    private ttlTextView confirmButton;
    private ttlTextView tipsText;
    /**
     * Step size for the control. Zero means the MSPAmtInputMultiple company property is used
     * instead.
     */
    private BigDecimal spread = BigDecimal.ZERO;
    private BigDecimal maxAmount = BigDecimal.ZERO;
    /**
     * Lower limit. Unlike the max, a zero here is kept as a real limit; the Min property is used
     * only when this field is null.
     */
    private BigDecimal minAmount = BigDecimal.ZERO;
    /**
     * Starting amount for the change check. It is compared with BigDecimal.equals, which is
     * scale-sensitive, so 100 and 100.00 count as different.
     */
    private BigDecimal initialAmount = BigDecimal.ZERO;
    private EditAmountListener amountListener;

    public ModifyMonthlyDialog(Context context) {
        super(context, 0, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById();
    }

    @Override
    public void onValueChanged(ttlSpanControlBase spanControl, int index, BigDecimal value) {
    }

    /**
     * Runs on every change in the control. A null, zero or negative value writes the step back as
     * the control's text. Confirm is enabled only when the value differs from initialAmount; a
     * null value never equals it.
     */
    @Override
    public void onValueChanged(ttlSpanControlBase spanControl, BigDecimal value) {
        if (value == null || value.compareTo(BigDecimal.ZERO) <= 0)
            priceSpanControl.setText(Utils.trim(spread));
        confirmButton.setEnabled(!initialAmount.equals(value));
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                confirmButton.isEnabled() ? "sys_font_light_color" : "sys_font_thin_color"));
    }

    /**
     * Builds the hint shown under the control and in the failure toast by filling
     * label_monthly_input_tips with min, max and step, in that order. The parameter hides the
     * field, so replacing a zero step here changes only the local copy.
     */
    private String buildTips(BigDecimal spread) {
        BigDecimal amountCtlInputMultiple = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                .getCompanyProperty("MSPAmtInputMultiple"));
        BigDecimal amountCtlInputMultipleMin = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                .getCompanyProperty("MSPAmtInputMultiple" + "Min"));
        BigDecimal amountCtlInputMultipleMax = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                .getCompanyProperty("MSPAmtInputMultiple" + "Max"));
        BigDecimal maxLimit = maxAmount != null && maxAmount.signum() != 0 ? maxAmount : amountCtlInputMultipleMax;
        BigDecimal minLimit = minAmount != null ? minAmount : amountCtlInputMultipleMin;
        spread = spread == null || spread.signum() == 0 ? amountCtlInputMultiple : spread;
        return String.format(LanguageManager.getInstance().getLabel("label_monthly_input_tips"),
                FormatManager.PriceQtyFormatter.formatPrice(minLimit),
                FormatManager.PriceQtyFormatter.formatPrice(maxLimit),
                FormatManager.PriceQtyFormatter.formatPrice(spread));
    }

    /**
     * initTheme reads cancelButton, confirmButton and tipsText, so it must run after these
     * lookups. The dialog itself is set as the click listener, and onClickEvent tells the buttons
     * apart by id.
     */
    private void findViewById() {
        priceSpanControl = (ttlQtySpanControl) findViewById(R.id.priceSpanControl);
        cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        tipsText = (ttlTextView) findViewById(R.id.txtMontlyTips);
        initTheme();
        priceSpanControl.setSpanValueChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtEditTitle)).setTextColorRscID("sys_font_color");
        cancelButton.setTextColorRscID("sys_font_sub_color");
        confirmButton.setTextColorRscID("sys_font_light_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        tipsText.setTextColorRscID("sys_font_sub_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_modify_monthly_layout;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtCancel) {
            dismiss();
        } else if (v.getId() == R.id.txtConfirm) {
            // Reads the control's text rather than the last value passed to the listener, so the
            // amount checked is the amount shown.
            BigDecimal amount = Utils.parseBigDecimal(priceSpanControl.getText());
            BigDecimal amountCtlInputMultiple = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                    .getCompanyProperty("MSPAmtInputMultiple"));
            BigDecimal amountCtlInputMultipleMin = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                    .getCompanyProperty("MSPAmtInputMultiple" + "Min"));
            BigDecimal amountCtlInputMultipleMax = Utils.parseBigDecimal((String) WinvestConfig.getInstance()
                    .getCompanyProperty("MSPAmtInputMultiple" + "Max"));
            BigDecimal maxLimit = maxAmount != null && maxAmount.signum() != 0 ? maxAmount : amountCtlInputMultipleMax;
            BigDecimal minLimit = minAmount != null ? minAmount : amountCtlInputMultipleMin;
            // A non-zero stored step overrides the property; buildTips makes the same choice, so
            // the toast names the step actually checked.
            amountCtlInputMultiple = spread != null && spread.signum() != 0 ? spread : amountCtlInputMultiple;
            // Accepts only exact multiples of the step within min and max, both ends included.
            // Example: with step 500, min 1000 and max 50000, 2500 passes, 2700 fails (remainder
            // 200), and 500 fails (below min).
            if (amount.remainder(amountCtlInputMultiple).compareTo(BigDecimal.ZERO) == 0
                    && amount.compareTo(minLimit) >= 0
                    && amount.compareTo(maxLimit) <= 0) {
                if (amountListener != null) 
                    amountListener.onAmount(amount);
                
                dismiss();
            } else {
                ToastUtils.showToast(buildTips(spread));
            }
        }
    }

    /**
     * value becomes the control's text, and amount becomes the starting value for the change
     * check. A null limit or step keeps the previous value, and an empty amount keeps the previous
     * starting value. The step is given to the control before its text is set, and then the tips
     * are rebuilt.
     */
    public void setData(BigDecimal maxValue, BigDecimal minValue, BigDecimal spreadValue, String value, String amount) {
        if (spreadValue != null) {
            spread = spreadValue;
            priceSpanControl.setSpread(spread);
        }
        if (maxValue != null) {
            maxAmount = maxValue;
        }
        if (minValue != null) {
            minAmount = minValue;
        }
        if (!Utils.isNullOrEmpty(amount))
            initialAmount = Utils.parseBigDecimal(amount);
        priceSpanControl.setText(value);
        tipsText.setText(buildTips(spread));
    }

    public interface EditAmountListener {

        void onAmount(BigDecimal value);
    }

    public void setListener(EditAmountListener listener) {
        this.amountListener = listener;
    }
}
