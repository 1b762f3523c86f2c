/*
 * Draws a rounded rectangle for each qualifying child before the children draw themselves, so
 * shadows sit beneath the keys. Children that are hidden, are not ShadowParentView2, or have no
 * enabled helper are skipped.
 */
package com.ixdato.safekeyboard.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdato.safekeyboard.IxdaToConfig;

import shadow.ShadowHelper;
import shadow.ShadowParentView2;

/**
 * Keyboard body that draws, under each visible key view, the shadow its ShadowHelper describes
 * (unless IxdaToConfig.DISABLE_SHADOW is set). Drawn in software, which shadow layers need.
 */
public class ShadowParentView extends FrameLayout {
    /**
     * Reused for every child on every draw, so dispatchDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    public ShadowParentView(Context context) {
        this(context, null);
    }

    public ShadowParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!IxdaToConfig.DISABLE_SHADOW) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE || !(child instanceof ShadowParentView2)) {
                    continue;
                }
                ShadowHelper helper = ((ShadowParentView2) child).getShadowHelper();
                if (helper == null || !helper.enabled) {
                    continue;
                }
                // These are the child's laid-out bounds in this view's coordinates, so the shape
                // follows the key's position; radius and paint come from the helper.
                rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                canvas.drawRoundRect(rect, helper.cornerRadius, helper.cornerRadius, helper.paint);
            }
        }
        // This runs after the loop so children paint over their shadows; with shadows disabled,
        // only this runs.
        super.dispatchDraw(canvas);
    }
}
