/*
 * Describes one notification type for a contact: its type code, an enabled switch and a pending
 * value. The code can also be resolved to an AlertServiceType.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

import ttl.android.winvest.model.enums.AlertServiceType;

public class NotificationTypeLoopItem implements Serializable
{
    private boolean enabled;
    private String pendingEnabled;
    private String type;
    
    /**
     * Looks the type code up through AlertServiceType.getAlertServiceType on each call, and the
     * result is not cached.
     */
    public AlertServiceType getAlertServiceType()
    {
        return AlertServiceType.getAlertServiceType(type);
    }
    public boolean getEnabled()
    {
        return enabled;
    }
    public String getPendingEnabled()
    {
        return pendingEnabled;
    }
    public String getType()
    {
        return type;
    }
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    public void setPendingEnabled(String pendingEnabled)
    {
        this.pendingEnabled = pendingEnabled;
    }
    public void setType(String type)
    {
        this.type = type;
    } 
}
