/*
 * Holds editable customer profile fields, namely nick, gender, birth, region, timezone, phone,
 * desc and avatar, plus the id of the profile they belong to. Every field is a String with no
 * parsing or checks here, so birth, timezone and phone keep whatever text format the caller
 * supplies.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EditCustomerProfileReq extends UIReqBaseModel {

    private String id;
    private String nick;
    private String gender;
    private String birth;
    private String region;
    private String timezone;
    private String phone;
    private String desc;
    /**
     * avatar is a String, so the image is carried in whatever text form the caller supplies, not
     * as raw bytes.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getDesc() {
        return desc;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The accessors here are named getId and setId, whereas CustomerProfileReq uses getID and
     * setID.
     */
    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion() {
        return region;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
