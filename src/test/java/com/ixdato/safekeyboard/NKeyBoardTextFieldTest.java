/*
 * Robolectric tests for NKeyBoardTextField that set the KeyBoardHelper's config by hand and feed
 * keys straight into the helper's MaskedTextBuffer. The buffer keeps the clear input while the
 * visible field text shows one asterisk per character, and getNKeyboardText reads the clear input
 * back. Another test sends a JSON-encoded call through JsPromptChromeClient to a
 * KeyboardJavaScriptBridge and checks the reply placed in the JsPromptResult.
 */
package com.ixdato.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.ixdato.safekeyboard.js.JsPromptChromeClient;
import com.ixdato.safekeyboard.js.KeyboardJavaScriptBridge;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyboardConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardBaseConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.keyboard.controller.KeyBoardHelper;
import app.keyboard.controller.MaskedTextBuffer;
import collection.KeyGroupCollection;

/**
 * The N keyboard's licence is native and no key is set, so it never registers; what lies behind
 * the check (the masked input buffer) is tried here from behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NKeyBoardTextFieldTest {

    @Test
    public void keysGoIntoTheBufferTransformedAndShowMasked() {
        NKeyBoardTextField field = new NKeyBoardTextField(Robolectric.buildActivity(Activity.class).setup().get());
        KeyBoardHelper helper = field.getKeyboardHelper();
        // The helper's config is assigned directly and given a default config and a single empty
        // page, so the field has a current page to read.
        helper.config = new KeyboardConfig();
        helper.config.setDefaultconfig(new KeyBoardBaseConfig());
        helper.config.setKeyboardPage(Collections.singletonList(new KeyBoardPageConfig()));
        helper.config.getDefaultconfig().isEID = 0;
        // With a maximum length of 4, the fifth key ("9") is refused, leaving "pinx".
        field.setNKeyboardMaxInputLength(4);
        MaskedTextBuffer buffer = helper.textBuffer;

        for (String key : new String[] {"p", "i", "n", "x", "9"}) {
            buffer.insertText(key);
        }
        assertEquals("****", field.getText().toString());
        // The buffer's toString does not expose the clear input.
        assertFalse(buffer.toString().contains("pinx"));
        assertEquals("pinx", field.getNKeyboardText());

        // deleteBackward returns true when it removed a character, and the masked text and the
        // clear text both shrink by one.
        assertTrue(buffer.deleteBackward());
        assertEquals("***", field.getText().toString());
        assertEquals("pin", field.getNKeyboardText());

        // encryption asked for with no encryption type set
        field.setNKeyboardKeyEncryption(true);
        // With encryption turned on and no encryption type set, reading the text throws a
        // RuntimeException; reaching the empty catch is the pass case.
        try {
            field.getNKeyboardText();
            fail("no encryption type");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void aPagePromptGetsTheLengthOfItsInputBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardJavaScriptBridge bridge = KeyboardJavaScriptBridge.bind(activity, new WebView(activity));
        // The keyboard named "pin" must exist before the prompt asks for its length; a fresh one
        // holds no input, so the reply is "0".
        bridge.getjsKeyboardManager().getOrCreateKeyboard("pin");
        JsPromptResult answer = new JsPromptResult(result -> { });
        // The prompt message carries the method name, a parameter count and the parameter as
        // param1; the WebView argument is null, and the reply is written into answer.
        new JsPromptChromeClient(bridge).onJsPrompt(null, "",
                "{\"methodName\":\"getNativeKeyboardLength\",\"paramCount\":1,\"param1\":\"pin\"}", "", answer);
        assertEquals("0", answer.getStringResult());
    }

    @Test
    public void theCurrentPageIsRandomOnlyWithARandomKeyGroup() {
        NKeyBoardTextField field = new NKeyBoardTextField(Robolectric.buildActivity(Activity.class).setup().get());
        KeyBoardHelper helper = field.getKeyboardHelper();
        helper.config = new KeyboardConfig();
        KeyBoardPageConfig page = new KeyBoardPageConfig();
        helper.config.setKeyboardPage(Collections.singletonList(page));
        // A page with no key groups is not random.
        assertFalse(field.currentIsRandom());

        KeyGroup group = new KeyGroup();
        // isRandom 1 marks the group as random, and one such group on the current page is enough
        // for currentIsRandom to return true.
        group.setIsRandom(1);
        page.setKeygroups(new KeyGroupCollection<>());
        page.getKeygroups().add(group);
        assertTrue(field.currentIsRandom());
    }
}
