/*
 * Static helpers for lists and text views. One attaches a RecyclerView scroll listener that asks
 * for more data near the end of a linear list, one makes a span of text bold for both measuring
 * and drawing, and one turns taps on a TextView's compound drawables into callbacks tagged with
 * the icon's side. Each helper installs a listener or span and returns, so the work happens later
 * in framework callbacks.
 */
package ttl.android.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ttl.android.winvest.adapter.AbsRecyclerAdapter;

public class ViewUtil {
    public interface LoadMoreCallback {
        void onLoadMore();
    }

    public enum IconOrientationType { LEFT, TOP, RIGHT, BOTTOM }

    public interface TouchIconClickCallback {
        void onTouchClick(View targetView, IconOrientationType orientationType);
    }

    public static void addOnScrollListener(final RecyclerView recyclerView, final int threshold, final LoadMoreCallback loadMoreCallback) {
       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
               super.onScrollStateChanged(recyclerView1, newState);
               // Checks only when scrolling settles, and fires on every idle state while the end
               // condition holds, so the callback must tolerate being called again before new data
               // arrives.
               if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                   if (recyclerView.getAdapter() == null) return;
                   // An AbsRecyclerAdapter reporting no data suppresses loading; other adapter
                   // types skip this check.
                   if (recyclerView.getAdapter() instanceof AbsRecyclerAdapter
                           && ((AbsRecyclerAdapter)recyclerView.getAdapter()).getDataCount() < 1) return;
                   final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                   // Layout managers not derived from LinearLayoutManager never trigger the
                   // callback.
                   if (layoutManager instanceof LinearLayoutManager) {
                       LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                       // With 20 items and threshold 2, the callback fires once the item at
                       // position 17 or later is fully visible.
                       if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1 - threshold) {
                           if (loadMoreCallback != null)
                               loadMoreCallback.onLoadMore();
                       }
                   }
               }
           }
       });
    }

    public static void setSpanTextBold(Spannable spannable, int start, int end) {
        if (spannable == null ) {
            return;
        }
        // A MetricAffectingSpan changes the paint used for measuring as well as drawing, so line
        // widths are computed with the bold glyphs.
        spannable.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setFakeBoldText(true);
            }

            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setFakeBoldText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setTouchIconClick(final View targetView, final TouchIconClickCallback touchIconClickCallback) {
        if (targetView == null || touchIconClickCallback == null) return;
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Views that are not TextViews never trigger the callback and do not consume
                // touches.
                if (!(targetView instanceof TextView)) return false;
                // Only ACTION_DOWN is tested. Sides are checked left, top, right, bottom, and the
                // first match is reported and consumes the event, so a touch in a corner where the
                // left and top zones overlap reports LEFT.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final Drawable leftDrawable = ((TextView)targetView).getCompoundDrawables()[0];
                    // The hit zone runs from the view's left edge to the padding plus the icon's
                    // intrinsic width; with 16 px padding and a 24 px icon, x up to 40 counts.
                    if (leftDrawable != null && event.getX() <= (targetView.getPaddingLeft() + leftDrawable.getIntrinsicWidth())) {
                        touchIconClickCallback.onTouchClick(targetView, IconOrientationType.LEFT);
                        return true;
                    }
                    final Drawable topDrawable = ((TextView)targetView).getCompoundDrawables()[1];
                    if (topDrawable != null && event.getY() <= (targetView.getPaddingTop() + topDrawable.getIntrinsicHeight())) {
                        touchIconClickCallback.onTouchClick(targetView, IconOrientationType.TOP);
                        return true;
                    }
                    final Drawable rightDrawable = ((TextView)targetView).getCompoundDrawables()[2];
                    // Mirrors the left test from the right edge; a width of 300, right padding of
                    // 16 and a 24 px icon give x above 260.
                    if (rightDrawable != null && event.getX() > (targetView.getWidth() - targetView.getPaddingRight() - rightDrawable.getIntrinsicWidth())) {
                        touchIconClickCallback.onTouchClick(targetView, IconOrientationType.RIGHT);
                        return true;
                    }
                    final Drawable bottomDrawable = ((TextView)targetView).getCompoundDrawables()[3];
                    if (bottomDrawable != null && event.getY() > (targetView.getHeight() - targetView.getPaddingBottom() - bottomDrawable.getIntrinsicHeight())) {
                        touchIconClickCallback.onTouchClick(targetView, IconOrientationType.BOTTOM);
                        return true;
                    }
                }
                // Unmatched downs and all other actions return false, so the TextView still
                // handles them normally.
                return false;
            }
        });
    }
}
