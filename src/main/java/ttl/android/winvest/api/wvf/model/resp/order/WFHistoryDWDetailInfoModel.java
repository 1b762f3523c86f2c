package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Class used to group data related to DW detail
 */
public class WFHistoryDWDetailInfoModel implements Serializable
{
	/**
	 * Serialization uses the version id computed from this class's shape, so adding, removing or
	 * retyping a field stops instances written before from reading back. The wire name starts
	 * lowercase, and neither Jackson nor bean naming derives it from getCSettled, so only the
	 * annotations set it.
	 */
	@Element(name = "cSettled", required = false)
	@JsonProperty(value = "cSettled", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CSettled;

	@Element(name = "currencyId", required = false)
	@JsonProperty(value = "currencyId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CurrencyId;

	/**
	 * Date and time are kept as the text sent. No format is enforced here, so parse them where
	 * they are used and expect null when the element is absent.
	 */
	@Element(name = "inputDate", required = false)
	@JsonProperty(value = "inputDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InputDate;

	@Element(name = "remarks", required = false)
	@JsonProperty(value = "remarks", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Remarks;

	@Element(name = "shortTime", required = false)
	@JsonProperty(value = "shortTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ShortTime;

	@Element(name = "txnId", required = false)
	@JsonProperty(value = "txnId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TxnId;

	@Element(name = "txnType", required = false)
	@JsonProperty(value = "txnType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TxnType;

	/**
	 * Get C settled
	 * 
	 * @return {@link String}
	 */
	public String getCSettled()
	{
		return CSettled;
	}

	/**
	 * Get currency id
	 * 
	 * @return {@link String}
	 */
	public String getCurrencyId()
	{
		return CurrencyId;
	}

	/**
	 * Get input date
	 * 
	 * @return {@link String}
	 */
	public String getInputDate()
	{
		return InputDate;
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
	 * Get short time
	 * 
	 * @return {@link String}
	 */
	public String getShortTime()
	{
		return ShortTime;
	}

	/**
	 * Get TXN id
	 * 
	 * @return {@link String}
	 */
	public String getTxnId()
	{
		return TxnId;
	}

	/**
	 * Get TXN type
	 * 
	 * @return {@link String}
	 */
	public String getTxnType()
	{
		return TxnType;
	}

	/**
	 * Set CSettled
	 * 
	 * @param cSettled
	 */
	public void setCSettled(final String cSettled)
	{
		CSettled = cSettled;
	}

	/**
	 * Set currency id
	 * 
	 * @param currencyId
	 */
	public void setCurrencyId(final String currencyId)
	{
		CurrencyId = currencyId;
	}

	/**
	 * Set input date
	 * 
	 * @param inputDate
	 */
	public void setInputDate(final String inputDate)
	{
		InputDate = inputDate;
	}

	/**
	 * Set REmarks
	 * 
	 * @param remarks
	 */
	public void setRemarks(final String remarks)
	{
		Remarks = remarks;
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
	 * Set TXN id
	 * 
	 * @param txnId
	 */
	public void setTxnId(final String txnId)
	{
		TxnId = txnId;
	}

	/**
	 * Set TXN type
	 * 
	 * @param txnType
	 */
	public void setTxnType(final String txnType)
	{
		TxnType = txnType;
	}
}
