/*
 * Holder for the code and message of an auth call's outcome, filled by Jackson from the keys
 * "code" and "message". It implements Serializable, so both String fields also take part in Java
 * serialization.
 */
package ttl.android.winvest.api.v1auth.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AuthResultRespCType implements Serializable
{
    @JsonProperty(value = "code")
    private String Code;
    
    @JsonProperty(value = "message")
    private String Message;
    
    public String getCode()
    {
        // Stays null if the JSON had no "code" key; the value is kept as a raw string and is never
        // parsed.
        return Code;
    }
    public String getMessage()
    {
        return Message;
    }
    public void setCode(String code)
    {
        this.Code = code;
    }
    public void setMessage(String message)
    {
        this.Message = message;
    }
    
}
