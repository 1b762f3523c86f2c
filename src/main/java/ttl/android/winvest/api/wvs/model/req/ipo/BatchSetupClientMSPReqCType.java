/*
 * Builds a batch setup request for one client and market type, carrying a list of instruments that
 * each hold an instrument ID, market ID and contribution. Simple XML writes the outer object as
 * SetupClientMSPReq_CType and each list item inline as a repeated instrumentList element directly
 * inside it. The caller sets the client and market type, builds InstrumentMspCType items and hands
 * the list over through setInstrumentList.
 */
package ttl.android.winvest.api.wvs.model.req.ipo;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SetupClientMSPReq_CType", strict = false)
public class BatchSetupClientMSPReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -494600645392916217L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "marketType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketType;

	/**
	 * Because inline is true there is no wrapping element: each entry appears as a sibling
	 * instrumentList element. With required=false, a null list writes nothing, and an empty list
	 * likewise produces no instrumentList elements.
	 */
	@ElementList(entry = "instrumentList", inline = true, required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<InstrumentMspCType> mvInstrumentList;

	/**
	 * @return the mvClientID
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * @return the mvInstrumentList
	 */
	public List<InstrumentMspCType> getInstrumentList() {
		return mvInstrumentList;
	}

	/**
	 * @return the mvMarketType
	 */
	public String getMarketType() {
		return mvMarketType;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	/**
	 * @param mvInstrumentList
	 *            the mvInstrumentList to set
	 */
	public void setInstrumentList(List<InstrumentMspCType> mvInstrumentList) {
		// Stores the given list reference itself, so later changes the caller makes to that list
		// show up when this request is serialized.
		this.mvInstrumentList = mvInstrumentList;
	}

	/**
	 * @param mvMarketType
	 *            the mvMarketType to set
	 */
	public void setMarketType(String mvMarketType) {
		this.mvMarketType = mvMarketType;
	}

	/**
	 * When nested in the list, each item takes the entry name instrumentList; the Instrument_CType
	 * root name applies only when an item is serialized on its own.
	 */
	@Root(name = "Instrument_CType", strict = false)
	public static class InstrumentMspCType implements Serializable {
		private static final long serialVersionUID = 7742924737867108465L;

		@Element(required = false, name = "instrumentID")
		@Namespace(reference = "http://ws.itrade.com/")
		private String mvInstrumentID;

		@Element(required = false, name = "marketID")
		@Namespace(reference = "http://ws.itrade.com/")
		private String mvMarketID;

		@Element(required = false, name = "contribution")
		@Namespace(reference = "http://ws.itrade.com/")
		private String mvContribution;

		/**
		 * @return the mvContribution
		 */
		public String getContribution() {
			return mvContribution;
		}

		/**
		 * @return the mvInstrumentID
		 */
		public String getInstrumentID() {
			return mvInstrumentID;
		}

		/**
		 * @return the mvMarketID
		 */
		public String getMarketID() {
			return mvMarketID;
		}

		/**
		 * @param mvContribution
		 *            the mvContribution to set
		 */
		public void setContribution(String mvContribution) {
			this.mvContribution = mvContribution;
		}

		/**
		 * @param mvInstrumentID
		 *            the mvInstrumentID to set
		 */
		public void setInstrumentID(String mvInstrumentID) {
			this.mvInstrumentID = mvInstrumentID;
		}

		/**
		 * @param mvMarketID
		 *            the mvMarketID to set
		 */
		public void setMarketID(String mvMarketID) {
			this.mvMarketID = mvMarketID;
		}

	}
}
