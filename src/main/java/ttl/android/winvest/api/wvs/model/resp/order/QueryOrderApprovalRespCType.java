package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * The same names are given to Simple XML, Jackson and Gson, so one class reads the XML or JSON
 * form of the response. A rename must change all three annotations together.
 */
@Root(name = "QueryOrderApprovalResp_CType", strict = false)
public class QueryOrderApprovalRespCType
        extends BaseResponseCType {

    private static final long serialVersionUID = -365492412531452L;

    /**
     * The paging values and counts are kept as strings here, unlike QueryOrderExecutionRespCType,
     * which uses int. Callers must parse them and handle null or non-numeric text.
     */
    @JsonProperty(value = "currentPage", required = false)
    @SerializedName("currentPage")
    @Element(name = "currentPage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrentPage;

    @JsonProperty(value = "orderInfoCount", required = false)
    @SerializedName("orderInfoCount")
    @Element(name = "orderInfoCount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderInfoCount;

    /**
     * This field is protected and filled inline from repeated orderInfoList elements. It stays
     * null when none arrive, so getOrderInfoList can return null.
     */
    @JsonProperty(value = "orderInfoList", required = false)
    @SerializedName("orderInfoList")
    @ElementList(inline = true, name = "orderInfoList", required = false, type = OrderInfoCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<OrderInfoCType> OrderInfoList;

    @JsonProperty(value = "recordCounts", required = false)
    @SerializedName("recordCounts")
    @Element(name = "recordCounts", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RecordCounts;

    @JsonProperty(value = "totalPages", required = false)
    @SerializedName("totalPages")
    @Element(name = "totalPages", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalPages;

    /**
     * Gets the value of the currentPage property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCurrentPage() {
        return CurrentPage;
    }

    /**
     * Gets the value of the orderInfoCount property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getOrderInfoCount() {
        return OrderInfoCount;
    }

    /**
     * Gets the value of the orderInfoList property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderInfoCType }
     */
    public List<OrderInfoCType> getOrderInfoList() {
        return OrderInfoList;
    }

    /**
     * Gets the value of the recordCounts property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getRecordCounts() {
        return RecordCounts;
    }

    /**
     * Gets the value of the totalPages property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTotalPages() {
        return TotalPages;
    }

    /**
     * Sets the value of the currentPage property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCurrentPage(String value) {
        this.CurrentPage = value;
    }

    /**
     * Sets the value of the orderInfoCount property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderInfoCount(String value) {
        this.OrderInfoCount = value;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this object.
     */
    public void setOrderInfoList(List<OrderInfoCType> orderList){
        this.OrderInfoList = orderList;
    }

    /**
     * Sets the value of the recordCounts property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRecordCounts(String value) {
        this.RecordCounts = value;
    }

    /**
     * Sets the value of the totalPages property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTotalPages(String value) {
        this.TotalPages = value;
    }

}
