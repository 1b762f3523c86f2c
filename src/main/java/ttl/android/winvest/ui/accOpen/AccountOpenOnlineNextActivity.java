/*
 * Shows the success result of an online account opening. findViewById binds a status image, a
 * success label and the same label/value rows as the confirm screen; setupTexts and
 * applyBackgrounds then fill them, and onThemeChanged on the root layout is called last. The
 * values are the same fixed literal strings that AccountOpenOnlineActivity shows. The header title
 * is set in initData, and this class adds no click handling of its own.
 */
package ttl.android.winvest.ui.accOpen;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class AccountOpenOnlineNextActivity extends BaseNewActivity {
	
	private ttlLinearLayout rootLayout;
	
	private ttlLinearLayout sectionLayout1;
	
	private ttlImageView stateImage;
	
	private ttlTextView successLabel;
	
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
	
    public AccountOpenOnlineNextActivity() {
        super(true);
    }

    @Override
    public void findViewById () {
        super.findViewById();
        // Uses ids from wv_activity_account_open_online_next, such as layout1 and tv_source, that
        // differ from the other two screens. The setup calls below would dereference null if the
        // layout lacked one of them.
        rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        sectionLayout1 = (ttlLinearLayout)findViewById(R.id.layout1);
        
        stateImage = (ttlImageView) findViewById(R.id.iv_state);
        successLabel = (ttlTextView) findViewById(R.id.tv_success);
        nameLabel = (ttlTextView) findViewById(R.id.tv_name);
        accountLabel = (ttlTextView) findViewById(R.id.tv_account);
        purposeLabel = (ttlTextView) findViewById(R.id.tv_purpose);
        sourceLabel = (ttlTextView) findViewById(R.id.tv_source);
        useLabel = (ttlTextView) findViewById(R.id.tv_use);

        onlineNameValue = (ttlTextView)findViewById(R.id.tv_onlineNextName);
        onlineAccountValue1 = (ttlTextView)findViewById(R.id.tv_onlineNextAccount1);
        onlineAccountValue2 = (ttlTextView)findViewById(R.id.tv_onlineNextAccount2);
        onlinePurposeValue = (ttlTextView)findViewById(R.id.tv_onlineNextPurpose);
        onlineSourceValue = (ttlTextView)findViewById(R.id.tv_onlineNextSource);
        onlineUseValue = (ttlTextView)findViewById(R.id.tv_onlineNextUse);
        
        setupTexts();
        applyBackgrounds();
        
        rootLayout.onThemeChanged();
    }
    
    /**
     * This screen has no button, so only the root, the section and the status image are themed,
     * the image with the succeed drawable name.
     */
    private void applyBackgrounds() {
    	rootLayout.setBackgroundColorRscID("sys_bg_color");
    	sectionLayout1.setBackgroundColorRscID("sys_section_bg_color");
    	stateImage.setDrawableRscID("openacc_succeed");
    }
    
    /**
     * The success line uses the light font colour, the labels the standard font colour, and the
     * values the value colour. The colours are assigned after all the texts are set.
     */
    private void setupTexts() {
    	successLabel.setText(getLabelString("label_accOpen_success"));
    	nameLabel.setText(getLabelString("label_accOpen_name"));
    	accountLabel.setText(getLabelString("label_accOpen_account"));
    	purposeLabel.setText(getLabelString("label_accOpen_purpose"));
    	sourceLabel.setText(getLabelString("label_funding_source"));
    	useLabel.setText(getLabelString("label_accOpen_use"));
    	
        // The same literal texts as the confirm screen, set directly rather than read from the
        // launch argument, so both screens show identical values.
        onlineNameValue.setText("陳大文");
        onlineAccountValue1.setText("港元電子儲蓄賬戶");
        onlineAccountValue2.setText("外幣一本通電子賬戶");
        onlinePurposeValue.setText("儲蓄");
        onlineSourceValue.setText("發薪");
        onlineUseValue.setText("儲蓄/定期/存款");
        
    	successLabel.setTextColorRscID("sys_font_light_color");
        nameLabel.setTextColorRscID("sys_font_color");
    	accountLabel.setTextColorRscID("sys_font_color");
    	purposeLabel.setTextColorRscID("sys_font_color");
    	sourceLabel.setTextColorRscID("sys_font_color");
    	useLabel.setTextColorRscID("sys_font_color");
    	
    	onlineNameValue.setTextColorRscID("sys_value_text_font_color");
    	onlineAccountValue1.setTextColorRscID("sys_value_text_font_color");
    	onlineAccountValue2.setTextColorRscID("sys_value_text_font_color");
    	onlinePurposeValue.setTextColorRscID("sys_value_text_font_color");
    	onlineSourceValue.setTextColorRscID("sys_value_text_font_color");
    	onlineUseValue.setTextColorRscID("sys_value_text_font_color");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_account_open_online_next;
    }
    
    @Override
    public void initData () {
        // Sets the title from the shared accountOpen_title key once the base initData has run.
        super.initData();
        mvHeaderControl.setTitle(getLabelString("accountOpen_title"));
    }
    
}
