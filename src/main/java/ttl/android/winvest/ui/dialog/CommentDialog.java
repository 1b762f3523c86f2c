/*
 * Builds a themed, centred message dialog on the wv_dialog_common layout that can show text, a
 * state image or a loading spinner, with up to three bottom buttons and a close icon. The
 * constructor records the window's starting size, binds the views, applies skin styling and hides
 * the dividers. Each showDialog and setStateImgAndTip call first runs restoreDefaultSize to undo
 * what showLoading changed (the transparent root background and any custom window size), then
 * fills the views through setTextOrHtml, which hides a view whose text is empty. Button visibility
 * then drives updateDividerVisibility, and taps reach the optional confirm, cancel and skip
 * listeners through onClickEvent.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.listener.OnSkipListener;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CommentDialog extends BaseDialog {
    protected ttlTextView mvTxtBtnCancel;
    protected ttlTextView mvTxtBtnConfirm,mvTxtBtnSkip;
    /**
     * When true, updateDividerVisibility hides every divider and setUseIosMode leaves the three
     * button backgrounds alone; it starts false.
     */
    protected boolean mUseVerBtn = false;
    private ttlTextView contentText,firstDivider, secondDivider,thirdDivider;
    private ttlTextLinkChangeView subContentText;
    private ttlImageView stateImage,closeImage;
    private ttlCusLoadingView loadingView;
    /**
     * The three listeners are optional; when one is null, the matching tap only runs the base
     * click handling.
     */
    private OnConfirmListener confirmListener;
    private OnCancelsListener cancelListener;
    private OnSkipListener skipListener;
    private ttlLinearLayout closeLayout,  outerRootLayout;
    private ttlLinearLayout  rootLayout;
    /**
     * Window width and height read right after the base constructor; applyWindowSize falls back to
     * them for negative sizes and restoreDefaultSize returns to them.
     */
    private int defaultWidth = 0, defaultHeight = 0;
    /**
     * Root background saved by showLoading; put back by restoreDefaultSize before other content.
     */
    private Drawable rootBackground;
    /**
     * Gates the Mode2 padding and margin changes in initTheme; since initTheme runs inside the
     * constructor, changing this afterwards re-applies nothing unless initTheme is called again.
     */
    protected boolean mvIsCanChangLayoutMargin =true;


    public CommentDialog(Context context) {
        // Passes theme 0 and WRAP_CONTENT to the three-argument constructor.
        this(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommentDialog(Context context, int themeResId, int wrapCont) {
        super(context, themeResId, wrapCont);
        // Captured before any showLoading call can resize the window, so this is the baseline
        // every later restore goes back to.
        defaultWidth = getWindow().getAttributes().width;
        defaultHeight = getWindow().getAttributes().height;
        // Views must be bound before setDividerLineView and before any show or set method, because
        // most methods here read the fields this assigns.
        findViewById();
        setDividerLineView(false);

    }

    /**
     * Sets HTML-rendered text without touching visibility, so a content view hidden by an earlier
     * empty-string call stays hidden.
     */
    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(Html.fromHtml(content));
        }
    }





    /**
     * Same as the one-argument form, with a fixed text colour applied on top of the skin colour
     * key that initTheme set.
     */
    public void setContent(String content, int color) {
        if (contentText != null) {
            contentText.setText(Html.fromHtml(content));
            contentText.setTextColor(color);
        }
    }

    public void setStateImgAndTip(Drawable drawable, String tip) {
        setStateImgAndTip(drawable, tip, "");
    }

    /**
     * Clears the loading state first, then shows the image and shows each text only when it is
     * non-empty; e.g. tip "Done" with subTip "" shows the image and the content line while the sub
     * content is hidden. Buttons keep their current visibility.
     */
    public void setStateImgAndTip(Drawable drawable, String tip, String subTip) {
        restoreDefaultSize();
        setViewVisible(stateImage, true);
        setViewVisible(loadingView, false);
        setViewVisible(contentText, !Utils.isNullOrEmpty(tip));
        setViewVisible(subContentText, !Utils.isNullOrEmpty(subTip));
        if (stateImage != null) {
            stateImage.setImageDrawable(drawable);
        }
        setTextOrHtml(contentText, tip, true);
        setTextOrHtml(subContentText, subTip, true);
    }

    /**
     * Forces the sub content visible even for empty text, unlike setTextOrHtml, which would hide
     * it.
     */
    public void setSubContent(String subContent) {
        if (subContentText != null) {
            subContentText.setVisibility( View.VISIBLE);
            subContentText.setLinkHtmlText(subContent);
        }
    }

    public void setSubContent(String subContent, int textColor, boolean paddingHor) {
        if (subContentText != null) {
            subContentText.setVisibility( View.VISIBLE);
            subContentText.setLinkHtmlText(subContent, textColor, paddingHor);
        }
    }

    /**
     * Passes false as the third link argument; the label, values and colours go straight to
     * setLinkText.
     */
    public void setSubContent(String label, String[] value, int... color) {
        if (subContentText != null) {
            subContentText.setVisibility( View.VISIBLE);
            subContentText.setLinkText(label, value, false, color);
        }
    }

    @Override
    public void setDecorViewBackground(@ColorInt int color) {
        // Lays the window out full screen under the system bars with immersive flags, removes
        // decor padding and stretches the window to MATCH_PARENT, so the outer layout fills the
        // screen while the card stays narrower.
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        if (outerRootLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            outerRootLayout.setLayoutParams(params);
        }
        if(rootLayout != null) {
            // Card width is three quarters of the screen width, computed multiply-first in ints: a
            // 1080 px screen gives 1080*3/4 = 810 px; height wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getScreenWidth(getContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(params);
        }
        super.setDecorViewBackground(color);
    }





    /**
     * Image variant: empty strings hide the content line and left button, and the sub content
     * draws each img tag as the given drawable. Unlike the four-argument form it leaves stateImage
     * and loadingView visibility as they were.
     */
    public void showDialog(String subContent, String rightBtn, Drawable drawable) {
        restoreDefaultSize();
        setTextOrHtml(contentText, "", false);
        setHtmlWithImage(subContentText, subContent, drawable);
        setPlainText(mvTxtBtnCancel, "");
        setPlainText(mvTxtBtnConfirm, rightBtn);
        updateDividerVisibility();
    }


    /**
     * Delegates with empty content and an empty left button, so only the sub content and right
     * button can appear.
     */
    public void showDialog(String subContent, String rightBtn) {
        showDialog("", subContent, rightBtn, "");
    }

    public void showDialog(String subContent, String rightBtn, String leftBtn) {
        showDialog("", subContent, rightBtn, leftBtn);
    }

    /**
     * Each empty argument hides its view, and the skip button is left as it was; e.g. ("",
     * "Saved", "OK", "") with skip gone shows only the sub content and the confirm button, which
     * falls to the last divider branch and gets the first divider alone.
     */
    public void showDialog(String content, String subContent, String rightBtn, String leftBtn) {
        restoreDefaultSize();
        setViewVisible(stateImage, false);
        setViewVisible(loadingView, false);
        setTextOrHtml(contentText, content, true);
        setTextOrHtml(subContentText, subContent, true);
        setPlainText(mvTxtBtnCancel, leftBtn);
        setPlainText(mvTxtBtnConfirm, rightBtn);
        updateDividerVisibility();
    }

    /**
     * Same as the four-argument form but also sets the skip button, so all three buttons and all
     * three dividers can show at once.
     */
    public void showDialog(String content, String subContent, String rightBtn, String leftBtn, String skipBtn) {
        restoreDefaultSize();
        setViewVisible(stateImage, false);
        setViewVisible(loadingView, false);
        setTextOrHtml(contentText, content, true);
        setTextOrHtml(subContentText, subContent, true);
        setPlainText(mvTxtBtnCancel, leftBtn);
        setPlainText(mvTxtBtnConfirm, rightBtn);
        setPlainText(mvTxtBtnSkip, skipBtn);
        updateDividerVisibility();
    }

    /**
     * The -1 sizes fail the width > 0 && height > 0 test, so the window keeps its current size,
     * and the empty text hides the sub content.
     */
    public void showLoading() {
        showLoading(-1, -1, "");
    }


    public void showLoading(int width, int height, String text) {
        // Every button and the content line are hidden, so only the spinner and an optional
        // message in the sub content remain.
        setViewVisible(loadingView, true);
        setViewVisible(stateImage, false);
        setViewVisible(mvTxtBtnCancel, false);
        setViewVisible(mvTxtBtnConfirm, false);
        setViewVisible(mvTxtBtnSkip, false);
        setViewVisible(contentText, false);
        setPlainText(subContentText, text);
        updateDividerVisibility();
        // Captured only once, so a second showLoading before a restore does not save the
        // transparent background set below in place of the original.
        if (rootBackground == null) {
            rootBackground = rootLayout.getBackground();
        }
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Both sizes must be positive for a resize; (400, -1) leaves the window as it is.
        if (width > 0 && height > 0) {
            applyWindowSize(width, height);
        }
        // Replaced on every call; closing the loading view dismisses the whole dialog, which also
        // clears the spinner animation.
        loadingView.setCloseListener(new ttlCusLoadingView.CloseListener() {
            @Override
            public void close() {
                dismiss();
            }
        });
        // Set back to false by restoreDefaultSize when it puts the saved background back.
        setOnlyLoading(true);
        setDividerLineView(false);
        // For this inherited style value, the window background drawable is also replaced with the
        // transparent system colour resource.
        if("2".equals(mvSysDialogStyle)) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The overridden show() starts the spinner rotation because loadingView was made visible
        // above.
        show();
    }

    /**
     * Hides the spinner and state image and dismisses only when showing; the saved background and
     * window size stay until the next showDialog or setStateImgAndTip calls restoreDefaultSize.
     */
    public void hideLoading() {
        setViewVisible(stateImage, false);
        setViewVisible(loadingView, false);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Undoes showLoading: puts the saved background back and clears the field so this happens
     * once, then resets the window size. Returns false without calling setAttributes when width
     * and height already equal the defaults, and true when it resized.
     */
    private boolean restoreDefaultSize() {
        if (rootBackground != null) {
            rootLayout.setBackground(rootBackground);
            rootBackground = null;
            setOnlyLoading(false);
        }
        if (getWindow().getAttributes().width == defaultWidth && getWindow().getAttributes().height == defaultHeight) {
            return false;
        }
        applyWindowSize(defaultWidth, defaultHeight);
        return true;
    }

    /**
     * Toggling a button through these keeps the dividers in step, because each call recomputes
     * them.
     */
    public void showLeftBtn(boolean show) {
        setViewVisible(mvTxtBtnCancel, show);
        updateDividerVisibility();
    }

    public void showRightBtn(boolean show) {
        setViewVisible(mvTxtBtnConfirm, show);
        updateDividerVisibility();
    }

    /**
     * Gravity is forced to CENTER and negative sizes fall back to the defaults, which includes
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2); e.g. (600, -2) gives width 600 and height
     * defaultHeight.
     */
    private void applyWindowSize(int width, int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width < 0 ? defaultWidth : width;
        lp.height = height < 0 ? defaultHeight : height;
        getWindow().setAttributes(lp);
    }

    /**
     * Dividers follow the visible buttons. If mUseVerBtn is set or no button is visible, all three
     * are hidden. With all three buttons visible, all three are shown. With two buttons, only the
     * two named dividers are turned on, and the third is hidden. With one
     * button, only the first is shown.
     */
    private void updateDividerVisibility() {
        // A NullPointerException from a missing button or divider is logged, and dividers already
        // set before it keep their new state.
        try {
            if (mUseVerBtn) {
                setViewVisible(firstDivider, false);
                setViewVisible(secondDivider, false);
                setViewVisible(thirdDivider, false);
                return;
            } else if (mvTxtBtnConfirm.getVisibility() == View.GONE && mvTxtBtnCancel.getVisibility() == View.GONE && mvTxtBtnSkip.getVisibility() == View.GONE) {
                setViewVisible(firstDivider, false);
                setViewVisible(secondDivider, false);
                setViewVisible(thirdDivider, false);
            } else if (mvTxtBtnConfirm.getVisibility() == View.VISIBLE && mvTxtBtnSkip.getVisibility() == View.VISIBLE && mvTxtBtnCancel.getVisibility() == View.VISIBLE){
                setViewVisible(firstDivider, true);
                setViewVisible(secondDivider, true);
                setViewVisible(thirdDivider, true);
            } else if (mvTxtBtnSkip.getVisibility() == View.VISIBLE && mvTxtBtnCancel.getVisibility() == View.VISIBLE){
                setViewVisible(firstDivider, true);
                setViewVisible(secondDivider, true);
                setViewVisible(thirdDivider, false);
            } else if (mvTxtBtnConfirm.getVisibility() == View.VISIBLE && mvTxtBtnSkip.getVisibility() == View.VISIBLE){
                setViewVisible(firstDivider, true);
                setViewVisible(secondDivider, false);
                setViewVisible(thirdDivider, true);
            } else if (mvTxtBtnConfirm.getVisibility() == View.VISIBLE && mvTxtBtnCancel.getVisibility() == View.VISIBLE){
                setViewVisible(firstDivider, true);
                setViewVisible(secondDivider, true);
                setViewVisible(thirdDivider, false);
            } else {
                setViewVisible(firstDivider, true);
                setViewVisible(secondDivider, false);
                setViewVisible(thirdDivider, false);
            }

            // In Mode2 the dividers are hidden after the branches above, overriding their result;
            // the mUseVerBtn branch returns early and never reaches this.
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloads the dialog's findViewById(int), which does the lookups; the casts and the later
     * calls assume every id exists in wv_dialog_common.
     */
    private void findViewById() {
        // close btn
        closeLayout = (ttlLinearLayout) findViewById(R.id.layoutClose);
        closeImage = (ttlImageView) findViewById(R.id.imgClose);
        // base layout
        outerRootLayout = (ttlLinearLayout) findViewById(R.id.layoutOutRoot);
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        loadingView = findViewById(R.id.loadingView);
        // center content
        stateImage = findViewById(R.id.iv_state);
        contentText = findViewById(R.id.tv_content);
        subContentText = findViewById(R.id.tv_sub_content);

        // bottom layout
        firstDivider = findViewById(R.id.divider);
        mvTxtBtnCancel = findViewById(R.id.tv_cancel);
        secondDivider = findViewById(R.id.divider1);
        mvTxtBtnConfirm = findViewById(R.id.tv_confirm);
        thirdDivider = findViewById(R.id.divider2);
        mvTxtBtnSkip = findViewById(R.id.txtSkipButton);

        // initTheme runs before setUseIosMode, whose button backgrounds replace the ones initTheme
        // set; in Mode2, setUseIosMode applies the theme drawables again.
        initTheme();
        setUseIosMode(true);

        // The dialog itself is the click listener, so these taps arrive at onClickEvent.
        mvTxtBtnCancel.setOnClickListener(this);
        mvTxtBtnConfirm.setOnClickListener(this);
        mvTxtBtnSkip.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * For a ttlTextLinkChangeView the false flag has no effect, because setTextOrHtml sends its
     * text through setLinkHtmlText either way.
     */
    private void setPlainText(View textView, String content) {
        setTextOrHtml(textView, content, false);
    }

    /**
     * Without a drawable this is plain setTextOrHtml; with one, empty content still hides the
     * view.
     */
    private void setHtmlWithImage(View subContentView, String content, Drawable drawable) {
        if (subContentView == null) {
            return;
        }
        if (drawable == null) {
            setTextOrHtml(subContentView, content, true);
        } else {
            setViewVisible(subContentView, !Utils.isNullOrEmpty(content));
            if (subContentView.getVisibility() != View.GONE) {
                if (subContentView instanceof ttlTextLinkChangeView) {
                    ((ttlTextLinkChangeView) subContentView).setLinkHtmlText(content, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String s) {
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }
                            return drawable;
                        }
                    }, null);
                } else if (subContentView instanceof TextView) {
                    ((TextView) subContentView).setText(Html.fromHtml(content, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String s) {
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }
                            return drawable;
                        }
                    }, null));
                }
            }
        }
    }

    /**
     * Empty content hides the view with GONE and sets no text; otherwise the text is set, parsed
     * as HTML for a plain TextView only when isHtml is true.
     */
    private void setTextOrHtml(View textView, String content, boolean isHtml) {
        if (textView == null) {
            return;
        }
        setViewVisible(textView, !Utils.isNullOrEmpty(content));
        if (textView.getVisibility() != View.GONE) {
            if (textView instanceof ttlTextLinkChangeView) {
                ((ttlTextLinkChangeView) textView).setLinkHtmlText(content);
            } else if (textView instanceof TextView) {
                ((TextView) textView).setText(isHtml ? Html.fromHtml(content) : content);
            }
        }
    }


    @Override
    public void onClickEvent(View v) {
        // Base handling runs first; this method itself dismisses only for the close icon.
        super.onClickEvent(v);
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancelListener();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirmListener();
            }
        } else if (v.getId() == R.id.txtSkipButton) {
            if (skipListener != null) {
                skipListener.onSkipClick();
            }
        }
        else if (v.getId() == R.id.imgClose) {
            // The close icon also notifies the skip listener, so a skip handler sees both taps.
            if (skipListener != null) {
                skipListener.onSkipClick();
            }
            dismiss();
        }
    }

    /**
     * The left and right button setters change only the label or styling, not visibility, and do
     * not recompute dividers.
     */
    public void setLeftBtnContent(String str) {
        if (mvTxtBtnCancel != null) {
            mvTxtBtnCancel.setText(str);
        }
    }

    public void setLeftBtnBackground(Drawable background) {
        if (mvTxtBtnCancel != null) {
            mvTxtBtnCancel.setBackground(background);
        }
    }

    public void setLeftBtnTextColor(int color) {
        if (mvTxtBtnCancel != null) {
            mvTxtBtnCancel.setTextColor(color);
        }
    }

    public void setRightBtnContent(String str) {
        if (mvTxtBtnConfirm != null) {
            mvTxtBtnConfirm.setText(str);
        }
    }

    public void setRightBtnBackground(Drawable background) {
        if (mvTxtBtnConfirm != null) {
            mvTxtBtnConfirm.setBackground(background);
        }
    }

    public void setRightBtnTextColor(int color) {
        if (mvTxtBtnConfirm != null) {
            mvTxtBtnConfirm.setTextColor(color);
        }
    }

    public void setContentBold() {
        if (contentText != null) {
            // Fake bold on the paint, independent of the typeface style that initTheme may set.
            contentText.getPaint().setFakeBoldText(true);
        }
    }

    public void setSubContentGravity(int gravity) {
        if (subContentText != null) {
            subContentText.setGravity(gravity);
        }
    }

    /**
     * Corner radius is 10 dp when useIosMode is true and 0 otherwise, applied to the press-state
     * button backgrounds and to the root card; nothing happens if the root layout was not bound.
     */
    public void setUseIosMode(boolean useIosMode) {
        if (rootLayout == null) {
            return;
        }
        Context con = getContext();
        if (!mUseVerBtn) {
            mvTxtBtnCancel.setBackground(BtnClickStateChange.btnClickColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                    useIosMode ? Utils.dip2px(con, 10) : 0));

            mvTxtBtnConfirm.setBackground(BtnClickStateChange.btnClickColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                    useIosMode ? Utils.dip2px(con, 10) : 0));

            mvTxtBtnSkip.setBackground(BtnClickStateChange.btnClickColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"),
                    useIosMode ? Utils.dip2px(con, 10) : 0));
        }
        rootLayout.setBackground(
                BtnClickStateChange.setLayoutRadius(
                        SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                        useIosMode ? Utils.dip2px(con, 10) : 0));

        // Mode2 replaces the root with a 12 dp radius background and gives the buttons theme
        // drawables, calling onThemeChanged after each new resource id is set.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            rootLayout.setBackground(
                    BtnClickStateChange.setLayoutRadius(
                            SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                            (int) mContext.getResources().getDimension(R.dimen.dp12)));
            mvTxtBtnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");
            mvTxtBtnConfirm.onThemeChanged();
            mvTxtBtnCancel.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            mvTxtBtnCancel.onThemeChanged();
            mvTxtBtnSkip.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
            mvTxtBtnSkip.onThemeChanged();
        }

    }

    protected void initTheme() {
        // Styling is assigned by skin resource keys rather than fixed colours; the onThemeChanged
        // call at the end of this method applies the root layout's theme.
        contentText .setTextColorRscID("sys_font_color");
        subContentText .setTextColorRscID("sys_font_sub_color");
        firstDivider .setBackgroundColorRscID("sys_separate_bg_color");
        mvTxtBtnCancel .setTextColorRscID("sys_font_sub_color");
        secondDivider .setBackgroundColorRscID("sys_separate_bg_color");
        mvTxtBtnConfirm .setTextColorRscID("sys_font_light_color");
        thirdDivider .setBackgroundColorRscID("sys_separate_bg_color");
        mvTxtBtnSkip .setTextColorRscID("sys_font_light_color");

        closeImage .setDrawableRscID("icon_close");

        closeImage .setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        closeImage .setContentDescLabelID("talkback_close_button");

        // Mode2 sets text size 16 with 5 dp line spacing on both text views, a bold title, and
        // medium typefaces on the sub content and the two main buttons.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            TextStyleUtils.setTextSize16(contentText);
            contentText .setTypefaceStyle("Bold");
            TextStyleUtils.setTextViewLineSpacing(contentText, R.dimen.dp5);

            TextStyleUtils.setTextSize16(subContentText);
            subContentText.setTypefaceStyle("Medium");
            subContentText.setTextColorRscID("sys_font_color");
            TextStyleUtils.setTextViewLineSpacing(subContentText, R.dimen.dp5);

            mvTxtBtnCancel.setTypefaceStyle("Medium");

            mvTxtBtnConfirm.setTypefaceStyle("Medium");
            mvTxtBtnConfirm.setTextColorRscID("sys_comment_btn_font_color");
            mvTxtBtnConfirm.setBackgroundDrawableResID("bg_btn_radius_theme");

            // Mode2 spacing: content 16 dp on left, top and right; sub content 16 dp sides, 32 dp
            // top and 28 dp bottom; button row 12 dp sides and 16 dp bottom; each button 4 dp side
            // margins and 12 dp vertical padding.
            if(mvIsCanChangLayoutMargin){
                contentText.setPadding((int) getContext().getResources().getDimension(R.dimen.dp16), (int) getContext().getResources().getDimension(R.dimen.dp16), (int) getContext().getResources().getDimension(R.dimen.dp16), 0);
                subContentText.setPadding((int) getContext().getResources().getDimension(R.dimen.dp16), (int) getContext().getResources().getDimension(R.dimen.dp32), (int) getContext().getResources().getDimension(R.dimen.dp16), (int) getContext().getResources().getDimension(R.dimen.dp28));
                int padding = (int) getContext().getResources().getDimension(R.dimen.dp4);
                int paddingHor = (int) getContext().getResources().getDimension(R.dimen.dp12);
                int paddingVer = (int) getContext().getResources().getDimension(R.dimen.dp16);
                findViewById(R.id.llyt_btn).setPadding(paddingHor, 0, paddingHor, paddingVer);
                ((ViewGroup.MarginLayoutParams) mvTxtBtnCancel.getLayoutParams()).setMargins(padding, 0, padding, 0);
                ((ViewGroup.MarginLayoutParams) mvTxtBtnConfirm.getLayoutParams()).setMargins(padding, 0, padding, 0);
                ((ViewGroup.MarginLayoutParams) mvTxtBtnSkip.getLayoutParams()).setMargins(padding, 0, padding, 0);
                mvTxtBtnConfirm.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.dp12), 0, (int) getContext().getResources().getDimension(R.dimen.dp12));
                mvTxtBtnCancel.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.dp12), 0, (int) getContext().getResources().getDimension(R.dimen.dp12));
                mvTxtBtnSkip.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.dp12), 0, (int) getContext().getResources().getDimension(R.dimen.dp12));
            }

            outerRootLayout.onThemeChanged();
            outerRootLayout.changeLanguage();
        }

        rootLayout.onThemeChanged();
    }

    /**
     * Only the loading message is refreshed for the current language here.
     */
    public void changeLanguage() {
        if (loadingView != null) {
            loadingView.setMessage(LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label"));
        }
    }

    @Override
    public void show() {
        // Rotation starts only when the spinner is visible, so plain message dialogs show without
        // animating it.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startRotate();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Clears the spinner animation before every dismiss, including the one from the loading
        // close listener.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        super.dismiss();
    }

    /**
     * Hides with GONE, so hidden views free their space in the layout; visibility is written only
     * when it changes.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that findViewById binds; every id looked up there must exist in it.
        return R.layout.wv_dialog_common;
    }

    public void setCancelListener(OnCancelsListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public void setSkipListener(OnSkipListener skipListener){
        this.skipListener = skipListener;
    }

    public void setContentDescription(String contentDescription, String subContentDescription, String btnLeft, String btnRight){
        // No null checks, so every bound view must exist; the content view also receives a header
        // hint label.
        contentText.setContentDescription(contentDescription);
        contentText.setHint(getLabelString("label_VoiceOver_Hint_Header"));
        subContentText.setContentDescription(subContentDescription);
        mvTxtBtnCancel.setContentDescription(btnLeft);
        mvTxtBtnConfirm.setContentDescription(btnRight);
    }

    public void setLinkClickListener(ttlTextLinkChangeView.LinkClickCallBack linkListener) {
        if (subContentText != null) {
            subContentText.setListener(linkListener);
        }
    }

    public void setButtonClose(boolean isClose) {
        // Shows or hides the whole close row; closeLayout must have been bound.
        closeLayout.setVisibility( isClose ? View.VISIBLE : View.GONE);
    }
}
