package app.keyboard.layout;

/** Deferred body of the layout waiter: runs SoftInputHelper.adjustForSoftInput with the waiter's arguments. */
public final class DialogLayoutRunnable implements Runnable {
    public final LayoutWaiter waiter;

    public DialogLayoutRunnable(LayoutWaiter waiter) {
        this.waiter = waiter;
    }

    /**
     * Passes the saved arguments on unchanged. If the keyboard is still unmeasured, a new waiter
     * gets registered.
     */
    @Override
    public final void run() {
        SoftInputHelper.adjustForSoftInput(waiter.dialog, waiter.context, waiter.rootView, waiter.field, waiter.contentView, waiter.callback);
    }
}
