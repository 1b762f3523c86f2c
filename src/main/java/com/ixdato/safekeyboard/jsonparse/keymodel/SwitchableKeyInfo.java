/*
 * Extends a key with an alternate set of image, background and touched-text settings, the _b
 * fields, plus a switching flag and a second target ID for the switched state. The _b background
 * getters fall back to the ordinary background values when left empty, while the _b image getters
 * return the raw fields.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 主要用于有大写与小写的键的配置，如功能键
 *
 */
public class SwitchableKeyInfo extends KeyInfo2 implements Serializable {
    /*** 大写、切换配置 ***/
    public String imag_b;//大写按钮图片
    public String imag_b_touch;
    public String background_b;//大写按钮背景色
    public String background_b_touch;
    public String text_touch;   //触摸时显示的文字

    //切换用的支持;当前是否要切换 = 大写
    boolean switching;
    // 键值
    public int targetID;
    // 大写键值: targetID_Turn
    public int targetID_Turn;

    public boolean isSwitching() {
        return switching;
    }
    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public int getTargetID() {
        return targetID;
    }

    public int getTargetID_Turn() {
        return targetID_Turn;
    }

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public void setTargetID_Turn(int targetID_Turn) {
        this.targetID_Turn = targetID_Turn;
    }

    public String getImag_b() {
        return imag_b;
    }

    public String getImag_b_touch() {
        return imag_b_touch;
    }

    public String getBackground_b_touch() {
        // An empty background_b_touch falls back to the inherited background_touch, so null
        // together with "#DDDDDD" returns "#DDDDDD". The inherited value may itself be null.
        if (TextUtils.isEmpty(background_b_touch)) return background_touch;
        return background_b_touch;
    }

    public String getBackground_b() {
        if (TextUtils.isEmpty(background_b)) return background;
        return background_b;
    }

    public String getText_touch() {
        // Returns "" rather than null, so the result can be compared or displayed directly.
        if (TextUtils.isEmpty(text_touch)) return "";
        return text_touch;
    }

    public void setText_touch(String text_touch) {
        this.text_touch = text_touch;
    }

    public void setImag_b(String imag_b) {
        this.imag_b = imag_b;
    }

    public void setImag_b_touch(String imag_b_touch) {
        this.imag_b_touch = imag_b_touch;
    }

    public void setBackground_b(String background_b) {
        this.background_b = background_b;
    }

    public void setBackground_b_touch(String background_b_touch) {
        this.background_b_touch = background_b_touch;
    }


}
