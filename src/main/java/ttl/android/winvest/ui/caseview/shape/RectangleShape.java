/*
 * Draws the showcase highlight as a rounded rectangle: the target view's window bounds grown by
 * the padding on every side.
 */
package ttl.android.winvest.ui.caseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import ttl.android.winvest.ui.caseview.target.ViewTarget;

/**
 * Creates a rounded rectangle hole from the view
 */
public class RectangleShape implements IShape {

    @Override
    public void draw(Canvas canvas, Paint paint, ViewTarget target, int padding) {
        // With bounds (10,20,110,60) and padding 8 the rectangle is (2,12,118,68), and both corner
        // radii are fixed at 12.
        canvas.drawRoundRect(new RectF(
                target.getBounds().left - padding,
                target.getBounds().top - padding,
                target.getBounds().right + padding,
                target.getBounds().bottom + padding), 12F, 12F, paint);
    }

}
