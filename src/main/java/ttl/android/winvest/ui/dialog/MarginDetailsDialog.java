/*
 * Shows a centred dialog with an account's margin risk: the margin percentage with its risk level
 * name, the maintenance margin and the margin call amount. The constructor binds and themes the
 * views. Values appear only after the caller passes an account balance response to
 * setAccountBalance, and the close image dismisses the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MarginDetailsDialog extends BaseDialog {

    private ttlTextView riskLevelText;
    private ttlTextView maintenanceMarginText;
    private ttlTextView marginCallText;

    public MarginDetailsDialog(Context mContext) {
        // The dialog uses the MainDialog style, is 80% of the screen width, wraps its content in
        // height and is centred.
        super(mContext, R.style.MainDialog, (int) (Utils.getScreenWidth(mContext) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        findViewById();
    }

    /**
     * This no-argument findViewById binds the views; the calls inside it that pass an id resolve
     * to the inherited findViewById(int). The value fields must be assigned before initTheme,
     * which gives them colours.
     */
    private void findViewById() {
        ttlImageView closeButton = (ttlImageView) findViewById(R.id.iv_close);
        {
            closeButton.setDrawableRscID("icon_close");
        }

        riskLevelText = (ttlTextView) findViewById(R.id.txtRiskLevel);
        maintenanceMarginText = (ttlTextView) findViewById(R.id.tv_Maintenance_Margin_value);
        marginCallText = (ttlTextView) findViewById(R.id.tv_margin_call_value);
        closeButton.setOnClickListener(this);
        initTheme();
    }

    /**
     * Sets colour ids on the background, title, labels and values, then applies language and theme
     * on the root layout so the ids take effect.
     */
    private void initTheme() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        {
            layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        }

        ttlTextView strokeTitleText = (ttlTextView) findViewById(R.id.tv_stoke_title);
        {
            strokeTitleText.setTextColorRscID("sys_font_color");
        }

        ttlTextView riskLevelLabel = (ttlTextView) findViewById(R.id.txtRiskLevelLabel);
        {
            riskLevelLabel.setTextColorRscID("sys_label_text_font_color");
        }

        riskLevelText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView maintenanceMarginLabel = (ttlTextView) findViewById(R.id.tv_Maintenance_Margin_label);
        {
            maintenanceMarginLabel.setTextColorRscID("sys_label_text_font_color");
        }

        maintenanceMarginText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView marginCallLabel = (ttlTextView) findViewById(R.id.tv_margin_call_label);
        {
            marginCallLabel.setTextColorRscID("sys_label_text_font_color");
        }

        marginCallText.setTextColorRscID("sys_value_text_font_color");
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
    }

    @Override protected int getLayoutId() {
        return R.layout.wv_dialog_margin_details;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A null resp leaves every field unchanged. The risk text joins the percentage, formatted to
     * two decimals, and the localised risk level with a space, and only the level is coloured. For
     * a 6-character percentage and the level "Low", the string is 10 characters long, start is 7
     * and end is 10.
     */
    public void setAccountBalance(AccountBalanceEnquiryResp resp) {
        if (resp != null) {
            String riskPer = PriceQtyFormatter.formatPercentage(resp.getMarginPercentage(), 2);
            // The AmountFormat company property gives the pattern for both money values below.
            String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
            String riskLevel = mvLanguageManager.getLabel(RiskLevelType.getRiskLevelTypeBy(resp.getRiskLevel()).getLabel());
            String htmlValue = String.format("%s %s", riskPer, riskLevel);
            SpannableString ss = new SpannableString(htmlValue);
            int start = htmlValue.indexOf(riskLevel);
            int end = start + riskLevel.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour on exactly the characters from start to
            // end.
            ss.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance()
                    .getColorByRscId("sys_font_light_color")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskLevelText.setText(ss);
            maintenanceMarginText.setText(PriceQtyFormatter.formatPrice(resp.getMaintenanceCall(), amountFormat));
            marginCallText.setText(PriceQtyFormatter.formatPrice(resp.getMarginCall(), amountFormat));
        }
    }
}
