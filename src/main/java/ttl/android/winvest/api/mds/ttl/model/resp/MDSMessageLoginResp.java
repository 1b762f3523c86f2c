/*
 * Holds the login reply from the market data feed. Besides the shared envelope fields, Jackson
 * fills an extSess string and three nested objects: detail, service and agreement. Each stays null
 * when its key is absent, and the getters return them as bound.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMessageLoginResp extends MDSMessageBaseResp {

    @JsonProperty(value = "extSess", required = false)
    private String ExtSess;

    @JsonProperty(value = "detail", required = false)
    private MDSMsgLoginDetailResp Detail;

    @JsonProperty(value = "service", required = false)
    private MDSMsgLoginServiceResp Service;

    @JsonProperty(value = "agreement", required = false)
    private MDSMsgLoginAgreementResp Agreement;

    public String getExtSess() {
        return ExtSess;
    }

    public MDSMsgLoginDetailResp getDetail() {
        return Detail;
    }

    public MDSMsgLoginServiceResp getService() {
        return Service;
    }

    public MDSMsgLoginAgreementResp getAgreement() {
        return Agreement;
    }
}
