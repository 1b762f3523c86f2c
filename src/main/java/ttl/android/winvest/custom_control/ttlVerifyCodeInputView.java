/*
 * Draws a row of code boxes over an edit field whose own text is made invisible, then paints each
 * box's characters (or a mask) itself. Box count, characters per box and the length limit come
 * from XML attributes and maxEms, and init and setupFilters turn them into a length filter and an
 * optional per-box list of character counts. onDraw runs drawItemBoxes and then drawCharacters,
 * which share the rule that box i starts at the summed widths of earlier boxes plus spacing times
 * i. The focus, selection and text callbacks keep the cursor at the end, so input only grows or
 * shrinks at the tail. A listener hears every text change and whether the limit was reached.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.utility.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ThemeMode;

/**
 * 验证码按位输入框
 * 支持定制验证码码框边框，框内text，输入完成监听
 */
public class ttlVerifyCodeInputView extends ttlEditText {

    private int codeLength = 6; // 码输入位数

    /**
     * Characters shown per box when no per-box counts are set; init sets it to maxEms divided by
     * box count, rounded.
     */
    private int emsPerItem = 1;

    /**
     * Colon-separated character counts per box, e.g. "3:4:4"; setupFilters parses it and resets
     * codeLength to the number of parts.
     */
    private String itemNumProportion = "";

    /**
     * Parsed Integer counts from itemNumProportion; null or empty selects uniform boxes in every
     * helper via hasNoItemWidths.
     */
    private List itemWidths; // 框中验证码的占比

    private int itemRectWidth = 100; // 每个方框的宽度

    private int itemRectHeight = 100; // 方框的高度

    private int itemSpacePadding = 20; // 每个方框之间的空隙
    // 方框之间的分隔占位符
    private String spaceHolderText = "-";

    private InputFinishListener inputFinishListener; // 输入完成监听

    /**
     * Cached in onDraw because the text color is set to transparent around super.onDraw and must
     * be put back before drawing characters.
     */
    private int currentTextColor; // 文字画笔颜色

    /**
     * When true only the next empty box gets selectedDrawable; when false every filled box does.
     */
    private boolean inputNext = false; // false 操作一个焦点于当前位置 //true 操作移动到下一位置的方框

    private boolean inputShowText = true; // 输入过程中是否显示文字

    private boolean avgWidth = false; // 是否铺满该控件

    private String typefaceStyle = ""; // 码的字体样式

    private String inputPswText = "*"; // 输入时，方框内替代的文字

    /**
     * Recomputed from the input type in init and setInputType; when true each filled box shows
     * inputPswText instead of its characters.
     */
    private boolean passwordMode = false;

    /**
     * Read once in init; only Mode2 applies typefaceStyle when drawing characters.
     */
    private ThemeMode themeMode = ThemeMode.Mode1;

    /**
     * Added only to the character baseline, so text shifts down inside boxes that stay in place.
     */
    private int itemTopPadding = 0;

    private Drawable strokeDrawable; // itemBox边框

    private Drawable selectedDrawable; // itemBox输入时，焦点所在位置边框

    /**
     * Reused by both draw passes to avoid allocating while drawing; drawCharacters overwrites it
     * with text bounds, so each pass resets it.
     */
    private final Rect itemBounds = new Rect();

    private final Rect textBounds = new Rect();

    /**
     * Created lazily on the first separator draw and then reused: 24 px gray anti-aliased text.
     */
    private Paint spaceHolderPaint;

    public ttlVerifyCodeInputView(Context context) {
        super(context);
        init(context);
    }

