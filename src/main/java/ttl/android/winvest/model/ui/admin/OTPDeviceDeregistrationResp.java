/*
 * Reply to an OTP device deregistration carrying only a boolean success switch, which is false
 * until set.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class OTPDeviceDeregistrationResp extends UIModelBase
{
    private static final long serialVersionUID = 5749774873537839366L;
    private boolean isSuccess;

	public boolean getIsSuccess()
	{
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess)
	{
		this.isSuccess = isSuccess;
	}
}
