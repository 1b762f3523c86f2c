/*
 * Detail response for one competition: its id, title, description and poster; activity,
 * registration and transaction start and end times as strings; an initial fund as a BigDecimal
 * with a currency code; participation status; privacy status with blacklist and whitelist strings;
 * support-register text; and a list of product exchange strings. Unlike in CompetitionInfo, every
 * getter here returns exactly what was stored, including supportRegister as raw text rather than a
 * parsed boolean.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.CompetitionParticipate;

public class CompetitionInfoResp extends UIModelBase {

    /**
     * Three pairs of start and end times cover the activity, registration and transaction periods.
     * Nothing here checks that a start precedes its end or that the periods nest, so that ordering
     * depends on the data given.
     */
    private String activityEndTime;
    private String activityStartTime;
    private String competitionID;
    private String description;
    /**
     * Kept as a BigDecimal so the fund keeps its exact decimal value. It carries no currency of
     * its own, so read it together with currencyCode.
     */
    private BigDecimal initialFund;
    private CompetitionParticipate participated;
    private String poster;
    /**
     * Privacy status, blacklist and whitelist are all plain strings, stored and returned without
     * splitting or parsing.
     */
    private String privacyBlacklist;
    private String privacyStatus;
    private String privacyWhitelist;
    /**
     * Raw List field exposed as List<String>. The getter hands out the stored list itself, so
     * edits made through it change this object.
     */
    private List productExchanges;
    private String registrationEndTime;
    private String registrationStartTime;
    /**
     * This is the same kind of text that CompetitionInfo parses with Utils.parseBoolean, but here
     * getSupportRegister returns it unparsed.
     */
    private String supportRegister;
    private String title;
    private String transctionEndTime;
    private String transctionStartTime;
    private String currencyCode;

    public String getActivityEndTime() {
        return this.activityEndTime;
    }

    public String getActivityStartTime() {
        return this.activityStartTime;
    }

    public String getCompetitionID() {
        return this.competitionID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return this.description;
    }

    public BigDecimal getInitialFund() {
        return this.initialFund;
    }

    public CompetitionParticipate getParticipated() {
        return participated;
    }

    public String getPoster() {
        return this.poster;
    }

    public String getPrivacyBlacklist() {
        return this.privacyBlacklist;
    }

    public String getPrivacyStatus() {
        return this.privacyStatus;
    }

    public String getPrivacyWhitelist() {
        return this.privacyWhitelist;
    }

    public List<String> getProductExchanges() {
        return this.productExchanges;
    }

    public String getRegistrationEndTime() {
        return registrationEndTime;
    }

    public String getRegistrationStartTime() {
        return registrationStartTime;
    }

    public String getSupportRegister() {
        return supportRegister;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTransctionEndTime() {
        return this.transctionEndTime;
    }

    public String getTransctionStartTime() {
        return this.transctionStartTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setCompetitionID(String competitionID) {
        this.competitionID = competitionID;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInitialFund(BigDecimal initialFund) {
        this.initialFund = initialFund;
    }

    public void setParticipated(CompetitionParticipate participated) {
        this.participated = participated;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPrivacyBlacklist(String privacyBlacklist) {
        this.privacyBlacklist = privacyBlacklist;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setPrivacyWhitelist(String privacyWhitelist) {
        this.privacyWhitelist = privacyWhitelist;
    }

    public void setProductExchanges(List<String> productExchanges) {
        this.productExchanges = productExchanges;
    }

    public void setRegistrationEndTime(String registrationEndTime) {
        this.registrationEndTime = registrationEndTime;
    }

    public void setRegistrationStartTime(String registrationStartTime) {
        this.registrationStartTime = registrationStartTime;
    }

    public void setSupportRegister(String supportRegister) {
        this.supportRegister = supportRegister;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransctionEndTime(String transctionEndTime) {
        this.transctionEndTime = transctionEndTime;
    }

    public void setTransctionStartTime(String transctionStartTime) {
        this.transctionStartTime = transctionStartTime;
    }
}
