/*
 * Holds the common result fields of an OTP service reply and turns them into the inherited return
 * code, error code and error message. The fields can be filled by Jackson or Simple XML mapping
 * through the annotations, or by the setters. parseToJson then reads code and reasonPhrase from a
 * JSON string and decides between success and error. getResponseStatus maps the stored return code
 * back to a ResponseStatus, so it reflects the last parseToJson or setReturnCode call. Success
 * must be set before parseToJson if it is to decide the outcome, because the method does not read
 * it from the content.
 */
package ttl.android.winvest.api.otp.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import org.json.JSONObject;
import org.simpleframework.xml.Element;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.ResponseStatus;

public class OTPBaseResponseCType extends BaseResponseCType {
    @JsonProperty("code")
    @Element(name = "code", required = false)
    private String     Code;
    @JsonProperty("contactEmail")
    @Element(name = "contactEmail", required = false)
    private String     ContactEmail;
    @JsonProperty("description")
    @Element(name = "description", required = false)
    private String     Description;
    @JsonProperty("uri")
    @Element(name = "uri", required = false)
    private String     ErrorUri;
    @JsonProperty("reasonPhrase")
    @Element(name = "reasonPhrase", required = false)
    private String     ReasonPhrase;

    /**
     * Only as current as the return code, so before parseToJson runs it maps whatever the base
     * class already holds.
     */
    public ResponseStatus getResponseStatus() {
        return ResponseStatus.getResponseStatusBy(getReturnCode());
    }

    @JsonProperty("success")
    @Element(name = "success", required = false)
    private String     Success;

    public String getCode() {
        return Code;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public String getDescription() {
        return Description;
    }

    public String getErrorUri() {
        return ErrorUri;
    }

    public String getReasonPhrase() {
        return ReasonPhrase;
    }

    public String getSuccess() {
        return Success;
    }

    /**
     * Response data json string
     */
    @Override
    public void parseToJson(String content) {
        try {
            JSONObject responJsonObject = JsonUtils.string2JsonObject(content);
            // Both fields are overwritten from the JSON, replacing any values mapped or set
            // earlier.
            Code = JsonUtils.getStr(responJsonObject, "code");
            ReasonPhrase = JsonUtils.getStr(responJsonObject, "reasonPhrase");

            // A non-empty Success decides the outcome on its own; code and reasonPhrase only
            // matter when it is null or empty.
            if (!Utils.isNullOrEmpty(Success)) {
                // SUCCESS
                if (Utils.parseBoolean(Success)) {
                    setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                } else {
                    // FAIL
                    setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                }
            } else {
                // Without Success, any non-empty code or reasonPhrase marks an error: code "E01"
                // with no reasonPhrase gives Error, and both empty gives Success.
                if (Utils.isNullOrEmpty(Code) && Utils.isNullOrEmpty(ReasonPhrase)) {
                    setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                } else {
                    setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                }
            }
            // These are copied on both paths, so a success decided by Success can still carry a
            // code and message.
            setErrorCode(Code);
            setErrorMessage(ReasonPhrase);

        } catch (Exception ex) {
            // Failures are only logged, so fields assigned before the exception keep their new
            // values and the return code may stay as it was.
            ex.printStackTrace();
            Logr.d("****parseToJson***ex:" + ex.getMessage());
        }
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setErrorUri(String errorUri) {
        ErrorUri = errorUri;
    }

    public void setReasonPhrase(String reasonPhrase) {
        ReasonPhrase = reasonPhrase;
    }

    public void setSuccess(String success) {
        Success = success;
    }

}
