package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The shadow of one key view: a rounded rectangle the size of the view, filled with the key's
 * background colour and casting a shadow (blur radius, x/y offset, colour at shadowAlpha). The
 * key's parent ShadowParentView draws it under the key once setShadow has enabled it.
 */
public class ShadowHelper {

    /** Holds the fill colour behind the shadow. */
    public static class ColorHolder {
        public int color = Color.WHITE;
    }

    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ColorHolder colorHolder = new ColorHolder();
    public int cornerRadius;
    public double shadowAlpha = 1.0;
    public boolean enabled = false;

    ShadowHelper(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorHolder.color);
    }

    /**
     * Turns the shadow on with the given blur radius, offset and colour (its alpha scaled by
     * shadowAlpha); with redraw, the parent is asked to draw again.
     */
    public void setShadow(int radius, int offsetX, int offsetY, int color, boolean redraw) {
        int alpha = (int) Math.round(Color.alpha(color) * Math.max(0.0, Math.min(1.0, shadowAlpha)));
        int shadowColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        paint.setShadowLayer(Math.max(radius, 1), offsetX, offsetY, shadowColor);
        enabled = true;
        if (redraw && view.getParent() instanceof View) {
            ((View) view.getParent()).invalidate();
        }
    }
}
