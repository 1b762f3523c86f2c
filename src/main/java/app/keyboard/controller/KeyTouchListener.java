/*
 * Handles touches on keyboard keys. ACTION_DOWN presses the key, then either shows the preview for
 * special keys or deletes once and starts the repeating ticker for types 5 and 2, and vibrates.
 * ACTION_MOVE tracks whether the finger is still over the key. ACTION_CANCEL and ACTION_UP stop
 * the ticker for type 5 and hide the preview. A release inside the key is dispatched by type to
 * the shared host, which holds the config, text buffer, handler and listeners.
 */
package app.keyboard.controller;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.keyboard.keynode.KeyView;
import app.keyboard.layout.KeyTypeChecks;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;

/**
 * The shared touch listener attached to every {@link KeyView}. Handles press/release feedback and the key preview, and dispatches released keys to
 * the keyboard by key type.
 */
public final class KeyTouchListener implements View.OnTouchListener {

    public final KeyBoardHelper host;

    public KeyTouchListener(KeyBoardHelper host) {
        this.host = host;
    }

    /**
     * Coordinates are relative to the view, and the bounds are widened by the slop on every side,
     * inclusive at left and top and exclusive at right and bottom. For example, a 100 px wide key
     * with a slop of 8 accepts x from -8 up to, but not including, 108.
     */
    public static boolean isTouchInside(View v, float x, float y, float slop) {
        return x >= -slop && y >= -slop
                && x < (v.getRight() - v.getLeft()) + slop
                && y < (v.getBottom() - v.getTop()) + slop;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Scaled to the device density and read again on every event.
        final int mTouchSlop = ViewConfiguration.get(host.context).getScaledTouchSlop();

        // Returning false leaves non-key views to other handlers; only key views have their events
        // consumed.
        if (!(v instanceof KeyView)) {
            return false;
        }

        KeyInfo2 baseKeyInfo = ((KeyView) v).getKeyInfo();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                // Special keys other than type 3 may show a preview, but they do not start the
                // ticker.
                if (KeyTypeChecks.isSpecialType(baseKeyInfo.getType())
                        && baseKeyInfo.getType() != 3) {
                    // Show the key preview if the current page enables it.
                    if (host.config != null) {
                        KeyBoardPageConfig keyBoardPageConfig = host.config
                                .getKeyboardPage().get(host.config.getCurrentIndex());
                        // A preview needs all three: the page at the current index enables
                        // preview, it is not a number page, and a popup exists.
                        if (keyBoardPageConfig.getIsPreview() == 1
                                && keyBoardPageConfig.getIsNumber() == 0
                                && host.previewPopView != null) {
                            float event_x = event.getX();
                            float event_y = event.getY();
                            float raw_x = event.getRawX();
                            float raw_y = event.getRawY();
                            float scaleWidth = host.screenSize.width;
                            int scaleHeight = host.views.rootLayout.getMeasuredHeight();

                            if (!(v instanceof ImageView)) {
                                if (v instanceof KeyView) {
                                    KeyInfo2 keyInfo = ((KeyView) v).getKeyInfo();
                                    boolean switchable = keyInfo instanceof SwitchableKeyInfo;
                                    TextUtils.isEmpty(keyInfo.getText());
                                    host.previewPopView.showPreviewKey(v, event, keyInfo.getText());
                                }
                            }
                        }
                    }
                } else if (baseKeyInfo.getType() == 5 || baseKeyInfo.getType() == 2) {
                    // Start the repeating auto-mask check.
                    host.textBuffer.deleteBackward();
                    // The ticker is posted after one immediate deletion. It then keeps deleting
                    // every 200 ms until a deletion reports false or the callback is removed.
                    host.handler.postDelayed(host.autoMaskTicker, 200);
                }

                // Vibration feedback.
                if (host.options.vibration && host.vibrator.hasVibrator()) {
                    // Runs for every key type, but only when the option is on and the device has a
                    // vibrator.
                    host.vibrator.vibrate(250);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // A finger dragged off the key clears its pressed look. The same bounds test
                // decides at ACTION_UP whether the key is dispatched.
                boolean inside = isTouchInside(v, event.getX(), event.getY(), mTouchSlop);
                v.setPressed(inside);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel stops the ticker only for type 5 and hides the preview only for type 2.
                if (baseKeyInfo.getType() == 5) {
                    host.handler.removeCallbacks(host.autoMaskTicker);
                }
                if (baseKeyInfo.getType() == 2) {
                    if (host.previewPopView != null) {
                        host.previewPopView.hide();
                        host.previewPopView.dismiss();
                    }
                }
                v.setPressed(false);
                break;

            case MotionEvent.ACTION_UP:
                // Pressed state, preview and type 5 ticker are all cleared before the position
                // check, so a release outside the key still ends them.
                v.setPressed(false);
                if (host.previewPopView != null) {
                    host.previewPopView.hide();
                    host.previewPopView.dismiss();
                }
                if (baseKeyInfo.getType() == 5) {
                    host.handler.removeCallbacks(host.autoMaskTicker);
                }
                if (isTouchInside(v, event.getX(), event.getY(), mTouchSlop)) {
                    // Basic keys end here with no dispatch and no onKey call.
                    if (KeyTypeChecks.isBasicType(baseKeyInfo.getType())) {
                        break;
                    }
                    if (KeyTypeChecks.isSpecialType(baseKeyInfo.getType())) {
                        // Special keys insert their content and then report the enter code.
                        host.textBuffer.insertText(baseKeyInfo.getKeyContent());
                        if (host.previewPopView != null) {
                            host.previewPopView.hide();
                            host.previewPopView.dismiss();
                        }
                        if (host.enterCharacterListener != null) {
                            int enterCode = host.getEnterCode();
                            host.enterCharacterListener.onEnterCharacter(enterCode);
                        }
                    } else {
                        switch (baseKeyInfo.getType()) {
                            case 6:
                            case 8:
                            case 15: {
                                // The current page is resolved defensively: the index is -1
                                // without a config, and the count is 0 when the page list is null.
                                // With index 3 and 3 pages, currentPage is null and no switch
                                // happens.
                                int currentIndex = host.hasConfig()
                                        ? host.config.getCurrentIndex() : -1;
                                int pageCount = host.hasConfig() && host.config.getKeyboardPage() != null
                                        ? host.config.getKeyboardPage().size() : 0;
                                KeyBoardPageConfig currentPage = host.hasConfig()
                                        && currentIndex < pageCount && currentIndex >= 0
                                        ? host.config.getKeyboardPage().get(currentIndex) : null;
                                // On a switching page both handlers run, switch first and then
                                // char.
                                if (currentPage != null && currentPage.isSwithing()) {
                                    host.onSwitchKey((KeyView) v, baseKeyInfo);
                                }
                                host.onCharKey((KeyView) v, baseKeyInfo);
                                break;
                            }

                            case 4:
                                if (host.listener != null) {
                                    // The keyboard stays up only if the listener returns true;
                                    // without a listener it always hides.
                                    if (!host.listener.onCompleteKeyboardKeepShow()) {
                                        host.hideKeyboard();
                                    }
                                } else {
                                    host.hideKeyboard();
                                }
                                v.setPressed(false);
                                break;

                            case 5: {
                                // Removed again here (it was already removed above) before the
                                // enter code is reported.
                                host.handler.removeCallbacks(host.autoMaskTicker);
                                if (host.enterCharacterListener != null) {
                                    int enterCodex = host.getEnterCode();
                                    host.enterCharacterListener.onEnterCharacter(enterCodex);
                                }
                                break;
                            }

                            case 7:
                                host.onSwitchKey((KeyView) v, baseKeyInfo);
                                break;

                            case 9:
                                host.textBuffer.deleteBackward();
                                // Type 9 returns at once, so it skips the onKey notification
                                // below.
                                return true;

                            // Hide keyboard.
                            case 10:
                                v.setPressed(false);
                                host.hideKeyboard();
                                break;

                            default:
                                break;
                        }

                        // Runs after the type handling, for switchable keys or any type above 2.
                        if (host.listener != null) {
                            if (baseKeyInfo instanceof SwitchableKeyInfo
                                    || baseKeyInfo.getType() > 2) {
                                host.listener.onKey(baseKeyInfo.getType());
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }

        // Every key view event is consumed, so the key keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }
}
