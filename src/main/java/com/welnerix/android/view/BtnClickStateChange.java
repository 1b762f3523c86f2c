/*
 * Static factories that build button, radio, tab, border and progress backgrounds from plain
 * colors and sizes. Most of them create GradientDrawables and combine them in a StateListDrawable,
 * LayerDrawable or ColorStateList that picks a look from the view state. The main btnClickColor
 * overload also wraps its state list in a RippleDrawable, and the shorter int overloads fill in -1
 * or 0 for the values they leave out. Every call returns new drawable objects, and no state is
 * kept between calls.
 */
package com.welnerix.android.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.Gravity;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

public class BtnClickStateChange {

    public static Drawable btnClickColor(int normalColort) {
        // The pressed color comes from SkinEngineManager's lookup of "sys_bg_color", so it follows
        // the skin that is active at call time. Corner radius is 0.
        return btnClickColor(normalColort, SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), 0);
    }

    public static Drawable btnClickColor(int normalColort, int pressedColor) {
        return btnClickColor(normalColort, pressedColor, 0);
    }

    public static Drawable btnClickColor(int normalColort, int pressedColor, int cornerRadius) {
        // -1 for the stroke width means no border, so the stroke color is ignored.
        return btnClickColor(normalColort, pressedColor, cornerRadius, -1, -1);
    }

    public static Drawable btnClickColor(int normalColor, int pressedColor, int cornerRadius, int strokeWidth, int strokeColor) {
        // -1 for the disable color means the disabled look uses the pressed color. Because -1 is
        // also the int value of 0xFFFFFFFF, that color cannot be passed as a disable color here.
        return btnClickColor(normalColor, pressedColor, -1, cornerRadius, strokeWidth, strokeColor);
    }

    public static Drawable btnClickColor(int normalColor, int pressedColor, int disableColor, int cornerRadius, int strokeWidth, int strokeColor) {
        Drawable pressed = null;
        Drawable normal = null;
        Drawable disable = null;

        // Normal and pressed shapes share the same radius and border, so only the fill changes on
        // press. The disabled shape below has no border.
        GradientDrawable normalShape = new GradientDrawable();
        normalShape.setColor(normalColor);
        normalShape.setCornerRadius(cornerRadius);
        if (strokeWidth!=-1) {
            normalShape.setStroke(strokeWidth, strokeColor);
        }
        normal = normalShape;

        GradientDrawable pressedShape = new GradientDrawable();
        pressedShape.setColor(pressedColor);
        pressedShape.setCornerRadius(cornerRadius);
        if (strokeWidth!=-1) {
            pressedShape.setStroke(strokeWidth, strokeColor);
        }
        pressed = pressedShape;

        GradientDrawable disableShape = new GradientDrawable();
        if (disableColor!=-1) {
            disableShape.setColor(disableColor);
        } else {
            disableShape.setColor(pressedColor);
        }
        disableShape.setCornerRadius(cornerRadius);
        disable = disableShape;

        StateListDrawable bg = new StateListDrawable();

        // A StateListDrawable uses the first entry that matches, so focused and pressed take
        // priority over disabled. A disabled view that is focused shows the pressed shape, and the
        // empty set last matches every remaining state.
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{-android.R.attr.state_enabled}, disable);
        bg.addState(new int[]{}, normal);

        String rippleColorStr = "#44d5d5d5";
        int rippleColor = Color.parseColor(rippleColorStr);
        ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);
        // With a null mask the ripple is bounded by the state list content, so it keeps the same
        // rounded corners.
        return new RippleDrawable(colorStateList, bg, null);
    }

    /**
     * The pressed state shows a translucent 4dp-rounded shape in place of normal, not on top of
     * it. dip2px uses the application context from AppContext.
     */
    public static StateListDrawable btnClickColor(Drawable normal) {
        Drawable pressed = null;
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable p = new GradientDrawable();
        p.setColor(Color.parseColor("#55ffffff"));
        p.setCornerRadius(Utils.dip2px(AppContext.getInstance().getContext(), 4.0F));
        pressed = p;
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Same state order as above but without a disabled entry, so a disabled view that is not
     * pressed or focused shows normal.
     */
    public static StateListDrawable btnClickColor(Drawable normal, Drawable pressed) {

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * radius : radius = 0 直角, radius != 0 圆角
     */
    public static Drawable setLayoutRadius(int color, int radius) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * setCornerRadii reads the array as four x/y pairs: top-left, top-right, bottom-right,
     * bottom-left. If building the drawable throws, the exception is logged and null is returned,
     * so callers must handle null.
     */
    public static Drawable setLayoutRadius(int color, float[] pCornerRadius) {
        try {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(color);
            gd.setCornerRadii(pCornerRadius);
            return gd;
        } catch (Exception e) {
            Logr.d("****************************pCornerRadii length must be greater than or equal to eight");
            return null;
        }
    }

    /**
     * 圆形drawable
     */
    public static Drawable setCircleDrawable(int color, int wh) {
        // setSize only sets the intrinsic size. Once a view sets other bounds the oval stretches
        // to fit them, so it stays a circle only in a square view.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        gd.setSize(wh, wh);
        return gd;
    }

    public static Drawable setCircleDrawable(int color, int wh, int strokeColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        gd.setSize(wh, wh);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static Drawable setShape(int color, int wh, Shape shape) {
        return setShape(color, wh, wh, shape);
    }

    public static Drawable setShape(int color, int width, int height, Shape shape) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // With a null shape, ShapeDrawable draws a plain rectangle over its bounds.
        if (shape!=null) {
            shapeDrawable.setShape(shape);
        }
        shapeDrawable.getPaint().setColor(color);
        // These bounds are used when the drawable is drawn directly. A view that takes it as a
        // background replaces them with its own size.
        shapeDrawable.setBounds(new Rect(0, 0, width, height));

        return shapeDrawable;
    }

    /**
     * @param color        背景色
     * @param radius       圆角
     * @param strokeWidth  边框
     * @param strokeColor  边框颜色
     * @param strokeDashw  虚线边框长度
     * @param strokeDashgap 虚线间距
     */
    public static Drawable setBackground(int color, int radius, int strokeWidth,
                                         int strokeColor, float strokeDashw, float strokeDashgap) {
        Drawable drawable = null;
        try {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(color);
            gd.setCornerRadius(radius);
            // A strokeDashw of 0 draws a solid border. Any other value draws dashes of that
            // length, separated by strokeDashgap.
            gd.setStroke(strokeWidth, strokeColor, strokeDashw, strokeDashgap);
            drawable = gd;
        } catch (Exception e) {
            Logr.d("ex : " + e.getMessage());
            return null;
        }
        return drawable;
    }

    /**
     * @param color       背景色
     * @param radius      圆角
     * @param strokeWidth 边框
     * @param strokeColor 边框颜色
     */
    public static Drawable setStrokeRadiusBg(int color, int radius, int strokeWidth,
                                             int strokeColor) {
        // Like setBackground without dashes. It returns null only if building the drawable throws.
        try {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(color);
            gd.setCornerRadius(radius);
            gd.setStroke(strokeWidth, strokeColor);
            return gd;
        } catch (Exception e) {
            Logr.d("****************************pCornerRadii length must be greater than or equal to eight");
            return null;
        }

    }

    /**
     * radio 按钮 颜色
     */
    public static ColorStateList setRadioButtonColorsStateLists(int black, int white) {
        // The two inner arrays are replaced below, so their starting size of one does not matter.
        // Together, unchecked and checked cover every state, so the first color is used when
        // unchecked and the second when checked.
        int[][] states = new int[2][1];
        states[0] = new int[] { -android.R.attr.state_checked };
        states[1] = new int[] { android.R.attr.state_checked };
        int[] color = new int[] { black, white };
        return new ColorStateList(states, color);
    }

    /**
     * radio 按钮 颜色
     */
    public static Drawable setRadioButtonStateListDrawable(int blackColor, int whiteColor) {

        Drawable bg = null;
        Drawable unselected = null;
        GradientDrawable p = new GradientDrawable();
        p.setColor(blackColor);
        unselected = p;

        Drawable selected = null;
        GradientDrawable p2 = new GradientDrawable();
        p2.setColor(whiteColor);
        selected = p2;

        StateListDrawable bg2 = new StateListDrawable();
        // There is no default entry, but unchecked and checked between them cover every state.
        bg2.addState(new int[]{-android.R.attr.state_checked}, unselected);
        bg2.addState(new int[]{android.R.attr.state_checked}, selected);

        bg = bg2;
        return bg;
    }

    /**
     * The second drawable is shown when the view is selected, not when it is pressed.
     */
    public static StateListDrawable setImageSelectColor(Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_selected}, normal);
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        return bg;
    }

    /**
     * The first argument is the selected color, so it is the opposite of setTabColorStateList's
     * order.
     */
    public static Drawable btnClickColorSelectState(int selectColor, int noSelectColor, int radius) {
        Drawable bg = null;
        Drawable unselected = null;
        Drawable selected = null;

        GradientDrawable p = new GradientDrawable();
        p.setColor(selectColor);
        p.setCornerRadius(radius);
        selected = p;

        GradientDrawable p2 = new GradientDrawable();
        p2.setColor(noSelectColor);
        p2.setCornerRadius(radius);
        unselected = p2;

        StateListDrawable bg2 = new StateListDrawable();
        bg2.addState(new int[]{android.R.attr.state_selected}, selected);
        bg2.addState(new int[]{-android.R.attr.state_selected}, unselected);

        bg = bg2;
        return bg;
    }

    public static ColorStateList setTabColorStateList(int unselectedColor, int selectedColor) {
        int[][] states = new int[2][1];
        states[0] = new int[] { -android.R.attr.state_selected };
        states[1] = new int[] { android.R.attr.state_selected };
        int[] color = new int[] { unselectedColor, selectedColor };
        return new ColorStateList(states, color);
    }

    @SuppressLint("WrongConstant")
    public static Drawable setLayerBgWithLine(int lineColor, int left, int top, int right, int bottom, int bgColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setGradientType(GradientDrawable.RECTANGLE);

        GradientDrawable middle = new GradientDrawable();
        middle.setColor(lineColor);
        middle.setGradientType(GradientDrawable.RECTANGLE);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gd, middle});
        layerDrawable.setLayerInset(1, left, top, right, bottom);
        return layerDrawable;
    }

    @SuppressLint("WrongConstant")
    public static Drawable setProgressColor(int bgColor, int progressColor, int cornerRadius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setCornerRadius(cornerRadius);
        gd.setGradientType(GradientDrawable.RECTANGLE);

        GradientDrawable progress = new GradientDrawable();
        progress.setColor(progressColor);
        progress.setCornerRadius(cornerRadius);
        progress.setGradientType(GradientDrawable.RECTANGLE);

        // ProgressBar sets this clip's level from its progress on a 0 to 10000 scale, so progress
        // 30 of 100 gives level 3000 and shows the left 30% of the bar.
        ClipDrawable progressDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { gd, progressDrawable });
        // ProgressBar looks up the track and fill layers by these ids. Without them the fill would
        // not be clipped to the progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        return layerDrawable;
    }
}
