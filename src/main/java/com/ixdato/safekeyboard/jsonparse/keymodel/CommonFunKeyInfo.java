package com.ixdato.safekeyboard.jsonparse.keymodel;

/**
 * 通用功能按键
 *
 */
public class CommonFunKeyInfo extends SwitchableKeyInfo {
}
