/*
 * First step of changing the e-service email: the user types a new address, Next is enabled only
 * while the trimmed text matches an email pattern, and Next asks EServiceController for an
 * activation code unless the address equals the one the host activity already holds. The
 * controller answers through the EServiceView callbacks: beforeSubmit and afterSubmit show and
 * hide the loading dialog, and a successful setNotificationSettingResult stores the email and code
 * on ChangeEServiceEmailActivity and moves it to the next step. Back navigation and the success
 * path both act only when the host is that activity.
 */
package ttl.android.winvest.ui.admin.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EServiceController;
import ttl.android.winvest.controller.view.admin.EServiceView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.admin.NotificationRegInstructionResp;
import ttl.android.winvest.ui.admin.ChangeEServiceEmailActivity;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class ChangeEServiceEmailStep1Fragment extends BaseLazyInitFragment implements EServiceView {

    /**
     * Built with this fragment as its view, so the controller's results arrive in the EServiceView
     * methods at the end of this class.
     */
    private EServiceController controller = new EServiceController(this);
    private ttlEditText emailEditText;
    private ttlTextView backButton;
    private ttlButtonMaskView nextButton;

    @Override
    public int layout() {
        return R.layout.wv_fragment_change_e_service_email_step1;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void findViewById() {
        super.findViewById();
        // Views are assigned before applyTheme, which styles these same fields; setListener
        // dereferences them too, so it needs this method to have run first.
        emailEditText = (ttlEditText) findViewById(R.id.etEmail);
        backButton = (ttlTextView) findViewById(R.id.btnBack);
        nextButton = (ttlButtonMaskView) findViewById(R.id.btnNexStep);
        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next is re-evaluated after every edit, so the button keeps whatever state the layout
        // gives it until the first text change.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputEmail = Utils.trim(s);
                updateNextButton(inputEmail);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnBack) {
            // Back is acted on only when the host is ChangeEServiceEmailActivity, which owns step
            // navigation.
            if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
                ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
                activity.setPreviousStep();
            }
        } else if (v.getId() == R.id.btnNexStep) {
            // Trimmed so leading or trailing spaces neither break the comparison with the current
            // address nor reach the request.
            String inputEmail = Utils.trim(emailEditText.getText());
            String orgEmail;
            if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
                ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
                orgEmail = activity.getOrgEmail();
            } else {
                orgEmail = "";
            }
            // Exact, case-sensitive comparison: typing the same text that getOrgEmail returns
            // shows a tip and sends no request, while an address differing only in letter case
            // goes through.
            if (inputEmail.equals(orgEmail)) {
                AlertMessageManager alertMessageManager = new AlertMessageManager(mContext);
                alertMessageManager.showDialog(getLabelString("label_setting_EService_InputNewEmailTips"), getLabelString("label_confirm"));
            } else {
                // Nothing is returned here; this fragment reacts to the outcome only in
                // setNotificationSettingResult.
                controller.getActivationCode(inputEmail);
            }
        }
    }

    /**
     * Binds each view to named skin colors and drawables; the email box gets a bordered background
     * built from the section color, two 1dp sizes and the pop stroke color.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutNoteServiceType = (ttlLinearLayout) findViewById(R.id.layoutNoteAlertServiceType);
        layoutNoteServiceType.setBackgroundColorRscID("warning_bg_color");
        ttlImageView imgNoteServiceType = (ttlImageView) findViewById(R.id.imgNoteAlertServiceType);
        imgNoteServiceType.setDrawableRscID("note_icon");
        ttlTextView txtNoteServiceType = (ttlTextView) findViewById(R.id.txtNoteAlertServiceType);
        txtNoteServiceType.setTextColorRscID("sys_font_color");
        ttlTextView txtEmailSettingTitle = (ttlTextView)findViewById(R.id.txtEmailSettingTitle);
        txtEmailSettingTitle.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = (ttlTextView)findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtEmailLabel = (ttlTextView) findViewById(R.id.txtEmailLabel);
        txtEmailLabel.setTextColorRscID("sys_font_color");
        emailEditText.setTextColorRscID("sys_font_color");
        emailEditText.setBackground(BtnClickStateChange.setStrokeRadiusBg(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"), (int) mContext.getResources().getDimension(R.dimen.dp1), (int) mContext.getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color")));
        ttlLinearLayout layoutNoteServiceEmail = (ttlLinearLayout) findViewById(R.id.layoutNoteAlertServiceEmail);
        layoutNoteServiceEmail.setBackgroundColorRscID("warning_bg_color");
        ttlImageView imgNoteServiceEmail = (ttlImageView) findViewById(R.id.imgNoteAlertServiceEmail);
        imgNoteServiceEmail.setDrawableRscID("note_icon");
        ttlTextView txtNoteServiceEmail = (ttlTextView) findViewById(R.id.txtNoteAlertServiceEmail);
        txtNoteServiceEmail.setTextColorRscID("sys_font_color");
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        backButton.setTextColorRscID("btn_back_stroke_color");
        nextButton.setTextColorRscID("sys_comment_btn_font_color");
        nextButton.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(mContext, 32), -1, -1));
        nextButton.setLabelID("Next");

        // Run last, so every resource ID assigned above is in place when the root refreshes
        // language and theme.
        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }

    /**
     * The null check keeps a text event that fires before findViewById has assigned the button
     * from failing.
     */
    private void updateNextButton(String inputEmail) {
        if (nextButton != null) {
            boolean enabled = isValidEmail(inputEmail);
            nextButton.setEnabled(enabled);
        }
    }

    private boolean isValidEmail(String inputEmail) {
        if (inputEmail == null || inputEmail.length() == 0) {
            return false;
        }
        return inputEmail.matches("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
    }

    /**
     * Shows a loading dialog for the request; afterSubmit hides it again and ignores the result
     * model.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        hideDialog();
    }

    @Override
    public void setNotificationSettingResult(NotificationRegInstructionResp resp) {
        // Only a non-null, successful response advances; otherwise nothing changes here and the
        // user stays on this step with the typed text intact.
        if (resp != null && resp.isIsSuccess()) {
            if (mActivity != null && mActivity instanceof ChangeEServiceEmailActivity) {
                ChangeEServiceEmailActivity activity = (ChangeEServiceEmailActivity) mActivity;
                String activationCode = resp.getActivationCode();
                // The email is read from the field again at this point, trimmed as in
                // onClickEvent, so the stored value is whatever the box holds when the response
                // arrives.
                activity.setEmail(Utils.trim(emailEditText.getText()));
                activity.setActivationCode(activationCode);
                activity.setNexStep();
            }
        }
    }

}
