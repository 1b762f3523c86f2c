/*
 * Runs one call that page script sends as a prompt() message. It parses the JSON message, looks up
 * a bridge method of that name, and invokes it only when the method carries @JavascriptInterface,
 * passing every argument as a String. The result is left in returnValue for the prompt client to
 * read after run() returns. Any failure is printed and leaves returnValue null.
 */
package com.ixdato.safekeyboard.js;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class JsMethodInvokeTask implements Runnable {
    public final JsPromptChromeClient promptClient;
    public final String messageJson;
    public Object returnValue;

    public JsMethodInvokeTask(JsPromptChromeClient jsPromptChromeClient, String messageJson) {
        this.promptClient = jsPromptChromeClient;
        this.messageJson = messageJson;
    }

    @Override
    public final void run() {
        try {
            // Expected shape:
            // {"methodName":"getNativeKeyboardText","paramCount":1,"param1":"pwd"}; text that is
            // not a JSON object throws here and is caught by the outer handler.
            JSONObject jsonObject = new JSONObject(this.messageJson);
            String methodName = jsonObject.optString("methodName", null);
            int paramCount = jsonObject.optInt("paramCount", 0);
            ArrayList<String> paramList = new ArrayList<String>();
            // A missing or negative paramCount gives no arguments; keys start at param1, and an
            // absent key adds null so later positions stay aligned.
            for (int i = 0; i < paramCount; i++) {
                paramList.add(jsonObject.optString("param" + (i + 1), null));
            }
            KeyboardJavaScriptBridge bridge = this.promptClient.bridge;
            Object[] params = paramList.toArray();
            // call the bridge's JavaScript interface method of that name taking one String per parameter,
            // or String parameters followed by a String varargs tail
            try {
                Class[] paramTypes = new Class[params.length];
                Arrays.fill(paramTypes, String.class);
                // A null methodName makes the lookup throw, and the inner catch prints it.
                Method method = findMethod(bridge.getClass(), methodName, paramTypes);
                // Matching by name and arity alone could reach methods such as onDestory, so
                // without the annotation nothing is called and returnValue stays null.
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    return;
                }
                // A void method also leaves null here.
                returnValue = method.invoke(bridge, method.isVarArgs() ? packVarArgs(params, method.getParameterTypes().length - 1) : params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries an exact all-String signature first, then a varargs method whose fixed parameters are
     * Strings and whose tail is String[]; only methods declared on the given class itself are
     * searched.
     */
    private static Method findMethod(Class<?> cls, String name, Class[] paramTypes) throws NoSuchMethodException {
        try {
            return cls.getDeclaredMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            for (Method m : cls.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                int fixed = types.length - 1;
                // Name and isVarArgs are tested before indexing, so a method with no parameters
                // (fixed = -1) is never indexed; getNativeConfigByAction(String, String,
                // String...) has fixed 2 and matches three String args.
                if (m.getName().equals(name) && m.isVarArgs() && types[fixed] == String[].class
                        && paramTypes.length >= fixed
                        && Arrays.equals(Arrays.copyOf(types, fixed), Arrays.copyOf(paramTypes, fixed))) {
                    return m;
                }
            }
            throw e;
        }
    }

    /**
     * Keeps the first fixed args and packs the rest into a String[]: [a, b, c] with fixed 2 gives
     * [a, b, [c]], and [a, b] gives [a, b, []] because copyOf pads the last slot before it is
     * replaced.
     */
    private static Object[] packVarArgs(Object[] params, int fixed) {
        Object[] args = Arrays.copyOf(params, fixed + 1);
        args[fixed] = Arrays.copyOfRange(params, fixed, params.length, String[].class);
        return args;
    }
}
