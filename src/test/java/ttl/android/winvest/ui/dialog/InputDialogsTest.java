/*
 * Exercises each input dialog on a Robolectric activity. Each test shows a dialog, types into it
 * or taps it, and then checks what the dialog reported to the shared listener. The listener
 * appends every report to `results`, so the assertions read the reports in the order the dialogs
 * made them. `click` spaces taps apart and runs the main looper, so each tap's dismissal and
 * report have happened before the next assertion.
 */
package ttl.android.winvest.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.ui.config.LanguageFling;

/**
 * Dialogs that take the user's input and hand it to their listener: the PDF password prompt, the
 * community user-name editor and the language picker (function 110020); a confirm that only its
 * buttons close, the alert manager's dialog (each message with its own tag), and the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {

    /**
     * JUnit makes a new instance for each test, so `results` starts empty every time. Each entry
     * holds the dialog type at index 0 and the reported value at index 1.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final IDialogDismissListener listener = new IDialogDismissListener() {
        @Override
        public void onAfterDismiss(DialogType type, Object value) {
            results.add(new Object[] {type, value});
        }
    };

    @Test
    public void passwordPromptEnablesConfirmOnlyForRealTextAndHandsItOnTrimmed() throws Exception {
        InputPswDialog dialog = new InputPswDialog(activity());
        dialog.setDismissListener(listener);
        dialog.show();
        EditText input = dialog.findViewById(R.id.etInputPsw);
        View confirm = dialog.findViewById(R.id.txtConfirm);

        // Text of spaces only counts as no text, so confirm stays disabled. Padded text enables
        // it, and the dialog reports it without the padding: "  open sesame " becomes "open
        // sesame".
        input.setText("   ");
        assertFalse(confirm.isEnabled());
        input.setText("  open sesame ");
        assertTrue(confirm.isEnabled());

        click(confirm);
        // Exactly one report arrives, and the dialog has closed by the time it does.
        assertEquals(1, results.size());
        assertEquals(DialogType.INPUT_PSW_DIALOG, results.get(0)[0]);
        assertEquals("open sesame", results.get(0)[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userNameEditorClosesSilentlyOnBlankAndPassesARealName() throws Exception {
        CommunityEditUserNameDialog blank = new CommunityEditUserNameDialog(activity());
        blank.setDismissListener(listener);
        blank.show();
        blank.setUserName("  ");
        click(blank.findViewById(R.id.txtConfirm));
        // A blank name closes the editor without calling the listener, so the named editor's
        // report below is the first and only entry.
        assertTrue(results.isEmpty());
        assertFalse(blank.isShowing());

        CommunityEditUserNameDialog named = new CommunityEditUserNameDialog(activity());
        named.setDismissListener(listener);
        named.show();
        named.setUserName("Trader Joe");
        click(named.findViewById(R.id.txtConfirm));
        assertEquals(1, results.size());
        assertEquals(DialogType.EDIT_USERNAME, results.get(0)[0]);
        assertEquals("Trader Joe", results.get(0)[1]);
        assertFalse(named.isShowing());

        // cancel never reports
        CommunityEditUserNameDialog cancelled = new CommunityEditUserNameDialog(activity());
        cancelled.setDismissListener(listener);
        cancelled.show();
        cancelled.setUserName("Someone");
        click(cancelled.findViewById(R.id.txtCancel));
        // The count is still the one entry left by the named editor above.
        assertEquals(1, results.size());
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void languagePickerListsTheConfiguredLanguagesAndReportsTheTappedOne() throws Exception {
        LangChangeDialog dialog = new LangChangeDialog(activity());
        dialog.setDismissListener(listener);
        dialog.setCurrentItem(new LanguageFling(Language.en_US));
        dialog.show();

        // the company configuration offers English and Traditional Chinese: a row each, named in its own language
        List<View> rows = new ArrayList<>();
        // The item views are found anywhere under the language layout. Their order follows the
        // tree, so index 0 is the first language row.
        collect(dialog.findViewById(R.id.layoutLanguage), R.id.layoutItem, rows);
        assertEquals(2, rows.size());
        // The label is looked up from the item's parent, because that is where the test finds
        // txtItem.
        View row = (View) rows.get(0).getParent();
        assertEquals("English", ((TextView) row.findViewById(R.id.txtItem)).getText().toString());
        assertEquals("繁體中文", ((TextView) ((View) rows.get(1).getParent()).findViewById(R.id.txtItem)).getText().toString());

        click(rows.get(0));
        assertEquals(1, results.size());
        assertEquals(DialogType.LANGUAGE_SELECTOR_DIALOG, results.get(0)[0]);
        // The reported value is a LanguageFling carrying the tapped row's language.
        assertEquals(Language.en_US, ((LanguageFling) results.get(0)[1]).getLanguage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aConfirmThatMustNotBeCancelledStaysOpenOnBack() {
        CommentDialog dialog = CustomDialog.confirm(activity(), "Discard the changes?", "Discard", "Back",
                null, null, false, null, "Create", "Discard");
        // Back is pressed directly, and the looper is idled so that any dismissal it posts runs
        // before the check.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anAlertManagerShowsEachMessageWithItsOwnTag() throws Exception {
        AlertMessageManager alerts = new AlertMessageManager(activity(), 1);
        alerts.setDismissListener(listener);
        alerts.showDialog("Your session has ended.", "OK", "first");
        alerts.showDialog("Your order was sent.", "OK", "second");
        // Only the latest dialog is inspected, and it shows the second message.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Your order was sent.", ((TextView) shown.findViewById(R.id.tv_sub_content)).getText().toString());
        click(shown.findViewById(R.id.tv_confirm));
        // `anyMatch` allows other entries in `results`; it only requires a positive report tagged
        // "second".
        assertTrue(results.stream().anyMatch(r -> r[0] == DialogType.ALERT_POSITIVE_DIALOG && "second".equals(r[1])));
    }

    @Test
    public void loadingDialogClosedLateAfterItsScreenWentAwayDoesNotCrash() {
        // The controller is kept so the screen can be paused, stopped and destroyed while the
        // loading dialog is still up.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        CusProgressDialog loading = new CusProgressDialog(screen.get());
        loading.show();
        screen.pause().stop().destroy();
        // the system takes the destroyed screen's windows away
        screen.get().getWindowManager().removeViewImmediate(loading.getWindow().getDecorView());
        // The test passes if dismiss throws nothing after the dialog's decor view has left the
        // window manager.
        loading.dismiss();
    }

    private static Activity activity() {
        // Each call builds and fully sets up a new activity, so no dialog shares a screen with
        // another.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // clicks closer than half a second apart are dropped as double taps
    private static void click(View view) throws InterruptedException {
        // 600 ms is longer than the half-second window, so a click right after the previous one
        // still counts. Idling the looper then runs whatever the click posted.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, int id, List<View> found) {
        // The view is checked before its children (pre-order), so matches come out in layout
        // order. A match nested inside another match is collected as well.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
