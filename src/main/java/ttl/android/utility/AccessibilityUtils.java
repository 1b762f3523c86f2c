package ttl.android.utility;

import android.text.SpannableStringBuilder;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Builds the text that screen readers speak for prices, indexes, account numbers and units.
 */
public class AccessibilityUtils {
    /**
     * Formats an index change with the "up" label if positive, the "down" label if negative.
     *
     * @param voiceOverIncDescLABELKey value format : "<NUMBER>"
     *                                 example : "$1,000.50"
     */
    public static String formatIndexContentDesc(String voiceOverIncDescLABELKey) {
        return formatContentDesc(voiceOverIncDescLABELKey, "talkback_index_up", "talkback_index_down");
    }

    /**
     * Formats a negative value with the "minus" label.
     *
     * @param voiceOverMinusLABELKey value format : "<NUMBER>"
     */
    public static String formatNegativeContentDesc(String voiceOverMinusLABELKey) {
        // The up label is empty, so positive values and zero are returned unchanged; only
        // negatives get the minus label.
        return formatContentDesc(voiceOverMinusLABELKey, "", "label_VoiceOver_minus");
    }

    /**
     * Formats a price change with the "up" label if positive, the "down" label if negative.
     *
     * @param voiceOverIncDescLABELKey value format : "<NUMBER>"
     *                                 example : "$1,000.50"
     */
    public static String formatPriceContentDesc(String voiceOverIncDescLABELKey) {
        return formatContentDesc(voiceOverIncDescLABELKey, "talkback_up", "talkback_down");
    }

    /**
     * The locale is passed to wrapTextInLocaleSpan.
     */
    public static SpannableStringBuilder formatIndexContentDesc(String voiceOverIncDescLABELKey, Locale locale) {
        return wrapTextInLocaleSpan(formatIndexContentDesc(voiceOverIncDescLABELKey), locale);
    }

    public static SpannableStringBuilder formatNegativeContentDesc(String voiceOverMinusLABELKey, Locale locale) {
        return wrapTextInLocaleSpan(formatNegativeContentDesc(voiceOverMinusLABELKey), locale);
    }

    public static SpannableStringBuilder formatPriceContentDesc(String voiceOverIncDescLABELKey, Locale locale) {
        return wrapTextInLocaleSpan(formatPriceContentDesc(voiceOverIncDescLABELKey), locale);
    }

    /**
     * If the value is positive, formats it with labelUp (dropping a leading '+');
     * if negative, formats it with labelDown (dropping the leading sign).
     * Otherwise the value is returned unchanged.
     *
     * @param voiceOverIncDescLABELKey value format : "<NUMBER>"
     *                                 example : "$1,000.50"
     */
    private static String formatContentDesc(String voiceOverIncDescLABELKey, String labelUp, String labelDown) {
        if (Utils.isNullOrEmpty(voiceOverIncDescLABELKey))
            return "";
        // The '%' is removed only for parsing; the label still receives the original text,
        // including any '%'.
        String value = voiceOverIncDescLABELKey.replace("%", "");
        BigDecimal aa = Utils.parseBigDecimal(value);
        // Zero matches neither branch, so the original text is returned as is.
        int result = aa.compareTo(BigDecimal.ZERO);
        if (result > 0 && !Utils.isNullOrEmpty(labelUp)) {
            // A leading '+' is dropped because the up label states the direction, so "+1.5%" is
            // formatted with "1.5%".
            if (voiceOverIncDescLABELKey.charAt(0) == '+') {
                return String.format(LanguageManager.getInstance().getLabel(labelUp), voiceOverIncDescLABELKey.substring(1));
            }
            return String.format(LanguageManager.getInstance().getLabel(labelUp), voiceOverIncDescLABELKey);
        } else if (result < 0 && !Utils.isNullOrEmpty(labelDown)) {
            // The first character is taken to be the minus sign and dropped, so "-2.30" is
            // formatted with "2.30".
            return String.format(LanguageManager.getInstance().getLabel(labelDown), voiceOverIncDescLABELKey.substring(1));
        }
        return voiceOverIncDescLABELKey;
    }

