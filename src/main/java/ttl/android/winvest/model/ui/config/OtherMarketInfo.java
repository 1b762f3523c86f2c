/*
 * Holds settings for an external market: a display name and description, the market URL and
 * servlet name, an auth user and password, and two flags kept as text.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

public class OtherMarketInfo extends BaseConfigInfo {
    private String name;
    private String desc;
    private String marketUrl;
    /**
     * The credentials are held as plain strings and returned unchanged by their getters.
     */
    private String authUser;
    private String authPassword;
    private String otherDomain;
    private String servletName;
    private String quotaDisplay;

    public String getAuthPassword() {
        return authPassword;
    }

    public String getAuthUser() {
        return authUser;
    }

    public String getDesc() {
        return desc;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Both flags are stored as strings and converted by Utils.parseBoolean on each read, so the
     * setters take text while getOtherDomain and getQuotaDisplay return boolean.
     */
    public boolean getOtherDomain() {
        return Utils.parseBoolean(otherDomain);
    }

    public boolean getQuotaDisplay() {
        return Utils.parseBoolean(quotaDisplay);
    }

    public String getServletName() {
        return servletName;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherDomain(String otherDomain) {
        this.otherDomain = otherDomain;
    }

    public void setQuotaDisplay(String quotaDisplay) {
        this.quotaDisplay = quotaDisplay;
    }

    public void setServletName(String servletName) {
        this.servletName = servletName;
    }
}
