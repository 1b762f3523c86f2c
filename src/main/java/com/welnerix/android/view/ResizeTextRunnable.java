package com.welnerix.android.view;

/**
 * Posted by ttlTextView to fit its text after layout. The view's posted flag stays set from
 * construction until the resize has run, so only one resize is queued at a time.
 */
final class ResizeTextRunnable implements Runnable {
    private final ttlTextView view;

    ResizeTextRunnable(ttlTextView view) {
        this.view = view;
        view.posted.set(true);
    }

    @Override
    public void run() {
        try {
            ttlTextView.resizeTextToFit(view);
        } finally {
            view.posted.set(false);
        }
    }
}
