/*
 * Renders the bar into a 100 by 10 bitmap and checks single pixel colours to find where the fill
 * starts. The fill should take the right-hand share of the width given by progress over max, and a
 * zero max should draw only the track.
 */
package ttl.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ratio bar that fills from the right edge in proportion to progress over max. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeftRoundReverseProgressTest {

    private static final int TRACK = 0xff000000;
    private static final int FILL = 0xffff0000;

    /**
     * Measures and lays out the view at exactly 100 by 10 so that the draw has a known size, then
     * draws it into an ARGB bitmap whose pixels can be read one by one.
     */
    private static Bitmap draw(LeftRoundReverseProgress bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 10);
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void fillCoversTheShareOfTheWidthAtTheRightAndNothingWhenMaxIsZero() {
        LeftRoundReverseProgress bar = new LeftRoundReverseProgress(RuntimeEnvironment.getApplication());
        bar.setProgressColor(TRACK, FILL);
        bar.setMax(new BigDecimal(200));
        bar.setProgress(new BigDecimal(50));

        Bitmap quarter = draw(bar);
        // 50 of 200 is a quarter, so the fill covers the last 25 of 100 pixels, about x 75 to 99.
        // Pixel 70 lies in the track and pixel 80 in the fill, both clear of the edge between
        // them.
        assertEquals(TRACK, quarter.getPixel(70, 5));
        assertEquals(FILL, quarter.getPixel(80, 5));
        assertEquals(FILL, quarter.getPixel(99, 5));

        bar.setMax(BigDecimal.ZERO);
        // With a zero max even the rightmost pixel shows the track colour, so no fill is drawn.
        assertEquals(TRACK, draw(bar).getPixel(99, 5));
    }
}
