/*
 * Base popup that can put a semi-transparent black overlay window behind itself. Each show
 * override first calls addBlurLayout, which adds the overlay once through WindowManager when blur
 * is on. dismiss removes the overlay and sets the host Activity window back to full alpha. The
 * single-argument showAsDropDown stretches the popup to the bottom of the visible screen, and
 * clicks pass a fast-click check before reaching the abstract onClickEvent.
 */
package ttl.android.winvest.ui.baseui.baseDialog;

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

import androidx.annotation.FloatRange;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import ttl.android.utility.cutout.utils.ScreenUtil;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

public abstract class BasePopupWindow extends SysPopupWindow implements View.OnClickListener {
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    protected IDialogDismissListener mvListener;
    protected DialogType mvDialogType;
    /**
     * Checked only when the overlay is added; removeBlur ignores it.
     */
    private boolean needBlur;
    private View blurLayout;
    private String requestId = "";
    /**
     * Constructor context; getContext prefers it over the content view's context.
     */
    private Context context;

    public BasePopupWindow(Context context) {
        this(context,false);
    }

    /**
     * dropdown，高度延伸到可见区域底部
     *
     * @param anchor
     */
    @Override
    public void showAsDropDown(View anchor) {
        addBlurLayout();
        Rect visibleRect = new Rect();
        anchor.getGlobalVisibleRect(visibleRect);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        Context anchorContext = anchor.getContext();
        if (anchorContext != null && anchorContext instanceof Activity) {
            Rect frame = new Rect();
            Activity activity = (Activity) anchorContext;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
            screenHeight = frame.height() + statusBarHeight;
        }
        // The height runs from the anchor's visible bottom edge to the screen bottom. For an
        // Activity the screen bottom is the visible frame height plus the status bar, otherwise
        // the display height. Example: frame 2200, status bar 80 and anchor bottom 400 give 2280 -
        // 400 = 1880.
        setHeight(screenHeight - visibleRect.bottom);
        super.showAsDropDown(anchor);
    }

    public BasePopupWindow(Context context,boolean needBlur) {
        super(context);
        this.context = context;
        this.needBlur = needBlur;
        requestId = Utils.generateRequestID();
        initPopupWrapper();
    }

    /**
     * dropdown
     *
     * @param anchor
     * @param xoff   可以是负数
     * @param yoff   可以是负数
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addBlurLayout();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * dropdown
     *
     * @param anchor
     * @param xoff    可以是负数
     * @param yoff    可以是负数
     * @param gravity
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addBlurLayout();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void initPopupWrapper() {
        ViewUtils.wrapperPopupWindow(this);
    }

    public void addBlurLayout() {
        if (!needBlur || getContext() == null) return;
        // The null check stops repeated show calls from adding a second overlay; removeBlur clears
        // the reference.
        if (blurLayout == null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            blurLayout = getBlurLayout(getContext());
            WindowManager.LayoutParams layoutParams = getBlurLayoutParams();
            windowManager.addView(blurLayout, layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // Removes the overlay first, then restores the Activity window alpha to 1.0 before
        // closing.
        removeBlur();
        setBackGroundLevel(1.0f);
        super.dismiss();
    }

    public View getBlurLayout(Context context) {
        LinearLayout blurLayout = new LinearLayout(context);
        blurLayout.setBackgroundColor(Color.parseColor("#77000000"));
        return blurLayout;
    }
    public WindowManager.LayoutParams getBlurLayoutParams() {
        // Overlay attached to the application window, with FLAG_BLUR_BEHIND and an alpha-only
        // pixel format.
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_BLUR_BEHIND, PixelFormat.A_8);
    }

    protected Context getContext(){
        if(context != null)return context;
        // Returns null when there is neither a constructor context nor a content view.
        return getContentView()!= null ? getContentView().getContext() : null;
    }

    public String getListenerKey() {
        return requestId;
    }

    public Context getViewContext() {
        return getContext();
    }

    public boolean isViewDestroy() {
        return !isShowing();
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            onClickEvent(view);
        }
    }

    /**
     * Reached only after FastClickUtil.isFastClick() returns true.
     */
    public abstract void onClickEvent(View view);

    public void removeBlur() {
        if (getContext() == null) return;
        if (blurLayout != null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(blurLayout);
            blurLayout = null;
        }
    }
    /**
     * 设置屏幕背景透明度
     *
     * @param level 0.0f -- 1.0f
     */
    public void setBackGroundLevel(@FloatRange(from = 0.0, to = 1.0) float level) {
        if (getContext() == null) return;
        // Casts to Activity, so the resolved context must be an Activity before this method or
        // dismiss runs.
        Window window = (((Activity) getContext())).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = level;
        window.setAttributes(params);

    }
    public void setContentView(int layoutResID) {
        View layout = ViewUtils.inflate(layoutResID, null);
        setContentView(layout);

    }
    public void setDialogType(DialogType dialogType) {
        this.mvDialogType = dialogType;
    }
    public void setDismissListener(IDialogDismissListener listener) {
        this.mvListener = listener;
    }
    /**
     * Affects later show calls only; an overlay already added is still removed on dismiss.
     */
    public void setIsNeedBlur(boolean cancel) {
        this.needBlur = cancel;
    }
    public void setWidthAndHeight(int width, int height) {
        // A zero in either dimension makes both WRAP_CONTENT. When
        // ScreenUtil.notAllowExtendOnLargeScreen() is true, a MATCH_PARENT width becomes the
        // display width in pixels.
        if (width == 0 || height == 0) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (ScreenUtil.notAllowExtendOnLargeScreen() && width == WindowManager.LayoutParams.MATCH_PARENT && getContext() != null) {
                setWidth(getContext().getResources().getDisplayMetrics().widthPixels);
                setHeight(height);
            } else {
                setWidth(width);
                setHeight(height);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addBlurLayout();
        super.showAtLocation(parent, gravity, x, y);

    }
}
