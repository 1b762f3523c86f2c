/*
 * Fetches the documents attached to one fund with a GET request that skips the session check. Its
 * query carries language, device id, version and the fund id. The constructor fills
 * documentsListReq and builds the URL once, and both send paths reuse them with a fresh response
 * type. extract maps each document to a QueryFundDocumentInfo, taking the display name from the
 * type title when present and from the document type otherwise.
 */
package ttl.android.winvest.api.cms.tmo.fund;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.fund.QueryFundDocumentsListReqCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundDocumentInfoCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundDocumentsListRespCType;
import ttl.android.winvest.model.req.fund.QueryFundDocumentsListReq;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentInfo;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentsListResp;

public class QueryFundDocumentsListServlet
		extends
		CmsService<QueryFundDocumentsListRespCType, QueryFundDocumentsListReqCType> {
	/**
	 * Filled only in the constructor; executeImpl and enqueueImpl send this same instance.
	 */
	private QueryFundDocumentsListReqCType documentsListReq = new QueryFundDocumentsListReqCType();

	@Override
	public QueryFundDocumentsListResp executeImpl() {

		QueryFundDocumentsListRespCType ctype = new QueryFundDocumentsListRespCType();
		return (QueryFundDocumentsListResp) doSynSend(ctype, documentsListReq);
	}

	@Override
	public UIModelBase extract(QueryFundDocumentsListRespCType ctype) {

		QueryFundDocumentsListResp resp = new QueryFundDocumentsListResp();
		// Only a null ctype leaves the document list unset; the response status is not consulted
		// here.
		if (ctype != null) {

			List<QueryFundDocumentInfoCType> fundDocumentInfoCTypeList = ctype
					.getFundDocumentInfoCTypeList();
			List<QueryFundDocumentInfo> fundDocumentList = new ArrayList<QueryFundDocumentInfo>();

			// A null server list still yields an empty list on the response, and null entries
			// inside the list are skipped.
			if (fundDocumentInfoCTypeList != null) {
				for (QueryFundDocumentInfoCType cType : fundDocumentInfoCTypeList) {

					if(cType==null){
						continue;
					}
					QueryFundDocumentInfo fundDocument = new QueryFundDocumentInfo();
					String docType = cType.getDocType();
					// The type is stored before docType may be overwritten below, so it keeps the
					// raw value even when the name comes from the title.
					fundDocument.setDocType(docType);
					fundDocument.setDocLink(cType.getDocLink());
					fundDocument.setLastUpdateDate(cType.getLastUpdated());
					// the type title, when present, is shown as the document name
					String typeTitle = cType.getTypeTitle();
					// Example: type "AR" with title "Annual Report" gives the name "Annual
					// Report", while an empty title leaves the name as "AR".
					if (!Utils.isNullOrEmpty(typeTitle)) {
						docType = typeTitle;
					}
					fundDocument.setDocName(docType);
					fundDocumentList.add(fundDocument);
				}
			}

			resp.setMvFundDocumentsList(fundDocumentList);
		}
		return resp;
	}

	public QueryFundDocumentsListServlet(QueryFundDocumentsListReq Req) {

		super(Req);

		mvCheckSession = false;
		ReqMode = HttpReqMode.Get;

		documentsListReq.setLanguage(mvLang);
		documentsListReq.setDeviceID(mvDevicesID);
		documentsListReq.setVersion(mvVersionCode);
		documentsListReq.setFundID(Req.getFundID());

		mvRespHeader = "QueryFundDocumentsListRespCType";
		mvAction = "queryDocumentList";

		StringBuilder builder = new StringBuilder();
		// toUrlString runs after the setters above, so the fund id is part of the query.
		builder.append("tmo/funddocument/conditional/list?").append(
				documentsListReq.toUrlString());
		mvParameter = builder.toString();

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		QueryFundDocumentsListRespCType ctype = new QueryFundDocumentsListRespCType();
		doAsynSend(ctype, documentsListReq, callback);

	}

}
