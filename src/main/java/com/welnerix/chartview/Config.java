/*
 * Holds the layout, color and interaction settings for the chart views as public mutable fields
 * with fixed defaults, built through a fluent Builder. A Config is only created inside its
 * Builder, which makes one instance up front. Each setter writes straight into that instance and
 * returns the builder, and build hands back that same instance. Several color fields copy
 * colorRise or colorDown while the object is constructed, so they keep those defaults even when
 * the builder later changes colorRise or colorDown. No setter checks ranges or nulls.
 */
package com.welnerix.chartview;

import android.graphics.Color;

public class Config {

    /**
     * 内容显示区域的外边距(上下左右均相同)
     */
    public int displayAreaPadding = 0;
    /**
     * 绘制区域高度
     */
    public int displayAreaHeight = 0;

    /**
     * 子业务View绘制区域高度
     */
    public int childViewDisplayAreaHeight = 200;

    /**
     * 内容显示区域的外边距(上)
     */
    public int displayAreaTopPadding = 0;
    /**
     * 内容显示区域的外边距(左)
     */
    public int displayAreaLeftPadding = 0;
    /**
     * 内容显示区域的外边距(右)
     */
    public int displayAreaRightPadding = 0;
    /**
     * 内容显示区域的外边距(下)
     */
    public int displayAreaBottomPadding = 0;

    /**
     * 文本区域起始框的内边距
     */
    public float textRondPadding = 6;

    /**
     * 标签(边文字)大小
     */
    public float labelFontSize = 24;

    /**
     * 缩放/放大的最大值
     */
    public float scaleMax = 5f;
    /**
     * 缩放/放大的最小值
     */
    public float scaleMin = 0.5f;

    /**
     * 走势中的 上涨颜色
     */
    public int colorRise = Color.parseColor("#CC0000");

    /**
     * 走势中的 下跌颜色
     */
    public int colorDown = Color.parseColor("#66CC33");

    /**
     * The panel background, parsed from a hex string each time a Config is constructed and
     * replaceable through setBackgroundColor.
     */
    public int backgroundColor = Color.parseColor("#FFFFFF");

    /**
     * The grid color, parsed at construction like the other hex defaults and replaceable through
     * setBackgroundGridColor.
     */
    public int backgroundGridColor = Color.parseColor("#DDDDDD");

    /**
     * Field initializers run in order during construction, before any Builder setter, so this
     * copies the default value of colorDown. A later setColorDown leaves this field unchanged, so
     * it must be set through setMountainChartColor.
     */
    public int mountainChartColor = colorDown;
    /**
     * Follows the same rule: it takes colorRise's default at construction and changes only through
     * setMountainChartShadowColorUp.
     */
    public int mountainChartShadowColorUp = colorRise;
    /**
     * Takes colorDown's default at construction and changes only through
     * setMountainChartShadowColorDown.
     */
    public int mountainChartShadowColorDown = colorDown;

    /**
     * Takes colorRise's default at construction and changes only through setDotColor, not through
     * setColorRise.
     */
    public int dotColor = colorRise;
    /**
     * 虚点线颜色
     */
    public int dashLineColor = Color.parseColor("#E2E3E5");
    /**
     * 虚线的宽度
     */
    public int dashWidth = 0;
    /**
     * 点的半径
     */
    public float dotRadius = 0;
    /**
     * 点阴影的宽度比例
     */
    public float dotRadiusShadowScale = 2f;

    /**
     * 虚线的位置
     */
    public float dashLinePositionValue = 0;

    /**
     * 虚线效果
     */
    public float[] dashPathEffect = {15, 10};

    /**
     * Defaults to 3 and is changed through setMountainChartLineWidth.
     */
    public float mountainChartLineWidth = 3f;
    /**
     * Defaults to 70; setMountainChartAlpha stores any int as given, without clamping.
     */
    public int mountainChartAlpha = 70;

    /**
     * 无数据时 初始化柱子的数量
     */
    public int emptyDataCount = 0;

    /**
     * Both flags start false and change only through setScrollable and setPressable.
     */
    public boolean scrollable = false;
    public boolean pressable = false;

    /**
     * The default palette of seven Color constants. setColors replaces the whole array reference
     * without copying or merging, so a caller that keeps and edits its array also changes this
     * Config.
     */
    public int[] colors = {
            Color.GREEN,
            Color.BLUE,
            Color.BLACK,
            Color.DKGRAY,
            Color.RED,
            Color.LTGRAY,
            Color.YELLOW,
    };

    /**
     * Private so that every instance comes from Builder, which can call it because it is a nested
     * class.
     */
    private Config() {

    }

    /**
     * A fluent builder over a single Config; each setter returns this so calls chain, for example
     * builder().setDisplayAreaLeftPadding(8).setDisplayAreaRightPadding(8).build().
     */
    public static class Builder {
        /**
         * The one Config this builder fills; it is created once in the constructor and never
         * replaced.
         */
        private final Config config;

        public Builder() {
            config = new Config();
        }

        /**
         * 内容显示区域的外边距(左)
         */
        public Builder setDisplayAreaLeftPadding(int displayAreaLeftPadding) {
            config.displayAreaLeftPadding = displayAreaLeftPadding;
            return this;
        }

        /**
         * 内容显示区域的外边距(右)
         */
        public Builder setDisplayAreaRightPadding(int displayAreaRightPadding) {
            config.displayAreaRightPadding = displayAreaRightPadding;
            return this;
        }

