/*
 * Base for price alert messages. Jackson fills the action string and the nested detail object,
 * each left null when absent, and subclasses add message-specific fields on top.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response Object for MDSMsgPriceAlertResp
 */
public class MDSMsgPriceAlertResp extends MDSMessageBaseResp
{
    // action
    @JsonProperty(value = "action", required = false)
    private String Action;

    // detail
    @JsonProperty(value = "detail", required = false)
    private MDSMsgPriceAlertDetailResp Detail;

    public String getAction()
    {
        return Action;
    }

    public MDSMsgPriceAlertDetailResp getDetail()
    {
        return Detail;
    }
}
