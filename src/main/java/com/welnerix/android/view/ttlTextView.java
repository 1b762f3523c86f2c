/*
 * Shows text and a spoken description taken from LanguageManager label IDs, applies theme
 * resources through SkinEngineManager, and can shrink its font to fit its bounds. Construction
 * reads the XML attributes, builds a description from the initial text, applies a per-language
 * typeface when the skin engine enables it, and then snapshots the paint and the size limits that
 * resizing uses. Each setText rebuilds the content description unless a fixed description label ID
 * is set. Text and layout changes start a resize: with an exact height it uses the platform's
 * uniform auto-size between the two limits; otherwise it posts a ResizeTextRunnable, and
 * resizeTextToFit holds the manual shrinking logic.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.Utils;
import com.welnerix.utility.VibrateUtil;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class ttlTextView extends AppCompatTextView implements IComponentAttributes, ILanguage, IChangeTheme {
    /**
     * Recomputed on every onMeasure. It is true when the height spec mode is EXACTLY, and it
     * chooses platform auto-size over a posted manual resize.
     */
    private boolean exactMeasure = false;
    private boolean emptyEnable = false;
    private boolean numSpaceEnable = false;
    private Rect rect = new Rect();
    /**
     * A copy of the view's paint. resizeTextToFit tries candidate sizes on it so the displayed
     * paint changes only when setTextSize is finally called.
     */
    private Paint paint;
    /**
     * The size of the last width MeasureSpec, not the final measured width. resizeTextToFit
     * subtracts horizontal padding from it.
     */
    private int measuredWidth = 0;
    private boolean vibrate = false;
    /**
     * Pixel limits set by initTextSize and passed to the platform auto-size. minTextSize is also
     * the lower bound of manual resizing.
     */
    private int maxTextSize, minTextSize;
    private boolean resizeFont = false;
    /**
     * A ResizeTextRunnable is posted only while this reads false. It is package-visible, so other
     * code in the package can change it.
     */
    final AtomicBoolean posted = new AtomicBoolean(false);

    /**
     * The size in pixels captured at construction or by changeFontSize. Manual resizing starts
     * from it, so repeated shrinks restart from this value rather than from an already reduced
     * size.
     */
    private float originalTextSize;

    /**
     * 當翻譯字串找不到時，預設顯示的內容
     */
    private String labelID, contentDescLabelID, textColorRscID, textColorStateRscID, drawableRscID, backgroundColorRscID,
            backgroundRscID, backgroundDrawableResID;

    /**
     * These are the accepted values of contentDescType. Each selects one rewriting rule in
     * updateContentDescription.
     */
    public static final String ContentTypeCurrency = "Currency";
    public static final String ContentTypeDate = "Date";
    public static final String ContentTypeIndicatorDecimal = "IndicatorDecimal";
    public static final String ContentTypeDecimalUnit = "DecimalUnit";
    public static final String ContentTypeMatchIndicator = "MatchIndicator";
    public static final String ContentTypeDefault = "Default";

    /**
     * extractAttributes overwrites this with TypedArray.getString, which yields null when the
     * attribute is absent. A null type makes updateContentDescription return without changes.
     */
    private String contentDescType = ContentTypeDefault;
    /**
     * When either this or getMaxLines is 1, resizeTextToFit takes the single-line path.
     */
    private int limitLine = 1;

    /**
     * Passed with the current language ID to getFontTypeface. extractAttributes sets it to null
     * when the XML omits it.
     */
    private String typefaceStyle = "Default";

    /**
     * Without an AttributeSet no attributes are parsed and no description is built. Only the
     * typeface and the size limits are set.
     */
    public ttlTextView(Context context) {
        super(context);
        SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
        if (skinEngineManager.getLanguageFontEnable()) {
            this.setTypeface(skinEngineManager.getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), typefaceStyle));
        }
        initTextSize();
    }

    /**
     * A setText reached from the superclass constructor runs before this class's field
     * initializers, so the description is rebuilt here once the attributes are known. initTextSize
     * runs last so the copied paint already carries the chosen typeface.
     */
    public ttlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs);
        updateSpacedContentDescription(getText());
        SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
        if (skinEngineManager.getLanguageFontEnable()) {
            this.setTypeface(skinEngineManager.getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), typefaceStyle));
        }

        initTextSize();
    }

    public ttlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractAttributes(context, attrs);
        updateSpacedContentDescription(getText());
        SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
        if (skinEngineManager.getLanguageFontEnable()) {
            this.setTypeface(skinEngineManager.getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), typefaceStyle));
        }

        initTextSize();
    }

    /**
     * Sets maxTextSize to the original size rounded and capped at Utils.sp2px(20), and sets
     * minTextSize to Utils.sp2px(8). For example, an original 60 px against a 40 px cap gives max
     * 40. An original 12 px against a 16 px minimum is swapped to min 12 and max 16.
     */
    private void initTextSize() {
        paint = new Paint();
        paint.set(this.getPaint());
        originalTextSize = getTextSize();
        maxTextSize = Math.round(originalTextSize);
        int maxLimit = Utils.sp2px(getContext(), 20);
        if (maxTextSize > maxLimit)
            maxTextSize = maxLimit;

        minTextSize = Utils.sp2px(getContext(), 8);
        if (minTextSize > maxTextSize) {
            // swap so that the minimum is never above the maximum
            int previousMax = maxTextSize;
            maxTextSize = minTextSize;
            minTextSize = previousMax;
        }
    }

    /**
     * Returns early when a fixed description label is set, when the text is empty, or when no type
     * is set. Any exception, including one from number parsing, falls into the empty catch and
     * leaves the description as it was.
     */
    private void updateContentDescription(CharSequence text) {
        if (!Utils.isNullOrEmpty(contentDescLabelID))
            return;
        if (Utils.isNullOrEmpty(text))
            return;
        if (Utils.isNullOrEmpty(contentDescType))
            return;
        try {
            LanguageManager languageManager = LanguageManager.getInstance();

            if (ContentTypeCurrency.equals(contentDescType)) {
                // Codes pair with labels by index, and replaceEach applies them in this order.
                String[] ifArray = new String[]{"HKD", "USD", "EUD", "EUR", "AUD", "CAD", "CHF", "GBP", "JPY", "NZD", "SGD", "CNY"};
                String[] thenArray = new String[]{languageManager.getLabel("talkback_HKD"),
                        languageManager.getLabel("talkback_USD"),
                        languageManager.getLabel("talkback_EUD"),
                        languageManager.getLabel("talkback_EUD"),
                        languageManager.getLabel("talkback_AUD"),
                        languageManager.getLabel("talkback_CAD"),
                        languageManager.getLabel("talkback_CHF"),
                        languageManager.getLabel("talkback_GBP"),
                        languageManager.getLabel("talkback_JPY"),
                        languageManager.getLabel("talkback_NZD"),
                        languageManager.getLabel("talkback_SGD"),
                        languageManager.getLabel("talkback_CNY")
                };

                setContentDescription(replaceEach(text.toString(), ifArray, thenArray));
            } else if (ContentTypeIndicatorDecimal.equals(contentDescType)) {
                String[] arrays = text.toString().split("\u3000");
                StringBuilder stringBuilder = new StringBuilder();

                for (String str : arrays) {
                    BigDecimal bigDecimal = Utils.parseBigDecimal(str.replace("%", ""));
                    int compare = bigDecimal.compareTo(BigDecimal.ZERO);
                    if (compare != 0) {
                        stringBuilder.append(String.format(languageManager.getLabel(compare > 0 ? "talkback_up" : "talkback_down"),
                                replaceEach(str, new String[]{"+", "-"}, new String[]{"", ""})));
                        stringBuilder.append("\u3000");
                    }
                }

                // The description changes only if at least one piece was nonzero.
                if (!Utils.isNullOrEmpty(stringBuilder.toString())) {
                    setContentDescription(stringBuilder.toString());
                }
            } else if (ContentTypeDate.equals(contentDescType)) {
                // dates keep their default description
            } else if (ContentTypeDecimalUnit.equals(contentDescType)) {
                // Unit letters are rewritten only for en_US. Every uppercase "B", "M" or "K" in
                // the text is replaced, wherever it appears.
                if ("en_US".equals(languageManager.getCurrentLanguageID())) {
                    String[] ifArray = new String[]{"B", "M", "K"};
                    String[] thenArray = new String[]{languageManager.getLabel("label_VoiceOver_Billion_unit"),
                            languageManager.getLabel("label_VoiceOver_Million_unit"),
                            languageManager.getLabel("label_VoiceOver_Thousand_unit")};

                    setContentDescription(replaceEach(text.toString(), ifArray, thenArray));
                }
            } else if (ContentTypeMatchIndicator.equals(contentDescType)) {
                // Replaces every arithmetic sign with its spoken label, including signs that mark
                // a negative number.
                String[] ifArray = new String[]{"+", "-", "*", "/"};
                String[] thenArray = new String[]{languageManager.getLabel("label_VoiceOver_plus"),
                        languageManager.getLabel("label_VoiceOver_subtract"),
                        languageManager.getLabel("label_VoiceOver_multiply"),
                        languageManager.getLabel("label_VoiceOver_divide"),
                };

                setContentDescription(replaceEach(text.toString(), ifArray, thenArray));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Applies the pairs in sequence over one buffer, so a later search also sees text inserted by
     * earlier replacements. For example, "1-2" with {"+","-"} → {"",""} gives "12". Null text
     * yields "". If replacementList is shorter than searchList, the exception is caught and the
     * partly replaced text is returned.
     */
    private static String replaceEach(final String text, final String[] searchList, final String[] replacementList) {
        if (text == null) {
            return "";
        }

        final StringBuilder buf = new StringBuilder(text);

        try {
            for (int i = 0; i < searchList.length; i++) {
                String s = searchList[i];
                String r = replacementList[i];

                // A pair whose search and replacement are equal would change nothing, so it is
                // skipped.
                if (s.equals(r))
                    continue;

                int start = 0;

                // The search resumes after the inserted text. An empty search string would
                // therefore never end.
                while ((start = buf.indexOf(s, start)) != -1) {
                    buf.replace(start, start + s.length(), r);
                    // Moving past the inserted text keeps a replacement that contains its own
                    // search string from being matched again.
                    start += r.length();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return buf.toString();
    }

    @Override
    public boolean performClick() {
        // The vibration fires before the normal click handling and listeners run.
        if (vibrate)
            VibrateUtil.setVibrator(this.getContext());

        return super.performClick();
    }

    /**
     * 解析參數
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    @Override
    public void extractAttributes(Context context, AttributeSet attrs) {
        // Reads every attrsLabel option in one pass. If an exception occurs, the fields not yet
        // read keep their previous values.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrsLabel);

            labelID = a.getString(R.styleable.attrsLabel_LabelID);
            contentDescType = a.getString(R.styleable.attrsLabel_ContentDescType);
            resizeFont = a.getBoolean(R.styleable.attrsLabel_ResizeFont, false);
            emptyEnable = a.getBoolean(R.styleable.attrsLabel_EmptyEnable, false);
            // Defaults to 1, which sends resizing down the single-line path.
            limitLine = a.getInteger(R.styleable.attrsLabel_LimitLine, 1);
            numSpaceEnable = a.getBoolean(R.styleable.attrsLabel_NumSpaceEnable, false);
            typefaceStyle = a.getString(R.styleable.attrsLabel_TypefaceStyle);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLabelID(String id) {
        this.labelID = id;
    }

    @Override
    public String getLabelID() {
        return labelID;
    }

    public void setEmptyEnableLabelID(boolean emptyEnable) {
        this.emptyEnable = emptyEnable;
    }

    public void setNumSpaceEnable(boolean numSpaceEnable) {
        this.numSpaceEnable = numSpaceEnable;
        // The description is refreshed at once, because the spacing choice only takes effect when
        // the description is rebuilt.
        updateSpacedContentDescription(this.getText());
    }

    @Override
    public void setContentDescLabelID(String id) {
        this.contentDescLabelID = id;
    }

    @Override
    public void setDrawablei18nEnable(boolean enable) {

    }

    @Override
    public void setTextColorRscID(String result) {
        textColorRscID = result;
    }

    public void setTextColorStateRscID(String result) {
        textColorStateRscID = result;
    }

    @Override
    public void setDrawableRscID(String result) {
        drawableRscID = result;
    }

    @Override
    public void setBackgroundColorRscID(String result) {
        backgroundColorRscID = result;
    }

    @Override
    public void setBackgroundRscID(String result) {
        backgroundRscID = result;
    }

    @Override
    public void setBackgroundDrawableResID(String result) {
        backgroundDrawableResID = result;
    }


    @Override
    public void changeLanguage() {
        // Resolves labelID: an empty translation shows "" when emptyEnable is set, otherwise the
        // ID itself. setText then rebuilds the description, after which a non-empty
        // contentDescLabelID translation replaces it. The typeface is reapplied last so it follows
        // the new language.
        LanguageManager languageManager = LanguageManager.getInstance();
        try {
            if (labelID != null && labelID.length() > 0) {
                String label = languageManager.getLabel(labelID);
                if (TextUtils.isEmpty(label)) {
                    if (emptyEnable) {
                        setText("");
                    } else {
                        setText(labelID);
                    }
                } else {
                    setText(label);
                }
            }
            if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
                String label = languageManager.getLabel(contentDescLabelID);
                if (!TextUtils.isEmpty(label))
                    setContentDescription(label);
            }
            SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
            if (skinEngineManager.getLanguageFontEnable()) {
                this.setTypeface(skinEngineManager.getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), typefaceStyle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged() {
        try {
            // Each resource ID is handed to SkinEngineManager with the theme slot it applies to,
            // in this fixed order.
            SkinEngineManager.getInstance().onThemeChangeBy(textColorRscID, ThemeType.TEXTCOLOR, this);
            SkinEngineManager.getInstance().onThemeChangeBy(textColorStateRscID, ThemeType.TEXTCOLOR_SELECTOR, this);
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundRscID, ThemeType.BACKGROUND_DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(drawableRscID, ThemeType.DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The usable area is the measured height minus vertical padding and measuredWidth minus
     * horizontal padding. Nothing happens when resizeFont is off or either dimension is 0 or less.
     * The multi-line path runs only when neither getMaxLines nor limitLine is 1.
     */
    static void resizeTextToFit(ttlTextView component) {
        if (component.resizeFont) {
            int targetHeight = component.getMeasuredHeight()
                    - component.getPaddingTop() - component.getPaddingBottom();
            int targetWidth = component.measuredWidth
                    - component.getPaddingLeft() - component.getPaddingRight();
            if (targetHeight > 0 && targetWidth > 0) {
                if (component.getMaxLines() != 1 && component.limitLine != 1) {//呼叫原始resize function
                    float low = component.minTextSize;
                    // Starts from originalTextSize, which is not capped by maxTextSize, and falls
                    // back to maxTextSize only when the original is 0 or less.
                    float high = component.originalTextSize > 0f ? component.originalTextSize : component.maxTextSize;
                    float textSize = high;
                    component.paint.setTextSize(textSize);
                    String text = Utils.trim(component.getText());

                    // Lays the trimmed text out at the target width and stops once its height
                    // fits, otherwise it steps down by 2 px. For example, with start 30, min 16
                    // and a fit at 24, it tries 30, 28, 26 and 24 and keeps 24. If nothing fits,
                    // it reaches 16 and stops without measuring 16. Empty text skips the loop and
                    // resets the size to the start size.
                    while (!Utils.isNullOrEmpty(text)) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.set(component.paint);
                        StaticLayout layout = new StaticLayout(text, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                        if (layout.getHeight() <= targetHeight) {
                            break;
                        }

                        if (textSize > low) {
                            textSize = textSize - 2;
                            if (textSize <= low) {
                                textSize = low;
                                break;
                            }
                            component.paint.setTextSize(textSize);
                        } else {
                            break;
                        }
                    }
                    component.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else {//取最後一列顯示字串進行resize,
                    // Forces a single line, then compares the whole string's measured width with
                    // the target width.
                    component.setLines(1);
                    String text = component.getText().toString();
                    if (targetWidth > 0 && component.resizeFont) {

                        float low = component.minTextSize;
                        float high = component.originalTextSize > 0f ? component.originalTextSize : component.maxTextSize;
                        float textSize = high;
                        component.paint.setTextSize(textSize);

                        // Steps down by 2 px until the text's measured width fits. The clamp to
                        // low ends the loop when even the minimum is too wide.
                        while (component.paint.measureText(text) > targetWidth) {
                            textSize = textSize - 2;
                            if (textSize <= low) {
                                textSize = low;
                                //stop iterating when reach the min, prevent infinite loop
                                break;
                            }
                            component.paint.setTextSize(textSize);
                        }

                        component.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
            }
        }
    }


    public void setFontResizeable(boolean resizeFont) {
        this.resizeFont = resizeFont;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed. Platform auto-size uses a 1 px step granularity in
        // pixel units.
        if (changed && resizeFont) {
            if (exactMeasure) {
                setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
            } else {
                if (!posted.get()) {
                    post(new ResizeTextRunnable(this));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values are recorded before super measures, so a later resize reads the spec from
        // this pass.
        exactMeasure = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Rebuilds from the text passed in, after the superclass has stored it.
        updateSpacedContentDescription(text);
    }

    private void updateSpacedContentDescription(CharSequence text) {
        if (!Utils.isNullOrEmpty(contentDescLabelID))
            return;

        if (Utils.isNullOrEmpty(text))
            return;

        if (numSpaceEnable) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                stringBuilder.append(text.charAt(i));

                if (i + 1 < text.length())
                    stringBuilder.append("\u00A0");
            }

            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            if (stringBuilder.toString().length() > 1) {
                for (int i = 1; i < stringBuilder.toString().length(); i += 2) {
                    spannableString.setSpan(new ScaleXSpan(0), i, i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            setContentDescription(spannableString);
        } else {
            updateContentDescription(text);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Empty text never starts a resize.
        if (text == null || text.length() <= 0) {
            return;
        }
        if (resizeFont) {
            if (exactMeasure) {
                setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
            } else {
                if (!posted.get()) {
                    post(new ResizeTextRunnable(this));
                }
            }
        }

    }

    public void setContentDescType(String contentDescType) {
        this.contentDescType = contentDescType;
        // Calls the type-based rewrite directly, so it applies even when numSpaceEnable is set.
        updateContentDescription(this.getText());
    }

    public void changeFontSize() {
        // Re-captures the current size as the resize starting point. minTextSize and maxTextSize
        // are not recomputed.
        originalTextSize = getTextSize();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getTypefaceStyleName() {
        return typefaceStyle;
    }

    public void setTypefaceStyle(String typefaceStyle) {
        // The new style affects the typeface only at the next changeLanguage call.
        this.typefaceStyle = typefaceStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
