/*
 * Shows a themed BCAN registration success message with a confirm button. Its title comes from the
 * launch argument type, and the first argument value decides where the screen goes when done. The
 * confirm click and finishActivity share one exit path.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BcanResultActivity extends BaseNewActivity {
	// Variable
	
	private ttlTextView confirmTextView;
	
	/**
	 * False when there are no arguments or the first argument is null. In that case leaving
	 * rebuilds the stack around "000001".
	 */
	private boolean finishOnDone = false;
	
	public BcanResultActivity() {
		super(true);
	}
	
	@Override
	public int layout() {
		return R.layout.wv_activity_bcan_result;
	}

	@Override
	public void findViewById(){
		super.findViewById();
		confirmTextView = (ttlTextView) findViewById(R.id.txtConfirm);
		// applyTheme must run after confirmTextView is bound, because it styles that view.
		applyTheme();
	}
	
	private void applyTheme() {
		ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		
		confirmTextView.setTextColorRscID("sys_comment_btn_font_color");
		// The confirm background is a click-state drawable built from two theme colours, with a
		// corner radius of 5 dp converted to pixels.
		confirmTextView.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"),
				Utils.dip2px(context, 5.0f)));

		ttlTextView messageTextView = (ttlTextView) findViewById(R.id.txtBcanResult);
		messageTextView.setTextColorRscID("sys_font_color");
		messageTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null, SkinEngineManager.getInstance().getDrawable("pic_succeed"), null, null);
		messageTextView.setLabelID("label_bcan_register_success_warm");
		// Refresh the views with the current language and theme
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}
	
	@Override
	public void initData(){
		super.initData();
		
		if(mvArgumentValue != null){
			finishOnDone = mvArgumentValue.getArgumentValue() == null ? false : Utils.parseBoolean(mvArgumentValue.getArgumentValue());
			// The title travels in the argument type field and is trimmed before it is shown.
			String title = mvArgumentValue.getArgumentType();
			if(mvHeaderControl != null){
				mvHeaderControl.setTitle(Utils.trim(title));
			}
		}
	}

	@Override
	public void finishActivity(){
		// With finishOnDone only this screen closes. Otherwise "000001" is opened and every other
		// activity is finished.
		if(finishOnDone){
			finish();
		}else {
			startActivity("000001", new ActivityLaunchArgument());
			Class activityClass = mvAppInstance.getTargetFunctionClass("000001");
			ActivityManager.getInstance().finishAllActivityExcept(activityClass);
		}
	}
	
	@Override
	public void setListener(){
		super.setListener();
		confirmTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClickEvent(View v){
		super.onClickEvent(v);
		// The confirm button exits through the same finishActivity path as other exits.
		if(v.getId() == R.id.txtConfirm){
			finishActivity();
		}
	}

}
