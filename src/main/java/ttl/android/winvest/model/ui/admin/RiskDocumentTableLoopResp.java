/*
 * Holds one row of the client detail's risk document table: a document ID with sign-up and expiry
 * dates as strings. QueryClientDetailResp keeps a list of these through its riskDocumentTableList
 * accessors.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class RiskDocumentTableLoopResp implements Serializable {

	private String documentID;

	private String signupDate;
	private String expiryDate;

	public String getDocumentID() {
		return documentID;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getSignupDate() {
		return signupDate;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setSignupDate(String signupDate) {
		this.signupDate = signupDate;
	}

}
