/*
 * An activity that asks the user for three characters of an identity number, at positions passed
 * to setIndex as a comma-separated string, and sends them through
 * mvController.validateClientIdentity. initData reads the launch arguments and requests the index.
 * findViewById binds and styles the views, and setListener wires clicks, focus moves and keyboard
 * actions. The confirm button stays disabled until setIndex has accepted a non-empty index
 * (hasIndex) and the input is complete. Results come back through setValidateClientIdentity, which
 * opens the next screen, and afterSubmit, which shows an attention dialog for a failed validation
 * response.
 */
package ttl.android.winvest.ui.otp;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.custom_control.ttlVerifyCodeInputView;
import ttl.android.winvest.listener.OnSkipListener;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.ValidateClientIdentityResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.dialog.AbsAttentionDialog;

/**
 * The identity verification activity.
 */
public class IdentityVerificationActivity extends ITokenBaseActivity {
	/**
	 * Pairs each character of the sample identity number with the label key that names its place
	 * (first, second, ...). The ordinal in identityItems is the position index that setIndex and
	 * confirmAction use, so position 0 is IdA and position 7 is Id7 ("(7)").
	 */
	private enum IdentityCharacter{
		IdA("A","label_1st"),Id1("1","label_2nd"),Id2("2","label_3rd"),Id3("3","label_4th"),
		Id4("4","label_5th"),Id5("5","label_6th"),Id6("6","label_7th"),Id7("(7)","label_8th"),
		Id8("8","label_9th"),Id9("9","label_10th"),Id10("10","label_11th");

		private final String value;
		private final String labelKey;
		IdentityCharacter(String v,String k){
			value = v;
			labelKey = k;
		}
	}

	/**
	 * Used on the three edit texts so typed characters are shown as bullets instead of in clear.
	 */
	public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod{
		@Override
		public CharSequence getTransformation(CharSequence source,View view){
			return new MaskedCharSequence(source);
		}
	}

	private class MaskedCharSequence implements CharSequence{
		private CharSequence text;
		public MaskedCharSequence(CharSequence source){
			text=source;
		}

		@Override
		public char charAt(int index){
			return '\u2022';
		}
		@Override
		public int length(){
			return text.length();
		}
		@Override
		public CharSequence subSequence(int start,int end){
			return text.subSequence(start,end);
		}
	}

	private ttlImageView closeImage;
	private ttlEditText firstInput; //first input text
	private ttlEditText secondInput; //second input text
	private ttlEditText thirdInput; //third input text
	private ttlVerifyCodeInputView verifyCodeInput;
	private ttlButtonMaskView confirmButton;
	private ttlLinearLayout exampleLayout;
	private ttlTextView tip1Text,tip2Text,tip3Text,exampleText;
	/**
	 * Zero-based positions into identityItems. They stay at 0, 1 and 2 until setIndex receives at
	 * least three entries, and they are sent back as the index string in confirmAction.
	 */
	private int pos1 = 0,pos2 = 1, pos3 = 2; //identity number positions
	/**
	 * Set only by setIndex when it gets a non-empty string. Both enable rules
	 * (checkBtnConfirmEnable and the verify-code finish listener) require it, so nothing can be
	 * confirmed before the positions are known.
	 */
	private boolean hasIndex = false; //determine whether we've got identity numbers positions

	/**
	 * Sample shown before setIndex runs. setIndex replaces it with the characters of the first
	 * identityNumsCount items.
	 */
	private String exampleCode = "A123456(7)";
	private TokenInstanceInfoResp tokenInstanceInfo;
	/**
	 * Third launch argument. setValidateClientIdentity compares it with "Forgot PIN", so the
	 * default empty string always takes the other branch.
	 */
	private String source = "";

	/**
	 * Must list the items in the order of the position indexes. setIndex reads identityItems[pos]
	 * directly, and its length (11) caps how many example items can be drawn.
	 */
	private final IdentityCharacter[] identityItems = { IdentityCharacter.IdA, //mapping value to tip
			IdentityCharacter.Id1, IdentityCharacter.Id2, IdentityCharacter.Id3, IdentityCharacter.Id4,
			IdentityCharacter.Id5, IdentityCharacter.Id6, IdentityCharacter.Id7, IdentityCharacter.Id8,
			IdentityCharacter.Id9, IdentityCharacter.Id10};