        /**
         * 内容显示区域的外边距(上)
         */
        public Builder setDisplayAreaTopPadding(int displayAreaTopPadding) {
            config.displayAreaTopPadding = displayAreaTopPadding;
            return this;
        }

        /**
         * 内容显示区域的外边距(下)
         */
        public Builder setDisplayAreaBottomPadding(int displayAreaBottomPadding) {
            config.displayAreaBottomPadding = displayAreaBottomPadding;
            return this;
        }

        public Builder setBackgroundGridColor(int color) {
            config.backgroundGridColor = color;
            return this;
        }

        public Builder setDisplayAreaHeight(int height) {
            config.displayAreaHeight = height;
            return this;
        }

        public Builder setChildViewDisplayAreaHeight(int height) {
            config.childViewDisplayAreaHeight = height;
            return this;
        }

        /**
         * 内容显示区域的外边距(上下左右均相同)
         */
        public Builder setDisplayAreaPadding(int padding) {
            // Stored apart from the four per-side paddings; setting it does not change them, and
            // setting them does not change it.
            config.displayAreaPadding = padding;
            return this;
        }

        /**
         * 文本区域起始框的内边距
         */
        public Builder setTextRondPadding(float padding) {
            config.textRondPadding = padding;
            return this;
        }

        /**
         * 标签大小
         */
        public Builder setLabelFontSize(float labelFontSize) {
            config.labelFontSize = labelFontSize;
            return this;
        }

        /**
         * 缩放/放大的最大值
         */
        public Builder setScaleMax(float scaleMax) {
            // No check against scaleMin, so a maximum below the minimum is stored as given.
            config.scaleMax = scaleMax;
            return this;
        }

        /**
         * 缩放/放大的最小值
         */
        public Builder setScaleMin(float scaleMin) {
            // No check against scaleMax either; for example, setScaleMin(10f) with the default
            // maximum of 5 leaves min above max.
            config.scaleMin = scaleMin;
            return this;
        }

        /**
         * 走势中的 上涨颜色
         */
        public Builder setColorRise(int colorRise) {
            // Changes only colorRise itself; dotColor and mountainChartShadowColorUp already hold
            // the earlier default.
            config.colorRise = colorRise;
            return this;
        }

        /**
         * 走势中的 下跌颜色
         */
        public Builder setColorDown(int colorDown) {
            // Changes only colorDown itself; mountainChartColor and mountainChartShadowColorDown
            // keep the earlier default.
            config.colorDown = colorDown;
            return this;
        }

        /**
         * 无数据时 初始化柱子的数量
         */
        public Builder setEmptyDataCount(int emptyDataCount) {
            config.emptyDataCount = emptyDataCount;
            return this;
        }

        /**
         * 设置 面板背景
         */
        public Builder setBackgroundColor(int backgroundColor) {
            config.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 设置 虚线的位置
         */
        public Builder setDashPosition(float dashPosition) {
            config.dashLinePositionValue = dashPosition;
            return this;
        }

        /**
         * 设置 虚线的颜色, <br>
         * dashLineColor <br>
         */
        public Builder setDashLineColor(int dashLineColor) {
            config.dashLineColor = dashLineColor;
            return this;
        }

        /**
         * 设置 虚线的宽度, <br>
         * dashWidth <br>
         */
        public Builder setDashWidth(int dashWidth) {
            config.dashWidth = dashWidth;
            return this;
        }

        /**
         * 设置 点的颜色, <br>
         * dotColor <br>
         */
        public Builder setDotColor(int dotColor) {
            config.dotColor = dotColor;
            return this;
        }

        /**
         * 设置 点的半径 <br>
         * dotRadius <br>
         */
        public Builder setDotRadius(float dotRadius) {
            config.dotRadius = dotRadius;
            return this;
        }

        /**
         * 点的半径阴影的比例 <br>
         */
        public Builder setDotRadiusShadowScale(float scale) {
            config.dotRadiusShadowScale = scale;
            return this;
        }

        /**
         * 虚线效果 <br>
         * dashPathEffect <br>
         */
        public Builder setDashPathEffect(float[] dashPathEffect) {
            // Keeps the caller's array by reference, so later edits to that array show through in
            // this Config.
            config.dashPathEffect = dashPathEffect;
            return this;
        }

        /**
         * 山顶图 线的宽度
         */
        public Builder setMountainChartLineWidth(float width) {
            config.mountainChartLineWidth = width;
            return this;
        }

        /**
         * 山顶图 颜色-上
         */
        public Builder setMountainChartShadowColorUp(int color) {
            config.mountainChartShadowColorUp = color;
            return this;
        }

        /**
         * 山顶图 颜色-下
         */
        public Builder setMountainChartShadowColorDown(int color) {
            config.mountainChartShadowColorDown = color;
            return this;
        }

        /**
         * 山顶图 颜色
         */
        public Builder setMountainChartColor(int color) {
            config.mountainChartColor = color;
            return this;
        }

        /**
         * 山顶图 透明度
         */
        public Builder setMountainChartAlpha(int alpha) {
            config.mountainChartAlpha = alpha;
            return this;
        }

        public Builder setColors(int[] colors) {
            config.colors = colors;
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            config.scrollable = scrollable;
            return this;
        }

        public Builder setPressable(boolean pressable) {
            config.pressable = pressable;
            return this;
        }

        public Config build() {
            // Returns the builder's own instance rather than a copy. Every build call on one
            // builder therefore gives the same object, and setters called after build still change
            // it.
            return config;
        }
    }

    public static Builder builder() {
        // Each call starts from a fresh Config that holds all the defaults.
        return new Builder();
    }
}
