/*
 * Models an external PTCC check result that can be read from XML through Simple framework
 * annotations or from JSON through Jackson annotations, with matching element names in both. The
 * response holds a validity string, a reference ID, a flat list of error messages, a per-client
 * list in which each client carries its own error messages, and a list of product type/value
 * pairs. The same error-message type serves both the flat list and the per-client lists. All
 * fields are optional and stay null when absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(strict = false, name = "ExtPTCCCheckingResp_CType")
public class ExtPTCCCheckingRespCType extends BaseResponseCType
{

	/**
	 * Groups the errors for one client: its ID and name plus that client's own error messages. The
	 * class is static, so either library can construct it without an enclosing response.
	 */
	public static class ExtPTCCClientErrorMessageCType
	{

		@Element(name = "clientID", required = false)
		@JsonProperty("clientID")
		@Namespace(reference = "http://ws.vendor.example/")
		private String clientID;

		@Element(name = "clientName", required = false)
		@JsonProperty("clientName")
		@Namespace(reference = "http://ws.vendor.example/")
		private String clientName;

		/**
		 * Because inline is set and the entry equals the list name, each repeated
		 * extPTCCErrorMessageList child becomes one entry; with no such child the list stays null.
		 */
		@ElementList(required = false, type = ExtPTCCErrorMessageCType.class, inline = true, name = "extPTCCErrorMessageList", entry = "extPTCCErrorMessageList")
		@JsonProperty("extPTCCErrorMessageList")
		@Namespace(reference = "http://ws.vendor.example/")
		private List<ExtPTCCErrorMessageCType> extPTCCErrorMessageList;

		/**
		 * @return the clientID
		 */
		public String getClientID()
		{
			return clientID;
		}

		/**
		 * @return the clientName
		 */
		public String getClientName()
		{
			return clientName;
		}

		/**
		 * @return the extPTCCErrorMessageList
		 */
		public List<ExtPTCCErrorMessageCType> getExtPTCCErrorMessageList()
		{
			return extPTCCErrorMessageList;
		}

		/**
		 * @param clientID
		 *            the clientID to set
		 */
		public void setClientID(String clientID)
		{
			this.clientID = clientID;
		}

		/**
		 * @param clientName
		 *            the clientName to set
		 */
		public void setClientName(String clientName)
		{
			this.clientName = clientName;
		}

		/**
		 * @param extPTCCErrorMessageList
		 *            the extPTCCErrorMessageList to set
		 */
		public void setExtPTCCErrorMessageList(List<ExtPTCCErrorMessageCType> extPTCCErrorMessageList)
		{
			this.extPTCCErrorMessageList = extPTCCErrorMessageList;
		}

	}

	/**
	 * Six independent strings for one check outcome: type, value, result, error code, error
	 * message and action. They are stored exactly as received, with no validation or cross-field
	 * rules.
	 */
	public static class ExtPTCCErrorMessageCType
	{

		@Element(name = "extPTCCAction", required = false)
		@JsonProperty("extPTCCAction")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCAction;

		@Element(name = "extPTCCErrorCode", required = false)
		@JsonProperty("extPTCCErrorCode")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCErrorCode;

		@Element(name = "extPTCCErrorMessage", required = false)
		@JsonProperty("extPTCCErrorMessage")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCErrorMessage;

		@Element(name = "extPTCCResult", required = false)
		@JsonProperty("extPTCCResult")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCResult;

		@Element(name = "extPTCCType", required = false)
		@JsonProperty("extPTCCType")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCType;

		@Element(name = "extPTCCValue", required = false)
		@JsonProperty("extPTCCValue")
		@Namespace(reference = "http://ws.vendor.example/")
		private String extPTCCValue;

		/**
		 * @return the extPTCCAction
		 */
		public String getExtPTCCAction()
		{
			return extPTCCAction;
		}

		/**
		 * @return the extPTCCErrorCode
		 */
		public String getExtPTCCErrorCode()
		{
			return extPTCCErrorCode;
		}

		/**
		 * @return the extPTCCErrorMessage
		 */
		public String getExtPTCCErrorMessage()
		{
			return extPTCCErrorMessage;
		}

		/**
		 * @return the extPTCCResult
		 */
		public String getExtPTCCResult()
		{
			return extPTCCResult;
		}

		/**
		 * @return the extPTCCType
		 */
		public String getExtPTCCType()
		{
			return extPTCCType;
		}

		/**
		 * @return the extPTCCValue
		 */
		public String getExtPTCCValue()
		{
			return extPTCCValue;
		}

		/**
		 * @param extPTCCAction
		 *            the extPTCCAction to set
		 */
		public void setExtPTCCAction(String extPTCCAction)
		{
			this.extPTCCAction = extPTCCAction;
		}

		/**
		 * @param extPTCCErrorCode
		 *            the extPTCCErrorCode to set
		 */
		public void setExtPTCCErrorCode(String extPTCCErrorCode)
		{
			this.extPTCCErrorCode = extPTCCErrorCode;
		}

		/**
		 * @param extPTCCErrorMessage
		 *            the extPTCCErrorMessage to set
		 */
		public void setExtPTCCErrorMessage(String extPTCCErrorMessage)
		{
			this.extPTCCErrorMessage = extPTCCErrorMessage;
		}

		/**
		 * @param extPTCCResult
		 *            the extPTCCResult to set
		 */
		public void setExtPTCCResult(String extPTCCResult)
		{
			this.extPTCCResult = extPTCCResult;
		}

		/**
		 * @param extPTCCType
		 *            the extPTCCType to set
		 */
		public void setExtPTCCType(String extPTCCType)
		{
			this.extPTCCType = extPTCCType;
		}

		/**
		 * @param extPTCCValue
		 *            the extPTCCValue to set
		 */
		public void setExtPTCCValue(String extPTCCValue)
		{
			this.extPTCCValue = extPTCCValue;
		}

	}

	/**
	 * A single type/value item, used as the entry type of the response's productInfoList; both
	 * parts are free text.
	 */
	public static class ExtPTCCProductInfoCType
	{

		@Element(name = "itemType", required = false)
		@JsonProperty("itemType")
		@Namespace(reference = "http://ws.vendor.example/")
		private String itemType;

		@Element(name = "itemValue", required = false)
		@JsonProperty("itemValue")
		@Namespace(reference = "http://ws.vendor.example/")
		private String itemValue;

		/**
		 * @return the itemType
		 */
		public String getItemType()
		{
			return itemType;
		}

		/**
		 * @return the itemValue
		 */
		public String getItemValue()
		{
			return itemValue;
		}

		/**
		 * @param itemType
		 *            the itemType to set
		 */
		public void setItemType(String itemType)
		{
			this.itemType = itemType;
		}

		/**
		 * @param itemValue
		 *            the itemValue to set
		 */
		public void setItemValue(String itemValue)
		{
			this.itemValue = itemValue;
		}

	}

	/**
	 * Each repeated extPTCCClientMessageList child becomes one ExtPTCCClientErrorMessageCType,
	 * which can hold its own nested error-message list.
	 */
	@ElementList(required = false, type = ExtPTCCClientErrorMessageCType.class, inline = true, name = "extPTCCClientMessageList", entry = "extPTCCClientMessageList")
	@JsonProperty("extPTCCClientMessageList")
	@Namespace(reference = "http://ws.vendor.example/")
	private List<ExtPTCCClientErrorMessageCType> extPTCCClientMessageList;

	/**
	 * The same ExtPTCCErrorMessageCType used inside each client entry, here at the response level,
	 * so code that gathers all errors must read both this list and every client's list.
	 */
	@ElementList(required = false, type = ExtPTCCErrorMessageCType.class, inline = true, name = "extPTCCErrorMessageList", entry = "extPTCCErrorMessageList")
	@JsonProperty("extPTCCErrorMessageList")
	@Namespace(reference = "http://ws.vendor.example/")
	private List<ExtPTCCErrorMessageCType> extPTCCErrorMessageList;

	/**
	 * Null rather than empty when no productInfoList child appears.
	 */
	@ElementList(required = false, type = ExtPTCCProductInfoCType.class, inline = true, name = "productInfoList", entry = "productInfoList")
	@JsonProperty("productInfoList")
	@Namespace(reference = "http://ws.vendor.example/")
	private List<ExtPTCCProductInfoCType> productInfoList;

	@Element(name = "referenceID", required = false)
	@JsonProperty("referenceID")
	@Namespace(reference = "http://ws.vendor.example/")
	private String referenceID;

	/**
	 * Kept as text, not a boolean; callers compare the string themselves and must handle null when
	 * the element is missing.
	 */
	@Element(name = "valid", required = false)
	@JsonProperty("valid")
	@Namespace(reference = "http://ws.vendor.example/")
	private String valid;

	/**
	 * Returns the live list, not a copy; edits made by the caller change this response.
	 */
	public List<ExtPTCCClientErrorMessageCType> getExtPTCCClientMessageList()
	{
		return extPTCCClientMessageList;
	}

	public List<ExtPTCCErrorMessageCType> getExtPTCCErrorMessageList()
	{
		return extPTCCErrorMessageList;
	}

	public List<ExtPTCCProductInfoCType> getProductInfoList()
	{
		return productInfoList;
	}

	public String getReferenceID()
	{
		return referenceID;
	}

	public String getValid()
	{
		return valid;
	}

	/**
	 * Setters store the given list or value by reference, so a response can also be assembled in
	 * code rather than only by deserialization.
	 */
	public void setExtPTCCClientMessageList(List<ExtPTCCClientErrorMessageCType> extPTCCClientMessageList)
	{
		this.extPTCCClientMessageList = extPTCCClientMessageList;
	}

	public void setExtPTCCErrorMessageList(List<ExtPTCCErrorMessageCType> extPTCCErrorMessageList)
	{
		this.extPTCCErrorMessageList = extPTCCErrorMessageList;
	}

	public void setProductInfoList(List<ExtPTCCProductInfoCType> productInfoList)
	{
		this.productInfoList = productInfoList;
	}

	public void setReferenceID(String referenceID)
	{
		this.referenceID = referenceID;
	}

	public void setValid(String valid)
	{
		this.valid = valid;
	}

}
