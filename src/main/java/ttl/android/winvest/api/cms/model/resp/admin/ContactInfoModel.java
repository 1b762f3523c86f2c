/*
 * Holds one contact location record as thirteen strings: address, branch name and country in three
 * prefixed groups (En, ZhHans, ZhHant), plus latitude, longitude, phone and fax. Jackson and
 * Simple XML bind each field to a key spelled exactly like the field, capitals included, so
 * payload keys must match case. ContactRespCType builds a list of these records, one per object
 * found in its result text.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ContactInfoModel implements Serializable {

    /**
     * Address, branch name and country come in three groups, each filled from its own keys. Any
     * group may be missing and is then left null, so display code needs its own fallback between
     * them.
     */
    @JsonProperty(value = "EnAddress", required = false)
    @Element(name = "EnAddress", required = false)
    private String EnAddress;

    @JsonProperty(value = "EnBranchName", required = false)
    @Element(name = "EnBranchName", required = false)
    private String EnBranchName;

    @JsonProperty(value = "EnCountry", required = false)
    @Element(name = "EnCountry", required = false)
    private String EnCountry;

    /**
     * Latitude and longitude stay as text and are never parsed here, so a malformed value only
     * fails where a caller turns it into a number.
     */
    @JsonProperty(value = "Latitude", required = false)
    @Element(name = "Latitude", required = false)
    private String Latitude;

    @JsonProperty(value = "Longitude", required = false)
    @Element(name = "Longitude", required = false)
    private String Longitude;

    /**
     * Phone and fax are kept verbatim, with no formatting or validation.
     */
    @JsonProperty(value = "Phone", required = false)
    @Element(name = "Phone", required = false)
    private String Phone;

    @JsonProperty(value = "Fax", required = false)
    @Element(name = "Fax", required = false)
    private String Fax;

    /**
     * The ZhHans group repeats the three En fields under keys with that prefix.
     */
    @JsonProperty(value = "ZhHansAddress", required = false)
    @Element(name = "ZhHansAddress", required = false)
    private String ZhHansAddress;

    @JsonProperty(value = "ZhHansBranchName", required = false)
    @Element(name = "ZhHansBranchName", required = false)
    private String ZhHansBranchName;

    @JsonProperty(value = "ZhHansCountry", required = false)
    @Element(name = "ZhHansCountry", required = false)
    private String ZhHansCountry;

    /**
     * The same three fields again for the ZhHant prefix; keys must match this capitalisation
     * exactly.
     */
    @JsonProperty(value = "ZhHantAddress", required = false)
    @Element(name = "ZhHantAddress", required = false)
    private String ZhHantAddress;

    @JsonProperty(value = "ZhHantBranchName", required = false)
    @Element(name = "ZhHantBranchName", required = false)
    private String ZhHantBranchName;

    @JsonProperty(value = "ZhHantCountry", required = false)
    @Element(name = "ZhHantCountry", required = false)
    private String ZhHantCountry;

    /**
     * Only a no-argument constructor exists, so records are built by deserialization or by calling
     * the setters one at a time.
     */
    public ContactInfoModel() {
    }

    /**
     * The getters and setters that follow only read and write single fields; none trims text or
     * falls back between groups.
     */
    public String getEnAddress() {
        return EnAddress;
    }

    public String getEnBranchName() {
        return EnBranchName;
    }

    public String getEnCountry() {
        return EnCountry;
    }

    public String getFax() {
        return Fax;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getPhone() {
        return Phone;
    }

    public String getZhHansAddress() {
        return ZhHansAddress;
    }

    public String getZhHansBranchName() {
        return ZhHansBranchName;
    }

    public String getZhHansCountry() {
        return ZhHansCountry;
    }

    public String getZhHantAddress() {
        return ZhHantAddress;
    }

    public String getZhHantBranchName() {
        return ZhHantBranchName;
    }

    public String getZhHantCountry() {
        return ZhHantCountry;
    }

    public void setEnAddress(String enAddress) {
        EnAddress = enAddress;
    }

    public void setEnBranchName(String enBranchName) {
        EnBranchName = enBranchName;
    }

    public void setEnCountry(String enCountry) {
        EnCountry = enCountry;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setZhHansAddress(String zhHansAddress) {
        ZhHansAddress = zhHansAddress;
    }

    public void setZhHansBranchName(String zhHansBranchName) {
        ZhHansBranchName = zhHansBranchName;
    }

    public void setZhHansCountry(String zhHansCountry) {
        ZhHansCountry = zhHansCountry;
    }

    public void setZhHantAddress(String zhHantAddress) {
        ZhHantAddress = zhHantAddress;
    }

    public void setZhHantBranchName(String zhHantBranchName) {
        ZhHantBranchName = zhHantBranchName;
    }

    public void setZhHantCountry(String zhHantCountry) {
        ZhHantCountry = zhHantCountry;
    }
}
