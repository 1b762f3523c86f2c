/*
 * Builds the instrument master enquiry request that Simple XML writes as the
 * InstrumentMasterEnqReq_CType element. Callers use the setters to fill filters and paging: one
 * instrument or market ID, lists of them, creation and last-modified date ranges, the
 * eligible-collateral value, page, fetch limit and sort settings. The serializer then writes each
 * field as an element in the namespace named on that field. Every element is optional, so a null
 * String or list is left out. The two int fields cannot be null and are always written. Content
 * shared by all requests comes from BaseRequsetCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict = false lets Simple XML read an element that has children not mapped here without
 * throwing.
 */
@Root(strict = false, name = "InstrumentMasterEnqReq_CType")
public class InstrumentMasterEnquiryReqCType extends BaseRequsetCType {

    @Element(required = false, name = "eligibleCollateral")
    @Namespace(reference = "http://ws.broker.example/")
    private String EligibleCollateral;

    /**
     * A primitive int is never null, so required = false cannot drop it: an unset limit goes out
     * as <fetchCountLimit>0</fetchCountLimit>.
     */
    @Element(required = false, name = "fetchCountLimit")
    @Namespace(reference = "http://ws.broker.example/")
    private int FetchCountLimit;

    /**
     * Dates are plain Strings written exactly as given; this class checks and converts no format.
     */
    @Element(required = false, name = "fromCreationDate")
    @Namespace(reference = "http://ws.broker.example/")
    private String FromCreationDate;

    @Element(required = false, name = "fromLastModifiedDate")
    @Namespace(reference = "http://ws.broker.example/")
    private String FromLastModifiedDate;

    @Element(required = false, name = "instrumentID")
    @Namespace(reference = "http://ws.broker.example/")
    private String InstrumentID;

    /**
     * inline = true writes each InstrumentIDCType as its own repeated element directly under the
     * request, with no wrapping instrumentIDList element.
     */
    @ElementList(inline = true, required = false, name = "instrumentIDList", type = InstrumentIDCType.class)
    @Namespace(reference = "http://ws.broker.example/")
    private List<InstrumentIDCType> InstrumentIDList;

    @Element(required = false, name = "marketID")
    @Namespace(reference = "http://ws.broker.example/")
    private String MarketID;

    /**
     * Entries are MarketIDType, whose root name is marketIDList, so two markets become two sibling
     * marketIDList elements that each hold one marketID.
     */
    @ElementList(inline = true, required = false, name = "marketIDList", type = MarketIDType.class)
    @Namespace(reference = "http://ws.broker.example/")
    private List<MarketIDType> MarketIDList;

    /**
     * Like FetchCountLimit, the page is always written and stays 0 until setPage is called.
     */
    @Element(required = false, name = "page")
    @Namespace(reference = "http://ws.broker.example/")
    private int Page;

    /**
     * Sort field and order are free Strings sent unchanged; no allowed values are defined here.
     */
    @Element(required = false, name = "sortField")
    @Namespace(reference = "http://ws.broker.example/")
    private String SortField;

    @Element(required = false, name = "sortOrder")
    @Namespace(reference = "http://ws.broker.example/")
    private String SortOrder;

    @Element(required = false, name = "toCreationDate")
    @Namespace(reference = "http://ws.broker.example/")
    private String ToCreationDate;

    @Element(required = false, name = "toLastModifiedDate")
    @Namespace(reference = "http://ws.broker.example/")
    private String ToLastModifiedDate;

    /**
     * The no-argument constructor lets Simple XML create an empty instance when reading; every
     * field starts null or 0.
     */
    public InstrumentMasterEnquiryReqCType() {
        super();
    }


    public String getEligibleCollateral() {
        return EligibleCollateral;
    }

    public int getFetchCountLimit() {
        return FetchCountLimit;
    }

    public String getFromCreationDate() {
        return FromCreationDate;
    }

    public String getFromLastModifiedDate() {
        return FromLastModifiedDate;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter what is
     * serialized.
     */
    public List<InstrumentIDCType> getInstrumentIDList() {
        return InstrumentIDList;
    }

    public String getMarketID() {
        return MarketID;
    }

    public List<MarketIDType> getMarketIDList() {
        return MarketIDList;
    }

    public int getPage() {
        return Page;
    }

    public String getSortField() {
        return SortField;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public String getToCreationDate() {
        return ToCreationDate;
    }

    public String getToLastModifiedDate() {
        return ToLastModifiedDate;
    }

    public void setEligibleCollateral(String EligibleCollateral) {
        this.EligibleCollateral = EligibleCollateral;
    }

    public void setFetchCountLimit(int FetchCountLimit) {
        this.FetchCountLimit = FetchCountLimit;
    }

    public void setFromCreationDate(String FromCreationDate) {
        this.FromCreationDate = FromCreationDate;
    }

    public void setFromLastModifiedDate(String FromLastModifiedDate) {
        this.FromLastModifiedDate = FromLastModifiedDate;
    }

    public void setInstrumentID(String InstrumentID) {
        this.InstrumentID = InstrumentID;
    }

    /**
     * Keeps the caller's list reference; null leaves the element out, and an empty list writes no
     * entries.
     */
    public void setInstrumentIDList(List<InstrumentIDCType> InstrumentIDList) {
        this.InstrumentIDList = InstrumentIDList;
    }

    public void setMarketID(String MarketID) {
        this.MarketID = MarketID;
    }

    public void setMarketIDList(List<MarketIDType> MarketIDList) {
        this.MarketIDList = MarketIDList;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public void setSortField(String SortField) {
        this.SortField = SortField;
    }

    public void setSortOrder(String SortOrder) {
        this.SortOrder = SortOrder;
    }

    public void setToCreationDate(String ToCreationDate) {
        this.ToCreationDate = ToCreationDate;
    }

    public void setToLastModifiedDate(String ToLastModifiedDate) {
        this.ToLastModifiedDate = ToLastModifiedDate;
    }

}
