/*
 * Returns a statement file's content as a String together with a success marker.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class EStmtFileContentEnquiryResp extends UIModelBase {
	
	private String	fileContent;
	/**
	 * Primitive, so it reads false until setIsSuccess(true) is called.
	 */
	private boolean	isSuccess;
	
	public String getFileContent() {
		return fileContent;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
