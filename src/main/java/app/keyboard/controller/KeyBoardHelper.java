package app.keyboard.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.interfaces.EnterCharacterListener;
import com.ixdato.safekeyboard.interfaces.KeyBoardListener;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyboardConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyGroup;
import com.ixdato.safekeyboard.kit.KeyPreviewPopView;
import com.ixdato.safekeyboard.kit.ViewAccessibilityDelegate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import androidx.core.view.ViewCompat;

import app.json.ColorValidator;
import app.keyboard.keynode.KeyView;
import app.keyboard.layout.ResourceLookup;
import app.keyboard.layout.SoftInputHelper;

/**
 * Controller of one secure field's keyboard: holds the parsed configuration, builds the header
 * and the current page's key views into a bottom dialog, shows and hides it, and routes key
 * presses (through KeyTouchListener and ViewAccessibilityDelegate) into the field's
 * MaskedTextBuffer.
 * <p>
 * The buffer never holds the typed text in the clear: each character is transformed with
 * textKey, a key made at random for each run of the process, and decodeText turns it back.
 */
public final class KeyBoardHelper {

    /** Input settings of the field. */
    public static final class Options {
        /** Show the typed characters instead of mask characters. */
        public boolean showPlaintext;
        /** Vibrate on every key press. */
        public boolean vibration;
        /** At most this many characters; 0 means no limit. */
        public int maxInputLength;
        public int minInputLength;
    }

    /** Key for the in-memory transform of the typed text. */
    public static final String textKey = newTextKey();

    public final Context context;
    public final NKeyBoardTextField textField;
    public final Handler handler;
    public final SizeMetrics screenSize = new SizeMetrics();
    public final ScaleHelper scaleHelper;
    public final MaskedTextBuffer textBuffer;
    public final Options options = new Options();
    public final TreeMap<Integer, String> validationPolicies = new TreeMap<>();
    public final AutoMaskTicker autoMaskTicker;
    public final KeyPreviewPopView previewPopView;
    public final Vibrator vibrator;
    public final Dialog dialog;
    public final KeyboardLayoutHolder views;
    private final KeyTouchListener keyTouchListener;
    private final ViewAccessibilityDelegate accessibilityDelegate;

    public KeyboardConfig config;
    public KeyBoardListener listener;
    public EnterCharacterListener enterCharacterListener;
    public IEncryptTypeModel encryptType;
    /** 1 when the host window forbade screen capture before the keyboard showed, 0 when not, -1 unknown. */
    public int screenShotFlag = -1;
    /** How far the host view was scrolled up to keep the field above the keyboard. */
    public int adjustOffset;

    public KeyBoardHelper(Context context, NKeyBoardTextField textField) {
        this.context = context;
        this.textField = textField;
        this.handler = new Handler(Looper.getMainLooper(), new KeyboardMessageHandler(this));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize.width = metrics.widthPixels;
        screenSize.height = metrics.heightPixels;
        screenSize.density = metrics.density;
        scaleHelper = new ScaleHelper(this, screenSize);
        scaleHelper.scale = Math.min(screenSize.width, screenSize.height) * 1.7786666F;
        textBuffer = new MaskedTextBuffer(this, textField);
        autoMaskTicker = new AutoMaskTicker(this);
        previewPopView = new KeyPreviewPopView(context, textField, this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        keyTouchListener = new KeyTouchListener(this);
        accessibilityDelegate = new ViewAccessibilityDelegate(this);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = context.getResources().getIdentifier(textField.getIxdatoKeyboardWrap(), "layout", context.getPackageName());
        ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(content);
        views = new KeyboardLayoutHolder(context, content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The field keeps the focus and the input while the keyboard shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        dialog.setOnShowListener(new KeyboardShowListener(this));
        dialog.setOnDismissListener(new KeyboardDismissListener(this));
    }

    private static String newTextKey() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append((char) ('A' + (b & 0x0F)));
        }
        return key.toString();
    }

