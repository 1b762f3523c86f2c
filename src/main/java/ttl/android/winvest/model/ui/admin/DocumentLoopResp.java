/*
 * Holds one document's id, dates, mode and signed state; dates and mode stay as text, while the
 * signed text is turned into a boolean on read.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class DocumentLoopResp extends UIModelBase {
	
	private String documentID;
	private String expiryDate;
	private String mode;
	private String signUpDate;
	private String signed;
	
	public String getDocumentID() {
		return documentID;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getMode() {
		return mode;
	}

	public String getSignUpDate() {
		return signUpDate;
	}

	/**
	 * True only for exactly "Y"; null, "y" or "N" all give false, because equals is called on the
	 * literal and is case-sensitive.
	 */
	public boolean getSigned() {
		return "Y".equals(this.signed);
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setSignUpDate(String signUpDate) {
		this.signUpDate = signUpDate;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}
}
