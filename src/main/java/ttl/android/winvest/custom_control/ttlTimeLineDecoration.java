/*
 * Draws a timeline beside RecyclerView items: one circle per item, joined by lines, inside a
 * margin strip that getItemOffsets reserves. getItemOffsets picks vertical or horizontal layout
 * from a LinearLayoutManager's orientation and stores it, so onDraw depends on offsets having been
 * computed first. Circle and line colours come from handleNodeCircleColor and handleNodeLineColor,
 * which subclasses can override to colour nodes by adapter position.
 */
package ttl.android.winvest.custom_control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ttlTimeLineDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;
    private Paint circlePaint;

    private float circleRadius = 15f;        // 圆半径
    private int startMargin = 15;       // 左边距

    private int endMargin = 15;            // 右边距
    private float lineGap;               // 圆与线之间的间距

    /**
     * Recomputed on every getItemOffsets call; with the default values it is 15 + 30 + 15 = 60
     * pixels.
     */
    private int offset;                  // 偏移量，左右边距与圆直径的总和
    private boolean isVertical = true;   // 是否为垂直方向
    private boolean reverseOrder = false;

    private int circleColor;
    private int lineColor;

    public ttlTimeLineDecoration() {
        this(30f, Color.GRAY, Color.GRAY);
    }

    public ttlTimeLineDecoration(float lineGap, int circleColor, int lineColor) {
        // A negative gap is clamped to 0; the no-argument constructor uses a 30-pixel gap and gray
        // for both colours.
        this.lineGap = lineGap < 0 ? 0 : lineGap;
        this.circleColor = circleColor;
        this.lineColor = lineColor;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(this.circleColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(this.lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2); //单位是像素
    }

    private void drawHorizontalTimeLine(Canvas c, float parentCenter, View child, int position, boolean hasNext) {
        int circleColor = handleNodeCircleColor(position);
        circlePaint.setColor(circleColor);
        // The first node puts its circle at the item's left edge and runs a line from just past
        // the circle plus the gap to the right edge.
        if (position == 0) {
            c.drawCircle(child.getLeft() + circleRadius, parentCenter, circleRadius, circlePaint);
            int lineColor = handleNodeLineColor(position);
            linePaint.setColor(lineColor);
            c.drawLine(child.getLeft() + circleRadius * 2 + lineGap, parentCenter, child.getRight(), parentCenter, linePaint);
        } else if (hasNext) {
            // A middle node's circle starts at the item's horizontal midpoint, with a line on each
            // side, each held off the circle by the gap.
            float middle = (child.getRight() - child.getLeft()) / 2.0f;
            c.drawLine(child.getLeft(), parentCenter, child.getLeft() + middle - lineGap, parentCenter, linePaint);
            c.drawCircle(child.getLeft() + middle + circleRadius, parentCenter, circleRadius, circlePaint);
            int lineColor = handleNodeLineColor(position);
            linePaint.setColor(lineColor);
            c.drawLine(child.getLeft() + middle + circleRadius * 2 + lineGap, parentCenter, child.getRight(), parentCenter, linePaint);
        } else {
            int lineColor = handleNodeLineColor(position);
            linePaint.setColor(lineColor);
            // The last node ends the line before the gap and places its circle flush against the
            // right edge.
            c.drawLine(child.getLeft(), parentCenter, child.getRight() - (circleRadius * 2 + lineGap), parentCenter, linePaint);
            c.drawCircle(child.getRight() - circleRadius, parentCenter, circleRadius, circlePaint);
        }
    }

    private void drawVerticalTimeLine(Canvas c, float centerX, View child, int position, boolean hasNext) {
        int circleColor = handleNodeCircleColor(position);
        circlePaint.setColor(circleColor);
        if (position != 0) {
            c.drawLine(centerX, child.getTop(), centerX, child.getTop(), linePaint);
            // Nodes after the first are pushed down by the gap so that the line from the previous
            // item does not touch them.
            c.drawCircle(centerX, child.getTop() + circleRadius + lineGap, circleRadius, circlePaint);
            if (hasNext) {
                int lineColor = handleNodeLineColor(position);
                linePaint.setColor(lineColor);
                // The last node gets no trailing line because hasNext is false.
                c.drawLine(centerX, child.getTop() + circleRadius * 2 + lineGap * 2, centerX, child.getBottom(), linePaint);
            }
        } else {
            c.drawCircle(centerX, child.getTop() + circleRadius, circleRadius, circlePaint);
            int lineColor = handleNodeLineColor(position);
            linePaint.setColor(lineColor);
            c.drawLine(centerX, child.getTop() + circleRadius * 2 + lineGap, centerX, child.getBottom(), linePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // setCircleRadius takes effect at the next offset pass; for example, a radius of 20 gives
        // 15 + 40 + 15 = 70 pixels.
        offset = (int) (startMargin + circleRadius * 2 + endMargin);
        isVertical = true;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            isVertical = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        }

        // A vertical list reserves the strip on the left of each item, and a horizontal list
        // reserves it on top.
        if (isVertical) {
            outRect.left = offset;
        } else {
            outRect.top = offset;
        }
    }

    /**
     * 处理当前节点圆圈的颜色
     *
     * @return 圆圈的颜色
     */
    public int handleNodeCircleColor(int drawNodeIndex) {
        return circleColor;
    }

    /**
     * 处理当前节点连接前一个节点线的颜色
     *
     * @return 节点到节点线的颜色
     */
    public int handleNodeLineColor(int drawNodeIndex) {
        return lineColor;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // This is the centre of the reserved strip: with defaults, 15 + 15 = 30, the middle of
            // 0 to 60 pixels.
            float parentCenter = startMargin
                    + circleRadius;

            final int drawNodeIndex = parent.getChildAdapterPosition(child);
            // The last node is found through the adapter item count, so only the final adapter
            // item omits its trailing line.
            final boolean hasNext = (drawNodeIndex != state.getItemCount() - 1);

            if (isVertical) {
                drawVerticalTimeLine(canvas, parentCenter, child, drawNodeIndex, hasNext);
            } else {
                drawHorizontalTimeLine(canvas, parentCenter, child, drawNodeIndex, hasNext);
            }
        }
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }
}
