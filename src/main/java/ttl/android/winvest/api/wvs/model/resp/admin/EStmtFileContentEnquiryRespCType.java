/*
 * Models the reply to a statement file content request: the file content as one string plus a
 * success indicator. Both are mapped for Simple XML, Jackson and Gson under the same keys.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EStmtFileContentEnquiryResp_CType", strict = false)
public class EStmtFileContentEnquiryRespCType extends BaseResponseCType{
	
	@JsonProperty(value = "fileContent", required = false)
	@SerializedName("fileContent")
	@Element(name = "fileContent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FileContent;
	
	/**
	 * The success indicator is kept as a string, not a boolean, so callers compare its text
	 * themselves. A missing element leaves it null.
	 */
	@JsonProperty(value = "isSuccess", required = false)
	@SerializedName("isSuccess")
	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess;
	
    public String getFileContent() {
        return FileContent;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setFileContent(String fileContent) {
        this.FileContent = fileContent;
    }

    public void setIsSuccess(String isSuccess) {
        this.IsSuccess = isSuccess;
    }

}
