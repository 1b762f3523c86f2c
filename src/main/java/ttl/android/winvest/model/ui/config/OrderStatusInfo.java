/*
 * Describes how one order status is shown: a label plus a foreground color, a background drawable
 * and a background color, each paired with its own enable flag.
 */
package ttl.android.winvest.model.ui.config;

public class OrderStatusInfo {
    private String labelID;
    /**
     * Each int is paired with the boolean declared just before it: fgEnable with fgColor, bgEnable
     * with bgDrawable and bgcEnable with bgColor. The two are stored independently, so a value is
     * kept even while its flag is false.
     */
    private boolean fgEnable;
    private int fgColor;
    private boolean bgEnable;
    private int bgDrawable;
    private boolean bgcEnable;
    private int bgColor;

    public int getBGColor() {
        return bgColor;
    }

    public int getBGDrawable() {
        return bgDrawable;
    }

    public int getFGColor() {
        return fgColor;
    }

    public String getLabelID() {
        return labelID;
    }

    public boolean isBGCEnable() {
        return bgcEnable;
    }

    public boolean isBGEnable() {
        return bgEnable;
    }

    public boolean isFGEnable() {
        return fgEnable;
    }

    public void setBGCEnable(boolean bgcEnable) {
        this.bgcEnable = bgcEnable;
    }

    public void setBGColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBGDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setBGEnable(boolean bgEnable) {
        this.bgEnable = bgEnable;
    }

    public void setFGColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public void setFGEnable(boolean fgEnable) {
        this.fgEnable = fgEnable;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

}
