/*
 * Helpers that put HTML into a TextView, with or without remote images, and that wrap a title and
 * body into a full HTML page string.
 */
package ttl.android.utility;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class HtmlUtil {


    private static SpannableString toSpannableString(Spanned html) {
        return new SpannableString(html);
    }

    public static void setHtmlText(TextView textView, String html) {
        // Null or empty input clears the view instead of being parsed.
        if (html == null || html.isEmpty()) {
            textView.setText("");
            return;
        }

        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY); // 解析HTML為Spanned物件
        textView.setText(spanned);
    }

    public static void setHtmlTextWithImage(Context context, TextView textView, String html) {
        if (html == null || html.isEmpty()) {
            textView.setText("");
            return;
        }

        // Images load through a new GlideImageGetter and appear later; the movement method makes
        // links in the text respond to taps.
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, new GlideImageGetter(context, textView), null); // 解析HTML為Spanned物件
        SpannableString spannableString = toSpannableString(spanned);
        textView.setText(spannableString);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Title and content go in as raw HTML. Because they are format arguments, any percent sign in
     * them is kept as is. The body's pre-wrap style turns the newline between title and content
     * into a line break.
     */
    public static String toHtmlString(String title, String content) {
        return String.format("<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>body {     font-family: -apple-system, Helvetica, sans-serif;     font-size: 14px;     color: #333333;     padding: 15px;     margin: 0;     line-height: 1.6;     white-space: pre-wrap;   /* 关键：保留换行和空格，并自动折行 */ }</style></head><body>%s</body></html>",
                "<div style=\"text-align: center; font-weight: bold; font-size: 16px;\">" + title + "</div>" + "\n" + content);
    }



}
