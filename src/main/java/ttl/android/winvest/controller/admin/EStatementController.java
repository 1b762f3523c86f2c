/*
 * Sends three kinds of e-statement requests to servlets on the Stock channel and passes the
 * results back to the bound view: a file list filtered by account and period, a file list filtered
 * only by a preset period choice, and the content of one statement as a PDF. Each method calls
 * mvView.beforeSubmit(), builds an EStmEnquiryReq, and enqueues it. The callback copies the data
 * to the view only when the response status is a success, then calls afterSubmit with that
 * response. The controller keeps no state of its own beyond the view it inherits.
 */
package ttl.android.winvest.controller.admin;

import android.util.Base64;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Calendar;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.EStatementView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.req.admin.EStmEnquiryReq;
import ttl.android.winvest.model.ui.admin.EStmtFileContentEnquiryResp;
import ttl.android.winvest.model.ui.admin.EStmtFileListEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;

public class EStatementController extends ViewController<EStatementView> {

	public EStatementController(EStatementView mVView) {
		super(mVView);
	}

	public void getEStmtFileList(AccountCategory pAccountCategory, String pAccountType, String pStatementType, String pPeriod) {
		mvView.beforeSubmit();
		EStmEnquiryReq req = new EStmEnquiryReq();
		req.setAccountCategoryCode(pAccountCategory.getCode());
		req.setAccountType(pAccountType);
		req.setStatementType(pStatementType);
		req.setPeriod(pPeriod);
		// Session ID, client ID and trading account sequence are read from the login manager of
		// the configured default channel each time the method runs, so the request always targets
		// whichever trading account is current at call time.
		req.setSessionID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID());
		req.setClientID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false));
		req.setTradingAccSeq(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEStmtFileListEnquiryServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStmtFileListEnquiryResp response = onResponseHandle(uiModel);
				// A failed status leaves the view's list untouched, but afterSubmit below still
				// runs, so the view receives every response that reaches onSuccess.
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					mvView.setEStmtFileList(response.getEStmtFileEnquiryList());
				}

				mvView.afterSubmit(response);
			}
		});
	}

	public void getEStmtFileList(CommSelectType pSelectType) {
		mvView.beforeSubmit();
		Calendar currenDate = Calendar.getInstance();
		FormatManager.DateFormatter.WinvestServletDateToString(DateUtility.getFromDate(currenDate, Utils.parseInt(pSelectType.getCode())), "yyyy-MM-dd");
		EStmEnquiryReq req = new EStmEnquiryReq();
		// This variant sends empty account and statement types and sets no session or client
		// fields, so only the period narrows the enquiry.
		req.setAccountType("");
		req.setStatementType("");
		// The period code comes from the select type's period type, not from the select type's own
		// code.
		req.setPeriod(pSelectType.getPeriodType().getCode());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEStmtFileListEnquiryServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStmtFileListEnquiryResp response = onResponseHandle(uiModel);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					mvView.setEStmtFileList(response.getEStmtFileEnquiryList());
				}

				mvView.afterSubmit(response);
			}
		});
	}

	public void getEStmtFileContent(AccountCategory pAccountCategory, String pStatementDate, String pStatementType) {
		mvView.beforeSubmit();
		EStmEnquiryReq req = new EStmEnquiryReq();
		req.setAccountCategoryCode(pAccountCategory.getCode());
		req.setStatementDate(pStatementDate);
		req.setStatementType(pStatementType);
		req.setSessionID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID());
		req.setClientID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false));
		req.setTradingAccSeq(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEStmtFileContentEnquiryServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStmtFileContentEnquiryResp response = onResponseHandle(uiModel);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// temp stays null when the server sends no content or when decoding fails, and
					// the view then receives null.
					byte temp[] = null;
					String fileContent = response.getFileContent();
					if(fileContent!=null) {
						try {
							// Strips a leading data-URI header so only the Base64 payload is
							// decoded; content without that header passes through replaceAll
							// unchanged. Malformed Base64 makes Base64.decode throw
							// IllegalArgumentException, which the catch below absorbs.
							temp = Base64.decode(fileContent.replaceAll("data:application/pdf;base64,", ""), Base64.DEFAULT);
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}
					mvView.setMonthDailyStmtPdf(temp);
				}

				mvView.afterSubmit(response);
			}
		});
	}

}
