/*
 * Holds an id, a hacifno and five free custom fields, each mapped for JSON and XML. toUrlString
 * writes all seven in a fixed order ahead of the base class's part.
 */
package ttl.android.winvest.api.cms.model.req.community;


import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class JoinEventReqCType extends CmsBaseRequsetCType {
    /**
     * Stored in Uid but mapped and sent under the key id.
     */
    @JsonProperty(value = "id", required = false)
    @Element(name = "id", required = false)
    private String Uid;

    public void setUid(String aUid) {
        Uid = aUid;
    }

    @JsonProperty(value = "hacifno", required = false)
    @Element(name = "hacifno", required = false)
    private String CIFNO;

    public void setCIFNO(String aCifno) {
        CIFNO = aCifno;
    }

    /**
     * The five custom fields are the only values here passed through encodeUrlValue; id and
     * hacifno are written as given.
     */
    @JsonProperty(value = "custom_field_1", required = false )
    @Element(name = "custom_field_1", required = false)
    private String CustomField1;

    public void setCustomField1(String aCustomField1) {
        CustomField1 = aCustomField1;
    }

    @JsonProperty(value = "custom_field_2", required = false )
    @Element(name = "custom_field_2", required = false)
    private String CustomField2;

    public void setCustomField2(String aCustomField2) {
        CustomField2 = aCustomField2;
    }

    @JsonProperty(value = "custom_field_3", required = false )
    @Element(name = "custom_field_3", required = false)
    private String CustomField3;

    public void setCustomField3(String aCustomField3) {
        CustomField3 = aCustomField3;
    }

    @JsonProperty(value = "custom_field_4", required = false )
    @Element(name = "custom_field_4", required = false)
    private String CustomField4;

    public void setCustomField4(String aCustomField4) {
        CustomField4 = aCustomField4;
    }

    @JsonProperty(value = "custom_field_5", required = false )
    @Element(name = "custom_field_5", required = false)
    private String CustomField5;

    public void setCustomField5(String aCustomField5) {
        CustomField5 = aCustomField5;
    }

    public String toUrlString() {
        // For example, id "7", hacifno "55" and custom_field_1 "a b", with the other custom fields
        // null, give id=7&hacifno=55&custom_field_1= followed by encodeUrlValue's result for "a
        // b". Four more custom_field_n= pairs follow, carrying whatever encodeUrlValue returns for
        // null.
        return "id=" + Uid + "&hacifno=" + CIFNO + "&custom_field_1=" + encodeUrlValue(CustomField1) + "&custom_field_2=" + encodeUrlValue(CustomField2)
                + "&custom_field_3=" + encodeUrlValue(CustomField3) + "&custom_field_4=" + encodeUrlValue(CustomField4)
                + "&custom_field_5=" + encodeUrlValue(CustomField5) + super.toUrlString();
    }

}
