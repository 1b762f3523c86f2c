package com.welnerix.android.view.popupWindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window built through its Builder: the layout is inflated, handed to the ViewInterface to
 * bind, and the size and outside-touch behaviour are applied.
 */
public class CommonPopupWindow extends PopupWindow {
    final PopupController controller;

    private CommonPopupWindow(Context context) {
        super(context);
        controller = new PopupController(context, this);
    }

    /**
     * Called once the popup's layout is inflated, with its root view and layout ID.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final PopupController.PopupParams params;
        private int layoutResId;
        private ViewInterface listener;

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            params.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(params.context);
            PopupController controller = popupWindow.controller;
            controller.setView(layoutResId);
            if (listener != null && layoutResId != 0) {
                listener.getChildView(controller.contentView, layoutResId);
            }
            PopupController.setSize(controller, params.width, params.height);
            PopupController.setOutsideFocusable(controller, params.outsideTouchable);
            return popupWindow;
        }
    }
}
