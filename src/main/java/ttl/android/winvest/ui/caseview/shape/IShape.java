package ttl.android.winvest.ui.caseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import ttl.android.winvest.ui.caseview.target.ViewTarget;

/**
 * Shape section which wraps around a view
 */
public interface IShape {

    /**
     * Draws around the target's window bounds, widened on every side by padding pixels.
     */
    public void draw(Canvas canvas, Paint paint, ViewTarget target, int padding);

}
