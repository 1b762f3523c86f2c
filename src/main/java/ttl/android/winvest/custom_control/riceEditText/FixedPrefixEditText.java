/*
 * An edit field that shows a colored prefix the user cannot delete or put the cursor in front of,
 * and that inserts colored rule text blocks built by AbsRuleTextSpan objects. Every constructor
 * runs initListeners, which creates the list of inserted spans and reports each single added
 * character to the RuleMatchListener. Focus restores the prefix when nothing else is typed,
 * onSelectionChanged keeps the cursor out of the prefix and out of blocks, and dispatchKeyEvent
 * turns a delete at a block into removal of the whole block. Call setFixText before setEditHit,
 * focus or reading content, since all of these read the stored prefix.
 */
package ttl.android.winvest.custom_control.riceEditText;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.ColorInt;

import com.welnerix.android.view.ttlEditText;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText with Fixed Prefix can not be edit
 */
public class FixedPrefixEditText extends ttlEditText implements View.OnFocusChangeListener {

    /****
     * Fix Text & Color
     ****/
    private String fixText;
    /**
     * Color of the prefix text. It is applied only when the prefix span is built on focus or in
     * the hint.
     */
    private int fixTextColor = Color.BLACK;
    /**
     * Color given to each rule text block inserted by addSingleSpan.
     */
    private int spanForegroundColor = Color.BLUE;
    /**
     * When true, getEditContent returns the text with the prefix still attached.
     */
    private boolean prefixContentMode = false;

    /**
     * TextSpan
     **/
    private RuleMatchListener ruleMatchListener;
    /**
     * Spans whose rule text is currently in the field. Delete handling and cursor snapping match
     * field text against this list.
     */
    private List<AbsRuleTextSpan> ruleTextSpans;

    public FixedPrefixEditText(Context context) {
        super(context);
        initListeners(context);
    }

