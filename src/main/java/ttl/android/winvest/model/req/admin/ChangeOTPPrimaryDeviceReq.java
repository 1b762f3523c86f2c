package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Moves the OTP primary device to the device ID carried in the base device ID.
 */
public class ChangeOTPPrimaryDeviceReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;
}
