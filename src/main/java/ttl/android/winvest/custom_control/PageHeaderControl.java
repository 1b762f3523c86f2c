/*
 * Builds a page header with a back control, a title with optional subtitle, a close icon and up to
 * three right-side actions. It is inflated from one of two layouts chosen by the configured theme
 * mode. One click listener routes taps by view id to the registered callback interfaces. Title
 * setters schedule changeLeftSideIfBeyond, which waits 200ms for layout, then left-aligns the
 * title, or re-centres and shrinks it when it collides with the side areas. Text size and typeface
 * setters only store values read later, so call them before setting the title.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ThemeMode;

public class PageHeaderControl extends ttlRelativeLayout {
    private ttlRelativeLayout headerView;
    private ttlLinearLayout backLayout;
    private ttlLinearLayout middleTitleLayout;
    private ttlLinearLayout rightIconLayout;
    private ttlTextView backTextView;
    private ttlTextView titleView;
    private ttlTextView subTitleView;
    private ttlImageView closeView;
    private ttlTextView rightTextView;
    private ttlImageView rightImageView;
    private ttlImageView rightImageViewV2;
    private ttlTextView dividerView;
    /**
     * Set only by setCloseViewGone and never cleared here, so hiding the close icon that way is
     * permanent for this instance.
     */
    private boolean closeHidden;
    private CloseCallbackImp closeCallback;
    private BackImp backListener;
    private RightImp rightListener;
    private RightV2Imp rightV2Listener;
    private ShowRightImp showRightListener;
    private boolean titleAlignLeft = false;
    /**
     * Title size used only in left-aligned mode; initView sets it to sp_16.
     */
    private int textSizeResId;
    private String typefaceStyle = "Medium";

    /**
     * Before the header is laid out its width is 0 and no overlap is reported. After layout, a
     * negative gap between the title block and either the right icons or the back area counts as
     * overflow.
     */
    private boolean isBeyondBounds() {
        if(headerView.getWidth() ==0){
            return false;
        }
        return rightIconLayout.getLeft() - middleTitleLayout.getRight() < 0
                || middleTitleLayout.getLeft() - backLayout.getRight() < 0;
    }

    public interface CloseCallbackImp {
        void close();
    }

    public interface BackImp {
        void back();
    }

    public interface RightImp {
        void right();
    }
    public interface RightV2Imp{
        void rightV2();
    }

    public interface ShowRightImp {
        void showRight();
    }

    @Override
    public void changeLanguage() {
        headerView.changeLanguage();

    }

    public void changeLeftSideIfBeyond() {
        // Delayed so the children have been laid out and their edges are real when isBeyondBounds
        // reads them.
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The company setting wins. The title goes to the left, between the back and right
                // areas, with up to two lines ending in an ellipsis, the stored size and typeface,
                // and the divider hidden.
                if (titleAlignLeft) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middleTitleLayout.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.layoutBack);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.layoutRightIcon);
                    middleTitleLayout.setLayoutParams(params);
                    middleTitleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    middleTitleLayout.setOrientation(LinearLayout.VERTICAL);
                    titleView.setMaxLines(2);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(textSizeResId));
                    titleView.setTypefaceStyle(typefaceStyle);
                    hideDivider(true);
                } else if (isBeyondBounds()) {
                    // A title of three or more lines is shrunk once by 4sp before the overlap is
                    // checked again.
                    if (titleView.getLineCount() >= 3) {
                        float currentSize = titleView.getTextSize();
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize - Utils.sp2px(getContext(), 4));
                    }
                    if (isBeyondBounds()) {
                        // Still overlapping: the title fills the space between the two side areas,
                        // centred and capped at two lines.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.layoutBack);
                        params.addRule(RelativeLayout.LEFT_OF, R.id.layoutRightIcon);
                        middleTitleLayout.setLayoutParams(params);
                        middleTitleLayout.setGravity(Gravity.CENTER);
                        middleTitleLayout.setOrientation(LinearLayout.VERTICAL);
                        titleView.setMaxLines(2);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        // No longer overlapping: the title is centred in the whole header at its
                        // natural width.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        middleTitleLayout.setLayoutParams(params);
                        middleTitleLayout.setGravity(Gravity.CENTER);
                        middleTitleLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                }
            }
        }, 200);
    }

    public PageHeaderControl(Context context) {
        super(context);
        this.initView(context);

    }

    public PageHeaderControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView(context);

    }

    private void initView(Context context) {
        textSizeResId = R.dimen.sp_16;
        typefaceStyle = "Medium";
        int layoutResId = WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? R.layout.wv_page_title_layout_ii
                : R.layout.wv_page_title_layout;
        // Inflated without attaching, so the editor preview can return before anything is added.
        View v = LayoutInflater.from(context).inflate(layoutResId, this, false);

        // In the layout editor the control stays empty and every view field stays null.
        if (this.isInEditMode())
            return;
        else {
            this.addView(v);
            // One shared listener for all header buttons; the clicked view's id picks the
            // callback, and an unset callback makes the tap a no-op.
            OnMultiClickListener listener = new OnMultiClickListener() {

                @Override
                protected void onMulticlick(View view) {

                    if (view.getId() == R.id.txtBack) {
                        if (backListener != null)
                            backListener.back();
                    } else if (view.getId() == R.id.right_tv) {
                        if (showRightListener != null)
                            showRightListener.showRight();
                    } else if (view.getId() == R.id.iv_right) {
                        if (rightListener != null)
                            rightListener.right();
                    } else if(view.getId() == R.id.iv_right_v2){
                        if (rightV2Listener != null){
                            rightV2Listener.rightV2();
                        }
                    }
                    else if (view.getId() == R.id.imgClose) {
                        if (closeCallback != null) {
                            closeCallback.close();
                        }
                    }
                }
            };

            // headerView, closeView and dividerView are used below without null checks, so the
            // inflated layout must contain those ids.
            headerView = findViewById(R.id.rlyt_header);
            headerView.setBackgroundColorRscID("sys_header_bg");
            backLayout = (ttlLinearLayout) findViewById(R.id.layoutBack);
            middleTitleLayout = (ttlLinearLayout) findViewById(R.id.layoutMiddleTitle);
            rightIconLayout = (ttlLinearLayout) findViewById(R.id.layoutRightIcon);
            backTextView = findViewById(R.id.txtBack);
            backTextView.setContentDescription(LanguageManager.getInstance().getLabel("label_back") +
                    "  " + LanguageManager.getInstance().getLabel("talkback_button"));
            if (backTextView != null) {
                backTextView.setTextColorRscID("sys_top_header_font_color");
                backTextView.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager
                        .getInstance().getDrawable("icon_back"), null, null, null);
                backTextView.setOnClickListener(listener);
            }
            titleView = (ttlTextView) findViewById(R.id.tv_title);
            if (titleView != null) {

                titleView.setTextColorRscID("sys_top_header_font_color");
            }
            subTitleView = (ttlTextView) findViewById(R.id.tv_sub_title);
            if (subTitleView != null) {

                subTitleView.setTextColorRscID("sys_top_header_font_color");
            }
            closeView = findViewById(R.id.imgClose);
            closeView.setDrawableRscID("nav_icon_close");
            closeView.setOnClickListener(listener);

            rightTextView = findViewById(R.id.right_tv);
            if (rightTextView != null) {
                rightTextView.setBackgroundDrawableResID("bg_header_right_text_theme");
                rightTextView.setTextColorRscID("sys_top_header_font_color");
                rightTextView.setOnClickListener(listener);
            }

            rightImageView = (ttlImageView) findViewById(R.id.iv_right);
            if (rightImageView != null) {
                rightImageView.setOnClickListener(listener);
            }
            rightImageViewV2 = (ttlImageView) findViewById(R.id.iv_right_v2);
            if (rightImageViewV2 != null) {
                rightImageViewV2.setOnClickListener(listener);
            }
            dividerView = findViewById(R.id.header_separate_view);
            dividerView.setBackgroundColorRscID("sys_top_header_separate_color");
            Object obj = WinvestConfig.getInstance().getCompanyProperty("HeaderTitleAlignLeft");
            // The company property must be a Boolean; a null value throws when unboxed.
            titleAlignLeft = (Boolean) obj;
        }
    }

    private void makeVisible(View view) {
        // Only hidden views are changed; a visible view is left untouched.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public ttlRelativeLayout getHeaderView() {
        return headerView;
    }

    /**
     * Looks the icon up on every call and makes it visible; returns null if the layout has no such
     * view.
     */
    public ttlImageView getImageRight() {
        View view = findViewById(R.id.iv_right);
        ttlImageView imageRigth = null;
        if (view != null) {
            imageRigth = (ttlImageView) view;
            imageRigth.setVisibility(VISIBLE);
        }
        return imageRigth;
    }

    public ttlImageView getImageRightV2() {
        View view = findViewById(R.id.iv_right_v2);
        ttlImageView imageRigth = null;
        if (view != null) {
            imageRigth = (ttlImageView) view;
            imageRigth.setVisibility(VISIBLE);
        }
        return imageRigth;
    }

    public ttlTextView getRightTextTV() {
        makeVisible(rightTextView);
        return rightTextView;
    }

    public ttlTextView getTitleTv() {
        makeVisible(titleView);
        return titleView;
    }

    public ttlTextView getTxtBack() {
        return backTextView;

    }

    public void hideDivider(boolean hidden) {
        if (dividerView != null) {
            dividerView.setVisibility(hidden ? GONE : VISIBLE);
        }
    }

    public void setBackImp(BackImp backImp) {
        this.backListener = backImp;
    }

    /**
     * Clears the compound drawables before setting the text, so the back control shows text in
     * place of its icon.
     */
    public void setBackTxt(String backTxt) {
        View view = findViewById(R.id.txtBack);
        if (view != null) {
            ttlTextView txtView = (ttlTextView) view;
            txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            txtView.setText(backTxt);
        }
    }

    /**
     * Colours only the inner header view, not this outer layout.
     */
    public void setBackground(int color) {
        if (headerView != null)
            headerView.setBackgroundColor(color);
    }

    public void setCloseCallback(CloseCallbackImp closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * After this call, setCloseViewVisible(true) still leaves the close icon gone.
     */
    public void setCloseViewGone() {
        if (closeView != null) {
            closeView.setVisibility(GONE);
            closeHidden = true;
        }
    }

    public void setCloseViewVisible(boolean visible) {
        if (closeView != null) {
            closeView.setVisibility(closeHidden ? GONE : visible ? VISIBLE : GONE);
        }
    }

    public void setContentDescription(String value) {
        // Sets the description on the title view rather than on this container.
        titleView.setContentDescription(value);
    }

    public void setDividerColor(String color) {
        if (dividerView != null) {
            dividerView.setBackgroundColorRscID(color);
            dividerView.onThemeChanged();
        }
    }

    public void setRightImp(RightImp rightImp) {
        this.rightListener = rightImp;
    }

    public void setRightTV(String right) {
        View view = findViewById(R.id.right_tv);
        // Null or empty text is ignored, leaving the current text and visibility unchanged.
        if (view != null && !Utils.isNullOrEmpty(right)) {
            ttlTextView txtView = (ttlTextView) view;
            txtView.setText(right);
            txtView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTVClickEnable(boolean isEnable, String rsdId1, String rescId2) {

        View v = findViewById(R.id.right_tv);
        if (v != null) {
            ttlTextView textRightTV = (ttlTextView) v;
            // Enabled uses the colour of the first resource id and disabled the second; only
            // clickability and colour change.
            textRightTV.setClickable(isEnable);
            if (!isEnable)
                textRightTV.setTextColor(SkinEngineManager
                        .getInstance().getColorByRscId(rescId2));
            else
                textRightTV.setTextColor(SkinEngineManager
                        .getInstance().getColorByRscId(rsdId1));
        }
    }

    public void setRightTVWidth(int width) {
        // Width is given in dp and converted to pixels; zero or negative values are ignored, and
        // 100 max lines lets long text wrap within the width.
        if (width <= 0) return;
        View v = findViewById(R.id.right_tv);
        if (v != null) {
            TextView textRightTV = (ttlTextView) v;
            textRightTV.setWidth(Utils.dip2px(getContext(), width));
            textRightTV.setMaxLines(100);
        }
    }

    public void setRightV2Imp(RightV2Imp rightV2Imp) {
        this.rightV2Listener = rightV2Imp;
    }

    public void setShowRightImp(ShowRightImp showRightImp) {
        this.showRightListener = showRightImp;
    }

    /**
     * Stored only; takes effect the next time the delayed title layout runs in left-aligned mode.
     */
    public void setTextSizeDimensionResourceId(@DimenRes int textSizeId) {
        textSizeResId = textSizeId;
    }

    public void setTextfaceStyle(String typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
    }

    public void setTitleLabelId(String titleId) {
        makeVisible(titleView);
        // The label id is set, the layout check scheduled, and the label resolved at once, so the
        // check 200ms later measures the translated text.
        titleView.setLabelID(titleId);
        changeLeftSideIfBeyond();
        titleView.changeLanguage();
    }

    public void setTxtBackDrawable(Drawable drawable) {
        if (backTextView != null) {
            backTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }


    }

    public void setTitle(String title) {
        makeVisible(titleView);
        titleView.setText(title);
        changeLeftSideIfBeyond();
    }

    public void setTitle(String title, String subTitle) {
        // Without a subtitle, the subtitle view keeps whatever visibility and text it already had.
        if (!Utils.isNullOrEmpty(subTitle)) {
            this.subTitleView.setVisibility(VISIBLE);
            this.subTitleView.setTextColor(SkinEngineManager
                    .getInstance().getColorByRscId("sys_link_font_light_color"));
            this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
            this.subTitleView.setText(subTitle);
        }
        makeVisible(titleView);
        titleView.setText(title);
        changeLeftSideIfBeyond();
    }

    public void showBackBtn(boolean display) {
        View view = findViewById(R.id.txtBack);
        if (view != null) {
            view.setVisibility(display ? VISIBLE : GONE);
            // When the back button is hidden in left-aligned mode, the stored typeface is applied
            // to the title again.
            if (!display && titleAlignLeft) {
                titleView.setTypefaceStyle(typefaceStyle);
            }
        }

    }

}
