/*
 * Builds and sends the e-statement file list enquiry, then turns its reply into a list of UI
 * records. The constructor copies the caller's request into a service request. It fills any blank
 * client, session or account sequence from the current trading context and picks a product ID from
 * the account category. The chosen category is kept in a field so that extract can stamp it on
 * every returned record. executeImpl and enqueueImpl send the same prepared request, one
 * synchronously and one with a callback.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileListEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileListEnquiryRespCType;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.req.admin.EStmEnquiryReq;
import ttl.android.winvest.model.ui.admin.EStmtFileListEnquiryResp;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;

public class EStmtFileListEnquiryServlet extends
		WSService<EStmtFileListEnquiryRespCType, EStmtFileListEnquiryReqCType> {

	private EStmtFileListEnquiryReqCType enquiryReq;
	/**
	 * Starts as "ST" and is replaced only by a non-blank category from the request; extract reads
	 * it for every record, so all records in one reply share the same category.
	 */
	private String accountCategoryCode = "ST";

	public EStmtFileListEnquiryServlet(EStmEnquiryReq eStmEnquiryReq) {
		super(eStmEnquiryReq);

		mvAction = "eStmtFileListEnquiry";
		mvRespHeader = "EStmtFileListEnquiryReq_CType";
		mvParameter = "eStmtFileListEnquiry";

		enquiryReq = new EStmtFileListEnquiryReqCType();
		enquiryReq.setAccountType(eStmEnquiryReq.getAccountType());
		enquiryReq.setStatementType(eStmEnquiryReq.getStatementType());
		enquiryReq.setPeriod(eStmEnquiryReq.getPeriod());
		enquiryReq.setPathFromDB("Y");
		enquiryReq.setFolderDateFormat("yyyyMMdd");

		// Empty product ID when no account category is given
		String productID = "";
		// Category mapping: "FUT" gives "FNO", "ST_OOP" gives "SO", "ST_VA" gives "VA", and any
		// other non-blank code gives "EQT". The first two also turn off the session check for this
		// call.
		if (!Utils.isNullOrEmpty(eStmEnquiryReq.getAccountCategoryCode())) {
			accountCategoryCode = eStmEnquiryReq.getAccountCategoryCode();
			if ("FUT".equals(accountCategoryCode)) {
				mvCheckSession = false;
				productID = "FNO";
			} else if ("ST_OOP".equals(accountCategoryCode)) {
				mvCheckSession = false;
				productID = "SO";
			} else if ("ST_VA".equals(accountCategoryCode)) {
				productID = "VA";
			} else {
				productID = "EQT";
			}
		}

		// Each of the three identity values below falls back to the current context only when the
		// request's value is null or empty, so an explicit value from the caller always wins.
		String clientID = eStmEnquiryReq.getClientID();
		if (Utils.isNullOrEmpty(clientID)) {
			clientID = getCurrentTradingClientID();
		}
		enquiryReq.setClientID(clientID);

		String sessionID = eStmEnquiryReq.getSessionID();
		if (Utils.isNullOrEmpty(sessionID)) {
			sessionID = mvSessionID;
		}
		enquiryReq.setSessionID(sessionID);

		String tradingAccSeq = eStmEnquiryReq.getTradingAccSeq();
		if (Utils.isNullOrEmpty(tradingAccSeq)) {
			tradingAccSeq = getCurrentTradingAccSeq();
		}
		enquiryReq.setTradingAccSeq(tradingAccSeq);

		enquiryReq.setProductID(productID);

	}

	@Override
	public EStmtFileListEnquiryResp executeImpl() {
		return (EStmtFileListEnquiryResp) doSynSend(new EStmtFileListEnquiryRespCType(), enquiryReq);
	}

	@Override
	public UIModelBase extract(EStmtFileListEnquiryRespCType respCType) {
		EStmtFileListEnquiryResp resp = new EStmtFileListEnquiryResp();

		// For a null reply the list setter is never called, while a reply with no files still gets
		// an empty list.
		if (respCType != null) {
			try {
				List<EStmtFileListInfoResp> dataList = new ArrayList<EStmtFileListInfoResp>();
				List<EStmtFileCType> statementList = respCType
						.getEStmtFileList();

				if (!Utils.isNullOrEmpty(statementList)) {
					for (int i = 0; i < statementList.size(); i++) {
						EStmtFileCType rec = statementList.get(i);

						EStmtFileListInfoResp dataResp = new EStmtFileListInfoResp();

						dataResp.setAccountCategory(AccountCategory
								.getAccountCategory(accountCategoryCode));
						dataResp.setClientID(rec.getClientID());
						dataResp.setStatementDate(rec.getStatementDate());
						dataResp.setStatementType(rec.getStatementType());

						// A record without its own account sequence gets its 1-based position
						// passed through Utils.trim, so the third record in the list gets 3
						// instead of a blank value.
						String tradingAccSeq = rec.getTradingAccSeq();
						if (!Utils.isNullOrEmpty(tradingAccSeq)) {
							dataResp.setTradingAccSeq(tradingAccSeq);
						} else {
							dataResp.setTradingAccSeq(Utils.trim(Integer.valueOf(i + 1)));
						}

						dataList.add(dataResp);
					}
				}

				resp.setEStmtFileEnquiryList(dataList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new EStmtFileListEnquiryRespCType(), enquiryReq, callback);
	}

}
