/*
 * A click listener that ignores every click. Setting it still marks the view as clickable.
 */
package app.keyboard.controller;

import android.view.View;

/**
 * 什么都不做的点击监听器。
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
