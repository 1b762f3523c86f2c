/*
 * Copies each message's arg1 into the owner's screenShotFlag, which the dismiss listener compares
 * with -1. Returning false lets the Handler's own handleMessage run as well.
 */
package app.keyboard.controller;

import android.os.Handler;
import android.os.Message;

public final class KeyboardMessageHandler implements Handler.Callback {
    public final KeyBoardHelper owner;

    public KeyboardMessageHandler(KeyBoardHelper owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(android.os.Message msg) {
        owner.screenShotFlag = msg.arg1;
        return false;
    }
}