    public ttlVerifyCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before init runs, because init derives emsPerItem and the length
        // limit from codeLength.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ttlVerifyCodeInputView);
        if (ta != null) {
            codeLength = ta.getInteger(R.styleable.ttlVerifyCodeInputView_verifyCodeLength, 6);
            itemNumProportion = ta.getString(R.styleable.ttlVerifyCodeInputView_itemNumProportion);

            itemRectWidth = (int) ta.getDimension(R.styleable.ttlVerifyCodeInputView_inputRectWidth, 60);
            itemRectHeight = (int) ta.getDimension(R.styleable.ttlVerifyCodeInputView_inputRectHeight, 60);
            itemSpacePadding = (int) ta.getDimension(R.styleable.ttlVerifyCodeInputView_inputRectSpacePadding, 20);

            itemTopPadding = (int) ta.getDimension(R.styleable.ttlVerifyCodeInputView_inputRectTopPadding, 0);
            spaceHolderText = ta.getString(R.styleable.ttlVerifyCodeInputView_spaceHolderText);
            inputNext = ta.getBoolean(R.styleable.ttlVerifyCodeInputView_inputNext, false);

            inputPswText = ta.getString(R.styleable.ttlVerifyCodeInputView_inputPswText);
            inputShowText = ta.getBoolean(R.styleable.ttlVerifyCodeInputView_inputShowText, true);

            avgWidth = ta.getBoolean(R.styleable.ttlVerifyCodeInputView_avgWidth, false);
            typefaceStyle = ta.getString(R.styleable.ttlVerifyCodeInputView_typefaceStyle);

            strokeDrawable = ta.getDrawable(R.styleable.ttlVerifyCodeInputView_inputStrokeDrawable);
            selectedDrawable = ta.getDrawable(R.styleable.ttlVerifyCodeInputView_inputSelectedDrawavble);
            ta.recycle();
        }

