/*
 * Shows a popup that lets the user pick a font size step with a SeekBar and saves it on confirm.
 * The constructor inflates the layout and picks a fade animation for ThemeMode.Mode2, or another
 * style otherwise. It loads the saved step into the SeekBar and only then attaches the change
 * listener. Each progress change goes straight to the listener with
 * DialogType.FONT_SIZE_CHANGE_DIALOG, but the preference is written only when confirm is tapped.
 * Dismissing the popup any other way leaves the stored value as it was.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class FontSizeChangeDialog extends BasePopupWindow {

    protected ttlLinearLayout mvLayoutRoot;
    protected ttlTextView mvTxtNormal;
    protected ttlTextView mvDivider;
    protected ttlTextView mvTxtConfirm;
    private View dividerLine;
    protected ttlTextView mvTxtStandard;
    protected ttlTextView mvTxtFonLarge;
    protected SeekBar mvSeekBar;
    /**
     * Holds the latest SeekBar step, seeded from preferences and written back only by confirm.
     */
    private int fontChangeNum = 0;
    /**
     * Read once per instance; the value "2" turns on the rounded, click-to-dismiss divider in
     * setDividerLineView.
     */
    protected String mvSysDialogStyle = WinvestConfig.getInstance().getSysDialogStyle();

    public FontSizeChangeDialog(Context context) {
        this(context, false);
    }

    public FontSizeChangeDialog(Context context, boolean isFullscreen) {
        super(context, isFullscreen);
        setContentView(R.layout.wv_popup_change_font_size_layout);
        setAnimationStyle(
                WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ?
                        R.style.PopupAnim_Fade :
                        R.style.order_book_state_anim_style
        );

        initViews();
        // Attached after initViews so that the initial setProgress does not notify the listener.
        setSeekBarListener();
    }

    private void initViews() {
        View contentView = getContentView();
        mvLayoutRoot = contentView.findViewById(R.id.llyt_change_size);
        dividerLine = contentView.findViewById(R.id.dividerLine);
        mvSeekBar = contentView.findViewById(R.id.sb_progress);
        mvTxtNormal = contentView.findViewById(R.id.tv_font_normal);
        mvTxtStandard = contentView.findViewById(R.id.tv_font_standard);
        mvTxtFonLarge = contentView.findViewById(R.id.tv_font_large);
        mvDivider = contentView.findViewById(R.id.divider);
        mvTxtConfirm = contentView.findViewById(R.id.tv_confirm);
        mvTxtConfirm.setOnClickListener(this);

        mvLayoutRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        mvTxtNormal.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvTxtStandard.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        mvTxtFonLarge.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvDivider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        mvTxtConfirm.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvLayoutRoot.changeLanguage();
        mvTxtConfirm.setBackgroundDrawableResID("bg_btn_default_theme");
        mvTxtConfirm.onThemeChanged();
        fontChangeNum = WinvestPreferenceManager.getInstance().getFontChangeNum();
        mvSeekBar.setProgress(fontChangeNum);
    }

    private void setSeekBarListener() {
        mvSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic and user changes alike, since fromUser is not checked, so
                // listeners can preview each step before it is saved.
                fontChangeNum = progress;
                if (mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.FONT_SIZE_CHANGE_DIALOG, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClickEvent(View view) {
        // Only the confirm view saves fontChangeNum; clicks on any other view are ignored here.
        if (view.getId() == R.id.tv_confirm) {
            WinvestPreferenceManager.getInstance().saveFontChangeNum(fontChangeNum);
            dismiss();
        }
    }

    public void setDividerLineView(boolean show) {
        // Returns silently if the layout has no dividerLine.
        if (dividerLine == null) {
            return;
        }
        dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
        // The extra styling applies only when showing the divider under style "2"; hiding it just
        // sets GONE.
        if ("2".equals(mvSysDialogStyle) && show) {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor("#E0E0E0"));
            // The corner radius is 5 dp converted to pixels for the current screen density.
            gd.setCornerRadius(Utils.dip2px(getContext(), 5.0F));

            // The cast requires dividerLine to sit inside a LinearLayout; its bottom margin is
            // taken from the dp56 dimension.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
            layoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.dp56);

            dividerLine.setBackground(gd);
            // In this style, tapping the divider closes the popup without saving the chosen step.
            dividerLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
