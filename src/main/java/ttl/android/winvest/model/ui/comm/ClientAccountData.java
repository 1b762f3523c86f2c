/*
 * Holds one client account entry: a customer ID, a nickname and an avatar, all as text.
 * ClientAccountInfo lists these entries.
 */
package ttl.android.winvest.model.ui.comm;

import java.io.Serializable;

public class ClientAccountData implements Serializable {

    private String customerID;
    private String nickName;

    /**
     * Stored as the plain string that was set, with no check on its form.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCustomerID(String mCustomerID) {
        customerID = mCustomerID;
    }

    public void setNickName(String mNickName) {
        nickName = mNickName;
    }
}
