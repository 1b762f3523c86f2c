/*
 * Carries the documents of one security: its code plus a single MDSDocumentInfoResp. That object
 * is bound from the "documents" key, and it is one object here, not a list.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSSecurityDocumentResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "documents")
    private MDSDocumentInfoResp DocumentInfoResp;

    @JsonProperty(required = false, value = "securityCode")
    private String SecurityCode;

    public MDSDocumentInfoResp getDocumentInfoResp() { return DocumentInfoResp; }

    public String getSecurityCode() { return SecurityCode; }
}
