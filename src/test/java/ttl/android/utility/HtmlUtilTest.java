/*
 * Renders an HTML snippet into a TextView through HtmlUtil. It checks both the plain text and the
 * bold span left on it, then that null input empties the view.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Server-supplied HTML notices shown in text views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlUtilTest {

    @Test
    public void markupIsRenderedAsStyledTextAndNoMarkupClearsTheView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        HtmlUtil.setHtmlText(view, "<b>Notice</b> 100% done");

        // The tags are dropped and the literal percent sign survives as text.
        assertEquals("Notice 100% done", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // The span ends at 6, the length of "Notice", so bold covers that word only.
        assertEquals(6, text.getSpanEnd(spans[0]));

        HtmlUtil.setHtmlText(view, null);
        assertEquals("", view.getText().toString());
    }
}
