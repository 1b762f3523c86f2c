/*
 * Describes one advertisement: its identity, its display texts, the image and click URLs, and
 * flags for external opening and certificate handling. It also holds where the subtitle is placed.
 * That position is received as a short text code and stored as a SubTitlePosition constant; it
 * starts as Bottom and becomes UnKnow whenever setSubPosition receives empty or unmatched input.
 * The class is Serializable with a fixed serialVersionUID.
 */
package ttl.android.winvest.model.ui.comm;

import com.welnerix.utility.Utils;

import java.io.Serializable;

public class AdvertisementInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible while the class still matches
     * it; changing the number makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 6867410956926574134L;
    private String advertID;
    private String displayName;
    private String title;
    private String subTitle;
    private String text;
    private String imageUrl;
    private String clickUrl;
    private String flashText;
    private String description;
    /**
     * externalEnable, certBypass and certPinning all start false; certBypass gets that value from
     * the Java default for boolean.
     */
    private boolean externalEnable = false;
    private boolean certBypass; // 是否要檢查證書
    private boolean certPinning = false; // 是否進行 SSL-PINNING

    /**
     * Stays Bottom until setSubPosition is called; after that it holds the matched constant or
     * UnKnow.
     */
    private SubTitlePosition subPosition = SubTitlePosition.Bottom;

    public enum SubTitlePosition {

        Bottom("B"),
        Top("T"),
        OutBottom("OB"),
        OutTop("OT"),
        UnKnow("");

        /**
         * PosType is the text code that setSubPosition compares against: "B", "T", "OB" and "OT"
         * for the four placed positions.
         */
        public final String PosType;

        private SubTitlePosition(final String text) {
            this.PosType = text;
        }
    }

    public String getAdvertID() {
        return advertID;
    }

    public boolean getCertBypass() {
        return certBypass;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFlashText() {
        return flashText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SubTitlePosition getSubPosition() {
        return subPosition;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCertPinning() {
        return certPinning;
    }

    public boolean isExternalEnable() {
        return externalEnable;
    }

    public void setAdvertID(String advertID) {
        this.advertID = advertID;
    }

    public void setCertBypass(boolean certBypass) {
        this.certBypass = certBypass;
    }

    public void setCertPinning(boolean certPinning) {
        this.certPinning = certPinning;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExternalEnable(boolean externalEnable) {
        this.externalEnable = externalEnable;
    }

    public void setFlashText(String flashText) {
        this.flashText = flashText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns early on the first constant whose PosType equals the input, matching case exactly;
     * for example, "OB" gives OutBottom. Null, empty or unmatched input, such as "ob", ends at
     * UnKnow.
     */
    public void setSubPosition(String type) {
        if (!Utils.isNullOrEmpty(type)) {
            for (SubTitlePosition entry : SubTitlePosition.values()) {
                if (entry.PosType.equals(type)) {
                    subPosition = entry;
                    return;
                }
            }
        }
        subPosition = SubTitlePosition.UnKnow;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
