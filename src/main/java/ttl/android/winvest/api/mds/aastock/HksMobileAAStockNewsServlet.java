/*
 * Fetches the first page of news headlines from the news host for one instrument, a list of
 * instruments, or none, and returns them as MdsNewsInfoResp entries. Instrument IDs have the form
 * "code|name". The constructor turns them into a comma-separated symbol parameter, and also adds
 * multiquote=1 when multi-symbol news is enabled and a list was given. In that same multi-symbol
 * case, extract tags each headline with every requested instrument whose code appears in its
 * title; otherwise it keeps the feed's own instrument fields. Both send methods set
 * SERVICE_LOCATION to the news host first.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockNewsReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockNewCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockNewsRespCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.mds.MdsNewsReq;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;

public class HksMobileAAStockNewsServlet extends MdsAAStockService<AAStockNewsRespCType, AAStockNewsReqCType>
{

	private AAStockNewsReqCType newsReq;
	/**
	 * Replaced by "" when the request has none; read only in the constructor.
	 */
	private String instrumentId;
	/**
	 * A raw List whose elements are cast to String and parsed as "code|name".
	 */
	private List instrumentIds;

	@Override
	public MdsNewsResp executeImpl()
	{
		SERVICE_LOCATION = mvAAStockNews;
		return (MdsNewsResp) doSynSend(new AAStockNewsRespCType(), newsReq);
	}

	@Override
	public UIModelBase extract(AAStockNewsRespCType response)
	{
		MdsNewsResp resp = new MdsNewsResp();
		// A missing headline list leaves the news list unset but still reports success.
		if (response.getAAStockNews() != null)
		{
			List<MdsNewsInfoResp> newsinfo = new ArrayList<MdsNewsInfoResp>();
			MdsNewsInfoResp info = null;
			for (AAStockNewCType news : response.getAAStockNews())
			{
				if (mvNewsMutiSymbolEnable && !Utils.isNullOrEmpty(instrumentIds))
				{
					boolean hasInstrument = false;
					// A headline is added once per matching instrument, so a title containing two
					// requested codes yields two entries.
					for (String instrumentID : (List<String>) instrumentIds)
					{
						{
							String instrumentCode, instrumentName;
							int idx = instrumentID.indexOf('|');
							if (idx != -1)
							{
								instrumentCode = instrumentID.substring(0, idx);
								instrumentName = instrumentID.substring(idx + 1, instrumentID.length());
							}
							else
							{
								// An ID without '|' gives an empty code; title.contains("") is
								// true, so that ID matches every headline with empty code and
								// name.
								instrumentCode = "";
								instrumentName = "";
							}
							if (news.getTitle().contains(instrumentCode))
							{
								info = new MdsNewsInfoResp();
								info.setNewsid(news.getNewsid());
								info.setTitle(news.getTitle());
								info.setSource(news.getSource());
								info.setDatetime(news.getDatetime());
								info.setInstrumentCode(instrumentCode);
								info.setInstrumentName(instrumentName);
								newsinfo.add(info);
								hasInstrument = true;
							}
						}
					}
					// Headlines that match no requested instrument are still kept, without
					// instrument code or name.
					if (hasInstrument == false)
					{
						info = new MdsNewsInfoResp();
						info.setNewsid(news.getNewsid());
						info.setTitle(news.getTitle());
						info.setSource(news.getSource());
						info.setDatetime(news.getDatetime());
						newsinfo.add(info);
					}
				}
				else
				{
					// Used when multi-symbol news is off or no list was given; instrument fields
					// come straight from the feed.
					info = new MdsNewsInfoResp();
					info.setNewsid(news.getNewsid());
					info.setTitle(news.getTitle());
					info.setSource(news.getSource());
					info.setDatetime(news.getDatetime());
					info.setInstrumentCode(news.getInstrumentCode());
					info.setInstrumentName(news.getInstrumentName());
					newsinfo.add(info);
				}
			}
			resp.setNewsList(newsinfo);
		}
		resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		return resp;
	}

	public HksMobileAAStockNewsServlet(MdsNewsReq req)
	{
		super(req);
		mvCheckSession = false;
		ContentFormat = HttpFormat.Json;
		mvRespHeader = "hksMobileAAStockNews";
		mvAction = "hksMobileAAStockNews";
		newsReq = new AAStockNewsReqCType();
		instrumentId = req.getInstrumentID() == null ? "" : req.getInstrumentID();
		instrumentIds = req.getInstrumentIDs();
		String instrumentCodes = "";
		// A single instrument ID takes precedence over the list, and only its code part is sent;
		// for example, "700|TENCENT" becomes "700". An ID without '|' sends no symbol.
		if (!Utils.isNullOrEmpty(instrumentId))
		{
			int idx = instrumentId.indexOf('|');
			if (idx != -1)
			{
				instrumentCodes = instrumentId.substring(0, idx);
			}
		}
		else if (!Utils.isNullOrEmpty(instrumentIds))
		{
			StringBuilder sb = new StringBuilder();
			// List entries without '|' are skipped. For example, ["700|A","5|B"] builds "700,5,"
			// before the trailing comma is removed.
			for (String id : (List<String>) instrumentIds)
			{
				int idx = id.indexOf('|');
				if (idx != -1)
				{
					sb.append(id.substring(0, idx));
					sb.append(",");
				}
			}
			if (sb.length() > 1)
			{
				sb.deleteCharAt(sb.length() - 1);
			}
			instrumentCodes = sb.toString();
		}

		String instrumentIDParam = "";
		if (!Utils.isNullOrEmpty(instrumentCodes))
			instrumentIDParam = "symbol=" + instrumentCodes + "&";

		String multiquoteParam = "";
		// multiquote=1 is added whenever the flag is on and the list is non-empty, even if a
		// single instrument ID supplied the symbol.
		if (mvNewsMutiSymbolEnable == true && (!Utils.isNullOrEmpty(instrumentIds)))
		{
			multiquoteParam = "multiquote=1&";
		}
		String langParam = "";
		// The request's language is used only when multi-language news is enabled; otherwise zh_TW
		// is sent.
		Language newsLanguage = mvNewsMutiLangEnable ? req.getLanguage() : Language.zh_TW;
		langParam = newsLanguage.getQuoteLang();
		String action = "getnewsheadline";
		// Paging is fixed at 20 records on page 1, with source AAFN and news type NOW.
		mvParameter = "DataFeed/" + action + ".ashx?broker=" + mvBrokerID + "&" + instrumentIDParam + multiquoteParam + "language=" + langParam
				+ "&source=AAFN&newstype=NOW&recordsperpage=20&pageindex=1&validationtype=1&real=0&token=" + mvMarketDataToken;
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		// Unlike the detail service, the constructor here never sets SERVICE_LOCATION, so this
		// assignment is what directs each send to the news host.
		SERVICE_LOCATION = mvAAStockNews;
		doAsynSend(new AAStockNewsRespCType(), newsReq, callback);
	}

}
