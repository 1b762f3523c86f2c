/*
 * Holds a login's meter values (free, basic, two bonus counts, remaining, used, max, subscribed
 * and bonus points) as strings, along with its own error code and message instead of inheriting
 * them from AAStockRespCType. Only free and max have setters.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "QuoteMeter", strict = false)
public class QuoteMeterCType implements Serializable {

    /**
     * Same value as in AAStockTopRankCType; each class's ID is checked only against its own
     * serialized form, so the match has no effect.
     */
    private static final long serialVersionUID = -2996101248179121746L;

    private String            errorCode;
    private String            errorMessage;
    private String            loginID;
    private String            free;
    private String            basic;
    private String            bonus1;
    private String            bonus2;
    /**
     * All counts are Strings, so a caller that wants arithmetic, such as comparing remaining
     * against max, must parse them and handle null or non-numeric text.
     */
    private String            remaining;
    private String            used;
    private String            max;
    private String            subscribed;
    private String            bonusPoint;

    public String getBasic() {
        return basic;
    }

    public String getBonus1() {
        return bonus1;
    }

    public String getBonus2() {
        return bonus2;
    }

    public String getBonusPoint() {
        return bonusPoint;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFree() {
        return free;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getMax() {
        return max;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getSubscribed() {
        return subscribed;
    }

    public String getUsed() {
        return used;
    }

    /**
     * Overwrites the stored value directly; nothing here keeps free, used, remaining and max
     * consistent with one another.
     */
    public void setFree(String free) {
        this.free = free;
    }

    public void setMax(String max) {
        this.max = max;
    }

}
