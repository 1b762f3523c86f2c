/*
 * Clips an image view to a rounded rectangle whose four corners can each have their own radius.
 * initAttributes reads a shared radius and four per-corner radii, and any corner left at 0 takes
 * the shared radius; a nonzero radius passed to the int constructor replaces the shared attribute.
 * onLayout stores the view size, and onDraw builds a path with quadratic corners and clips the
 * canvas to it before the superclass draws, skipping the clip when the corners do not fit.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.welnerix.android.view.ttlImageView;

import ttl.android.winvest.R;

public class RadiuImageView extends ttlImageView {

	private int cornerRadius; 
	private int leftTopRadius,
				rightTopRadius,
				leftBottomRadius,
				rightBottomRadius;
	private int defaultRadius = 0;
	private float viewWidth, viewHeight;
	private int overrideRadius;

	public RadiuImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public RadiuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RadiuImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}
	
	public RadiuImageView(Context context, int radius) {
		super(context);
		// This must be set before initAttributes, which reads it.
		overrideRadius = radius;
		initAttributes(context, null);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
		cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rradius, defaultRadius);
		
		// A nonzero constructor radius wins over the rradius attribute.
		if(overrideRadius!=0){
			cornerRadius =overrideRadius;
		}
		
		
		leftTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
		rightTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
		rightBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
		leftBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);

		// A corner whose value is 0, whether set or absent, takes the shared radius. For example,
		// rradius 8 with left_top 12 gives corners 12, 8, 8 and 8.
		if (defaultRadius == leftTopRadius) {
			leftTopRadius = cornerRadius;
		}
		if (defaultRadius == rightTopRadius) {
			rightTopRadius = cornerRadius;
		}
		if (defaultRadius == rightBottomRadius) {
			rightBottomRadius = cornerRadius;
		}
		if (defaultRadius == leftBottomRadius) {
			leftBottomRadius = cornerRadius;
		}
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, left corners of 12 and 8 and right corners of 8 give a needed width of 12 +
		// 8 = 20.
		int radiusW = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
		int radiusH = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

		// The clip needs a width of at least radiusW and a height strictly above radiusH;
		// otherwise the image is drawn unclipped.
		if (viewWidth >= radiusW && viewHeight > radiusH) {
			Path path = new Path();
			path.moveTo(leftTopRadius, 0);
			path.lineTo(viewWidth - rightTopRadius, 0);
			// Each quadTo uses the rectangle's corner as its control point, which bends the edge
			// into a rounded corner.
			path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
			path.lineTo(viewWidth, viewHeight - rightBottomRadius);
			path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
			path.lineTo(leftBottomRadius, viewHeight);
			path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
			path.lineTo(0, leftTopRadius);
			path.quadTo(0, 0, leftTopRadius, 0);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The size is stored at layout, so before the first layout both values are 0.
		viewWidth = getWidth();
		viewHeight = getHeight();
	}
}
