/*
 * Shows a futures account's margin figures in a centred dialog that wraps its content height. The
 * constructor reads the AmountFormat company property and keeps the balance info. It then calls
 * the no-argument findViewById, which binds the views, hides the overnight-margin row and calls
 * initTheme. initTheme colours labels and values and fills the values from the balance detail. The
 * values are set only once, during construction, and the close icon is the only click handled.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class FutureMarginDetailsDialog extends BaseDialog {
    private ttlImageView closeImage;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout overnightMarginLayout;
    private ttlTextView initialMarginValue, overnightMarginValue, maintenanceMarginValue, marginCallValue;
    private Context context;
    private String amountFormat;
    private AccountBalanceInfo balanceInfo;

    public  FutureMarginDetailsDialog(Context context, AccountBalanceInfo balanceInfo) {
        super(context, R.style.MainDialog, 0, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.context = context;
        // Cast to String, so a property of another type throws ClassCastException here. One format
        // string serves all four values.
        this.amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        this.balanceInfo = balanceInfo;
        // Must run after balanceInfo and amountFormat are set, because initTheme reads both.
        findViewById();
    }

    /**
     * Overloads the base findViewById with no arguments. The overnight-margin row it hides is
     * never shown again in this class.
     */
    private void findViewById() {
        closeImage = findViewById(R.id.iv_close);
        rootLayout = findViewById(R.id.layoutRoot);
        overnightMarginLayout = findViewById(R.id.ll_Overnight_Margin);
        initialMarginValue = findViewById(R.id.tv_Initial_Margin_value);
        maintenanceMarginValue = findViewById(R.id.tv_Maintenance_Margin_value);
        overnightMarginValue = findViewById(R.id.tv_Overnight_Margin_value);
        marginCallValue = findViewById(R.id.tv_margin_call_value);
        overnightMarginLayout.setVisibility(View.GONE);
        initTheme();
        closeImage.setOnClickListener(this);
    }

    private void initTheme() {
        ttlTextView tvSTitle = findViewById(R.id.tv_stoke_title);
        ttlTextView tvInitialMarginLabel = findViewById(R.id.tv_Initial_Margin_label);
        ttlTextView tvOvernightMarginLabel = findViewById(R.id.tv_Overnight_Margin_label);
        ttlTextView tvMaintenanceMarginLabel = findViewById(R.id.tv_Maintenance_Margin_label);
        ttlTextView tvmarginCallLabel = findViewById(R.id.tv_margin_call_label);

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        tvInitialMarginLabel.setTextColorRscID("sys_label_text_font_color");
        tvOvernightMarginLabel.setTextColorRscID("sys_label_text_font_color");
        tvMaintenanceMarginLabel.setTextColorRscID("sys_label_text_font_color");
        tvmarginCallLabel.setTextColorRscID("sys_label_text_font_color");

        initialMarginValue.setTextColorRscID("sys_value_text_font_color");
        maintenanceMarginValue.setTextColorRscID("sys_value_text_font_color");
        overnightMarginValue.setTextColorRscID("sys_value_text_font_color");
        marginCallValue.setTextColorRscID("sys_value_text_font_color");

        tvSTitle.setLabelID("label_Margin_Title");
        tvSTitle.setTextColorRscID("sys_value_text_font_color");

        closeImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeImage.setContentDescLabelID("Close");

        // From BalanceInfo
        if (null != balanceInfo && null != balanceInfo.getBalanceDetailnfo()) {
            // These lines run only when the balance info and its detail are both non-null.
            // Otherwise the value views keep the text from the layout.
            initialMarginValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceInfo.getBalanceDetailnfo().getInitMargin(), amountFormat));
            overnightMarginValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceInfo.getBalanceDetailnfo().getMaintenanceMargin(), amountFormat));
            maintenanceMarginValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceInfo.getBalanceDetailnfo().getMaintenanceMargin(), amountFormat));
            marginCallValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceInfo.getBalanceDetailnfo().getMarginCall(), amountFormat));
        }

        // Runs after all colour IDs and the title label ID are set, so language and theme pick
        // them up.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_futureacc_margin_details;
    }

    /**
     * Only the close icon is handled; any other view just reaches the base handler.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.iv_close)
            dismiss();
    }
}
