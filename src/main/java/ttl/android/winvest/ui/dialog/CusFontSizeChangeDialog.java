/*
 * Restyles the inherited font-size dialog as a bottom sheet over a full-screen dimmed layer. The
 * constructor applies theme colours, seek bar drawables and the saved font step, then sets the
 * popup window to lay out edge to edge. The overridden setContentView wraps the inflated layout in
 * a full-screen root whose gravity pins it to the bottom, and setOutsideTouchable turns taps on
 * that dim root into dismissal. Extra padding, typeface and text sizes apply only under
 * ThemeMode.Mode2.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import ttl.android.utility.NavBarUtils;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.ThemeMode;

public class CusFontSizeChangeDialog extends FontSizeChangeDialog {
    /**
     * Full-screen dim layer built by setContentView; it is null until then, which
     * setOutsideTouchable checks.
     */
    private ttlLinearLayout rootLayout;

    public CusFontSizeChangeDialog(Context context) {
        super(context, false);
        applyTheme(context);
        setDividerLineView(true);
        configureWindow();

    }


    /**
     * Container fill with 20dp rounded corners and a 1dp outline, both taken from theme colours.
     */
    private GradientDrawable createContainerBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        bg.setCornerRadius(Utils.dip2px(getContext(),20));
        bg.setStroke(Utils.dip2px(getContext(),1), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        return bg;
    }

    /**
     * Builds a 30x20dp pill from a grey rectangle plus a white copy inset 1dp on every side,
     * leaving a 1dp grey border. Where 1dp is 3px, the thumb is 90x60px and the white layer starts
     * 3px in.
     */
    private LayerDrawable createSeekBarThumb(Context context) {
        Resources res = context.getResources();
        GradientDrawable outer = new GradientDrawable();
        outer.setShape(GradientDrawable.RECTANGLE);
        outer.setCornerRadius(Utils.dip2px(context,10));
        outer.setColor(res.getColor(R.color.gray_f2, null));
        outer.setSize(Utils.dip2px(context,30), Utils.dip2px(context,20));
        GradientDrawable inner = new GradientDrawable();
        inner.setShape(GradientDrawable.RECTANGLE);
        inner.setCornerRadius(Utils.dip2px(context,10));
        inner.setColor(res.getColor(R.color.white, null));
        inner.setSize(Utils.dip2px(context,30), Utils.dip2px(context,20));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outer, inner});
        int strokeWidth = Utils.dip2px(context,1);
        layerDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return layerDrawable;
    }

    private void applyTheme(Context context) {
        mvTxtStandard.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        mvSeekBar.setProgressDrawable(BtnClickStateChange.setProgressColor(SkinEngineManager.getInstance().getColorByRscId( "horizontal_bar_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId( "horizontal_bar_progress_color"),Utils.dip2px(context, 8)));
        mvSeekBar.setThumb(createSeekBarThumb(context));
        // The saved font step sets both progress values, so the bar opens at the current setting.
        int fontChangeNum = WinvestPreferenceManager.getInstance().getFontChangeNum();
        mvSeekBar.setProgress(fontChangeNum);
        mvSeekBar.setSecondaryProgress(fontChangeNum);
        mvLayoutRoot.setBackground(createContainerBackground());
        mvDivider.setVisibility(View.GONE);

        // The confirm button gets a 16dp margin on all four sides, and 12dp top and bottom padding
        // with none at the sides.
        int adjustHorizontalMargin = Utils.dip2px(context, 16);
        LinearLayout.LayoutParams layNormalParam = (LinearLayout.LayoutParams) mvTxtConfirm.getLayoutParams();
        layNormalParam.setMargins(adjustHorizontalMargin, adjustHorizontalMargin, adjustHorizontalMargin,  adjustHorizontalMargin);
        int adjustVerticalPadding = Utils.dip2px(context, 12);
        mvTxtConfirm.setPadding(0,adjustVerticalPadding, 0, adjustVerticalPadding);
        mvTxtConfirm.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_button_text_font_color"));
        // The pressed state fills and outlines with the background colour, and the normal state is
        // transparent with the button border colour; both use a 4dp radius.
        mvTxtConfirm.setBackground(TextViewUtils.buttonStateBackground(TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_bg_color").setStrokeColor("sys_bg_color").setRadius(Utils.dip2px(context,4)),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("ipo_transparent_color").setStrokeColor("sys_btn_border_bg_color").setRadius(Utils.dip2px(context,4))));

        // Mode2 only. getDimension returns pixels, which is why the sizes below use
        // COMPLEX_UNIT_PX instead of being scaled a second time.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){

            View dialog = getContentView().findViewById(R.id.layoutFontSize);
            dialog.setPadding( (int) ResourcesUtils.getResources().getDimension(R.dimen.dp16),0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp16), (int)ResourcesUtils.getResources().getDimension(R.dimen.dp21));
            mvTxtNormal.setTypefaceStyle("Medium");
            mvTxtStandard.setTypefaceStyle("Medium");
            mvTxtFonLarge.setTypefaceStyle("Medium");
            mvTxtConfirm.setTypefaceStyle("Medium");

            mvTxtNormal.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            mvTxtStandard.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            mvTxtFonLarge.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

            mvTxtNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesUtils.getResources().getDimension(R.dimen.sp_14));
            mvTxtStandard.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesUtils.getResources().getDimension(R.dimen.sp_14));
            mvTxtFonLarge.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesUtils.getResources().getDimension(R.dimen.sp_14));
            mvTxtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesUtils.getResources().getDimension(R.dimen.sp_16));

            // Each label then re-reads its theme and language settings; the confirm button only
            // refreshes its language.
            mvTxtNormal.onThemeChanged();
            mvTxtNormal.changeLanguage();
            mvTxtStandard.onThemeChanged();
            mvTxtStandard.changeLanguage();
            mvTxtFonLarge.onThemeChanged();
            mvTxtFonLarge.changeLanguage();
            mvTxtConfirm.changeLanguage();

        }


    }

    private void configureWindow() {
        // Disabling clipping and laying out under the status and navigation bars lets the dim root
        // cover the whole screen, and the transparent window background leaves the dimming to
        // rootLayout.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAttachedInDecor(true);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    public void setContentView(int mvLayoutId) {
        View contentView = ViewUtils.inflate(mvLayoutId,null);
        // The empty listener makes the sheet consume its own taps, so a tap inside it never
        // reaches rootLayout's dismiss listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are dp10 and the bottom margin is dp20 plus the navigation bar height,
        // because the window is laid out behind that bar.
        contentLayoutParams.setMargins((int) ResourcesUtils.getResources().getDimension(R.dimen.dp10), 0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp10), (int) ResourcesUtils.getResources().getDimension(R.dimen.dp20)+NavBarUtils.getNavigationBarHeight(getContext()));
        contentView.setLayoutParams(contentLayoutParams);

        rootLayout = new ttlLinearLayout(getContext());
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(contentView);
        // The match-parent root is painted with the dim colour, and bottom gravity sets the sheet
        // on the lower edge.
        rootLayout.setBackground(new ColorDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color")));
        rootLayout.setGravity(Gravity.BOTTOM);
        // This calls the View overload rather than this method, so there is no recursion; the
        // window is then sized to fill the screen.
        setContentView(rootLayout);
        setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setDismissListener(IDialogDismissListener listener) {
        this.mvListener = listener;
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        // Tapping the dim area dismisses only if touchable is true and setContentView has already
        // built rootLayout; passing false later does not remove a listener set earlier.
        if (rootLayout != null && touchable) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CusFontSizeChangeDialog.this.dismiss();
                }
            });
        }
    }
}
