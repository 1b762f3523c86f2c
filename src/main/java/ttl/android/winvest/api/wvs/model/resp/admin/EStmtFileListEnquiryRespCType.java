/*
 * Models the reply to a statement file list request as one optional list of EStmtFileCType
 * entries, read by Simple XML or Jackson.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EStmtFileListEnquiryResp_CType", strict = false)
public class EStmtFileListEnquiryRespCType extends BaseResponseCType {
	
	/**
	 * The list is inline, so entries repeat directly under the root without a wrapping element,
	 * and type names the class Simple XML builds for each entry.
	 */
	@JsonProperty("eStmtFileList")
	@Element(name = "eStmtFileList", required = false)
	@ElementList(inline = true, name = "eStmtFileList", required = false, type = EStmtFileCType.class)
	private List<EStmtFileCType> EStmtFileList;

	/**
	 * @return the EStmtFileList
	 */
	public List<EStmtFileCType> getEStmtFileList() {
		return EStmtFileList;
	}

	/**
	 * @param eStmtFileList the EStmtFileList to set
	 */
	public void setEStmtFileList(List<EStmtFileCType> eStmtFileList) {
		EStmtFileList = eStmtFileList;
	}
	
}
