/*
 * Wraps a view for the showcase overlay. Each call reads the view's position in window coordinates
 * afresh, so results follow later layout changes. The layout params and index are captured once,
 * at construction.
 */
package ttl.android.winvest.ui.caseview.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Represents a View that can be targeted by the ShowcaseView
 */
public class ViewTarget {

    private int originalIndex = -1;
    private View view;
    private ViewGroup.LayoutParams originalLayoutParams;

    public ViewTarget(View view) {
        this(view, -1);
    }

    /**
     * The view must be non-null because its layout params are read here. An index of -1 is what
     * the single-argument constructor passes.
     */
    public ViewTarget(View view, int originalIndex) {
        this.view = view;
        this.originalLayoutParams = view.getLayoutParams();
        this.originalIndex = originalIndex;
    }

    /**
     * Uses the measured size, so a view at window position (100,200) measuring 80x40 gives the
     * bounds (100,200,180,240).
     */
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int left = location[0];

        return new Rect(left, location[1], left + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public ViewGroup.LayoutParams getOriginalLayoutParams() {
        return originalLayoutParams;
    }

    /**
     * Uses the laid-out size instead of the measured size; the same 80x40 view yields the centre
     * (140,220).
     */
    public Point getPoint() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0] + view.getWidth() / 2;
        int y = location[1] + view.getHeight() / 2;
        return new Point(x, y);
    }
    public Point getPointStart() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1] ;
        return new Point(x, y);
    }
    public int getVeiwTargetHeight() {
        return view.getHeight();
    }

    public View getView() {
        return view;
    }

}
