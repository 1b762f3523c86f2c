/*
 * Holds keyboard-wide settings (height, background and several int flags) as public fields with
 * matching getters and setters, so a parser or caller can fill them either directly or through the
 * accessors, alongside whatever PreviewRandomKeyInfo carries.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import com.ixdato.safekeyboard.jsonparse.keymodel.PreviewRandomKeyInfo;

/**
 * 键盘基础配置参数
 */
public class KeyBoardBaseConfig extends PreviewRandomKeyInfo {

    /**
     * 整个键盘的高度
     */
    public double keyBoardHigh;

    /**
     * 键盘背景
     */
    public String viewBackground;

    /**
     * 是否增强键盘安全
     */
    public int isEncryption;

    /**
     * Like isEncryption, this is 0 until set, since it has no initialiser; only isEID starts at 1.
     */
    public int showKeyBoard;

    /**
     * 是否使用 EID，默认为 1
     */
    public int isEID = 1;

    public int getIsEID () {
        return isEID;
    }

    public int getIsEncryption () {
        return isEncryption;
    }

    /**
     * Height is a double, so fractional values are kept; neither the getter nor the setter checks
     * its range.
     */
    public double getKeyBoardHigh () {
        return keyBoardHigh;
    }

    public int getShowKeyBoard () {
        return showKeyBoard;
    }

    public String getViewBackground() {
        return this.viewBackground;
    }

    public void setViewBackground(String s) {
        this.viewBackground=s;
    }

    public void setIsEID ( int isEID ) {
        this.isEID = isEID;
    }

    public void setIsEncryption ( int isEncryption ) {
        this.isEncryption = isEncryption;
    }

    public void setKeyBoardHigh ( double keyBoardHigh ) {
        this.keyBoardHigh = keyBoardHigh;
    }

    public void setShowKeyBoard ( int showKeyBoard ) {
        this.showKeyBoard = showKeyBoard;
    }
}
