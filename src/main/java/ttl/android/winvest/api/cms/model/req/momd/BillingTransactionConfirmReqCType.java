/*
 * Request that passes an app store receipt and its provider name to confirm a billing transaction;
 * it has setters but no getters.
 */
package ttl.android.winvest.api.cms.model.req.momd;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class BillingTransactionConfirmReqCType extends CmsBaseRequsetCType {

    @Element(name="app_store_receipt", required=false)
    @JsonProperty(required=false, value="app_store_receipt")
	private String APPStoreReceipt;

    @Element(name="provider", required=false)
    @JsonProperty(required=false, value="provider")
	private String Provider;

    public void setAPPStoreReceipt(String appStoreReceipt) {
		APPStoreReceipt = appStoreReceipt;
	}

    public void setProvider(String provider) {
		Provider = provider;
	}

    @Override
    public String toUrlString()
    {
        // Receipt and provider go in as given, followed directly by the base output; a value never
        // set appears as the text null.
        return "app_store_receipt="+APPStoreReceipt+"&provider="+Provider+super.toUrlString();
    }

}
