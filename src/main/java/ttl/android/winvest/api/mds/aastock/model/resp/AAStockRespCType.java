/*
 * Base for per-quote records, holding an error code and message that the response wrappers in this
 * package read to choose between Success and Error.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;

public class AAStockRespCType implements Serializable {

	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
}
