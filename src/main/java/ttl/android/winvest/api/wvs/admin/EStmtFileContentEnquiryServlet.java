/*
 * Fetches the content of one e-statement file for a given statement type and date. The constructor
 * picks a product ID from the account category and fills the client, session and account sequence
 * from req, falling back to the current values. It also fixes the path-lookup and folder-date
 * settings. executeImpl and enqueueImpl send the request, and extract keeps the success flag and
 * the file content.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.EStmtFileContentEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EStmtFileContentEnquiryRespCType;
import ttl.android.winvest.model.req.admin.EStmEnquiryReq;
import ttl.android.winvest.model.ui.admin.EStmtFileContentEnquiryResp;

public class EStmtFileContentEnquiryServlet extends
		WSService<EStmtFileContentEnquiryRespCType, EStmtFileContentEnquiryReqCType> {

	private EStmtFileContentEnquiryReqCType request;

	@Override
	public EStmtFileContentEnquiryResp executeImpl() {
		return (EStmtFileContentEnquiryResp) doSynSend(new EStmtFileContentEnquiryRespCType(), request);
	}

	@Override
	public UIModelBase extract(EStmtFileContentEnquiryRespCType resp) {
		EStmtFileContentEnquiryResp res = new EStmtFileContentEnquiryResp();

		// A null reply returns an empty model. An exception during copying is printed, and the
		// partly filled model is returned.
		if (resp != null) {
			try {
				res.setIsSuccess(Utils.parseBoolean(resp.getIsSuccess()));
				res.setFileContent(resp.getFileContent());
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		return res;
	}

	/**
	 * This is initialized before the constructor body runs, so it stays "ST" whenever req gives no
	 * category.
	 */
	private String accountCategoryCode = "ST";

	public EStmtFileContentEnquiryServlet(EStmEnquiryReq req) {
		super(req);
		mvAction = "eStmtFileContentEnquiry";
		mvRespHeader = "EStmtFileContentEnquiryReq_CType";
		mvParameter = "eStmtFileContentEnquiry";
		request = new EStmtFileContentEnquiryReqCType();
		request.setStatementType(req.getStatementType());
		request.setStatementDate(req.getStatementDate());

		String productId = "";
		// "FUT" maps to "FNO" and "ST_OOP" maps to "SO", and both turn the session check off.
		// "ST_VA" maps to "VA", and any other non-empty code maps to "EQT". A null or empty code
		// leaves productId as "".
		if (!Utils.isNullOrEmpty(req.getAccountCategoryCode())) {
			accountCategoryCode = req.getAccountCategoryCode();
			if ("FUT".equals(accountCategoryCode)) {
				mvCheckSession = false;
				productId = "FNO";
			}
			else if ("ST_OOP".equals(accountCategoryCode)) {
				mvCheckSession = false;
				productId = "SO";
			}
			else if ("ST_VA".equals(accountCategoryCode)) {
				productId = "VA";
			}
			else
				productId = "EQT";
		}
		request.setProductID(productId);

		String clientID = req.getClientID();
		// Client, session and account sequence each use req's value only when it is non-empty;
		// otherwise the current one is used.
		request.setClientID(Utils.isNullOrEmpty(clientID) ? getCurrentTradingClientID() : clientID);

		String sessionID = req.getSessionID();
		request.setSessionID(Utils.isNullOrEmpty(sessionID) ? mvSessionID : sessionID);

		String tradingAccSeq = req.getTradingAccSeq();
		request.setTradingAccSeq(Utils.isNullOrEmpty(tradingAccSeq) ? getCurrentTradingAccSeq() : tradingAccSeq);

		request.setPathFromDB("Y");
		// Folder dates follow the pattern yyyyMMdd: a four-digit year, then a two-digit month and
		// day, with no separators.
		request.setFolderDateFormat("yyyyMMdd");
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new EStmtFileContentEnquiryRespCType(), request, callback);
	}

}
