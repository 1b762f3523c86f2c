/*
 * An EditText subclass that keeps the system soft keyboard hidden and shows a custom keyboard in a
 * Dialog instead. The typed text lives in an encoded buffer owned by KeyBoardHelper, not in the
 * view's own text. Construction runs initView, which creates the helper, a clear-text scheduler
 * and a password masker, reads the json_name and autoLoad attributes, and installs click, focus
 * and key listeners. It then loads the keyboard configuration from an asset only when the static
 * license status is 1. Most setters edit the parsed KeyboardConfig pages in place and then ask the
 * helper to refresh, switch or recolor the displayed page. getNKeyboardText decodes the buffer
 * and, when the config enables encryption, passes it through the crypto Tool routine picked by the
 * encrypt-type model.
 */
package com.ixdato.safekeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import keyboard.ActionModeCallback;
import keyboard.NKeyboardClickListener;
import keyboard.NKeyboardFocusListener;
import keyboard.NKeyboardKeyListener;
import keyboard.NKeyboardDismissListener;

import com.ixdato.crypto.StatusInfo;
import com.ixdato.crypto.Tool;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.interfaces.EnterCharacterListener;
import com.ixdato.safekeyboard.interfaces.IKeyBoardApi;
import com.ixdato.safekeyboard.interfaces.KeyBoardListener;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.interfaces.encrypttype.IrreversibleXYEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.PubKeyEncryptionType;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyboardConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardBaseConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyGroup;
import com.ixdato.safekeyboard.values.ArrayValues;

import app.keyboard.KeyboardHost;

import app.keyboard.controller.KeyBoardHelper;
import app.keyboard.controller.KeyViewFactory;
import app.keyboard.controller.MaskedTextBuffer;
import app.keyboard.controller.ScaleHelper;
import app.keyboard.controller.SizeMetrics;

import app.keyboard.layout.DialogFactory;
import app.keyboard.layout.KeyTypeChecks;
import app.keyboard.layout.ResourceLookup;

import input.autoclear.ClearTextScheduler;
import input.mask.PasswordMasker;

import app.json.KeyboardConfigParser;

