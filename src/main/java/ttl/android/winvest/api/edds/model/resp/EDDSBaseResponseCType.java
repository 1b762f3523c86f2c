/*
 * Common EDDS response model holding the status fields an EDDS reply may carry, such as code,
 * reason phrase, success flag, description, contact email and error URI. It turns them into the
 * return code, error code and error message that BaseResponseCType keeps. The overridden
 * parseToJson reads code and reasonPhrase from the raw JSON text and then chooses Success or
 * Error. getResponseStatus later maps the stored return code back to a ResponseStatus. Subclasses
 * add a "result" field for their own payload.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import org.json.JSONObject;
import org.simpleframework.xml.Element;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.ResponseStatus;

public class EDDSBaseResponseCType extends BaseResponseCType{

    @Element(name = "code", required = false)
    @JsonProperty("code")
    private String Code;

    @Element(name = "contactEmail", required = false)
    @JsonProperty("contactEmail")
    private String ContactEmail;

    @Element(name = "description", required = false)
    @JsonProperty("description")
    private String Description;

    @Element(name = "uri", required = false)
    @JsonProperty("uri")
    private String ErrorUri;

    @Element(name = "reasonPhrase", required = false)
    @JsonProperty("reasonPhrase")
    private String ReasonPhrase;

    @Element(name = "success", required = false)
    @JsonProperty("success")
    private String Success;

    public EDDSBaseResponseCType() {}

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

    /**
     * The status is derived, not stored: it maps the return code last set, by parseToJson or any
     * other setReturnCode call, through ResponseStatus.getResponseStatusBy.
     */
    public ResponseStatus getResponseStatus() {
        return ResponseStatus.getResponseStatusBy(getReturnCode());
    }

    public String getSuccess() {
        return Success;
    }

    @Override
    public void parseToJson(String jsonString){
        try{
            // Only code and reasonPhrase are read from the text; Success and the other fields keep
            // whatever values they already held before this call.
            JSONObject object = JsonUtils.string2JsonObject(jsonString);
            Code = JsonUtils.getStr(object,"code");
            ReasonPhrase = JsonUtils.getStr(object,"reasonPhrase");

            // A non-empty success flag decides the status on its own. For example, Success "false"
            // gives Error even when code and phrase are empty, and "true" gives Success even when
            // a code is present, if Utils.parseBoolean reads them that way.
            if(!Utils.isNullOrEmpty(Success)){
                if(Utils.parseBoolean(Success)){
                    setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                }else{
                    setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                }
            }else if(Utils.isNullOrEmpty(Code) && Utils.isNullOrEmpty(ReasonPhrase)){
                // With no flag, and with both code and phrase null or empty, the reply counts as
                // success.
                setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            }else{
                // a code or reason phrase without a success flag means an error
                setReturnCode(ResponseStatus.Error.getResponseStatusValue());
            }
            // The error code and message are copied whatever the status, so a successful reply
            // that carries a code still exposes it through the error getters.
            setErrorCode(Code);
            setErrorMessage(ReasonPhrase);
        }catch (Exception ex){
            // Any failure while parsing is only printed and logged. Fields assigned before it stay
            // set, and the return code may keep its earlier value.
            ex.printStackTrace();
            Logr.d("****parseToJson***ex:" + ex.getMessage());
        }
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setContactEmail(String contactEmail) {
        this.ContactEmail = contactEmail;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setErrorUri(String errorUri) {
        this.ErrorUri = errorUri;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.ReasonPhrase = reasonPhrase;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }
}
