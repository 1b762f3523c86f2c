/*
 * Turns text into clickable, coloured link spans. buildLinkSpannable parses the text as HTML and
 * replaces each anchor with a TextLinkSpan, and the setLinkText overloads add more spans on top:
 * for literal substrings, for regex matches, or for chosen pieces of a joined string array. Each
 * span holds a weak reference to the view and, on click, passes its link text to the
 * LinkClickCallBack. An optional ITextSpanHandler is shown each span right after it is created,
 * together with the builder. AccessibleLinkMovement is installed as the movement method; when
 * accessibility is on, it picks the tapped span by the text's measured width instead of the touch
 * x.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnerix.log.Logr;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 支持全局统一换色，支持文本中的链接块分别换不同的色
 *
 */
public class ttlTextLinkChangeView extends ttlTextView {

    
    public interface ITextSpanHandler {
        public abstract void onSpanItem(String url, SpannableStringBuilder spannableStringBuilder); 
    }
    
    private ITextSpanHandler textSpanHandler;
    
    public static class TextLinkSpan extends ClickableSpan {
        private boolean underlined = false;
        /**
         * -1 means keep the colour that ClickableSpan's default drawing sets.
         */
        private int spanColor = -1;
        private final String linkText;
        /**
         * Weak, so a span still held by text does not keep the view alive.
         */
        final WeakReference viewRef;
        
        public TextLinkSpan(ttlTextLinkChangeView view, String s, int i, boolean b) {
            viewRef = new WeakReference<>(view);
            linkText = s;
            spanColor = i;
            underlined = b;
        }

        @Override
        public final void onClick(View view) {
            ttlTextLinkChangeView view1 = (ttlTextLinkChangeView) viewRef.get();
            // The callback runs only when the view still exists, FastClickUtil.isFastClick returns
            // true and a callback is set; a null link text is passed as an empty string.
            if (view1 != null && FastClickUtil.isFastClick() && view1.linkClickCallBack != null) {
                view1.linkClickCallBack.onLinkClick(linkText==null ? "" : linkText);
            }
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            if (spanColor != -1) {
                textPaint.setColor(spanColor);
            }
            // Runs after the default drawing, so this flag overrides the underline choice that
            // ClickableSpan makes.
            textPaint.setUnderlineText(underlined);
        }

    }

    public ttlTextLinkChangeView(Context context) {
        super(context);
        // Field initializers run once super returns, so defaultTextColor already holds its grey
        // value here.
        setTextColor(defaultTextColor);
    }

