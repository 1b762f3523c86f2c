/*
 * An ImageView that can force its height from its measured width and a width/height ratio, dim
 * itself while pressed, and draw a translucent mask with centred text over the image. The three
 * constructors all finish in initPaint, which builds the text paint that onDraw uses. setShowMask
 * switches the overlay on or off and triggers a redraw.
 */
package ttl.android.winvest.custom_control.ninegridlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * Wrapped ImageView for supporting different display ratios
 * 设置ratio之后，宽度固定，高度按比例计算
 */
@SuppressLint("AppCompatCustomView")
public class RatioImageView extends ImageView {
    private int maskColor = 0x88000000;
    private String maskText;
    private float textSize = 35;
    private int textColor = Color.WHITE;
    private boolean showMask = false;

    /**
     * Width divided by height; while it stays 0, onMeasure passes the parent's height spec through
     * unchanged.
     */
    private float ratio = 0f; // width/height

	private TextPaint textPaint;
    
    public RatioImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }
    
    private void initPaint(Context context){
    	// Converts the 35 sp default into pixels for the device, so at a scaled density of 2 the
    	// paint draws 70 px text.
    	textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics());
    	textPaint = new TextPaint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	// The mask is drawn after super.onDraw so the colour and text cover the image.
    	if(showMask){
    		//draw mask 
    		canvas.drawColor(maskColor);
    		//draw text
    		float baseLineY = getHeight()/2 - (textPaint.ascent() + textPaint.descent())/2;
    		canvas.drawText(maskText, getWidth()/2, baseLineY, textPaint);

		}
    }
    

	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		// With width 300 and ratio 1.5 the height spec becomes exactly 200; the width spec is left
		// as given.
		if(ratio != 0f){
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);  
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize/ratio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    

    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        switch (event.getAction()) {  
        // Pressing multiplies the drawable by grey as selection feedback, and UP or CANCEL removes
        // the filter; returning super's result keeps normal click handling.
        case MotionEvent.ACTION_DOWN:  
        	//select
            Drawable drawable = getDrawable();  
            if (drawable != null) {  
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);  
                ViewCompat.postInvalidateOnAnimation(this);  
            }  
            break;  
        case MotionEvent.ACTION_CANCEL:  
        case MotionEvent.ACTION_UP:  
        	//clear select
            Drawable drawable2 = getDrawable();  
            if (drawable2 != null) {  
                drawable2.clearColorFilter();  
                ViewCompat.postInvalidateOnAnimation(this);  
            }  
            break;  
        }  
        return super.onTouchEvent(event);  
    }  
    
    public void setShowMask(boolean isShow, String text){
    	showMask = isShow;
    	this.maskText = text;
    	
    	// Redraws at once so the new mask state and text show up.
    	invalidate();
    }
}
