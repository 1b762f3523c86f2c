/*
 * Holds the reply to a ClientMSP setup request: the effective month, a reference ID and a raw
 * success flag, which isSuccess turns into a boolean.
 */
package ttl.android.winvest.model.ui.ipo;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class SetupClientMSPResp extends UIModelBase {

    private static final long serialVersionUID = 4177114780547605250L;
    private String effectiveMonth;
    private String referenceID;
    private String successFlag;

    public SetupClientMSPResp()
    {
    }

    public String getEffectiveMonth()
    {
        return effectiveMonth;
    }

    /**
     * Returns the raw flag text, not a boolean; use isSuccess for the decision.
     */
    public String getIsSuccess()
    {
        return successFlag;
    }

    public String getReferenceID()
    {
        return referenceID;
    }

    /**
     * True only when the flag equals "Y" ignoring case, so "y" gives true and "N" gives false. A
     * null or empty flag gives false without calling equalsIgnoreCase.
     */
    public boolean isSuccess()
    {
        if (!Utils.isNullOrEmpty(successFlag))
            return successFlag.equalsIgnoreCase("Y");
        else
            return false;
    }

    public void setEffectiveMonth(String effectiveMonth)
    {
        this.effectiveMonth = effectiveMonth;
    }

    public void setIsSuccess(String successFlag)
    {
        this.successFlag = successFlag;
    }

    public void setReferenceID(String referenceID)
    {
        this.referenceID = referenceID;
    }
}
