/*
 * Keeps deleting backward every 200 ms while the text buffer reports a deletion, cancelling
 * pending masks each time; a false result stops it.
 */
package app.keyboard.controller;

public final class AutoMaskTicker implements Runnable {

    public final KeyBoardHelper host;

    public AutoMaskTicker(KeyBoardHelper host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.textBuffer.deleteBackward()) {
            host.textField.getAutoMaskEditable().cancelAll();
            host.handler.postDelayed(this, 200);
        }
    }
}
