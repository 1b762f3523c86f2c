/*
 * Confirmation screen shown after a bank-app registration is submitted, with a success icon, a
 * fixed message and a confirm button that closes it. The header title uses the label of the active
 * function for this screen's function code, falling back to the registration title when none is
 * set.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class RegisterBankAppResultActivity extends BaseNewActivity {

	private ttlTextView confirmButton;
	private ttlTextView descTextView;

	public RegisterBankAppResultActivity() {super(true);}

	@Override public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);
			// Falls back when the function is inactive or has no label ID, so a label key is
			// always available for the header.
			String labelId = (functionInfo == null || Utils.isNullOrEmpty(functionInfo.getLabelID())
					? "label_register_bank_app_title" : functionInfo.getLabelID());
			mvHeaderControl.setTitle(getLabelString(labelId));
		}

		descTextView = findViewById(R.id.txtDesc);
		confirmButton = findViewById(R.id.btnConfirm);

		this.applyThemeToViews();
	}

	@Override public void setListener() {
		super.setListener();
		confirmButton.setOnClickListener(this);
	}

	private void applyThemeToViews() {
		ttlLinearLayout layoutRoot = findViewById(R.id.layoutRootStatement);
		layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

		ttlImageView ivState = findViewById(R.id.iv_state);
		ivState.setDrawableRscID("pic_succeed");

		descTextView.setLabelID("label_application_have_submit");
		descTextView.setTextColorRscID("sys_font_color");

		// Pressed, normal and disabled states each get their own fill and stroke colours from the
		// theme.
		confirmButton.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color")
				, TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color")
				, TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color")));
		confirmButton.setTextColorRscID("sys_comment_btn_font_color");

		layoutRoot.onThemeChanged();
		layoutRoot.changeLanguage();
	}

	@Override public int layout() {
		return R.layout.wv_activity_register_bank_app_result;
	}

	@Override public void onClickEvent(View v) {
		super.onClickEvent(v);
		// Confirm only closes this screen and starts nothing else.
		if (v.getId() == R.id.btnConfirm) {
			finish();
		}
	}
}
