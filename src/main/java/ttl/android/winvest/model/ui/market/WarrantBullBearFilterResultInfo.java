/*
 * Holds filter criteria for warrant and bull/bear items: strike and call ranges, issuer types,
 * moneyness types and expiry-period types. Each public check method tests one item attribute
 * against its criterion. A check passes when its criterion is unset, meaning a null list, a list
 * containing All, or both bounds empty. The range setters put the two bounds in order. Private
 * helpers treat null and NaN NBigDecimal values as empty. The checks share only the stored
 * criteria and do not call one another.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.IssuerType;
import ttl.android.winvest.model.enums.WarrantBullBearType;

public class WarrantBullBearFilterResultInfo implements Serializable {

    /**
     * Each bound may be null or a NaN NBigDecimal, which leaves that side open. The range setters
     * keep min ≤ max whenever both are set.
     */
    private BigDecimal minStrike;
    private BigDecimal maxStrike;
    private BigDecimal minCall;
    private BigDecimal maxCall;
    private List<IssuerType> issuerTypeList;
    private List<CommSelectType> moneynessTypeList;
    private List<CommSelectType> dateTypeList;

    private boolean matchesExpDate(CommSelectType expDateType, Date expDate) {
        if (expDateType == null || expDateType == CommSelectType.Unknow) {
            return true;
        }
        boolean matched = true;
        // Both calendars use the default time zone. expDate must be non-null, because
        // Calendar.setTime dereferences it.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        Calendar destDate = Calendar.getInstance(TimeZone.getDefault());
        destDate.setTime(expDate);
        // An expiry already in the past counts only as under three months, so an expired item
        // matches that bucket alone.
        if (now.after(destDate)) {
            matched = expDateType == CommSelectType.MonthLessThree;
        } else {
            // The buckets are half-open: 4 months between now and expiry matches MonthThreeToSix.
            // Any other type falls to the twelve-or-more branch.
            int month = DateUtility.getMonthBetween(now, destDate);
            if (expDateType == CommSelectType.MonthLessThree) {
                matched = month < 3;
            } else if (expDateType == CommSelectType.MonthThreeToSix) {
                matched = month >= 3 && month < 6;
            } else if (expDateType == CommSelectType.MonthSixToTwelve) {
                matched = month >= 6 && month < 12;
            } else {
                matched = month >= 12;
            }
        }

        return matched;
    }

    /**
     * Returns the sign of reference minus moneyness, or 0 when either is empty. A 0 makes both the
     * ITM and the OTM test fail for non-inline types.
     */
    private int compareMoneyness(BigDecimal moneyness, BigDecimal moneynessReference) {
        if (isEmptyValue(moneyness) || isEmptyValue(moneynessReference)) {
            return 0;
        }
        return moneynessReference.compareTo(moneyness);
    }

    /**
     * Inclusive at both ends, so a value equal to low or high counts as inside. Any empty input
     * counts as outside.
     */
    private boolean isInlineRange(BigDecimal value, BigDecimal high, BigDecimal low) {
        if (isEmptyValue(value) || isEmptyValue(high) || isEmptyValue(low)) {
            return false;
        }
        return value.compareTo(low) >= 0 && value.compareTo(high) <= 0;
    }

    /**
     * Null and an NBigDecimal whose isNaN() is true both count as empty; any other value is
     * non-empty.
     */
    private boolean isEmptyValue(Object value) {
        if (value != null && value instanceof NBigDecimal) {
            return ((NBigDecimal) value).isNaN();
        }
        return value == null;
    }

    /**
     * Inclusive range check with each bound optional. With min 0.5 and no max, a call of 0.4 fails
     * and 0.5 passes. An empty call value always passes.
     */
    public boolean checkCallRange(BigDecimal call) {
        if (isEmptyValue(call) || (isEmptyValue(minCall) && isEmptyValue(maxCall))) {
            return true;
        }
        if (isEmptyValue(minCall)) {
            return call.compareTo(maxCall) <= 0;
        }
        if (isEmptyValue(maxCall)) {
            return call.compareTo(minCall) >= 0;
        }
        return call.compareTo(minCall) >= 0 && call.compareTo(maxCall) <= 0;
    }

    public boolean checkExpDate(Date destDate) {
        // A non-null but empty list gets past this test and, with nothing to loop over, returns
        // false.
        if (dateTypeList == null || dateTypeList.contains(CommSelectType.All)) {
            return true;
        }
        for (CommSelectType type: dateTypeList) {
            if (matchesExpDate(type, destDate)) {
                return true;
            }
        }

        return false;
    }

    /**
     * filterTag is compared with enum constant names by exact, case-sensitive equals. Null entries
     * in the list are skipped, and an empty tag passes.
     */
    public boolean checkIssuer(String filterTag) {
        if (issuerTypeList == null || issuerTypeList.contains(IssuerType.ALL)
                || Utils.isNullOrEmpty(filterTag)) {
            return true;
        }
        for (IssuerType issuerType: issuerTypeList) {
            if (issuerType == null) {
                continue;
            }
            if (issuerType.name().equals(filterTag)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkMoneyness(WarrantBullBearType type, BigDecimal moneyness, BigDecimal high, BigDecimal low) {
        // Everything passes unless a list is set that Utils.isNullOrEmpty does not report empty
        // and that lacks All. Then the item passes as soon as one selected type matches, and types
        // other than ITM and OTM never match.
        if (moneynessTypeList != null && !Utils.isNullOrEmpty(moneynessTypeList)
                && !moneynessTypeList.contains(CommSelectType.All)) {
            for (CommSelectType moneynessType: moneynessTypeList) {
                if (CommSelectType.ITM.equals(moneynessType)) {
                    if (type == WarrantBullBearType.InlineWarrant) {
                        // For inline warrants, ITM means moneyness lies within [low, high]. Empty
                        // values make isInlineRange false, so such an item matches OTM but not
                        // ITM.
                        if (!isInlineRange(moneyness, high, low)) {
                            continue;
                        }
                    } else {
                        // matches when sub < 0
                        int sub = compareMoneyness(moneyness, high);
                        // sub is negative when moneyness is above high: moneyness 1.2 against a
                        // high of 1.0 gives 1.0.compareTo(1.2) = -1, which is an ITM match.
                        if (sub >= 0) {
                            continue;
                        }
                    }
                } else if (CommSelectType.OTM.equals(moneynessType)) {
                    if (type == WarrantBullBearType.InlineWarrant) {
                        if (isInlineRange(moneyness, high, low)) {
                            continue;
                        }
                    } else {
                        // matches when sub > 0
                        int sub = compareMoneyness(moneyness, high);
                        if (sub <= 0) {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rules as checkCallRange, applied to the strike bounds.
     */
    public boolean checkStrikeRange(BigDecimal strike) {
        if (isEmptyValue(strike) || (isEmptyValue(minStrike) && isEmptyValue(maxStrike))) {
            return true;
        }
        if (isEmptyValue(minStrike)) {
            return strike.compareTo(maxStrike) <= 0;
        }
        if (isEmptyValue(maxStrike)) {
            return strike.compareTo(minStrike) >= 0;
        }
        return strike.compareTo(minStrike) >= 0 && strike.compareTo(maxStrike) <= 0;
    }

    public List<CommSelectType> getDateTypeList() {
        return dateTypeList;
    }

    public List<IssuerType> getIssuerTypeList() {
        return issuerTypeList;
    }

    public BigDecimal getMaxCall() {
        return maxCall;
    }

    public String getMaxCallStr() {
        // An unset or NaN bound is shown as an empty string and is never passed to Utils.trim.
        if(isEmptyValue(maxCall)){
            return "";
        }else{
            return Utils.trim(maxCall);
        }
    }

    public BigDecimal getMaxStrike() {
        return maxStrike;
    }

    public String getMaxStrikeStr() {
        if(isEmptyValue(maxStrike)){
            return "";
        }else{
            return Utils.trim(maxStrike);
        }
    }

    public BigDecimal getMinCall() {
        return minCall;
    }

    public String getMinCallStr() {
        if(isEmptyValue(minCall)){
            return "";
        }else{
            return Utils.trim(minCall);
        }
    }

    public BigDecimal getMinStrike() {
        return minStrike;
    }

    public String getMinStrikeStr() {
        if(isEmptyValue(minStrike)){
            return "";
        }else{
            return Utils.trim(minStrike);
        }
    }

    public List<CommSelectType> getMoneynessTypeList() {
        return moneynessTypeList;
    }

    /**
     * Reversed bounds are swapped, so setCallRange(5, 2) stores min 2 and max 5. If either side is
     * empty, both are stored as given.
     */
    public void setCallRange(BigDecimal min, BigDecimal max) {
        minCall = min;
        maxCall = max;
        if (!isEmptyValue(min) && !isEmptyValue(max) && min.compareTo(max) > 0) {
            minCall = max;
            maxCall = min;
        }
    }

    /**
     * The caller's list reference is stored, so later changes to that list change the filter.
     */
    public void setDateTypeList(List<CommSelectType> dateTypeList) {
        this.dateTypeList = dateTypeList;
    }

    public void setIssuerTypeList(List<IssuerType> issuerTypeList) {
        this.issuerTypeList = issuerTypeList;
    }

    public void setMoneynessTypeList(List<CommSelectType> moneynessTypeList) {
        this.moneynessTypeList = moneynessTypeList;
    }

    public void setStrikeRange(BigDecimal min, BigDecimal max) {
        minStrike = min;
        maxStrike = max;
        if (!isEmptyValue(min) && !isEmptyValue(max) && min.compareTo(max) > 0) {
            minStrike = max;
            maxStrike = min;
        }
    }

}
