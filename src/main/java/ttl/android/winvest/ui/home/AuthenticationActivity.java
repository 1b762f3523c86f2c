/*
 * Sets up the log-on authentication screen. Once the base class has done its own view lookup, the
 * overridden findViewById binds the log-on button, the face ID row and the two PIN icons. It then
 * styles them in one pass from the current skin and label resources.
 */
package ttl.android.winvest.ui.home;

import android.graphics.drawable.GradientDrawable;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AuthenticationActivity extends BaseNewActivity {

	private ttlButtonMaskView loginButton;
	private ttlLinearLayout faceIdLayout;
	private ttlImageView  pinDisplayImage;
	private ttlImageView pinExplainImage;

	public AuthenticationActivity() {
		super(false);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_bea_authentication;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		loginButton = (ttlButtonMaskView) findViewById(R.id.btnLogin);
		faceIdLayout = (ttlLinearLayout) findViewById(R.id.faceIDLayout);
		pinDisplayImage = (ttlImageView) findViewById(R.id.imgPINDisplay);
		pinExplainImage = (ttlImageView) findViewById(R.id.imgPINExplain);

		applyTheme();
	}

	/**
	 * The face ID row's background is built in code. The section colour fills a shape with a 20 dp
	 * corner radius and a 1 dp stroke, and both sizes are converted to pixels for the screen's
	 * density.
	 */
	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);

		loginButton.setText(getLabelString("label_log_on"));

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		drawable.setCornerRadius(Utils.dip2px(context, 20.0F));
		drawable.setStroke(Utils.dip2px(context, 1.0F), SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
		faceIdLayout.setBackground(drawable);

		ttlTextView faceIdText = (ttlTextView) findViewById(R.id.txtFaceID);
		faceIdText.setTextColorRscID("sys_font_color");
		faceIdText.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("login_face"), null, null,null);

		pinDisplayImage.setDrawableRscID("me_eye_open");
		pinExplainImage.setDrawableRscID("icon_explain");

		// The root's background colour ID is set before the theme and language refresh is
		// triggered on the whole layout.
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	}
}
