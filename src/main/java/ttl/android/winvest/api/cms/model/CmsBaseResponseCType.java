/*
 * Turns a CMS reply into the generic return code, the error fields and a Result string that
 * callers read through getResult. parseToJson handles JSON replies and parserHtml handles HTML
 * ones. Both write the shared Result field, so whichever ran last decides what getResult returns.
 * Subclasses may set mvRespSubNode before parsing to narrow Result to one object inside the result
 * node.
 */
package ttl.android.winvest.api.cms.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.Element;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.ResponseStatus;

public class CmsBaseResponseCType extends BaseResponseCType {

	@JsonProperty("code")
	@Element(name = "code", required = false)
	private String Code;

	@JsonIgnore
	private String Result;

	@JsonProperty("status")
	@Element(name = "status", required = false)
	private String CMSStatusCode;

	/**
	 * Key of the object under result to keep on success; empty keeps the whole result value.
	 */
	@JsonIgnore
	protected String mvRespSubNode = "";

	public String getCMSStatus() {
		return CMSStatusCode;
	}

	public String getCode() {
		return Code;
	}

	public ResponseStatus getResponseStatus() {
		return ResponseStatus.getResponseStatusBy(getReturnCode());
	}

	public String getResult() {
		return Utils.trim(Result);
	}

	@Override
	public void parseToJson(String pvJsonString) {
		try {
			JSONObject loObj = JsonUtils.string2JsonObject(pvJsonString);
			Code = JsonUtils.getStr(loObj, "code");
			CMSStatusCode = JsonUtils.getStr(loObj, "status");

			// An explicit returnCode takes precedence over status: the error fields are copied as
			// given and parsing stops, leaving Result unset.
			String pvReturnCode = JsonUtils.getStr(loObj, "returnCode");

			if (!Utils.isNullOrEmpty(pvReturnCode)) {
				String pvErrorCode = JsonUtils.getStr(loObj, "errorCode");
				String pvErrorMsg = JsonUtils.getStr(loObj, "errorMessage");

				/* Set override return code */
				setReturnCode(pvReturnCode);
				setErrorCode(pvErrorCode);
				setErrorMessage(pvErrorMsg);

				return;
			}
				/* Set return code from the CMS status (ST200 means success) */
				setReturnCode(("ST200".equals(CMSStatusCode) ? ResponseStatus.Success
						: ResponseStatus.Error).getResponseStatusValue());

			// Narrowing applies only on ST200. For example, with mvRespSubNode set to bulletin,
			// Result becomes the JSON text of result.bulletin.
			if (!Utils.isNullOrEmpty(mvRespSubNode) && "ST200".equals(CMSStatusCode)) {
				JSONObject loResultsObj = JsonUtils.string2JsonObject(JsonUtils.getStr(loObj, "result"));
				JSONObject loBulletinObj = JsonUtils.string2JsonObject(JsonUtils.getStr(loResultsObj, mvRespSubNode));
				Result = loBulletinObj.toString();
			} else {
				Result = JsonUtils.getStr(loObj, "result");
			}

			if (!"ST200".equals(CMSStatusCode)) {
				// Code 6 carries an error_loop array whose error_msg values are joined with
				// newlines, so entries A and B give A, a line break, then B. Code 3 uses Result
				// itself as the message.
				if ("6".equals(Code)) {
					JSONObject loResultObj = JsonUtils.string2JsonObject(Result);
					JSONArray loErrorArr = JsonUtils.string2JsonArray(loResultObj, "error_loop");
					if (!Utils.isNullOrEmpty(loErrorArr)) {
						StringBuilder mvErrorMsgSB = new StringBuilder();
						for (int i = 0; i < loErrorArr.length(); i++) {
							if (i == 0)
								mvErrorMsgSB.append(JsonUtils.getStr(loErrorArr.optJSONObject(i), "error_msg"));
							else {
								mvErrorMsgSB.append("\n");
								mvErrorMsgSB.append(JsonUtils.getStr(loErrorArr.optJSONObject(i), "error_msg"));
							}
						}
						setErrorMessage(mvErrorMsgSB.toString());
					}
					
				} else if ("3".equals(Code)) {
					setErrorMessage(Result);
				}
				// For any non-ST200 status, Code becomes the message id and the status becomes the
				// error code, whichever branch ran above.
				setMessageID(Code);
				setErrorCode(CMSStatusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("****parseToJson***ex:" + e.getMessage());
			// A parse failure marks the response as Error. Fields assigned before the exception
			// keep their values.
			setReturnCode(ResponseStatus.Error.getResponseStatusValue());
		}
	}
	
	@Override
	public void parserHtml(String pvHtmlString) {
		// The base class parses first, and this method then overwrites Result with text taken from
		// the body.
		super.parserHtml(pvHtmlString);
		
		if (!Utils.isNullOrEmpty(pvHtmlString)) {
			// The greedy patterns span from the first <body to the last </body>, and the same for
			// <p>. For example, <body><p>Hi<br />there</p></body> gives Hi, a line break, then
			// there. <br /> becomes a newline and other tags are stripped. Without a body tag, the
			// raw input is kept.
			Pattern mvPattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
			Matcher mvMatcher = mvPattern.matcher(pvHtmlString);
			if(mvMatcher.find()) {
				Result = mvMatcher.group(0).replaceAll("\t|\r|\n","");
				Result = Result.replaceAll("&nbsp;","\t");
				Pattern loPattern1 = Pattern.compile("<p[^>]*>([\\s\\S]*)<\\/p>");
				Matcher loMatcher1 = loPattern1.matcher(Result);
				if(loMatcher1.find()) {
					Result = loMatcher1.group(0);
					Result = Result.replaceAll("|\t|\r|\n","");
				}
				Result = Result.replace("<br />","\n");
				Result = Result.replaceAll("<(.[^>]*)>","");
			} else {
				Result = pvHtmlString;
			}
		}
	}
	
	public void setCMSStatusCode(String pvStatusCode) {
		CMSStatusCode = pvStatusCode;
	}

	public void setCode(String pvCode) {
		Code = pvCode;
	}	
}
