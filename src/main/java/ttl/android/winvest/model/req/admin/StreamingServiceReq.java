package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * This class represent an UI request model for StreamingService.
 */
public class StreamingServiceReq extends UIReqBaseModel {
    /**
     * Every field is null until set. The list getter has no empty-list fallback.
     */
    private String action;
    private String clientConsent;
    private String providerID;
    /**
     * A raw List: only setMarketIDList writes it, so its elements are Strings unless something
     * else stores into it.
     */
    private List marketIDList;

    /**
     * Obtains the action.
     *
     * @return the action.
     */
    public String getAction() {
        return action;
    }

    /**
     * Obtains the consent to accept streaming services.
     *
     * @return the consent to accept streaming services.
     */
    public String getClientConsent() {
        return clientConsent;
    }

    /**
     * Obtains list of market IDs.
     *
     * @return the list of market IDs.
     */
    @SuppressWarnings("unchecked")
    public List<String> getMarketIDList() {
        return marketIDList;
    }

    /**
     * Obtains the provider ID.
     *
     * @return the provider ID.
     */
    public String getProviderID() {
        return providerID;
    }

    /**
     * Sets the action.
     *
     * @param action the action.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Sets the consent to accept streaming services.
     *
     * @param clientConsent the consent to accept streaming services.
     */
    public void setClientConsent(String clientConsent) {
        this.clientConsent = clientConsent;
    }

    /**
     * Sets list of market IDs.
     *
     * @param marketIDList the list of market IDs.
     */
    public void setMarketIDList(List<String> marketIDList) {
        this.marketIDList = marketIDList;
    }

    /**
     * Sets the provider ID.
     *
     * @param providerID the provider ID.
     */
    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }
}
