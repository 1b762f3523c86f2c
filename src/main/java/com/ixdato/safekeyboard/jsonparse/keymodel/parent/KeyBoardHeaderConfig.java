/*
 * Describes the keyboard header: a list of component keys, a hidden flag, a height and a
 * background. It also has a switch that tells press-effect code, through PressEffectSupport,
 * whether header keys may show a background press effect.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import app.keyboard.keynode.PressEffectSupport;

import com.ixdato.safekeyboard.jsonparse.keymodel.BaseKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;

import java.util.List;

/**
 * 键盘头部配置
 */
public class KeyBoardHeaderConfig extends BaseKeyInfo implements PressEffectSupport {
    /**
     * May be null until set; nothing here substitutes an empty list.
     */
    public List<KeyInfo2> component;
    public int hidden;
    public double high;

    public String viewBackground;
    /**
     * Starts true, so the header reports background press-effect support until
     * setSupportBackgroundEffect(false) is called.
     */
    private boolean supportBackgroundEffect = true;

    public List<KeyInfo2> getComponent () {
        return this.component;
    }

    public int getHidden () {
        return this.hidden;
    }

    public double getHigh () {
        return this.high;
    }

    public String getViewBackground() {
        return this.viewBackground;
    }

    @Override
    public boolean isSupportBackgroundPressEffect () {
        return this.supportBackgroundEffect;
    }

    public void setComponent ( List<KeyInfo2> component ) {
        this.component = component;
    }

    public void setHidden ( int hidden ) {
        this.hidden = hidden;
    }

    public void setHigh ( double high ) {
        this.high = high;
    }

    public void setSupportBackgroundEffect ( boolean supportBackgroundEffect ) {
        this.supportBackgroundEffect = supportBackgroundEffect;
    }

    public void setViewBackground(String s) {
        this.viewBackground=s;
    }
}
