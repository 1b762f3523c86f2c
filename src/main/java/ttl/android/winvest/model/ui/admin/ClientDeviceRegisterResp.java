/*
 * Describes the result of registering a client device: a success value kept as text, a
 * registration number, a device name, a registration date and an app registration ID. All of these
 * are strings returned as set.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class ClientDeviceRegisterResp extends UIModelBase {

    private static final long serialVersionUID = -2165692655303684519L;

    /**
     * Stored raw and turned into a boolean only when IsSuccess is called, so setIsSuccess accepts
     * any text.
     */
    private String isSuccess;

    private String registrationNo;

    private String deviceName;

    private String registrationDate;

    private String appRegID;

    public String getAppRegID() {
        return appRegID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    /**
     * Hands the conversion to Utils.parseBoolean on every call; note that the method name starts
     * with a capital I.
     */
    public boolean IsSuccess() {
        return Utils.parseBoolean(isSuccess);
    }

    public void setAppRegID(String appRegID) {
        this.appRegID = appRegID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }
}
