package com.ixdato.safekeyboard.js;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class JsMethodInvokeTask implements Runnable {
    public final JsPromptChromeClient promptClient;
    public final String messageJson;

    public JsMethodInvokeTask(JsPromptChromeClient jsPromptChromeClient, String messageJson) {
        this.promptClient = jsPromptChromeClient;
        this.messageJson = messageJson;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.messageJson);
            String methodName = jsonObject.optString("methodName", null);
            int paramCount = jsonObject.optInt("paramCount", 0);
            ArrayList<String> paramList = new ArrayList<String>();
            for (int i = 0; i < paramCount; i++) {
                paramList.add(jsonObject.optString("param" + (i + 1), null));
            }
            KeyboardJavaScriptBridge bridge = this.promptClient.bridge;
            Object[] params = paramList.toArray();
            // call the bridge's JavaScript interface method of that name taking one String per parameter
            try {
                Class[] paramTypes = new Class[params.length];
                Arrays.fill(paramTypes, String.class);
                Method method = bridge.getClass().getDeclaredMethod(methodName, paramTypes);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    return;
                }
                method.invoke(bridge, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
