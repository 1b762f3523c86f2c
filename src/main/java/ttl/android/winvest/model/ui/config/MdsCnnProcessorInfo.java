/*
 * Carries the settings for one market-data connection processor: a class name, identifiers, a
 * group, a server address, a start time, a pass code and key options. Most values are stored and
 * returned as raw strings. Only two getters convert: getLoginRequire turns the stored text into a
 * boolean, and getMdsName resolves the stored name to a MarketDataCategory. MdsConnectionInfo
 * holds instances of this class in a map keyed by string.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketDataCategory;

public class MdsCnnProcessorInfo implements Serializable {

    /**
     * Kept as a plain string; nothing in this class loads, checks or instantiates the named class.
     */
    private String className;
    private String entityID;
    private String groupName;
    private String keyTransformation;
    private String loginRequire;
    private String name;
    private String passCode;
    private String mdsName;
    private String serverAddress;
    private String startTime;

    private String stockKey;
    private boolean stream;

    public String getClassName() {
        return className;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getKeyTransformation() {
        return keyTransformation;
    }

    /**
     * True only for "Y" in either case; null, "N" or other text gives false. The setter takes a
     * string, so the getter and setter types differ.
     */
    public boolean getLoginRequire() {
        return "Y".equalsIgnoreCase(loginRequire);
    }

    /**
     * Looks the category up on each call instead of storing it, so setMdsName affects the next
     * read. The result for an unknown name depends on getMarketCategory.
     */
    public MarketDataCategory getMdsName() {
        return MarketDataCategory.getMarketCategory(mdsName);
    }

    public String getName() {
        return name;
    }

    public String getPassCode() {
        return passCode;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStockKey() {
        return stockKey;
    }

    public boolean isStream() {
        return stream;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKeyTransformation(String keyTransformation) {
        this.keyTransformation = keyTransformation;
    }

    public void setLoginRequire(String loginRequire) {
        this.loginRequire = loginRequire;
    }

    public void setMdsName(String mdsName) {
        this.mdsName = mdsName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStockKey(String stockKey) {
        this.stockKey = stockKey;
    }

    public void setStream(boolean stream) {
        this.stream = stream;
    }
}
