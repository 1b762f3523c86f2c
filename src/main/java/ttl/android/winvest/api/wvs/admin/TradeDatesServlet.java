/*
 * Fetches trade-date information per market from the server and turns the reply into a UI model.
 * The constructor copies the day count and language from the caller's request into one wire
 * request and fixes the action, parameter and response header names. executeImpl sends that
 * request synchronously, and enqueueImpl sends the same object with a callback. extract turns each
 * returned market entry into one detail row.
 */
package ttl.android.winvest.api.wvs.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.TradeDateReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateInfoCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TradeDateRespCType;
import ttl.android.winvest.model.req.admin.TradeDatesReq;
import ttl.android.winvest.model.ui.admin.TradeDateDetailResp;
import ttl.android.winvest.model.ui.admin.TradeDateResp;

public class TradeDatesServlet extends WSService<TradeDateRespCType, TradeDateReqCType> {
	
	/**
	 * Built once in the constructor and shared by both send paths, so it is already filled when
	 * either of them runs.
	 */
	private TradeDateReqCType tradeDateReq;

	@Override
	public TradeDateResp executeImpl() {
		// The cast assumes the synchronous send hands back a TradeDateResp, the same type that
		// extract builds.
		return (TradeDateResp) doSynSend(new TradeDateRespCType(), tradeDateReq);
	}

	@Override
	public UIModelBase extract(TradeDateRespCType data) {
		TradeDateResp resp = new TradeDateResp();
		List<TradeDateDetailResp> list = new ArrayList<TradeDateDetailResp>();
		// When the server omits the list, setMarketTradeDates is never called and the response
		// keeps its default; a present but empty list still sets an empty list.
		if (data.getTradeDateInfoList() != null)
		{
			for (TradeDateInfoCType tradeDateInfoCType : data.getTradeDateInfoList())
			{
				TradeDateDetailResp tradeDateDetailResp = new TradeDateDetailResp();
				tradeDateDetailResp.setMarket(tradeDateInfoCType.getMarketID());
				tradeDateDetailResp.setCurrentTradeDate(tradeDateInfoCType.getCurrentTradeDate());
				tradeDateDetailResp.setLastTradeDate(tradeDateInfoCType.getLastTradeDate());
				tradeDateDetailResp.setTradeDates(tradeDateInfoCType.getTradeDateList());
				list.add(tradeDateDetailResp);
			}
			
			resp.setMarketTradeDates(list);
		}
		
		return resp;
	}

	public TradeDatesServlet(TradeDatesReq tradeDatesReq) {
		super(tradeDatesReq);
		mvAction = "getnTradeDate";
		mvParameter = "getnTradeDate";
		mvCheckSession = false;
		mvRespHeader = "GetnTradeDateResp_CType";
		tradeDateReq = new TradeDateReqCType();
		tradeDateReq.setDayNo(tradeDatesReq.getNumberofDays());
		// The language goes over the wire as the enum's getValue() result, not as the enum itself.
		tradeDateReq.setLanguage(tradeDatesReq.getLanguage().getValue());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new TradeDateRespCType(), tradeDateReq, callback);
	}

}