    /**
     * Turns each character of text by a mask derived from key. The same call turns it back, so
     * decodeText is this transform again; characters keep their positions.
     */
    public static String transform(String key, String text) {
        if (text == null) {
            return "";
        }
        char mask = (char) (0x5A00 ^ (key.hashCode() & 0x00FF));
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append((char) (text.charAt(i) ^ mask));
        }
        return sb.toString();
    }

    public static String decodeText(String key, String text) {
        return transform(key, text);
    }

    /**
     * Forbids (or allows again) screenshots and screen recording of the window.
     */
    public static void setSecureFlag(Window window, boolean secure) {
        if (window == null) {
            return;
        }
        if (secure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * After the keyboard closes: the host window forbids capture again only if it did before the
     * keyboard showed.
     */
    public static void restoreCapture(KeyBoardHelper helper) {
        setSecureFlag(helper.textField.getWindow_2(), helper.screenShotFlag == 1);
        helper.screenShotFlag = -1;
    }

    public boolean hasConfig() {
        return config != null && config.getKeyboardPage() != null && !config.getKeyboardPage().isEmpty();
    }

    /**
     * Reads the keyboard file named by the field from the app's assets and loads it.
     */
    public boolean loadConfigFromAsset() {
        try (InputStream in = context.getAssets().open(textField.getJSONName())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return textField.reloadConfigFromJSONStr(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(IxdaToConfig.TAG, "load keyboard config " + textField.getJSONName() + " fail: " + e.getMessage());
            return false;
        }
    }

    /**
     * Number of characters entered, told to the EnterCharacterListener.
     */
    public int getEnterCode() {
        return textBuffer.buffer.length();
    }

    public void addValidationPolicy(int level, String regEx) {
        validationPolicies.put(level, regEx);
    }

    /**
     * The highest policy level whose pattern the whole typed text matches; 0 when none does.
     */
    public int getStrength() {
        String text = decodeText(textKey, textBuffer.buffer.toString());
        int strength = 0;
        for (Map.Entry<Integer, String> policy : validationPolicies.entrySet()) {
            if (Pattern.matches(policy.getValue(), text)) {
                strength = policy.getKey();
            }
        }
        return strength;
    }

    /**
     * Rebuilds the header from the configuration and empties the body until a page is shown.
     */
    public void resetLayout() {
        views.headLayout.removeAllViews();
        views.bodyLayout.removeAllViews();
        KeyBoardHeaderConfig header = config == null ? null : config.getKeyboardHeadConfig();
        if (header == null || header.hidden == 1 || header.getComponent() == null) {
            views.headLayout.setVisibility(View.GONE);
            return;
        }
        views.headLayout.setVisibility(View.VISIBLE);
        setBackground(views.headLayout, header.getViewBackground());
        ViewGroup.LayoutParams params = views.headLayout.getLayoutParams();
        params.height = (int) scaleHelper.scaleDimension((float) header.high);
        views.headLayout.setLayoutParams(params);
        List<KeyInfo2> keys = header.getComponent();
        for (int i = 0; i < keys.size(); i++) {
            addKeyView(views.headLayout, keys.get(i), -2, i, 0, null);
        }
    }

    /**
     * Shows page index in the body; false when there is no such page.
     */
    public boolean switchKeyboard(int index) {
        if (!hasConfig() || index < 0 || index >= config.getKeyboardPage().size()) {
            return false;
        }
        config.setCurrentIndex(index);
        buildPage(config.getKeyboardPage().get(index), index);
        return true;
    }

    /**
     * Shows the page again; with reshuffle, the keys of its random groups get new places.
     */
    public void refreshKeyboard(KeyBoardPageConfig page, boolean reshuffle) {
        if (page == null || !hasConfig()) {
            return;
        }
        if (reshuffle) {
            shuffle(page);
        }
        buildPage(page, config.getKeyboardPage().indexOf(page));
    }

    /**
     * Gives the character keys (type 2) of each random group of the page the frames of the same
     * group's keys in a random order.
     */
    private static void shuffle(KeyBoardPageConfig page) {
        if (page.getKeygroups() == null) {
            return;
        }
        for (KeyGroup group : page.getKeygroups()) {
            if (group.getIsRandom() != 1 || group.getKeys() == null) {
                continue;
            }
            List<KeyInfo2> keys = new ArrayList<>();
            List<double[]> frames = new ArrayList<>();
            for (KeyInfo2 key : group.getKeys()) {
                if (key.getType() == 2 && key.getFrame() != null) {
                    keys.add(key);
                    frames.add(key.getFrame());
                }
            }
            Collections.shuffle(frames, new SecureRandom());
            for (int i = 0; i < keys.size(); i++) {
                keys.get(i).setFrameRandom(frames.get(i));
            }
        }
    }

    private void buildPage(KeyBoardPageConfig page, int pageIndex) {
        views.bodyLayout.removeAllViews();
        setBackground(views.bodyLayout, page.getViewBackground());
        if (page.getKeyBoardHigh() > 0) {
            ViewGroup.LayoutParams params = views.bodyLayout.getLayoutParams();
            params.height = (int) scaleHelper.scaleKeyboardHeight((float) page.getKeyBoardHigh());
            views.bodyLayout.setLayoutParams(params);
        }
        if (page.getKeygroups() == null) {
            return;
        }
        int keyIndex = 0;
        int groupIndex = 0;
        for (KeyGroup group : page.getKeygroups()) {
            if (group.getKeys() != null) {
                for (KeyInfo2 key : group.getKeys()) {
                    addKeyView(views.bodyLayout, key, pageIndex, keyIndex++, groupIndex, page);
                }
            }
            groupIndex++;
        }
    }

    private void addKeyView(ViewGroup parent, KeyInfo2 key, int pageIndex, int keyIndex, int groupIndex, KeyBoardPageConfig page) {
        View view = KeyViewFactory.createKeyView(context, key, scaleHelper, pageIndex, keyIndex, groupIndex, page);
        if (view == null) {
            return;
        }
        view.setOnTouchListener(keyTouchListener);
        ViewCompat.setAccessibilityDelegate(view, accessibilityDelegate);
        parent.addView(view);
    }

    private static void setBackground(View view, String color) {
        if (ColorValidator.isValidColor(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * A switch key (type 7) whose target is another page shows that page; otherwise it, or a
     * character key pressed while the page is switched, flips the page between its two states
     * (such as lower and upper case) and redraws it.
     */
    public void onSwitchKey(KeyView view, KeyInfo2 key) {
        if (!hasConfig()) {
            return;
        }
        KeyBoardPageConfig page = config.getCurrentKeyBoardConfig();
        if (key.getType() == 7 && key instanceof SwitchableKeyInfo) {
            SwitchableKeyInfo switchKey = (SwitchableKeyInfo) key;
            int target = page.isSwithing() ? switchKey.getTargetID_Turn() : switchKey.getTargetID();
            if (target != config.getCurrentIndex() && target >= 0 && target < config.getKeyboardPage().size()) {
                switchKeyboard(target);
                return;
            }
        }
        page.setSwithing(!page.isSwithing());
        buildPage(page, config.getCurrentIndex());
    }

    /**
     * Types the key's character, in upper case while the page is switched.
     */
    public void onCharKey(KeyView view, KeyInfo2 key) {
        String content = key.getKeyContent();
        KeyBoardPageConfig page = hasConfig() ? config.getCurrentKeyBoardConfig() : null;
        if (page != null && page.isSwithing()) {
            content = content.toUpperCase(Locale.ROOT);
        }
        textBuffer.insertText(content);
        if (enterCharacterListener != null) {
            enterCharacterListener.onEnterCharacter(getEnterCode());
        }
    }

    /**
     * Shows the keyboard under the field, loading the configuration first if needed, and scrolls
     * the host so the field stays in view.
     */
    public void showKeyboard() {
        if (!hasConfig()) {
            loadConfigFromAsset();
        }
        if (!hasConfig() || dialog.isShowing()) {
            return;
        }
        if (views.bodyLayout.getChildCount() == 0 || textField.popUpKeyboardAgainRandom()) {
            refreshKeyboard(config.getCurrentKeyBoardConfig(), textField.popUpKeyboardAgainRandom());
        }
        Window hostWindow = textField.getWindow_2();
        Message message = handler.obtainMessage();
        message.arg1 = hostWindow != null
                && (hostWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0 ? 1 : 0;
        handler.dispatchMessage(message);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
        View rootView = null;
        int rootId = ResourceLookup.findViewId(context, "dialog_content");
        if (rootId != 0 && textField.getRootView() != null) {
            rootView = textField.getRootView().findViewById(rootId);
        }
        SoftInputHelper.adjustForSoftInput(dialog, context, rootView, textField, views, new KeyboardMessageHandler(this));
    }

    /**
     * Closes the keyboard and scrolls the host back.
     */
    public void hideKeyboard() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (adjustOffset != 0) {
            View moveRoot = textField.getMoveRootView();
            if (moveRoot != null) {
                moveRoot.scrollTo(0, 0);
            }
            adjustOffset = 0;
        }
    }
}
