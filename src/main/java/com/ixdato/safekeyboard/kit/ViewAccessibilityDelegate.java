/*
 * Lets accessibility services operate keyboard keys. A click or accessibility-focus action on a
 * KeyView is handled like a key press through the shared KeyBoardHelper, and
 * sendAccessibilityEvent also announces the key's label. Each handled action first removes any key
 * preview, then routes by key type to text insertion, page switching, deletion or hiding the
 * keyboard, and may finally report the type to the helper's listener. Actions on other views, and
 * other action codes, fall through to the default delegate.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;

import app.keyboard.keynode.KeyView;

import app.json.KeyboardConfigParser;

import app.keyboard.controller.KeyBoardHelper;

import app.keyboard.layout.KeyTypeChecks;

import java.util.regex.Pattern;

public class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final KeyBoardHelper keyboardHelper;
    public final AccessibilityManager accessibilityManager;
    public ViewAccessibilityDelegate(KeyBoardHelper keyboardHelper){
        this.keyboardHelper=keyboardHelper;
        // keyboardHelper.context must be non-null when the delegate is built; the manager itself
        // may be null, and sendAccessibilityEvent checks for that.
        accessibilityManager = (AccessibilityManager) keyboardHelper.context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final boolean performAccessibilityAction(View v, int action, Bundle args) {
        if(v instanceof KeyView){
            KeyView keyview=(KeyView)v;
            final KeyInfo2 keyInfo = keyview.getKeyInfo();
            // Focus is treated the same as a click, so moving accessibility focus onto a key
            // already presses it.
            if (action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                if (keyboardHelper.previewPopView != null) {
                    keyboardHelper.previewPopView.hide();
                    keyboardHelper.previewPopView.dismiss();
                }
                // Basic types are consumed with no effect. Special types insert their content and
                // report the enter code. Both return before the listener's onKey is called.
                if (KeyTypeChecks.isBasicType(keyInfo.getType())) {
                    return true;
                } else if (KeyTypeChecks.isSpecialType(keyInfo.getType())) {
                    keyboardHelper.textBuffer.insertText(keyInfo.getKeyContent());
                    if (keyboardHelper.previewPopView != null) {
                        keyboardHelper.previewPopView.hide();
                        keyboardHelper.previewPopView.dismiss();
                    }
                    if (keyboardHelper.enterCharacterListener != null) {
                        int enterCharacter = keyboardHelper.getEnterCode();
                        keyboardHelper.enterCharacterListener.onEnterCharacter(enterCharacter);
                    }
                    return true;
                }
                switch (keyInfo.getType()) {
                    case 15:
                    case 8:
                    case 6: {
                        // 判断当前页面是否正在切换
                        int currentIndex = keyboardHelper.hasConfig()
                                ? keyboardHelper.config.getCurrentIndex() : -1;
                        // The current page is looked up only when a config exists and the index
                        // lies in 0..size-1; otherwise pageConfig is null. Example: with no config
                        // the index is -1 and pageConfig is null, and the same happens with index
                        // 2 and two pages.
                        KeyBoardPageConfig pageConfig = keyboardHelper.hasConfig()
                                && currentIndex < (keyboardHelper.hasConfig() && keyboardHelper.config.getKeyboardPage() != null
                                        ? keyboardHelper.config.getKeyboardPage().size() : 0)
                                && currentIndex >= 0
                                ? keyboardHelper.config.getKeyboardPage().get(currentIndex) : null;
                        // While the page is switching, the key first goes to onSwitchKey;
                        // onCharKey always runs afterwards for these three types.
                        if (pageConfig != null && pageConfig.isSwithing()) {
                            keyboardHelper.onSwitchKey(keyview, keyInfo);
                        }
                        keyboardHelper.onCharKey(keyview, keyInfo);
                        break;
                    }
                    case 7: {
                        keyboardHelper.onSwitchKey(keyview, keyInfo);
                        break;
                    }
                    case 9: {
                        // Returns at once, so unlike type 5 it neither reports an enter code nor
                        // reaches the listener's onKey.
                        keyboardHelper.textBuffer.deleteBackward();
                        return true;
                    }
                    case 5: {
                        // Cancels any pending autoMaskTicker callback on the handler before
                        // deleting, so that callback does not run after this deletion.
                        keyboardHelper.handler.removeCallbacks(keyboardHelper.autoMaskTicker);
                        keyboardHelper.textBuffer.deleteBackward();
                        if (keyboardHelper.enterCharacterListener != null) {
                            int enterCharacter2 = keyboardHelper.getEnterCode();
                            keyboardHelper.enterCharacterListener.onEnterCharacter(enterCharacter2);
                        }
                        break;
                    }
                    case 4: {
                        if (keyboardHelper.listener != null) {
                            // Without a listener the keyboard always hides; with one, it stays
                            // shown only when onCompleteKeyboardKeepShow returns true.
                            if (!keyboardHelper.listener.onCompleteKeyboardKeepShow()) {
                                keyboardHelper.hideKeyboard();
                            }
                        } else {
                            keyboardHelper.hideKeyboard();
                        }
                        v.setPressed(false);
                        break;
                    }
                    case 10: {
                        v.setPressed(false);
                        keyboardHelper.hideKeyboard();
                        break;
                    }
                }
                // onKey fires for SwitchableKeyInfo keys or for any type above 2; types that
                // returned earlier never reach it. Either way the action is reported as handled.
                if (keyboardHelper.listener != null && (keyInfo instanceof SwitchableKeyInfo || keyInfo.getType() > 2)) {
                    keyboardHelper.listener.onKey(keyInfo.getType());
                }
                return true;
            }
        }
        return super.performAccessibilityAction(v, action, args);
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
        // The default event is sent first. The cast has no check, so this delegate must only be
        // attached to KeyView hosts; any other view throws ClassCastException.
        final KeyView child = (KeyView) host;
        final KeyInfo2 keyInfo = child.getKeyInfo();
        String desc = "";
        if (keyInfo != null) {
            // The label prefers desc and falls back to text, then is passed through
            // resolveStringResource; when both are empty, desc stays empty.
            String text = keyInfo.getDesc();
            if (TextUtils.isEmpty(text)) {
                text = keyInfo.getText();
            }
            if (!TextUtils.isEmpty(text)) {
                desc = KeyboardConfigParser.resolveStringResource(host.getContext(), text);
            }
        }
        // The announcement is sent only when desc matches this pattern; an empty desc never
        // matches, because the final dot needs one character.
        boolean chinese = Pattern.matches(".*[\\u4e00-\\u9fa5\\u3400-\\u4DBF\\u20000-\\u2A6DF]*.", desc);
        if (chinese) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(host.getClass().getName());
            event.setPackageName(keyboardHelper.context.getPackageName());
            event.getText().add(desc);
            if (accessibilityManager != null) {
                if (accessibilityManager.isEnabled()) {
                    accessibilityManager.sendAccessibilityEvent(event);
                }
            }
        }
    }
}
