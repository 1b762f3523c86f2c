package com.welnerix.android.view.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.R;

/**
 * A row of dots, one per page of a FlowView, centred in the view; the current page's dot is drawn
 * in the active colour. Colours, radius and spacing come from the XML attributes.
 */
public class CircleFlowViewIndicator extends View implements OnIndicatorSwitchListener {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 4f;
    private float spacing = 8f;
    private FlowView flowView;
    private int currentIndex;

    public CircleFlowViewIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int activeColor = Color.WHITE;
        int inactiveColor = 0x44FFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowViewIndicator);
            activeColor = a.getColor(R.styleable.CircleFlowViewIndicator_activeColor, activeColor);
            inactiveColor = a.getColor(R.styleable.CircleFlowViewIndicator_inactiveColor, inactiveColor);
            radius = a.getDimension(R.styleable.CircleFlowViewIndicator_indicatorRadius, radius);
            spacing = a.getDimension(R.styleable.CircleFlowViewIndicator_spacing, spacing);
            a.recycle();
        }
        activePaint.setColor(activeColor);
        inactivePaint.setColor(inactiveColor);
    }

    @Override
    public void setFlowView(FlowView view) {
        this.flowView = view;
        invalidate();
    }

    @Override
    public void onScrolled(int deltaX, int deltaY, int scrollX, int scrollY) {
    }

    @Override
    public void onSwitched(View view, int index) {
        this.currentIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = flowView == null ? 0 : flowView.getViewsCount();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + spacing;
        float x = (getWidth() - (count * step - spacing)) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == currentIndex ? activePaint : inactivePaint);
        }
    }
}
