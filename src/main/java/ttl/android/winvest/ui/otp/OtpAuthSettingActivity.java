/*
 * Presents the two-factor authentication settings for the current account. It has entries to
 * generate an OTP code, change the PIN, stop 2FA and maintain devices, plus a switch for biometric
 * authentication. Every action except device maintenance first requires a login and a 2FA
 * registration, checked through otpController for the current client id and trading account
 * sequence. Generating a code and changing the PIN launch function 160002 at once, with an
 * OTPRegResp and a pin-code type. Stopping 2FA and turning off biometrics first ask for
 * confirmation; a positive dismissal in onAfterDismiss then launches the same function, while
 * turning biometrics on hands off to the biometric manager. The switch is reloaded from stored
 * registration after findViewById, on resume and after some dialogs.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.OTPController;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.AbsLoginBaseActivity;

public class OtpAuthSettingActivity extends AbsLoginBaseActivity {

	private ttlTextView otpText;
	private ttlTextView changePswText;
	private ttlTextView stopUseText;
	private ttlTextView deviceMaintainText;
	/**
	 * Its checked state is reset from otpController.isBiometricReg at several points, so it shows
	 * the stored registration rather than the last tap.
	 */
	ttlCheckBox biometricCheckBox;
	/**
	 * biometricLayout and otherAuthText are found inside applyThemeColors, not directly in
	 * findViewById. They stay null until that has run, and initData uses both.
	 */
	private ttlLinearLayout biometricLayout;
	private ttlTextView otherAuthText;
	/**
	 * Never changed in this class, so every launch of 160002 from here passes true as the third
	 * argument.
	 */
	private boolean isTokenRequired = true;
	/**
	 * Created during field initialisation with this activity, before any lifecycle method runs.
	 */
	OTPController otpController = new OTPController(this);
	private boolean isPrimaryDeviceChecker = false;

	public OtpAuthSettingActivity() {
		super(true);
		// The OTPDeviceCheckerPrimary company property must hold a non-null Boolean, because the
		// cast unboxes it straight into a primitive.
		isPrimaryDeviceChecker = (Boolean)mvAppInstance.getCompanyProperty("OTPDeviceCheckerPrimary");
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_otp_auth_setting;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("otp_authentication_title"));
		}
		otpText = (ttlTextView) findViewById(R.id.txtGetOtpCode);
		changePswText = (ttlTextView) findViewById(R.id.txtChangePsw);
		stopUseText = (ttlTextView) findViewById(R.id.txtStopUse);
		deviceMaintainText = (ttlTextView) findViewById(R.id.txtDeviceMaintainence);
		biometricCheckBox = (ttlCheckBox) findViewById(R.id.cbBiologicalAuth);
		applyThemeColors();

		// The initial switch state comes from the stored biometric registration for the current
		// client and trading account.
		biometricCheckBox.setChecked(otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
	}

	@Override
	public void initData() {
		super.initData();
		// When no biometric hardware is detected, the caption and the biometric row are both
		// hidden, which removes the switch from view.
		otherAuthText.setVisibility(getBiometricManager().isHardwareDetected() ? View.VISIBLE : View.GONE);
		biometricLayout.setVisibility(getBiometricManager().isHardwareDetected() ? View.VISIBLE : View.GONE);

		// DeviceMaintainenceEnable and Stop2FASettingEnable must each hold a non-null Boolean,
		// because the casts unbox them.
		boolean deviceMaintainence = (Boolean) mvAppInstance.getCompanyProperty("DeviceMaintainenceEnable");
		deviceMaintainText.setVisibility(deviceMaintainence ? View.VISIBLE : View.GONE);

		boolean stopUse2FA = (Boolean) mvAppInstance.getCompanyProperty("Stop2FASettingEnable");
		stopUseText.setVisibility(stopUse2FA ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setListener() {
		super.setListener();
		otpText.setOnClickListener(this);
		changePswText.setOnClickListener(this);
		stopUseText.setOnClickListener(this);
		deviceMaintainText.setOnClickListener(this);
		// The switch reacts to clicks, so onClickEvent sees its state after the tap has already
		// toggled it.
		biometricCheckBox.setOnClickListener(this);
	}

	private void applyThemeColors() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColorRscID("sys_bg_color");

		otpText.setBackgroundDrawableResID("bg_btn_default_theme");
		otpText.setTextColorRscID("sys_font_color");
		// The icon_more drawable is placed at the end side of each entry.
		otpText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		changePswText.setBackgroundDrawableResID("bg_btn_default_theme");
		changePswText.setTextColorRscID("sys_font_color");
		changePswText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		stopUseText.setBackgroundDrawableResID("bg_btn_default_theme");
		stopUseText.setTextColorRscID("sys_font_color");
		stopUseText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
		
		deviceMaintainText.setBackgroundDrawableResID("bg_btn_default_theme");
		deviceMaintainText.setTextColorRscID("sys_font_color");
		deviceMaintainText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

		biometricLayout = (ttlLinearLayout) findViewById(R.id.layoutBiologicalAuth);
		biometricLayout.setBackgroundColorRscID("sys_section_bg_color");

		ttlTextView bioText = (ttlTextView) findViewById(R.id.txtBiologicalAuth);
		bioText.setTextColorRscID("sys_font_color");

		biometricCheckBox.setDrawableRscID("bg_switch");

		ttlTextView securityCodeText = (ttlTextView) findViewById(R.id.txtSecurityCode);
		securityCodeText.setTextColorRscID("sys_font_sub_color");

		otherAuthText = (ttlTextView) findViewById(R.id.txtOtherAuth);
		otherAuthText.setTextColorRscID("sys_font_sub_color");

		ttlTextView divider = (ttlTextView) findViewById(R.id.divider1);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on resume so that changes made to the registration while the screen was away
		// show when it returns.
		biometricCheckBox.setChecked(otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
		// The generate-code entry depends on the primary-device flag only when
		// OTPDeviceCheckerPrimary is true; otherwise its visibility is not touched here.
		if(isPrimaryDeviceChecker){
			otpText.setVisibility(mvAppInstance.getIsPrimary() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		int id = v.getId();
		if (id == R.id.txtGetOtpCode) {

			// Without a login, a login alert showing the SYSTEM0114 label appears and nothing else
			// happens; the same guard repeats for the other entries.
			if (!isLogin()) {
				showLoginAlert(getLabelString("SYSTEM0114"));
				return;
			}

			String clientId = mvAppInstance.getClientIdentify();
			String seqId = mvAppInstance.getClientTradingAccSeqIdentify();

			// Check that 2FA is registered for this account
			if (!otpController.isTFAReg(clientId, seqId)) {
				ToastUtils.showToast(getLabelString("label_please_enable_2fa_again"));
				return;
			}

			// The request holds the current client id, the trading account sequence and the auth
			// ID stored for that pair.
			OTPRegResp otpRegResp = new OTPRegResp();
			otpRegResp.setClientID(mvAppInstance.getClientIdentify());
			otpRegResp.setTradingAccSeq(mvAppInstance.getClientTradingAccSeqIdentify());
			otpRegResp.setAuthID(otpController.getAuthID(otpRegResp.getClientID(), otpRegResp.getTradingAccSeq()));

			ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
			// The GenOtp type is paired with 160004 as the fifth argument. The change-PIN branch
			// below differs only in ChangePin and 160006.
			launchArgument.setArgumentType(OTPPinCodeType.GenOtp.name());
			launchArgument.setArgumentValue(otpRegResp);
			launchArgument.setArgumentValue3(isTokenRequired);
			launchArgument.setArgumentValue5("160004");
			startActivity("160002", launchArgument);
		} else if (id == R.id.txtChangePsw) {
			if (!isLogin()) {
				showLoginAlert(getLabelString("SYSTEM0114"));
				return;
			}

			String clientId = mvAppInstance.getClientIdentify();
			String seqId = mvAppInstance.getClientTradingAccSeqIdentify();

			// Check that 2FA is registered for this account
			if (!otpController.isTFAReg(clientId, seqId)) {
				ToastUtils.showToast(getLabelString("label_please_enable_2fa_again"));
				return;
			}

			OTPRegResp otpRegResp = new OTPRegResp();
			otpRegResp.setClientID(mvAppInstance.getClientIdentify());
			otpRegResp.setTradingAccSeq(mvAppInstance.getClientTradingAccSeqIdentify());
			otpRegResp.setAuthID(otpController.getAuthID(otpRegResp.getClientID(), otpRegResp.getTradingAccSeq()));

			ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
			launchArgument.setArgumentType(OTPPinCodeType.ChangePin.name());
			launchArgument.setArgumentValue(otpRegResp);
			launchArgument.setArgumentValue3(isTokenRequired);
			launchArgument.setArgumentValue5("160006");
			startActivity("160002", launchArgument);
		} else if (id == R.id.txtStopUse) {

			if (!isLogin()) {
				showLoginAlert(getLabelString("SYSTEM0114"));
				return;
			}

			String clientId = mvAppInstance.getClientIdentify();
			String seqId = mvAppInstance.getClientTradingAccSeqIdentify();

			// Check that 2FA is registered for this account
			if (!otpController.isTFAReg(clientId, seqId)) {
				ToastUtils.showToast(getLabelString("label_please_enable_2fa_again"));
				return;
			}

			// This activity listens for dismissal, and the dialog is tagged with Stop2FA so
			// onAfterDismiss can tell which confirmation was answered.
			AlertMessageManager manager = new AlertMessageManager(this);
			manager.setDismissListener(this);
			manager.showDialog(getLabelString("label_stop_use_warning"), getLabelString("label_stop_use_desc"), getLabelString("label_confirm"), getLabelString("label_cancel"), OTPPinCodeType.Stop2FA);

		} else if (id == R.id.cbBiologicalAuth) {

			// By this point the click has already toggled the switch, so isChecked gives the state
			// the user asked for.
			Logr.d("#####biometric check:" + biometricCheckBox.isChecked());

			if (!isLogin()) {
				// Flipping the switch back undoes the tap, because the action cannot go ahead.
				biometricCheckBox.setChecked(!biometricCheckBox.isChecked());
				showLoginAlert(getLabelString("SYSTEM0114"));
				return;
			}

			String clientId = mvAppInstance.getClientIdentify();
			String seqId = mvAppInstance.getClientTradingAccSeqIdentify();

			// Check that 2FA is registered for this account
			if (!otpController.isTFAReg(clientId, seqId)) {
				biometricCheckBox.setChecked(!biometricCheckBox.isChecked());
				ToastUtils.showToast(getLabelString("label_please_enable_2fa_again"));
				return;
			}

			// Turning biometrics off means a registration exists and the tap has just unchecked
			// the switch; that case needs confirmation. Every other case, for example checking an
			// unregistered switch, goes to biometric authentication.
			boolean isBiometric = otpController.isBiometricReg(clientId, seqId);
			if (isBiometric && !biometricCheckBox.isChecked()) {
				AlertMessageManager manager = new AlertMessageManager(this);
				manager.setDismissListener(this);
				manager.showDialog(getLabelString("label_stop_biometric_warning"), getLabelString("label_confirm"), getLabelString("label_cancel"), OTPPinCodeType.StopBiometric);
			} else {
				// The enable request uses message ID ENABLEBIOMETRIC, purpose 1 and the login
				// manager's AIF for the default channel as its body.
				BiometricMessage msg = new BiometricMessage();
				msg.setMsgID("ENABLEBIOMETRIC");
				msg.setPurpose(1);
				msg.setMessageBody(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF());

				// The result is handled by BiometricAuthCallback, built with this activity and the
				// client id and account sequence already checked above.
				getBiometricManager().authenticate(msg, new BiometricAuthCallback(this, clientId, seqId));
			}
		} else if (id == R.id.txtDeviceMaintainence) {

			// Device maintenance opens without the login and 2FA checks.
			startActivity("160024", new ActivityLaunchArgument());
		}
	}

	@Override
	public void onAfterDismiss(DialogType type, Object anything) {
		super.onAfterDismiss(type, anything);
		if (type == DialogType.ALERT_POSITIVE_DIALOG) {
			if (anything instanceof OTPPinCodeType) {
				OTPPinCodeType mvType = (OTPPinCodeType) anything;
				// Both confirmations build the same request from the current client, trading
				// account and stored auth ID.
				OTPRegResp otpRegResp = new OTPRegResp();
				otpRegResp.setClientID(mvAppInstance.getClientIdentify());
				otpRegResp.setTradingAccSeq(mvAppInstance.getClientTradingAccSeqIdentify());
				otpRegResp.setAuthID(otpController.getAuthID(otpRegResp.getClientID(), otpRegResp.getTradingAccSeq()));

				if (mvType == OTPPinCodeType.Stop2FA) {
					ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
					launchArgument.setArgumentType(OTPPinCodeType.Stop2FA.name());
					launchArgument.setArgumentValue(otpRegResp);
					// Unlike the generate and change-PIN launches, no fifth argument is set for
					// either stop action.
					launchArgument.setArgumentValue3(isTokenRequired);
					startActivity("160002", launchArgument);
				} else if (mvType == OTPPinCodeType.StopBiometric) {
					ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
					launchArgument.setArgumentType(OTPPinCodeType.StopBiometric.name());
					launchArgument.setArgumentValue(otpRegResp);
					launchArgument.setArgumentValue3(isTokenRequired);
					startActivity("160002", launchArgument);
				}
			}
		} else if (type == DialogType.ALERT_NEGATIVE_DIALOG) {
			if (anything instanceof OTPPinCodeType) {
				OTPPinCodeType mvType = (OTPPinCodeType) anything;
				if (mvType == OTPPinCodeType.StopBiometric) {
					// Cancelling the stop-biometric confirmation reloads the switch from stored
					// registration, which undoes the user's uncheck.
					biometricCheckBox.setChecked(otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
				}
			}
		} else if (type == DialogType.OTP_SET_UP_SUCCESS_DIALOG) {
			// After a successful OTP set-up, the switch is reloaded from stored registration in
			// the same way.
			biometricCheckBox.setChecked(otpController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
		}
	}
}
