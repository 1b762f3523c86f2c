package com.welnerix.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * View helpers: inflating with the application context, locating views, and drawing views into
 * bitmaps for sharing.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static View inflate(int layoutId, ViewGroup root) {
        return LayoutInflater.from(AppContext.getInstance().getContext()).inflate(layoutId, root);
    }

    /**
     * The view's x and y in its window.
     */
    public static int[] getViewLocation(View view) {
        return Utils.getViewLocation(view);
    }

    public static int getScreenWidth() {
        return AppContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Gives a popup a transparent background and makes it focusable, so a touch outside it or the
     * back key closes it.
     */
    public static void wrapperPopupWindow(PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Draws the whole view into a new bitmap; for a scroll view, its whole content, not only the
     * visible part. Parts with no background of their own come out white.
     */
    public static Bitmap getBitmapByCanvas(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof ScrollView || view instanceof NestedScrollView) {
            height = 0;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the web page's whole content height into a new bitmap; null when the web view has no
     * size yet.
     */
    public static Bitmap cutWebView(WebView webView) {
        int width = webView.getWidth();
        int height = Math.round(webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
        if (height <= 0) {
            height = webView.getHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        return bitmap;
    }
}
