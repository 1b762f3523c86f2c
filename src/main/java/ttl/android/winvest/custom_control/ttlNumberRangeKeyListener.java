/*
 * A key listener for whole numbers that accepts only the characters from getAcceptedChars. It then
 * builds the text as it would read after the edit and returns "" to reject the change if that text
 * is empty, starts with a zero not followed by a point, or is greater than maxSize while the limit
 * is on.
 */
package ttl.android.winvest.custom_control;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.welnerix.utility.Utils;

public class ttlNumberRangeKeyListener extends NumberKeyListener {
    private char[] digitChars = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private long maxSize = 1_000_000_000L; // Default 1 Billion
    private boolean limitEnabled = true;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // NumberKeyListener returns null when every source character is accepted, and otherwise
        // returns the source with the rejected characters removed.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);

        if (result == null) {
            result = source.subSequence(start, end);
        }

        // The text after the edit is the part before dstart, the new text, then the part after
        // dend; inserting "3" at the end of "12" gives "123".
        String expected = "";
        expected += dest.subSequence(0, dstart);
        expected += result;
        expected += dest.subSequence(dend, dest.length());

        // Disable the user input if empty or decimal point entered first
        if ("".equals(expected) || ".".startsWith(expected)) {
            return "";
        }

        // Handle the case 2nd entered digit is not decimal point and 1st digit is 0 to disallow.
        if (expected.length() > 1 && "0".startsWith(expected.substring(0, 1))
                && !".".startsWith(expected.substring(1, 2))) {
            return "";
        }

        if (!limitEnabled) {
            return result;
        }

        // Handle the default limit range behavior
        long value = Utils.parseLong(expected);
        // With the default maxSize of 1,000,000,000, "1000000000" is accepted and "1000000001" is
        // rejected.
        if (value > maxSize) {
            return "";
        }

        return result;
    }

    @Override
    protected char[] getAcceptedChars() {
        return digitChars;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    public long getMaxLimit() {
        return maxSize;
    }

    public void setDigitChars(char[] accepted) {
        this.digitChars = accepted;
    }

    /**
     * The flag turns the maxSize check on or off; the zero and empty checks run either way.
     */
    public void setLimitMaxSize(boolean maxSize) {
        this.limitEnabled = maxSize;
    }

    public void setMaxSize(long max) {
        this.maxSize = max;
    }
}
