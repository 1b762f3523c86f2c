/*
 * Builds the base for the app's dialogs. Each subclass supplies a layout through getLayoutId. When
 * the configured system dialog style is "2", that layout goes inside a generated dim layer holding
 * a rounded card with a handle bar; otherwise it is set directly. The five-argument constructor
 * then sizes and places the window, and in theme Mode2 makes it full screen and edge-to-edge, with
 * bar icon contrast taken from the skin. Show and dismiss are skipped when the host Activity is
 * gone, and clicks pass a fast-click check before reaching onClickEvent.
 */
package ttl.android.winvest.ui.baseui.baseDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.utility.NavBarUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.cutout.utils.ScreenUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.req.cms.admin.GlobalDisclaimerMsgReq;
import ttl.android.winvest.model.ui.cms.admin.GlobalDisclaimerMsgResp;

public abstract class BaseDialog extends SysDialog implements View.OnClickListener {
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    protected IDialogDismissListener mvListener;
    protected Context mContext;
    /**
     * Gravity for the card inside dimLayout and for the window; the shown code reads it only
     * inside the constructors' helpers.
     */
    private int gravity = Gravity.CENTER;
    protected DialogType mvDialogType = DialogType.ALERT_POSITIVE_DIALOG;
    /**
     * Per-instance id from Utils.generateRequestID, handed out by getListenerKey.
     */
    private String requestId = "";
    /**
     * Style "2" only: root view at screen width filled with the skin's dim colour; it stays null
     * in other styles, which is why every use checks it.
     */
    private LinearLayout dimLayout;
    /**
     * Style "2" only: the rounded card that holds the handle bar and the inflated content view.
     */
    private LinearLayout contentContainer;
    /**
     * Copy of WinvestConfig's dialog style taken in setupDialogLayout; the value "2" drives every
     * style-dependent branch in this class.
     */
    protected String mvSysDialogStyle;
    private View contentView;
    /**
     * Small rounded bar at the top of the card; while it is visible, tapping it dismisses the
     * dialog.
     */
    private View dividerLineView;
    /**
     * When true, hiding the handle bar leaves contentView transparent instead of giving it the
     * section colour.
     */
    private boolean onlyLoading = false;

