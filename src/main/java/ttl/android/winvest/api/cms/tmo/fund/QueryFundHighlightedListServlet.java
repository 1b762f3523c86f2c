/*
 * Fetches the highlighted fund list with a GET request that skips the session check, and converts
 * it into the shared QueryFundsConditionalListResp, tagged with the caller's tag type. The
 * constructor keeps the tag type and builds the request and URL from the inherited language,
 * device and version values only. executeImpl and enqueueImpl send the same request, synchronously
 * or with a callback. extract maps each entry's id, NAV, tags, name and asset type.
 */
package ttl.android.winvest.api.cms.tmo.fund;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.fund.QueryFundHighlightedListReqCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHighlightedInfoCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHighlightedListRespCType;
import ttl.android.winvest.model.req.fund.QueryFundsConditionalListReq;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalListResp;

public class QueryFundHighlightedListServlet
		extends
		CmsService<QueryFundHighlightedListRespCType, QueryFundHighlightedListReqCType> {
	private QueryFundHighlightedListReqCType highlightedListReq = new QueryFundHighlightedListReqCType();
	/**
	 * Copied from the request at construction so extract can put it back on the result, because
	 * the response type is not read for it.
	 */
	private String tagType;

	@Override
	public QueryFundsConditionalListResp executeImpl() {
		QueryFundHighlightedListRespCType ctype = new QueryFundHighlightedListRespCType();
		return (QueryFundsConditionalListResp) doSynSend(ctype,
				highlightedListReq);
	}

	@Override
	public UIModelBase extract(QueryFundHighlightedListRespCType ctype) {
		QueryFundsConditionalListResp resp = new QueryFundsConditionalListResp();
		// Set before any check, so the tag type is present even when ctype or its list is null.
		resp.setTagType(tagType);

		// Whenever ctype is non-null the list is filled; the response status is not consulted.
		if (ctype != null) {
			List<QueryFundHighlightedInfoCType> fundHighlightedInfoCTypeList = ctype
					.getFundHighlightedInfoCTypeList();

			// When the list is null, the conditional list is never set; an empty list gives an
			// empty one.
			if (fundHighlightedInfoCTypeList != null) {
				List<QueryFundsConditionalInfo> fundsConditionalList = new ArrayList<QueryFundsConditionalInfo>();
				for (QueryFundHighlightedInfoCType cType : fundHighlightedInfoCTypeList) {

					QueryFundsConditionalInfo conditionalInfo = new QueryFundsConditionalInfo();
					conditionalInfo.setID(cType.getId());
					// NAV goes through Utils.parseBigDecimal so the UI model holds a BigDecimal.
					conditionalInfo.setNav(Utils.parseBigDecimal(cType.getNav()));
					conditionalInfo.setTags(cType.getTags());
					conditionalInfo.setInstrumentName(cType
							.getInstrumentName());
					conditionalInfo.setAssetType(cType.getAssetType());
					fundsConditionalList.add(conditionalInfo);
				}

				resp.setFundsConditionalList(fundsConditionalList);
			}

		}

		return resp;
	}

	public QueryFundHighlightedListServlet(
			QueryFundsConditionalListReq req) {

		super(req);
		this.mvCheckSession = false;
		ReqMode = HttpReqMode.Get;

		tagType = req.getTagType();

		highlightedListReq.setLanguage(mvLang);
		highlightedListReq.setDeviceID(mvDevicesID);
		highlightedListReq.setVersion(mvVersionCode);

		mvRespHeader = "QueryFundHighlightedListRespCType";
		mvAction = "queryFundHighlightedList";

		StringBuilder builder = new StringBuilder();
		// toUrlString runs after the setters above, so the query holds language, device id and
		// version.
		builder.append("tmo/instrument/highlighted/list/funds?").append(
				highlightedListReq.toUrlString());
		mvParameter = builder.toString();

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		QueryFundHighlightedListRespCType ctype = new QueryFundHighlightedListRespCType();
		doAsynSend(ctype, highlightedListReq, callback);

	}
}
