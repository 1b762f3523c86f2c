package ttl.android.winvest.custom_control;

import android.text.InputFilter;
import android.text.Spanned;

import com.welnerix.utility.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过regular表达式来校验输入的字符串
 * 输入时校验
 *
 */
public class RegularMatcherInputFilter implements InputFilter {

    /**
     * Each pattern is anchored and uses *, so the empty string always matches.
     */
    public final static String REGULAR_MATCHER_EN_NUM = "^[0-9a-zA-Z]*$";
    public final static String REGULAR_MATCHER_NUM = "^[0-9]*$";
    public final static String REGULAR_MATCHER_EN_NUM_CN = "^[0-9a-zA-Z\u4e00-\u9fa5]*$";
    public final static String REGULAR_MATCHER_CN_EN_SYMBOL = "^[0-9a-zA-Z \u4e00-\u9fa5!-~（）〈〉《》「」『』﹃﹄〔〕…—～﹏￥、【】，。？！：；“”‘’]*$";

    private String pattern;
    private int maxLength;
    private boolean invertMatch = false;
    private boolean checkByteLength = false;

    public RegularMatcherInputFilter(String pattern, int maxLength) {
        this.pattern = pattern;
        this.maxLength = maxLength;
    }

    public RegularMatcherInputFilter(String pattern, int maxLength, boolean invertMatch) {
        this.pattern = pattern;
        this.maxLength = maxLength;
        this.invertMatch = invertMatch;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (Utils.isNullOrEmpty(source) && Utils.isNullOrEmpty(dend)) {
            // 按键删除操作
            return "";
        } else {
            // 此时dest中要替换的位置有多少个剩余字符
            int remain = maxLength - (dest.length()  - (dend - dstart));
            // source的长度
            int length = end - start;
            // 还可以接收多少个字符的输入
            int available = Math.min(remain, length);
            if (available <= 0) {
                return "";
            } else {
                StringBuilder builder = new StringBuilder(dest);
                // 替换原字符串的某一部分
                String value = builder.replace(dstart, dend, source.toString().substring(start, start + Math.max(available, 0))).toString();
                // The pattern is compiled again on every call.
                Pattern matcher = Pattern.compile(pattern);
                Matcher input = matcher.matcher(value);
                // Invert mode rejects the edit if the pattern is found anywhere in the result;
                // normal mode requires the whole result to match.
                if (invertMatch) {
                    if (input.find()) {
                        return "";
                    }
                } else {
                    if (!input.matches()) {
                        return "";
                    }
                }
                // The byte check uses the full resulting text. For example, maxLength 4 and a
                // result of "ab" plus two ideographs count as 6, so the edit is rejected.
                if (checkByteLength && maxLength < getByteLength(value)) {
                    return "";
                } else {
                    // The accepted text is the insertion cut to the available count.
                    return source.subSequence(start, start + available);
                }
            }
        }
    }

    /**
     * 获取字符串的（英文一个字节、中文汉字加重2个字节）的总长度
     * @param text
     */
    public int getByteLength(String text) {
        if (text != null && text.length() > 0) {
            // Each ideograph in the range becomes two characters, so "ab" plus one ideograph
            // counts as 4.
            text = text.replaceAll("[\u4e00-\u9fa5]", "**");
            return text.length();
        }
        return 0;
    }

    /**
     * 设置是否校验字节长度(
     * 默认false, 1个汉字字符按照一个单位计算
     * 如果为true, 1个汉字字符按照两个字节单位计算)
     *
     * @param checkByteLength
     */
    public void setCheckByteLength(boolean checkByteLength) {
        this.checkByteLength = checkByteLength;
    }
}