    /**
     * Uses Dialog's default theme and size 0 x 0, which setupDialogLayout turns into a 180 dp
     * content height. Unlike the five-argument constructor, it does not call
     * applyWindowAttributes, so the window keeps its theme's size and gravity.
     */
    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestId = Utils.generateRequestID();
        // getLayoutId is called from here, before any subclass field initialisers run, so an
        // implementation must not depend on subclass instance fields.
        setupDialogLayout(context, 0, 0, gravity);
    }

    public String getLabelString(String key, MarketID marketId) {
        return WinCenterConsoleManager.getInstance().getLabelString(key,marketId);
    }

    public String getLabelString(String key) {
        return WinCenterConsoleManager.getInstance().getLabelString(key);
    }

    public BaseDialog(Context context, int width, int height) {
        this(context, R.style.MyDialogStyle, width, height, Gravity.CENTER);
    }

    public BaseDialog(Context context, int theme) {
        this(context, theme, 0, 0, Gravity.CENTER);
    }

    public BaseDialog(Context context, int theme, int width, int height, int gravity) {
        // In theme Mode2 the caller's theme is ignored and ImmersiveFullDialog is used.
        super(context, WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? R.style.ImmersiveFullDialog : theme);
        mContext = context;
        requestId = Utils.generateRequestID();
        // The layout is set before applyWindowAttributes sizes the window and, in Mode2, makes it
        // edge-to-edge.
        setupDialogLayout(context, width, height, gravity);
        applyWindowAttributes(context, width, height, gravity);
    }

    /**
     * In style "2" the view tree is dimLayout, then contentContainer, then the handle bar and the
     * inflated content, and dimLayout becomes the content view. Other styles set the layout
     * resource directly and create none of these views.
     */
    private void setupDialogLayout(Context context, int width, int height, int gravity) {
        this.gravity = gravity;
        mvSysDialogStyle = WinvestConfig.getInstance().getSysDialogStyle();
        if ("2".equals(mvSysDialogStyle)) {
            dimLayout = new LinearLayout(context);
            dimLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
            dimLayout.setOrientation(LinearLayout.VERTICAL);
            dimLayout.setGravity(this.gravity);
            int color = SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color");
            dimLayout.setBackgroundColor(color);
            contentContainer = new LinearLayout(context);
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            contentContainer.setId(View.generateViewId());
            // The listener makes the card clickable, so taps inside it are consumed there and
            // never reach dimLayout, whose listener may dismiss the dialog.
            contentContainer.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {

                }
            });
            dimLayout.addView(contentContainer);
            dividerLineView = new View(context);
            dividerLineView.setId(View.generateViewId());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 30), Utils.dip2px(context, 5));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = Utils.dip2px(context, 5);
            dividerLineView.setLayoutParams(layoutParams);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor("#E0E0E0"));
            drawable.setCornerRadius(Utils.dip2px(context, 5));
            dividerLineView.setBackground(drawable);
            contentContainer.addView(dividerLineView);
            // Inflating with contentContainer as parent, but not attached, gives the view
            // LinearLayout.LayoutParams, which the cast below relies on.
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), contentContainer, false);
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            contentLayoutParams.topMargin = Utils.dip2px(context, 6);
            contentLayoutParams.bottomMargin = Utils.dip2px(context, 6);
            contentLayoutParams.leftMargin = Utils.dip2px(context, 4);
            contentLayoutParams.rightMargin = Utils.dip2px(context, 4);
            // Height 0 gives 180 dp, and MATCH_PARENT keeps the height from the layout XML. Any
            // other value is used as pixels, for example 600 stays 600.
            if (height != 0) {
                if (height != ViewGroup.LayoutParams.MATCH_PARENT)
                    contentLayoutParams.height = height;
            } else {
                contentLayoutParams.height = Utils.dip2px(context, 180);
            }
            contentView.setLayoutParams(contentLayoutParams);
            contentContainer.addView(contentView);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Passing contentContainer as the target also gives the card its 16 dp rounded
            // section-colour background.
            rootParams.width = calculateWidth(null,contentContainer, context, width);

            // In Mode2 the window draws behind the navigation bar, so a bottom-anchored card is
            // raised by 20 dp plus the navigation bar height.
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 && this.gravity == Gravity.BOTTOM)
                rootParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp20)
                        + NavBarUtils.getNavigationBarHeight(getContext());
            rootParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentContainer.setLayoutParams(rootParams);
            setContentView(dimLayout);
            // Shows the handle by default, which also turns on tap-outside dismissal and the
            // handle's own dismiss click.
            setDividerLineView(true);
        } else {
            setContentView(getLayoutId());
        }
    }

    /**
     * Returns a width in pixels. In style "2" it also paints a rounded section-colour background
     * on the window if one is given, else on the view. Width 0 means 4/5 of the screen in style
     * "2" and 3/4 otherwise, and MATCH_PARENT or exactly the screen width becomes screen width
     * minus padding. Example: a 1080 px screen with width 0 gives 864 in style "2", otherwise 810.
     */
    private int calculateWidth(Window targetWindow,View targetView,Context context, int width) {
        String padding = WinvestConfig.getInstance().getSysDialogPadding();
        // The configured padding is parsed with Utils.parseInt and converted from dp to pixels; it
        // is subtracted only in the full-width case.
        int szePx = Utils.dip2px(context, Utils.parseInt(padding));
        if ("2".equals(mvSysDialogStyle)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            int color = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
            drawable.setColor(color);
            drawable.setCornerRadius(Utils.dip2px(context, 16));
            if (targetWindow != null)
                targetWindow.setBackgroundDrawable(drawable);
            else if (targetView != null)
                targetView.setBackground(drawable);
        }
        int screenWidth = Utils.getScreenWidth(context);
        if (width == 0) {
            width = "2".equals(mvSysDialogStyle) ? screenWidth * 4 / 5 : screenWidth * 3 / 4;
        } else {
            if (width == WindowManager.LayoutParams.MATCH_PARENT
                    || width == screenWidth)
                width = screenWidth - szePx;
        }
        return width;
    }

    /**
     * Outside Mode2, the window width comes from calculateWidth and height 0 becomes 180 dp. In
     * Mode2 the window spans the whole screen and is made edge-to-edge below.
     */
    private void applyWindowAttributes(Context context, int width, int height, int gravity) {
        this.gravity = gravity;;
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Clears the decor view's default padding so content fills the computed window size.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            lp.width = Utils.getScreenWidth(mContext);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }else{
            lp.width = calculateWidth(window,null,context, width);
            lp.height = height == 0 ? Utils.dip2px(context, 180) : height;
        }

        if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2) {
        }
        window.setAttributes(lp);
        window.setGravity(this.gravity);

        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let content draw under the status and
            // navigation bars, which are made transparent next.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    ;
            window.getDecorView().setSystemUiVisibility(flags);
            // The skin's status bar colour sets icon contrast. A light colour sets the light
            // status and light navigation flags, and a dark one clears them.
            int currentColor = SkinEngineManager.getInstance().getColorByRscId("sys_status_bar_color");

            window.setStatusBarColor(Color.TRANSPARENT);        //status bar 透明
            window.setNavigationBarColor(Color.TRANSPARENT);    //navigation bar 透明
            window.setNavigationBarContrastEnforced(false);
            boolean isLightColor = NavBarUtils.isLightColor(currentColor);
            // The flags are read back first so the layout flags set above survive when the light
            // flags are added or removed.
            int vis = decorView.getSystemUiVisibility();
            vis = isLightColor ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            decorView.setSystemUiVisibility(vis);
            vis = isLightColor ? vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(vis);


            // dimLayout supplies the dimming in this mode, so the window background is transparent
            // and the system dim is off.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0);
            WindowManager.LayoutParams attr = window.getAttributes();
            // Lets the window extend into display cutouts on the short edges.
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attr);
        }



    }

    /** 大屏不允许扩展时，将MATCH_PARENT宽度改为屏幕实际宽度 */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // Only a MATCH_PARENT width is replaced, by the display width in pixels, and only when
        // ScreenUtil.notAllowExtendOnLargeScreen() is true.
        if (ScreenUtil.notAllowExtendOnLargeScreen() && attrs.width == WindowManager.LayoutParams.MATCH_PARENT && mContext != null) {
            attrs.width = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        super.onWindowAttributesChanged(attrs);
    }

    @Override
    public void dismiss() {
        // Nothing happens if the dialog is not showing or its host Activity is finishing or
        // destroyed.
        if (this.isShowing()) {
            if (isDestroyedActivity()) return;
            super.dismiss();

        }
    }

    /**
     * Hides the view first and shows it only when there is text to load. In remote mode it needs a
     * non-empty CMS path, and the view turns visible before the request returns, so a failed
     * request leaves it visible with its earlier text. In local mode an empty label keeps it
     * hidden. Link-capable views get HTML link text, and others get plain text.
     */
    public void getBottomMessage(ttlTextView txtBottomMsg, MessageNo msgCode) {
        if (txtBottomMsg == null) return;
        txtBottomMsg.setVisibility(View.GONE);
        if (WinvestConfig.getInstance().hasRemoteMessage()) {
            String cmsPath = WinvestConfig.getInstance().getGlobalDisclaimer(msgCode);
            if (Utils.isNullOrEmpty(cmsPath)) {
                return;
            }
            txtBottomMsg.setVisibility(View.VISIBLE);
            GlobalDisclaimerMsgReq req = new GlobalDisclaimerMsgReq();
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            req.setMessageCode(msgCode);
            req.setUrlPath(cmsPath);
            ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSGlobalDisclaimerMsgServlet", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase obj) {
                    // A non-success response leaves the text as it was.
                    if (WinvestServicesValidatorManager.isSuccessStatus(obj)) {
                        GlobalDisclaimerMsgResp resp = (GlobalDisclaimerMsgResp) obj;
                        String msg = resp.getMessageContent();
                        if (txtBottomMsg instanceof ttlTextLinkChangeView) {
                            ((ttlTextLinkChangeView) txtBottomMsg).setLinkHtmlText(msg);
                        } else {
                            txtBottomMsg.setText(msg);
                        }
                    }
                }
            });
        } else {
            String msg = mvLanguageManager.getLabel(msgCode.getCode());
            if (Utils.isNullOrEmpty(msg)) {
                return;
            }
            txtBottomMsg.setVisibility(View.VISIBLE);
            if (txtBottomMsg instanceof ttlTextLinkChangeView) {
                ((ttlTextLinkChangeView) txtBottomMsg).setLinkHtmlText(msg);
            } else {
                txtBottomMsg.setText(msg);
            }
        }
    }

    /**
     * Strips every 《 and 》; a missing or empty label yields "" rather than null. Example: "《Risk
     * Disclosure》" becomes "Risk Disclosure".
     */
    protected String getLabelStringForImportOrRiskDisclaimer(String labelCode) {
        String str = mvLanguageManager.getLabel(labelCode);
        if (!Utils.isNullOrEmpty(str)) {
            str = str.replace("《", "").replace("》", "");
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Called during construction; see the constructor notes.
     */
    protected abstract int getLayoutId();

    public String getListenerKey() {
        return requestId;
    }

    public Context getViewContext() {
        return getContext();
    }

    /**
     * A context that does not resolve to an Activity counts the same as a finishing or destroyed
     * one.
     */
    protected boolean isDestroyedActivity() {
        Activity __act = AppUtils.getActivityFromContext(mContext);
        return __act == null || __act.isFinishing() || __act.isDestroyed();
    }

    /**
     * Also true before the first show.
     */
    public boolean isViewDestroy() {
        return !isShowing();
    }


    @Override
    public void onClick(View view) {
        // onClickEvent runs only when FastClickUtil.isFastClick() returns true; otherwise the
        // click is dropped.
        if (FastClickUtil.isFastClick()) {
            onClickEvent(view);
        }
    }

    /**
     * No-op hook for subclasses that register this dialog as a click listener.
     */
    public void onClickEvent(View view) {

    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // In style "2", taps around the card land on dimLayout, and its listener follows the flag.
        // The empty listener in the false case still consumes those taps.
        if ("2".equals(mvSysDialogStyle) && dimLayout != null) {
            if (canceledOnTouchOutside) {
                dimLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else {
                dimLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * Style "2" only: sets the height field of the card's current layout params object in place.
     */
    public void setCommentViewParentLayoutHeight(int height) {
        if (contentContainer != null) {
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            containerParams.height = height;
        }
    }

    /**
     * 设置dialog背景色透明度
     *
     * @param alpha 透明度
     */
    public void setDecorViewApha(@FloatRange(from = 0f, to = 1f) float alpha) {
        // Fades the whole decor view, content included.
        getWindow().getDecorView().setAlpha(alpha);
    }

    /**
     * 设置dialog的背景圖
     *
     * @param color
     */
    public void setDecorViewBackground(@ColorInt int color) {
        // Ignored in Mode2, which keeps the transparent background set by applyWindowAttributes.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            return;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * 设置dialog背景色
     *
     * @param color 颜色
     */
    public void setDecorViewBackgroundColor(@ColorInt int color) {
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            return;
        }
        getWindow().getDecorView().setBackgroundColor(color);
    }

    /**
     * 屏幕背景透明度
     *
     * @param alpha 透明度
     */
    public void setDialogBgAlpha(@FloatRange(from = 0f, to = 1f) float alpha) {
        // Sets how strongly the area behind the dialog is dimmed; Mode2 sets it to 0 at
        // construction.
        this.getWindow().setDimAmount(alpha);
    }

    public void setDialogType(DialogType dialogType) {
        this.mvDialogType = dialogType;
    }

    public void setDismissListener(IDialogDismissListener listener) {
        this.mvListener = listener;
    }

    /**
     * Does nothing unless style "2" built the handle. Showing it gives the card the section
     * colour. Hiding it makes the card transparent and puts the rounded background on contentView,
     * which stays transparent when onlyLoading is set, so call setOnlyLoading first.
     */
    public void setDividerLineView(boolean show) {
        if (dividerLineView == null) return;
        dividerLineView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (contentContainer != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            int color = show ? SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color") : Color.TRANSPARENT;
            drawable.setColor(color);
            drawable.setCornerRadius(Utils.dip2px(mContext, 16));
            contentContainer.setBackground(drawable);
            if (!show) {
                GradientDrawable drawable2 = new GradientDrawable();
                drawable2.setShape(GradientDrawable.RECTANGLE);
                int color2 = !onlyLoading ? SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color") : Color.TRANSPARENT;
                drawable2.setColor(color2);
                drawable2.setCornerRadius(Utils.dip2px(mContext, 16));
                contentView.setBackground(drawable2);
            }
        }
        // Tap-outside dismissal follows the handle's visibility, so hiding the handle turns it
        // off. The handle's dismiss listener is added only when showing it.
        if ("2".equals(mvSysDialogStyle)) {
            setCanceledOnTouchOutside(show);
            if (show)
                dividerLineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnlyLoading(boolean onlyLoading){
        // Read only by setDividerLineView(false).
        this.onlyLoading = onlyLoading;
    }

    /**
     * 设置window透明度
     *
     * @param alpha 透明度
     */
    public void setWindowAttributes(@FloatRange(from = 0f, to = 1f) float alpha) {
        // Changes the alpha of the dialog window itself, while setDialogBgAlpha changes the dim
        // behind it.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.alpha = alpha;
        this.getWindow().setAttributes(wl);
    }

    @Override
    public void show() {
        Activity __act = AppUtils.getActivityFromContext(mContext);
        if (__act == null || __act.isFinishing() || __act.isDestroyed()) return;
        // While the handle is visible, show turns tap-outside dismissal back on, overriding an
        // earlier setCanceledOnTouchOutside(false).
        if ("2".equals(mvSysDialogStyle) && dividerLineView != null) {
            if (dividerLineView.getVisibility() == View.VISIBLE) {
                setCanceledOnTouchOutside(true);
            }
        }
        super.show();
    }
}
