/*
 * Finds the root, body and head layouts in an already inflated content view, resolving their ids
 * at runtime by resource name through ResourceLookup. It also turns off focus on the content, body
 * and head views so that keyboard containers never take focus. If any named view is absent, the
 * lookup returns null and the setFocusable call that follows throws.
 */
package app.keyboard.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.keyboard.layout.ResourceLookup;

import com.ixdato.safekeyboard.widget.shadow.ShadowParentView;

public final class KeyboardLayoutHolder {
    public final FrameLayout rootLayout;
    public final ShadowParentView bodyLayout;
    public final FrameLayout headLayout;

    public KeyboardLayoutHolder(Context context, ViewGroup contentView) {
        rootLayout = contentView.findViewById(ResourceLookup.findViewId(context, "ixdato_keyboard_layout_root"));
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(false);
        bodyLayout = contentView.findViewById(ResourceLookup.findViewId(context, "ixdato_keyboard_body_layout"));
        bodyLayout.setFocusable(false);
        bodyLayout.setFocusableInTouchMode(false);
        headLayout = contentView.findViewById(ResourceLookup.findViewId(context, "ixdato_keyboard_head_layout"));
        headLayout.setFocusable(false);
        headLayout.setFocusableInTouchMode(false);

    }
}
