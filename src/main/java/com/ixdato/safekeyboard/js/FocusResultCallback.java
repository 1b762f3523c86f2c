/*
 * Receives the value the focus script returns and discards it.
 */
package com.ixdato.safekeyboard.js;

import android.webkit.ValueCallback;

public final class FocusResultCallback implements  ValueCallback<String>{
    @Override
    public final void onReceiveValue(String value) {

    }
}