    public ttlTextLinkChangeView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        setTextColor(defaultTextColor);
    }

    public ttlTextLinkChangeView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        setTextColor(defaultTextColor);
    }

    private int defaultTextColor = Color.parseColor("#949494");
    private final int linkTextColor = Color.parseColor("#DB3614");
    private static final String ZERO_WIDTH_SPACE = "\u200b";

    private LinkClickCallBack linkClickCallBack;

    public void setLinkHtmlText(String text) {
        setLinkHtmlText(text, -1, false, null, null);
    }

    public void setLinkText(String allText, String[] contentArray, boolean isRegex, int... colors) {
        setLinkText(allText, contentArray, isRegex, false, colors);
    }

    public void setLinkHtmlText(String text, int color,boolean clickOnUnderLine) {
        setLinkHtmlText(text, color, clickOnUnderLine, null, null);
    }
        
    public void setLinkText(String allText, String[] contentArray, boolean isRegex, boolean clickOnUnderLine, int... colors) {
        try {
            if (allText == null) {
                allText = "";
            }
            setText(allText);
            if (contentArray != null && contentArray.length > 0) {
                // Starts at the default grey and keeps the last given colour, so with colors {red}
                // and three strings, all three links are red; with no colors, all stay grey.
                int linkColor = defaultTextColor;
                // This also sets the view's text to the HTML-parsed form, so the offsets found
                // below refer to that parsed text, not to allText.
                SpannableStringBuilder spannableStringBuilder = buildLinkSpannable(allText, linkTextColor, clickOnUnderLine, null, null);
                CharSequence textCharSequence = getText();
                String allContent = textCharSequence == null ? "" : textCharSequence.toString();
                String linkStr = "";
                int start = 0;
                int end = 0;
                for (int i = 0; i < contentArray.length; i++) {
                    linkStr = contentArray[i];
                    // An empty entry is skipped, but it still uses up its slot in colors.
                    if (TextUtils.isEmpty(linkStr)) {
                        continue;
                    }
                    if (colors != null && i < colors.length) {
                        linkColor = colors[i];
                    }
                    if (isRegex) {
                        // Case-insensitive; every match gets a span, and an invalid pattern throws
                        // and ends up in the catch below.
                        Pattern p = Pattern.compile(linkStr, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(allContent);
                        while (m.find()) {
                            String content = m.group();
                            spannableStringBuilder.setSpan(new TextLinkSpan(this, content, linkColor,clickOnUnderLine), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if(textSpanHandler != null) {
                                textSpanHandler.onSpanItem(content, spannableStringBuilder);
                            }
                            // Added at the end of the builder, so the offsets of spans already set
                            // do not move.
                            spannableStringBuilder.append(ZERO_WIDTH_SPACE);
                        }
                    } else {
                        // Only the first occurrence of a literal string is linked.
                        start = allContent.indexOf(linkStr);
                        end = start + linkStr.length();
                        if (start != -1) {
                            spannableStringBuilder.setSpan(new TextLinkSpan(this, linkStr, linkColor,clickOnUnderLine), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if(textSpanHandler != null) {
                                textSpanHandler.onSpanItem(linkStr, spannableStringBuilder);
                            }
                            spannableStringBuilder.append(ZERO_WIDTH_SPACE);
                        }
                    }
                }
                setText(spannableStringBuilder);
            }
        } catch (Exception e) {
            // Any failure is only logged; the view keeps whatever text was set before the throw.
            Logr.i("setLinkText Exception : " + e.getMessage());
        }
    }

    public void setLinkHtmlText(String text,Html.ImageGetter imgGetter, Html.TagHandler tagHandler) {
        setLinkHtmlText(text, -1, false,imgGetter,tagHandler);
    }
    
    public void setLinkHtmlText(String text,int linkColor,boolean clickOnUnderLine, Html.ImageGetter imgGetter, Html.TagHandler tagHandler) {
        try {
            if (text == null) {
                text = "";
            }
            setText(text);
            SpannableStringBuilder spannableStringBuilder = buildLinkSpannable(text, linkColor, clickOnUnderLine, imgGetter, tagHandler);
            setText(spannableStringBuilder);
            // A transparent highlight means a pressed link shows no selection tint.
            setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            Logr.i("setLinkHtmlText Exception : " + e.getMessage());
        }
    }

    public void setLinkText(String[] texts, int[] linkIndex, int... colors) {
        setLinkText(texts, linkIndex, null, colors);
    }

    public void setLinkText(String[] tests, int[] linkIndex, boolean[] underline, int... colors) {
        try {
            setText("");
            if (tests == null || tests.length <= 0)
                return;

            StringBuilder stb = new StringBuilder();
            String mLinkedText = "";
            for (String str : tests) {
                stb.append(str);
            }
            // The pieces are joined and parsed as HTML, so a piece that contains markup may not be
            // found in the parsed text and is then skipped.
            SpannableStringBuilder spannableStringBuilder = buildLinkSpannable(stb.toString(), linkTextColor, false,null,null);

            CharSequence textCharSequence = getText();
            mLinkedText = textCharSequence == null ? "" : textCharSequence.toString();

            if (linkIndex != null) {
                for (int j = 0; j < linkIndex.length; j++) {
                    if (linkIndex[j] < 0 || linkIndex[j] >= tests.length) {
                        continue;
                    }
                    // Unlike the other setLinkText, each index falls back to the default grey on
                    // its own instead of taking the previous colour.
                    int color = defaultTextColor;
                    if (colors != null && j < colors.length) {
                        color = colors[j];
                    }

                    String link = tests[linkIndex[j]];
                    // The search starts after the earlier pieces that can be found in order, so
                    // text repeated from them is not matched.
                    int from = 0;
                    for (int k = 0; k < linkIndex[j]; k++) {
                        int found = mLinkedText.indexOf(String.valueOf(tests[k]), from);
                        if (found != -1) {
                            from = found + String.valueOf(tests[k]).length();
                        }
                    }
                    // E.g. tests {"a","b","a"} with linkIndex {2}: "a" is found at 0 (from 1), "b"
                    // at 1 (from 2), so the link starts at 2, not at 0.
                    int start = mLinkedText.indexOf(link, from);
                    if (start == -1) {
                        continue;
                    }
                    int end = start + link.length();
                    // When an underline flag is given, the span is inclusive at both ends;
                    // otherwise it is exclusive.
                    if (underline != null && underline.length > j) {
                        spannableStringBuilder.setSpan(new TextLinkSpan(this, link, color, underline[j]), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableStringBuilder.setSpan(new TextLinkSpan(this, link, color, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if(textSpanHandler != null) {
                        textSpanHandler.onSpanItem(link,spannableStringBuilder);
                    }
                    spannableStringBuilder.append(ZERO_WIDTH_SPACE);
                }
            }

            setText(spannableStringBuilder);
            setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            Logr.i("setLinkText Exception : " + e.getMessage());
        }

    }

    private SpannableStringBuilder buildLinkSpannable(String text,int linkColor, boolean clickOnUnderLine, Html.ImageGetter imgGetter, Html.TagHandler tagHandler) {
        if (text == null) {
            text = "";
        }
        if (!Utils.isValidColor(linkColor)) {
            // A colour that Utils.isValidColor rejects is replaced with red.
            linkColor = Color.RED;
        }
        // CRLF is replaced first, so it becomes a single break rather than two.
        text = text.replace("\r\n", "<br />");
        text = text.replace("\r", "<br />");
        text = text.replace("\n", "<br />");
        text = text.replace(" ", " ");
        setMovementMethod(AccessibleLinkMovement.getInstance());
        // The view's text is left as this parsed HTML; callers read it back through getText to
        // find offsets.
        setText(Html.fromHtml(text,imgGetter,tagHandler));
        CharSequence textCharSequence = getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textCharSequence);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, textCharSequence.length(), URLSpan.class);
        if (spans != null) {
            URLSpan span;
            for (int i = 0, len = spans.length; i < len; i++) {
                span = spans[i];
                int start = spannableStringBuilder.getSpanStart(span);
                int end = spannableStringBuilder.getSpanEnd(span);
                String url = span.getURL();
                spannableStringBuilder.removeSpan(span);
                // Each URL span is swapped, over the same range, for a TextLinkSpan that carries
                // the URL as its link text, so clicks go to the callback instead of opening the
                // URL.
                spannableStringBuilder.setSpan(new TextLinkSpan(this, url, linkColor,clickOnUnderLine), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(textSpanHandler != null) {
                    textSpanHandler.onSpanItem(url, spannableStringBuilder);
                }

            }
        }
        return spannableStringBuilder;
    }

    public interface LinkClickCallBack {
        public void onLinkClick(String link);
    }

    public void setDefaultTextColor(int color) {
        defaultTextColor = color;
        setTextColor(defaultTextColor);
    }

    public void setListener(LinkClickCallBack listener) {
        linkClickCallBack = listener;
    }

    /**
     * 无障碍模式下处理链接点击的MovementMethod
     */
    public static class AccessibleLinkMovement extends LinkMovementMethod {
        private static AccessibleLinkMovement instance;

        AccessibleLinkMovement() {
        }

        /**
         * 获取实例
         *
         * @return 实例
         */
        public static AccessibleLinkMovement getInstance() {
            // Created lazily and shared by every view.
            if (instance == null) {
                instance = new AccessibleLinkMovement();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView tv, Spannable buffer, MotionEvent event) {
            if (!Utils.isAccessibilityEnabled(tv.getContext())) {
                return super.onTouchEvent(tv, buffer, event);

            } else {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    CharSequence text = tv.getText();
                    if (text != null) {
                        // The width of the whole text on one line, measured with the view's paint.
                        int width = (int) tv.getPaint().measureText(text.toString());
                        // 横向位置取文本宽度
                        int x = width;
                        int y = (int) event.getY();

                        // E.g. a text width of 300 with 20 px of total left padding and no scroll
                        // gives x 280, which is near the end of the touched line.
                        x -= tv.getTotalPaddingLeft();
                        y -= tv.getTotalPaddingTop();

                        x += tv.getScrollX();
                        y += tv.getScrollY();

                        Layout layout = tv.getLayout();
                        int lineForVertical = layout.getLineForVertical(y);
                        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, x);

                        ClickableSpan[] link = buffer.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);

                        if (link.length != 0) {
                            // Only a lift selects and clicks the span; a press on a span falls
                            // through to the default handling.
                            if (action == MotionEvent.ACTION_UP) {
                                Selection.setSelection(buffer,
                                        buffer.getSpanStart(link[0]),
                                        buffer.getSpanEnd(link[0]));
                                link[0].onClick(tv);
                                return true;
                            }
                        } else {
                            // A press or lift with no span under the computed point clears any
                            // selection before the default handling.
                            Selection.removeSelection(buffer);
                        }
                    }
                }
            }
            return super.onTouchEvent(tv, buffer, event);
        }
    }

    public void setTextSpanHandler(ITextSpanHandler handler) {
        // The handler is called for each span created afterwards, including those made from HTML
        // anchors.
        textSpanHandler = handler;
    }

}
