/*
 * Holds the style shared by the key model classes: font, normal and touched images, text and
 * background colors, shadow, border, spacing, background mode and corner radius, mostly as raw
 * configuration strings. Derived methods turn these into drawing decisions: whether to draw a
 * shadow, whether pressing swaps the background or text color, and the border width, color and
 * alpha, with 0 or 255 when no border is set. When the object is a KeyInfo2, its type and its
 * parent node can turn the shadow and press effects off.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.fieldinfo.BorderInfo;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fieldinfo.ShadowInfo;

import java.io.Serializable;

import app.keyboard.keynode.KeyNode;
import app.keyboard.keynode.PressEffectSupport;
import app.keyboard.layout.KeyTypeChecks;

/**
 * 基础样式
 *
 */
public class BaseKeyInfo implements Cloneable, Serializable, KeyNode {
    /**
     * Returned by getParent. When it implements PressEffectSupport, the press-effect checks ask it
     * whether background press effects are allowed. It is assigned from outside this class and may
     * be null.
     */
    public KeyNode parent;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies shallowly, so font, shadow, borderInfo and parent stay shared
        // between the clone and the original.
        return super.clone();
    }

    /**
     * 字体样式
     */
    public FontInfo font;
    /** 正常图像 */
    public String imag;
    /** 触摸图像 */
    public String imag_touch;

    /** 正常文字色彩 */
    public String textColor;
    /** 触摸文字色彩 */
    public String textColor_touch;

    //item 的间距
    public double spacing;

    /** 正常背景色彩 */
    public String background;
    /** 触摸背景色彩 */
    public String background_touch;
    /** 阴影 */
    public ShadowInfo shadow;
    /** 边框 */
    public BorderInfo borderInfo;

    public String backgroundImag;
    public String backgroundImag_touch;
    //背景显示方式
    public int isBackground;
    //圆角半径
    public int cornerRadius;

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    public ShadowInfo getShadow() {
        return shadow;
    }

    public void setShadow(ShadowInfo shadow) {
        this.shadow = shadow;
    }

    public BorderInfo getBorderInfo() {
        return borderInfo;
    }

    public void setBorderInfo(BorderInfo borderInfo) {
        this.borderInfo = borderInfo;
    }

    public FontInfo getFont() {
        return font;
    }

    public void setFont(FontInfo font) {
        this.font = font;
    }

    public String getImag() {
        return imag;
    }

    public String getImag_touch() {
        return imag_touch;
    }

    public void setImag(String imag) {
        this.imag = imag;
    }

    public void setImag_touch(String imag_touch) {
        this.imag_touch = imag_touch;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor_touch() {
        return textColor_touch;
    }

    public void setTextColor_touch(String textColor_touch) {
        this.textColor_touch = textColor_touch;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground_touch() {
        return background_touch;
    }

    public void setBackground_touch(String background_touch) {
        this.background_touch = background_touch;
    }

    public String getBackgroundImag() {
        return backgroundImag;
    }

    public void setBackgroundImag(String backgroundImag) {
        this.backgroundImag = backgroundImag;
    }

    public String getBackgroundImag_touch() {
        return backgroundImag_touch;
    }

    public void setBackgroundImag_touch(String backgroundImag_touch) {
        this.backgroundImag_touch = backgroundImag_touch;
    }

    public int getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }

    @NonNull
    @Override
    public String toString() {
        return "base{" +
                "font=" + font +
                ", imag='" + imag + '\'' +
                ", imag_touch='" + imag_touch + '\'' +
                ", textColor='" + textColor + '\'' +
                ", textColor_touch='" + textColor_touch + '\'' +
                ", background='" + background + '\'' +
                ", background_touch='" + background_touch + '\'' +
                ", shadow=" + shadow +
                ", isBackground=" + isBackground +
                ", cornerRadius=" + cornerRadius +
                '}';
    }

    @Override
    public KeyNode getParent() {
        return parent;
    }

    /**
     * 是否支持阴影
     * @return 是否支持阴影
     */
    public boolean hasShadow(){
        // The global shadow switch overrides any configured shadow.
        if (IxdaToConfig.DISABLE_SHADOW){
            return false;
        }
        if (this instanceof KeyInfo2){
            // Keys whose type KeyTypeChecks reports as basic never get a shadow.
            if (KeyTypeChecks.isBasicType(((KeyInfo2) this).getType())){
                return false;
            }
        }
        // Only strictly positive offsets count: x=0, y=2 gives true, while x=0, y=0 and x=-3, y=-3
        // both give false.
        return this.shadow != null && (this.shadow.getY() > 0 || this.shadow.getX() > 0);
    }

    /**
     * 是否支持按压时切换背景
     * @return 是否支持按压时切换背景
     */
    public boolean hasTouchPressBackgroundEffect(){
        if (this instanceof KeyInfo2){
            if (KeyTypeChecks.isBasicType(((KeyInfo2) this).getType())){
                return false;
            }
            //看看父级是否支持按压效果
            KeyNode parent = getParent();
            // A parent that is null or does not implement PressEffectSupport blocks nothing; only
            // a parent reporting false turns the effect off.
            if (parent instanceof PressEffectSupport){
                boolean supportBackgroundPressEffect = ((PressEffectSupport) parent).isSupportBackgroundPressEffect();
                if (!supportBackgroundPressEffect){
                    return false;
                }
            }
        }
        String touchBackground = getBackground_touch();
        // The touched color must be non-empty and contain '#': "#FF3366" enables the effect, while
        // "" does not.
        return touchBackground != null && !TextUtils.isEmpty(touchBackground) && touchBackground.contains("#");
    }

    /**
     * 判断是否支持改变按压文字的颜色
     */
    public boolean hasTouchPressTextColorEffect() {
        if (this instanceof KeyInfo2){
            if (KeyTypeChecks.isBasicType(((KeyInfo2) this).getType())){
                return false;
            }
            //看看父级是否支持按压效果
            KeyNode parent = getParent();
            if (parent instanceof PressEffectSupport){
                // The same isSupportBackgroundPressEffect flag is consulted here, so one parent
                // setting governs both the background and the text press effects.
                boolean supportBackgroundPressEffect = ((PressEffectSupport) parent).isSupportBackgroundPressEffect();
                if (!supportBackgroundPressEffect){
                    return false;
                }
            }
        }
        String touchTextColor = getTextColor_touch();
        // Uses the same rule as the background check: the color must be non-empty and contain '#'.
        return touchTextColor != null && !TextUtils.isEmpty(touchTextColor) && touchTextColor.contains("#");
    }

    public double getBorderWidth() {
        if (borderInfo!=null){
            return borderInfo.getSize();
        }
        return 0;
    }

    /**
     * 获取边框色彩
     */
    public int getBorderColor() {
        // Color.parseColor throws IllegalArgumentException on a non-empty string it cannot parse.
        // With no border or an empty color, 0 is returned, which is a fully transparent color int.
        if (borderInfo != null && !TextUtils.isEmpty(borderInfo.getColor())){
            return  Color.parseColor(borderInfo.getColor());
        }
        return 0;
    }

    /**
     * 获取边框色彩, 用于计算透明度的值
     */
    public int getBorderColorAlpha255() {
        if (borderInfo != null && !TextUtils.isEmpty(borderInfo.getColor())){
            // The scaled alpha is truncated: 0.5 gives 127 and 1.0 gives 255. Without a border
            // color the result is 255, which is fully opaque.
            return  (int) (borderInfo.getAlpla() * 255.0);
        }
        return 255;
    }
}
