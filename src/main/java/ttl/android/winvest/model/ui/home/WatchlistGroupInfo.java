/*
 * Models one watchlist group: names in several languages, codes, a category, a tag and display
 * flags. Identity rests on nameID alone, because equals and hashCode both use the trimmed nameID.
 * getGroupName picks a name from the language held by WinvestPreferenceManager.
 * getGroupStockNumber recounts the group's members through WatchListRuntimeData and writes the
 * count back into watchlistNum. clone gives a shallow copy with every field carried over.
 */
package ttl.android.winvest.model.ui.home;

import androidx.annotation.NonNull;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Objects;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.runtime.WatchListRuntimeData;

public class WatchlistGroupInfo implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -6796005871079042034L;
    private String category;
    private String code;
    private String code2;
    private String groupName;
    private String groupNameTW;
    private String groupNameVN;
    private String groupNameEn;
    private String nameID;
    private String tag;
    private String tagName;
    private boolean enable;
    private boolean deletable;
    private boolean select;
    private boolean editable;
    private boolean hideStatus;
    private boolean defaultFlag;
    /**
     * Cached member count: getGroupStockNumber overwrites it whenever nameID or a known tag
     * applies, and otherwise returns it as last stored.
     */
    private int watchlistNum;
    private long dataTime;

    /**
     * nameID and tag start as empty strings rather than null. The group starts enabled, with every
     * other flag false and a count of zero.
     */
    public WatchlistGroupInfo() {
        this.nameID = "";
        this.tag = "";
        this.editable = false;
        this.deletable = false;
        this.enable = true;
        this.hideStatus = false;
        this.defaultFlag = false;
        this.watchlistNum = 0;
    }

    /**
     * Returns false whatever the object's state.
     */
    public boolean checkSupportHide() {
        return false;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field shallowly, and the setter calls below write the
        // same values again. String fields therefore end up shared between the copy and the
        // original. The method is protected, so only this package and subclasses can call it.
        WatchlistGroupInfo info = (WatchlistGroupInfo) super.clone();
        info.setSelect(this.select);
        info.setNameID(this.nameID);
        info.setGroupName(this.groupName);
        info.setGroupNameEn(this.groupNameEn);
        info.setGroupNameTW(this.groupNameTW);
        info.setGroupNameVN(this.groupNameVN);
        info.setCode(this.code);
        info.setCode2(this.code2);
        info.setTagName(this.tagName);
        info.setTag(this.tag);
        info.setCategory(this.category);
        info.setEditable(this.editable);
        info.setDeletable(this.deletable);
        info.setEanble(this.isEanble());
        info.setHideStatus(this.hideStatus);
        info.setDefault(this.defaultFlag);
        info.setWatchlistNum(this.watchlistNum);
        info.setDataTime(this.dataTime);
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        WatchlistGroupInfo that = (WatchlistGroupInfo) o;
        // Only nameID decides equality, after both sides pass through Utils.trim; names, codes and
        // flags are ignored. Because getClass is compared instead of using instanceof, an instance
        // of a subclass never equals a base instance.
        return Objects.equals(Utils.trim(nameID), Utils.trim(that.nameID));
    }

    public String getCode() {
        return code;
    }

    public String getCode2() {
        return code2;
    }

    public long getDataTime() {
        return dataTime;
    }

    public String getGroupName() {
        // Reads the current language on every call, so the result follows language changes without
        // refreshing the object. zh_TW picks groupNameTW, en_US picks groupNameEn and Viet picks
        // groupNameVN. Any other language, such as zh_CN, falls back to groupName. toString and
        // clone use the raw fields, not this choice.
        Language current = WinvestPreferenceManager.getInstance().getLanguage();

        if (Language.zh_TW == current) {
            return Utils.trim(groupNameTW);
        } else if (Language.en_US == current) {
            return Utils.trim(groupNameEn);
        } else if (Language.Viet == current) {
            return Utils.trim(groupNameVN);
        }

        return Utils.trim(groupName);
    }

    public int getGroupStockNumber() {
        // A set nameID takes precedence over a tag, and its count comes from the runtime set sum
        // for that nameID. Otherwise the tag chooses between all stock-type entries, the HKEX
        // market alone, or MAMK and SZMK counted together. An unknown tag, or both values empty,
        // leaves watchlistNum unchanged, so the method returns whatever was stored last.
        if (!Utils.isNullOrEmpty(nameID)) {
            watchlistNum = WatchListRuntimeData.getInstance().getWatchlistSetSum(nameID);
        } else if (!Utils.isNullOrEmpty(tag)) {
            // The tag must hold the exact enum constant name, for example Market_HKEX; no other
            // spelling matches.
            if (MarketWatchlistType.Market_All.name().equals(tag)) {
                watchlistNum = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy().size();
            } else if (MarketWatchlistType.Market_HKEX.name().equals(tag)) {
                watchlistNum = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy(new String[]{MarketID.HKEX.getCode()}).size();
            } else if (MarketWatchlistType.Market_HZEX.name().equals(tag)) {
                watchlistNum = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy(new String[]{MarketID.MAMK.getCode(), MarketID.SZMK.getCode()}).size();
            }
        }
        return watchlistNum;
    }

    public boolean getHideStatus() {
        return hideStatus;
    }

    public String getNameID() {
        return nameID;
    }

    public boolean getSelect() {
        return select;
    }

    public String getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public int getWatchlistNum() {
        return watchlistNum;
    }

    @Override
    public int hashCode() {
        // Hashes the same trimmed nameID that equals compares, so equal groups share a hash.
        // Changing nameID while the object is in a HashSet, or is a HashMap key, leaves it
        // unreachable by lookup.
        return Objects.hash(Utils.trim(nameID));
    }

    public boolean haveStockInSelfGroup(MarketID id, String ric) {
        // Returns false for a null market, or for a ric that Utils.isNullOrEmpty rejects, before
        // calling WatchListRuntimeData. The runtime lookup identifies this group by its nameID.
        return id != null && !Utils.isNullOrEmpty(ric) && WatchListRuntimeData.getInstance().isExist(id, ric, getNameID());
    }

    public boolean isBelongLocalSys() {
        // The emptiness check runs first, so equalsIgnoreCase only runs on a category that passed
        // it; the match is a case-insensitive comparison with Sys.
        if (Utils.isNullOrEmpty(this.category)) {
            return false;
        }
        return this.category.equalsIgnoreCase("Sys");
    }

    /**
     * True only for P or M in either case. Sys belongs to isBelongLocalSys, so the two checks
     * never both hold for one category.
     */
    public boolean isBelongSys() {
        if (Utils.isNullOrEmpty(this.category)) {
            return false;
        }
        return this.category.equalsIgnoreCase("P") || this.category.equalsIgnoreCase("M");
    }

    public boolean isDefault() {
        return this.defaultFlag;
    }

    public boolean isDeletable() {
        return this.deletable;
    }

    public boolean isEanble() {
        return enable;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setCategory(String mvCategory) {
        this.category = mvCategory;
    }

    public void setCode(String mvCode) {
        this.code = mvCode;
    }

    public void setCode2(String mvCode2) {
        this.code2 = mvCode2;
    }

    public void setDataTime(long mvDataTime) {
        this.dataTime = mvDataTime;
    }

    public void setDefault(boolean mvIsDefault) {
        this.defaultFlag = mvIsDefault;
    }

    public void setDeletable(boolean mvIsDeletable) {
        this.deletable = mvIsDeletable;
    }

    public void setEanble(boolean mvIsEanble) {
        this.enable = mvIsEanble;
    }

    public void setEditable(boolean mvIsEditable) {
        this.editable = mvIsEditable;
    }

    public void setGroupName(String mvGroupName) {
        this.groupName = mvGroupName;
    }

    public void setGroupNameEn(String mvGroupNameEn) {
        this.groupNameEn = mvGroupNameEn;
    }

    public void setGroupNameTW(String mvGroupNameTW) {
        this.groupNameTW = mvGroupNameTW;
    }

    public void setGroupNameVN(String mvGroupNameVN) {
        this.groupNameVN = mvGroupNameVN;
    }

    public void setHideStatus(boolean mvCurrentHideStatus) {
        this.hideStatus = mvCurrentHideStatus;
    }

    public void setNameID(String mvNameID) {
        this.nameID = mvNameID;
    }

    public void setSelect(boolean mvSelect) {
        this.select = mvSelect;
    }

    public void setTag(String mvTag) {
        this.tag = mvTag;
    }

    public void setTagName(String mvTagName) {
        this.tagName = mvTagName;
    }

    public void setWatchlistNum(int mvWatchlistNum) {
        this.watchlistNum = mvWatchlistNum;
    }

    @Override
    public String toString() {
        // Reports the raw stored names rather than the language-chosen one from getGroupName, and
        // leaves out code2.
        return "WatchlistGroupInfo{" +
                "mvSelect=" + select +
                ", mvNameID='" + nameID + '\'' +
                ", mvGroupName='" + groupName + '\'' +
                ", mvGroupNameEn='" + groupNameEn + '\'' +
                ", mvGroupNameTW='" + groupNameTW + '\'' +
                ", mvGroupNameVN='" + groupNameVN + '\'' +
                ", mvCode='" + code + '\'' +
                ", mvTagName='" + tagName + '\'' +
                ", mvTag='" + tag + '\'' +
                ", mvCategory='" + category + '\'' +
                ", mvIsEditable=" + editable +
                ", mvIsDeletable=" + deletable +
                ", mvIsEanble=" + enable +
                ", mvCurrentHideStatus=" + hideStatus +
                ", mvIsDefault=" + defaultFlag +
                ", mvWatchlistNum=" + watchlistNum +
                ", mvDataTime=" + dataTime +
                '}';
    }
}
