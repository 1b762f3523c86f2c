/*
 * Describes one key on top of the shared style in BaseKeyInfo: its display text, input targets,
 * type code, alignment, and its frame of x, y, width and height. The position getters read through
 * getCalcFrame, which returns frameRandom instead of frame only for type 2 keys whose parentSecond
 * is a KeyGroup with random layout switched on. Random layout comes from swapLocationConfig, which
 * exchanges the effective frames of two keys by writing into frameRandom and leaves frame
 * untouched.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyGroup;

import java.util.Arrays;

import app.keyboard.keynode.KeyNode;

public class KeyInfo2 extends BaseKeyInfo {
    // 字符串名称ID
    public String desc;

    //前进 后退 用到的字段 target0 target1
    public String target0;
    public String target1;

    /**
     * Type code that selects behavior: 2 enables the random frame in getCalcFrame, and 3 makes
     * getKeyContent return target0.
     */
    public int type = 0;
    /**
     * 0.普通输入法
     * 1.[外层]主菜单键(非组织键)
     * 2.[内层]内部菜单键(组织键:数字、符号、功能菜单)，深层菜单不会出现此类型
     * 3.功能键-前进、后退、
     * 4.功能键-{大=小}的转换
     * 5.功能键-随机显示、预览
     * 6.功能键-菜单切换
     *
     */

    //内容对齐方式
    public String textAlign = null; //left top right bottom center

    //图片所在位置, 默认left
    public String imgPosition = "left";

    public String text; //按键显示的文字
    /**
     * 顺序：x,y,width,height
     */
    public double[] frame = new double[]{5, 5, 32, 47.115};
    //随机布局时, 用到的布局信息
    public double[] frameRandom = null;

    public String getDesc() {
        if (TextUtils.isEmpty(desc)){
            return "";
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(String imgPosition) {
        this.imgPosition = imgPosition;
    }

    /**
     * Reads from getCalcFrame. With the default frame {5, 5, 32, 47.115} this gives x=5, y=5,
     * width 32 and height 47.115. A null frame yields 0, but an array shorter than four entries
     * throws ArrayIndexOutOfBoundsException.
     */
    public double getX() {
        double[] calcFrame = getCalcFrame();
        return calcFrame == null ? 0 : calcFrame[0];
    }

    public double getY() {
        double[] calcFrame = getCalcFrame();
        return calcFrame == null ? 0 : calcFrame[1];
    }

    public double getWidth() {
        double[] calcFrame = getCalcFrame();
        return calcFrame == null ? 0 : calcFrame[2];
    }

    public double getHeight() {
        double[] calcFrame = getCalcFrame();
        return calcFrame == null ? 0 : calcFrame[3];
    }

    public double[] getFrame() {
        return frame;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setFrame(double[] frame) {
        this.frame = frame;
    }

    private int groupIndex;  //组号

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * 获取要用到的frame
     */
    public double[] getCalcFrame() {
        // frameRandom is used only when all four conditions hold: type 2, a KeyGroup as
        // parentSecond, isRandom equal to 1, and a non-null frameRandom. If any one fails, frame
        // is returned.
        if (type == 2){
            KeyNode parentSecond = this.parentSecond;
            if (parentSecond != null && parentSecond instanceof KeyGroup){
                KeyGroup group = (KeyGroup) parentSecond;
                if (group.isRandom == 1){
                    if (frameRandom != null){
                        return frameRandom;
                    }
                }
            }
        }
        return frame;
    }

    /**
     * 获取按键的 uniKey，文字为空时使用 toString()
     */
    public String getUniKey(){
        // Falls back to toString, which includes text, type, frame and parent, so two keys without
        // text get different keys only if those details differ.
        return TextUtils.isEmpty(getText()) ? this.toString() : getText();
    }

    public String getText() {
        if (TextUtils.isEmpty(text)){
            return "";
        }
        return text;
    }

    /**
     * 获取字符（英数符）的实际内容，如果type是3的话，则返回target0
     */
    public String getKeyContent(){
        // For type 3, target0 is used, and it becomes a single space when empty. For other types a
        // null text becomes "". The result is therefore never null.
        if (getType() == 3){
            return getTarget0();
        }else{
            return text == null ? "" : text;
        }
    }

    /**
     * 获取按键内容, 针对type = 3,
     * @return target0
     */
    public String getTarget0() {
        if (TextUtils.isEmpty(target0)){
            return " ";
        }
        return target0;
    }

    public String getTarget1() {
        return target1;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTarget0(String target0) {
        this.target0 = target0;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public void setFrameRandom(double[] frameRandom) {
        this.frameRandom = frameRandom;
    }

    public double[] getFrameRandom() {
        return frameRandom;
    }

    public KeyNode parentSecond;

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "-{" +
                "text='" + text + '\'' +
                ", type=" + type +
                ", frame=" + Arrays.toString(frame) +
                ", parent=" + parent +
                '}';
    }

    /**
     * 交换位置配置, 用于随机布局
     * @param temp 另一个需要交换的KeyInfo
     */
    public void swapLocationConfig(KeyInfo2 temp) {
        // The other key's effective frame is read before its frameRandom is overwritten; reversing
        // the order would give both keys this key's frame. The arrays are exchanged by reference,
        // not copied, and the swap shows in getCalcFrame only for keys that meet its random-layout
        // conditions.
        double[] calcUseFrame = temp.getCalcFrame();
        temp.setFrameRandom(this.getCalcFrame());
        this.setFrameRandom(calcUseFrame);
    }

}
