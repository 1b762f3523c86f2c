/*
 * Binds a product list message. The JSON key "type" lands in the field ProductType, and
 * productList is a nested table with a header list and rows of strings. Absent keys leave null
 * fields, and there are no setters.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgProductListResp extends MDSMessageBaseResp
{
    // productList
    @JsonProperty(value = "productList", required = false)
    private MDSProductListLoopResp ProductList;

    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;

    // type
    @JsonProperty(value = "type", required = false)
    private String ProductType;

    public MDSProductListLoopResp getProductList()
    {
        return ProductList;
    }

    public String getProductType()
    {
        return ProductType;
    }

    public String getSecurityCode()
    {
        return SecurityCode;
    }
}
