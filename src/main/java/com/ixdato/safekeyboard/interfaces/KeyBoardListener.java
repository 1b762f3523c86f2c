package com.ixdato.safekeyboard.interfaces;

import android.content.DialogInterface;

/**
 * Events of a secure keyboard: shown, dismissed, a configuration loaded, a function key
 * pressed (by key type), and the complete key, which hides the keyboard unless this returns
 * true.
 */
public interface KeyBoardListener {
    void onShow(DialogInterface dialog);

    void onDismiss(DialogInterface dialog);

    void onConfigLoadSucc();

    void onKey(int keyType);

    boolean onCompleteKeyboardKeepShow();
}
