/*
 * Holds one trading account entry as raw strings and converts some of them on read. accountType
 * goes through TradingAccCmsType, allowReset through Utils.parseBoolean, and isDefault and state
 * become flags. Entries are Comparable on state, so sorting a list groups accounts by their state
 * string.
 */
package ttl.android.winvest.model.ui.cms.admin;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.TradingAccCmsType;

public class TradingAccountResult implements Comparable<TradingAccountResult>, Serializable {

    private String state;
    private String sequence;
    private String internalId;
    private String displayName;
    private String isDefault;
    private String allowReset;
    private String category;

    private String accountType;
    private String nextResetTime;

    @Override
    public int compareTo(TradingAccountResult another) {
        // Guards the dereference below: when Utils.isNullOrEmpty reports the other entry as null
        // or empty, the pair compares equal.
        if (Utils.isNullOrEmpty(another)) {
            return 0;
        }
        // Plain String ordering, so "10" sorts before "2".
        // A null state sorts before any non-null state.
        String own = getState();
        String other = another.getState();
        if (own == null || other == null) {
            // Example: null against null gives 0, null against "1" gives -1, and "1" against null
            // gives 1.
            return own == other ? 0 : (own == null ? -1 : 1);
        }
        return own.compareTo(other);
    }

    public TradingAccCmsType getAccountType() {
        // Looks up the type from the stored string on every call, with nothing cached.
        return TradingAccCmsType.getTradingAccType(accountType);
    }

    public boolean getAllowReset() {
        return Utils.parseBoolean(allowReset);
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInternalId() {
        return internalId;
    }

    public boolean getIsDefault() {
        // "Y" in any case reads true, and null, empty or any other string reads false.
        return !Utils.isNullOrEmpty(isDefault) && isDefault.equalsIgnoreCase("Y") ? true : false;
    }

    /**
     * return true 為目前帳號 false 為非 目前 帳號
     * 
     * @return
     */
    public boolean getIsJoinIn() {
        // Only a state of exactly "1" reads true, so "01" or "1 " read false even though compareTo
        // still orders them as plain strings.
        return !Utils.isNullOrEmpty(state) && state.equalsIgnoreCase("1") ? true : false;
    }

    public String getNextResetTime() {
        return nextResetTime;
    }

    public String getSequence() {
        return sequence;
    }

    public String getState() {
        return state;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAllowReset(String allowReset) {
        this.allowReset = allowReset;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setNextResetTime(String nextResetTime) {
        this.nextResetTime = nextResetTime;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setState(String state) {
        this.state = state;
    }

}
