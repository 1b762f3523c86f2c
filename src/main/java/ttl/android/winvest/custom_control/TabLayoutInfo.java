/*
 * Serializable value holder for one tab: its title, name, tag object, talkback text, typeface
 * style, optional drawables for each side, badge flag, and normal and selected text colours. It
 * has no behaviour beyond getters and setters, and each field is read and written independently of
 * the others.
 */
package ttl.android.winvest.custom_control;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class TabLayoutInfo implements Serializable {
    /**
     * tabName is separate from title; no constructor sets it, only setTabName.
     */
    private String tabName;
    private Drawable tabLeftDrawable = null;
    private Drawable tabTopDrawable = null;
    private Drawable tabRightDrawable = null;
    private Drawable tabBottomDrawable = null;
    private boolean showBadge = false;
    /**
     * Colours stay 0 until set, so a reader cannot tell an unset colour from one set to 0.
     */
    private int normalTextColor = 0;
    private int selectTextColor = 0;
    private String title;
    private String talkback;
    /**
     * Arbitrary object supplied by the caller and returned unchanged by getTabTag.
     */
    private Object tabTag;
    private String typefaceStyle;

    /**
     * Each constructor fills only the fields it takes; the rest keep their defaults of null
     * drawables and strings, no badge and colours of 0.
     */
    public TabLayoutInfo(String title, Object tag) {
        this.title = title;
        this.tabTag = tag;
    }

    public TabLayoutInfo(String title, String inTalkBack, Object tag) {
        this.title = title;
        this.talkback = inTalkBack;
        this.tabTag = tag;
    }

    /**
     * Same as the three-argument form, plus the typeface style string.
     */
    public TabLayoutInfo(String title, String inTalkBack, Object tag, String inTypefaceStyle) {
        this.title = title;
        this.tabTag = tag;
        this.talkback = inTalkBack;
        this.typefaceStyle = inTypefaceStyle;
    }

    /**
     * Empty instance, filled through the setters.
     */
    public TabLayoutInfo() {
    }

    public int getNormalTextColor() {
        return this.normalTextColor;
    }

    public int getSelectTextColor() {
        return this.selectTextColor;
    }

    public boolean getShowBagde() {
        return this.showBadge;
    }

    public Drawable getTabBottomDrawable() {
        return this.tabBottomDrawable;
    }

    public Drawable getTabLeftDrawable() {
        return this.tabLeftDrawable;
    }

    public String getTabName() {
        return this.tabName;
    }

    public Drawable getTabRightDrawable() {
        return this.tabRightDrawable;
    }

    public Object getTabTag() {
        return this.tabTag;
    }

    public Drawable getTabTopDrawable() {
        return this.tabTopDrawable;
    }

    public String getTalkback() {
        return this.talkback;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTypefaceStyle() {
        return this.typefaceStyle;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setShowBagde(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public void setTabBottomDrawable(Drawable drawable) {
        this.tabBottomDrawable = drawable;
    }

    public void setTabLeftDrawable(Drawable drawable) {
        this.tabLeftDrawable = drawable;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabRightDrawable(Drawable drawable) {
        this.tabRightDrawable = drawable;
    }

    public void setTabTag(Object tag) {
        this.tabTag = tag;
    }

    public void setTabTopDrawable(Drawable drawable) {
        this.tabTopDrawable = drawable;
    }

    public void setTalkback(String inTalkBack) {
        this.talkback = inTalkBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypefaceStyle(String inTypefaceStyle) {
        this.typefaceStyle = inTypefaceStyle;
    }
}
