/*
 * Reply sent before a password change, carrying a salt string.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class PreChangePasswordResp extends UIModelBase
{
    /**
     * Starts as an empty string, so getSalt returns non-null unless setSalt is given null.
     */
    private String salt = "";

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
