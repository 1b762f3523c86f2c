/*
 * Sends a client MSP setup request for an IPO instrument and turns the reply into a
 * SetupClientMSPResp. The constructor fills one request object from the UI model and the inherited
 * session state. Both executeImpl and enqueueImpl send that same object, either synchronously or
 * through a callback, each time with a fresh response holder.
 */
package ttl.android.winvest.api.wvs.ipo;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.SetupClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.SetupClientMSPRespCType;
import ttl.android.winvest.model.req.ipo.SetupClientMSPReq;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;

public class SetupClientMSPServlet extends WSService<SetupClientMSPRespCType, SetupClientMSPReqCType>
{
	/**
	 * Initialised right after super(uiModel) returns, so it is already non-null when the
	 * constructor body fills it.
	 */
	private SetupClientMSPReqCType	request	= new SetupClientMSPReqCType();

	@Override
	public SetupClientMSPResp executeImpl()
	{
		return (SetupClientMSPResp) doSynSend(new SetupClientMSPRespCType(), request);
	}

	@Override
	public UIModelBase extract(SetupClientMSPRespCType response)
	{
		SetupClientMSPResp uiModel = new SetupClientMSPResp();
		// Any exception from the response getters, including one from a null response, is printed,
		// and the model is returned with whatever was copied before it.
		try
		{
			uiModel.setIsSuccess(response.getIsSuccess());
			uiModel.setReferenceID(response.getReferenceID());
			uiModel.setEffectiveMonth(response.getEffectiveMonth());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return uiModel;
	}

	public SetupClientMSPServlet(SetupClientMSPReq uiModel)
	{
		super(uiModel);
		mvAction = "setupClientMSP";
		mvRespHeader = "SetupClientMSPReq_CType";
		mvParameter = "setupClientMSP";

		request.setContribution(uiModel.getContribution());
		request.setInstrumentID(uiModel.getInstrumentID());
		// The UI model's market code is sent in the request's market ID field.
		request.setMarketID(uiModel.getMarketCode());
		request.setMarketType(uiModel.getMarketType());
		// Account sequence, language, session, channel and client ID come from the inherited
		// state, not from the UI model.
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setLanguage(getLanguage());
		request.setSessionID(mvSessionID);
		request.setChannelID(mvChannelID);
		request.setClientID(getCurrentTradingClientID());
	}

	@Override
	public void enqueueImpl(RequestCallback requestCallback)
	{
		doAsynSend(new SetupClientMSPRespCType(), request, requestCallback);
	}
}
