/*
 * Configuration for one item on the case view page. It adds a tag name, an overlay picture name
 * with simplified and traditional Chinese variants, an account-type filter and an above flag. The
 * inherited label ID is read as a comma-separated list of description label IDs, and mapIn as a
 * comma-separated list of the account types the item supports.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Contain Information for every case view, case view item within the Case View Page.
 *
 */
public class CaseViewItemInfo extends BaseConfigInfo {
    // ===========================================================
    // Fields
    // ===========================================================
    private String tagName;
    /**
     * The picture names and mapIn start empty rather than null, so getMapInList and the _sc and
     * _tc fallbacks work on a fresh instance.
     */
    private String overPic = "";
    private String overPicSC = "";
    private String overPicTC = "";
    private String mapIn = "";
    private boolean above;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public String[] getDescLabelIDs() {
        // A null or empty label gives an empty array, not an array holding one empty string;
        // otherwise "a,b" gives ["a", "b"].
        if (Utils.isNullOrEmpty(getLabelID())) {
            return new String[]{};
        }
        return getLabelID().split(",");
    }

    public String getMapIn() {
        return mapIn;
    }


    public List<String> getMapInList() {
        // Unlike isSupportAccType, this does no empty check: an empty mapIn gives a list holding
        // one empty string, and a mapIn set to null throws NullPointerException. Arrays.asList
        // returns a fixed-size list, so calling add or remove on it throws.
        String[] mapIns = mapIn.split(",");
        return Arrays.asList(mapIns);
    }


    public String getOverPic() {
        return overPic;
    }

    public String getOverPicSC() {

        // When no simplified variant is set, the name is built from the base name; for example
        // overPic "case1" gives "case1_sc". The traditional getter below follows the same rule
        // with "_tc".
        if (overPicSC == null || "".equals(overPicSC)) {
            return overPic + "_sc";
        }
        return overPicSC;
    }

    public String getOverPicTC() {
        if (overPicTC == null || "".equals(overPicTC)) {
            return overPic + "_tc";
        }
        return overPicTC;
    }


    public String getTagName() {
        return tagName;
    }

    public boolean isAbove() {
        return above;
    }

    // ===========================================================
    // Other Methods
    // ===========================================================
    public boolean isSupportAccType(String accType) {

        // A null or blank mapIn means no restriction, so every account type is accepted. Otherwise
        // the match is exact and case-sensitive with no trimming: "A,B" accepts "B", but "A, B"
        // does not.
        if (mapIn == null || "".equals(mapIn.trim())) {
            return true;
        }

        String[] accList = mapIn.split(",");
        for (String acc : accList) {
            if (acc.equals(accType)) {
                return true;
            }
        }
        return false;
    }

    public void setAbove(boolean above) {
        this.above = above;
    }

    public void setMapIn(String mapIn) {
        this.mapIn = mapIn;
    }

    public void setOverPic(String overPic) {
        this.overPic = overPic;
    }

    public void setOverPicSC(String overPicSC) {
        this.overPicSC = overPicSC;
    }

    public void setOverPicTC(String overPicTC) {
        this.overPicTC = overPicTC;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
