package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

/**
 * An agreement that the client must sign before a function opens: the function it guards and the
 * function code of the agreement page.
 */
public class SignAgreementInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agreementCode;
	private String agreementType;
	private String functionCode;
	private String labelID;
	private boolean enable;

	public String getAgreementCode() {
		return agreementCode;
	}

	public void setAgreementCode(String agreementCode) {
		this.agreementCode = agreementCode;
	}

	public String getAgreementType() {
		return agreementType;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
