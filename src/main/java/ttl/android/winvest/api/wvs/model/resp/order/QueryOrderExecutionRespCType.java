/*
 * Holds one page of order execution results parsed from XML, along with the paging counters that
 * place that page within the full result set. Fields are filled by the Simple XML binding and
 * exposed only through getters.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 <complexType name="QueryOrderExecutionResp_CType">
 <complexContent>
 <extension base="BaseResp_CType">
 <sequence>
 <element name="orderExecutionList" type="orderExecution_CType" maxOccurs="unbounded" minOccurs="0"/>
 <element name="currentPage" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 <element name="recordCounts" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 <element name="totalPages" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 </sequence>
 </extension>
 </complexContent>
 </complexType>
 */
@Root(name = "QueryOrderExecutionResp_CType", strict = false)
public class QueryOrderExecutionRespCType
        extends BaseResponseCType {

    private static final long serialVersionUID = 14622412538761L;

    /**
     * Bound to a primitive int, so a missing element leaves 0, which cannot be told apart from a
     * real zero; element text that is not an integer makes parsing fail.
     */
    @Element(name = "currentPage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private int CurrentPage;

    /**
     * When the reply has no execution entries, the list stays null, not empty.
     */
    @ElementList(inline = true, name = "orderExecutionList", required = false, type = OrderExecutionCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<OrderExecutionCType> OrderExecutionList;

    @Element(name = "recordCounts", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private int RecordCounts;

    @Element(name = "totalPages", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private int TotalPages;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public List<OrderExecutionCType> getOrderExecutionList() {
        return OrderExecutionList;
    }

    public int getRecordCounts() {
        return RecordCounts;
    }

    /**
     * As with the other counters, 0 here may mean the element was absent.
     */
    public int getTotalPages() {
        return TotalPages;
    }


}
