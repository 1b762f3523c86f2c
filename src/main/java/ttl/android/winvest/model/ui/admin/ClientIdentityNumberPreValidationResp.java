/*
 * Returns one string, index, from an identity-number pre-validation; it is null until setIndex
 * runs and is never parsed here.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ClientIdentityNumberPreValidationResp extends UIModelBase {

    private static final long serialVersionUID = 301218784536300346L;

    private String index;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