    /**
     * Account number description for reading aloud.
     * Each character is followed by a space; a '*' ends it with the "hidden" label,
     * otherwise the "display" label is appended.
     *
     * @param val : Account No
     *            .Example:
     *            [Input] : 0001231231230010
     *            [ => Return : 0 0 0 1 2 3 1 2 3 1 2 3 0 0 1 0 + display label
     */
    public static String formatAccountNoDesc(String val) {
        if (Utils.isNullOrEmpty(val))
            return "";
        StringBuilder ret = new StringBuilder();
        // Hyphens become spaces and are then emitted like any other character, each followed by a
        // space.
        val = val.replace("-", " ");
        for (int i = 0; i < val.length(); i++) {
            // The first '*' ends the output, so nothing after the mask is read and the display
            // label is not added. For example, "1234****" gives "1 2 3 4 " plus the hidden label.
            if (val.charAt(i) == '*') {
                ret.append(LanguageManager.getInstance().getLabel("label_VoiceOver_Account_number_hidden"));
                break;
            }
            ret.append(val.charAt(i));
            ret.append(" ");
            // The display label is appended only after the last character, and only when no '*'
            // was seen.
            if (i == val.length() - 1) {
                ret.append(LanguageManager.getInstance().getLabel("label_VoiceOver_Account_number_display"));
            }
        }
        return ret.toString();
    }


    /**
     * Returns the content with a space after each ASCII letter and digit,
     * so that TTS reads them one by one.
     * Example : input ab -> a b
     *
     * @param content value receive from screen
     * @return each letter and digit separated by a space
     */
    public static String formatSpaceEnableDesc(String content) {

        if (Utils.isNullOrEmpty(content)) {
            return "";
        }

        StringBuilder resultTTSLetterOfAlphabet = new StringBuilder();

        char tempContent;

        for (int i = 0; i < content.length(); i++) {
            tempContent = content.charAt(i);
            // Only ASCII letters and digits get a trailing space. Other characters are appended
            // directly, so "A-1" becomes "A -1".
            if ((tempContent >= 'A' && tempContent <= 'Z') ||
                    (tempContent >= 'a' && tempContent <= 'z') || (tempContent >= '0' && tempContent <= '9')) {
                resultTTSLetterOfAlphabet.append(tempContent).append(" ");
            } else {
                resultTTSLetterOfAlphabet.append(tempContent);
            }
        }
        // The trim removes the space left after the final letter or digit.
        return resultTTSLetterOfAlphabet.toString().trim();
    }

    /**
     * When the language is en_US, replaces the first matching unit label
     * (billion, million, ten thousand, thousand) with its spoken form.
     */
    public static String formatUnitContentDesc(String content) {
        if (Utils.isNullOrEmpty(content))
            return "";
        // For any other language, the content is returned unchanged.
        if ("en_US".equals(LanguageManager.getInstance().getCurrentLanguageID())) {
            // Units are checked from largest to smallest, and only the first one found is
            // replaced, in all of its occurrences.
            if (content.contains(LanguageManager.getInstance().getLabel("label_billion"))) {
                content = content.replace(LanguageManager.getInstance().getLabel("label_billion"), LanguageManager.getInstance().getLabel("label_VoiceOver_Billion_unit"));
            } else if (content.contains(LanguageManager.getInstance().getLabel("label_million"))) {
                content = content.replace(LanguageManager.getInstance().getLabel("label_million"), LanguageManager.getInstance().getLabel("label_VoiceOver_Million_unit"));
            } else if (content.contains(LanguageManager.getInstance().getLabel("label_tenthousand"))) {
                content = content.replace(LanguageManager.getInstance().getLabel("label_tenthousand"), LanguageManager.getInstance().getLabel("label_VoiceOver_TenThousand_unit"));
            } else if (content.contains(LanguageManager.getInstance().getLabel("label_thousand"))) {
                content = content.replace(LanguageManager.getInstance().getLabel("label_thousand"), LanguageManager.getInstance().getLabel("label_VoiceOver_Thousand_unit"));
            }
        }
        return content;
    }

    /**
     * Wraps the CharSequence into a SpannableStringBuilder (null becomes empty).
     * The locale is currently not applied.
     *
     * @param content text to wrap
     * @param locale  unused
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder wrapTextInLocaleSpan(CharSequence content, Locale locale) {
        // A null value becomes an empty builder.
        return new SpannableStringBuilder(content != null ? content : "");
    }

}
