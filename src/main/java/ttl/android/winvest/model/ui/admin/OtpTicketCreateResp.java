/*
 * Reply to an OTP ticket request, holding the ticket string and whether an OTP is required.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class OtpTicketCreateResp extends UIModelBase {
	private static final long serialVersionUID = 3227498111657538667L;
	private String otpTicket;
	private boolean otpRequired;
	
	/**
	 * otpRequired starts false, so a reply that never sets it reads as no OTP needed, while
	 * otpTicket starts null.
	 */
	public OtpTicketCreateResp(){
		otpRequired = false;
	}
	
	public boolean getOtpRequired() {
		return otpRequired;
	}
	
	public String getOtpTicket(){
		return otpTicket;
	}
	
	public void setOtpRequired(boolean otpRequired) {
		this.otpRequired = otpRequired;
	}
	
	public void setOtpTicket(String otpTicket){
		this.otpTicket = otpTicket;
	}		
}
