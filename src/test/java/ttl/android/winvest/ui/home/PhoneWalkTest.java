package ttl.android.winvest.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;

/**
 * The way in by touch on a phone of 360 x 740 dp, drawn as a phone draws: from the login screen to
 * each tab of the main screen, each shortcut of the home tab and each row of the user tab, every
 * control that a screen (or the dialog that a touch opens) shows has a size and lies in the window
 * or scrolls into it, and each step's touch reaches its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void everyControlFromTheStartIsReachedByATouch() throws Exception {
        LoginActivity login = AppDriver.openLoginScreen();
        assertControlsReachable(login.getWindow().getDecorView());
        AppDriver.typeAndTapLogin(login, "C001", "Passw0rd");
        Activity main = AppDriver.nextActivity();
        AppDriver.idle(1000);
        LinearLayout tabs = main.findViewById(R.id.layoutMainTabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            AppDriver.tap(tabs.getChildAt(i));
            assertControlsReachable(main.getWindow().getDecorView());
        }
        AppDriver.tap(tabs.getChildAt(0));
        RecyclerView shortcuts = main.findViewById(R.id.menu_grid_view);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            AppDriver.tap(tabs.getChildAt(0));
            AppDriver.tap(shortcuts.getChildAt(i));
            walkInto(main);
        }
        AppDriver.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        RecyclerView rows = main.findViewById(R.id.rlv_fun);
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            AppDriver.tap(tabs.getChildAt(tabs.getChildCount() - 1));
            rows.scrollToPosition(position);
            AppDriver.idle(0);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            // the adapter hides the rows of the functions that the account doesn't have
            if (row.getVisibility() == View.VISIBLE) {
                AppDriver.tap(row);
                walkInto(main);
            }
        }
    }

    /** Checks the screen that the last touch opened, or the dialog that it showed, then goes back. */
    private static void walkInto(Activity from) throws Exception {
        AppDriver.idle(300);
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            Activity screen = AppDriver.nextActivity();
            AppDriver.idle(300);
            assertControlsReachable(screen.getWindow().getDecorView());
            screen.finish();
        } else {
            assertControlsReachable(from.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                assertControlsReachable(dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
        }
        AppDriver.idle(0);
    }

    /** Every shown control below the view (a tappable view or a field) on the page that shows is brought into the window. */
    private static void assertControlsReachable(View view) throws InterruptedException {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        if (view instanceof WebView) {
            // the web engine, which Robolectric leaves out, places a web view: the layout gives it its room
            assertTrue(view + " gets no room", view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0);
            return;
        }
        if (view.isClickable() || view instanceof EditText) {
            assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            AppDriver.bringIntoWindow(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertControlsReachable(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether the view is a page of a pager other than the one that shows. */
    private static boolean offPage(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof ViewPager && (view.getRight() <= ((ViewPager) parent).getScrollX()
                || view.getLeft() >= ((ViewPager) parent).getScrollX() + ((ViewPager) parent).getWidth());
    }
}
