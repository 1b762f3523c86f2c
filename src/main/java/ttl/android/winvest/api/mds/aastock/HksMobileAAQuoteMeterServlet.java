/*
 * Queries the datafeed quote meter for the current broker and user and turns its counters into a
 * MdsQuoteMeterResp. The constructor fills both a request object and an equivalent query string
 * with broker, user ID, field type 1, validation type 1 and the market data token. Neither send
 * method changes SERVICE_LOCATION, so the call uses whatever location is already in effect.
 * extract derives the total and remaining figures, with fallbacks when the feed leaves fields
 * empty or zero.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockQuoteMeterReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockQuoteMeterRespCType;
import ttl.android.winvest.api.mds.aastock.model.resp.QuoteMeterCType;
import ttl.android.winvest.model.req.mds.MdsQuoteMeterReq;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;

public class HksMobileAAQuoteMeterServlet extends MdsAAStockService<AAStockQuoteMeterRespCType, AAStockQuoteMeterReqCType>
{

	/**
	 * Holds the same broker, user, field type, validation type and token values that are also
	 * placed in mvParameter.
	 */
	private AAStockQuoteMeterReqCType quoteMeterReq = null;

	@Override
	public MdsQuoteMeterResp executeImpl()
	{
		return (MdsQuoteMeterResp) doSynSend(new AAStockQuoteMeterRespCType(), quoteMeterReq);
	}

	@Override
	public UIModelBase extract(AAStockQuoteMeterRespCType response)
	{
		MdsQuoteMeterResp resp = new MdsQuoteMeterResp();
		QuoteMeterCType quoteMeter = response.getQuoteMeter();
		if (quoteMeter != null)
		{
			// The total is the sum of the basic and two bonus allowances. For example, basic
			// "100", bonus1 "50" and bonus2 "0" give 150; if all three are "0", max is reported
			// instead.
			int total = Utils.parseInt(quoteMeter.getBasic()) + Utils.parseInt(quoteMeter.getBonus1()) + Utils.parseInt(quoteMeter.getBonus2());
			resp.setTotal(String.valueOf(total == 0 ? Utils.parseInt(quoteMeter.getMax()) : total));
			// When the feed sends no remaining value, it is rebuilt as free plus subscribed. For
			// example, free "20" and subscribed "30" give "50".
			int remaining = Utils.isNullOrEmpty(quoteMeter.getRemaining()) ? Utils.parseInt(quoteMeter.getFree()) + Utils.parseInt(quoteMeter.getSubscribed()) : Utils.parseInt(quoteMeter.getRemaining());
			resp.setFree(quoteMeter.getFree());
			resp.setMax(quoteMeter.getMax());
			resp.setRemaining(String.valueOf(remaining));
			resp.setUsed(quoteMeter.getUsed());
			resp.setLoginID(quoteMeter.getLoginID());
			resp.setSubscribed(quoteMeter.getSubscribed());
			// Success is only set when a quote meter element came back. Otherwise the return code
			// keeps the new model's default.
			resp.setReturnCode("0000");
			resp.setErrorCode(quoteMeter.getErrorCode());
			resp.setErrorMessage(quoteMeter.getErrorMessage());
		}
		// The timestamp is copied even when there is no quote meter, so response itself must be
		// non-null.
		resp.setTimeStamp(response.getTimeStamp());
		return resp;
	}

	public HksMobileAAQuoteMeterServlet(MdsQuoteMeterReq req)
	{
		super(req);
		mvCheckSession = false;
		mvRespHeader = "hksMobileQuoteMeter";
		mvAction = "hksMobileQuoteMeter";
		quoteMeterReq = new AAStockQuoteMeterReqCType();
		quoteMeterReq.setBroker(mvBrokerID);
		quoteMeterReq.setFieldtype("1");
		quoteMeterReq.setToken(mvMarketDataToken);
		quoteMeterReq.setUserid(mvDataFeedClientID);
		quoteMeterReq.setValidationtype("1");
		// Mirrors the fields set on quoteMeterReq above.
		mvParameter = "xml/datafeed/getquotemeter.ashx?broker=" + mvBrokerID + "&userid=" + mvDataFeedClientID + "&fieldtype=1&validationtype=1&token=" + mvMarketDataToken;
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		doAsynSend(new AAStockQuoteMeterRespCType(), quoteMeterReq, callback);
	}

}
