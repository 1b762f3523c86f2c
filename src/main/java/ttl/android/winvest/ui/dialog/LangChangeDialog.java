/*
 * Shows a full-width list of the configured languages, marks the current one with a selection icon
 * and reports the chosen one to the dialog listener. The theme mode is read once in the
 * constructor, before findViewById builds the views. populateLanguages inflates one row per
 * language and tags the row and its icon with a LanguageFling. It also collects the icons in
 * itemImageViews so updateSelectedIcon can redraw the marks. Callers set the current language
 * through setCurrentItem, which a row tap depends on.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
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
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class LangChangeDialog extends BaseDialog {

    private ttlLinearLayout lltLanguage;
    private ttlTextView cancelButton;
    private LanguageFling selectedItem;

    /**
     * Raw set of every row's selection icon. updateSelectedIcon walks it to clear each icon and
     * mark the one whose tag matches.
     */
    private Set itemImageViews = new HashSet();

    private ThemeMode themeMode = ThemeMode.Mode1;

    private Context context;

    public LangChangeDialog(Context context) {
        super(context, R.style.MyDialogStyle, Utils.getScreenWidth(context), 
        		ViewGroup.LayoutParams.WRAP_CONTENT, 80);
        this.context = context;
        // Read before findViewById runs, because initTheme and populateLanguages both branch on
        // it.
        themeMode = WinvestConfig.getInstance().getThemeMode();
        this.setCanceledOnTouchOutside(true);
        findViewById();
    }

    private void findViewById() {
        this.lltLanguage = (ttlLinearLayout) this.findViewById(R.id.layoutLanguage);
        this.cancelButton = (ttlTextView) this.findViewById(R.id.txtCancel);
        this.cancelButton.setOnClickListener(this);
        this.initTheme();

        populateLanguages();
    }

    private void populateLanguages() {
        List<String> languages = WinvestConfig.getInstance().getLanguages();
        // With no configured languages, the list stays empty and no icons are collected.
        if (Utils.isNullOrEmpty(languages)) {
            return;
        }
        // Clearing first keeps icons from an earlier fill out of the set.
        this.itemImageViews.clear();

        int langCount = languages.size();
        for (int i = 0; i < langCount; i++) {
            Language lang = Language.getLanguageBy(languages.get(i));
        	LanguageFling languageFling = new LanguageFling(lang);
            LayoutInflater inflater = LayoutInflater.from(this.context);
        	// attachToRoot is false, so the row is added explicitly below, after the edit-mode
        	// check.
        	View rowView = inflater.inflate(themeMode == ThemeMode.Mode2 ? R.layout.wv_view_list_item_setting_2 : R.layout.wv_view_list_item_setting, this.lltLanguage, false);
        	if (rowView != null) {
        		if ((rowView.isInEditMode()))
            		continue;
        		
        		this.lltLanguage.addView(rowView);
        		ttlConstraintLayout itemLayout = (ttlConstraintLayout) rowView.findViewById(R.id.layoutItem);
        		itemLayout.setTag(languageFling);
        		itemLayout.setBackgroundDrawableResID("bg_btn_default_theme2");
        		itemLayout.onThemeChanged();
                ttlTextView txtName = (ttlTextView) rowView.findViewById(R.id.txtItem);
                txtName.setTextColorRscID("sys_font_color");
                txtName.onThemeChanged();
                txtName.setTypefaceStyle("Medium");
                txtName.setText(lang.getValueString());
                ttlImageView imgSelected = (ttlImageView) rowView.findViewById(R.id.imgSelected);
                imgSelected.setTag(languageFling);
                this.itemImageViews.add(imgSelected);

                // Dividers go only between rows and only outside Mode2. For example, three
                // languages get dividers after rows 0 and 1, two in total.
                if (i != langCount - 1 && themeMode != ThemeMode.Mode2) {
                    ttlTextView divider = new ttlTextView(this.context);
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 1));
                    divider.setLayoutParams(llParams);
                    divider.setBackgroundColorRscID("sys_separate_bg_color");
                    divider.onThemeChanged();

                    this.lltLanguage.addView(divider);
                }

                // Theme and language are reapplied to the whole list after each row, so the newest
                // row and divider pick them up.
                this.lltLanguage.onThemeChanged();
                this.lltLanguage.changeLanguage();
                
                itemLayout.setOnClickListener( new OnMultiClickListener() {
    				@Override
    				protected void onMulticlick(View view) {
    					// A tap on a different language updates selectedItem and the icons; a tap
    					// on the current one changes nothing. selectedItem must already be set
    					// through setCurrentItem, or this comparison throws a
    					// NullPointerException. In both cases the listener then gets selectedItem
    					// before the dialog closes.
    					if (view.getTag() != null && view.getTag() instanceof LanguageFling) {
    						LanguageFling item = (LanguageFling) view.getTag();
    						if (selectedItem.getLanguage() != item.getLanguage()) {
    							setCurrentItem(item);
    						}
                        }
                        if (mvListener != null) {
                            mvListener.onAfterDismiss(DialogType.LANGUAGE_SELECTOR_DIALOG, selectedItem);
                        }
                        dismiss();
    				}
    			});
        	}
        }
    }

    /**
     * A null argument clears selectedItem without touching the icons. A non-null item moves the
     * selection icon to its language.
     */
    public void setCurrentItem(LanguageFling languageFling) {
    	this.selectedItem = languageFling;
        if (languageFling != null) {
            this.updateSelectedIcon(languageFling.getLanguage());
        }
    }

    private void updateSelectedIcon(Language lang) {
        Iterator itr = this.itemImageViews.iterator();
        while (itr.hasNext()) {
            ttlImageView imgView = (ttlImageView)itr.next();
            imgView.setImageDrawable(null);
            // Matching is by Language enum identity, so two different LanguageFling objects for
            // the same language both match.
            if (imgView.getTag() != null && imgView.getTag() instanceof LanguageFling && lang == ((LanguageFling) imgView.getTag()).getLanguage()) {
                imgView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtCancel) {
            this.dismiss();
        }
    }

    private void initTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) this.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ttlTextView txtView = (ttlTextView) this.findViewById(R.id.divider);
        txtView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        this.cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color2"));
        this.cancelButton.setBackgroundDrawableResID("bg_btn_default_theme2");
        this.cancelButton.setText(mvLanguageManager.getLabel("label_cancel"));
        // Mode2 drops the cancel button and its divider and instead pads the list by dp16 at top
        // and bottom.
        if (themeMode == ThemeMode.Mode2){
            //去掉取消view和分割线
            this.cancelButton.setVisibility(View.GONE);
            txtView.setVisibility(View.GONE);
            int padding = (int) getContext().getResources().getDimension(R.dimen.dp16);
            rootLayout.setPadding( 0, padding, 0, padding);
        }
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void show() {
        // The cancel label is refreshed on each show so it follows any language change made after
        // construction.
        this.cancelButton.changeLanguage();
        super.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_admin_lang_dialog;
    }
}
