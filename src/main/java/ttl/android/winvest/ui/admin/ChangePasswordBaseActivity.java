/*
 * Runs the change-password screen. Subclasses supply the three input fields and the views for the
 * submit button and the regex tip. A text watcher keeps the submit button in step with a quick
 * validity check. A click on submit runs the full rules from the company "PasswordRequired"
 * property and passes the inputs and the OTP ticket to ChangePasswordController. Callbacks from
 * the controller then clear the form, ask for an OTP ticket and resubmit, or offer to enable
 * biometric login. Whether the screen is the main activity or was opened with backToLogin decides
 * where back navigation and the biometric flow lead.
 */
package ttl.android.winvest.ui.admin;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.view.ViewUtil;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ChangePasswordController;
import ttl.android.winvest.controller.view.admin.ChangePasswordView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;

/**
 * Base screen for changing the account password.
 */
public abstract class ChangePasswordBaseActivity extends AfterLoginBaseActivity implements ChangePasswordView {
	
	/**
	 * When true, the header back button and the hardware back key both call returnToHome instead
	 * of a plain back. The biometric prompt also takes its second branch.
	 */
	private boolean backToLogin = false;
	/**
	 * Sent with every change request. It stays empty unless launch argument 2 or a successful OTP
	 * verification supplies one.
	 */
	private String otpTicket = "";
	
	/**
	 * The "PasswordRequired" company property, or null, in which case no format rules apply at
	 * all.
	 */
	private Map passwordRequirements = null;
	
	public ChangePasswordBaseActivity() {
		super(true);
		// Runs after super(true), so the inherited mvAppInstance is already available here.
		passwordRequirements = (Map)mvAppInstance.getCompanyProperty("PasswordRequired");
		mvChangePWController = new ChangePasswordController(this);
		if(passwordRequirements != null)
			mvChangePswVisibleEnable = ((String)passwordRequirements.get("ChangePSWVisible")).equalsIgnoreCase("Y");
	}
	
	/**
	 * Field initializers run before the constructor body, so the value set in the constructor is
	 * not overwritten by this false.
	 */
	protected boolean mvChangePswVisibleEnable = false;
	
	//Controller
	protected ChangePasswordController mvChangePWController;
	
	@Override
	public void setResetPasswordSuccess(boolean pvSuccess) {
	}

