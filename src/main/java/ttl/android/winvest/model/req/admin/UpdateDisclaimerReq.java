package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class UpdateDisclaimerReq extends UIReqBaseModel {

    private static final long serialVersionUID = 6132429519988218554L;

    private String channelID;
    private String clientID;
    /**
     * The boolean flags default to false when not set.
     */
    private boolean agreed;
    private boolean showDisclaimerNextLogin;
    private String isQuery;

    private String agreedCode;

    /**
     * The String overload stores agreedCode, which getAgreed reads. It does not change the boolean
     * that isAgreed reads.
     */
    public void setAgreed(final String agreedCode) {
        this.agreedCode = agreedCode;
    }

    /**
     * @param agreed
     *            the agreed to set
     */
    public void setAgreed(final boolean agreed) {
        // The boolean overload sets the agreed flag only, and agreedCode is left as it was.
        this.agreed = agreed;
    }

    /**
     * @return the agreed
     */
    public String getAgreed() {
        return agreedCode;
    }

    public String getChannelID() {
        return channelID;
    }

    /**
     * @return the clientID
     */
    public String getClientID() {
        return clientID;
    }

    /**
     * @return the isQuery
     */
    public String getIsQuery() {
        return isQuery;
    }

    /**
     * @return the agreed
     */
    public boolean isAgreed() {
        return agreed;
    }

    /**
     * @return the showDisclaimerNextLogin
     */
    public boolean isShowDisclaimerNextLogin() {
        return showDisclaimerNextLogin;
    }

    public void setChannelID(final String channelID) {
        this.channelID = channelID;
    }

    /**
     * @param clientID
     *            the clientID to set
     */
    public void setClientID(final String clientID) {
        this.clientID = clientID;
    }

    /**
     * @param isQuery
     *            the isQuery to set
     */
    public void setIsQuery(final String isQuery) {
        this.isQuery = isQuery;
    }

    /**
     * @param showDisclaimerNextLogin
     *            the showDisclaimerNextLogin to set
     */
    public void setShowDisclaimerNextLogin(final boolean showDisclaimerNextLogin) {
        this.showDisclaimerNextLogin = showDisclaimerNextLogin;
    }

}
