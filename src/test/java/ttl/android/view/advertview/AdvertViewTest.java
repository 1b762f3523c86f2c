/*
 * Gives the advert view a small text adapter, appends an item, taps child views and replaces the
 * whole list. It checks that each item becomes one child view, that the view is flipping once it
 * has children, and that the click listener receives the data of the item that was tapped.
 */
package ttl.android.view.advertview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The flipping bulletin strip: one view per item, a tap reports that item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertViewTest {

    /**
     * Minimal adapter that shows each item as a TextView, built in getView with the context that
     * it keeps.
     */
    private static final class TextAdapter extends AdvertBaseAdapter<String> {
        private final Application context;

        TextAdapter(Application context, List<String> items) {
            super(context, items);
            this.context = context;
        }

        @Override
        public View getView(int pos) {
            TextView view = new TextView(context);
            view.setText(getDataList().get(pos));
            return view;
        }
    }

    @Test
    public void itemsBecomeFlippingViewsThatReportTheirItemWhenTapped() {
        Application context = RuntimeEnvironment.getApplication();
        AdvertView advert = new AdvertView(context);
        List<Object> tapped = new ArrayList<>();
        advert.setOnAdvertItemClickListener(tapped::add);

        advert.setAdapter(new TextAdapter(context, new ArrayList<>(Arrays.asList("a", "b"))));
        advert.append("c");
        // Children follow item order: index 1 shows "b" and index 2 shows the appended "c", so the
        // listener records "b" and then "c".
        advert.getChildAt(1).performClick();
        advert.getChildAt(2).performClick();

        assertEquals(3, advert.getChildCount());
        assertTrue(advert.isFlipping());
        assertEquals(Arrays.asList("b", "c"), tapped);

        // updateAdverts leaves one child for the one-item list, and tapping it records "x" as the
        // third entry.
        advert.updateAdverts(Arrays.asList("x"));
        assertEquals(1, advert.getChildCount());
        advert.getChildAt(0).performClick();
        assertEquals("x", tapped.get(2));
    }
}
