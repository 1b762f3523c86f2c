/*
 * Extends LoginReq with fields for a notification token and type, an investor code, a device and a
 * client name. It also overrides the inherited login UID, MD5 key, captcha ID and captcha value
 * getters and setters so that they use this class's own fields. None of these overrides call the
 * LoginReq versions, so a value set through one of them on a LoginCmsReq is read back only from
 * the field declared here, even by code that holds the object as a LoginReq.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.admin.LoginReq;

public class LoginCmsReq extends LoginReq {

    private String loginUID2;

    private String md5Key2;

    private String captchaID2;

    private String captchaValue2;
    
    private String notificationToken;
    
    private String notificationType;
    
    private String investorCode; 
    
    private String device;

    private String clientName;
    
    
    /**
     * Returns captchaID2, so the result is whatever setCaptchaID stored on this object, and any
     * captcha ID that LoginReq itself keeps is not consulted.
     */
    @Override
    public String getCaptchaID() {
        return captchaID2;
    }

    @Override
    public String getCaptchaValue() {
        return captchaValue2;
    }

    public String getClientName() {
        return clientName;
    }
    
    public String getDevice() {
        return device;
    }
    
    public String getInvestorCode() {
        return investorCode;
    }

    @Override
    public String getLoginUID() {
        return loginUID2;
    }

    /**
     * Like the captcha, login UID and MD5 key are read from loginUID2 and md5Key2, which only the
     * overridden setters below write.
     */
    @Override
    public String getMd5Key() {
        return md5Key2;
    }

    public String getNotificationToken() {
        return notificationToken;
    }
    public String getNotificationType() {
        return notificationType;
    }

    @Override
    public void setCaptchaID(String captchaID2) {
        this.captchaID2 = captchaID2;
    }

    @Override
    public void setCaptchaValue(String captchaValue2) {
        this.captchaValue2 = captchaValue2;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDevice(String device) {
        this.device = device;
    }
    
    public void setInvestorCode(String investorCode) {
        this.investorCode = investorCode;
    }

    @Override
    public void setLoginUID(String loginUID2) {
        this.loginUID2 = loginUID2;
    }

    @Override
    public void setMd5Key(String md5Key2) {
        this.md5Key2 = md5Key2;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
