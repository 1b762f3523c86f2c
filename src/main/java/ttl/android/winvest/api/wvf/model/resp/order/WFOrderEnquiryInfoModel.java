/*
 * Describes one order entry in an order-book reply, with each value bound to an optional element
 * in the shared service namespace for both Jackson and Simple XML. Most values, including prices,
 * quantities and the cancellable, modifiable and similar markers, are raw strings that stay null
 * when absent and are never parsed here. Only isAuctionOrder and TPlus1 are booleans, and both
 * default to false. The nested orderInfo element is read into a WFOrderInfoModel, and the class
 * implements Serializable so a whole entry can be written with Java serialization.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Java serialization also writes OrderInfo, so a non-null WFOrderInfoModel must itself be
 * serializable, or writing the entry throws NotSerializableException.
 */
public class WFOrderEnquiryInfoModel implements Serializable
{
    /**
     * Average, filled, price and qty arrive as text and are not checked here, so callers must
     * parse them and handle text that is not a number.
     */
    @JsonProperty(value = "average", required = false)
    @Element(name = "average", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Average;

    @JsonProperty(value = "filled", required = false)
    @Element(name = "filled", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Filled;

    /**
     * The activable, cancellable, inactivable, modifiable and stop-order markers are Strings,
     * unlike isAuctionOrder below, so a missing element gives null rather than false and callers
     * must compare the text themselves.
     */
    @JsonProperty(value = "isActivable", required = false)
    @Element(name = "isActivable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsActivable;

    /**
     * A boolean with a false initializer: a reply without isAuctionOrder reads as false, while a
     * reply without isCancellable leaves that field null.
     */
    @JsonProperty(value = "isAuctionOrder", required = false)
    @Element(name = "isAuctionOrder", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean IsAuctionOrder = false;

    @JsonProperty(value = "isCancellable", required = false)
    @Element(name = "isCancellable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsCancellable;

    @JsonProperty(value = "isInactivable", required = false)
    @Element(name = "isInactivable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsInactivable;

    @JsonProperty(value = "isModifiable", required = false)
    @Element(name = "isModifiable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsModifiable;

    @JsonProperty(value = "isStopOrder", required = false)
    @Element(name = "isStopOrder", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsStopOrder;

    /**
     * A nested object read from its own element by the same annotation rules; it is null when the
     * element is absent, so check the result of getOrderInfo for null.
     */
    @JsonProperty(value = "orderInfo", required = false)
    @Element(name = "orderInfo", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private WFOrderInfoModel OrderInfo;

    /**
     * Osqty is held as separate text next to qty and filled, and nothing here checks that the
     * three agree with each other.
     */
    @JsonProperty(value = "osqty", required = false)
    @Element(name = "osqty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Osqty;

    @JsonProperty(value = "price", required = false)
    @Element(name = "price", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Price;

    @JsonProperty(value = "qty", required = false)
    @Element(name = "qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Qty;

    /**
     * The element names rejectreason and tradetime are all lowercase, and binding depends on that
     * exact spelling.
     */
    @JsonProperty(value = "rejectreason", required = false)
    @Element(name = "rejectreason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Rejectreason;

    @JsonProperty(value = "status", required = false)
    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Status;

    /**
     * The stop settings are separate strings and none is required, so any mix of them may be null
     * on a given entry.
     */
    @JsonProperty(value = "stopPrice", required = false)
    @Element(name = "stopPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopPrice;

    @JsonProperty(value = "stopPrice2", required = false)
    @Element(name = "stopPrice2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopPrice2;

    @JsonProperty(value = "stopStep", required = false)
    @Element(name = "stopStep", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopStep;

    @JsonProperty(value = "stopTime", required = false)
    @Element(name = "stopTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopTime;

    @JsonProperty(value = "stopToler", required = false)
    @Element(name = "stopToler", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopToler;

    @JsonProperty(value = "stopType", required = false)
    @Element(name = "stopType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StopType;

    /**
     * Unlike the other element names here, TPlus1 starts with a capital letter; the field defaults
     * to false when absent.
     */
    @JsonProperty(value = "TPlus1", required = false)
    @Element(name = "TPlus1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private boolean TPlus1 = false;

    @JsonProperty(value = "tradetime", required = false)
    @Element(name = "tradetime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Tradetime;

    /**
     * Both readers create the empty entry through this no-argument constructor before setting
     * fields, so it must stay available.
     */
    public WFOrderEnquiryInfoModel()
    {
        super();
    }

    public String getAverage()
    {
        return Average;
    }

    public String getFilled()
    {
        return Filled;
    }

    public String getIsActivable()
    {
        return IsActivable;
    }

    public String getIsCancellable()
    {
        return IsCancellable;
    }

    public String getIsInactivable()
    {
        return IsInactivable;
    }

    public String getIsModifiable()
    {
        return IsModifiable;
    }

    public String getIsStopOrder()
    {
        return IsStopOrder;
    }

    public WFOrderInfoModel getOrderInfo()
    {
        return OrderInfo;
    }

    public String getOsqty()
    {
        return Osqty;
    }

    public String getPrice()
    {
        return Price;
    }

    public String getQty()
    {
        return Qty;
    }

    public String getRejectreason()
    {
        return Rejectreason;
    }

    public String getStatus()
    {
        return Status;
    }

    public String getStopPrice()
    {
        return StopPrice;
    }

    public String getStopPrice2()
    {
        return StopPrice2;
    }

    public String getStopStep()
    {
        return StopStep;
    }

    public String getStopTime()
    {
        return StopTime;
    }

    public String getStopToler()
    {
        return StopToler;
    }

    public String getStopType()
    {
        return StopType;
    }

    public String getTradetime()
    {
        return Tradetime;
    }

    /**
     * Accessors for this flag drop the Is prefix (isAuctionOrder, setAuctionOrder), while the
     * string markers keep it, as in getIsCancellable.
     */
    public boolean isAuctionOrder()
    {
        return IsAuctionOrder;
    }

    public boolean isTPlus1()
    {
        return TPlus1;
    }

    public void setAuctionOrder(boolean isAuctionOrder)
    {
        IsAuctionOrder = isAuctionOrder;
    }

    public void setAverage(String average)
    {
        Average = average;
    }

    public void setFilled(String filled)
    {
        Filled = filled;
    }

    public void setIsActivable(String isActivable)
    {
        IsActivable = isActivable;
    }

    public void setIsCancellable(String isCancellable)
    {
        IsCancellable = isCancellable;
    }

    public void setIsInactivable(String isInactivable)
    {
        IsInactivable = isInactivable;
    }

    public void setIsModifiable(String isModifiable)
    {
        IsModifiable = isModifiable;
    }

    public void setIsStopOrder(String isStopOrder)
    {
        IsStopOrder = isStopOrder;
    }

    public void setOrderInfo(WFOrderInfoModel orderInfo)
    {
        OrderInfo = orderInfo;
    }

    public void setOsqty(String osqty)
    {
        Osqty = osqty;
    }

    public void setPrice(String price)
    {
        Price = price;
    }

    public void setQty(String qty)
    {
        Qty = qty;
    }

    public void setRejectreason(String rejectreason)
    {
        Rejectreason = rejectreason;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public void setStopPrice(String stopPrice)
    {
        StopPrice = stopPrice;
    }

    public void setStopPrice2(String stopPrice2)
    {
        StopPrice2 = stopPrice2;
    }

    public void setStopStep(String stopStep)
    {
        StopStep = stopStep;
    }

    public void setStopTime(String stopTime)
    {
        StopTime = stopTime;
    }

    public void setStopToler(String stopToler)
    {
        StopToler = stopToler;
    }

    public void setStopType(String stopType)
    {
        StopType = stopType;
    }

    /**
     * Setters store the argument without validation, so any value, including null for the String
     * fields, replaces the current one.
     */
    public void setTPlus1(boolean tPlus1)
    {
        TPlus1 = tPlus1;
    }

    public void setTradetime(String tradetime)
    {
        Tradetime = tradetime;
    }

}
