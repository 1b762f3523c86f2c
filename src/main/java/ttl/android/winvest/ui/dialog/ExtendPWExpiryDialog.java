/*
 * Shows a password-expiry notice with up to three radio choices, and reports the chosen integer
 * action when confirm is tapped. The constructor reads the "ExtendPWExpiryDialog" company property
 * map and the language manager before binding views, because findViewById runs initTheme, which
 * reads both. initTheme hides all three buttons, then reveals and labels those named in the map
 * and takes their action codes. onCheckedChanged turns the checked button into selectedAction, and
 * onClickEvent dismisses the dialog and hands DialogType.PASSWORD_EXPIRY_DIALOG plus that action
 * to the inherited listener.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.Collection;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ExtendPWExpiryDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    private ttlLinearLayout outerRootLayout;
    private ttlLinearLayout rootLayout;
    private ttlCusLoadingView loadingView;
    private ttlImageView stateImageView;
    private ttlTextView contentTextView;
    private ttlTextLinkChangeView subContentTextView;
    private ttlTextView confirmTextView;
    private ttlRadioGroup optionRadioGroup;
    private ttlRadioButton option1RadioButton;
    private ttlRadioButton option2RadioButton;
    private ttlRadioButton option3RadioButton;

    /**
     * Action sent on confirm; it starts at 1 and changes only when onCheckedChanged runs.
     */
    private int selectedAction = 1;

    /**
     * Per-button action codes default to 1, 2 and 3; initTheme replaces each one with the parsed
     * action of the matching config entry.
     */
    private int option1Action = 1;
    private int option2Action = 2;
    private int option3Action = 3;

    private Context context;
    private LanguageManager languageManager;
    /**
     * Values must be CheckOptionInfo objects, because initTheme casts each one; only the values
     * are read and the keys are ignored.
     */
    private Map  companyProperties = null;
    /**
     * Passes width 0 and wrap-content height to BaseDialog; if setDecorViewBackground is called
     * later, it sets the window width to MATCH_PARENT.
     */
    public ExtendPWExpiryDialog(Context context) {
        this(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ExtendPWExpiryDialog(Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
        // Must be assigned before findViewById below, since initTheme iterates this map and
        // resolves option labels through languageManager.
        companyProperties = (Map) WinvestConfig.getInstance().getCompanyProperty("ExtendPWExpiryDialog");
        languageManager = LanguageManager.getInstance();
        findViewById();
        setDividerLineView(false);
    }

    private void findViewById() {
        outerRootLayout = findViewById(R.id.layoutOutRoot);
        rootLayout = findViewById(R.id.layoutRoot);
        loadingView = findViewById(R.id.loadingView);
        stateImageView = findViewById(R.id.iv_state);
        contentTextView = findViewById(R.id.tv_content);
        subContentTextView = findViewById(R.id.tv_sub_content);
        confirmTextView = findViewById(R.id.tv_confirm);
        optionRadioGroup = findViewById(R.id.rgOptions);
        option1RadioButton = findViewById(R.id.btnOption1);
        option2RadioButton = findViewById(R.id.btnOption2);
        option3RadioButton = findViewById(R.id.btnOption3);

        // initTheme touches subContentTextView, the option buttons and rootLayout, so every lookup
        // above has to come first.
        initTheme();
        confirmTextView.setOnClickListener(this);
        optionRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initTheme() {
        // The expired-days value from the default channel's LoginManager is the single argument
        // that Utils.resolveMsg merges into the "label_password_expired" text.
        subContentTextView.setText(Utils.resolveMsg(getLabelString("label_password_expired"),
                new String[]{ LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getPasswordExpiredDays() }));
        contentTextView.setTextColorRscID("sys_font_color");
        subContentTextView.setTextColorRscID("sys_font_sub_color");
        confirmTextView.setTextColorRscID("sys_font_light_color");
        option1RadioButton.setTextColorRscID("sys_font_color");
        option2RadioButton.setTextColorRscID("sys_font_color");
        option3RadioButton.setTextColorRscID("sys_font_color");
        confirmTextView.setBackgroundDrawableResID("bg_btn_stroke10_theme");
        rootLayout.setBackgroundDrawableResID("bg_radius_theme");

        contentTextView.changeLanguage();
        subContentTextView.changeLanguage();
        confirmTextView.changeLanguage();
        // setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
        // size, so each drawable is sized to 60 by 60 pixels before it is attached; each button
        // gets its own getDrawable result.
        Drawable mvDrawablePlusInd = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        mvDrawablePlusInd.setBounds(0,0,60,60);
        option1RadioButton.setCompoundDrawables(mvDrawablePlusInd,null,null,null);

        Drawable mvDrawablePlusInd2 = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        mvDrawablePlusInd2.setBounds(0,0,60,60);
        option2RadioButton.setCompoundDrawables(mvDrawablePlusInd2,null,null,null);

        Drawable mvDrawablePlusInd3 = SkinEngineManager.getInstance().getDrawable("bg_radio_select");
        mvDrawablePlusInd3.setBounds(0,0,60,60);
        option3RadioButton.setCompoundDrawables(mvDrawablePlusInd3,null,null,null);

        // Buttons start hidden so that only options present in the config appear; for example, a
        // map holding just an "Option2" entry shows only the second button, labelled from its
        // label ID, with option2Action set from its action.
        option1RadioButton.setVisibility(View.GONE);
        option2RadioButton.setVisibility(View.GONE);
        option3RadioButton.setVisibility(View.GONE);
        Collection eacCurr = companyProperties.values();
        for (Object aEacCurr : eacCurr) {
            // Names are compared case-insensitively and entries with other names are skipped; if
            // two entries share a name, the one iterated last sets the label and action.
            CheckOptionInfo checkOptionInfo = (CheckOptionInfo) aEacCurr;
            if("Option1".equalsIgnoreCase(checkOptionInfo.getName())){
                option1RadioButton.setVisibility(View.VISIBLE);
                option1RadioButton.setText(languageManager.getLabel(checkOptionInfo.getLabelID()));
                option1Action = Utils.parseInt(checkOptionInfo.getAction());
            }else if("Option2".equalsIgnoreCase(checkOptionInfo.getName())){
                option2RadioButton.setVisibility(View.VISIBLE);
                option2RadioButton.setText(languageManager.getLabel(checkOptionInfo.getLabelID()));
                option2Action = Utils.parseInt(checkOptionInfo.getAction());
            }else if("Option3".equalsIgnoreCase(checkOptionInfo.getName())){
                option3RadioButton.setVisibility(View.VISIBLE);
                option3RadioButton.setText(languageManager.getLabel(checkOptionInfo.getLabelID()));
                option3Action = Utils.parseInt(checkOptionInfo.getAction());
            }
        }

        option1RadioButton.changeLanguage();
        option2RadioButton.changeLanguage();
        option3RadioButton.changeLanguage();

        confirmTextView.onThemeChanged();
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_extendpwexpiry;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Anything other than the second or third button falls back to option1Action, including
        // the -1 that RadioGroup passes when the check is cleared.
        if( R.id.btnOption2 == checkedId ) {
            selectedAction = option2Action;
        } else if( R.id.btnOption3 == checkedId ) {
            selectedAction = option3Action;
        } else {
            selectedAction = option1Action;
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Confirm acts only when a listener is set, and the dialog is dismissed before the
        // listener receives the action.
        if (v.getId() == R.id.tv_confirm && mvListener != null) {
            dismiss();
            mvListener.onAfterDismiss(DialogType.PASSWORD_EXPIRY_DIALOG, selectedAction);
        }
    }

    @Override
    public void setDecorViewBackground(@ColorInt int color) {
        Window mvWindow = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        mvWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = mvWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Looks up the platform's status_bar_height dimension; the window height becomes the
        // screen height minus it, e.g. 2400 - 96 = 2304 pixels.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        int screenHeight = Utils.getScreenHeight(getContext());
        layoutParams.height = screenHeight - statusBarHeight;
        super.setDecorViewBackground(color);
        // The attributes are applied only after the base class has set the background colour.
        mvWindow.setAttributes(layoutParams);
        if (outerRootLayout != null) {
            outerRootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (rootLayout != null) {
            // The panel width is three quarters of the screen, multiplied before dividing so that
            // integer math truncates once: 1080 * 3 / 4 = 810.
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    Utils.getScreenWidth(getContext()) * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT));
        }
    }
}
