package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.welnerix.android.view.ttlTextView;

/**
 * 头像消息Tips
 */

public class ttlBadgeView extends ttlTextView{

    private boolean useUnReadDotMode = true; // 是否为未读消息模式，是则只显示一个红色小点
    private boolean hideOnNull = true; // 是否在未读消息数为null时，隐藏控件
    private int badgeCount = 0;
    private int limitNum = 99;
    private String limitExceededText = "...";

    private View targetView; // 需要显示该控件的目标View
    private Rect textBounds = null;
    private boolean adjustTextChange = true; // 设置角标的背景, 值为true时, 大小根据文字大小变化

    /**
     * 构造函数
     * @param context
     */
    public ttlBadgeView(Context context){
        this(context, null);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public ttlBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ttlBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts as a 12dp red circle pinned to the top right of a FrameLayout parent. It stays
        // hidden until setText shows it.
        FrameLayout.LayoutParams withSelfLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        setLayoutParams(withSelfLayoutParams);
        setLayoutSize(dpToPx(12), dpToPx(12));

        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setBackgroundDrawable(setCircleDrawable(Color.RED));
        setVisibility(View.INVISIBLE);
    }

    public void setLayoutSize(int width, int height) {
        setLayoutSize(width, height, Gravity.TOP | Gravity.RIGHT);
    }

    public void setLayoutSize(int width, int height, int gravity) {
        // Sizes of zero or less are ignored. Existing params must be FrameLayout params.
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(width, height, gravity);
            } else {
                params.width = width;
                params.height = height;
            }

            setLayoutParams(params);
        }
    }

    /**
     * 设置目标Tab
     * @param view
     */
    public void setTargetView(TabWidget view ,int index){
        setTargetView(view.getChildTabViewAt(index));
    }

    /**
     * 设置目标view
     *
     * @param target 页签或按钮等
     */
    public void setTargetView(View target) {
        // The badge always leaves its old parent first, so a null target leaves it detached.
        targetView = target;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            // 把自己从原来的父控件中移除
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent can overlay the badge directly, so no wrapper is needed.
        if (target.getParent() instanceof FrameLayout) {
            // 如果目标的父控件是FrameLayout, 直接把自己添加到他的父控件中
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // 不然给目标父控件添加一个FrameLayout
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is taken before removal, so the wrapper goes into the target's old slot.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The wrapper takes over the target's original params. The target is set to fill the
            // wrapper.
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);

            // Added after the target, so the badge draws on top of it.
            badgeContainer.addView(this);

        } else if (target.getParent() == null) {
            // This wrapper is not added to any parent here.
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    /**
     * Returns the larger side of the text bounds, so the badge sized from it stays square.
     */
    private int getTextBoundsSize() {
        CharSequence msg = getText();
        if (msg == null) return 0;

        Paint paint = getPaint();
        if (textBounds == null) textBounds = new Rect();
        paint.getTextBounds(msg, 0, msg.length(), textBounds);

        int textBoundsWidth = textBounds.width();
        int textBoundsHeight = textBounds.height();

        return textBoundsWidth > textBoundsHeight ? textBoundsWidth : textBoundsHeight;
    }

    private int dpToPx(float dp) {
        float displayMetricsDensity = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 gives 7.5 + 0.5, which becomes 8px.
        return (int)(displayMetricsDensity * dp + 0.5f);
    }

    /**
     * Done as a negative increment, so the same limit and visibility rules apply.
     */
    public void decrementBadgeCount(int quantity) {
        incrementBadgeCount(-quantity);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public View getTargetView() {
        return targetView;
    }

    public void incrementBadgeCount(int quantity) {
        setBadgeCount(getBadgeCount() + quantity);
    }

    public void setAdjustTextChange(boolean adjustTextChange) {
        this.adjustTextChange = adjustTextChange;
    }

    /**
     * 设置未读消息数，若设为0则隐藏小圆点
     *
     * @param badgeCount 未读消息数
     */
    public void setBadgeCount(int badgeCount) {
        // In dot mode, which is the default, counts are ignored and the stored count is not
        // updated either.
        if (useUnReadDotMode) {
            return;
        }

        this.badgeCount = badgeCount;
        // Counts above limitNum show limitExceededText instead. For example, 120 with a limit of
        // 99 shows "...", while getBadgeCount still returns 120.
        if (badgeCount > limitNum && limitExceededText != null && !TextUtils.isEmpty(limitExceededText)) {
            setText(limitExceededText);
            return;
        }
        String txtBadgeCount = String.valueOf(badgeCount);
        setText(txtBadgeCount);

    }

    public void setBadgeGravity(int gravity) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public Drawable setCircleDrawable(@ColorInt int coverColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(coverColor);
        return drawable;
    }

    /**
     * 是否在未读数为null的时候隐藏
     *
     * @param hideOnNull
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Reapplies the current text so visibility follows the new flag at once.
        setText(getText());
    }

    public void setLimitExceededText(@NonNull String limitExceededText) {
        this.limitExceededText = limitExceededText;
    }

    public void setLimitNum(int limitNum){
        this.limitNum = limitNum;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null, empty or "0" hide the badge but keep its space, because it is INVISIBLE rather
        // than GONE.
        if (hideOnNull && (text == null || TextUtils.isEmpty(text) || (text.toString().equalsIgnoreCase("0")))) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
        if (adjustTextChange) {
            // The side length is the larger text bound plus 5dp. For example, 20px bounds plus 8px
            // of spacing give a 28px square.
            int spacingAgainstText = dpToPx(5);
            int viewSize = getTextBoundsSize() + spacingAgainstText;
            setLayoutSize(viewSize, viewSize);
        }
    }

    /**
     * 是否使用未读消息模式(只显示一个没有文本的小圆点)
     *
     * @param useUnReadDotMode
     */
    public void setUseUnReadDotMode(boolean useUnReadDotMode) {
        this.useUnReadDotMode = useUnReadDotMode;
    }

}
