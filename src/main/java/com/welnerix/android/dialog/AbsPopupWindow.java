/*
 * Popup base that can put a separate dimming view into the WindowManager before each show and
 * remove it on dismiss. Every show override first calls addBlurLayout, which adds the view only
 * when blur is on, a context is available and no dimming view is attached yet. dismiss removes
 * that view, sets the host Activity window's alpha back to 1, and then closes the popup. The
 * context given to the constructor is used when it is non-null; otherwise the content view's
 * context is used. Clicks reach onClickEvent only when FastClickUtil.isFastClick() returns true.
 */
package com.welnerix.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.ViewUtils;

public abstract class AbsPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private View blurLayout;
    /**
     * Read only by addBlurLayout, so changing it affects the next show and never removes a dimming
     * view that is already attached.
     */
    private boolean needBlur;

    public AbsPopupWindow(Context context) {
        this(context, false);
    }

    /**
     * @param context 上下文
     * @param needBlur 是否需要背景模糊效果
     */
    public AbsPopupWindow(Context context, boolean needBlur) {
        super(context);
        this.context = context;
        this.needBlur = needBlur;
        ViewUtils.wrapperPopupWindow(this);
    }

    /**
     * 高度设为从 parent 底部到屏幕底部的距离
     */
    @Override
    public void showAsDropDown(View parent) {
        addBlurLayout();
        Rect visibleFrame = new Rect();
        parent.getGlobalVisibleRect(visibleFrame);
        // Makes the popup fill the space down to the bottom of the screen. With heightPixels 1920
        // and the anchor's visible bottom at 400, the height is 1520. This replaces any height set
        // before.
        int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
        setHeight(height);
        super.showAsDropDown(parent);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addBlurLayout();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addBlurLayout();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addBlurLayout();
        super.showAtLocation(parent, gravity, x, y);
    }

    private Context getAvailableContext() {
        if (context!=null) {
            return context;
        }
        if (getContentView()!=null) {
            return getContentView().getContext();
        }
        return null;
    }


    public void addBlurLayout() {
        // The blurLayout == null check keeps repeated show calls from adding a second dimming
        // view.
        if (needBlur && getAvailableContext()!=null && blurLayout==null) {
            WindowManager wm = (WindowManager) getAvailableContext().getSystemService(Context.WINDOW_SERVICE);
            blurLayout = getBlurLayout(getAvailableContext());
            // This LayoutParams constructor takes no size, so width and height are MATCH_PARENT
            // and the dimming view covers the whole screen.
            wm.addView(blurLayout, getBlurLayoutParams());
        }
    }

    @Override
    public void dismiss() {
        // removeBlur checks blurLayout rather than needBlur, so a dimming view is still removed
        // after setIsNeedBlur(false).
        removeBlur();
        setBackGroundLevel(1f);
        super.dismiss();
    }

    public View getBlurLayout(Context context) {
        LinearLayout blurLayout = new LinearLayout(context);
        blurLayout.setBackgroundColor(Color.parseColor("#77000000"));

        return blurLayout;
    }

    public WindowManager.LayoutParams getBlurLayoutParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                PixelFormat.A_8);
    }

    @Override
    public void onClick(View v) {
        if(FastClickUtil.isFastClick()) {
            onClickEvent(v);
        }
    }

    public abstract void onClickEvent(View v);

    public void removeBlur() {
        if (getAvailableContext() != null) {
            if (blurLayout != null) {
                WindowManager wm = (WindowManager) getAvailableContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(blurLayout);
                // Clearing the field lets the next show add a new dimming view.
                blurLayout = null;
            }
        }
    }

    /**
     * @param alpha
     * @descript 设置排出PopupWindow背景的透明度
     */
    public void setBackGroundLevel(float alpha) {
        if(getAvailableContext() == null)return;
        // Requires the available context to be an Activity; any other Context makes this cast
        // throw ClassCastException.
        Window window = ((Activity)getAvailableContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * 设置contentView
     * @param layoutResID
     */
    public void setContentView(int layoutResID) {
        // Inflated without a parent view before being given to PopupWindow.
        View view = ViewUtils.inflate(layoutResID, null);
        super.setContentView(view);
    }

    public void setIsNeedBlur(boolean needBlur) {
        this.needBlur = needBlur;
    }

    public void setWidthAndHeight(int width, int height) {
        // If either size is zero, both become WRAP_CONTENT: (0, 300) ignores the 300.
        if (width == 0 || height == 0) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(width);
            setHeight(height);
        }
    }
}
