/*
 * Describes one contact entry. It holds an area code and number with a country, a contact type, a
 * mode, notification enable and language settings, daily and monthly statement settings, a
 * confirmation setting and a nested list of NotificationLoopResp items. Every setting is kept as
 * the text it was set with; none is parsed into a boolean or enum here.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ContactLoopResp extends UIModelBase {

    /**
     * areaCode, number and country are kept apart and are never joined in this class.
     */
    private String areaCode;

    private String number;

    private String contactType;

    private String mode;

    /**
     * A string, so whatever convention marks it as on or off is applied by the caller.
     */
    private String notificationEnable;

    private String notificationLanguage;

    private String dailyStatement;

    private String monthlyStatement;

    private String country;

    private String confirmation;

    /**
     * A raw List exposed as List<NotificationLoopResp>; the element type is checked only at
     * compile time through the setter, and the getter returns the stored list itself.
     */
    private List notificationLoopList;

    public String getAreaCode() {
        return areaCode;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public String getContactType() {
        return contactType;
    }

    public String getCountry() {
        return country;
    }

    public String getDailyStatement() {
        return dailyStatement;
    }

    public String getMode() {
        return mode;
    }

    public String getMonthlyStatement() {
        return monthlyStatement;
    }

    public String getNotificationEnable() {
        return notificationEnable;
    }

    public String getNotificationLanguage() {
        return notificationLanguage;
    }

    public List<NotificationLoopResp> getNotificationLoopList() {
        return notificationLoopList;
    }

    public String getNumber() {
        return number;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDailyStatement(String dailyStatement) {
        this.dailyStatement = dailyStatement;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMonthlyStatement(String monthlyStatement) {
        this.monthlyStatement = monthlyStatement;
    }

    public void setNotificationEnable(String notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public void setNotificationLanguage(String notificationLanguage) {
        this.notificationLanguage = notificationLanguage;
    }

    public void setNotificationLoopList(List<NotificationLoopResp> notificationLoopList) {
        this.notificationLoopList = notificationLoopList;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
