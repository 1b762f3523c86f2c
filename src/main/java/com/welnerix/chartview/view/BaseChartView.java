/*
 * BaseChartView is an abstract Android View that turns touch input into chart navigation and lets
 * subclasses supply the data, visible index range and drawing. A touch listener routes events to a
 * scale detector and a gesture detector. Their listeners pass scale factors, scale focus and
 * horizontal scroll distances to every registered MatrixHelper, and on release each helper is
 * asked to check scroll-back. Long presses are reported through onLongPressMove, and the flags
 * isLongPress, isScaling and touchFinished decide which detectors see each event. Size changes
 * rebuild the display and touch areas and hand them to the ViewController before its coordinate
 * matrix is prepared.
 */
package com.welnerix.chartview.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welnerix.chartview.Config;
import com.welnerix.chartview.IStockChart;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.MCache;
import com.welnerix.chartview.MatrixHelper;
import com.welnerix.chartview.OnDataChangendListener;
import com.welnerix.chartview.ViewController;

import java.util.ArrayList;

/**
 * 提供缩放、绘制、描画
 */
public abstract class BaseChartView extends View implements IStockChart {

    public static final String TAG = "BaseChartView";

    /**
     * Every helper here receives scale, scroll, computeScroll and checkScrollBack calls in
     * registration order; duplicates are not filtered, so a helper registered twice receives each
     * call twice.
     */
    public ArrayList<MatrixHelper> handleIChartList = new ArrayList<>();

    public ArrayList<OnDataChangendListener> onDataChangedListeners = new ArrayList<>();
    /**
     * 是否处于长按状态
     */
    protected boolean isLongPress = false;
    /**
     * 正在scale
     */
    private boolean isScaling = false;
    /**
     * touchUp
     */
    private boolean touchFinished = true;
    /**
     * 长按的手指id
     */
    private int longPressPointerId = 0;
    /**
     * 图表配置
     */
    public Config config;

    /**
     * 使用缓存
     */
    protected final MCache mCache = new MCache();
    /**
     * 数据区域
     */
    private RectF displayArea;
    /**
     * 点击事件所在区域
     */
    public Rect touchArea;
    /**
     * 手势检测
     */
    public GestureDetector gestureDetector;
    /**
     * 缩放手势
     */
    public ScaleGestureDetector scaleGestureDetector;

    /**
     * 采用框架操作图表
     */
    protected ViewController viewController;