import collection.KeyGroupCollection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NKeyBoardTextField extends EditText implements IKeyBoardApi, KeyboardHost {
    public static final char DEFAULT_SHOW_PWD_CHAR = '*';
    /**
     * Holds the parsed config, the keyboard views and dialog, the encoded text buffer and the
     * input options, and almost every method below goes through it. initView assigns it in all
     * three constructors, so it is non-null once construction returns.
     */
    public KeyBoardHelper keyboardHelper;
    /**
     * Both helpers are built in initView with a reference back to this field, which later code
     * reads through fieldRef.
     */
    public PasswordMasker autoMaskEditable;
    public ClearTextScheduler autoClearMemoryEditable;

    /**
     * Written only by setKeyboardHigh, which also sets userDefinedKbHigh so isUserDefinedKbHigh
     * can tell an explicit height from the default 0.
     */
    public float keyboardHigh;
    /**
     * Set once the license dialog has been shown, so an unregistered field shows that dialog at
     * most once per instance.
     */
    public boolean alertShown;

    /**
     * Returned by getJSONName. initView replaces it with the json_name XML attribute when that
     * attribute is present.
     */
    public String jsonName = "ixdato.bin";

    public int previewDistanceKeySizeDp = 0;
    public int inCreaseDialogDistanceDp = 75;

    /**
     * Filled by setKeyboardHeader. reloadConfigFromJSONStr reads the header config back from its
     * first element whenever userDefinedKbHeader is true.
     */
    public KeyGroupCollection keyboardHeaderComponent;

    public boolean userDefinedKbHeader = false;
    public boolean disableCaptureScreen = true;
    public boolean userDefinedKbHigh = false;
    public boolean popUpKeyboardAgainRandom = false;
    /**
     * Defaults to 32, one of the SoftInputMode constants declared at the end of this class.
     */
    public int softInputMode = SoftInputMode.SOFT_INPUT_KEEP_EDIT_VISIBLE;
    /**
     * Either the end compound drawable given in XML or a fallback drawable resource looked up in
     * initView. showClearIcon decides whether it is currently attached.
     */
    public Drawable clearIcon;
    public boolean showClearIcon;

    public void setJSONName(String jsonName) {
        this.jsonName = jsonName;
    }

    @Override
    public String getJSONName() {
        return jsonName;
    }

    public KeyBoardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    @Override
    public final int getKeyBoardCount() {
        KeyBoardHelper kbh = getKeyboardHelper();
        // Returns 0 both when no config is loaded and when the config has no page list.
        return kbh.hasConfig() && (kbh.config.getKeyboardPage()) != null ? kbh.config.getKeyboardPage().size() : 0;
    }

    /**
     * Builds a new collection on every call, replacing any earlier header. Each key's parent and
     * parentSecond point at the given header config. That is how reloadConfigFromJSONStr later
     * recovers the header config from the first key.
     */
    public void setKeyboardHeader(KeyBoardHeaderConfig keyBoardHeaderConfig, ArrayList<CommonFunKeyInfo> commonFunKeyInfos) {
        this.userDefinedKbHeader = true;
        this.keyboardHeaderComponent = new KeyGroupCollection();
        for (KeyInfo2 one : commonFunKeyInfos) {
            one.parent = keyBoardHeaderConfig;
            one.parentSecond = keyBoardHeaderConfig;
            this.keyboardHeaderComponent.add(one);
        }
    }

    public void setKeyboardHigh(float keyboardHigh) {
        this.keyboardHigh = keyboardHigh;
        this.userDefinedKbHigh = true;
    }

    @Override
    public float getKeyboardHigh() {
        return keyboardHigh;
    }

    @Override
    public boolean setNKeyboardType(int keyboardType) {
        return getKeyboardHelper().switchKeyboard(keyboardType);
    }

    @Override
    @Deprecated
    public boolean setNkeyboardType(int keyboardType) {
        return setNKeyboardType(keyboardType);
    }

    /**
     * Two modes. In isAll mode, every key group on every page gets the same random flag and the
     * keyboard is always redrawn. Otherwise the map goes from page index to flag. Example: infos
     * {0:true, 5:false} with three pages and page 0 current sets page 0's groups to 1, skips 5,
     * and redraws because page 0 is the one shown.
     */
    @Override
    public final void setNKeyboardRandom(ArrayValues arrayValues) {
        KeyBoardHelper kbh = getKeyboardHelper();

        boolean needRefresh = false;
        if (arrayValues == null)
            return;
        if (arrayValues.isAll()) {
            // KeyGroup stores randomness as an int, so the boolean is mapped to 1 or 0.
            int allKeyValue = arrayValues.getAllKeyValue() ? 1 : 0;
            if (kbh.config.getKeyboardPage() != null) {
                for (KeyBoardPageConfig keyboardPage : kbh.config.getKeyboardPage()) {
                    if (keyboardPage.getKeygroups() != null) {
                        for (KeyGroup one : keyboardPage.getKeygroups()) {
                            one.setIsRandom(allKeyValue);
                        }
                    }
                }
            }
            // The current page is among those changed, so a redraw is always needed in this
            // branch.
            needRefresh = true;

        } else {
            Map<Integer, Boolean> map = arrayValues.getInfos();
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                Integer key = entry.getKey();
                Boolean value = entry.getValue();

                // Negative indices, indices at or past the page count, and a missing config are
                // all skipped silently rather than raising an error.
                if (key < 0) {
                    continue;
                }
                if (kbh.config == null || key >= kbh.config.getKeyboardPage().size()) {
                    continue;
                }

                KeyBoardPageConfig keyboardPage = kbh.config.getKeyboardPage().get(key);
                if (keyboardPage.getKeygroups() != null) {
                    for (KeyGroup one : keyboardPage.getKeygroups()) {
                        one.setIsRandom(value ? 1 : 0);
                    }
                }
                // Only a change to the displayed page triggers a redraw. Other pages keep the new
                // flag in config without being rebuilt now.
                if (key == kbh.config.getCurrentIndex()) {
                    needRefresh = true;
                }
            }

        }

        if (needRefresh) {
            kbh.refreshKeyboard(kbh.config.getCurrentKeyBoardConfig(), true);
        }

    }


    /**
     * Stores only the preview flag as 1 or 0 on the selected pages. Unlike the random and
     * touch-background setters, nothing is redrawn. Returns at once when no config is loaded or
     * the argument is null.
     */
    @Override
    public final void setNKeyboardPreviewFocus(ArrayValues arrayValues) {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (!kbh.hasConfig() || arrayValues == null) {
            return;
        }
        if (arrayValues.isAll()) {
            int allKeyValue = arrayValues.getAllKeyValue() ? 1 : 0;
            if (kbh.config != null && kbh.config.getKeyboardPage() != null) {
                for (KeyBoardPageConfig page : kbh.config.getKeyboardPage()) {
                    page.setIsPreview(allKeyValue);
                }
            }
        } else {
            Map<Integer, Boolean> map = arrayValues.getInfos();
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                Integer key = entry.getKey();
                Boolean value = entry.getValue();

                if (key >= 0) {
                    if (kbh.config != null && key < kbh.config.getKeyboardPage().size()) {
                        kbh.config.getKeyboardPage().get(key).setIsPreview(value ? 1 : 0);
                        kbh.config.getCurrentIndex();
                    }
                }
            }
        }
    }


    /**
     * Turns the press-background effect on or off for pages and the header, then recolors only the
     * layouts whose config changed. In isAll mode every page and the header get the same value.
     */
    @Override
    public void setNKeyboardTouchBackground(ArrayValues arrayValues) {
        KeyBoardHelper kbh = getKeyboardHelper();

        boolean headerNeed = false;
        boolean currentNeed = false;

        if (arrayValues == null) {
            return;
        }
        boolean boo;
        if (arrayValues.isAll()) {
            boo = arrayValues.getAllKeyValue();

            for (KeyBoardPageConfig page : kbh.config.getKeyboardPage()) {
                page.setSupportBackgroundEffect(boo);
            }
            if (kbh.config.getKeyboardHeadConfig() != null) {
                kbh.config.getKeyboardHeadConfig().setSupportBackgroundEffect(boo);
            }
            headerNeed = true;
            currentNeed = true;
        } else {
            Map<Integer, Boolean> map = arrayValues.getInfos();

            // Key -2 addresses the header. Its value comes from getHeaderKeyValue rather than from
            // the map entry.
            if (arrayValues.getInfos().containsKey(-2)) {
                headerNeed = true;
                if (kbh.config.getKeyboardHeadConfig() != null) {
                    kbh.config.getKeyboardHeadConfig().setSupportBackgroundEffect(arrayValues.getHeaderKeyValue());
                }
            }

            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                Integer key = entry.getKey();
                Boolean value = entry.getValue();

                // This range check also drops the -2 header entry, so it is never treated as a
                // page index.
                if (key >= 0 && key < kbh.config.getKeyboardPage().size()) {
                    KeyBoardPageConfig page = kbh.config.getKeyboardPage().get(key);
                    page.setSupportBackgroundEffect(value);

                    if (key == kbh.config.getCurrentIndex()) {
                        currentNeed = true;
                    }
                }
            }
        }


        // The header layout is recolored only when the header was addressed, and the body only
        // when the displayed page changed.
        if (headerNeed) {
            KeyViewFactory.refreshChildColors(kbh.views.headLayout);
        }

        if (currentNeed) {
            KeyViewFactory.refreshChildColors(kbh.views.bodyLayout);
        }

    }

    /**
     * Returns -1 without a config. getKeyboardRemark treats -1 as out of range and returns null.
     */
    public int getCurrentKeyboardIndex() {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (kbh.hasConfig()) {
            return kbh.config.getCurrentIndex();
        }
        return -1;
    }

    /**
     * Returns null when no config is loaded, when the config has no page list, or when the index
     * is outside 0..size-1. Example: with three pages, index 3 or -1 gives null.
     */
    public CharSequence getKeyboardRemark(int pageIndex) {
        KeyBoardHelper kbh = getKeyboardHelper();

        int size = kbh.hasConfig() ? (kbh.config.getKeyboardPage() != null ? kbh.config.getKeyboardPage().size()
                : 0) : 0;
        KeyBoardPageConfig page = null;
        if (kbh.hasConfig()) {
            page = pageIndex >= size || pageIndex < 0 ? null
                    : kbh.config.getKeyboardPage().get(pageIndex);
        }
        return page != null ? page.getRemark() : null;
    }

    public CharSequence getCurrentKeyboardRemark() {
        return getKeyboardRemark(getCurrentKeyboardIndex());
    }

    /**
     * Each of these current-page queries answers true when no config is loaded.
     */
    public boolean currentIsRandom() {
        KeyBoardHelper kbh = getKeyboardHelper();
        return kbh.hasConfig() ? kbh.config.getCurrentKeyBoardConfig()
                .currentPageHasSetRandom() : true;
    }

    public boolean currentIsLight() {
        KeyBoardHelper kbh = getKeyboardHelper();
        return kbh.hasConfig() ? kbh.config.getCurrentKeyBoardConfig()
                .isSupportBackgroundPressEffect() : true;
    }

    public boolean currentIsPreview() {
        KeyBoardHelper kbh = getKeyboardHelper();
        return !kbh.hasConfig()
                || kbh.config.getCurrentKeyBoardConfig().getIsPreview() == 1;
    }

    @Override
    public boolean isDisableCatupreScreen() {
        return disableCaptureScreen;
    }

    @Override
    public boolean popUpKeyboardAgainRandom() {
        return popUpKeyboardAgainRandom;
    }

    @Override
    public boolean isUserDefinedKbHeader() {
        return userDefinedKbHeader;
    }

    /**
     * Decodes the buffer with the static textKey and does a plain substring test, not a
     * regular-expression match. It returns true if the text contains a pattern or a pattern
     * contains the text. Example: text "abc" with pattern "abcd" is true, because "abcd" contains
     * "abc". An empty pattern also matches any text. An empty buffer returns false.
     */
    @Override
    public boolean isNKeyboardContain(String... checkReg) {
        KeyBoardHelper kbh = getKeyboardHelper();
        String text = kbh.textBuffer.buffer.toString();

        text = KeyBoardHelper.decodeText(KeyBoardHelper.textKey, text);

        if (TextUtils.isEmpty(text))
            return false;

        for (String one : checkReg) {
            if (text.contains(one) || one.contains(text)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 0 until a config is loaded.
     */
    public int getNKeyboardEncryptionID() {
        int res = 0;
        if (hasInitConfig()) {
            res = getKeyboardHelper().config.getDefaultconfig().isEID;
        }
        return res;
    }

    @Override
    public float getNKeyboardHigh() {
        // This is the root layout's measured height, so it is 0 until that layout has been
        // measured.
        float high = getKeyboardHelper().views.rootLayout
                .getMeasuredHeight();
        return high;
    }

    public int getNKeyboardKeyEncryption() {
        if (hasInitConfig()) {
            return getKeyboardHelper().config.getDefaultconfig().isEncryption;
        }
        return 0;
    }

    @Override
    public int getNKeyboardTextLength() {
        // Reads the view's own text, not the helper's decoded buffer.
        CharSequence text = super.getText();
        if (text == null) {
            return 0;
        }
        return text.length();
    }

    @Override
    public int getPreviewViewDistanceKeySizeDp() {
        return previewDistanceKeySizeDp;
    }

    public int getInCreaseDialogDistanceDp() {
        return inCreaseDialogDistanceDp;
    }

    public void setInCreaseDialogDistanceDp(int inCreaseDialogDistanceDp) {
        this.inCreaseDialogDistanceDp = inCreaseDialogDistanceDp;
    }

    public String getVersion() {
        String nullTip = "v4.4.0";

        if (TextUtils.isEmpty(nullTip)) {
            return "unknown";
        }
        return nullTip;
    }

    public boolean useWrapViewAdjectKeyboardPreview() {
        return false;
    }

    @Override
    public boolean enableAdustView() {
        return true;
    }

    @Override
    public Context getDialogContext() {
        return getContext();
    }

    /**
     * Loads from the asset only when no config is present. An existing config is left untouched.
     */
    public void ifNotLoadJsonTry() {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (!kbh.hasConfig()) {
            kbh.loadConfigFromAsset();
        }
    }

    public boolean hasInitConfig() {
        return getKeyboardHelper().hasConfig();
    }

    /**
     * Parses the JSON and gives up with false when parsing returns null or when the result has
     * neither pages nor a default config. Otherwise it installs the new config, recomputes the
     * scale from the stored screen size, notifies the listener, picks the start page, rebuilds the
     * layout, and returns the result of switching to that page.
     */
    public final boolean reloadConfigFromJSONStr(String jsonStr) {
        KeyBoardHelper kbh = getKeyboardHelper();

        KeyboardConfig config = KeyboardConfigParser
                .parseKeyboardConfig(jsonStr);

        if (null == config) {
            return false;
        }

        if ((config.getKeyboardPage() == null)
                && (config.getDefaultconfig() == null)) {
            return false;
        }

        // A header set through setKeyboardHeader is reattached to the new default config, so a
        // custom header survives a reload.
        if (kbh.textField.isUserDefinedKbHeader()) {
            KeyBoardHeaderConfig headerConfig = (KeyBoardHeaderConfig) ((KeyInfo2) kbh.textField
                    .getKeyboardHeaderComponent().get(0)).parent;
            KeyBoardBaseConfig baseConfig = config.getDefaultconfig();
            headerConfig.parent = baseConfig;
            headerConfig.setComponent(kbh.textField
                    .getKeyboardHeaderComponent());
            config.setKeyboardHeadConfig(headerConfig);
        }

        // The config is installed before onConfigLoadSucc runs, so the listener already sees the
        // new config.
        kbh.config = config;

        if (null != config.getDefaultconfig()) {
            kbh.config.getDefaultconfig().getKeyBoardHigh();
        }
        ScaleHelper scaleHelper = kbh.scaleHelper;
        SizeMetrics screenSize = kbh.screenSize;
        boolean portrait = kbh.context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        // The scale is the shorter screen side times a fixed factor. Example: 1080 by 2340 gives
        // 1080 * 1.7786666, about 1920.96. The guard keeps the previous scale while the stored
        // size is still 0.
        if (screenSize.width > 0 && screenSize.height > 0) {
            scaleHelper.scale = Math.min(screenSize.width, screenSize.height) * 1.7786666F;
        }
        scaleHelper.portrait = portrait;

        KeyBoardListener listener = kbh.listener;
        if (listener != null) {
            listener.onConfigLoadSucc();
        }

        if (null != kbh.config) {
            // The default config's showKeyBoard picks the start page. -1, or an index past the
            // page list, leaves the current index unchanged.
            int keyboardIndex = kbh.config.getDefaultconfig() != null ? kbh.config.getDefaultconfig().showKeyBoard : -1;
            if (keyboardIndex >= 0
                    && keyboardIndex < kbh.config.getKeyboardPage().size()) {
                kbh.config.setCurrentIndex(keyboardIndex);
            }
            int curIndex = kbh.config.getCurrentIndex();

            if (kbh.hasConfig()) {
                kbh.resetLayout();
                return kbh.switchKeyboard(curIndex);
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the keyboard only when the reload succeeded, and passes that result on.
     */
    public boolean reloadConfigFromJSONStrAndShow(String jsonStr){
        if(reloadConfigFromJSONStr(jsonStr)){
            showNKeyboard();
            return true;
        }else {
            return false;
        }
    }

    @Override
    public final boolean reloadConfigFromAsset() {
        return getKeyboardHelper().loadConfigFromAsset();
    }

    @Override
    public void reloadConfigFromAssetAndShow(){
       if(reloadConfigFromAsset()){
           showNKeyboard();
       }
    }


    /**
     * Returns "" when the buffer is empty or no config is loaded. With isEncryption 1, the decoded
     * text goes through the routine for the current encrypt-type model. With isEID 1, the result
     * is wrapped in the same fixed marker on both sides: sec "X" becomes "nps01Xnps01". Any other
     * isEncryption value returns the decoded plaintext.
     */
    @Override
    public String getNKeyboardText() {
        KeyBoardHelper kbh = getKeyboardHelper();
        String text = "";

        if (!TextUtils.isEmpty(kbh.textBuffer.buffer.toString())) {

            if (kbh.hasConfig()) {
                // Assumes the config has a default config once hasConfig is true.
                if (kbh.config.getDefaultconfig().isEncryption == 1) {
                    StringBuilder sb = new StringBuilder();
                    if (kbh.config.getDefaultconfig().isEID == 1) {
                        sb.append("nps01");
                    }
                    text = kbh.textBuffer.buffer.toString();
                    text = KeyBoardHelper.decodeText(KeyBoardHelper.textKey, text);

                    String sec = "";

                    IEncryptTypeModel et = kbh.encryptType;

                    // An encrypt type has to be set through setNKeyboardEncryptTypeData before
                    // reading encrypted text. Without it, or with a model type not listed here,
                    // this throws a RuntimeException.
                    if (et == null) {
                        throw new RuntimeException("请确保是否调用了设置加密类型方法");
                    } else if (et instanceof IrreversibleXYEncryptionType) {
                        IrreversibleXYEncryptionType e = (IrreversibleXYEncryptionType) et;

                        String key_x = e.getKey_x();
                        String key_y = e.getKey_y();
                        String salt = e.getSalt();
                        String encrypt_random_str = e.getEncrypt_random_str();
                        boolean hasPrefix = e.isEncrypt_random();

                        // If either XY key is empty, the hash variant without a custom key pair is
                        // used. Both keys must be non-empty to use the custom-key variant.
                        if (TextUtils.isEmpty(key_x) || TextUtils.isEmpty(key_y)) {
                            sec = Tool.safekbDoEncrypt_hash(text, salt, hasPrefix, encrypt_random_str);
                        } else {
                            sec = Tool.safekbDoEncryptForCustomPublicKeyXY_hash(text, salt, key_x, key_y, hasPrefix, encrypt_random_str);
                        }

                    } else if (et instanceof PubKeyEncryptionType) {
                        PubKeyEncryptionType e = (PubKeyEncryptionType) et;

                        String publicKey = e.getPublicKey();
                        String encrypt_random_str = e.getEncrypt_random_str();
                        int fillAlgo = e.getFillAlgo();
                        boolean hasPrefix = e.isEncrypt_random();

                        // An empty public key leaves sec as "", so the result is then "" or just
                        // the two markers.
                        if (!TextUtils.isEmpty(publicKey)) {
                            sec = Tool.safekbDoEncryptForCustomPublicKey(text, publicKey, hasPrefix, encrypt_random_str, fillAlgo);
                        }
                    } else {
                        throw new RuntimeException("未知的加密类型数据:" + et.getClass().getName() + ",暂不支持自定义!");
                    }
                    sb.append(sec);
                    if (kbh.config.getDefaultconfig().isEID == 1) {
                        sb.append("nps01");
                    }
                    text = sb.toString();
                } else {
                    text = kbh.textBuffer.buffer.toString();
                    text = KeyBoardHelper.decodeText(KeyBoardHelper.textKey, text);
                }
            }

        }
        return text;
    }

    @Override
    public int getNKeyboardStrength() {
        return keyboardHelper.getStrength();
    }

    /**
     * Policies live in the helper's TreeMap keyed by strength level. A second regex for the same
     * level replaces the first, and removeValidationPolicy returns the removed regex or null.
     */
    public void addValidationPolicy(int strenthLevel, String regEx) {
        keyboardHelper.addValidationPolicy(strenthLevel, regEx);
    }

    public Map<Integer, String> getAllValidationPolicy() {
        return keyboardHelper.validationPolicies;
    }

    public String removeValidationPolicy(int policyStrong) {
        TreeMap<Integer, String> map = keyboardHelper.validationPolicies;
        return map.remove(policyStrong);
    }


    @Override
    public void clearNKeyboard() {
        getKeyboardHelper().textBuffer.clear();
    }

    @Override
    @Deprecated
    public void clearNkeyboard() {
        clearNKeyboard();
    }

    @Override
    @Deprecated
    public void destoryNKeyboard() {
        destroyNKeyboard();
    }

    /**
     * Hides the dialog, empties the header and body layouts, and drops the config. Setters that
     * test kbh.config for null then do nothing until a reload, for example through
     * ifNotLoadJsonTry or reloadConfigFromAsset.
     */
    @Override
    public void destroyNKeyboard() {
        KeyBoardHelper kbh = getKeyboardHelper();
        kbh.hideKeyboard();
        kbh.views.bodyLayout.removeAllViews();
        kbh.views.headLayout.removeAllViews();
        kbh.config = null;
    }

    /**
     * Focus gain shows the custom keyboard and focus loss hides it. Subclasses override this and
     * call super, because setOnFocusChangeListener is blocked below.
     */
    public void doOnFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            keyboardIsShow();
            hideNKeyboard();
        } else {
            showNKeyboard();
        }
    }

    /**
     * Back consumes the event only when the keyboard was showing and has been hidden. Otherwise it
     * returns false, so the host handles Back.
     */
    public boolean doOnKeyListener(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardIsShow()) {
                hideNKeyboard();
                return true;
            }
            return false;
        }
        // key codes below KEYCODE_0 are consumed
        return keyCode < KeyEvent.KEYCODE_0;
    }

    /**
     * Returns false until the helper has created its dialog.
     */
    @Override
    public boolean keyboardIsShow() {
        Dialog mKeyboard = getKeyboardHelper().dialog;
        if (null == mKeyboard) {
            return false;
        } else {
            return mKeyboard.isShowing();
        }
    }

    /**
     * When the license status is not 1, this shows the license dialog once and returns without
     * opening the keyboard. Otherwise it takes focus and hides the system IME before asking the
     * helper to show the custom keyboard, so the two keyboards are not up together.
     */
    @Override
    public void showNKeyboard() {

        if (!hasRegisterSucc()) {
            if (alertShown) {
                return;
            }
            Dialog licenseDialog = DialogFactory.createLicenseDialog(getContext(), IxdaToConfig.statusInfo);
            licenseDialog.setOnDismissListener(
                    new NKeyboardDismissListener(this));
            alertShown = true;
            licenseDialog.show();
            return;
        }
        if (!isFocused()) {
            requestFocus();
        }

        hideSystemSoftInput();

        KeyBoardHelper kb = getKeyboardHelper();
        kb.showKeyboard();

    }

    /**
     * Reads the static status code written by setNlicenseKey. Only the value 1 counts as
     * registered.
     */
    @Override
    public boolean hasRegisterSucc() {
        return IxdaToConfig.statusCode == 1;
    }

    public ClearTextScheduler getAutoClearMemoryEditable() {
        return autoClearMemoryEditable;
    }

    public PasswordMasker getAutoMaskEditable() {
        return autoMaskEditable;
    }

    /**
     * Disabling removes any pending clearTask callback from the field. Enabling schedules a new
     * clear at once.
     */
    @Override
    public void setAutoClearMemory(boolean bool) {
        ClearTextScheduler scheduler = this.autoClearMemoryEditable;
        scheduler.scheduled = bool;
        if (!bool) {
            scheduler.fieldRef.get().removeCallbacks(scheduler.clearTask);
        } else {
            scheduler.scheduleClear();
        }
    }

    @Override
    public void setAutoClearMemoryDelayMillis(long delayMillis) {
        // Rejects intervals under 100 ms with an IllegalStateException: 99 throws, 100 is
        // accepted.
        if (delayMillis < 100L) {
            throw new IllegalStateException("内存自动删除间隔不能低于100毫秒");
        }
        autoClearMemoryEditable.delayMillis = delayMillis;
    }

    @Override
    public void setAutoMaskDelayMillis(long delayMillis) {
        autoMaskEditable.delayMillis = delayMillis;
    }

    /**
     * Sets the masker's running flag and cancels its pending work. In plaintext mode the field is
     * rewritten with the decoded buffer. Otherwise the masker is rerun on the last character: text
     * "abc" calls onTextChanged(2, "c").
     */
    @Override
    public void setAutoMaskAnimator(boolean enable) {
        autoMaskEditable.running = enable;
        if (getKeyboardHelper().options.showPlaintext) {
            autoMaskEditable.cancelAll();
            NKeyBoardTextField editText = (NKeyBoardTextField) autoMaskEditable.fieldRef.get();
            editText.setNKeyboardText(KeyBoardHelper.decodeText(KeyBoardHelper.textKey, getKeyboardHelper().textBuffer.buffer.toString()));
        } else {
            autoMaskEditable.cancelAll();
            String txt = ((NKeyBoardTextField) autoMaskEditable.fieldRef.get()).getNKeyboardText();
            if (!TextUtils.isEmpty(txt)) {
                int s = txt.length() - 1;
                autoMaskEditable.onTextChanged(s, String.valueOf(txt.charAt(s)));
            }
        }
    }


    /**
     * The flag is stored only once a config is loaded. Without one, nothing is changed.
     */
    @Override
    public final void setNKeyboardEncryptionID(boolean isEid) {
        KeyBoardHelper kbh = getKeyboardHelper();
        KeyBoardBaseConfig baseConfig = kbh.config != null ? kbh.config.getDefaultconfig() : null;
        if (null != baseConfig) {
            baseConfig.isEID = isEid ? 1 : 0;
        }
        else {
            kbh.textField.hasRegisterSucc();
        }
    }

    @Override
    public final void setDisableCaptureScreen(boolean bol) {
        this.disableCaptureScreen = bol;

        // Applies the secure-window flag to the dialog's window at once, so the helper's dialog
        // must already exist when this is called.
        KeyBoardHelper.setSecureFlag(getKeyboardHelper().dialog.getWindow(), bol);
    }

    public void setDisableFill() {
        ViewCompat.setImportantForAutofill(this, View.IMPORTANT_FOR_AUTOFILL_NO);
    }

    /**
     * As with the encryption-ID and vibration setters, the value is stored only when a config is
     * loaded.
     */
    @Override
    public final void setNKeyboardKeyEncryption(boolean bol) {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (null != kbh.config) {
            kbh.config.getDefaultconfig().isEncryption = bol ? 1 : 0;
        }
        else {
            kbh.textField.hasRegisterSucc();
        }
    }

    @Override
    public final void setEnableVibrationEffect(boolean enable) {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (null != kbh.config) {
            kbh.options.vibration = enable;
        }
        else {
            kbh.textField.hasRegisterSucc();
        }
    }

    public IEncryptTypeModel getEncryptTypeData() {
        return keyboardHelper.encryptType;
    }

    @Override
    public void setNKeyboardEncryptTypeData(IEncryptTypeModel encryptTypeData) {
        getKeyboardHelper().encryptType = encryptTypeData;
    }

    @Override
    public void setNKeyboardMaxInputLength(int maxInputLength) {
        getKeyboardHelper().options.maxInputLength = maxInputLength;
    }

    @Override
    public void setNKeyboardMinInputLength(int minInputLength) {
        getKeyboardHelper().options.minInputLength = minInputLength;
    }

    /**
     * Uses reflection to null TextView's private mListeners, so clearing the buffer does not fire
     * the text watchers, and then restores them. The new text is inserted afterwards with the
     * watchers attached again. If the field lookup fails, the clear still runs with the watchers
     * attached.
     */
    @Override
    public void setNKeyboardText(String txt) {
        KeyBoardHelper kbh = getKeyboardHelper();

        MaskedTextBuffer tb = kbh.textBuffer;

        // detach the TextView's watchers while clearing, then restore them
        Field listenersField = null;
        ArrayList<TextWatcher> mListeners = null;
        try {
            listenersField = TextView.class.getDeclaredField("mListeners");
            listenersField.setAccessible(true);
            mListeners = (ArrayList<TextWatcher>) listenersField.get(tb.textField);
            listenersField.set(tb.textField, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tb.clear();
        if (listenersField != null) {
            try {
                listenersField.set(tb.textField, mListeners);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        tb.insertText(txt);
    }

    /**
     * Applies the font to keys whose type passes isSpecialType, on every page. It then switches to
     * the current index so the shown page is rebuilt with the font.
     */
    @Override
    public void setNKeyboardTextFont(FontInfo info) {
        KeyBoardHelper kbh = getKeyboardHelper();
        if (!kbh.hasConfig()) {
            return;
        }

        List<KeyBoardPageConfig> keyboard = kbh.config.getKeyboardPage();
        if (keyboard == null) {
            return;
        }

        for (KeyBoardPageConfig page : keyboard) {
            for (KeyInfo2 key : page.getKeys()) {
                if (KeyTypeChecks.isSpecialType(key.getType())) {
                    key.setFont(info);
                }
            }
        }

        kbh.switchKeyboard(kbh.config.getCurrentIndex());
    }

    public void setOnEnterCharacterListener(EnterCharacterListener listener) {
        keyboardHelper.enterCharacterListener = listener;
    }

    /**
     * Always throws. initView installs its own focus and key listeners through super, and
     * customization goes through overriding doOnFocusChange and doOnKeyListener.
     */
    @Override
    @Deprecated
    public final void setOnFocusChangeListener(OnFocusChangeListener l) {
        throw new RuntimeException("要实现监听请继承本类然后重写doOnFocusChange()方法,务必调用super.doOnFocusChange()");
    }

    @Override
    @Deprecated
    public final void setOnKeyListener(OnKeyListener l) {
        throw new RuntimeException("要实现监听请继承本类然后重写doOnKey()方法,务必调用super.doOnKeyListener()");
    }

    @Override
    public String getIxdatoKeyboardWrap() {
        return "ixdato_keyboard_dialog_wrap";
    }

    public void setPopUpNKeyboardAgainRandom(boolean isRandom) {
        this.popUpKeyboardAgainRandom = isRandom;
    }

    /**
     * Casts the view's context to Activity, so a field created with a non-Activity context throws
     * ClassCastException here and in getMoveRootView.
     */
    @Override
    public Window getWindow_2() {
        Context context = getContext();
        Activity activity = (Activity) context;
        return activity.getWindow();
    }

    public void setPreviewDistanceKeySizeDp(int previewDistanceKeySizeDp) {
        this.previewDistanceKeySizeDp = previewDistanceKeySizeDp;
    }

    public void setSoftInputMode(int mode) {
        softInputMode = mode;
    }

    @Override
    public int getSoftInputMode() {
        return softInputMode;
    }

    /**
     * Both layout getters always throw. Callers need the helper's views instead.
     */
    @Override
    public ViewGroup getKeyBoardBody() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public ViewGroup getKeyBoardHeader() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public int getMoveMarginDistance() {
        return 10;
    }

    /**
     * Passes through to EditText. The view's text is separate from the encoded buffer that
     * getNKeyboardText reads.
     */
    @Override
    @Deprecated
    public Editable getText() {
        return super.getText();
    }

    @Deprecated
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public KeyGroupCollection getKeyboardHeaderComponent() {
        return keyboardHeaderComponent;
    }


    /**
     * For the one model and board combination tested, this returns the content view's first child,
     * or the decor view when content is empty. Every other device gets the content view itself.
     */
    @Override
    public View getMoveRootView() {
        String model = Build.MODEL;
        String board = Build.BOARD;
        if (model.equals("m1")
                && (board.equals("Meizu") || board.equals("m1"))) {
            ViewGroup content = (ViewGroup) getWindow_2().findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                return content.getChildAt(0);
            } else {
                return getWindow_2().getDecorView();
            }
        } else {
            return getWindow_2().findViewById(android.R.id.content);
        }

    }


    /**
     * Same steps as setAutoMaskAnimator, but it stores showPlaintext and does so only when a
     * config is loaded. Enabling shows the decoded buffer. Disabling reruns the masker on the last
     * character.
     */
    @Override
    public final void setNKeyboardShowPlaintext(boolean enable) {
        final KeyBoardHelper kbh = getKeyboardHelper();
        if (kbh.config != null) {
            kbh.options.showPlaintext = enable;
            PasswordMasker epc = kbh.textField.getAutoMaskEditable();
            if (enable) {
                epc.cancelAll();
                NKeyBoardTextField editText = (NKeyBoardTextField) epc.fieldRef.get();
                editText.setNKeyboardText(KeyBoardHelper.decodeText(KeyBoardHelper.textKey, kbh.textBuffer.buffer.toString()));
            }
            else {
                epc.cancelAll();
                NKeyBoardTextField editText = (NKeyBoardTextField) epc.fieldRef.get();
                String txt = editText.getNKeyboardText();
                if (!TextUtils.isEmpty(txt)) {
                    int s = txt.length() - 1;
                    epc.onTextChanged(s, String.valueOf(txt.charAt(s)));
                }
            }
        } else {
            kbh.textField.hasRegisterSucc();
        }

    }

    @Override
    public void setKeyBoardListener(KeyBoardListener listener) {
        getKeyboardHelper().listener = listener;
    }

    /**
     * All three constructors call this. The helper, scheduler and masker are always created.
     * Everything inside the attrs check, including the listeners, the clear icon and the asset
     * load, runs only when XML attributes were supplied. A field built with only a Context
     * therefore has no click, focus or key listener.
     */
    public final void initView(Context context, AttributeSet attrs) {

        keyboardHelper = new KeyBoardHelper(context, this);
        autoClearMemoryEditable = new ClearTextScheduler(this);
        autoMaskEditable = new PasswordMasker(this);

        setShowSoftInputOnFocus(false);

        setDisableFill();

        if (attrs != null) {
            boolean needLoadJson = true;

            // The styleable array and attribute ids are looked up by name at runtime. A null array
            // skips attribute reading and keeps jsonName and auto-loading at their defaults.
            int[] styleArray = ResourceLookup.findStyleableArray(context, "NKeyBoardTextField");

            if (styleArray != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, styleArray);
                int ixdato_jsonName = ResourceLookup.findStyleableId(context, "NKeyBoardTextField", "json_name");
                int ixdato_autoLoad = ResourceLookup.findStyleableId(context, "NKeyBoardTextField", "autoLoad");


                if (typedArray.hasValue(ixdato_jsonName)) {
                    jsonName = typedArray.getString(ixdato_jsonName);
                }

                // autoLoad defaults to true, so the config is loaded unless the XML turns this
                // off.
                needLoadJson = typedArray.getBoolean(ixdato_autoLoad, true);
                typedArray.recycle();
            }


            setLongClickable(false);

            setCustomSelectionActionModeCallback(
                    new ActionModeCallback());

            setTextIsSelectable(false);


            // Stops the IME from taking over the screen with its full-screen extract editor.
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            hideSoftInputMethod(context, this);
            setFocusable(true);
            setFocusableInTouchMode(true);

            setSingleLine();

            float density = context.getResources().getDisplayMetrics().density;

            // This is 5dp rounded to whole pixels: density 3.0 gives 15.5, stored as 15.
            setCompoundDrawablePadding((int) (density * 5.0f + 0.5f));


            setOnClickListener(new NKeyboardClickListener(this));

            // Index 2 is the end-side drawable from XML. Without one, a drawable resource is
            // looked up by name, and it is used only if its id is positive.
            clearIcon = getCompoundDrawables()[2];
            if (clearIcon == null) {
                int id = ResourceLookup.findDrawableId(context, "bcs_xicon_clear_logo");
                if (id > 0) {
                    clearIcon = ContextCompat.getDrawable(context, id);
                }
            }

            if (clearIcon != null) {
                // Bounds are set here because setClearIconVisible uses setCompoundDrawables, which
                // does not size drawables itself.
                clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
                setEditClearIcon(showClearIcon);
            }

            // The super setters are used because this class's own overrides always throw.
            super.setOnFocusChangeListener(new NKeyboardFocusListener(this));

            super.setOnKeyListener(new NKeyboardKeyListener(this));

            // Without a license the config is not loaded. showNKeyboard then shows the license
            // dialog instead of the keyboard.
            if (!hasRegisterSucc()) {
                return;
            }

            if (needLoadJson) {
                getKeyboardHelper().loadConfigFromAsset();
            }
        }
    }


    @Override
    public boolean isUserDefinedKbHigh() {
        return userDefinedKbHigh;
    }


    public ScaleHelper getScaleRatioKit() {
        return getKeyboardHelper().scaleHelper;
    }


    /**
     * Enter always hides the keyboard and consumes the event. Back is consumed only when the
     * keyboard was showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (keyboardIsShow()) {
                    hideNKeyboard();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                hideNKeyboard();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideNKeyboard() {
        getKeyboardHelper().hideKeyboard();

    }

    /**
     * Destroys the keyboard on detach only when a dialog was created, so the dialog does not
     * outlive the view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != getKeyboardHelper()) {
            if (null != getKeyboardHelper().dialog) {
                destroyNKeyboard();
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Refreshes the stored screen size from the current display metrics and recomputes the scale
     * the same way reloadConfigFromJSONStr does. It then rebuilds the layout and switches back to
     * the current page, so keys are re-laid out for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (IxdaToConfig.DEBUG) {
            int orientataion = newConfig.orientation;
        }
        KeyBoardHelper kbh = getKeyboardHelper();
        DisplayMetrics displayMetrics = kbh.context.getResources().getDisplayMetrics();
        SizeMetrics screenSize = kbh.screenSize;
        screenSize.width = displayMetrics.widthPixels;
        screenSize.height = displayMetrics.heightPixels;
        ScaleHelper scaleHelper = kbh.scaleHelper;
        boolean portrait = kbh.context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (screenSize.width > 0 && screenSize.height > 0) {
            scaleHelper.scale = Math.min(screenSize.width, screenSize.height) * 1.7786666F;
        }
        scaleHelper.portrait = portrait;
        if (kbh.hasConfig()) {
            kbh.resetLayout();
            kbh.switchKeyboard(kbh.config.getCurrentIndex());
        }
    }


    /**
     * With the clear icon enabled, it is shown only while the view's text is non-empty.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (showClearIcon) {
            setClearIconVisible(text.length() != 0);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // empty the clipboard so that pasting inserts nothing
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        }
        return super.onTextContextMenuItem(id);
    }

    public interface SoftInputMode {
        int SOFT_INPUT_ADJECT_AT_DIALOG = 16;
        int SOFT_INPUT_KEEP_EDIT_VISIBLE = 32;
        int SOFT_INPUT_NOT_THING = 48;
    }


    /**
     * Handles only ACTION_UP, and only while the clear icon is attached. The hit box spans from
     * iconWidth left of the inner padding edge to 30dp past it. Vertically it runs from center -
     * h/2 to center + h + 2. Example: width 600, paddingRight 20, drawable padding 15, icon 48x48,
     * density 3, height 150 gives x 517..655 and y 51..125. A release inside clears the buffer and
     * consumes the event.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null
                && clearIcon != null) {
            boolean afterLeft;
            boolean touchable;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawable = clearIcon;
                int left = getWidth()
                        - (getPaddingRight() + getCompoundDrawablePadding())
                        - drawable.getIntrinsicWidth();
                int right = getWidth()
                        - (getPaddingRight() + getCompoundDrawablePadding())
                        + (int) (30.0f
                        * getContext().getResources().getDisplayMetrics().density + 0.5f);
                int _top = getHeight() / 2
                        - drawable.getIntrinsicHeight() / 2;
                int _bottom = getHeight() / 2
                        + drawable.getIntrinsicHeight() + 2;
                afterLeft = event.getX() >= (left);
                touchable = event.getX() <= (right);
                boolean belowTop = event.getY() >= (_top);
                boolean aboveBottom = event.getY() <= (_bottom);
                if (afterLeft && touchable && belowTop && aboveBottom) {
                    getKeyboardHelper().textBuffer.clear();

                    return true;
                }
            }
        }

        return super.onTouchEvent(event);

    }

    /**
     * Visibility follows the view's own text length, not the encoded buffer.
     */
    public void setEditClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
        if (showClearIcon) {
            if (getText().length() == 0) {
                setClearIconVisible(false);
            } else {
                setClearIconVisible(true);
            }
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Keeps the other three compound drawables. Passing null for the end slot removes the icon.
     */
    public final void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }


    /**
     * Does nothing while the view has no window token, that is, before it is attached.
     */
    public void hideSystemSoftInput() {
        IBinder windowToken = getWindowToken();
        if (windowToken != null) {
            InputMethodManager im = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Only an Activity context is changed. Its window is set to always hide the IME, and the field
     * stops showing the IME on focus. Other contexts are left alone.
     */
    public static void hideSoftInputMethod(Context context, EditText ed) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ed.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * An empty key yields status -6 without calling Tool. The result goes into static
     * IxdaToConfig fields, so it applies to every field in the process and should be set before
     * fields are inflated.
     */
    public static StatusInfo setNlicenseKey(String key) {
        StatusInfo info;
        if (TextUtils.isEmpty(key)) {
            info = new StatusInfo();
            info.setStatusCode(-6);
            info.setExpiredDate("");
        } else {
            info = Tool.setLicenseKey(key);
        }

        // hasRegisterSucc tests statusCode against 1. statusInfo is the text that showNKeyboard
        // passes to the license dialog.
        IxdaToConfig.statusCode = info.getStatusCode();
        IxdaToConfig.statusInfo = info.getStatusDescribe();
        return info;
    }

    public NKeyBoardTextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public NKeyBoardTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * With null attrs, initView skips the attribute-driven setup, so this constructor produces a
     * field without the listeners and without the asset load.
     */
    public NKeyBoardTextField(Context context) {
        super(context);
        initView(context, null);
    }
}
