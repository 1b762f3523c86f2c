/*
 * Batch request with one market type for the whole batch and a list of InstrumentMspReq entries,
 * each holding its own instrument id, market id and contribution. SetupClientMSPReq holds the same
 * kind of data for a single instrument, directly as fields.
 */
package ttl.android.winvest.model.req.ipo;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class BatchSetupClientMSPReq extends UIReqBaseModel
{
	private static final long serialVersionUID = -4954353375879892281L;
	private String marketType;
	/**
	 * Despite its name this holds the list of entries, not an id, and stays null until
	 * setInstrumentID is called.
	 */
	private List instrumentID;

	public List<InstrumentMspReq> getInstrumentID()
	{
		return instrumentID;
	}

	public String getMarketType()
	{
		return marketType;
	}

	public void setInstrumentID(List<InstrumentMspReq> instrumentID)
	{
		this.instrumentID = instrumentID;
	}

	public void setMarketType(String marketType)
	{
		this.marketType = marketType;
	}

	/**
	 * Implements Serializable itself so the entries in the list can be serialized along with the
	 * outer request.
	 */
	public static class InstrumentMspReq implements Serializable
	{
		private static final long serialVersionUID = -8037334733679536543L;
		private String instrumentID;
		private String marketID;
		private String contribution;

		public String getContribution()
		{
			return contribution;
		}

		public String getInstrumentID()
		{
			return instrumentID;
		}

		public String getMarketID()
		{
			return marketID;
		}

		public void setContribution(String contribution)
		{
			this.contribution = contribution;
		}

		public void setInstrumentID(String instrumentID)
		{
			this.instrumentID = instrumentID;
		}

		public void setMarketID(String marketID)
		{
			this.marketID = marketID;
		}
	}
}
