/*
 * Response base for auth calls that adds one nested object, read from the JSON key "result", which
 * holds the call's code and message.
 */
package ttl.android.winvest.api.v1auth.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.BaseResponseCType;

public class AuthBaseResponseCType extends BaseResponseCType {

    @JsonProperty(value = "result", required = false)
    private AuthResultRespCType Result;

    @JsonIgnore
    public AuthResultRespCType getResult() {
        // Null when the response JSON had no "result" key, because the field is optional.
        return Result;
    }

    @JsonIgnore
    public void setResult(AuthResultRespCType result) {
        this.Result = result;
    }
}
