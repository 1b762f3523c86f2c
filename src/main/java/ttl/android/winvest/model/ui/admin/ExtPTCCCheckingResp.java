/*
 * Collects the outcome of a check: a validity marker, a reference id, a flat error list,
 * per-client message groups and product item pairs, the last three typed by nested static classes.
 * Validity is turned into a boolean on read, while lists are stored and returned by reference.
 * Errors can sit at two levels, in the top-level list and inside each client entry, and nothing
 * here merges them, so a caller reporting every error must walk both.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ExtPTCCCheckingResp extends UIModelBase {

	/**
	 * The three lists start as null and their getters return the stored list objects, so callers
	 * must handle null and will see later changes.
	 */
	private List	extPTCCClientMessageList;
	private List	extPTCCErrorMessageList;
	private List	productInfoList;
	private String	referenceID;
	private String	valid;

	public List<ExtPTCCClientErrorMessage> getExtPTCCClientMessageList() {
		return extPTCCClientMessageList;
	}

	public List<ExtPTCCErrorMessage> getExtPTCCErrorMessageList() {
		return extPTCCErrorMessageList;
	}

	public List<ExtPTCCProductInfo> getProductInfoList() {
		return productInfoList;
	}

	public String getReferenceID() {
		return this.referenceID;
	}

	/**
	 * Case-insensitive: "Y" and "y" give true, while null, "N" or "Yes" give false, since
	 * equalsIgnoreCase returns false for a null argument.
	 */
	public boolean getValid() {
		return "Y".equalsIgnoreCase(valid);
	}

	public void setExtPTCCClientMessageList(List<ExtPTCCClientErrorMessage> extPTCCClientMessageList) {
		this.extPTCCClientMessageList = extPTCCClientMessageList;
	}

	public void setExtPTCCErrorMessageList(List<ExtPTCCErrorMessage> extPTCCErrorMessageList) {
		this.extPTCCErrorMessageList = extPTCCErrorMessageList;
	}

	public void setProductInfoList(List<ExtPTCCProductInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public void setReferenceID(String referenceID) {
		this.referenceID = referenceID;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	/**
	 * One client's id and name with that client's own error list; being static, it is built
	 * without an enclosing ExtPTCCCheckingResp instance.
	 */
	public static class ExtPTCCClientErrorMessage {
		private String	clientID;
		private String	clientName;
		private List	extPTCCErrorMessageList;

		public String getClientID() {
			return clientID;
		}

		public String getClientName() {
			return clientName;
		}

		public List<ExtPTCCErrorMessage> getExtPTCCErrorMessageList() {
			return extPTCCErrorMessageList;
		}

		public void setClientID(String debtorID) {
			this.clientID = debtorID;
		}

		public void setClientName(String debtorName) {
			this.clientName = debtorName;
		}

		public void setExtPTCCErrorMessageList(List<ExtPTCCErrorMessage> extPTCCErrorMessageList) {
			this.extPTCCErrorMessageList = extPTCCErrorMessageList;
		}
	}

	/**
	 * One error entry as six text fields; none are parsed, so codes and results are compared as
	 * strings by callers.
	 */
	public static class ExtPTCCErrorMessage {

		private String	extPTCCAction;
		private String	extPTCCErrorCode;
		private String	extPTCCErrorMessage;
		private String	extPTCCResult;
		private String	extPTCCType;
		private String	extPTCCValue;

		public String getExtPTCCAction() {
			return extPTCCAction;
		}

		public String getExtPTCCErrorCode() {
			return extPTCCErrorCode;
		}

		public String getExtPTCCErrorMessage() {
			return extPTCCErrorMessage;
		}

		public String getExtPTCCResult() {
			return extPTCCResult;
		}

		public String getExtPTCCType() {
			return extPTCCType;
		}

		public String getExtPTCCValue() {
			return extPTCCValue;
		}

		public void setExtPTCCAction(String extPTCCAction) {
			this.extPTCCAction = extPTCCAction;
		}

		public void setExtPTCCErrorCode(String extPTCCErrorCode) {
			this.extPTCCErrorCode = extPTCCErrorCode;
		}

		public void setExtPTCCErrorMessage(String extPTCCErrorMessage) {
			this.extPTCCErrorMessage = extPTCCErrorMessage;
		}

		public void setExtPTCCResult(String extPTCCResult) {
			this.extPTCCResult = extPTCCResult;
		}

		public void setExtPTCCType(String extPTCCType) {
			this.extPTCCType = extPTCCType;
		}

		public void setExtPTCCValue(String extPTCCValue) {
			this.extPTCCValue = extPTCCValue;
		}
	}

	/**
	 * A single text pair of item type and item value for a product.
	 */
	public static class ExtPTCCProductInfo {
		private String	itemType;
		private String	itemValue;

		public String getItemType() {
			return itemType;
		}

		public String getItemValue() {
			return itemValue;
		}

		public void setItemType(String itemType) {
			this.itemType = itemType;
		}

		public void setItemValue(String itemValue) {
			this.itemValue = itemValue;
		}
	}
}
