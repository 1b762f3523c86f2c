/*
 * Adds two int switches to the shared key style, random layout and preview, where the value 1
 * means enabled; concrete subclasses supply the rest.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

public abstract class PreviewRandomKeyInfo extends BaseKeyInfo {
    public int isRandom;  // 1：开启随机
    public int isPreview; // 1：显示预览

    /**
     * 是否开启随机
     * @return 是否开启随机
     */
    public int getIsRandom() {
        return isRandom;
    }

    /**
     * 是否显示预览
     * @return 是否显示预览
     */
    public int getIsPreview() {
        return isPreview;
    }

    public void setIsRandom(int random) {
        isRandom = random;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }
}
