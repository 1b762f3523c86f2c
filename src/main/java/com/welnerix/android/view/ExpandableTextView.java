/*
 * Shows text folded to maxLinesOnShrink lines, ending in an ellipsis and a clickable expand hint,
 * or shows it in full followed by a clickable shrink hint. setText keeps the raw text and buffer
 * type and displays what buildDisplayText derives from them. toggle flips expandState, notifies
 * the listener, and redisplays through setDisplayText, which leaves the stored raw text unchanged.
 * Taps on the hint go through LinkTouchMovementMethod to ToggleSpan, while a tap elsewhere on the
 * view toggles through ToggleClickListener when toggling is enabled.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnerix.utility.Utils;

import java.lang.reflect.Field;

public class ExpandableTextView extends ttlTextView {

    /**
     * 折叠前状态
     */
    public static final int STATE_SHRINK = 0;

    /**
     * 展开后状态
     */
    public static final int STATE_EXPAND = 1;

    /**
     * 省略标记文字
     */
	private String ellipsisHint;

    /**
     * 折叠前显示的文字
     */
	private String toExpandHint;

    /**
     * 展开后显示的文字
     */
	private String toShrinkHint;

    /**
     * 展开提示文字前的间距
     */
    private String gapToExpandHint = " ";

    /**
     * 收起提示文字前的间距
     */
    private String gapToShrinkHint = " ";

    /**
     * 是否开启展开折叠功能
     */
	private boolean enableToggle = true;

    /**
     * "展开"文字是否显示
     */
	private boolean toExpandHintShow = true;

    /**
     * "收起"文字是否显示
     */
	private boolean toShrinkHintShow = true;

    /**
     * 可展开文字展开的回调监听
     */
	private OnExpandListener expandListener;

    /**
     * 最大显示行
     */
	private int maxLinesOnShrink = 2;

    /**
     * 展开文字的颜色
     */
	private int toExpandHintColor = 0xFF3498DB;

    /**
     * 收起文字的颜色
     */
	private int toShrinkHintColor = 0xFFE74C3C;

    /**
     * 展开文字按下时的背景色
     */
	private int toExpandBgColor = 0x55999999;

    /**
     * 收起文字按下时的背景色
     */
	private int toShrinkBgColor = 0x55999999;

    /**
     * 当前展开状态，默认折叠
     */
	private int expandState = STATE_SHRINK;

    /**
     * 绘制文字的画笔
     */
	private TextPaint textPaint;

    /**
     * 可展开折叠文字的layout
     */
	private Layout layout;

    /**
     * Full text last passed to setText; the displayed text is always rebuilt from it.
     */
    private CharSequence text;

    /**
     * One span instance is reused for both the expand and the shrink hint.
     */
    private ToggleSpan toggleSpan;

    /**
     * Remembered so that toggle redisplays with the same buffer type setText received.
     */
    TextView.BufferType bufferType = TextView.BufferType.NORMAL;

    /**
     * 可展开折叠文字的layout 宽度
     */
	private int layoutWidth = 0;

    /**
     * 外部提供的Layout宽
     */
	private int requestedWidth = 0;

    /**
     * Without attributes only the field defaults apply; init then fills in the hint strings.
     */
    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    /**
     * requestedWidth lets folding be computed before the view has a layout or width, as in a
     * recycled list row; the state is set before setText so the text is built for it.
     */
    public void updateForRecyclerView(CharSequence text, int layoutWidth, int expandState) {
        this.requestedWidth = layoutWidth;
        this.expandState = expandState;
        setText(text);
    }

    public void updateForRecyclerView(CharSequence text, TextView.BufferType type, int layoutWidth) {
        this.requestedWidth = layoutWidth;
        setText(text, type);
    }

    public void updateForRecyclerView(CharSequence text, int layoutWidth) {
        this.requestedWidth = layoutWidth;
        setText(text);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
        init();
    }
    /**
     * Runs after parseAttributes, so defaults only replace hints left empty by XML. The click
     * listener is attached only if toggling is enabled at this point; changing enableToggle later
     * has no effect here.
     */
    private void init() {
        toggleSpan = new ToggleSpan();
        setMovementMethod(new LinkTouchMovementMethod());
        if(TextUtils.isEmpty(ellipsisHint)) {
            ellipsisHint = "..";
        }
        if(TextUtils.isEmpty(toExpandHint)) {
            toExpandHint = "展开";
        }
        if(TextUtils.isEmpty(toShrinkHint)) {
            toShrinkHint = "收起";
        }
        if(enableToggle) {
            setOnClickListener(new ToggleClickListener());
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ExpandableTextLayoutListener(this));
    }

    /**
     * Only the two known states flip and notify; any other value is left as is. The listener runs
     * after the state changes and before the text is redisplayed, so getExpandState inside a
     * callback already returns the new state.
     */
    static void toggle(ExpandableTextView tv) {
            switch (tv.expandState) {
                case STATE_SHRINK:
                    tv.expandState = STATE_EXPAND;
                    if (tv.expandListener != null) {
                        tv.expandListener.onExpand(tv);
                    }
                    break;
                case STATE_EXPAND:
                    tv.expandState = STATE_SHRINK;
                    if (tv.expandListener != null) {
                        tv.expandListener.onShrink(tv);
                    }
                    break;
            }
        tv.setDisplayText(tv.buildDisplayText(), tv.bufferType);
    }

    /**
     * Iterates only over the attributes present in XML. A gap attribute can set its string to
     * null, which buildDisplayText handles as empty.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if(attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        if(a == null) return;

        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ExpandableTextView_etv_MaxLinesOnShrink) {
                maxLinesOnShrink = a.getInteger(attr, 2);
            } else if (attr == R.styleable.ExpandableTextView_etv_EllipsisHint) {
                ellipsisHint = a.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHint) {
                toExpandHint = a.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHint) {
                toShrinkHint = a.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_EnableToggle) {
                enableToggle = a.getBoolean(attr, true);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintShow) {
                toExpandHintShow = a.getBoolean(attr, true);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintShow) {
                toShrinkHintShow = a.getBoolean(attr, true);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintColor) {
                toExpandHintColor = a.getInteger(attr, 0xFF3498DB);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintColor) {
                toShrinkHintColor = a.getInteger(attr, 0xFFE74C3C);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToExpandHintColorBgPressed) {
                toExpandBgColor = a.getInteger(attr, 0x55999999);
            } else if (attr == R.styleable.ExpandableTextView_etv_ToShrinkHintColorBgPressed) {
                toShrinkBgColor = a.getInteger(attr, 0x55999999);
            } else if (attr == R.styleable.ExpandableTextView_etv_InitState) {
                expandState = a.getInteger(attr, STATE_SHRINK);
            } else if (attr == R.styleable.ExpandableTextView_etv_GapToExpandHint) {
                gapToExpandHint = a.getString(attr);
            } else if (attr == R.styleable.ExpandableTextView_etv_GapToShrinkHint) {
                gapToShrinkHint = a.getString(attr);
            }
        }

        a.recycle();
    }

    // 直接设置显示文字，不更新保存的原始文字
    static void setTextDirectly(ExpandableTextView tv, CharSequence text, TextView.BufferType type) {
        tv.setDisplayText(text, type);
    }

    /**
     * The width is taken from the current layout, then from the view width minus padding, then
     * from requestedWidth minus padding. The raw text is returned when none of these is known.
     * layoutWidth is a field, so a positive value from an earlier call is reused when no new
     * source is found.
     */
    final CharSequence buildDisplayText() {
        if(TextUtils.isEmpty(text)) {
            return text;
        }

        if(null != (layout = getLayout())) {
            layoutWidth = layout.getWidth();
        }

        if(layoutWidth <= 0) {
            if (getWidth() == 0) {
                if(requestedWidth == 0) {
                    return text;
                }else {
                    layoutWidth = requestedWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        textPaint = getPaint();

        switch (expandState) {
            case STATE_SHRINK:
                // Lays out the full text at the computed width to count how many lines it would
                // take.
                layout = new DynamicLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                if(layout.getLineCount() <= maxLinesOnShrink) {
                    return text;
                } else {

                    // index1 and start are the end and start offsets of the last line allowed
                    // while folded. index1 is then moved back by the lengths of the ellipsis, the
                    // hint and the gap, e.g. end 120 with lengths 2, 2 and 1 gives 115. If that
                    // falls at or before start, the full line end is used instead.
                    int index1 = (layout == null ? getLayout() : layout).getLineEnd(maxLinesOnShrink - 1);
                    int start = (layout == null ? getLayout() : layout).getLineStart(maxLinesOnShrink - 1);
                    // 折叠前文字最大显示行的结束处偏移量：index1 - 省略标记文字长度 - " " - 展开标记文字长度 - " "
                    index1 = index1 - (ellipsisHint == null ? 0 : ellipsisHint.length()) - (toExpandHintShow ? (toExpandHint == null ? 0 : toExpandHint.length()) + (gapToExpandHint == null ? 0 : gapToExpandHint.length()) : 0);
                    // 如果计算显示展开图标处允许显示下的最大范围小于最大显示行的start，则折叠前文本直接使用本行
                    index1 = index1 > start ? index1 : (layout == null ? getLayout() : layout).getLineEnd(maxLinesOnShrink - 1);
                    // 计算在换行的终点之前的末尾空格宽度（layout宽度 - 改行显示text剩余宽度）
                    int remNums = (layout == null ? getLayout() : layout).getWidth();
                    // Free width left on the last line once the kept text is measured, rounded to
                    // the nearest pixel.
                    remNums -= (int) (textPaint.measureText(text.subSequence(start, index1).toString()) + 0.5) ;
                    // 计算展开作为文字的终点
                    int indexToExpand = 0;
                    int widthToExpand = 0;

                    // 通过循环添加后面超出的字，直到结尾空格宽度 大于 展开图标宽度，ok记录下添加多少字肯定可以显示出来。
                    float nums = textPaint.measureText((ellipsisHint == null ? "" : ellipsisHint)
                            + (toExpandHintShow ? (toExpandHint == null ? "" : toExpandHint) + (gapToExpandHint == null ? "" : gapToExpandHint) : ""));

                    // If the free width already exceeds the hint width, characters are added one
                    // at a time while they still fit, stopping at a line break or the end of the text.
                    if (remNums > nums){
                        // Grows the kept text one character at a time until that text plus the
                        // hint no longer fit. It stops early past the end of the text or after a
                        // newline. Adding indexToExpand - 1 keeps the largest count that fit,
                        // because the loop exits one character beyond it.
                        while ( remNums > widthToExpand + nums ){
                            indexToExpand += 1;
                            if (index1 + indexToExpand > text.length() || text.charAt(index1 + indexToExpand - 2) == '\n') break;
                            widthToExpand = (int) ( textPaint.measureText(text.subSequence(index1, index1 + indexToExpand).toString()) + 0.5) ;
                        }
                        index1 += indexToExpand - 1;
                    }else {
                        // When the hint does not fit, characters are dropped from the end until
                        // the freed width covers it, but never back past the start of the line;
                        // indexToExpand is negative here.
                        while ( remNums + widthToExpand < nums ){
                            indexToExpand -= 1;
                            if (index1 + indexToExpand <= start) break;
                            widthToExpand = (int) ( textPaint.measureText(text.subSequence(index1 + indexToExpand, index1 ).toString()) + 0.5) ;
                        }
                        index1 += indexToExpand;
                    }

                    CharSequence subSequence = text.subSequence(0, index1);
                    String newsub = subSequence.toString();
                    // Trailing newlines are stripped so the ellipsis stays on the last shown line.
                    while (newsub.endsWith("\n")) {
                        newsub =newsub.substring(0,newsub.length()-1);
                    }
                    SpannableStringBuilder sBuilder = new SpannableStringBuilder(newsub)
                            .append(ellipsisHint);

                    if (toExpandHintShow) {
                        // The span covers only the hint text, not the gap in front of it, so only
                        // the hint is styled and clickable.
                        sBuilder.append((gapToExpandHint == null ? "" : gapToExpandHint) + (toExpandHint == null ? "" : toExpandHint))
                                .setSpan(toggleSpan, sBuilder.length()  - (toExpandHint == null ? 0: toExpandHint.length()), sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    return sBuilder;

                }
            case STATE_EXPAND:
                // With the shrink hint hidden, the full text is shown with nothing appended.
                if(!toShrinkHintShow) {
                    return text;
                }
                layout = new DynamicLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // Text that fits in the folded line count gets no shrink hint, since folding it
                // would change nothing.
                if(layout.getLineCount() <= maxLinesOnShrink) {
                    return text;
                } else {
                    SpannableStringBuilder sBuilder = new SpannableStringBuilder(text).append(gapToShrinkHint).append(toShrinkHint);
                    sBuilder.setSpan(toggleSpan, sBuilder.length() - (toShrinkHint == null ? 0 : toShrinkHint.length()), sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return sBuilder;
                }
        }
        return text;
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Reads the view's private listener holder and its click listener through reflection. The
     * result is null if no listener holder exists or any lookup throws, in which case the stack
     * trace is printed.
     */
    public OnClickListener getOnClickListener(View view)
    {
        OnClickListener localOnClickListener = null;
        Object mListenerInfo = null;
        try{
            Field mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
            if (mListenerInfoField != null) {
                Utils.makeAccessible(mListenerInfoField);
                mListenerInfo = mListenerInfoField.get(view);
            }
            Class liclass = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListenerField = liclass.getDeclaredField("mOnClickListener");
            if (null != mOnClickListenerField && null != mListenerInfo) {
                Utils.makeAccessible(mOnClickListenerField);
                localOnClickListener = (OnClickListener) mOnClickListenerField.get(mListenerInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return localOnClickListener;
    }

	public void setExpandListener(OnExpandListener expandListener) {
		this.expandListener = expandListener;
	}

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        this.bufferType = type;

        super.setText(buildDisplayText(), type);
    }

    /**
     * Touch points are turned into text offsets by removing the total padding and adding the
     * scroll offset, then matched against ToggleSpan ranges. Every event is consumed.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {
        private ToggleSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // On press the span under the finger is marked pressed and selected, so it is
                // drawn with the pressed background.
                ToggleSpan[] link = buffer.getSpans(off, off, ToggleSpan.class);
                pressedSpan = link.length > 0 ? link[0] : null;
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ToggleSpan[] link = buffer.getSpans(off, off, ToggleSpan.class);
                ToggleSpan touchedSpan = link.length > 0 ? link[0] : null;
                // Moving off the pressed span cancels the press, so a later release there does not
                // click.
                if (pressedSpan != null&& touchedSpan != pressedSpan){
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }

            } else {
                // For release and other actions, LinkMovementMethod handles the event only while a
                // span is still pressed; on release it fires the span's onClick.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }
    }

    public class ToggleSpan extends ClickableSpan {

        private boolean pressed;

        ToggleSpan() {}

        public final void setPressed( boolean isSelected ) {
            pressed = isSelected;
        }

        /**
         * When the view's own click listener is the ToggleClickListener, the span does nothing and
         * leaves the tap to that listener, so one tap does not toggle twice.
         */
        public final void onClick(View view) {
            if( hasOnClickListeners()) {
                OnClickListener lister = getOnClickListener(ExpandableTextView.this);
                if(lister instanceof ToggleClickListener) {
                    return;
                }
            }
            toggle(ExpandableTextView.this);
        }

        /**
         * Hint colour follows the current state, and the background is coloured only while
         * pressed; underline is turned off.
         */
        public final void updateDrawState( TextPaint paramTextPaint ) {
            super.updateDrawState(paramTextPaint);

            switch (ExpandableTextView.this.expandState) {
                case STATE_SHRINK:
                    paramTextPaint.setColor(toExpandHintColor);
                    paramTextPaint.bgColor = pressed ? toExpandBgColor : 0;
                    break;
                case STATE_EXPAND:
                    paramTextPaint.setColor(toShrinkHintColor);
                    paramTextPaint.bgColor = pressed ? toShrinkBgColor : 0;
                    break;
            }

            paramTextPaint.setUnderlineText(false);
        }
    }

    public class ToggleClickListener implements OnClickListener {

        ToggleClickListener() {}

        /**
         * A tap anywhere on the view toggles it.
         */
        public final void onClick( View v ) {
            toggle(ExpandableTextView.this);
        }
    }

    public static interface OnExpandListener {

        public abstract void onExpand(ExpandableTextView tv);

        public abstract void onShrink(ExpandableTextView tv);
    }

    /**
     * Calls TextView's setText directly, skipping the override, so text and bufferType keep the
     * raw content.
     */
    private void setDisplayText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
