/*
 * Reply to a notification registration instruction, carrying an activation code, an effective date
 * and a success flag.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class NotificationRegInstructionResp extends UIModelBase
{
    private static final long serialVersionUID = -319732158866687864L;
    private String activationCode;
    private String effectiveDate;
    /**
     * Stored as the raw text received, and only the boolean view from isIsSuccess is exposed.
     */
    private String isSuccess;
    
    public String getActivationCode()
    {
        return activationCode;
    }
    public String getEffectiveDate()
    {
        return effectiveDate;
    }
    /**
     * Runs the stored text through Utils.parseBoolean on every call, so the answer follows the
     * latest setIsSuccess value.
     */
    public boolean isIsSuccess()
    {
        return Utils.parseBoolean(isSuccess);
    }
    public void setActivationCode(String activationCode)
    {
        this.activationCode = activationCode;
    }
    public void setEffectiveDate(String effectiveDate)
    {
        this.effectiveDate = effectiveDate;
    }
    public void setIsSuccess(String isSuccess)
    {
        this.isSuccess = isSuccess;
    }
}
