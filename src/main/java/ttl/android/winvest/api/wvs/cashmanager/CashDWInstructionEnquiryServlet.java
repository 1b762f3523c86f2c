/*
 * Fetches the client's cash deposit and withdrawal instructions for a date range and maps them
 * into a CashDWInstructEnquiryResp. The constructor fills the request with language, trading
 * account sequence, session and client ID from the service's own state, plus the from and to times
 * from the caller. Unlike the corporate-action service, executeImpl returns the raw response type.
 * extract then casts it to the deposit-and-withdrawal response and turns each instruction into a
 * display entry with localized labels.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDWInstructionEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BaseCashInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDWInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDWInstructionEnquiryRespCType;
import ttl.android.winvest.model.enums.SettleMethodDeposit;
import ttl.android.winvest.model.req.cashmanager.CashDWInstructReq;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp.CashDWInstructEnquiry;

public class CashDWInstructionEnquiryServlet extends WSService<BaseResponseCType, CashDWInstructionEnquiryReqCType> {

	private CashDWInstructionEnquiryReqCType request = new CashDWInstructionEnquiryReqCType();
	
	public CashDWInstructionEnquiryServlet (CashDWInstructReq req) {

		super(req);
		
		ReqMode = HttpReqMode.Post;
		
		mvRespHeader = "CashDWInstructionEnquiryResp_CType";
		
		mvAction = "cashDWInstructionEnquiry";
		mvParameter = "cashDWInstructionEnquiry";

		// These four values are read from inherited state when the service is built, so later
		// changes to the session or account are not picked up by this instance.
		request.setLanguage(getLanguage());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setSessionID(mvSessionID);
		request.setClientID(getCurrentTradingClientID());
		
		// The caller's input time range is sent under the request's from-date and to-date fields.
		request.setFromDate(req.getInputTimeFrom());
		request.setToDate(req.getInputTimeTo());
		
	}
	
	@Override
	public BaseResponseCType executeImpl() {
		// Returns the wire response cast only to BaseResponseCType, so callers of the synchronous
		// path get the unmapped type.
		return (BaseResponseCType) doSynSend(new CashDWInstructionEnquiryRespCType(), request);
	}

	@Override
	public UIModelBase extract(BaseResponseCType base) {

		CashDWInstructEnquiryResp mCashDWInstructEnquiryResp = new CashDWInstructEnquiryResp();
		
		try {
			// Set before the cast below, so if base is some other response type, the
			// ClassCastException is caught and the model still carries the return code.
			mCashDWInstructEnquiryResp.setReturnCode(base.getReturnCode());

			CashDWInstructionEnquiryRespCType depositEnquiryRespCType = (CashDWInstructionEnquiryRespCType) base;
			
			List<CashDWInstructEnquiryCType> cDInstructList = depositEnquiryRespCType.getCashDWInstructionList();
			
			if (!Utils.isNullOrEmpty(cDInstructList)) {
				
				ArrayList<CashDWInstructEnquiry> cDInstructEnquiryList = new ArrayList<CashDWInstructEnquiry>();
				
				for (BaseCashInstructEnquiryCType cdInstructFromAPI : cDInstructList) {
					
					CashDWInstructEnquiry cdInstructEnquiry = new CashDWInstructEnquiry();

					cdInstructEnquiry.setTransactionID(cdInstructFromAPI.getTransactionID());
					cdInstructEnquiry.setAmount(cdInstructFromAPI.getAmount());
					cdInstructEnquiry.setCurrencyID(cdInstructFromAPI.getCurrencyID());
					// The settle method code is looked up in SettleMethodDeposit and shown as that
					// entry's localized label, not as the raw code.
					cdInstructEnquiry.setSettleMethod(LanguageManager.getInstance().getLabel(SettleMethodDeposit.getType(cdInstructFromAPI.getSettleMethod()).labelId));
					cdInstructEnquiry.setBankAccount(cdInstructFromAPI.getBankAccount());
					cdInstructEnquiry.setBankID(cdInstructFromAPI.getBankID());
					// The bank name is always "-"; the response's bank name is not used.
					cdInstructEnquiry.setBankName("-"); 
					cdInstructEnquiry.setBankAccountName(cdInstructFromAPI.getBankAccountName());
					cdInstructEnquiry.setBankSwiftCode(cdInstructFromAPI.getBankSwiftCode());
					// The remittance fields are filled from the client's bank account and bank
					// name in the response.
					cdInstructEnquiry.setRemittanceBankAccount(cdInstructFromAPI.getClientBankAccount());
					cdInstructEnquiry.setRemittanceBankName(cdInstructFromAPI.getClientBankName());
					cdInstructEnquiry.setTransactionType(cdInstructFromAPI.getTransactionType());
					// "D".equals avoids a null check: "D" gives the deposit label, and any other
					// value, including null, gives the withdrawal label.
					cdInstructEnquiry.setTransactionTypeStr(LanguageManager.getInstance().getLabel("D".equals(cdInstructFromAPI.getTransactionType()) ? "label_cashManagement_CashDeposit": "label_cashManagement_CashWithdrawal"));				
					cdInstructEnquiry.setCreationTime(cdInstructFromAPI.getCreationTime());
					cdInstructEnquiry.setDwChannel(cdInstructFromAPI.getChannel());
					cdInstructEnquiry.setStatus(cdInstructFromAPI.getStatus());
					cDInstructEnquiryList.add(cdInstructEnquiry);
				}
				
				// Set only after every entry maps, so an exception on any one entry leaves the
				// model without a list.
				mCashDWInstructEnquiryResp.setDWInstructionList(cDInstructEnquiryList);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCashDWInstructEnquiryResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CashDWInstructionEnquiryRespCType(), request, callback);
	}

}
