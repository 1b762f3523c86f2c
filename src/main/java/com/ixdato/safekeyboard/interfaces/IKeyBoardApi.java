package com.ixdato.safekeyboard.interfaces;

import android.view.ViewGroup;

import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.values.ArrayValues;

/**
 * 键盘的一些接口 只给外围框架使用
 */
public interface IKeyBoardApi
{
    /**
     * 设置随机键盘
     * @param values
     */
    void setNKeyboardRandom(ArrayValues values);// 随机键库 1：全随机 0：不随机

    /**
     * 设置按键是否有预览字符
     * @param values
     */
    void setNKeyboardPreviewFocus(ArrayValues values);// preview_edit_text 预览中的名称 0:预览 1:不预览

    /**
     * 设置按键是否有按下背景色
     * @param values
     */
    void setNKeyboardTouchBackground(ArrayValues values);// 强制 增加按下颜色 0：关闭 1：开启
    /**
     * 设置键盘类型
     */
    boolean setNKeyboardType(int type);// keyboard_type 键盘类型

    @Deprecated
    boolean setNkeyboardType(int type);

    /**
     * 设置键盘输入框默认值
     * @param defaultText
     */
    void setNKeyboardText(String defaultText);//update_default_text 默认值

    /**
     * 设置键盘最大输入长度
     * @param length
     */
    void setNKeyboardMaxInputLength(int length);// 输入最大长度 0:不限制

    void setNKeyboardMinInputLength(int length);

    /**
     * 输入框编号加密
     * @param keyEncryption
     */
    void setNKeyboardEncryptionID(boolean keyEncryption);//加密输入框编号 false:不加密 true:加密

    /**
     * 整键盘加密
     * @param keyEncryption
     */
    void setNKeyboardKeyEncryption(boolean keyEncryption);// 全键盘加密 false:不加密 true:加密

    void setNKeyboardEncryptTypeData(IEncryptTypeModel iEncryptTypeModel);
    /**
     * 是否展示明文
     */
    void setNKeyboardShowPlaintext(boolean show);

    void setNKeyboardTextFont(FontInfo fontInfo);
    String getNKeyboardText();//获取输入框明文
    int getNKeyboardTextLength();//获取输入框明文长度
    boolean keyboardIsShow();//键盘是否显示

    boolean reloadConfigFromAsset();//更新配置
    /**
     * 显示键盘
     */
    void showNKeyboard();
    void reloadConfigFromAssetAndShow();//从asset更新键盘配置，并显示键盘
    void setDisableCaptureScreen(boolean disable);
    /**
     * 设置点击事件监听
     * @param listener
     */
    void setKeyBoardListener(KeyBoardListener listener);

    /**
     * 设置是否启用自动遮罩动画
     * @param isdisable
     */
    void setAutoMaskAnimator(boolean isdisable);

    /**
     * 设置遮罩显示时长，自动消失
     * @param duration
     */
    void setAutoMaskDelayMillis(long duration);

    @Deprecated
    /**
     * 名字拼写修正
     */
    void destoryNKeyboard();//销毁键盘，解除资源绑定
    void destroyNKeyboard();//销毁键盘，解除资源绑定

    void hideNKeyboard();
    void clearNKeyboard();//清除输入框
    @Deprecated
    void clearNkeyboard();
    int getKeyBoardCount();//键盘数量
    ViewGroup getKeyBoardHeader();//获取键盘header
    ViewGroup getKeyBoardBody();//获取键盘body
    float getNKeyboardHigh();//获取键盘高度

    int getNKeyboardStrength();//获取键盘安全强度
    /**
     * 判断输入框内容是否包含自定义Text
     * @param texts 自定义Text
     * @return
     */
    boolean isNKeyboardContain(String... texts);

    void setAutoClearMemory(boolean clean);//设置是否自动清除内存

    void setAutoClearMemoryDelayMillis(long dalyTime);//设置自动清除的延迟时间

    /**
     * 设置是否显示震动
     * @param enable true 为开启 false 为关闭
     */
    void setEnableVibrationEffect(boolean enable);

}
