/*
 * Jackson-bound payload of a pay notification, holding a message, a reference number and a
 * submission time, all as strings.
 */
package ttl.android.winvest.model.ui.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NotifyPayPayload implements Serializable
{
    /**
     * Each JsonProperty binds the field to a JSON key of the same name and marks it optional, so a
     * missing key leaves the field null.
     */
    @JsonProperty(required = false, value = "message")
    private String message;
    @JsonProperty(required = false, value = "referenceNo")
    private String referenceNo;
    @JsonProperty(required = false, value = "submissionTime")
    private String submissionTime;
    
    public String getMessage()
    {
        return message;
    }
    public String getReferenceNo()
    {
        return referenceNo;
    }
    public String getSubmissionTime()
    {
        return submissionTime;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public void setReferenceNo(String referenceNo)
    {
        this.referenceNo = referenceNo;
    }
    public void setSubmissionTime(String submissionTime)
    {
        this.submissionTime = submissionTime;
    } 
}