    public FixedPrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners(context);
    }

    public FixedPrefixEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners(context);
    }

    /**
     * whether the cursor lies after the fixed prefix
     */
    private boolean isCursorAfterPrefix() {
        // A collapsed cursor must be strictly past the prefix, so a delete cannot eat its last
        // character. With prefix "To:" (length 3), a cursor at 3 gives false, but a selection 3..5
        // gives true because deleting it leaves the prefix whole.
        if (getPrefixLength() <= 0) return true;
        if (getSelectionStart() == getSelectionEnd()) {
            return getSelectionStart() > getPrefixLength();
        }
        return getSelectionStart() >= getPrefixLength();
    }

    /**
     * only prefix is part of edittext return true
     */
    private boolean isContentEmpty() {
        // Compares trimmed lengths, so "To:  " with prefix "To:" counts as empty.
        return getTrimmedText().length() <= getPrefixLength();
    }

    private SpannableStringBuilder buildPrefixSpan() {
        // Returns null when there is no prefix or it is only whitespace, and callers fall back to
        // plain text.
        if (getPrefixLength() <= 0) return null;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // INCLUSIVE_EXCLUSIVE lets text typed at the start take the prefix color, but text typed
        // after the prefix stays uncolored.
        spanBuilder.append(fixText)
                .setSpan(
                        new ForegroundColorSpan(fixTextColor),
                        0,
                        fixText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    private int getPrefixLength() {
        if (fixText != null) {
            // Counts the trimmed prefix, so for "To: " the length is 3. Cursor clamping and
            // content extraction use this value.
            return fixText.trim().length();
        }
        return 0;
    }

    private String getTrimmedText() {
        if (getText() == null) {
            return "";
        }
        return getText().toString().trim();
    }

    private void initListeners(Context context) {
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setOnFocusChangeListener(this);
        ruleTextSpans = new ArrayList<>();
        addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires only when exactly one character is added in net terms, such as a
                        // keystroke or a one-for-one replacement plus one. count is then at least
                        // 1, so charAt(count - 1) is the last added character. Typing '$' reports
                        // '$'.
                        if (count >= 0 && (count - before) == 1 && ruleMatchListener != null) {
                            CharSequence input = s.subSequence(start, start + count);
                            if (input != null) {
                                ruleMatchListener.onRuleMatch(input.charAt(count - 1));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {}
                });
    }

    public void addSingleSpan(AbsRuleTextSpan span) {
        if (span == null) return;
        // An empty rule text, for example a StockRuleTextSpan with no content, is rejected before
        // anything is recorded.
        if (Utils.isNullOrEmpty(span.createRuleText())) return;

        String addText = span.createRuleText();
        // The span is recorded before insertion so that the later delete and selection checks can
        // find its text.
        ruleTextSpans.add(span);

        int cursorIndex = getSelectionStart(); // get the cursor position

        Editable edit = getText();
        // A negative cursor means the field has no selection. The span stays recorded, but no text
        // is inserted.
        if (cursorIndex >= 0) {
            edit.insert(
                    cursorIndex,
                    addText); // insert the text to the cursor position, that means if you put the
            // cursor at the end of the input text, then the inserted text
            // will be placed at the end too.
            int aCursorIndex = cursorIndex + addText.length();
            // This one-character insert is itself a net single-character addition, so a set
            // RuleMatchListener receives ' '.
            edit.insert(aCursorIndex, " "); // blank for divide order matches

            // set span and cur again
            SpannableString spanAddText = new SpannableString(getText());
            // The color covers only the rule text, not the trailing space. With the cursor at 5
            // and rule text "$AB$", the color covers 5..9, the space sits at 9 and the cursor ends
            // at 10.
            spanAddText.setSpan(
                    new ForegroundColorSpan(spanForegroundColor),
                    cursorIndex,
                    aCursorIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setText rebuilds the whole content, so the cursor is placed again right after the
            // space.
            setText(spanAddText);
            setSelection(aCursorIndex + 1);
        }
    }

    public void addSpanGroup(List<AbsRuleTextSpan> spans) {
        // Each span goes in at the cursor left by the previous one, so the blocks appear in list
        // order, each followed by a space.
        if (Utils.isNullOrEmpty(spans)) return;
        for (AbsRuleTextSpan span : spans) {
            addSingleSpan(span);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            // The delete is consumed, so the prefix keeps its characters.
            if (!isCursorAfterPrefix()) {
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            int cursorIndex = getSelectionStart();
            ForegroundColorSpan[] spans =
                    getText().getSpans(0, getSelectionEnd(), ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                int start = getText().getSpanStart(span);
                int end = getText().getSpanEnd(span);
                // A bare cursor inside or at the end edge counts as inside. One delete then removes
                // the whole rule text, not one character.
                if (getSelectionStart() == getSelectionEnd() && cursorIndex > start && cursorIndex <= end) {
                    String spanText = getText().toString().substring(start, end);
                    for (AbsRuleTextSpan curSpan : ruleTextSpans) {
                        String ruleText = curSpan.createRuleText();
                        if (spanText.equals(ruleText)) {
                            // find
                            ruleTextSpans.remove(curSpan);
                            getText().delete(start, end);
                            return true;
                        }
                    }
                    // A colored range that matches no recorded rule text still consumes the key
                    // without calling super, so nothing is deleted.
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public String getEditContent() {
        // In this mode the prefix is part of the returned text.
        if (prefixContentMode) {
            return getTrimmedText();
        } else {
            if (!isContentEmpty()) {
                // Drops the first prefix-length characters of the trimmed text, then trims again.
                // Prefix "To:" with text "To: abc " gives "abc".
                return getTrimmedText().substring(getPrefixLength()).trim();
            } else {
                return "";
            }
        }
    }

    public List<AbsRuleTextSpan> getRuleTextSpanList() {
        // Returns the live list. Changes made by callers alter which blocks delete as a unit.
        return ruleTextSpans;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The prefix is put back only on gaining focus when the field holds nothing beyond it.
        if (hasFocus && isContentEmpty()) {
            SpannableStringBuilder span = buildPrefixSpan();
            if (span != null) {
                setText(span);
                // Places the cursor after the full untrimmed prefix.
                setSelection(fixText.length());
            } else {
                // Reached only when the prefix is null or blank, and that value becomes the text.
                setText(fixText);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Pulls a cursor placed inside the prefix to its end. The nested setSelection calls this
        // method again with selStart equal to the prefix length, so the clamp does not repeat.
        if (selStart < getPrefixLength()) {
            selStart = getPrefixLength();
            selEnd = getPrefixLength();
            setSelection(selStart, selEnd);
        }
        if (Utils.isNullOrEmpty(ruleTextSpans)) {
            return;
        }
        for (AbsRuleTextSpan span : ruleTextSpans) {
            String ruleText = span.createRuleText();
            // indexOf finds only the first occurrence, so a second copy of the same rule text is
            // not snapped.
            int start = getText().toString().indexOf(ruleText);
            int end = start + ruleText.length();
            if (start != -1) {
                // A cursor or selection strictly inside a block moves to its end. For a block at
                // 5..9, a tap at 7 moves the cursor to 9.
                if (selStart > start && selEnd <= end) {
                    setSelection(end);
                }
            }
        }
    }

    public void setEditHit(String hint) {
        // The hint shows the colored prefix followed by the hint text, so the empty field looks as
        // it does when focused.
        SpannableStringBuilder span = buildPrefixSpan();
        if (span != null) {
            span.append(hint);
            setHint(span);
        } else {
            setHint(hint);
        }
    }

    public void setFixText(String text, @ColorInt int color) {
        // Only stores the values. Text already shown does not change until the next focus or hint
        // update.
        this.fixText = text;
        this.fixTextColor = color;
    }

    public void setIsGetPrefixContent(boolean prefixContentMode) {
        this.prefixContentMode = prefixContentMode;
    }

    public void setRuleMatchListener(RuleMatchListener listener) {
        this.ruleMatchListener = listener;
    }

    public void setSpanForegroundColor(@ColorInt int color) {
        this.spanForegroundColor = color;
    }

    public interface RuleMatchListener {
        /**
         * Receives the last character of each net single-character addition to the text.
         */
        void onRuleMatch(char ch);
    }
}
