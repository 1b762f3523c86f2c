/*
 * Bottom-anchored, screen-wide dialog that lets the user choose whether rising prices show in red
 * or green. Construction looks up the two choice rows, the cancel button and the two check images,
 * themes them, tags each row with an UpDownColorFling and reads the stored preference. A tap on a
 * row tells the listener only when the choice differs from that preference, and then the dialog
 * closes. Cancel or a touch outside just closes it.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.BaseFling;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class UpDownColorDiaolog extends BaseDialog {

	private ttlRelativeLayout redRiseLayout;
	private ttlRelativeLayout greenRiseLayout;

	private ttlImageView redSelectedImage;
	private ttlImageView greenSelectedImage;

        private ttlTextView redText;
        private ttlTextView greenText;
        private ttlTextView cancelText;

	/**
	 * Preference value captured once at construction; click handling compares against this copy,
	 * not a fresh read.
	 */
	private boolean riseColorIsGreen;

	public UpDownColorDiaolog(Context context) {
		super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		findViewById();
	}

	/**
	 * The rows, cancel text and check images must be assigned before initTheme runs, because
	 * initTheme styles them directly; moving the call earlier would reach null fields.
	 */
	private void findViewById() {
		redRiseLayout = (ttlRelativeLayout) findViewById(R.id.layoutRedRise);
		greenRiseLayout = (ttlRelativeLayout) findViewById(R.id.layoutGreenRise);
		cancelText = (ttlTextView) findViewById(R.id.tv_gains_cancel);
		redSelectedImage = (ttlImageView) findViewById(R.id.imgSelectedRed);
		greenSelectedImage = (ttlImageView) findViewById(R.id.imgSelectedGreen);
		initTheme();
		// The red row is tagged with a fling built with false and the green row with one built
		// with true; onClickEvent compares that fling's flag with the stored preference.
		BaseFling gainsUpFling = new UpDownColorFling(false);
		gainsUpFling.setFlingLabelID("lable_redup");
		redRiseLayout.setTag(gainsUpFling);
		BaseFling dropUpFling = new UpDownColorFling(true);
		dropUpFling.setFlingLabelID("lable_greenup");
		greenRiseLayout.setTag(dropUpFling);
		greenRiseLayout.setOnClickListener(this);
		redRiseLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		riseColorIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();
	}

   /**
    * Applies skin colours, drawables and label IDs, then puts the check mark on the red or green
    * row according to the saved preference before refreshing language and theme on the root.
    */
   private void initTheme()
   {
	   final ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
       rootLayout.setBackgroundColorRscID("sys_section_bg_color");
       greenText = (ttlTextView) findViewById(R.id.tv_green);
       greenRiseLayout.setBackgroundDrawableResID("bg_btn_default_theme2");
       greenText.setTextColorRscID("sys_font_color");
       greenText.setLabelID("lable_dialog_greenup");
       greenText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("quote_rise_green"), null);

       redText = (ttlTextView) findViewById(R.id.tv_red);
       redRiseLayout.setBackgroundDrawableResID("bg_btn_default_theme2");
       redText.setTextColorRscID("sys_font_color");
       redText.setLabelID("lable_dialog_redup");
       redText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("quote_rise_red"), null);

       cancelText.setBackgroundDrawableResID("bg_btn_default_theme2");
       cancelText.setTextColorRscID("sys_font_light_color2");
       cancelText.setLabelID("label_cancel");

       ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
       divider1.setBackgroundColorRscID("sys_separate_bg_color");

       ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
       divider2.setBackgroundColorRscID("sys_bg_color");

       // A local read of the same preference, separate from the field that findViewById sets after
       // this method returns.
       boolean riseColorIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();
       redSelectedImage.setImageDrawable(riseColorIsGreen ? null : SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
       greenSelectedImage.setImageDrawable(riseColorIsGreen ? SkinEngineManager.getInstance().getDrawable("icon_switchacc_select") : null);

       rootLayout.changeLanguage();

       rootLayout.onThemeChanged();
   }

	// ================================================================================================================
	// LISTEN
	// ================================================================================================================

	@Override
	protected int getLayoutId() {
		return R.layout.wv_admin_updown_color_dialog;
	}

	@Override
	public void onClickEvent(View view) {
		// The base handler runs first for every click.
		super.onClickEvent(view);
		if (view.getId() == R.id.layoutGreenRise || view.getId() == R.id.layoutRedRise) {
			UpDownColorFling currentSelectItem = (UpDownColorFling) view.getTag();
			// Example: the stored value is true and the tapped row's fling reports false, so they
			// differ and the listener receives that fling; when the values match, the listener is
			// skipped and the dialog only dismisses.
			if (riseColorIsGreen != currentSelectItem.getIsUpGreen() && mvListener != null) {
				mvListener.onAfterDismiss(
						DialogType.UPDOWN_COLOR_SELECTOR_DIALOG,
						currentSelectItem
				);
			}
			// A row tap always closes the dialog, whether or not a change was reported.
			dismiss();
		} else if (view.getId() == R.id.tv_gains_cancel) {
			dismiss();
		}
	}
	// ----------------------------------------------------------------------------------------------------------------
}
