/*
 * Wraps the YESsafeKeyboard field for ISecurityEditText and locks it against copying, pasting and
 * autofill. setupKeyboard, run by every constructor, clears focus when the secure keyboard is
 * dismissed, keeps the system soft keyboard from opening and installs the copy and paste blocking.
 * disableCopyAndPaste consumes long clicks, refuses the text selection action mode and, on each
 * touch down, calls hideEditorControllers to switch off the framework's cursor and selection
 * handles by reflection.
 */
package ttl.android.winvest.custom_control.safeKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.securekeyboard.OnKeyboardListener;
import com.galtenex.securekeyboard.YESsafeKeyboard;
import com.welnerix.utility.Utils;

import java.lang.reflect.Field;

public class YESsafeKeyboardImp extends YESsafeKeyboard implements ISecurityEditText {
    public YESsafeKeyboardImp(Context context) {
        super(context);
        setupKeyboard();
    }

    public YESsafeKeyboardImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupKeyboard();
    }

    public YESsafeKeyboardImp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupKeyboard();
    }

    private void setupKeyboard() {
        setOnKeyboardListener(
                new OnKeyboardListener() {
                    @Override
                    public void onDismiss() {
                        // Dropping focus when the keyboard closes leaves the field ready to reopen
                        // it on the next focus.
                        YESsafeKeyboardImp.this.clearFocus();
                    }
                });


        // disable copy and paste for inputType="textPassWord"
        disableCopyAndPaste(this);
        setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        setShowSoftInputOnFocus(false);
    }

    // switch off the editor's insertion and selection handles via reflection
    private void hideEditorControllers(EditText editText) {
        try {
            // These are private framework fields. If any lookup or write fails, the exception is
            // caught and printed, and input continues with the handles left on.
            Field editorF = TextView.class.getDeclaredField("mEditor");
            editorF.setAccessible(true);
            Object editor = editorF.get(editText);
            Class<?> editorC = Class.forName("android.widget.Editor");
            Field iecF = editorC.getDeclaredField("mInsertionControllerEnabled");
            iecF.setAccessible(true);
            iecF.set(editor, false);
            Field secF = editorC.getDeclaredField("mSelectionControllerEnabled");
            secF.setAccessible(true);
            secF.set(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearTextValue() {
        this.setText("");
    }

    public void disableCopyAndPaste(final EditText editText) {
        if (editText == null) return;
        try {
            // Setting these listeners replaces any long-click, touch or action-mode handler set on
            // the field before.
            editText.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
            editText.setLongClickable(false);
            editText.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Handles are disabled again on every touch down. Returning false
                                // lets normal touch handling, such as focus and cursor placement,
                                // go on.
                                hideEditorControllers(editText);
                            }
                            return false;
                        }
                    });
            editText.setCustomSelectionActionModeCallback(
                    new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            // Returning false stops the selection toolbar, with its copy and paste
                            // items, from being created.
                            return false;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {}
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTextValue() {
        return Utils.trim(getText());
    }

    @Override
    public boolean withoutEyesIcon() {
        // Returns false so that the layout's withoutEyesIcon also reports false for this field.
        return false;
    }
}
