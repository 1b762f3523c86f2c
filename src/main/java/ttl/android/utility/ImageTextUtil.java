/*
 * Shows HTML in a selectable TextView, then rebuilds the text so that links get a fixed colour and
 * each image span's picture is fetched through Glide.
 */
package ttl.android.utility;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class ImageTextUtil {

    /**
     * Returns the empty wrapper at once, and the image fills it later. Each call builds a new
     * getter, which also replaces the getter tagged on the TextView.
     */
    public static Drawable getUrlDrawable(String path, TextView textView) {
        GlideImageGetter getter = new GlideImageGetter(textView.getContext(), textView);
        return getter.getDrawable(path);
    }

    public static void setImageText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            // Parsed with no image getter, so img tags become image spans that keep their source
            // but show no picture yet.
            Spanned spanned = Html.fromHtml(text);

            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.setTextIsSelectable(true);
            textView.setText(spanned);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text_new = textView.getText();
            if (text_new instanceof Spannable) {
                int end = text_new.length();
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                ImageSpan[] imagesSpans = sp.getSpans(0, end, ImageSpan.class);
                StyleSpan[] styleSpans = sp.getSpans(0, end, StyleSpan.class);
                ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);

                SpannableStringBuilder style = new SpannableStringBuilder(text_new);
                // The copy starts with no spans, so the rebuilt text carries only the link,
                // link-colour and image spans added below.
                style.clearSpans();

                for (URLSpan url : urls) {
                    style.setSpan(url, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF12ADFA")), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                for (ImageSpan imageSpan : imagesSpans) {
                    String imagePath = imageSpan.getSource();
                    // The new span keeps the same source and covers the same range as the one it
                    // replaces.
                    ImageSpan imageSpans_new = new ImageSpan(getUrlDrawable(imagePath, textView), imagePath);
                    style.setSpan(imageSpans_new, sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // With no links or images, the parsed text stays in place with all its original
                // styling.
                if (urls.length > 0 || imagesSpans.length > 0) {
                    textView.setText(style);
                }


            }
        }


    }
}
