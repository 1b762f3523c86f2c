/*
 * Holds one notification contact entry. The contact detail, contact type, effective date, language
 * and status are kept as text, along with the list of per-type switches for that contact.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.List;

public class NotificationLoopItem implements Serializable
{
    private String contactDetail;
    private String contactTypeID;
    private String effectiveDate;
    private String languageID;
    private String status;
    /**
     * Raw List. The typed getter and setter below give it NotificationTypeLoopItem elements, but
     * nothing checks at run time what it actually holds.
     */
    private List notificationTypeList;
    
    public String getContactDetail()
    {
        return contactDetail;
    }
    public String getContactTypeID()
    {
        return contactTypeID;
    }
    public String getEffectiveDate()
    {
        return effectiveDate;
    }
    public String getLanguageID()
    {
        return languageID;
    }
    
    public List<NotificationTypeLoopItem> getNotificationTypeList()
    {
        return notificationTypeList;
    }
    public String getStatus()
    {
        return status;
    }
    public void setContactDetail(String contactDetail)
    {
        this.contactDetail = contactDetail;
    }
    public void setContactTypeID(String contactTypeID)
    {
        this.contactTypeID = contactTypeID;
    }
    public void setEffectiveDate(String effectiveDate)
    {
        this.effectiveDate = effectiveDate;
    }
    public void setLanguageID(String languageID)
    {
        this.languageID = languageID;
    }
    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getNotificationTypeList.
     */
    public void setNotificationTypeList(
        List<NotificationTypeLoopItem> notificationTypeList)
    {
        this.notificationTypeList = notificationTypeList;
    }
    public void setStatus(String status)
    {
        this.status = status;
    } 
}
