/*
 * A small themed dialog with two uses. setSwitchStatusData shows a title, a notice, a dated line
 * and a confirm button. setTipsContent hides the date, the confirm button and the bottom divider
 * to give a message with only a cancel button. On confirm, if setPositionSettingType has supplied
 * a type, the listener receives that type and a Bundle holding the "switch_enable" flag. With no
 * type set, confirm just closes. Either setter may be called on the same instance, because each
 * one sets the visibility of every view it toggles.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class PortfoliosSelectCalculatorDialog extends BaseDialog{

    // View
	private ttlTextView contentText;
	private ttlTextView noticeText;
    private ttlTextView dateText;
    private ttlTextView confirmButton;
    private ttlTextView cancelButton;
    private ttlTextView dividerBottom;

    // Data
    private boolean switchEnabled = false ;
    private DialogType settingType = null ;

	public PortfoliosSelectCalculatorDialog(Context context) {
		super(context);
		// Views are resolved and themed here, so the setters can be called right after
		// construction.
		findViewById();
	}

	/**
	 * find view
	 */
	private void findViewById() {
		// This no-argument method overloads the inherited findViewById(int); every call inside it
		// that passes an id goes to the inherited lookup.
		ttlLinearLayout dialogLayout = (ttlLinearLayout)findViewById(R.id.dialogLayout);
		dialogLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

		contentText = (ttlTextView) findViewById(R.id.txtContent);
		contentText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		noticeText = (ttlTextView) findViewById(R.id.txtNotice);
		noticeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        dateText = (ttlTextView)findViewById(R.id.txtDate);
        dateText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ((ttlTextView)findViewById(R.id.divider)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        dividerBottom  = (ttlTextView)findViewById(R.id.divider1);
        dividerBottom.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        cancelButton = (ttlTextView)findViewById(R.id.txtCancel);
        cancelButton.setTextColorRscID("sys_font_sub_color");
        confirmButton = (ttlTextView)findViewById(R.id.txtConfirm);
        confirmButton.setTextColorRscID("sys_font_light_color");

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

		// The root re-applies theme and language after the individual colours and resource ids are
		// set.
		dialogLayout.onThemeChanged();
		dialogLayout.changeLanguage();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_select_calculator;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
        if (v.getId() == R.id.txtCancel) {
            dismiss();
        } else if (v.getId() == R.id.txtConfirm) {
            // With no setting type, confirm closes the dialog without notifying anyone.
            if(settingType == null){
                dismiss();
                return ;
            }
            // The listener is optional; the dialog still closes when none is set.
            if (this.mvListener != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch_enable",switchEnabled);
                mvListener.onAfterDismiss(settingType, bundle);
            }
            dismiss();
        }
	}

    public void setPositionSettingType(DialogType type){
        settingType = type ;
    }

	public void setSwitchStatusData(String title,String notice,boolean switchEnabled) {
        // Today's date in yyyy/MM/dd is appended after a label. The label is the "auto" variant
        // when the switch is enabled and the plain one otherwise.
        String today = DateUtility.getCurrentDate("yyyy/MM/dd");
        // data
        this.switchEnabled = switchEnabled;

        contentText.setText(Utils.trim(title));
        noticeText.setText(Utils.trim(notice));
        noticeText.setVisibility(View.VISIBLE);

        // These views are shown again explicitly because an earlier setTipsContent call on the
        // same instance may have hidden them.
        dateText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        dividerBottom.setVisibility(View.VISIBLE);
        if(switchEnabled){
            dateText.setText(LanguageManager.getInstance().getLabel("label_portfolios_date_auto") + " " + today );
        }else{
            dateText.setText(LanguageManager.getInstance().getLabel("label_portfolios_date")  + " " + today) ;
        }

	}

    public void setTipsContent(String content,String notice) {
        dateText.setVisibility(View.GONE);

        confirmButton.setVisibility(View.GONE);
        dividerBottom.setVisibility(View.GONE);

        contentText.setText(Utils.trim(content));

        // An empty notice is hidden and cleared so that no stale text from an earlier call
        // remains.
        if(Utils.isNullOrEmpty(notice)){
            noticeText.setVisibility(View.GONE);
            noticeText.setText("");
        }else{
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(Utils.trim(notice));
        }
    }
	
}
