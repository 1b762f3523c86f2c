/*
 * Wraps a quote meter message whose only own field is the nested detail object, which is null if
 * absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgQuoteMeterResp extends MDSMessageBaseResp
{
    // detail
    @JsonProperty(value = "detail", required = false)
    private MDSMsgQuoteMeterDetailResp Detail;

    public MDSMsgQuoteMeterDetailResp getDetail()
    {
        return Detail;
    }
}
