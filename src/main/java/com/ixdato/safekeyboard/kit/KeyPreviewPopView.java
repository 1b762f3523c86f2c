/*
 * Shows a small popup with a key's text above the pressed key, and hides or dismisses it again.
 * showPreviewKey drives the flow: initPopupWindow re-inflates the view through initView and then
 * rebuilds or reuses the popup. The popup is then measured and placed from the caller's window
 * position plus an offset taken from the KeyboardHost. addFlags, clearFlags and screenShot only
 * edit mWindowParams, and they do nothing while it is null.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.keyboard.KeyboardHost;

import app.keyboard.controller.KeyBoardHelper;
import app.keyboard.controller.WindowManagerProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import app.keyboard.layout.ResourceLookup;

/**
 * 存在关联类：{@link app.keyboard.KeyboardHost}
 */
public class KeyPreviewPopView {
    public static final String TAG = "KeyPreviewPopView";

    public final KeyboardHost mSafeEditView;
    public WindowManager.LayoutParams mWindowParams;

    /**
     * Held weakly so the popup does not keep the context alive; the context must still be alive
     * when a preview is shown, because initView uses it.
     */
    private final WeakReference<Context> mCtxWeakRef;

    private PopupWindow mPopupWindow;
    private View mPopupRootView;
    private TextView mPreviewText;

    private final KeyBoardHelper mKeyboardHelper;

    public KeyPreviewPopView(Context ctx, KeyboardHost safeEditView,KeyBoardHelper mKeyboardHelper) {
        mCtxWeakRef = new WeakReference<>(ctx);
        this.mSafeEditView = safeEditView;
        this.mKeyboardHelper=mKeyboardHelper;
    }

    private Context getContext() {
        return mCtxWeakRef.get();
    }

    /**
     * Runs on every preview. initView runs first, so the hide below acts on the freshly inflated
     * root. dismiss only clears mPopupWindow when the popup is showing, so an existing hidden
     * popup is reused.
     */
    private void initPopupWindow() {
        initView();
        if (null != mPopupWindow) {
            hide();
            dismiss();
        }

        if (null == mPopupWindow) {
            mPopupWindow = new PopupWindow(getContext());
        }

        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setFocusable(false);
        // Not focusable or touchable, so the preview never takes focus or touches away from the
        // keyboard.
        mPopupWindow.setTouchable(false);
        // 通过反射将 PopupWindow 的 WindowManager 替换为代理对象
        try {
            // Replaces PopupWindow's private mWindowManager with a WindowManager proxy that wraps
            // the original; on any failure the exception is printed and the popup keeps its own
            // manager.
            Field field = PopupWindow.class.getDeclaredField("mWindowManager");
            field.setAccessible(true);
            Object origManager = field.get(mPopupWindow);
            Object stub = Proxy.newProxyInstance(
                    WindowManager.class.getClassLoader(),
                    new Class[]{WindowManager.class},
                    new WindowManagerProxy(this, origManager));
            field.set(mPopupWindow, stub);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int poplayout=WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        mPopupWindow.setWindowLayoutType(poplayout);
        mPopupWindow.setContentView(mPopupRootView);
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Context context=getContext();
        // Tries three packages in turn and stops at the first non-zero id; the layout must exist
        // in one of them, since inflating id 0 fails.
        int resId = context.getResources().getIdentifier("ixdato_preview_keyboard", "layout", "com.ixdato.safekeyboard");
        if (resId == 0) {
            resId = context.getResources().getIdentifier("ixdato_preview_keyboard", "layout", "com.ixdato.appsafekbsdk");
            if (resId == 0) {
                resId = context.getResources().getIdentifier("ixdato_preview_keyboard", "layout", context.getPackageName());
            }
        }
        View inflate = inflater.inflate(resId, null, false);
        // Accepts either a bare TextView layout or a container that holds a view named
        // ixdato_preview_text.
        if (inflate instanceof TextView) {
            this.mPreviewText = (TextView) inflate;
        } else {
            this.mPreviewText = inflate.findViewById(ResourceLookup.findViewId(getContext(), "ixdato_preview_text"));
        }
        mPopupRootView = inflate;
    }


    public void addFlags(int flags) {
        setFlags(flags, flags);
    }

    public void clearFlags(int flags) {
        setFlags(0, flags);
    }

    public void dismiss() {
        if (null == mPopupWindow) {
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return mWindowParams;
    }

    public PopupWindow getPreviewPopup() {
        return mPopupWindow;
    }

    public void hide() {
        if (null == mPopupRootView) {
            return;
        }
        mPopupRootView.setVisibility(View.GONE);
    }


    public void screenShot(boolean isForbiddenShot) {
        if (isForbiddenShot) {
            addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Replaces only the bits in mask with the matching bits from flags. Example:
     * clearFlags(FLAG_SECURE) passes flags 0, which clears that bit and keeps all others; addFlags
     * passes the same value as both arguments, which sets it.
     */
    public void setFlags(int flags, int mask) {
        WindowManager.LayoutParams params = getLayoutParams();
        if (null == params) {
            return;
        }

        params.flags = (params.flags & ~mask) | (flags & mask);
    }

    public void showPreviewKey(View caller,MotionEvent event, String str) {
        initPopupWindow();
        mPreviewText.setText(str);
        mPopupRootView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = mPopupRootView.getMeasuredWidth();
        int measuredHeight = mPopupRootView.getMeasuredHeight();
        Rect visibleRect = new Rect();
        caller.getLocalVisibleRect(visibleRect);
        // 按键在窗口中的位置信息
        int[] keyboardInputContainerPosition = new int[2];
        caller.getLocationInWindow(keyboardInputContainerPosition);
        // x轴方向，往左移动
        int x = keyboardInputContainerPosition[0]
                - (measuredWidth - caller.getMeasuredWidth()) / 2;
        // x centres the popup over the key. Example: a key at window x 100 that is 60 wide, with a
        // popup 80 wide, gives 100 - (80 - 60) / 2 = 90.
        int x1=x;
        // y轴方向，往上移动
        int y1=keyboardInputContainerPosition[1] - measuredHeight + mSafeEditView.getPreviewViewDistanceKeySizeDp();
        // A popup that is already showing is moved and resized in place; otherwise the size is set
        // before showAtLocation, which takes the caller view for its window token.
        if(mPopupWindow.isShowing()){
            mPopupWindow.update(x1,y1, measuredWidth, measuredHeight);
        }else{
            mPopupWindow.setWidth(measuredWidth);
            mPopupWindow.setHeight(measuredHeight);
            mPopupWindow.showAtLocation(caller, Gravity.NO_GRAVITY, x1,y1);
        }
        if (mPopupRootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mPopupRootView;
            viewGroup.requestLayout();
            viewGroup.postInvalidateOnAnimation();
        }
        // Made visible last, because hide may have set the root to GONE.
        mPopupRootView.setVisibility(View.VISIBLE);
    }

}
