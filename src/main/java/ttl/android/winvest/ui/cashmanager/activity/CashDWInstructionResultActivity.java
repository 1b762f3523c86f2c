/*
 * Shows the outcome of a cash deposit or withdrawal instruction. findViewById reads the type
 * string and the response from the passed arguments, sets the title and binds the views. initData
 * then picks the icon and message from the response's success flag. The back key is consumed and
 * the back button hidden, so the confirm button's finish is the exit the screen offers.
 */
package ttl.android.winvest.ui.cashmanager.activity;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CashDWInstructionResultActivity extends BaseNewActivity {

    private ttlTextView titleText;
    private ttlTextView resultText;
    private ttlImageView stateImage;
    private ttlTextView confirmButton;

    /**
     * Any argument string other than "withdrawal" switches the title and messages to the deposit
     * labels. With no String argument, the withdrawal labels stay.
     */
    private String resultType = "withdrawal";
    private CashDWInstructionResp instructionResp;

    public CashDWInstructionResultActivity() {
        super(true);
    }

    private void applyTheme() {

        ttlConstraintLayout root = findViewById(R.id.rootLayout);
        root.setBackgroundColorRscID("sys_section_bg_color");

        titleText.setTextColorRscID("sys_label_text_font_color");
        // The confirm button gets a state background with separate colours for its pressed, normal
        // and not-enabled states.
        confirmButton.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");

        root.onThemeChanged();
        root.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Both argument slots are type-checked, so a missing or wrongly typed value leaves the
        // defaults: "withdrawal" and a null response.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof String) {
                resultType = (String) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof CashDWInstructionResp) {
                instructionResp = (CashDWInstructionResp) mvArgumentValue.getArgumentValue2();
            }
        }

        if (mvHeaderControl != null) {
            mvHeaderControl.setBackgroundColorRscID("sys_header_bg");
            mvHeaderControl.setTitle(getLabelString(resultType.equals("withdrawal") ? "label_cashManagement_CashWithdrawalResult" : "label_cashManagement_CashDepositResult"));
            // The back button is hidden; together with onKeyDown, this leaves the confirm button
            // as the way out.
            mvHeaderControl.showBackBtn(false);
        }

        this.confirmButton = findViewById(R.id.txtConfirm);
        this.stateImage = findViewById(R.id.iv_state);
        this.titleText = findViewById(R.id.txtReferenceID);
        this.resultText = findViewById(R.id.txtResult);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // The reference line is hidden by default and shown only on success. With a null response,
        // the icon and message are left untouched.
        titleText.setVisibility(View.GONE);
        if (instructionResp != null) {
            if (instructionResp.getIsSuccess()) {
                stateImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("pic_succeed"));
                titleText.setVisibility(View.VISIBLE);
                resultText.setText(getLabelString(resultType.equals("withdrawal") ? "label_cashManagement_CashWithdrawalSuccess" : "label_cashManagement_CashDepositSuccess"));
            } else {
                titleText.setVisibility(View.GONE);
                stateImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_fail"));
                // On failure, the response's error message is shown in place of a label.
                resultText.setText(instructionResp.getErrorMessage());
            }
            // Set on both paths, though visible only on success. The text is the reference label
            // and the transaction id inside parentheses.
            titleText.setText(String.format("(%s %s)", getLabelString("label_cashManagement_ReferenceNo"), instructionResp.getTransactionID()));
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_acvitity_cash_withdrawal_result;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        final int id = v.getId();
        if (id == R.id.txtConfirm) {
            finish();
        }
    }

    /**
     * Consuming the back key keeps the result screen open until the confirm button calls finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListener() {
        super.setListener();

        confirmButton.setOnClickListener(this);
    }
}
