/*
 * Keeps one secure keyboard field per input id for a JavaScript bridge and routes show, hide,
 * destroy and configure requests through a Handler on the main looper. The request methods post
 * numbered messages (0 show, 1 hide, 2 close, 3 destroy all, 4 hide all, 5 configure, 6 show after
 * hiding the rest), and onHandleMessageOnMainThread interprets these codes, creating fields lazily
 * through getOrCreateKeyboard. onSetInputAttrib turns a JSON config into calls on a field,
 * including the choice of encryption type. The keyboardApis table is the shared state; the query
 * and direct clear/hide methods read it on whatever thread calls them.
 */
package com.ixdato.safekeyboard.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.encrypt.EncryptTypeFactory;
import com.ixdato.safekeyboard.interfaces.IKeyBoardApi;
import com.ixdato.safekeyboard.interfaces.encrypttype.BaseEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.IrreversibleXYEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.PubKeyEncryptionType;
import com.ixdato.safekeyboard.values.ArrayValues;
import com.ixdato.safekeyboard.values.ValueFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsKeyboardManager {
    /**
     * Supplies the Context for new fields, the web view type that picks the text watcher, and an
     * optional creation listener.
     */
    public final KeyboardJavaScriptBridge bridge;
    protected Handler handler;
    /**
     * Maps input id strings to IKeyBoardApi fields; entries are added by getOrCreateKeyboard and
     * removed only by messages 2 and 3.
     */
    public volatile Hashtable keyboardApis;


    /**
     * 将键盘序号数组转换为每个键盘的开关值，数组中的键盘为true，其余为false
     */
    public static ArrayValues toValues(JsKeyboardManager manager, JSONArray array, IKeyBoardApi api) {
        int length = array.length();
        ArrayValues values = ValueFactory.create();
        int keyBoardCount = api.getKeyBoardCount();

        int i;
        // Every keyboard is switched off first, so indices missing from the array stay false; for
        // example, count 3 with array [2] gives 0:false, 1:false, 2:true.
        for(i = 0; i < keyBoardCount; ++i) {
            values.put(i, false);
        }

        for(i = 0; i < length; ++i) {
            // optInt yields 0 for a non-numeric entry, so such an entry turns keyboard 0 on;
            // indices at or past the count are still stored as true.
            values.put(array.optInt(i), true);
        }

        return values;
    }


    /**
     * True when any stored field reports its keyboard as shown.
     */
    public boolean keyboardHasShow() {
        return this.findShowInputField() != null;
    }

    public boolean keyboardHasShow(String inputId) {
        IKeyBoardApi keyboardApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        return keyboardApi != null && keyboardApi.keyboardIsShow();
    }

    /**
     * Returns the stored field for inputId, or builds, wires and stores a new one, so later calls
     * get the same instance.
     */
    public final IKeyBoardApi getOrCreateKeyboard(String inputId) {
        IKeyBoardApi keyboardApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        if (keyboardApi == null) {
            NKeyBoardTextField nKeyBoardTextField = new NKeyBoardTextField(this.bridge.getContext());
            keyboardApi = nKeyBoardTextField;
            // The creation listener sees the new field before any text watcher is attached and
            // before the field is stored.
            if (bridge.getCreateJavaInputListener()!= null){
                bridge.getCreateJavaInputListener().onCreate(inputId,nKeyBoardTextField);
            }
            // Web view types 0, 1 and 2 each select the matching watcher that reports text changes
            // for this input id; any other type gets no watcher.
            int webViewType = this.bridge.getWebViewType();
            if (webViewType == 0) {
                nKeyBoardTextField.addTextChangedListener(new JsInputTextWatcher(this, inputId));
            }else if(webViewType == 1){
                nKeyBoardTextField.addTextChangedListener(new NebulaInputTextWatcher(this, inputId));
            }else if(webViewType == 2) {
                nKeyBoardTextField.addTextChangedListener(new X5InputTextWatcher(this, inputId));
            }

            this.keyboardApis.put(inputId, keyboardApi);
        }

        return keyboardApi;
    }

    public JsKeyboardManager(KeyboardJavaScriptBridge js) {
        this.keyboardApis = new Hashtable();
        // The handler is bound to the main looper, so queued requests run on the UI thread
        // whichever thread posted them.
        this.handler = new Handler(Looper.getMainLooper(), new MainThreadMessageHandler(this));
        this.bridge = js;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // Hides the platform soft keyboard attached to the window of view.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the first stored field whose keyboard is shown, or null when none is shown or the
     * table is empty; Hashtable order is unspecified, so when several are shown the one returned
     * is not fixed.
     */
    public IKeyBoardApi findShowInputField() {
        Iterator iterator = this.keyboardApis.keySet().iterator();

        String inputId;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            inputId = (String)iterator.next();
        } while(!((IKeyBoardApi)this.keyboardApis.get(inputId)).keyboardIsShow());

        return (IKeyBoardApi)this.keyboardApis.get(inputId);
    }

    public NKeyBoardTextField getInput(String inputId) {
        // Casts straight to NKeyBoardTextField; returns null for an unknown id.
        return (NKeyBoardTextField)this.keyboardApis.get(inputId);
    }

    public String getKeyboardLengthByInputId(String inputId) {
        IKeyBoardApi keyboardApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        // Returns the plaintext length as a decimal string, or null when no field exists for the
        // id.
        return keyboardApi != null ? String.valueOf(keyboardApi.getNKeyboardTextLength()) : null;
    }

    /**
     * Always false; inputId and text are not read.
     */
    public boolean getNativeQueryContain(String inputId, String text) {
        return false;
    }

    public String getKeyboardTextByInputId(String inputId) {
        IKeyBoardApi keyboardApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        return keyboardApi != null ? keyboardApi.getNKeyboardText() : null;
    }

    /**
     * action must be non-null, since switching on a null String throws NullPointerException; an
     * unknown id, an unknown action or a null texts array gives null.
     */
    public String getNativeConfigByAction(String inputId, String action, String... texts) {
        IKeyBoardApi keyboardApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        if (keyboardApi == null) {
            return null;
        } else {
            switch(action) {
                case "isNKeyboardContain":
                    if (texts == null) {
                        return null;
                    }else{
                        // Encodes the containment result as "1" or "0".
                        return "" + (keyboardApi.isNKeyboardContain(texts) ? 1 :0);
                    }
                case "getNKeyboardStrength":
                    return "" + keyboardApi.getNKeyboardStrength();
                default:
                    return null;
            }
        }
    }

    public Handler gethandler() {
        return this.handler;
    }

    public boolean inputHasInit(String inputId) {
        return this.keyboardApis.get(inputId) != null;
    }

    /**
     * Called from onSetInputAttrib for encrypt types other than 0 and 1. Only the bank branch with
     * a type of 3 or less passes the outer check, and there 2 and 3 go to factory methods that
     * throw. Every other case, such as type 4, throws the message asking for a subclass that
     * overrides this method.
     */
    public BaseEncryptionType onConfigOtherEncryptType(JSONObject config,int encryptType, String key_x, String key_y, boolean encrypt_random, String encrypt_random_str) {
        String branchName = IxdaToConfig.getBranchName();
        if (branchName.equals(IxdaToConfig.BRANCH_BANK) && encryptType <= 3){
            if(encryptType == 2){
                return EncryptTypeFactory.genereateLoginEncryptionType(key_x,key_y,encrypt_random,encrypt_random_str);
            }else if(encryptType == 3){
                return EncryptTypeFactory.generateTradeEncryptionType(key_x,key_y,encrypt_random,encrypt_random_str);
            }
            throw new RuntimeException("不支持的加密类型:" + encryptType);
        }else {
            throw new RuntimeException("不支持的加密类型:" + encryptType + ",如果属于支持的类型，请继承本类JsKeyboardManager复写本方法");
        }
    }

    /**
     * Runs each queued request according to its what code; returns true when the code was handled
     * and false for any other code.
     */
    public boolean onHandleMessageOnMainThread(Message message) {
        IKeyBoardApi inputField;
        String inputId;
        switch(message.what) {
            case 0:
            case 6:
                // 显示前先隐藏其他输入框的键盘
                if(message.what == 6){
                    inputId = (String) message.obj;
                    Iterator entryIterator = keyboardApis.entrySet().iterator();
                    while (entryIterator.hasNext()){
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        if(!((String)entry.getKey()).equals(inputId)){
                            ((IKeyBoardApi)entry.getValue()).hideNKeyboard();
                        }
                    }
                }
                // Creates the field on demand, so a show for a never-configured id still produces
                // a keyboard; showNKeyboard is skipped when the keyboard is already visible.
                inputField = this.getOrCreateKeyboard((String) message.obj);
                if (!inputField.keyboardIsShow()) {
                    inputField.showNKeyboard();
                }

                return true;
            case 1:
                inputId = (String)message.obj;
                // Hiding an unknown id does nothing.
                inputField = (IKeyBoardApi)this.keyboardApis.get(inputId);
                if (inputField != null) {
                    inputField.hideNKeyboard();
                }

                return true;
            case 2:
                inputId = (String)message.obj;
                inputField = (IKeyBoardApi)this.keyboardApis.get(inputId);
                if (inputField != null) {
                    // Hides, destroys and detaches the listener before dropping the entry; the
                    // entry is removed even when the lookup found nothing.
                    inputField.hideNKeyboard();
                    inputField.destroyNKeyboard();
                    inputField.setKeyBoardListener(null);
                }

                this.keyboardApis.remove(inputId);
                return true;
            case 3:
                // Walks the keys first and clears the table only after the loop, so the key
                // iterator never sees the table change during the walk.
                Iterator destroyIterator = this.keyboardApis.keySet().iterator();

                while(destroyIterator.hasNext()) {
                    inputId = (String)destroyIterator.next();
                    inputField = (IKeyBoardApi)this.keyboardApis.get(inputId);
                    if (inputField != null) {
                        inputField.hideNKeyboard();
                        inputField.destroyNKeyboard();
                        inputField.setKeyBoardListener(null);
                    }
                }

                this.keyboardApis.clear();
                return true;
            case 4:
                Iterator hideIterator = this.keyboardApis.keySet().iterator();

                while(hideIterator.hasNext()) {
                    inputId = (String)hideIterator.next();
                    inputField = (IKeyBoardApi)this.keyboardApis.get(inputId);
                    if (inputField != null) {
                        inputField.keyboardIsShow();
                        inputField.hideNKeyboard();
                    }
                }

                return true;
            case 5:
                // obj carries the input id and the raw JSON text posted by setInputConfig.
                KeyValuePair pair = (KeyValuePair)message.obj;
                String configText = pair.value;

                try {
                    JSONObject config = new JSONObject(configText);
                    this.onSetInputAttrib(pair.key, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Creates the field if needed, then applies each recognised key of config. A key that is
     * absent or has the wrong type leaves its setting unchanged, except page, which is always
     * applied.
     */
    public void onSetInputAttrib(String inputId, JSONObject config) {
        IKeyBoardApi inputField = this.getOrCreateKeyboard(inputId);
        Object encryptTypeValue = config.has("encryptTypeData") ? config.opt("encryptTypeData") : null;
        if (encryptTypeValue != null && encryptTypeValue instanceof JSONObject) {
            JSONObject encryptTypeData = (JSONObject)encryptTypeValue;
            String key_x = encryptTypeData.optString("keyX");
            // encryptType defaults to 0, the public-key type, when absent; fillAlgo likewise
            // defaults to 0.
            int encryptType = encryptTypeData.optInt("encryptType",0);
            int fillAlgo = encryptTypeData.optInt("fillAlgo");
            String publicKey = encryptTypeData.optString("publicKey");
            String key_y = encryptTypeData.optString("keyY");
            boolean random = encryptTypeData.optBoolean("random");
            String random_seed_str = encryptTypeData.optString("random_seed_Str");

            if(key_x == null || key_y == null || random_seed_str == null){
                encryptTypeData.toString();
            }else{
                BaseEncryptionType baseEncryptionType;
                // Type 0 uses publicKey and ignores keyX and keyY; type 1 uses keyX, keyY and
                // salt; any other type goes to onConfigOtherEncryptType.
                if(encryptType == 0){
                    baseEncryptionType = new PubKeyEncryptionType(publicKey,random,random_seed_str,fillAlgo);
                }else if(encryptType == 1){
                    String salt = encryptTypeData.optString("salt");
                    baseEncryptionType = new IrreversibleXYEncryptionType(key_x,key_y,random,random_seed_str,salt);
                }else{
                    baseEncryptionType = onConfigOtherEncryptType(encryptTypeData,encryptType,key_x,key_y,random,random_seed_str);
                }
                inputField.setNKeyboardEncryptTypeData(baseEncryptionType);
            }
        }

        // random, keyPreview and pressEffect each accept either a Boolean applied to every
        // keyboard or an array of keyboard indices passed through toValues; for example, [0, 2]
        // turns the option on for keyboards 0 and 2 only.
        Object option = config.opt("random");
        if (option != null) {
            if (option instanceof Boolean) {
                inputField.setNKeyboardRandom(((Boolean)option).booleanValue() ? ValueFactory.buildAllTrue() : ValueFactory.buildAllFalse());
            } else if (option instanceof JSONArray) {
                inputField.setNKeyboardRandom(toValues(this, (JSONArray)option, inputField));
            }
        }

        option = config.opt("keyPreview");
        if (option != null) {
            if (option instanceof Boolean) {
                inputField.setNKeyboardPreviewFocus(((Boolean)option).booleanValue() ? ValueFactory.buildAllTrue() : ValueFactory.buildAllFalse());
            } else if (option instanceof JSONArray) {
                inputField.setNKeyboardPreviewFocus(toValues(this, (JSONArray)option, inputField));
            }
        }

        option = config.opt("pressEffect");
        if (option != null) {
            if (option instanceof Boolean) {
                inputField.setNKeyboardTouchBackground(((Boolean)option).booleanValue() ? ValueFactory.buildAllTrue() : ValueFactory.buildAllFalse());
            } else if (option instanceof JSONArray) {
                inputField.setNKeyboardTouchBackground(toValues(this, (JSONArray)option, inputField));
            }
        }

        // These flags are applied only when the value is a real JSON Boolean; a string such as
        // "true" is ignored.
        Object disableCapture = config.has("disableCapture") ? config.opt("disableCapture") : null;
        if (disableCapture != null && disableCapture instanceof Boolean) {
            inputField.setDisableCaptureScreen((Boolean)disableCapture);
        }

        Object encryption = config.has("encryption") ? config.opt("encryption") : null;
        if (encryption != null && encryption instanceof Boolean) {
            inputField.setNKeyboardKeyEncryption((Boolean)encryption);
        }

        Object showPlaintext = config.has("showPlaintext") ? config.opt("showPlaintext") : null;
        if (showPlaintext != null && showPlaintext instanceof Boolean) {
            inputField.setNKeyboardShowPlaintext((Boolean)showPlaintext);
        }

        // Only a non-empty defaultText is applied, so a config cannot clear the text this way.
        String defaultText = config.optString("defaultText", (String)null);
        if (!TextUtils.isEmpty(defaultText)) {
            inputField.setNKeyboardText(defaultText);
        }

        Object encryptionId = config.has("encryptionID") ? config.opt("encryptionID") : null;
        if (encryptionId != null && encryptionId instanceof Boolean) {
            inputField.setNKeyboardEncryptionID((Boolean)encryptionId);
        }

        // Length limits must parse as Integer; a value written as 6.0 parses as Double and is
        // ignored.
        Object maxLength = config.has("maxLength") ? config.opt("maxLength") : null;
        if (maxLength != null && maxLength instanceof Integer) {
            inputField.setNKeyboardMaxInputLength((Integer)maxLength);
        }

        Object minLength = config.has("minLength") ? config.opt("minLength") : null;
        if (minLength != null && minLength instanceof Integer) {
            inputField.setNKeyboardMinInputLength((Integer)minLength);
        }

        // page defaults to 0 when missing, so every config call sets the keyboard type and resets
        // it to 0 if page is omitted.
        int page = config.optInt("page");
        inputField.setNKeyboardType(page);
    }

    public void requestClose(String inputId) {
        // Queued as code 2, which hides, destroys and forgets this field.
        this.handler.obtainMessage(2, inputId).sendToTarget();
    }

    public void requestDestoryAll() {
        // Code 3 does not read the "all" object.
        this.handler.obtainMessage(3, "all").sendToTarget();
    }

    /**
     * Cancels any pending show or hide, then posts the hide stamped 100 ms in the past so it is
     * queued ahead of messages already due. A requestShow issued less than 200 ms earlier is
     * therefore dropped, leaving only this hide.
     */
    public void requestDismiss(String inputId) {
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.removeMessages(6);
        Message message = this.handler.obtainMessage(1, inputId);
        this.handler.sendMessageAtTime(message, SystemClock.uptimeMillis() - 100L);
    }

    public void requestHideAll() {
        this.handler.obtainMessage(4, "all").sendToTarget();
    }

    public void requestShow(String inputId) {
        // The 200 ms delay lets a following requestDismiss or another show cancel this one, so of
        // several quick successive requests only the last runs.
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.removeMessages(6);
        Message message = this.handler.obtainMessage(0, inputId);
        this.handler.sendMessageDelayed(message, 200L);
    }

    public void requestShowKeepOne(String inputId){
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.removeMessages(6);
        // Uses code 6 with a 10 ms delay, so the other fields are hidden before this one is shown.
        Message message = this.handler.obtainMessage(6, inputId);
        this.handler.sendMessageDelayed(message, 10L);
    }

    public void setInputConfig(String inputId, String str) {
        // Parsing and applying happen later on the main thread, in case 5.
        this.handler.obtainMessage(5, new KeyValuePair(inputId, str)).sendToTarget();
    }

    public void setKeyboardEmptyByInputId(String inputId) {
        // Unlike the request methods, clearing runs at once on the caller's thread; unknown ids
        // are ignored.
        IKeyBoardApi inputApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        if (inputApi != null) {
            inputApi.clearNKeyboard();
        }
    }

    public void setKeyboardHideByInputId(String inputId) {
        // Hides at once on the caller's thread, bypassing the queue and leaving any pending show
        // in place.
        IKeyBoardApi inputApi = (IKeyBoardApi)this.keyboardApis.get(inputId);
        if (inputApi != null) {
            inputApi.hideNKeyboard();
        }
    }
}
