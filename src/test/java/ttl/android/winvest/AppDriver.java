package ttl.android.winvest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.securestorage.SecureStorageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import server.Store;
import server.StubServers;
import ttl.android.winvest.api.OkHttpManager;
import ttl.android.winvest.custom_control.safeKeyboard.SecurityEditTextLayout;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.home.LoginActivity;
import ttl.android.winvest.ui.home.SplashActivity;

/**
 * Drives the app as a user does, for the job tests: starts the stub servers, launches the app from
 * its launcher (the splash screen, which opens the login screen), logs in through the login screen
 * and follows the screens that the app's own code starts next.
 */
public final class AppDriver {

    /** The screens that this test built, destroyed when it stops. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Starts the stub servers with fresh state and forgets the screens of other tests (the app's
     * activity stack is a process-wide singleton). Call it before each test.
     */
    public static Store startServers() throws Exception {
        ActivityManager.getInstance().getActivityList().clear();
        // the device is online: the app checks that the active network reaches the internet
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        Store store = StubServers.start();
        // the app's secure storage takes its key from the device's key store as the app starts
        // (WSLibrary); the stand-in key store comes with the stub servers, after the start
        SecureStorageManager.getInstance().init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName().replace(".", ""));
        return store;
    }

    /**
     * Closes this test's screens (so that they leave the process-wide login managers, whose news
     * they would otherwise still take in the next test), stops the stub servers and forgets the
     * last logged-in user (the app's preferences are a process-wide singleton, and the login screen
     * fills in the last user). Call it after each test.
     */
    public static void stopServers() throws Exception {
        ActivityManager.getInstance().exitApp();
        // Robolectric runs no lifecycle on finish(): destroy the screens, so that their web views end the threads that wait for their pages
        for (ActivityController<?> screen : screens) {
            try {
                screen.destroy();
            } catch (RuntimeException e) {
                System.err.println("[test] " + e);
            }
        }
        screens.clear();
        StubServers.stop();
        ActivityManager.getInstance().getActivityList().clear();
        WinvestPreferenceManager.getInstance().setLastUser("");
    }

    /** Launches the app from its launcher, as a user who has allowed storage, and returns the login screen. */
    public static LoginActivity openLoginScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup());
        return (LoginActivity) nextActivity();
    }

    /**
     * Launches the app, types the account and password into the login screen, taps login and
     * returns the screen that the login opens (the main screen for a plain client), once the
     * clock has passed the app's timed start-up work as a phone's does (the futures products and
     * stock options that LoginController downloads 3 s after the login).
     */
    public static Activity logIn(String account, String password) throws Exception {
        LoginActivity login = openLoginScreen();
        typeAndTapLogin(login, account, password);
        Activity next = nextActivity();
        // the clock moves as the answers come, a tenth of a second at a time, as on a phone
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle(100);
        }
        return next;
    }

    /** Types the account and password into the login screen and taps its login button. */
    public static void typeAndTapLogin(LoginActivity login, String account, String password) throws InterruptedException {
        type(((ttlDropdownSelectControl) login.findViewById(R.id.dropUserView)).getEtInput(), account);
        type(((SecurityEditTextLayout) login.findViewById(R.id.editTextPassword)).getSecurityEditText(), password);
        tap(login.findViewById(R.id.btnLogin));
    }

    /**
     * Waits, running the main looper, until the app starts an activity (thirty seconds at most, for a loaded machine), and
     * builds and shows that activity from the intent that the code sent. A phone resumes an activity and adds its window
     * in one step, so the answer to a request that onResume sends comes after the window's first frame; here the window is
     * added just before onResume, with nothing run between them, as the stub servers answer faster than the moment between
     * the two would last, before the views that the answer fills (a pager's pages) exist. Robolectric's visible() would run
     * the main looper there, and an answer to a request of onCreate (a stream's first push) would come before onResume
     * registers the screen's listeners.
     */
    public static Activity nextActivity() throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).create().start().postCreate(null);
        Activity activity = screen.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        screen.resume().visible().topActivityResumed(true);
        screens.add(screen);
        idle(0);
        return activity;
    }

    /** Taps the home page's shortcut with the label (the main screen's first tab) and returns the screen that it opens. */
    public static Activity openShortcut(Activity main, String label) throws Exception {
        RecyclerView grid = main.findViewById(R.id.menu_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.item_text);
            if (label.contentEquals(text.getText())) {
                tap(grid.getChildAt(i));
                return nextActivity();
            }
        }
        throw new AssertionError("no shortcut " + label);
    }

    /**
     * Opens the message centre from the user tab's message icon, the message type with the label
     * and its latest message; returns the screen that the message opens.
     */
    public static Activity openMessage(Activity main, String typeLabel) throws Exception {
        tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        tap(main.findViewById(R.id.iv_right));
        ViewGroup types = nextActivity().findViewById(R.id.rv_message);
        tapWhenShown(types, () -> row(types, R.id.tv_messageTitle, typeLabel));
        ViewGroup messages = nextActivity().findViewById(R.id.rlv_data);
        tapWhenShown(messages, () -> messages.getChildAt(0));
        return nextActivity();
    }

    /** The row of the list whose view of the id shows the text, or null. */
    public static View row(ViewGroup rows, int id, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the user tab (the main screen's last) and taps the row with the label, scrolled into view; returns the row. */
    public static View tapUserRow(Activity main, String labelID) throws Exception {
        tap(((LinearLayout) main.findViewById(R.id.layoutMainTabs)).getChildAt(6));
        RecyclerView list = main.findViewById(R.id.rlv_fun);
        String label = LanguageManager.getInstance().getLabel(labelID);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            TextView name = row == null ? null : row.itemView.findViewById(R.id.txtFunName);
            if (name != null && label.contentEquals(name.getText())) {
                tap(row.itemView);
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + labelID);
    }

    /**
     * Taps a view as a finger does: lets the time between two taps pass, on the app's clock too
     * (its guard against double taps drops clicks closer than half a second apart), ends the
     * scrolls in progress as a phone's frames would, brings the view into the window, sends the
     * touch (down and up at the centre of its visible part) to its window as Android dispatches it,
     * and runs the main looper. The test fails when the view is disabled (a finger does nothing
     * there) or when the view that takes the touch is another one than the view or one of its
     * children: a view drawn over it, that a user would tap instead, or a parent, which takes the
     * touch of a view that is not clickable itself only.
     */
    public static void tap(View view) throws InterruptedException {
        pauseBetweenTaps(view.getRootView());
        touch(view);
    }

    /**
     * Taps the view that the finder gives once it is shown in the window, as {@link #tap} does: a list that reloads
     * replaces its rows, so the view is found again after the pause between taps (thirty seconds at most).
     */
    public static void tapWhenShown(View window, java.util.function.Supplier<View> finder) throws InterruptedException {
        pauseBetweenTaps(window);
        Rect visible = new Rect();
        waitUntil(() -> finder.get() != null && finder.get().isShown() && finder.get().getGlobalVisibleRect(visible) && !visible.isEmpty());
        assertNotNull("no view to tap is shown", finder.get());
        touch(finder.get());
    }

    /** The time between two taps passes, on the app's clock too, and the scrolls in progress end as a phone's frames would. */
    private static void pauseBetweenTaps(View window) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        endScrolls(window);
    }

    private static void touch(View view) throws InterruptedException {
        bringIntoWindow(view);
        assertTrue(view + " is disabled: a user's tap on it does nothing", view.isEnabled());
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, visible.exactCenterX(), visible.exactCenterY(), 0);
        boolean taken = window.dispatchTouchEvent(touch);
        View taker = touchTarget(window);
        assertTrue("no view takes a touch on " + view, taken);
        assertTrue(view + " is covered: " + taker + " takes its touch",
                isDescendant(taker, view) || (!view.isClickable() && isDescendant(view, taker)));
        touch.setAction(MotionEvent.ACTION_UP);
        window.dispatchTouchEvent(touch);
        touch.recycle();
        idle(0);
    }

    /**
     * Ends the smooth scrolls in progress in the view and below it, whose time has passed: Robolectric draws no frames, in
     * which a phone moves them on (a pager settles on its page at the second step).
     */
    private static void endScrolls(View view) {
        view.computeScroll();
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endScrolls(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view that took the last touch down in the window: the end of the chain of its groups' touch targets. */
    private static View touchTarget(View view) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (view instanceof ViewGroup && first.get(view) != null) {
                Object target = first.get(view);
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                view = (View) child.get(target);
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the view is the group or lies inside it. */
    private static boolean isDescendant(View view, View group) {
        for (ViewParent at = view.getParent(); view != group; at = at.getParent()) {
            if (!(at instanceof View)) {
                return false;
            }
            view = (View) at;
        }
        return true;
    }

    /** Types the text into a field as a user does: the field is brought into the window first. */
    public static void type(TextView field, CharSequence text) throws InterruptedException {
        bringIntoWindow(field);
        field.setText(text);
    }

    /**
     * Scrolls the view into the window as a user would, waiting (thirty seconds at most, for a loaded machine) while the
     * screen is still laying it out, then fails unless it is shown with a non-empty visible part: a user can't tap or read
     * a view with no size, below the window or hidden.
     */
    public static void bringIntoWindow(View view) throws InterruptedException {
        Rect visible = new Rect();
        for (int i = 0; i < 300 && (i == 0 || !(view.isShown() && view.getGlobalVisibleRect(visible) && !visible.isEmpty())); i++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle(i == 0 ? 0 : 100);
        }
        assertTrue(view + " is not shown in the window (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.isShown() && view.getGlobalVisibleRect(visible) && !visible.isEmpty());
    }

    /**
     * Waits (thirty seconds at most) until a dialog that is showing shows a view with the id, and
     * returns the latest such dialog, or null: the latest dialog may be another one, such as a
     * request's progress dialog that a screen shows after it.
     */
    public static Dialog shownDialog(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                View view = dialogs.get(i).findViewById(id);
                if (dialogs.get(i).isShowing() && view != null && view.getVisibility() == View.VISIBLE) {
                    found[0] = dialogs.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first text field in the view or below it (the search bar's field, which the bar makes itself). */
    public static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (thirty seconds at most, for a loaded machine). */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
    }

    /**
     * Lets the app's worker threads and the stub servers run for a while, then runs the main looper,
     * and goes on running it until the app's requests in flight are answered and their answers
     * handled (thirty seconds at most, for a loaded machine).
     */
    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
        Dispatcher requests = OkHttpManager.getInstance().getHttpClient(false).dispatcher();
        for (int i = 0; i < 300 && requests.runningCallsCount() + requests.queuedCallsCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
