/*
 * A CommentDialog with the horizontal common layout that keeps its layout margin fixed. It always
 * switches to vertical buttons with themed rounded backgrounds, whatever flag setUseIosMode
 * receives.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ThemeMode;

public class HorizontalCommonDialog extends CommentDialog{

    public HorizontalCommonDialog(Context context) {
        super(context);
    }

    public HorizontalCommonDialog(Context context, int height, int width) {
        super(context,height,width);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_common_horizontal;
    }

    @Override
    protected void initTheme() {
        // Set before super.initTheme so the parent's theming sees the margin as not changeable.
        mvIsCanChangLayoutMargin = false;
        super.initTheme();
    }

    @Override
    public void setUseIosMode(boolean useIosMode) {
        mUseVerBtn =  true;

        mvTxtBtnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
        mvTxtBtnConfirm.setTextColorRscID("sys_comment_btn_font_color");
        mvTxtBtnConfirm.onThemeChanged();
        mvTxtBtnCancel.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
        mvTxtBtnCancel.setTextColorRscID("sys_font_color");
        // In Mode2 this replaces the cancel colour set just above, before onThemeChanged applies
        // it.
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
            mvTxtBtnCancel.setTextColorRscID("sys_value_button_text_font_color");
        }
        mvTxtBtnCancel.onThemeChanged();

        mvTxtBtnSkip.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
        mvTxtBtnSkip.setTextColorRscID("sys_font_color");
        mvTxtBtnSkip.onThemeChanged();
        super.setUseIosMode(true);
    }

}
