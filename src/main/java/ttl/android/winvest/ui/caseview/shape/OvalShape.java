package ttl.android.winvest.ui.caseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import ttl.android.winvest.ui.caseview.target.ViewTarget;

/**
 * Draws an oval around the bounds of the view, expanded by the padding
 */
public class OvalShape implements IShape {

    @Override
    public void draw(Canvas canvas, Paint paint, ViewTarget target, int padding) {
        // Oval inscribed in the padded bounds. For example, bounds 10,20,110,70 with padding 5
        // give an oval inside 5,15,115,75.
        canvas.drawOval(new RectF(
                target.getBounds().left - padding,
                target.getBounds().top - padding,
                target.getBounds().right + padding,
                target.getBounds().bottom + padding), paint);
    }

}
