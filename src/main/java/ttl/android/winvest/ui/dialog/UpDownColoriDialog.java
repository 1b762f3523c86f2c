/*
 * Bottom-anchored, screen-wide dialog that offers two colour schemes for price moves, shown
 * through rise and fall labels with their icons. Construction looks up the four labels, the two
 * rows and the two check images, themes them, tags the rows with UpDownColorFling values and reads
 * the stored preference. Tapping a row reports it to the listener only when it differs from that
 * preference, and then the dialog closes. There is no cancel button, so touching outside is the
 * other way to close it.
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

public class UpDownColoriDialog extends BaseDialog {


	private ttlTextView greenFallText;
	private ttlTextView redRiseText;
	private ttlTextView greenRiseText;
	private ttlTextView redFallText;

	private ttlRelativeLayout redRiseLayout;
	private ttlRelativeLayout greenRiseLayout;

	private ttlImageView redSelectedImage;
	private ttlImageView greenSelectedImage;

	/**
	 * Preference captured once at the end of findViewById; onClickEvent uses it to decide whether
	 * a tap is a change.
	 */
	private boolean riseColorIsGreen;

	public UpDownColoriDialog(Context context) {
		super(
				context,
				R.style.MyDialogStyle,
				Utils.getScreenWidth(context),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM
		);
		setCanceledOnTouchOutside(true);
		findViewById();
	}

	/**
	 * Every label, row and image must be assigned before initTheme, which styles all of them;
	 * calling it earlier would reach null fields.
	 */
	private void findViewById() {
		greenRiseText = (ttlTextView) findViewById(R.id.txtGreenRise);
		redFallText = (ttlTextView) findViewById(R.id.txtRedFall);
		redRiseText = (ttlTextView) findViewById(R.id.txtRedRise);
		greenFallText = (ttlTextView) findViewById(R.id.txtGreenFall);

		redRiseLayout = (ttlRelativeLayout) findViewById(R.id.layoutRedRise);
		greenRiseLayout = (ttlRelativeLayout) findViewById(R.id.layoutGreenRise);

		redSelectedImage = (ttlImageView) findViewById(R.id.imgSelectedRed);
		greenSelectedImage = (ttlImageView) findViewById(R.id.imgSelectedGreen);

		initTheme();

		// The red row gets a fling built with false and the green row one built with true; the
		// label IDs set here are separate from the on-screen label IDs that initTheme sets.
		BaseFling gainsUpFling = new UpDownColorFling(false);
		gainsUpFling.setFlingLabelID("lable_redup");
		redRiseLayout.setTag(gainsUpFling);

		BaseFling dropUpFling = new UpDownColorFling(true);
		dropUpFling.setFlingLabelID("lable_greenup");
		greenRiseLayout.setTag(dropUpFling);

		greenRiseLayout.setOnClickListener(this);
		redRiseLayout.setOnClickListener(this);

		riseColorIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();

	}

	/**
	 * Styles four labels, giving the two rise labels gains icons and the two fall labels drop
	 * icons, all in medium type. It then marks the saved choice with the check image and refreshes
	 * language and theme on the root.
	 */
	private void initTheme() {

		final ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		greenRiseText.setTextColorRscID("sys_font_color");
		greenRiseText.setLabelID("label_rise");
		greenRiseText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_gains"), null);
		greenRiseText.setTypefaceStyle("Medium");


		redFallText.setTextColorRscID("sys_font_color");
		redFallText.setLabelID("label_fall");
		redFallText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_drop"), null);
		redFallText.setTypefaceStyle("Medium");

		redRiseText.setTextColorRscID("sys_font_color");
		redRiseText.setLabelID("label_rise");
		redRiseText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_gains_red"), null);
		redRiseText.setTypefaceStyle("Medium");


		greenFallText.setTextColorRscID("sys_font_color");
		greenFallText.setLabelID("label_fall");
		greenFallText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("trading_icon_drop_green"), null);
		greenFallText.setTypefaceStyle("Medium");


		greenRiseLayout.setBackgroundDrawableResID("bg_btn_default_theme2");
		redRiseLayout.setBackgroundDrawableResID("bg_btn_default_theme2");


		// Local read of the preference; the check shows on the green row when it is true and on
		// the red row when it is false.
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
		return R.layout.wv_admin_updown_color_i_dialog;
	}

	@Override
	public void onClickEvent(View view) {
		// Base handling runs for any click before the row check.
		super.onClickEvent(view);
		if (view.getId() == R.id.layoutGreenRise || view.getId() == R.id.layoutRedRise) {
			UpDownColorFling currentSelectItem = (UpDownColorFling) view.getTag();
			// Example: the stored value is false and the tapped row's fling reports true, so they
			// differ and the listener receives that fling; an equal value skips the listener and
			// the dialog only dismisses.
			if (riseColorIsGreen != currentSelectItem.getIsUpGreen() && mvListener != null) {
				mvListener.onAfterDismiss(
						DialogType.UPDOWN_COLOR_SELECTOR_DIALOG,
						currentSelectItem
				);
			}
			// Both rows dismiss the dialog whether or not a change was reported.
			dismiss();
		}
	}
	// ----------------------------------------------------------------------------------------------------------------
}
