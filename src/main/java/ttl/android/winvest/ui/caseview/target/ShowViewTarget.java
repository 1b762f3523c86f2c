/*
 * Holds the settings of one guide step. It carries either an orientation with two tag names, or a
 * picture name with SC and TC variants. When no variant is set, the variant getters fall back to
 * names derived from the base picture.
 */
package ttl.android.winvest.ui.caseview.target;

public class ShowViewTarget {


    /**
     * Only two placements exist. The constructors that take pictures leave this null until setOri
     * is called.
     */
    public enum Orientation {
        Above, Below
    }

    private Orientation ori; // 图解的位置
    private String descTagName; // 描述图解对应特征的元素标签名称
    private String imgTagName; // 描述图解对应特征的元素标签名称
    private String ovderPic; // 新手引导的图片
    private String ovderPicSC; // 新手引导的图片_sc
    private String ovderPicTC; // 新手引导的图片_sc

    /**
     * Sets all three picture names to empty, so both variant getters fall back to derived names.
     */
    public ShowViewTarget(Orientation ori, String descTagName, String imgTagName) {
        this.ovderPic = "";
        this.ovderPicSC = "";
        this.ovderPicTC = "";
        this.ori = ori;
        this.descTagName = descTagName;
        this.imgTagName = imgTagName;
    }

    public ShowViewTarget(String ovderPic) {
        this.ovderPicSC = "";
        this.ovderPicTC = "";
        this.ovderPic = ovderPic;
    }

    public ShowViewTarget(String ovderPic, String ovderPicSC, String ovderPicTC) {
        this.ovderPic = ovderPic;
        this.ovderPicSC = ovderPicSC;
        this.ovderPicTC = ovderPicTC;
    }

    public String getDescTagName() {
        return descTagName;
    }

    public String getImgTagName() {
        return imgTagName;
    }

    public Orientation getOri() {
        return ori;
    }

    public String getOvderPic() {
        return ovderPic;
    }

    /**
     * A null or whitespace-only variant yields the base name plus "_sc", so base "guide1" gives
     * "guide1_sc". The TC getter works the same way with "_tc".
     */
    public String getOvderPicSC() {
        if (ovderPicSC == null || "".equals(ovderPicSC.trim()))
            return ovderPic + "_sc";
        else
            return ovderPicSC;
    }

    public String getOvderPicTC() {
        if (ovderPicTC == null || "".equals(ovderPicTC.trim()))
            return ovderPic + "_tc";
        else
            return ovderPicTC;
    }

    public void setDescTagName(String descTagName) {
        this.descTagName = descTagName;
    }

    public void setImgTagName(String imgTagName) {
        this.imgTagName = imgTagName;
    }

    public void setOri(Orientation ori) {
        this.ori = ori;
    }

    public void setOvderPic(String ovderPic) {
        this.ovderPic = ovderPic;
    }

    public void setOvderPicSC(String ovderPicSC) {
        this.ovderPicSC = ovderPicSC;
    }

    public void setOvderPicTC(String ovderPicTC) {
        this.ovderPicTC = ovderPicTC;
    }
}
