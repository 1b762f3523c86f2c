/*
 * Shows a bottom-anchored, screen-wide sheet listing the themes named in the app config, one
 * tappable row per theme with a check icon beside the current one. The constructor reads the theme
 * mode, then findViewById styles the frame, builds the rows through initTheme and addThemeItems,
 * and marks the saved system theme via selectTheme. Each row and its icon carry the row's Theme as
 * a view tag, and selectTheme compares those tags with selectedTheme to move the check. Tapping a
 * different row reports that theme to the listener as THEME_SELECTOR_DIALOG, and the dialog then
 * closes.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ThemeDialog extends BaseDialog {

	private Context context;
	private ttlLinearLayout themeLayout;
	/**
	 * Check icons of the rows, each tagged with its Theme; selectTheme walks this set to show the
	 * check only on matching icons.
	 */
	private Set themeIcons = new HashSet();

	private Theme selectedTheme;
	/**
	 * Mode2 picks the alternate row layout, drops the dividers between rows and hides the cancel
	 * button and its divider.
	 */
	private ThemeMode themeMode = ThemeMode.Mode1;
	private ttlTextView cancelButton;

	public ThemeDialog(Context context) {
		super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		this.context = context;
		themeMode = WinvestConfig.getInstance().getThemeMode();
		setCanceledOnTouchOutside(true);
		findViewById();
	}

	/**
	 * cancelButton must be assigned before initTheme runs, since initTheme styles it; the saved
	 * theme is selected last, after addThemeItems has filled themeIcons.
	 */
	private void findViewById() {
		themeLayout = (ttlLinearLayout) findViewById(R.id.layoutTheme);
		cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
		initTheme();
		cancelButton.setOnClickListener(this);
		selectTheme(Theme.getThemeBy(WinvestPreferenceManager.getInstance().getSysThemeID()));
	}

	private void addThemeItems() {
		List<String> mvThemes = WinvestConfig.getInstance().getSupportThemes();
		// A null or empty theme list leaves the sheet with no rows.
		if (Utils.isNullOrEmpty(mvThemes)) {
			return;
		}

		final int count = mvThemes.size();

		for (int i = 0; i < count; i++) {
			Theme theme = Theme.getThemeBy(mvThemes.get(i));

			LayoutInflater inflater = LayoutInflater.from(context);
			View item =
					inflater.inflate(themeMode == ThemeMode.Mode2 ? R.layout.wv_view_list_item_setting_2 : R.layout.wv_view_list_item_setting, themeLayout, false);
			// Rows that fail to inflate, or are being drawn by a layout editor, are skipped, so
			// they get no tag, icon or click handler.
			if (item == null || item.isInEditMode()) {
				continue;
			}
			themeLayout.addView(item);

			ttlConstraintLayout layoutItem = item.findViewById(R.id.layoutItem);
			layoutItem.setTag(theme);
			layoutItem.setBackgroundDrawableResID("bg_btn_default_theme2");
			layoutItem.onThemeChanged();

			ttlTextView txtItem = (ttlTextView) item.findViewById(R.id.txtItem);
			txtItem.setTextColorRscID("sys_font_color");
			txtItem.onThemeChanged();
			txtItem.setTypefaceStyle("Medium");
			txtItem.setText(theme.getValue());

			ttlImageView imgSelected = (ttlImageView) item.findViewById(R.id.imgSelected);
			imgSelected.setTag(theme);
			themeIcons.add(imgSelected);

			// Dividers go only between rows: with three themes, dividers follow rows 0 and 1 but
			// not row 2.
			if (i != count - 1 && themeMode != ThemeMode.Mode2) {
				// divider
				ttlTextView divider = new ttlTextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
				divider.setLayoutParams(params);
				divider.setBackgroundColorRscID("sys_separate_bg_color");
				divider.onThemeChanged();
				themeLayout.addView(divider);
			}

			layoutItem.setOnClickListener(new OnMultiClickListener() {
				@Override
				protected void onMulticlick(View view) {
					// Tapping the already selected theme only dismisses; the check moves and the
					// listener hears of the change only when a listener is set and the theme
					// differs.
					if (view.getTag() != null) {

						Theme clickedTheme = (Theme) view.getTag();
						if (selectedTheme != clickedTheme) {
							if (mvListener != null) {
								selectTheme(clickedTheme);
								mvListener.onAfterDismiss(DialogType.THEME_SELECTOR_DIALOG, theme);
							}
						}
						dismiss();
					}
				}
			});
		}
	}
	private void initTheme() {
		ttlLinearLayout layoutContent = (ttlLinearLayout) findViewById(R.id.rootLayout);
		layoutContent.setBackgroundColorRscID("sys_section_bg_color");
		
		ttlTextView divider2 = findViewById(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_bg_color");
		cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color2"));
		cancelButton.setBackgroundDrawableResID("bg_btn_default_theme2");
		
		cancelButton.setText(mvLanguageManager.getLabel("label_cancel"));

		// Without the cancel button, 16dp of top and bottom padding frames the rows instead.
		if(themeMode == ThemeMode.Mode2){
			cancelButton.setVisibility(View.GONE);
			divider2.setVisibility(View.GONE);
			layoutContent.setPadding(0, (int)getContext().getResources().getDimension(R.dimen.dp16), 0, (int)getContext().getResources().getDimension(R.dimen.dp16));
		}

		addThemeItems();
		layoutContent.changeLanguage();
		layoutContent.onThemeChanged();
	}
	/**
	 * Clears every icon first, then sets the check drawable on each icon whose tag is this same
	 * Theme; a null theme is stored but leaves the icons as they were.
	 */
	private void selectTheme(Theme selectedTheme) {
		this.selectedTheme = selectedTheme;
		if (selectedTheme != null) {
			Iterator<ttlImageView> iter = themeIcons.iterator();
			while (iter.hasNext()) {
				ttlImageView imgSelected = iter.next();
				imgSelected.setImageDrawable(null);
				if (imgSelected.getTag() != null && (imgSelected.getTag() instanceof Theme)) {
					Theme theme = (Theme) imgSelected.getTag();
					if (this.selectedTheme == theme) {
						imgSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
					}
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wv_theme_dialog;
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		// Only the cancel text is handled here; row taps go through their own listeners.
		switch (v.getId()) {
			case R.id.txtCancel: {
				dismiss();
				break;
			}
		}
	}
}