	/**
	 * Quick check that drives the submit button's enabled state. All three inputs must be
	 * non-empty, the confirmation must equal the new password, and the new password must fully
	 * match "Regex" when one is configured. For example, "abc123" typed twice with regex
	 * "[a-z0-9]{6,}" gives true. It does not check the length or character-class rules that
	 * onClickEvent applies.
	 */
	private boolean isPasswordInputValid(){
		String pswLoginInput = getInputTexRawValue1();
		String pswNewInput = getInputTexRawValue2();
		String pswConfirmedInput = getInputTexRawValue3();
		if(!Utils.isNullOrEmpty(pswLoginInput) && !Utils.isNullOrEmpty(pswNewInput) && !Utils.isNullOrEmpty(pswConfirmedInput)){
			if(!pswConfirmedInput.equals(pswNewInput)){
				return false;
			}else{
				if(passwordRequirements != null){
					String regex = (String)passwordRequirements.get("Regex");
					if(!Utils.isNullOrEmpty(regex)){
						// String.matches needs the whole input to match, not just a substring.
						if(!pswNewInput.matches(regex)){
							return false;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Called with the result of isPasswordInputValid on every edit, and with false while a request
	 * is in flight.
	 */
	protected abstract void refreshSubmitButtonState(boolean isEnabled);

	/**
	 * onClickEvent passes true when the new password itself broke a rule, and false otherwise.
	 */
	protected abstract void regexTipBgChange(boolean isWhiteBg);
	//Input Value Start
	/**
	 * Refreshes the submit button state whenever an input changes
	 */
	protected TextWatcher mvWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence pvSequence, int pvStart, int pvBefore, int pvCount) {
			// Only this callback acts, so the button state is recomputed on every keystroke in any
			// field the watcher is attached to.
			refreshSubmitButtonState(isPasswordInputValid());
		}
		
		@Override
		public void beforeTextChanged(CharSequence pvSequence, int pvStart, int pvCount, int pvAfter) {
		}
		
		@Override
		public void afterTextChanged(Editable pvEditable) {

		}
	};

	/**
	 * Current Password Input
	 */
	protected abstract String getInputTexRawValue1();
	protected abstract void clearInputTextRawValue1();

	/**
	 * New Password Input
	 */
	protected abstract String getInputTexRawValue2();
	protected abstract void clearInputTextRawValue2();

	/**
	 * Confirm Password Input
	 */
	protected abstract String getInputTexRawValue3();
	protected abstract void clearInputTextRawValue3();
	
	//Input Value End
	//Action 
	
	@Override
	public void initData() {
		super.initData();
		// Argument 2 is the OTP ticket and argument 3 the backToLogin flag; each is cast directly,
		// so a value of another type would throw.
		if(mvArgumentValue.getArgumentValue2() != null){
			otpTicket = (String) mvArgumentValue.getArgumentValue2();
		}
		if(mvArgumentValue.getArgumentValue3() != null){
			backToLogin = (Boolean) mvArgumentValue.getArgumentValue3();
		}
		Logr.d(mvIsMainActivity + "************change password otp ticket received:" + !Utils.isNullOrEmpty(otpTicket));
		
		if(mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("label_change_password"));
			// The back button is hidden when this is the main activity.
			mvHeaderControl.showBackBtn(!mvIsMainActivity);
			if(backToLogin){
				// The header's default back action is replaced so that leaving logs out or returns
				// to the SDK home.
				mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
					@Override
					public void back() {
						returnToHome();
					}
				});
			}
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		// Checks run in a fixed order and stop at the first failure with a toast. The order is
		// current, new, confirm, match, then the configured rules. The controller is called only
		// if every check passes.
		if(view.getId() == R.id.btnSubmit ){
			String inputPLogin = getInputTexRawValue1();
			String inputPNew = getInputTexRawValue2();
			String inputPConfirm = getInputTexRawValue3();
			
			boolean pswRgxEnable = false;
			String pswRgxStr = "";
			int pswMinLength = 0;
			int pswMaxLength = 0;
			boolean pswInNumberic = false;
			boolean pswInChar = false;
			if(passwordRequirements != null){
				// Each flag is "Y" case-insensitively. The casts assume every key holds a String.
				pswRgxEnable = ((String)passwordRequirements.get("Enable")).equalsIgnoreCase("Y");
				pswRgxStr = (String)passwordRequirements.get("Regex");
				pswMinLength = Utils.parseInt((String)passwordRequirements.get("PasswordMinLength"));
				pswMaxLength = Utils.parseInt((String)passwordRequirements.get("PasswordMaxLength"));
				pswInNumberic = ((String)passwordRequirements.get("IncludeNumeric")).equalsIgnoreCase("Y");
				pswInChar = ((String)passwordRequirements.get("IncludeCharacter")).equalsIgnoreCase("Y");
			}
			
			if(Utils.isNullOrEmpty(inputPLogin)){
				ToastUtils.showToast(getLabelString("LOGIN006"));
				regexTipBgChange(false);
				return;
			}
			if(Utils.isNullOrEmpty(inputPNew)){
				ToastUtils.showToast(getLabelString("LOGIN007"));
				regexTipBgChange(true);
				return;
			}
			if(Utils.isNullOrEmpty(inputPConfirm)){
				ToastUtils.showToast(getLabelString("LOGIN008"));
				regexTipBgChange(false);
				return;
			}
			if(!inputPConfirm.equals(inputPNew)){
				ToastUtils.showToast(getLabelString("LOGIN014"));
				regexTipBgChange(false);
				return;
			}
			// Length, regex and character-class rules apply only when "Enable" is "Y". Otherwise
			// the request goes out after the basic checks.
			if(pswRgxEnable){
				// With min 8 and max 16, "abc12" (length 5) fails here with LOGIN012. The bounds
				// are inclusive, so lengths 8 to 16 pass.
				if(inputPNew.length()<pswMinLength){
					ToastUtils.showToast(getLabelString("LOGIN012"));
					regexTipBgChange(true);
					return;
				}else if(inputPNew.length()>pswMaxLength){
					ToastUtils.showToast(getLabelString("LOGIN012"));
					regexTipBgChange(true);
					return;
				}else if(!Utils.isNullOrEmpty(pswRgxStr)){
					if(!inputPNew.matches(pswRgxStr)){
						ToastUtils.showToast(getLabelString("LOGIN010"));
						regexTipBgChange(true);
						return;
					}
				}
				char[] pvPWDCharArray = inputPNew.toCharArray();
				boolean isCanReplace = false;
				boolean hasNum = false;
				boolean hasChar = false;
				// Each flag is set at most once. A digit is tested first, so a character can only
				// count towards letters if it is not a digit. Only ASCII digits and ASCII letters
				// are counted.
				for(char c : pvPWDCharArray){
					if(pswInNumberic && !hasNum && (c>='0' && c<='9')){
						hasNum = true;
					}else if(pswInChar && !hasChar && ((c>='A' && c<='Z')||(c>='a' && c<='z'))){
						hasChar = true;
					}
				}
				// Each required class must have been seen. For example, with both required,
				// "abcdefgh" has no digit, so this is false and the toast is LOGIN010. With
				// neither required it is always true.
				isCanReplace = (hasNum || !pswInNumberic) && (hasChar || !pswInChar);//Letters and numbers must be included when required

				if(!isCanReplace){
					ToastUtils.showToast(getLabelString("LOGIN010"));
					regexTipBgChange(true);
					return;
				}
				// The button is disabled before the request so it cannot be sent twice.
				// setChangePasswordSuccess enables it again.
				refreshSubmitButtonState(false);
				regexTipBgChange(false);
				mvChangePWController.changePassword(mvCurrentAccCategory, inputPLogin, inputPNew, inputPConfirm, this.otpTicket);
			}else{
				refreshSubmitButtonState(false);
				regexTipBgChange(false);
				mvChangePWController.changePassword(mvCurrentAccCategory, inputPLogin, inputPNew, inputPConfirm, this.otpTicket);
			}
		}
	}

	@Override
	public void setSalt(String pvSalt) {
	}

	@Override
	public void setChangePasswordSuccess(boolean pvSuccess) {
		// Re-enables the button and hides the loading view for both outcomes. Only success clears
		// the form and shows the dialog.
		refreshSubmitButtonState(true);
		dismissLoading();

		if(pvSuccess){
			clearInputTextRawValue1();
			clearInputTextRawValue2();
			clearInputTextRawValue3();
			final AlertSuccessDialog msgDialog = new AlertSuccessDialog(this);
			if(mvAppInstance.getThemeMode() == ThemeMode.Mode2){
				msgDialog.setWrapLayout();
			}
			msgDialog.setStateTxt(getLabelString("LOGIN005"));
			// The biometric prompt waits until the success dialog is dismissed.
			msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showBiometricEnablePrompt();
				}
			});
			msgDialog.show();
		}
	 }

	/**
	 * Offers to enable biometric login after a password change, using the account's client ID and
	 * trading sequence. The first branch covers a screen that is neither main nor in backToLogin
	 * mode. It also requires mv2FAEnable, and it finishes the activity after a successful
	 * authentication. The second branch skips the 2FA flag and calls doBcanChecking after
	 * enrolment, cancellation or the settings choice, and directly when biometric or TFA
	 * registration is missing.
	 */
	private void showBiometricEnablePrompt() {

		if(!mvIsMainActivity && !backToLogin){
			// If any condition is false, this branch shows nothing and the screen stays open.
			if (mv2FAEnable && mvChangePWController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify())
					&& mvChangePWController.isTFAReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()))  {
				final AlertMessageManager msgManager = new AlertMessageManager(this, false);
				msgManager.setDismissListener(new IDialogDismissListener() {

					@Override
					public void onAfterDismiss(DialogType pvDialogType, Object pvData) {
						if (DialogType.ALERT_POSITIVE_DIALOG == pvDialogType) {
							BiometricMessage msg = new BiometricMessage();
							msg.setMsgID("ENABLEBIOMETRIC");
							msg.setPurpose(1);
							// The default payload is LoginManager's AIF value. With TFA tokens
							// enabled and token info found, it becomes "clientID:serial:pin", for
							// example "C001:S9:1234" for client C001, serial S9 and pin 1234.
							String pvMessageBody = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
							if (mvTFATokenEnable) {
								String clientID = mvAppInstance.getClientIdentify();
								ITokenInfo tokenInfo = mvITokenController.getITokenInfo(clientID, mvAppInstance.getClientTradingAccSeqIdentify());
								if (tokenInfo != null) {
									pvMessageBody = String.format("%s:%s:%s", clientID, tokenInfo.getSerialNumber(), tokenInfo.getTokenPin());
								}
							}
							msg.setMessageBody(pvMessageBody);
							getBiometricManager().authenticate(msg, new IBiometricIdentifyCallback() {

								@Override
								public void onAuthenticationFail(BiometricStatus pvStatus, String pvError) {
									// Cancel or lockout records the biometric flag as "N" and
									// leaves the screen open.
									if (pvStatus == BiometricStatus.Canceled || pvStatus == BiometricStatus.Lock) {
										mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(),
												mvAppInstance.getClientTradingAccSeqIdentify(), null,
												"N", null, null, null, null, null, null);
									} else if(pvStatus == BiometricStatus.DetectedError || pvStatus == BiometricStatus.SecureError || pvStatus == BiometricStatus.EnrolledError) {
										final AlertMessageManager msgManager = new AlertMessageManager(ChangePasswordBaseActivity.this, 1);
										msgManager.setDismissListener(new IDialogDismissListener() {

											@Override
											public void onAfterDismiss(DialogType pvDialogType, Object pvData) {
												if (DialogType.ALERT_POSITIVE_DIALOG == pvDialogType) {
													mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(),
															mvAppInstance.getClientTradingAccSeqIdentify(), null,
															"N", null, null, null, null, null, null);
													// After recording "N", it opens the system settings
													// and finishes this screen.
													Intent intent = new Intent(Settings.ACTION_SETTINGS);
													startActivityForResult(intent, 0);
													finish();
												}
											}
										});
										msgManager.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), false);
									}
								}

								@Override
								public void onAuthenticationSucceeded(BiometricMessage pvMsg) {
									// Stores "Y" with the IV and message body returned by the
									// biometric manager, then closes the screen.
									mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(),
											null, "Y",
											null, null, pvMsg.getIV(), pvMsg.getMessageBody(), null, null);
									finish();
								}
							});
						}
					}
				});
				msgManager.showDialog(getLabelString("label_psw_reset_success"), getLabelString("label_update_soon"));
			}
		}else {
			// Reached when this is the main activity or backToLogin is set.
			String clientID = mvAppInstance.getClientIdentify();
			String tradingAccSeq = mvAppInstance.getClientTradingAccSeqIdentify();
			if (mvChangePWController.isBiometricReg(clientID, tradingAccSeq) && mvChangePWController.isTFAReg(clientID, tradingAccSeq))  {

				final AlertMessageManager msgManager = new AlertMessageManager(this, false);
				msgManager.setDismissListener(new IDialogDismissListener() {

					@Override
					public void onAfterDismiss(DialogType pvDialogType, Object pvData) {
						if (DialogType.ALERT_POSITIVE_DIALOG == pvDialogType) {
							BiometricMessage msg = new BiometricMessage();
							msg.setMsgID("ENABLEBIOMETRIC");
							msg.setPurpose(1);
							String pvMessageBody = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
							if (mvTFATokenEnable) {
								String clientID = mvAppInstance.getClientIdentify();
								ITokenInfo tokenInfo = mvITokenController.getITokenInfo(clientID, mvAppInstance.getClientTradingAccSeqIdentify());
								if (tokenInfo != null) {
									pvMessageBody = String.format("%s:%s:%s", clientID, tokenInfo.getSerialNumber(), tokenInfo.getTokenPin());
								}
							}
							msg.setMessageBody(pvMessageBody);
							getBiometricManager().authenticate(msg, new IBiometricIdentifyCallback() {

								@Override
								public void onAuthenticationFail(BiometricStatus pvStatus, String pvError) {
									if (pvStatus == BiometricStatus.Canceled || pvStatus == BiometricStatus.Lock) {
										mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(),
												mvAppInstance.getClientTradingAccSeqIdentify(), null,
												"N", null, null, null, null, null, null);
										// Unlike the first branch, this one continues to
										// doBcanChecking instead of staying on the screen.
										doBcanChecking();
									} else if(pvStatus == BiometricStatus.DetectedError || pvStatus == BiometricStatus.SecureError || pvStatus == BiometricStatus.EnrolledError) {
										final AlertMessageManager msgManager = new AlertMessageManager(ChangePasswordBaseActivity.this, 1);
										msgManager.setDismissListener(new IDialogDismissListener() {

											@Override
											public void onAfterDismiss(DialogType pvDialogType, Object pvData) {
												if (DialogType.ALERT_POSITIVE_DIALOG == pvDialogType) {
													mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(),
															mvAppInstance.getClientTradingAccSeqIdentify(), null,
															"N", null, null, null, null, null, null);
													Intent intent = new Intent(Settings.ACTION_SETTINGS);
													startActivityForResult(intent, 0);
													// Continues the flow with doBcanChecking instead of
													// finishing, as the first branch does.
													doBcanChecking();
												}
											}
										});
										msgManager.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), false);
									}
								}

								@Override
								public void onAuthenticationSucceeded(BiometricMessage pvMsg) {
									mvChangePWController.updateAccountInfo(mvAppInstance.getClientIdentify(),
											mvAppInstance.getClientTradingAccSeqIdentify(), null,
											"Y", null, null, pvMsg.getIV(), pvMsg.getMessageBody(), null, null);
									doBcanChecking();
								}
							});
						}
					}
				});
				msgManager.showDialog(getLabelString("label_psw_reset_success"), getLabelString("label_update_soon"));
			} else {
				// Without both registrations, no prompt is shown and the flow moves straight on.
				doBcanChecking();
			}
		}
	}

 	@Override
	public void setOtpTicketVerSuccess(boolean pvSuccess, String pvOtpticketTxDs) {
		super.setOtpTicketVerSuccess(pvSuccess, pvOtpticketTxDs);
		if(pvSuccess){
			this.otpTicket = pvOtpticketTxDs;
			String inputPLogin = getInputTexRawValue1();
			String inputPNew = getInputTexRawValue2();
			String inputPConfirm = getInputTexRawValue3();
			mvChangePWController.changePassword(mvCurrentAccCategory, inputPLogin, inputPNew, inputPConfirm, this.otpTicket);
		}
	}

	@Override
	public void setReturnMessage(UIModelBase pvModelBase) {
		if(pvModelBase != null && !isFinishing()){
			pvModelBase.getResponseStatus();
			// OTP verification required: request a new OTP ticket before retrying
			if(ResponseStatus.getResponseStatusBy(pvModelBase.getReturnCode(), pvModelBase.getErrorCode()) == ResponseStatus.SpecialError_OTPE00002){
				// The submit button stays disabled while the OTP round trip runs.
				refreshSubmitButtonState(false);
				mvOTPController.createOtpTicketAndValid(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),
						LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq(), false);
				return;
			}
			super.setReturnMessage(pvModelBase);
		}
	}

	@Override
	public void afterSubmit(UIModelBase pvModelBase) {
		// The loading view is hidden after every submit response, on top of the base handling.
		super.afterSubmit(pvModelBase);
		dismissLoading();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In main or backToLogin mode, returnToHome runs first, and the event is still handed to
		// the superclass afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Logr.d("#########change password on back");
			if(mvIsMainActivity || backToLogin){
				returnToHome();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * With SDKEnable true, control goes to the host app's scheme home. Otherwise the user is
	 * logged out, function "000002" is started, and every other activity is finished. Starting it
	 * first lets finishAllActivityExcept keep it. The property is unboxed directly, so it must be
	 * a Boolean.
	 */
	private void returnToHome(){
		boolean sdkEnable = (Boolean)mvAppInstance.getCompanyProperty("SDKEnable");
		if(sdkEnable){
			mvSchemeConnector.onAppSchemeHome("","","");
		}else{
			LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
			startActivity("000002", new ActivityLaunchArgument(true));
			Class atCls = mvAppInstance.getTargetFunctionClass("000002");
			ActivityManager instance = ActivityManager.getInstance();
			instance.finishAllActivityExcept(atCls);
		}
	}

	/**
	 * Adds a show/hide toggle to the right-hand icon of a password field. The view's tag must
	 * already hold a Boolean, with true meaning masked. Otherwise taps do nothing. Null views are
	 * ignored.
	 */
	protected void registerEtPswViewStatus(final EditText pwdInput){
		if(pwdInput == null){
			return;
		}
		ViewUtil.setTouchIconClick(pwdInput, new ViewUtil.TouchIconClickCallback() {
			@Override
			public void onTouchClick(View v, ViewUtil.IconOrientationType orientation) {
				if(orientation == ViewUtil.IconOrientationType.RIGHT){
					Object currWord = pwdInput.getTag();
					if(currWord != null && currWord instanceof Boolean ){
						// setInputType can move the cursor, so the selection is saved here and
						// restored after the switch.
						int selectionStart = pwdInput.getSelectionStart();
						int selectionEnd = pwdInput.getSelectionEnd();
						if((Boolean)currWord){//if ((Boolean)currWord) == true ,set view to plain text
							pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							pwdInput.setTag(false);
							pwdInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,SkinEngineManager.getInstance().getDrawable("me_eye_open"),null);
						}else{
							pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							pwdInput.setTag(true);
							pwdInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,SkinEngineManager.getInstance().getDrawable("me_eye_close"),null);

						}
						pwdInput.setSelection(selectionStart,selectionEnd);
					}

				}
			}
		});
	}
	
}
