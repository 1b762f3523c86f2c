/*
 * Shows the screen that appears when token activation completes, with a message chosen by whether
 * the launch marked a token success or a biometric success, and the activation time when
 * activation info was passed in. initData writes into views that findViewById assigns, so
 * findViewById must run first. The launch argument carries three optional values: the settings
 * flag, the success flag and the activation info. Each is applied only when it has the expected
 * type. The back key and the login button both finish every activity except one target function:
 * back returns to function 000001 unless the screen was opened from settings, and the button logs
 * out and opens function 000002.
 */
package ttl.android.winvest.ui.otp;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;

public class ItokenActivatedCompleteActivity extends ITokenBaseActivity {

	private ttlImageView actionImage;
	private View dividerView;
	private ttlImageView successImage;
	private ttlTextView completeTimeText;
	private ttlTextView tipText;
	private ttlButtonMaskView loginButton;

	/**
	 * Defaults to true, so a missing or non-Boolean second argument shows the token-success text
	 * and hides the fingerprint image and the divider.
	 */
	private boolean isTokenSuccess = true;
	/**
	 * Stays null unless the third launch argument holds activation info; in that case the
	 * completion time text is left as the layout sets it.
	 */
	private ActivationCompletedTokenInfoResp activationInfo = null;

	private ttlTextView biometricText;

	public ItokenActivatedCompleteActivity() {
		super(false);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_itoken_activated_complete;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		biometricText = (ttlTextView) findViewById(R.id.txtBiometri);
		actionImage = (ttlImageView) findViewById(R.id.imgAction);
		dividerView = findViewById(R.id.dividerView);
		successImage = (ttlImageView) findViewById(R.id.imgSuccess);
		completeTimeText = (ttlTextView) findViewById(R.id.txtCompleteTime);
		tipText = (ttlTextView) findViewById(R.id.txtTip);
		loginButton = (ttlButtonMaskView) findViewById(R.id.btnLogin);

		// Runs after every view is found, because applyTheme styles each of them.
		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();
		if (mvArgumentValue != null) {
			if (mvArgumentValue.getArgumentValue() instanceof Boolean) {
				// A non-Boolean value leaves mvSettings as the base class set it.
				mvSettings = (Boolean) mvArgumentValue.getArgumentValue();
			}
			if (mvArgumentValue.getArgumentValue2() instanceof Boolean) {
				isTokenSuccess = (Boolean) mvArgumentValue.getArgumentValue2();
			}
			if (mvArgumentValue.getArgumentValue3() instanceof ActivationCompletedTokenInfoResp) {
				activationInfo = (ActivationCompletedTokenInfoResp) mvArgumentValue.getArgumentValue3();
			}
		}
		// True picks label_itoken_success; false picks label_itoken_bio_success and also makes the
		// fingerprint image and the divider below visible.
		String activationLbl = isTokenSuccess ? "label_itoken_success" : "label_itoken_bio_success";
		String activationText = getLabelString(activationLbl);
		biometricText.setText(activationText);

		actionImage.setVisibility(isTokenSuccess ? View.GONE : View.VISIBLE);
		actionImage.setContentDescLabelID("label_VoiceOver_itoken_done_img");
		successImage.setContentDescLabelID("label_VoiceOver_itoken_done_img");
		dividerView.setVisibility(isTokenSuccess ? View.GONE : View.VISIBLE);
		if (activationInfo != null) {
			String formatString = getLabelString("label_complete_time");
			// The activation time is formatted as yyyy-MM-dd HH:mm:ss and passed to String.format
			// with the label_complete_time text as the format.
			String completeTime = DateUtility.formatDate(activationInfo.getActivatedDateTime(), "yyyy-MM-dd HH:mm:ss");
			String activationTime = String.format(formatString, completeTime);
			completeTimeText.setText(activationTime);
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		loginButton.setOnClickListener(this);
	}

	private void applyTheme() {
		ttlLinearLayout linearLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		linearLayout.setBackgroundColorRscID("sys_bg_color");
		biometricText.setTextColorRscID("sys_font_color");
		actionImage.setDrawableRscID("itoken_pic_fingerprint");
		successImage.setDrawableRscID("itoken_pic_success");
		completeTimeText.setTextColorRscID("sys_font_color");
		tipText.setTextColorRscID("sys_font_color");
		loginButton.setText(getLabelString("label_log_against"));
		// The login button is always enabled on this screen.
		loginButton.setEnabled(true);
		linearLayout.onThemeChanged();
		linearLayout.changeLanguage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When not opened from settings, go back to the launch function and clear the rest of the stack
			if (!mvSettings) {
				// The launch function is started first; then its class is looked up and every
				// other activity is finished, so it is left alone on the stack.
				startActivity("000001", new ActivityLaunchArgument());
				Class mvClass = mvAppInstance.getTargetFunctionClass("000001");
				ActivityManager.getInstance().finishAllActivityExcept(mvClass);
			}
			// Super is not called for back, so the base class's back handling is skipped; false is
			// returned whether or not the stack was cleared.
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		int id = v.getId();
		switch (id) {
		case R.id.btnLogin:
			// The session for the default channel is logged out before function 000002 opens.
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();

			// Boolean.TRUE is passed as the only argument. All other activities except 000002 are
			// then finished.
			startActivity("000002", new ActivityLaunchArgument(Boolean.TRUE));
			Class mvClass = mvAppInstance.getTargetFunctionClass("000002");
			ActivityManager.getInstance().finishAllActivityExcept(mvClass);
			break;
		default:
			break;
		}
	}
}
