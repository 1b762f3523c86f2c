package com.welnerix.android.view;

import android.view.ViewTreeObserver;

/**
 * Builds the shrunk or expanded text once the view has been laid out and its width is known,
 * then removes itself.
 */
final class ExpandableTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ExpandableTextView view;

    ExpandableTextLayoutListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ExpandableTextView.setTextDirectly(view, view.buildDisplayText(), view.bufferType);
    }
}
