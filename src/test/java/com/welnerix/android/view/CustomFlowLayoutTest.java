/*
 * Measures a CustomFlowLayout at an exact 100-pixel width and unspecified height with three
 * fixed-size children, then lays it out and checks where each child lands.
 */
package com.welnerix.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFlowLayoutTest {

    /**
     * Gives the view exact width and height layout params, so these are what the layout sees for
     * each child.
     */
    private static View child(Application context, int width, int height) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    @Test
    public void childrenThatDoNotFitStartANewLine() {
        Application context = RuntimeEnvironment.getApplication();
        CustomFlowLayout layout = new CustomFlowLayout(context);
        View first = child(context, 40, 30);
        View second = child(context, 40, 30);
        View third = child(context, 40, 20);
        layout.addView(first);
        layout.addView(second);
        layout.addView(third);

        // The first two children fill 80 of the 100 pixels. The third would end at 120, so it
        // starts a new line at x 0, one row height of 30 down. The total height is 30 + 20 = 50.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(50, layout.getMeasuredHeight());
        assertEquals(40, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(30, third.getTop());
    }
}