    {
        // Instance initializer runs right after super(context, attrs) returns, so getContext() is
        // already set for the detectors below; config starts as a default build that subclasses
        // may replace.
        config = new Config.Builder().build();

        // 临时变量缓存
        tmp2Array = new float[2];
        tmp4Array = new float[4];
        tmp12Array = new float[12];
        tmpRect = new Rect();
        tmpRectF = new RectF();
        tmpPath = new Path();
        tmpFontMetrics = new Paint.FontMetrics();

        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener());
        viewController = new ViewController(this);
    }

    /**
     * Shared scratch objects allocated once in the initializer above; any user overwrites whatever
     * the previous user left in them.
     */
    public float[] tmp2Array;
    public float[] tmp4Array;
    public float[] tmp12Array;
    public Rect tmpRect;
    public RectF tmpRectF;
    public Path tmpPath;
    public Paint.FontMetrics tmpFontMetrics;

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when not pressable leaves the event unconsumed and keeps it from
                // both detectors.
                if (!BaseChartView.this.config.pressable) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 手指按下
                        break;
                    case MotionEvent.ACTION_UP: // 手指离开
                        // onLongPressMove(0, 0) is the subclass's release signal, sent after the
                        // long-press flag is cleared.
                        isLongPress = false;
                        touchFinished = true;
                        onLongPressMove(0f, 0f);
                        for (MatrixHelper matrixHelper : handleIChartList) {
                            matrixHelper.checkScrollBack();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: // 第二个手指按下
                        break;
                    case MotionEvent.ACTION_POINTER_UP: // 第二个手指离开
                        // Only lifting the finger that started the long press ends it; lifting any
                        // other finger keeps the long press active.
                        if (isLongPress) {
                            // 第二个手指上移 需要判断longPressid
                            if (event.getPointerId(event.getActionIndex()) == longPressPointerId) {
                                isLongPress = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: // 按压并移动
                        if (isLongPress) {
                            // For ACTION_MOVE the action index is 0, so this compares the id of
                            // the first pointer, and getX/getY also read that pointer.
                            if (event.getPointerId(event.getActionIndex()) == longPressPointerId) {
                                onLongPressMove(event.getX(), event.getY());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL: // 操作被取消
                        // Unlike ACTION_UP, cancel leaves isLongPress set and sends no
                        // onLongPressMove call.
                        touchFinished = true;
                        for (MatrixHelper matrixHelper : handleIChartList) {
                            matrixHelper.checkScrollBack();
                        }
                        break;
                }
                // During a long press neither detector sees events, so no scaling or scrolling can
                // start until the long press ends.
                if (!isLongPress) {
                    scaleGestureDetector.onTouchEvent(event);
                    // touchFinished is set by UP or CANCEL and never cleared in this class.
                    // It starts out set, so gestureDetector gets events from the first touch, but not during a scale.
                    if (!isScaling && touchFinished) {
                        gestureDetector.onTouchEvent(event);
                    }
                }
                // Consuming every event while pressable means the view's own onTouchEvent never
                // runs.
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The display area covers the whole view and ignores padding, unlike touchArea;
        // prepareCoordinateMatrix runs last, after the controller has the new area.
        displayArea = new RectF();
        displayArea.left = 0;
        displayArea.right = getWidth();
        displayArea.top = 0;
        displayArea.bottom = getHeight();
        viewController.setDisplayArea(displayArea);
        updateTouchArea();

        viewController.prepareCoordinateMatrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the dimensions from the specs, and only a wrap_content side is replaced by a
        // 400 px default: width wrap_content with an exact 300 px height gives 400 x 300.
        // getLayoutParams() must be non-null here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 宽度测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); // 宽度值
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); // 高度的测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); // 高度值
        // 当被match_parent或者精确值时 直接调用measureSpectSize设定宽高
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //两个界面同时设置wrap_content, 可设置一个默认值
            setMeasuredDimension(400, 400);//宽高都为默认值
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(400, heightSize);// 宽度设为默认值
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 400);//高度设为默认值
        }
    }

    private void updateTouchArea() {
        // View bounds minus padding: width 400 with padding 10 on each side gives left 10 and
        // right 390.
        touchArea = new Rect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each helper gets a chance to advance its own
        // scroll.
        for (MatrixHelper matrixHelper : handleIChartList) {
            matrixHelper.handleComputeScroll();
        }
    }

    public abstract void onLongPressMove(Float pressX, Float pressY);

    /**
     * 注册缩放监听
     */
    public void registerMatrixHelper(MatrixHelper matrixHelper) {
        handleIChartList.add(matrixHelper);
    }

    public abstract ArrayList<KChartEntity> getData();

    public abstract void setData(ArrayList<KChartEntity> entities);

    public abstract int getStartIndex();

    public abstract int getEndIndex();

    public abstract void setStartIndex(int startIndex);

    public abstract void setEndIndex(int endIndex);

    public abstract void notifyChange();

    public abstract String getUnitKey();

    public RectF getDisplayArea() {
        return displayArea;
    }

    public Rect getTouchArea() {
        return touchArea;
    }

    /**
     * 是否阳线
     */
    public boolean isRise(int index) {
        // A flat bar counts as rising when its close is at least the previous close. Open 10 and
        // close 10 after a previous close of 9.5 gives true; after 10.5 it gives false; a flat
        // first bar is true. index must be within getData().
        KChartEntity e = getData().get(index);
        if (e.getClosePrice() == e.getOpenPrice()) {
            // 平盘时与前一根的收盘价比较
            if (index == 0) {
                return true;
            }
            return e.getClosePrice() >= getData().get(index - 1).getClosePrice();
        }
        return e.getClosePrice() > e.getOpenPrice();
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            for (MatrixHelper matrixHelper : handleIChartList) {
                // The same factor goes to every helper; getScaleFactor is the ratio relative to
                // the previous scale event.
                matrixHelper.handleTouchScale(detector.getScaleFactor());
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The guard sends handleTouchScaleBegin once per gesture, with the focus x where the
            // pinch began.
            if (!isScaling) {
                isScaling = true;
                for (MatrixHelper matrixHelper : handleIChartList) {
                    matrixHelper.handleTouchScaleBegin(detector.getFocusX());
                }
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // The first pointer's id is saved, and the subclass is called before isLongPress
            // becomes true.
            longPressPointerId = e.getPointerId(0);
            onLongPressMove(e.getX(), e.getY());
            isLongPress = true;
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only mainly horizontal drags scroll. distanceX is the previous x minus the current
            // x, so a drag of 12 px left with 5 px vertical movement passes 12 to each helper.
            if (Math.abs(distanceX) > Math.abs(distanceY) && !isLongPress) { // 长按不触发scroll
                for (MatrixHelper matrixHelper : handleIChartList) {
                    matrixHelper.handleTouchScroll(distanceX);
                }
                invalidate();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

}
