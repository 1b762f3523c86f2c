/*
 * Holds the quote meter status of one login: its level, usage counts as strings, over-quota
 * figures and two extra counts. Only getBaseTotal derives a value, by parsing the total and
 * subtracting mdsExtraCount. hasQuoteMeter starts false, and both extra counts start at zero.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class MdsQuoteMeterResp extends UIModelBase {
    private String timeStamp;
    private int real;
    private String loginID;
    private String quoteMeterLevel;
    /**
     * Kept as text; getBaseTotal parses it.
     */
    private String total;
    private String used;
    private String free;
    private String remaining;
    private String tmpRemain;
    private String subscribed;
    private String overFee;
    private String overCount;
    private boolean hasQuoteMeter = false;
    private String max;
    /**
     * Not used by getBaseTotal, which subtracts only mdsExtraCount.
     */
    private int extraCount = 0;
    private int mdsExtraCount = 0;

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 5213760181300283705L;

    public MdsQuoteMeterResp() {
        super();
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String aTime) {
        timeStamp = aTime;
    }

    public int getReal() {
        return real;
    }

    public void setReal(int aReal) {
        real = aReal;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getQuoteMeterLevel() {
        return quoteMeterLevel;
    }

    public void setQuoteMeterLevel(String aQmLevel) {
        quoteMeterLevel = aQmLevel;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String aTotal) {
        total = aTotal;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String aUsed) {
        used = aUsed;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String aFree) {
        free = aFree;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String aRemaining) {
        remaining = aRemaining;
    }

    public String getTmpRemain() {
        return tmpRemain;
    }

    public void setTmpRemain(String aTmpRemain) {
        tmpRemain = aTmpRemain;
    }

    public String getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(String aSub) {
        subscribed = aSub;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getMDSExtraCount() {
        return mdsExtraCount;
    }

    public void setMDSExtraCount(int mdsExtraCount) {
        this.mdsExtraCount = mdsExtraCount;
    }

    /**
     * The total parsed to an int, minus mdsExtraCount. For example, total "120" with mdsExtraCount
     * 20 gives 100. The result is not clamped, so an extra count above the total gives a negative
     * number.
     */
    public int getBaseTotal() {
        return Utils.parseInt(getTotal()) - getMDSExtraCount();
    }

    public String getOverFee() {
        return overFee;
    }

    public void setOverFee(String aOverFee) {
        this.overFee = aOverFee;
    }

    public String getOverCount() {
        return overCount;
    }

    public void setOverCount(String aTime) {
        this.overCount = aTime;
    }

    public boolean getHasQuoteMeter() {
        return hasQuoteMeter;
    }

    public void setHasQuoteMeter(boolean aHasQm) {
        hasQuoteMeter = aHasQm;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int aEc) {
        extraCount = aEc;
    }

}
