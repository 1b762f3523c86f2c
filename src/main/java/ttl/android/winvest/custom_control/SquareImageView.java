/*
 * Image view that is always measured square, its height taken from its width.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;

import com.welnerix.android.view.ttlImageView;

public class SquareImageView extends ttlImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passes the width spec as the height spec too. For example, an exact width of 200 yields
		// a height of 200.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
