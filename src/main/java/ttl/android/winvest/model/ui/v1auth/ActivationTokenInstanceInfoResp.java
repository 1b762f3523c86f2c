/*
 * Carries the instance identifier, serial number and activation message for one token instance as
 * plain text. Each is null until set and returned unchanged.
 */
package ttl.android.winvest.model.ui.v1auth;

import ttl.android.winvest.api.UIModelBase;

public class ActivationTokenInstanceInfoResp extends UIModelBase {
    private String instanceActivationMessage;
    private String instanceId;
    /**
     * Other activation responses have a field of the same name, but each class holds its own value
     * and nothing links them.
     */
    private String serialNumber;

    public String getInstanceActivationMessage() {
        return instanceActivationMessage;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setInstanceActivationMessage(String instanceActivationMessage) {
        this.instanceActivationMessage = instanceActivationMessage;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
