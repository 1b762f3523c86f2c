/*
 * Holds a text and a duration so a Runnable can later show that toast through
 * ToastUtils.showToastOnMain.
 */
package com.welnerix.utility;

public final class ToastShowTask implements Runnable {
    public final CharSequence text;
    public final int duration;

    public ToastShowTask(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ToastUtils.showToastOnMain(text, duration);
    }
}
