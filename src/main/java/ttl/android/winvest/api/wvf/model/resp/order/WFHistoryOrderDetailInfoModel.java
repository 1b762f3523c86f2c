package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Order detail in which every value, numbers included, is held as the text received, and a missing
 * element leaves its field null. Serialization uses the version id computed from this class's
 * shape, so any field change stops earlier serialized instances from reading back.
 */
public class WFHistoryOrderDetailInfoModel implements Serializable
{
	/**
	 * The upper-case wire names here and for BS and OL must stay as they are. XML element names
	 * are case-sensitive, so ao would not bind.
	 */
	@Element(name = "AO", required = false)
	@JsonProperty(value = "AO", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AO;

	@Element(name = "BS", required = false)
	@JsonProperty(value = "BS", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BS;

	@Element(name = "contractMonth", required = false)
	@JsonProperty(value = "contractMonth", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ContractMonth;

	/**
	 * createTime and shortTime are plain strings bound on their own. No format, and no order
	 * between them, is checked here.
	 */
	@Element(name = "createTime", required = false)
	@JsonProperty(value = "createTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CreateTime;

	@Element(name = "marketId", required = false)
	@JsonProperty(value = "marketId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketId;

	@Element(name = "OL", required = false)
	@JsonProperty(value = "OL", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OL;

	@Element(name = "orderId", required = false)
	@JsonProperty(value = "orderId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderId;

	/**
	 * Price, quantity and sPrice are text, not numbers. Parse them where they are used and expect
	 * null when the element is absent.
	 */
	@Element(name = "price", required = false)
	@JsonProperty(value = "price", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Price;

	@Element(name = "product", required = false)
	@JsonProperty(value = "product", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Product;

	@Element(name = "quantity", required = false)
	@JsonProperty(value = "quantity", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Quantity;

	@Element(name = "remarks", required = false)
	@JsonProperty(value = "remarks", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Remarks;

	/**
	 * The wire name starts lowercase, while Jackson's default naming would turn getSPrice into
	 * sprice. The annotation value is what keeps sPrice.
	 */
	@Element(name = "sPrice", required = false)
	@JsonProperty(value = "sPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SPrice;

	@Element(name = "seriesId", required = false)
	@JsonProperty(value = "seriesId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SeriesId;

	@Element(name = "shortTime", required = false)
	@JsonProperty(value = "shortTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShortTime;

	/**
	 * Held as text, so callers test it by string comparison rather than as a boolean.
	 */
	@Element(name = "stop", required = false)
	@JsonProperty(value = "stop", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Stop;

	/**
	 * Validity, its date and its time come as three separate elements. Nothing here checks that
	 * they agree or that date and time are present together.
	 */
	@Element(name = "validity", required = false)
	@JsonProperty(value = "validity", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Validity;

	@Element(name = "validityDate", required = false)
	@JsonProperty(value = "validityDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ValidityDate;

	@Element(name = "validityTime", required = false)
	@JsonProperty(value = "validityTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ValidityTime;

	/**
	 * Get AO
	 * 
	 * @return {@link String}
	 */
	public String getAO()
	{
		return AO;
	}

	/**
	 * Get BS
	 * 
	 * @return {@link String}
	 */
	public String getBS()
	{
		return BS;
	}

	/**
	 * Get contract month
	 * 
	 * @return {@link String}
	 */
	public String getContractMonth()
	{
		return ContractMonth;
	}

	/**
	 * Get create time
	 * 
	 * @return {@link String}
	 */
	public String getCreateTime()
	{
		return CreateTime;
	}

	/**
	 * Get market id
	 * 
	 * @return {@link String}
	 */
	public String getMarketId()
	{
		return MarketId;
	}

	/**
	 * Get OL
	 * 
	 * @return {@link String}
	 */
	public String getOL()
	{
		return OL;
	}

	/**
	 * Get order id
	 * 
	 * @return {@link String}
	 */
	public String getOrderId()
	{
		return OrderId;
	}

	/**
	 * Get price
	 * 
	 * @return {@link String}
	 */
	public String getPrice()
	{
		return Price;
	}

	/**
	 * Get product
	 * 
	 * @return {@link String}
	 */
	public String getProduct()
	{
		return Product;
	}

	/**
	 * Get quantity
	 * 
	 * @return {@link String}
	 */
	public String getQuantity()
	{
		return Quantity;
	}

	/**
	 * Get remarks
	 * 
	 * @return {@link String}
	 */
	public String getRemarks()
	{
		return Remarks;
	}

	/**
	 * Get S price
	 * 
	 * @return {@link String}
	 */
	public String getSPrice()
	{
		return SPrice;
	}

	/**
	 * Get series id
	 * 
	 * @return {@link String}
	 */
	public String getSeriesId()
	{
		return SeriesId;
	}

	/**
	 * Get short time
	 * 
	 * @return {@link String}
	 */
	public String getShortTime()
	{
		return ShortTime;
	}

	/**
	 * Get stop
	 * 
	 * @return {@link String}
	 */
	public String getStop()
	{
		return Stop;
	}

	/**
	 * Get validity
	 * 
	 * @return {@link String}
	 */
	public String getValidity()
	{
		return Validity;
	}

	/**
	 * Get validity date
	 * 
	 * @return
	 */
	public String getValidityDate()
	{
		return ValidityDate;
	}

	/**
	 * Get validity time
	 * 
	 * @return {@link String}
	 */
	public String getValidityTime()
	{
		return ValidityTime;
	}

	/**
	 * Set AO
	 * 
	 * @param ao
	 */
	public void setAO(final String ao)
	{
		AO = ao;
	}

	/**
	 * Set  BS
	 * 
	 * @param bs
	 */
	public void setBS(final String bs)
	{
		BS = bs;
	}

	/**
	 * Set contract month
	 * 
	 * @param contractMonth
	 */
	public void setContractMonth(final String contractMonth)
	{
		ContractMonth = contractMonth;
	}

	/**
	 * Set create time
	 * 
	 * @param createTime
	 */
	public void setCreateTime(final String createTime)
	{
		CreateTime = createTime;
	}

	/**
	 * Set market id
	 * 
	 * @param marketId
	 */
	public void setMarketId(final String marketId)
	{
		MarketId = marketId;
	}

	/**
	 * Set OL
	 * 
	 * @param ol
	 */
	public void setOL(final String ol)
	{
		OL = ol;
	}

	/**
	 * Set order id
	 * 
	 * @param orderId
	 */
	public void setOrderId(final String orderId)
	{
		OrderId = orderId;
	}

	/**
	 * Set price
	 * 
	 * @param price
	 */
	public void setPrice(final String price)
	{
		Price = price;
	}

	/**
	 * Set product
	 * 
	 * @param product
	 */
	public void setProduct(final String product)
	{
		Product = product;
	}

	/**
	 * Set quantity
	 * 
	 * @param quantity
	 */
	public void setQuantity(final String quantity)
	{
		Quantity = quantity;
	}

	/**
	 * Set remarks
	 * 
	 * @param remarks
	 */
	public void setRemarks(final String remarks)
	{
		Remarks = remarks;
	}

	/**
	 * Set S price
	 * 
	 * @param sPrice
	 */
	public void setSPrice(final String sPrice)
	{
		SPrice = sPrice;
	}

	/**
	 * Set series id
	 * 
	 * @param seriesId
	 */
	public void setSeriesId(final String seriesId)
	{
		SeriesId = seriesId;
	}

	/**
	 * Set short time
	 * 
	 * @param shortTime
	 */
	public void setShortTime(final String shortTime)
	{
		ShortTime = shortTime;
	}

	/**
	 * Set stop
	 * 
	 * @param stop
	 */
	public void setStop(final String stop)
	{
		Stop = stop;
	}

	/**
	 * Set validity
	 * 
	 * @param validity
	 */
	public void setValidity(final String validity)
	{
		Validity = validity;
	}

	/**
	 * Set validity date
	 * 
	 * @param validityDate
	 */
	public void setValidityDate(final String validityDate)
	{
		ValidityDate = validityDate;
	}

	/**
	 * Set validity time
	 * 
	 * @param validityTime
	 */
	public void setValidityTime(final String validityTime)
	{
		ValidityTime = validityTime;
	}
}