	private TextWatcher inputWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable edit){
		}

		@Override
		public void beforeTextChanged(CharSequence s,int start,int count,int after){
		}

		@Override
		public void onTextChanged(CharSequence s,int start,int before,int count){
			// Re-evaluates the confirm button on every keystroke.
			checkBtnConfirmEnable();
		}
	};

	/**
	 * Instantiates a new identity verification activity.
	 */
	public IdentityVerificationActivity() {
		super(false);
	}

	/**
	 * check if the confirm button enable using flag hasIndex and the inputs are not empty
	 */
	private void checkBtnConfirmEnable(){
		// Each input is trimmed, so an entry made only of spaces counts as empty and keeps the
		// button disabled.
		String text1 = Utils.trim(firstInput.getText());
		String text2 = Utils.trim(secondInput.getText());
		String text3 = Utils.trim(thirdInput.getText());

		confirmButton.setEnabled(!Utils.isNullOrEmpty(text1) && !Utils.isNullOrEmpty(text2) &&
				!Utils.isNullOrEmpty(text3) && hasIndex);
	}

	/**
	 * Add the example item e.g.the input character requirement
	 * @param identityCharacter the example item to be added
	 * @param enable set the item original color if is enable
	 * @param holder the layout container
	 * @param size the number of example items
	 */
	private void addExampleItem(IdentityCharacter identityCharacter,boolean enable,ttlLinearLayout holder,int size){
		// Each call appends a new item to holder. Nothing here clears earlier items, so each
		// setIndex call adds to what the layout already holds.
		ExampleItemControl exampleView = new ExampleItemControl(context);
		exampleView.setItem(getLabelString(identityCharacter.labelKey),identityCharacter.value,enable,size);

		holder.addView(exampleView);
	}

	/**
	 * Changing the views' resources.
	 * e.g. string, image, drawable etc
	 */
	private void styleViews(){
		ttlLinearLayout rootLay = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLay.setBackgroundColorRscID("sys_section_bg_color");

		closeImage.setDrawableRscID("icon_close");
		closeImage.setBackground(BtnClickStateChange.btnClickColor(
				SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

		// Each input view gets its own GradientDrawable with the same 4dp corners, a 1dp stroke in
		// the separator colour and the section background colour.
		GradientDrawable inputBackground = new GradientDrawable();
		inputBackground.setCornerRadius(Utils.dip2px(context, 4.0F));
		inputBackground.setStroke(Utils.dip2px(context, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		inputBackground.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		firstInput.setBackground(inputBackground);
		firstInput.requestFocus();
		// Focus starts on the first input, and all three inputs mask their text with bullets.
		firstInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());


		GradientDrawable day1 = new GradientDrawable();
		day1.setCornerRadius(Utils.dip2px(context, 4.0F));
		day1.setStroke(Utils.dip2px(context, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		day1.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		secondInput.setBackground(day1);
		secondInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());

		GradientDrawable day2 = new GradientDrawable();
		day2.setCornerRadius(Utils.dip2px(context,4.0F));
		day2.setStroke(Utils.dip2px(context,1.0F),SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		day2.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		thirdInput.setBackground(day2);
		thirdInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());

		confirmButton.setText(getLabelString("Next"));
		// Disabled at start because hasIndex is still false and the inputs are empty. The
		// listeners enable it later.
		confirmButton.setEnabled(false);
		verifyCodeInput.setEnabled(true);

		GradientDrawable stroke = new GradientDrawable();
		stroke.setCornerRadius(Utils.dip2px(context, 4.0F));
		stroke.setStroke(Utils.dip2px(context,1.0F),SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		stroke.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		// The same drawable serves as both the normal and the selected frame, so a selected cell
		// looks the same as the others.
		verifyCodeInput.setStrokeDrawable(stroke);
		verifyCodeInput.setSelectedDrawable(stroke);
		verifyCodeInput.refreshDrawLayout();

		ttlTextView txtIdentifyVerification = (ttlTextView) findViewById(R.id.txtIdentifyVerification);
		txtIdentifyVerification.setTextColorRscID("sys_font_color");

		ttlTextView txtEnter = (ttlTextView) findViewById(R.id.txtEnter);
		txtEnter.setTextColorRscID("sys_font_color");

		exampleText.setTextColorRscID("sys_font_color");
		// Shows the default exampleCode until setIndex rebuilds it from the real positions.
		exampleText.setText(String.format(getLabelString("label_eg_character"),exampleCode));

		tip1Text.setTextColorRscID("sys_font_color");
		tip2Text.setTextColorRscID("sys_font_color");
		tip3Text.setTextColorRscID("sys_font_color");

		// Called after all resource ids above have been assigned on the child views.
		rootLay.onThemeChanged();
		rootLay.changeLanguage();
	}

	@Override
	public void afterSubmit(UIModelBase modelBase){
		super.afterSubmit(modelBase);

		AbsAttentionDialog dialog;
		// Only a failed response of type ValidateClientIdentityResp opens a dialog. Successful
		// responses and other response types fall through after the base handling.
		if (!WinvestServicesValidatorManager.isSuccessStatus(modelBase)
				&& modelBase instanceof ValidateClientIdentityResp){

			String errCode = modelBase.getErrorCode();
			dialog = new AbsAttentionDialog(context,null);
			dialog.setImgCloseEnable(true);
			dialog.setMessageTitle(getLabelString("label_attention"));
			dialog.setButtonText(getLabelString("OK"));
			dialog.setMessageContent(modelBase.getErrorMessage());
			// For the special ITOKENE002 status the title is replaced with the PIN reminder, the
			// confirm text is turned off, and the skip action leaves to function "000001" and
			// finishes every other activity.
			if ((!Utils.isNullOrEmpty(errCode)) &&
					errCode.equals(ResponseStatus.SpecialError_ITOKENE002.getResponseStatusValue())){
				dialog.setMessageTitle(getLabelString("label_iToken_pin_reminder"));
				dialog.setTxtConfirmEnable(false);
				dialog.setSkipListener(new OnSkipListener(){
					@Override
					public void onSkipClick(){
						startActivity("000001",new ActivityLaunchArgument());
						Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000001");
						ActivityManager.getInstance().finishAllActivityExcept(targetFunctionClass);
					}
				});
			}
			dialog.show();
		}
	}

	/**
	 * Confirm the user input identity number.
	 */
	public void confirmAction(){
		// Reads the verify-code view, not the three edit texts. Only an input of exactly three
		// characters is submitted; any other length returns without a request.
		String input  = Utils.trim(verifyCodeInput.getText().toString());
		if(input.toCharArray().length == 3){	//three characters entered
			String identityNum1 = String.valueOf(input.charAt(0));
			String identityNum2 = String.valueOf(input.charAt(1));
			String identityNum3 = String.valueOf(input.charAt(2));
			if(Utils.isNullOrEmpty(identityNum1) || Utils.isNullOrEmpty(identityNum2) || Utils.isNullOrEmpty(identityNum3)){
				return ;
			}

			// Joins the three characters with commas, e.g. "X4Y" becomes "X,4,Y". The positions go
			// in the same order in the index string, e.g. "0,3,5".
			String mockServerIdentity = String.format("%s,%s,%s",identityNum1,identityNum2,identityNum3);

			String clientNum = "";
			String idType = "";
			// Joint accounts send the individual client number and ID type from preferences. Other
			// accounts send empty strings for both.
			if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()) {
				clientNum = mvPreferenceInstance.getIndividualClientNumber();
				idType = mvPreferenceInstance.getIndividualIDType();
			}

			String index = pos1 + "," + pos2 + "," + pos3;
			mvController.validateClientIdentity(index, mockServerIdentity, clientNum, idType, false);
		}
	}

	@Override
	public void findViewById(){
		super.findViewById();

		// Every field that styleViews and setListener use is bound here, so styleViews must stay
		// after these lookups.
		closeImage = (ttlImageView) findViewById(R.id.imgClose);
		firstInput = (ttlEditText) findViewById(R.id.edtEnter1);
		secondInput = (ttlEditText) findViewById(R.id.edtEnter2);
		thirdInput = (ttlEditText) findViewById(R.id.edtEnter3);
		verifyCodeInput = (ttlVerifyCodeInputView) findViewById(R.id.verCodeInputView);
		confirmButton = (ttlButtonMaskView) findViewById(R.id.btnNext);
		exampleLayout = (ttlLinearLayout) findViewById(R.id.exampleLayout);

		tip1Text = (ttlTextView) findViewById(R.id.txtTip1);
		tip2Text = (ttlTextView) findViewById(R.id.txtTip2);
		tip3Text = (ttlTextView) findViewById(R.id.txtTip3);

		exampleText = (ttlTextView) findViewById(R.id.txtEnterEg);

		styleViews();
	}

	/**
	 * retrieve from the mvArgumentValue and pass to corresponding variables:
	 * - mvSettings
	 * - tokenInstanceInfo
	 * - source
	 * - system api.
	 */
	@Override
	public void initData() {
		super.initData();

		// Each slot is taken only when it holds the expected type. A missing or wrong-typed value
		// leaves mvSettings, tokenInstanceInfo or source at their current values.
		if(mvArgumentValue != null){
			if(mvArgumentValue.getArgumentValue() instanceof Boolean) {
				mvSettings = (Boolean) mvArgumentValue.getArgumentValue();
			}
			if(mvArgumentValue.getArgumentValue2() instanceof TokenInstanceInfoResp){
				tokenInstanceInfo = (TokenInstanceInfoResp)mvArgumentValue.getArgumentValue2();
			}
			if(mvArgumentValue.getArgumentValue3() instanceof String){
				source = (String) mvArgumentValue.getArgumentValue3();
			}
		}

		mvController.getIdentityNumIndex(); //calling system api to retrieve identity number index
	}

	@Override
	public int layout(){
		return R.layout.wv_activity_identity_verification;
	}

	/**
	 * Handle the onclick event.
	 * R.id.btnNext - confirm action.
	 * R.id.imgClose - finish the activity, or jump to page 000001 when not opened from settings.
	 *
	 * @param v the v
	 */
	@Override
	public void onClickEvent(View v){
		super.onClickEvent(v);

		// The keyboard is hidden before confirmAction sends the request.
		if(v.getId() == R.id.btnNext){
			Utils.hideSoftInput(this, verifyCodeInput);
			confirmAction();
		}else if(v.getId() == R.id.imgClose){
			// When the screen was not opened from settings, closing starts function "000001" and
			// then finishes every activity except that function's class. From settings it only
			// finishes this screen.
			if( mvSettings == false ) {
				startActivity("000001", new ActivityLaunchArgument());
				Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000001");
				ActivityManager.getInstance().finishAllActivityExcept(targetFunctionClass);
			} else {
				finish();
			}
		}
	}

	/**
	 * Close the activity action for android back button.
	 *
	 * @param keyCode the key code
	 * @param event the event
	 * @return false for the back key
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// The back key returns false without calling super. From settings, only this screen is
		// closed, as with the close icon.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Same exit rule as the close icon in onClickEvent.
			if(mvSettings == false){
				startActivity("000001",new ActivityLaunchArgument());
				Class targetFunctionClass = mvAppInstance.getTargetFunctionClass("000001");
				ActivityManager.getInstance().finishAllActivityExcept(targetFunctionClass);
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	public void setIndex(String pIndex){
		// An empty index leaves hasIndex false, so the confirm button can never be enabled.
		if (Utils.isNullOrEmpty(pIndex)) {
			return;
		}
		hasIndex = true;	//positions retrieved from server.

		//we need 8 identity numbers by default
		String identity = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocId();
		if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()) {
			identity = mvPreferenceInstance.getIndividualClientNumber();
		}
		int identityNumsCount = 8;
		// Without token info or an identity, 8 items are drawn. Otherwise it is the identity
		// length capped at 11, e.g. an 8-character identity gives min(8, 11) = 8.
		if (!Utils.isNullOrEmpty(tokenInstanceInfo) && !Utils.isNullOrEmpty(identity)) {
			identityNumsCount = Math.min(identity.length(), identityItems.length);
		}

		//get the position list
		String[] strPoss = pIndex.split(",");
		List<Integer> pisList = new ArrayList<>();
		for (String strPos : strPoss) {
			pisList.add(Integer.valueOf(strPos));
		}
		Collections.sort(pisList);

		// With fewer than three entries the earlier positions stay, but hasIndex is already true.
		if (pisList.size() >= 3) {
			pos1 = pisList.get(0);
			pos2 = pisList.get(1);
			pos3 = pisList.get(2);
		}
		tip1Text.setText(getLabelString(identityItems[pos1].labelKey));
		tip2Text.setText(getLabelString(identityItems[pos2].labelKey));
		tip3Text.setText(getLabelString(identityItems[pos3].labelKey));
		Logr.i("mvTxtTip---" + pos1 + "," + pos2 + "," + pos3);

		StringBuilder codeSb = new StringBuilder();
		boolean isEnable = false;
		// Items at the three chosen positions are drawn enabled and the rest are not. With 8 items
		// the sample becomes "A123456(7)", with items 0, 3 and 5 highlighted in the example above.
		for(int i=0;i<identityNumsCount;++i){
			isEnable = (i == pos1 || i == pos2 || i == pos3);
			addExampleItem(identityItems[i],isEnable,exampleLayout,identityNumsCount);
			codeSb.append(identityItems[i].value);
		}
		exampleCode = codeSb.toString();
		exampleText.setText(String.format(getLabelString("label_eg_character"),exampleCode));

		//Voice over support.
		String description = getLabelString("label_VoiceOver_input_format");
		firstInput.setContentDescription(String.format(description,tip1Text.getText()));
		secondInput.setContentDescription(String.format(description,tip2Text.getText()));
		thirdInput.setContentDescription(String.format(description,tip3Text.getText()));
		Logr.i("pIndex---" + pIndex);
	}

	@Override
	public void setListener(){
		super.setListener();
		confirmButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);

		/** verifyCodeInput listener */
		verifyCodeInput.setInputFinishListener(new ttlVerifyCodeInputView.InputFinishListener(){
			@Override
			public void onInputFinish(String content,boolean isFinish){
				// Enables the button only when the view reports its input as finished and the
				// positions are known, overriding the three-field check in checkBtnConfirmEnable.
				confirmButton.setEnabled(isFinish && hasIndex);
			}
		});
		verifyCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Search, Done or an Enter key-down submits only when the button is already
				// enabled. The keyboard is hidden either way, and returning false lets the view's
				// default action handling run too.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if(confirmButton.isEnabled()){
						confirmAction();
					}
					imm.hideSoftInputFromWindow(verifyCodeInput.getWindowToken(),0);
				}
				return false;
			}
		});

		/** edit text listener */
		firstInput.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0){
			}

			@Override
			public void beforeTextChanged(CharSequence arg0,int arg1,int arg2,int arg3){
			}

			@Override
			public void onTextChanged(CharSequence arg0,int arg1,int arg2,int arg3){
				// Any non-blank character moves focus on to the second input, so each field takes
				// one character before focus moves forward.
				if(arg0.toString().trim().length() > 0){
					secondInput.requestFocus();
				}
				checkBtnConfirmEnable();
			}
		});

		secondInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable edit){
				//if the input return to empty and back to previous input
				if(edit.length() == 0){
					firstInput.requestFocus();
					firstInput.setSelection(Utils.trim(firstInput.getText()).length());

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,int start,int count,int after){

			}

			@Override
			public void onTextChanged(CharSequence arg0,int arg1,int arg2,int arg3){
				if(arg0.toString().trim().length() > 0){
					thirdInput.requestFocus();
				}
				checkBtnConfirmEnable();
			}
		});

		thirdInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable edit){
				//if the input return to empty and back to previous input
				if(edit.length() == 0){
					secondInput.requestFocus();
					secondInput.setSelection(Utils.trim(secondInput.getText()).length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s,int start,int count,int after){

			}

			@Override
			public void onTextChanged(CharSequence arg0,int arg1,int arg2,int arg3){
				// The last field has no forward focus move; it only re-evaluates the button.
				checkBtnConfirmEnable();
			}
		});

		firstInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Same submit rule as the verify-code view, applied to the first input.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if(confirmButton.isEnabled()){
						confirmAction();
					}
					imm.hideSoftInputFromWindow(firstInput.getWindowToken(),0);
				}
				return false;
			}
		});

		secondInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Same submit rule, applied to the second input.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if(confirmButton.isEnabled()){
						confirmAction();
					}
					imm.hideSoftInputFromWindow(secondInput.getWindowToken(),0);
				}
				return false;
			}
		});

		thirdInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Same submit rule, applied to the third input.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if(confirmButton.isEnabled()){
						confirmAction();
					}
					imm.hideSoftInputFromWindow(thirdInput.getWindowToken(),0);
				}
				return false;
			}
		});

	}

	@Override
	public void setValidateClientIdentity(boolean status,String message){
		super.setValidateClientIdentity(status,message);
		// On success the dialog is hidden first. The "Forgot PIN" path starts function "160017"
		// with that marker in the third argument and keeps this screen open. Every other source
		// starts "160013" with the settings flag and token info, then finishes this screen.
		if(status){
			hideDialog();
			if(source.equals("Forgot PIN")){
				ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
				activityLaunchArgument.setArgumentValue3("Forgot PIN");
				startActivity("160017",activityLaunchArgument);
			}else{
				startActivity("160013",new ActivityLaunchArgument(Boolean.valueOf(mvSettings),tokenInstanceInfo));
				finish();
			}
		}else if(Utils.isNullOrEmpty(message)){
			AbsAttentionDialog dialog = new AbsAttentionDialog(context,null);
			dialog.setImgCloseEnable(true);
			dialog.setMessageContent(null);
			dialog.setButtonText(getLabelString("OK"));
			dialog.setMessageTitle(getLabelString("label_setting_fail"));
			dialog.show();
		}
	}

}
