/*
 * Shows a read-only summary of an online account opening. findViewById binds the label and value
 * views, setupTexts fills the labels through getLabelString and the values from fixed literal
 * strings, applyBackgrounds assigns theme colour names, and onThemeChanged on the root layout is
 * called last. The confirm button, registered in setListener, passes the code "110014" to
 * startActivity. The header title is set in initData rather than during view binding.
 */
package ttl.android.winvest.ui.accOpen;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AccountOpenOnlineActivity extends BaseNewActivity {
	
	private ttlLinearLayout rootLayout;
	
	private ttlLinearLayout sectionLayout1;
	
	private ttlTextView previewButton;
	
	private ttlTextView nameLabel;
	
	private ttlTextView onlineNameValue;

	private ttlTextView accountLabel;
	
	private ttlTextView onlineAccountValue1;
	
	private ttlTextView onlineAccountValue2;
	
	private ttlTextView purposeLabel;
	
	private ttlTextView onlinePurposeValue;
	
	private ttlTextView sourceLabel;
	
	private ttlTextView onlineSourceValue;
	
	private ttlTextView useLabel;
	
	private ttlTextView onlineUseValue;
	
    public AccountOpenOnlineActivity() {
        super(true);
    }

    @Override
    public void findViewById () {
        super.findViewById();
        // Binding must come before setupTexts and applyBackgrounds, since both dereference these
        // fields. Several ids, such as tv_onlinePriview, differ from the form screen, so
        // wv_activity_account_open_online has to declare them or those later calls would
        // dereference null.
        rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        sectionLayout1 = (ttlLinearLayout)findViewById(R.id.linear1);
        
        previewButton = (ttlTextView) findViewById(R.id.tv_onlinePriview);
        nameLabel = (ttlTextView) findViewById(R.id.tv_name);
        accountLabel = (ttlTextView) findViewById(R.id.tv_account);
        purposeLabel = (ttlTextView) findViewById(R.id.tv_purpose);
        sourceLabel = (ttlTextView) findViewById(R.id.tv_sourse);
        useLabel = (ttlTextView) findViewById(R.id.tv_use);

        onlineNameValue = (ttlTextView)findViewById(R.id.tv_onlineName);
        onlineAccountValue1 = (ttlTextView)findViewById(R.id.tv_onlineAccount1);
        onlineAccountValue2 = (ttlTextView)findViewById(R.id.tv_onlineAccount2);
        onlinePurposeValue = (ttlTextView)findViewById(R.id.tv_onlinePurpose);
        onlineSourceValue = (ttlTextView)findViewById(R.id.tv_onlineSource);
        onlineUseValue = (ttlTextView)findViewById(R.id.tv_onlineUse);
        
        setupTexts();
        applyBackgrounds();
        
        rootLayout.onThemeChanged();
    }
    
    private void applyBackgrounds() {
    	rootLayout.setBackgroundColorRscID("sys_bg_color");
    	sectionLayout1.setBackgroundColorRscID("sys_section_bg_color");
    	previewButton.setBackgroundDrawableResID("bg_btn_stroke_theme");
    }
    
    /**
     * Labels reuse the form screen's label keys, but the button shows the confirm label instead of
     * preview. Every value view gets the value colour, where the form screen uses the hint colour
     * for choices not yet made.
     */
    private void setupTexts() {
    	nameLabel.setText(getLabelString("label_accOpen_name"));
    	accountLabel.setText(getLabelString("label_accOpen_account"));
    	purposeLabel.setText(getLabelString("label_accOpen_purpose"));
    	sourceLabel.setText(getLabelString("label_funding_source"));
    	useLabel.setText(getLabelString("label_accOpen_use"));
    	previewButton.setText(getLabelString("label_confirm"));
    	
        // These values are set as literal text and are not looked up through getLabelString like
        // the labels above.
        onlineNameValue.setText("陳大文");
        onlineAccountValue1.setText("港元電子儲蓄賬戶");
        onlineAccountValue2.setText("外幣一本通電子賬戶");
        onlinePurposeValue.setText("儲蓄");
        onlineSourceValue.setText("發薪");
        onlineUseValue.setText("儲蓄/定期/存款");
        
        nameLabel.setTextColorRscID("sys_font_color");
    	accountLabel.setTextColorRscID("sys_font_color");
    	purposeLabel.setTextColorRscID("sys_font_color");
    	sourceLabel.setTextColorRscID("sys_font_color");
    	useLabel.setTextColorRscID("sys_font_color");
    	previewButton.setTextColorRscID("sys_stroke_btn_font_color");
    	
    	onlineNameValue.setTextColorRscID("sys_value_text_font_color");
    	onlineAccountValue1.setTextColorRscID("sys_value_text_font_color");
    	onlineAccountValue2.setTextColorRscID("sys_value_text_font_color");
    	onlinePurposeValue.setTextColorRscID("sys_value_text_font_color");
    	onlineSourceValue.setTextColorRscID("sys_value_text_font_color");
    	onlineUseValue.setTextColorRscID("sys_value_text_font_color");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_account_open_online;
    }
    
    @Override
    public void setListener () {
    	super.setListener();
    	
    	previewButton.setOnClickListener(this);
    }
    
    @Override
    public void onClickEvent(View v) {
    	super.onClickEvent(v);
    	
        // Matches only this screen's own button id; a click from any other view is handled by
        // super.onClickEvent alone.
        if (v.getId() == R.id.tv_onlinePriview) {
        	startActivity("110014", new ActivityLaunchArgument());
        }
    }
    
    @Override
    public void initData () {
        // The base initData runs first, then the title is set from the same accountOpen_title key
        // the form screen uses.
        super.initData();
        mvHeaderControl.setTitle(getLabelString("accountOpen_title"));
    }
    
}
