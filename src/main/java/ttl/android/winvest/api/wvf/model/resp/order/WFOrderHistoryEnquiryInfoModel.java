/*
 * Holds one row of an order-history enquiry reply, bound from XML by Simple XML and from JSON by
 * Jackson. Each private field carries both binding annotations with the same element name, so
 * either format fills the same field. Every field is optional: a missing element leaves it null,
 * and nothing is checked, defaulted or converted. Prices, quantities and the is-prefixed flags
 * stay as raw text for callers to parse. The order's own details sit in a nested WFOrderInfoModel,
 * and WFOrderHistoryRespCType carries a list of these rows.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * With no constructor declared, the implicit no-argument one is what lets both binders create an
 * instance before filling its fields.
 */
public class WFOrderHistoryEnquiryInfoModel{
	   @Element (name="average",required=false)
	    @JsonProperty(value ="average", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Average;
	   
	   
	   @Element (name="commission",required=false)
	    @JsonProperty(value ="commission", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Commission;
	   
	   @Element (name="fee",required=false)
	    @JsonProperty(value ="fee", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Fee;
	   
	   @Element (name="filled",required=false)
	    @JsonProperty(value ="filled", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Filled;
	   
	   
	   /**
	    * This flag and the four is-prefixed ones after it are held as text, not boolean, so no
	    * value is checked here; a caller comparing one must allow for null when the element is
	    * absent.
	    */
	   @Element (name="isActivable",required=false)
	    @JsonProperty(value ="isActivable", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String IsActivable;
	   
	   
	   @Element (name="isCancellable",required=false)
	    @JsonProperty(value ="isCancellable", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String IsCancellable;
	  

	   
	   @Element (name="isInactivable",required=false)
	    @JsonProperty(value ="isInactivable", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String IsInactivable;
	   
	   
	   @Element (name="isModifiable",required=false)
	    @JsonProperty(value ="isModifiable", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String IsModifiable;
	   
	   
	   @Element (name="isStopOrder",required=false)
	    @JsonProperty(value ="isStopOrder", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String IsStopOrder;
	   
	   /**
	    * The only nested object in this row: its elements are bound by WFOrderInfoModel's own
	    * annotations, and it stays null when orderInfo is missing, so callers must check it before
	    * reading through it.
	    */
	   @Element (name="orderInfo",required=false)
	    @JsonProperty(value ="orderInfo", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private WFOrderInfoModel OrderInfo;
	   
	   
	   /**
	    * The element name osqty is all lower case while the field is OsQty; the annotation name,
	    * not the field name, decides the match, so renaming the field leaves the wire format
	    * unchanged.
	    */
	   @Element (name="osqty",required=false)
	    @JsonProperty(value ="osqty", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String OsQty;
	   
	   
	   @Element (name="price",required=false)
	    @JsonProperty(value ="price", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Price;
	   
	   @Element (name="qty",required=false)
	    @JsonProperty(value ="qty", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Qty;
	   
	   
	   @Element (name="rejectreason",required=false)
	    @JsonProperty(value ="rejectreason", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String RejectReason;
	   
	   
	   
	   @Element (name="status",required=false)
	    @JsonProperty(value ="status", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String Status;
	   
	   
	   @Element (name="stopPrice",required=false)
	    @JsonProperty(value ="stopPrice", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopPrice;
	   
	   @Element (name="stopPrice2",required=false)
	    @JsonProperty(value ="stopPrice2", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopPrice2;
	   
	   
	   
	   @Element (name="stopStep",required=false)
	    @JsonProperty(value ="stopStep", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopStep;
	   
	   @Element (name="stopTime",required=false)
	    @JsonProperty(value ="stopTime", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopTime;
	   
	   @Element (name="stopToler",required=false)
	    @JsonProperty(value ="stopToler", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopToler;
	   
	   
	   @Element (name="stopType",required=false)
	    @JsonProperty(value ="stopType", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String StopType;
	   
	   /**
	    * Unlike every other element here, this name starts with an upper-case letter; names are
	    * matched case-sensitively, so writing it as tPlus1 would stop the value from binding.
	    */
	   @Element (name="TPlus1",required=false)
	    @JsonProperty(value ="TPlus1", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String TPlus1;
	   
	   /**
	    * Kept as the raw text sent in the reply; no time parsing happens here.
	    */
	   @Element (name="tradetime",required=false)
	    @JsonProperty(value ="tradetime", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String TradeTime;
	   
	   

		/**
		 * The accessors below only read and write fields, so a null result means the element was
		 * absent or a setter stored null.
		 */
		public String getAverage() {
			return Average;
		}

		public String getCommission() {
			return Commission;
		}


		public String getFee() {
			return Fee;
		}

		public String getFilled() {
			return Filled;
		}

		public String getIsActivable() {
			return IsActivable;
		}

		public String getIsCancellable() {
			return IsCancellable;
		}

		public String getIsInactivable() {
			return IsInactivable;
		}



		public String getIsModifiable() {
			return IsModifiable;
		}



		public String getIsStopOrder() {
			return IsStopOrder;
		}



		/**
		 * Returns the same nested object held by this row, so changes made through it show up here
		 * too.
		 */
		public WFOrderInfoModel getOrderInfo() {
			return OrderInfo;
		}



		public String getOsQty() {
			return OsQty;
		}



		public String getPrice() {
			return Price;
		}



		public String getQty() {
			return Qty;
		}



		public String getRejectReason() {
			return RejectReason;
		}



		public String getStatus() {
			return Status;
		}



		public String getStopPrice() {
			return StopPrice;
		}



		public String getStopPrice2() {
			return StopPrice2;
		}



		public String getStopStep() {
			return StopStep;
		}



		public String getStopTime() {
			return StopTime;
		}



		public String getStopToler() {
			return StopToler;
		}



		public String getStopType() {
			return StopType;
		}



		public String getTPlus1() {
			return TPlus1;
		}



		public String getTradeTime() {
			return TradeTime;
		}



		/**
		 * Each setter stores the given value as is, with no check; passing null clears the field.
		 */
		public void setAverage(String value) {
			this.Average = value;
		}



		public void setCommission(String value) {
			this.Commission = value;
		}



		public void setFee(String value) {
			this.Fee = value;
		}



		public void setFilled(String value) {
			this.Filled = value;
		}



		public void setIsActivable(String value) {
			this.IsActivable = value;
		}



		public void setIsCancellable(String value) {
			this.IsCancellable = value;
		}



		public void setIsInactivable(String value) {
			this.IsInactivable = value;
		}



		public void setIsModifiable(String value) {
			this.IsModifiable = value;
		}



		public void setIsStopOrder(String value) {
			this.IsStopOrder = value;
		}



		public void setOrderInfo(WFOrderInfoModel value) {
			this.OrderInfo = value;
		}



		public void setOsQty(String value) {
			this.OsQty = value;
		}



		public void setPrice(String value) {
			this.Price = value;
		}



		public void setQty(String value) {
			this.Qty = value;
		}



		public void setRejectReason(String value) {
			this.RejectReason = value;
		}



		public void setStatus(String value) {
			this.Status = value;
		}



		public void setStopPrice(String value) {
			this.StopPrice = value;
		}



		public void setStopPrice2(String value) {
			this.StopPrice2 = value;
		}



		public void setStopStep(String value) {
			this.StopStep = value;
		}



		public void setStopTime(String value) {
			this.StopTime = value;
		}



		public void setStopToler(String value) {
			this.StopToler = value;
		}



		public void setStopType(String value) {
			this.StopType = value;
		}



		public void setTPlus1(String value) {
			this.TPlus1 = value;
		}



		public void setTradeTime(String value) {
			this.TradeTime = value;
		}

}