        // The mask must not be empty, since drawCharacters measures and draws it for each filled
        // box.
        if ((inputPswText == null || inputPswText.isEmpty())) {
            inputPswText = "*";
        }
        init(context);
    }

    /**
     * Appends at the tail only, and drops the character once the length limit from getMaxLength is
     * reached.
     */
    public void appendChar(char c) {
        final int max = getMaxLength();
        final int len = getEditableText().length();
        if (len >= max) {
            return;
        }
        getEditableText().append(c);
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        currentTextColor = this.getCurrentTextColor();
        // Making the text transparent lets super.onDraw keep its normal work while showing
        // nothing, so only the boxes and characters drawn here are seen; if inputShowText is false
        // the color is never put back and stays transparent.
        this.setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        this.drawItemBoxes(canvas);
        if (inputShowText) {
            this.setTextColor(this.currentTextColor);
            this.drawCharacters(canvas);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Keeps the cursor at the tail, which appendChar, removeLastChar and the box fill
            // count all assume.
            moveCursorToEnd();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Height is at least one box tall.
        height = height >= itemRectHeight ? height : itemRectHeight;
        if (this.avgWidth && (modeWidth == MeasureSpec.EXACTLY)) {
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            // Example: exact width 700, no padding, spacing 20, 6 boxes gives (700 - 100) / 6 =
            // 100 px per box.
            this.itemRectWidth = (contentWidth - itemSpacePadding * (this.codeLength - 1)) / this.codeLength;
        } else {
            // Otherwise width grows to fit every box and gap: 6 boxes of 100 with 20 spacing need
            // 700.
            width = width >= itemRectWidth * this.codeLength + itemSpacePadding * (this.codeLength - 1) ? width
                    : (itemRectWidth * this.codeLength + itemSpacePadding * (this.codeLength - 1));
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, modeWidth),
                MeasureSpec.makeMeasureSpec(height, modeHeight));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any tap or selection change away from the end is pulled back to the end.
        if (getText() != null && selEnd != getText().length()) {
            moveCursorToEnd();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (start != this.length()) {
            moveCursorToEnd();
        }
        // Fires on every change, deletions included; the boolean is true once the length reaches
        // getMaxLength.
        if (text != null && this.inputFinishListener != null) {
            this.inputFinishListener.onInputFinish(String.valueOf(text), text.length() >= this.getMaxLength());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Turns off the insertion and selection handles before the platform handles the press.
            disableSelectionHandles();
        }
        return super.onTouchEvent(event);
    }

    // 用于刷新界面展示
    public void refreshDrawLayout() {
        invalidate();
    }

    public void removeLastChar() {
        final int len = this.length();
        if (len < 1)
            return;
        getEditableText().delete(len - 1, len);
    }

    // 将输入框属性铺满输入框
    public void setAverageWidth() {
        int width = this.getMeasuredWidth();
        width = width - this.getPaddingLeft() - this.getPaddingRight();
        this.itemRectWidth = (width - itemSpacePadding * (this.codeLength - 1)) / this.codeLength;
    }

    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        passwordMode = isPasswordInputType(getInputType());
    }

    // 设置方框属性
    public void setItemRectHeight(int itemRectHeight) {
        this.itemRectHeight = itemRectHeight;
    }

    public void setItemRectWidth(int itemRectWidth) {
        this.itemRectWidth = itemRectWidth;
    }

    public void setItemSpacePadding(int itemSpacePadding) {
        this.itemSpacePadding = itemSpacePadding;
    }

    // 上下偏移空隙padding
    public void setItemTopPadding(int topPadding) {
        itemTopPadding = topPadding;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    // 设置边框属性
    public void setStrokeDrawable(Drawable strokeDrawable) {
        this.strokeDrawable = strokeDrawable;
    }

    // 设置码的字体样式
    @Override
    public void setTypefaceStyle(String typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
    }

    // 判断是否未设置各方框的占比
    private boolean hasNoItemWidths() {
        return itemWidths == null || itemWidths.size() < 1;
    }

    // 绘制item框样式
    private void drawItemBoxes(Canvas canvas) {
        // Remembers the save depth so the per-box save and translate calls below can be undone in
        // one restoreToCount.
        final int restoreCount = canvas.getSaveCount();
        CharSequence inputText = getEditableText();
        int len = inputText == null ? 0 : inputText.length();
        // Number of boxes that hold at least one character, not the number of characters.
        final int charCount = countFilledItems(len);
        canvas.save();
        // 绘制输入字符背景

        for (int i = 0; i < codeLength; ++i) {
            itemBounds.left = 0;
            itemBounds.top = 0;
            itemBounds.right = getItemWidth(i);
            itemBounds.bottom = itemRectHeight;
            // 已输入的方框设置输入时bg
            if (!inputNext && selectedDrawable != null && charCount != 0 && i < charCount) {
                selectedDrawable.setBounds(itemBounds);
                selectedDrawable.draw(canvas);
            } else {
                // strokeDrawable is used without a null check; init supplies a default, so it must
                // not be set to null later.
                strokeDrawable.setBounds(itemBounds);
                strokeDrawable.draw(canvas);
            }
            if (!Utils.isNullOrEmpty(spaceHolderText) && i < codeLength - 1) {
                textBounds.left = 0;
                textBounds.top = 0;
                textBounds.right = itemSpacePadding;
                textBounds.bottom = itemRectHeight;
                if (spaceHolderPaint == null) {
                    spaceHolderPaint = new Paint();
                    spaceHolderPaint.setAntiAlias(true);
                    spaceHolderPaint.setTextSize(24);
                    spaceHolderPaint.setStyle(Paint.Style.STROKE);
                    spaceHolderPaint.setColor(Color.GRAY);
                }
                // Overwrites textBounds with the glyph bounds, which are then used to center the
                // separator in the gap after this box.
                spaceHolderPaint.getTextBounds(spaceHolderText, 0, spaceHolderText.length(), textBounds);
                int xx = getItemWidth(i) + itemSpacePadding / 2 - textBounds.centerX();
                int yy = itemRectHeight / 2 + textBounds.height() / 2;
                // 绘制输入字符之间的占位符
                canvas.drawText(spaceHolderText, xx, yy, spaceHolderPaint);
            }
            // Each box is drawn at the origin, and the canvas then moves right by this box's width
            // plus the gap for the next one.
            final float offsetX = itemBounds.right + itemSpacePadding;
            canvas.save();
            canvas.translate(offsetX, 0);
        }
        canvas.restoreToCount(restoreCount);
        canvas.translate(0, 0);
        // With inputNext the highlight sits over the next empty box, found with absolute offsets
        // since the canvas was restored; nothing is drawn once every box is filled.
        if (inputNext && selectedDrawable != null && charCount < codeLength) {
            final int ff = Math.max(0, charCount);
            itemBounds.left = getOffsetBefore(ff) + itemSpacePadding * ff;
            itemBounds.right = itemBounds.left + getItemWidth(ff);
            selectedDrawable.setBounds(itemBounds);
            selectedDrawable.draw(canvas);
        }
    }

    // 绘制每个方框内的码字
    private void drawCharacters(Canvas canvas) {
        int restoreCount = canvas.getSaveCount();
        canvas.translate(0, 0);
        Editable edit = getEditableText();
        final String text = edit != null ? edit.toString() : "";
        // Example with counts [3,4,4] and text "12345": two boxes are filled, box 0 gets "123" and
        // the last filled box takes the rest, "45".
        final int charCount = countFilledItems(text.length());
        for (int i = 0; i < charCount; ++i) {
            itemBounds.left = 0;
            itemBounds.top = 0;
            itemBounds.right = getItemWidth(i);
            itemBounds.bottom = itemRectHeight;
            String subText;
            if (i < charCount - 1) {
                subText = text.substring(getCharStart(i), getCharStart(i + 1));
            } else {
                subText = text.substring(getCharStart(i));
            }
            if (passwordMode) {
                subText = inputPswText;
            }
            // Draws with the view's own paint, so the color, bold and typeface set here stay on
            // it.
            Paint paint = getPaint();
            paint.setColor(currentTextColor);
            paint.setFakeBoldText(true);
            if (themeMode == ThemeMode.Mode2) {
                if (!Utils.isNullOrEmpty(typefaceStyle)) {
                    Typeface tf = SkinEngineManager.getInstance().getFontTypeface(
                            LanguageManager.getInstance().getCurrentLanguageID(), typefaceStyle);
                    paint.setTypeface(tf);
                }
            }
            paint.getTextBounds(subText, 0, subText.length(), itemBounds);
            // Centers the glyphs in box i: the box's left edge plus half its width, minus the
            // center of the measured text.
            float textX = getOffsetBefore(i) + itemSpacePadding * i + getItemWidth(i) / 2
                    - itemBounds.centerX();
            float textY = itemRectHeight / 2 + itemBounds.height() / 2 + itemTopPadding;
            canvas.drawText(subText, textX, textY, paint);

        }
        canvas.restoreToCount(restoreCount);
    }

    /**
     * Sum of the widths of all boxes before index, without gaps; callers add spacing times index.
     */
    private int getOffsetBefore(int index) {
        int offset = 0;
        for (int i = 0; i < index; ++i) {
            offset += getItemWidth(i);
        }
        return offset;
    }

    /**
     * Index of the first character of box index: index times emsPerItem, or the sum of the earlier
     * per-box counts.
     */
    private int getCharStart(int index) {
        if (hasNoItemWidths()) {
            return index * emsPerItem;
        }
        int width = 0;
        for (int i = 0; i < index; ++i) {
            width += (int) itemWidths.get(i);
        }
        return width;
    }

    // 计算给定字符数所占用的方框数
    private int countFilledItems(int length) {
        if (length < 1)
            return 0;
        if (!hasNoItemWidths()) {
            int maxLength = 0;
            int index = 0;
            Iterator iterator = itemWidths.iterator();
            do {
                if (!iterator.hasNext()) {
                    return index;
                }
                maxLength += ((Integer) iterator.next()).intValue();
                index++;
            } while (maxLength < length);

            return index;
        } else {
            int count = length / emsPerItem;
            if ((length % emsPerItem) > 0) {
                ++count;
            }
            return count;
        }
    }

    private int getItemWidth(int index) {
        if (hasNoItemWidths()) {
            return itemRectWidth;
        }
        // Box widths share codeLength times itemRectWidth in proportion to count over maxEms.
        // Example: counts [3,4,4], maxEms 11, width 60 gives round(180*3/11)=49 and
        // round(180*4/11)=65.
        float maxLength = getMaxEms() * 1.0f;
        float proportion = ((int) itemWidths.get(index)) / maxLength;
        return Math.round(itemRectWidth * this.codeLength * proportion);
    }

    /**
     * maxEms holds the character limit once init has stored it there; before that this falls back
     * to codeLength times emsPerItem.
     */
    private int getMaxLength() {
        int maxLength = getMaxEms();
        if (maxLength > 0) {
            return maxLength;
        }
        return codeLength * emsPerItem;
    }

    private void init(Context context) {
        int maxLength = getMaxEms();
        if (maxLength > 0) {
            // Example: maxEms 12 over 6 boxes gives 2 characters per box.
            emsPerItem = Math.round((1.0f * maxLength) / this.codeLength);
        }
        this.themeMode = WinvestConfig.getInstance().getThemeMode();
        // Stores the limit back into maxEms so that getMaxLength and getItemWidth read the same
        // value later.
        this.setMaxEms(this.getMaxLength());
        // Runs after the limit is fixed; if a proportion string changes codeLength here, the limit
        // keeps the value worked out from the old count.
        this.setupFilters(this.getMaxLength());
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setTypeface(this.getTypeface(), Typeface.BOLD);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_16));
        setCursorVisible(false);
        // Without a stroke drawable from the attributes, boxes get a plain fill in the skin's
        // sys_bg_color.
        if (strokeDrawable == null) {
            strokeDrawable = new GradientDrawable();
            ((GradientDrawable) strokeDrawable)
                    .setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        }
        this.setTextIsSelectable(false);
        this.setLongClickable(false);
        // 设置自带的粘贴复制功能为空
        this.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        passwordMode = isPasswordInputType(getInputType());
    }

    private boolean isPasswordInputType(int inputType) {
        // Keeps only the class and variation bits, then compares them with the password
        // combinations of text and number input.
        final int variation = inputType & (EditorInfo.TYPE_MASK_CLASS
                | EditorInfo.TYPE_MASK_VARIATION);
        return variation
                == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || variation
                == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD)
                || variation
                == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    private void moveCursorToEnd() {
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    // 修复安卓下码长按后显示粘贴复制的bug
    private void disableSelectionHandles() {
        try {
            // Reaches the platform's hidden editor fields through reflection; if a field is
            // missing the exception is printed and touch handling goes on unchanged.
            Field fld = TextView.class.getDeclaredField("mEditor");
            fld.setAccessible(true);
            Object editor = fld.get(this);

            Field fld1 = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
            fld1.setAccessible(true);
            fld1.set(editor, false);
            Field fld2 = Class.forName("android.widget.Editor").getDeclaredField("mSelectionControllerEnabled");
            fld2.setAccessible(true);
            fld2.set(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupFilters(int maxLength) {
        if (maxLength >= 0) {
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[0]);
        }
        // Without a proportion string, itemWidths keeps any earlier value and the boxes stay
        // uniform.
        if (!Utils.isNullOrEmpty(this.itemNumProportion)) {
            if (itemWidths == null) {
                itemWidths = new ArrayList();
            }
            itemWidths.clear();
            if (this.itemNumProportion.contains(":")) {
                // Each part must parse as an integer; a part that doesn't throws
                // NumberFormatException during construction.
                for (String objStr : this.itemNumProportion.split(":"))
                    itemWidths.add(Integer.valueOf(objStr));
            } else {
                itemWidths.add(Integer.valueOf(this.itemNumProportion));
            }
            final int len = itemWidths.size();
            if (len != codeLength) {
                codeLength = len;
                invalidate();
            }
        }
    }

    /**
     * Callback for each text change; isCompleted tells whether the length has reached the
     * character limit.
     */
    public static interface InputFinishListener {
        public void onInputFinish(String input, boolean isCompleted);
    }
}
