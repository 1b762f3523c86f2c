/*
 * Maps the reply to signing a trading account document: BaseResponseCType data plus an optional
 * isSuccess flag kept as text. No serialVersionUID is declared here, so the JVM computes one from
 * the class shape.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseResponseCType;

public class SignTradingAccDocumentRespCType extends BaseResponseCType{

	@Element(name = "isSuccess", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("isSuccess")
	private String IsSuccess;
	
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	
}
