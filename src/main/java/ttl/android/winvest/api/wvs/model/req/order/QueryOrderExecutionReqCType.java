package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryOrderExecutionReq_CType", strict = false)
public class QueryOrderExecutionReqCType extends BaseRequsetCType {

    /**
     * Used by Java serialization when the class is serializable. Changing it breaks reading of
     * earlier serialized instances.
     */
    private static final long serialVersionUID = -56472673143158L;

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    /**
     * Start and end dates are plain strings, so their format and ordering are not checked here. A
     * start date later than the end date is sent unchanged.
     */
    @Element(name = "endDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EndDate;

    @Element(name = "fetchCountLimit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FetchCountLimit;

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;

    @Element(name = "orderGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderGroupID;

    @Element(name = "page", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Page;

    @Element(name = "startDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StartDate;

    /**
     * Setters store the given reference without copying or checking. A null argument leaves that
     * element out of the serialized request.
     */
    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setFetchCountLimit(String fetchCountLimit) {
        FetchCountLimit = fetchCountLimit;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public void setOrderGroupID(String orderGroupID) {
        OrderGroupID = orderGroupID;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

}
