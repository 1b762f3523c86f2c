/*
 * Holds keyboard settings as static fields: fixed tags and asset names, flags any code can change
 * at runtime, and license status read through getters.
 */
package com.ixdato.safekeyboard;

public class IxdaToConfig {
    public static final String TAG = "ixdato_debug";
    /**
     * TAG_WRAP is built from TAG when the class loads, so with TAG "ixdato_debug" it reads
     * "[ixdato_debug]".
     */
    public static final String TAG_WRAP = "[" + TAG + "]";
    /**
     * 默认从 assets 读取的键盘文件名
     */
    public static final String KEYBOARD_FILE_FROM_ASSETS_DEFAULT = "ixdato";
    public static final String FONT_PATH = "fonts";
    /**
     * 是否调试
     */
    public static boolean DEBUG = false;
    public static boolean MUST_D_J = true;

    /**
     * 禁用 自动投影
     */
    public static boolean DISABLE_SHADOW = false;

    /**
     * 代码分支名称
     */
    public static String getBranchName() {
        return "main";
    }
    /**
     * 主库分支标记
     */
    public static String BRANCH_MAIN = "main";
    /**
     * 银行库分支标记
     */
    public static String BRANCH_BANK = "bank";

    /**
     * 授权状态码
     */
    public static int statusCode;

    /**
     * 获取当前授权状态
     */
    public static int getStatusCode() {
        // statusCode is never assigned in this class, so it reads 0 until other code sets it.
        return statusCode;
    }

    public static boolean ENABLE_ERROR_THROW = true;
    /**
     * Until it is replaced, statusInfo holds a prompt asking for the license code.
     */
    public static String statusInfo = "请先设置授权码";

    public static String getStatusInfo() {
        return statusInfo;
    }

    public static boolean ALLOW_ANY_ERROR = false;
}
