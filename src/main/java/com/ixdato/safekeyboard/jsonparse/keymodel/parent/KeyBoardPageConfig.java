/*
 * Describes one keyboard page: its height, background, numeric flag, function keys, key groups and
 * keys, plus runtime state such as the switching flag, a remark and a lazily created tag map.
 * currentPageHasSetRandom scans the key groups for one marked random. The press-effect switch is
 * exposed through PressEffectSupport in the same way as in the header config. The page is
 * Serializable, and clone delegates to the parent's clone.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import app.keyboard.keynode.PressEffectSupport;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.PreviewRandomKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;

import collection.KeyGroupCollection;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.List;

/**
 * 键盘页面配置 KeyBoardPageConfig
 */
public class KeyBoardPageConfig extends PreviewRandomKeyInfo implements Serializable,PressEffectSupport {
    /**
     * Null until set; callers of getFunKeyInfos must handle null, because no empty list is
     * substituted.
     */
    public List<SwitchableKeyInfo> funKeyInfos = null;
    public int isNumber;

    public double keyBoardHigh;

    /**
     * Scanned by currentPageHasSetRandom; while this is null the page counts as not random.
     */
    private KeyGroupCollection<KeyGroup> keygroups;

    //是否正在切换键盘
    private boolean swithing;

    //备注
    private String remark;

    public String viewBackground;

    KeyGroupCollection<KeyInfo2> keys;

    /**
     * 是否支持按键背景按压效果
     * true：表示支持
     * false：表示不支持
     */
    private boolean supportBackgroundEffect = true;

    @Override
    public boolean isSupportBackgroundPressEffect() {
        return supportBackgroundEffect;
    }

    /**
     * Created on the first getTags call, so getTags never returns null; even after setTags(null),
     * the next getTags replaces the null with a new empty map.
     */
    private HashMap<Object, Object> tags;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 当前页面配置是否设置了随机属性
     *
     * @return 任一键组 isRandom 为 1 时返回 true
     */
    public boolean currentPageHasSetRandom () {

        // Returns true at the first group whose isRandom is exactly 1; other values such as 2
        // count as not random, and a null or empty collection gives false. Example: groups with
        // isRandom 0, 1, 0 stop at the second group and return true.
        AbstractCollection groups = this.keygroups;
        if (groups != null) {
            for (KeyGroup item : (AbstractCollection<KeyGroup>) groups) {
                if (item.getIsRandom() == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;

    }

    public List<SwitchableKeyInfo> getFunKeyInfos () {
        return funKeyInfos;
    }

    public int getIsNumber () {
        return isNumber;
    }

    public double getKeyBoardHigh () {
        return keyBoardHigh;
    }

    public KeyGroupCollection<KeyGroup> getKeygroups () {
        return keygroups;
    }

    public KeyGroupCollection<KeyInfo2> getKeys () {
        return keys;
    }

    public String getRemark() {
        return remark;
    }

    public HashMap<Object, Object> getTags() {
        if(tags==null){
            tags=new HashMap<Object, Object>();
        }

        return tags;
    }

    public String getViewBackground() {
        return this.viewBackground;
    }

    public boolean isSwithing() {
        return swithing;
    }

    public void setFunKeyInfos ( List<SwitchableKeyInfo> funKeyInfos ) {
        this.funKeyInfos = funKeyInfos;
    }

    public void setIsNumber ( int isNumber ) {
        this.isNumber = isNumber;
    }

    public void setKeyBoardHigh ( double keyBoardHigh ) {
        this.keyBoardHigh = keyBoardHigh;
    }

    public void setKeygroups ( KeyGroupCollection<KeyGroup> keygroups ) {
        this.keygroups = keygroups;
    }

    public void setKeys ( KeyGroupCollection<KeyInfo2> keys ) {
        this.keys = keys;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSupportBackgroundEffect ( boolean supportBackgroundEffect ) {
        this.supportBackgroundEffect = supportBackgroundEffect;
    }

    public void setSwithing(boolean swithing) {
        this.swithing = swithing;
    }

    public void setTags(HashMap<Object, Object> tags) {
        this.tags = tags;
    }

    public void setViewBackground(String s) {
        this.viewBackground=s;
    }
}
