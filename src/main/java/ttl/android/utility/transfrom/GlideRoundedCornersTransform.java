/*
 * Glide bitmap transformation that either crops an image to a centred circle with an optional
 * stroke border, or draws it into a same-sized bitmap with chosen corners rounded. transform
 * chooses the path from cornerType. For rounded corners, roundCorners sets up a shader paint,
 * applyCornerPaths picks the radii for the chosen corners and drawRoundRect fills that
 * rounded-rect path. equals, hashCode and updateDiskCacheKey all cover the same five settings, so
 * Glide's caches keep differently configured instances apart. setRadiusRatio makes the corner
 * radius follow the bitmap's height instead of the fixed value.
 */
package ttl.android.utility.transfrom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * desc 圆角处理，圆形
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels; roundCorners overwrites it when a radius ratio is set.
     */
    private float cornerRadius;/*圆角半径*/
    private float borderWidth;/*边框宽度*/
    private int borderColor;/*边框颜色*/
    /**
     * -1 means no ratio is set and cornerRadius is used as given.
     */
    private float radiusRatio;/*圆角半径比例*/
    private CornerType cornerType;/*圆角类别*/

    /*部分圆角，需要指定圆角的方位，圆形不需要*/
    public enum CornerType {
        /**
         * CIRCLE:圆形
         * ALL:四个角
         * TOP_LEFT:左上
         * TOP_RIGHT:右上
         * BOTTOM_LEFT:左下
         * BOTTOM_RIGHT:右下
         * TOP:上方两角
         * BOTTOM:下方两角
         * LEFT:左侧两角
         * RIGHT:右侧两角
         * TOP_LEFT_BOTTOM_RIGHT:左上右下
         * TOP_RIGHT_BOTTOM_LEFT:右上左下
         * TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:左上右上右下
         * TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:右上右下左下
         */
        CIRCLE, ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT, TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    /**
     * constructor for a circle with an optional border
     */
    public GlideRoundedCornersTransform(Context context, float borderWidth, @ColorInt int borderColor) {
        // Circle mode leaves cornerRadius at 0; the default border values are overwritten at once
        // by the arguments.
        super();
        this.borderWidth = 0.0f;
        this.borderColor = Color.WHITE;
        this.radiusRatio = -1.0f;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.cornerType = CornerType.CIRCLE;
    }

    /**
     * constructor for rounded corners of the given type
     */
    public GlideRoundedCornersTransform(Context context, float cornerRadius, CornerType cornerType) {
        // Corner mode keeps borderWidth at 0, since only the circle path draws a border.
        super();
        this.borderWidth = 0.0f;
        this.borderColor = Color.WHITE;
        this.radiusRatio = -1.0f;
        this.cornerRadius = cornerRadius;
        this.cornerType = cornerType;
    }

    /**
     * crop to circle
     */
    private Bitmap cropToCircle(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        // Side of the square crop: the shorter side minus half the border width, truncated. For
        // 300x200 with border 4 that is 198, giving an offset of 51 across and 1 down to centre
        // it.
        int size = (int) (Math.min(toTransform.getWidth(), toTransform.getHeight()) - (borderWidth / 2));
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap of the right size when one is free, otherwise allocates one;
        // ARGB_8888 keeps the alpha needed outside the circle.
        Bitmap result = pool.get(size, size, config);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, config);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The squared bitmap and the canvas are the same size, so the CLAMP shader maps the crop
        // onto the circle one to one.
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        /*draw inner circle*/
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(borderWidth);
            p.setColor(borderColor);
            p.setDither(true);
            p.setAntiAlias(true);
            /*draw outside circle*/
            canvas.drawCircle(r, r, r - (borderWidth / 2), p);
        }
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the source bitmap, not outWidth and outHeight.
        if (cornerType == CornerType.CIRCLE) {
            return cropToCircle(pool, toTransform);
        } else {
            return roundCorners(pool, toTransform);
        }
    }

    /**
     * Each radii array holds x and y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners in that order, with 0 for a square corner. CIRCLE has no case here and
     * would throw, but transform sends it to cropToCircle instead.
     */
    private void applyCornerPaths(Canvas canvas, Paint paint, Path path, int width, int height) {
        float r = cornerRadius;
        float[] r_array;
        switch (cornerType) {
            case ALL:
                r_array = new float[]{r, r, r, r, r, r, r, r};/* top-left, top-right, bottom-right, bottom-left*/
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                r_array = new float[]{r, r, 0, 0, 0, 0, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                r_array = new float[]{0, 0, r, r, 0, 0, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                r_array = new float[]{0, 0, 0, 0, r, r, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                r_array = new float[]{0, 0, 0, 0, 0, 0, r, r};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP:
                r_array = new float[]{r, r, r, r, 0, 0, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                r_array = new float[]{0, 0, 0, 0, r, r, r, r};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case LEFT:
                r_array = new float[]{r, r, 0, 0, 0, 0, r, r};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case RIGHT:
                r_array = new float[]{0, 0, r, r, r, r, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                r_array = new float[]{r, r, 0, 0, r, r, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                r_array = new float[]{0, 0, r, r, 0, 0, r, r};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                r_array = new float[]{r, r, r, r, r, r, 0, 0};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                r_array = new float[]{0, 0, r, r, r, r, r, r};
                this.drawRoundRect(r_array, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }

    }

    private void drawRoundRect(float[] r_array, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The path covers the whole bitmap, so only pixels inside its rounded outline receive the
        // shader's source image.
        path.addRoundRect(new RectF(0, 0, width, height), r_array, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * round corners
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        //if radius ratio is not -1, then replace radius
        if (radiusRatio != -1) {
            // For example, height 200 and ratio 0.1 give a radius of 20. The field keeps that
            // value, so equals, hashCode and the cache key see the derived radius afterwards.
            cornerRadius = height * radiusRatio;
        }

        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints the source at its own coordinates, and result has the source's
        // size, so drawing the path copies the image unscaled.
        paint.setShader(shader);

        Path path = new Path();
        applyCornerPaths(canvas, paint, path, width, height);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when all five settings match; Float.compare treats NaN as
        // equal to itself and tells 0.0 from -0.0.
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GlideRoundedCornersTransform that = (GlideRoundedCornersTransform) o;
        return Float.compare(that.cornerRadius, cornerRadius) == 0 && Float.compare(that.borderWidth, borderWidth) == 0 && borderColor == that.borderColor && Float.compare(that.radiusRatio, radiusRatio) == 0 && cornerType == that.cornerType;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, using floatToIntBits so it agrees with
        // the Float.compare checks.
        int result = 17;
        result = 31 * result + Float.floatToIntBits(cornerRadius);
        result = 31 * result + (cornerType != null ? cornerType.hashCode() : 0);
        result = 31 * result + Float.floatToIntBits(borderWidth);
        result = 31 * result + borderColor;
        result = 31 * result + Float.floatToIntBits(radiusRatio);
        return result;
    }

    /**
     * set radius ratio
     */
    public void setRadiusRatio(@FloatRange(from = 0.0, to = 1.0) float radiusRatio) {
        // The 0 to 1 range is only an annotation hint and is not checked here; any value other
        // than -1 switches roundCorners to a height-based radius.
        this.radiusRatio = radiusRatio;
    }

    /**
     * Fixed prefix for every disk cache key from this class; changing it makes previously cached
     * results unreachable.
     */
    private static final byte[] cacheKeyBytes = "com.example.app.GlideRoundedCornersTransform.1".getBytes(StandardCharsets.UTF_8);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each setting is added in its string form after the prefix, so instances with different
        // radius, type, border or ratio produce different keys.
        messageDigest.update(cacheKeyBytes);
        messageDigest.update(String.valueOf(cornerRadius).getBytes(StandardCharsets.UTF_8));
        messageDigest.update(String.valueOf(cornerType).getBytes(StandardCharsets.UTF_8));
        messageDigest.update(String.valueOf(borderWidth).getBytes(StandardCharsets.UTF_8));
        messageDigest.update(String.valueOf(borderColor).getBytes(StandardCharsets.UTF_8));
        messageDigest.update(String.valueOf(radiusRatio).getBytes(StandardCharsets.UTF_8));
    }
}
