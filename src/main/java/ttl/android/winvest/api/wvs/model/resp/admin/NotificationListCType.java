/*
 * Describes one notification contact entry, readable from service XML through the Simple
 * annotations or from JSON through the Jackson ones, with the same camel-case key on both sides.
 * It holds a few text fields about a contact plus an inline list of NotificationTypeListCType
 * entries. Every value is raw text, and any field, including the list, may be null when its key or
 * element is absent. Getters return the stored values and the list reference directly, and setters
 * replace them without checks.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Binds the service URI both as the default namespace and to the ns2 prefix, as the other list
 * entry types in this package do.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "notificationList", strict = false)
public class NotificationListCType implements Serializable {

    @JsonProperty(value = "contactDetail")
    @Element(name = "contactDetail", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ContactDetail;

    @JsonProperty(value = "contactTypeID")
    @Element(name = "contactTypeID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ContactTypeID;

    // The effective date stays as received text; nothing here parses or checks its format.
    @JsonProperty(value = "effectiveDate")
    @Element(name = "effectiveDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EffectiveDate;

    @JsonProperty(value = "languageID")
    @Element(name = "languageID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LanguageID;

    // Entries are inline, so repeated notificationTypeList elements sit directly under
    // notificationList with no wrapper; in JSON the notificationTypeList key holds the array.
    @JsonProperty(value = "notificationTypeList")
    @ElementList(inline = true, name = "notificationTypeList", required = false, type = NotificationTypeListCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<NotificationTypeListCType> NotificationTypeList;

    @JsonProperty(value = "status")
    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Status;

    /**
     * @return the ContactDetail
     */
    public String getContactDetail() {
        return this.ContactDetail;
    }

    /**
     * @return the ContactTypeID
     */
    public String getContactTypeID() {
        return this.ContactTypeID;
    }

    /**
     * @return the EffectiveDate
     */
    public String getEffectiveDate() {
        return this.EffectiveDate;
    }

    /**
     * @return the LanguageID
     */
    public String getLanguageID() {
        return this.LanguageID;
    }

    /**
     * @return the NotificationTypeList
     */
    public List<NotificationTypeListCType> getNotificationTypeList() {
        return NotificationTypeList;
    }

    /**
     * @return the Status
     */
    public String getStatus() {
        return this.Status;
    }


    /**
     * @param ContactDetail the ContactDetail to set
     */
    public void setContactDetail(String ContactDetail) {
        this.ContactDetail = ContactDetail;
    }

    /**
     * @param ContactTypeID the ContactTypeID to set
     */
    public void setContactTypeID(String ContactTypeID) {
        this.ContactTypeID = ContactTypeID;
    }

    /**
     * @param EffectiveDate the EffectiveDate to set
     */
    public void setEffectiveDate(String EffectiveDate) {
        this.EffectiveDate = EffectiveDate;
    }

    /**
     * @param languageID the languageID to set
     */
    public void setLanguageID(String languageID) {
        this.LanguageID = languageID;
    }

    /**
     * @param NotificationTypeList the NotificationTypeList to set
     */
    public void setNotificationTypeList(List<NotificationTypeListCType> NotificationTypeList) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getNotificationTypeList.
        this.NotificationTypeList = NotificationTypeList;
    }

    /**
     * @param Status the Status to set
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }
}
