/*
 * Base dialog that inflates the subclass's layout in every constructor, can size and place its
 * window, and passes clicks through a shared check. Subclasses supply getLayoutId and onClickEvent
 * and set this dialog as the click listener on their views; onClick calls onClickEvent only when
 * FastClickUtil.isFastClick() returns true. The public setters can be called after construction to
 * change gravity, the decor view's alpha or color, or the whole window's alpha.
 */
package com.welnerix.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;

import com.welnerix.android.view.R;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

public abstract class AbsDialog extends Dialog implements View.OnClickListener {

    private int gravity = Gravity.CENTER;

    /**
     * Keeps the default dialog theme and leaves window size and gravity as they are. getLayoutId
     * is called from this superclass constructor, before the subclass's own fields are
     * initialized, so its result must not depend on them.
     */
    public AbsDialog(Context context) {
        super(context);
        setContentView(getLayoutId());
    }

    public AbsDialog(Context context, int width, int height) {
        this(context,R.style.AbsDialogStyle,width,height,Gravity.CENTER);
    }
    /**
     * Passes MATCH_PARENT for both sizes, so this dialog gets the default size: three quarters of
     * the screen width and 180dp high.
     */
    public  AbsDialog(Context context,int theme){
        this(context,theme,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,Gravity.CENTER);
    }
    public  AbsDialog(Context context,int theme,int width,int height,int gravity){
        super(context, theme);
        setContentView(getLayoutId());
        this.gravity = gravity;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT (-1) means "use the default width": the screen width is multiplied before
        // the division, so 1080 gives 810 rather than 0. Any other value, WRAP_CONTENT included,
        // is used unchanged.
        params.width = (width == WindowManager.LayoutParams.MATCH_PARENT)? Utils.getScreenWidth(context) * 3/4: width;
        // The same -1 value gives a fixed 180dp height, converted to pixels by Utils.dip2px.
        params.height = (height == WindowManager.LayoutParams.MATCH_PARENT)? Utils.dip2px(context,180.0F): height;
        window.setAttributes(params);
        window.setGravity(this.gravity);
    }
    /**
     * Changes only the decor view's alpha. setWindowAttributes changes the alpha of the whole
     * window instead.
     */
    public void setDecorViewApha(@FloatRange(from = 0, to = 1) float alpha){
        getWindow().getDecorView().setAlpha(alpha);
    }

    public void setDecorViewBackground(int color){
        getWindow().getDecorView().setBackgroundColor(color);
    }

    public void setGravity(int gravity){
        this.gravity = gravity;
        getWindow().setGravity(this.gravity);
    }

    public void setWindowAttributes(@FloatRange(from = 0, to = 1) float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }

    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        if(FastClickUtil.isFastClick()) {
            onClickEvent(v);
        }
    }

    public abstract void onClickEvent(View v);
}
