/*
 * Holds a parsed keyboard configuration: a default base config, a header config and a list of page
 * configs, with currentIndex choosing which page is active. Callers change pages with
 * setCurrentIndex and read the active page through getCurrentKeyBoardConfig.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import androidx.annotation.NonNull;

import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardBaseConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;

import java.util.List;

public class KeyboardConfig {
    /**
     * 默认配置
     */
    KeyBoardBaseConfig defaultconfig;
    KeyBoardHeaderConfig keyboardHeadConfig;
    List<KeyBoardPageConfig> keyboardPage;

    private int currentIndex;

    public KeyBoardBaseConfig getDefaultconfig() {
        return defaultconfig;
    }

    public void setDefaultconfig(KeyBoardBaseConfig defaultconfig) {
        this.defaultconfig = defaultconfig;
    }

    public KeyBoardHeaderConfig getKeyboardHeadConfig() {
        return keyboardHeadConfig;
    }

    public void setKeyboardHeadConfig(KeyBoardHeaderConfig keyboardHeadConfig) {
        this.keyboardHeadConfig = keyboardHeadConfig;
    }

    public List<KeyBoardPageConfig> getKeyboardPage() {
        return keyboardPage;
    }

    public void setKeyboardPage(List<KeyBoardPageConfig> keyboardPage) {
        this.keyboardPage = keyboardPage;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public KeyBoardPageConfig getCurrentKeyBoardConfig() {
        // There is no bounds check. An index outside the list throws IndexOutOfBoundsException,
        // and a null page list throws NullPointerException. With the default index 0, the first
        // page is returned.
        return getKeyboardPage().get(currentIndex);
    }

    @Override
    @NonNull
    public String toString() {
        return "JSONKeyConfig{" +
                "defaultconfig=" + defaultconfig +
                ", keyboardHeadConfig=" + keyboardHeadConfig +
                ", keyboardPage=" + keyboardPage +
                ", currentIndex=" + currentIndex +
                '}';
    }
}
