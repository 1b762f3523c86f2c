/*
 * Fetches the client's cash deposit instructions for an input time range and returns them in the
 * same CashDWInstructEnquiryResp model the combined deposit and withdrawal enquiry uses. The
 * constructor fills the request from the service's session state and the caller's time range.
 * executeImpl returns the raw response, which extract casts to the deposit-only type. Each entry
 * is then mapped with the deposit type and label fixed, whatever the reply says.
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
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDepositEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BaseCashInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDInstructEnquiryRespCType;
import ttl.android.winvest.model.enums.SettleMethodDeposit;
import ttl.android.winvest.model.req.cashmanager.CashDWInstructReq;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp.CashDWInstructEnquiry;

public class CashDepositInstructEnquiryServlet extends WSService<BaseResponseCType, CashDepositEnquiryReqCType> {

	private CashDepositEnquiryReqCType request = new CashDepositEnquiryReqCType();
	private CashDWInstructReq instructReq;
	
	public CashDepositInstructEnquiryServlet (CashDWInstructReq instructReq) {

		super(instructReq);
		
		// Keeps the caller's request on the instance alongside the wire request built from it.
		this.instructReq = instructReq;
		
		ReqMode = HttpReqMode.Post;
		
		mvRespHeader = "CashDepositInstructionEnquiryResp_CType";
		
		mvAction = "cashDepositInstructionEnquiry";
		mvParameter = "cashDepositInstructionEnquiry";

		// Language, account sequence, session and client ID come from the service's own state when
		// it is built, not from instructReq.
		request.setLanguage(getLanguage());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setSessionID(mvSessionID);
		request.setClientID(getCurrentTradingClientID());
		
		// This request names the range input-time from and to, whereas the combined enquiry sends
		// it as from and to dates.
		request.setInputTimeFrom(instructReq.getInputTimeFrom());
		request.setInputTimeTo(instructReq.getInputTimeTo());
		
	}
	
	@Override
	public BaseResponseCType executeImpl() {
		// Returns the wire response only as BaseResponseCType; mapping to the UI model happens in
		// extract.
		return (BaseResponseCType) doSynSend(new CashDInstructEnquiryRespCType(), request);
	}

	@Override
	public UIModelBase extract(BaseResponseCType base) {

		CashDWInstructEnquiryResp mCashDWInstructEnquiryResp = new CashDWInstructEnquiryResp();
		
		try {
			// Recorded before the cast, so a reply of another type still yields a model carrying
			// its return code.
			mCashDWInstructEnquiryResp.setReturnCode(base.getReturnCode());

			CashDInstructEnquiryRespCType depositEnquiryRespCType = (CashDInstructEnquiryRespCType) base;
			
			// A null or empty list skips the mapping and leaves the model's instruction list
			// unset.
			List<CashDInstructEnquiryCType> cDInstructList = depositEnquiryRespCType.getCashDepositInstructionList();
			
			if (!Utils.isNullOrEmpty(cDInstructList)) {
				
				ArrayList<CashDWInstructEnquiry> cDInstructEnquiryList = new ArrayList<CashDWInstructEnquiry>();
				
				for (BaseCashInstructEnquiryCType cdInstructFromAPI : cDInstructList) {
					
					CashDWInstructEnquiry cdInstructEnquiry = new CashDWInstructEnquiry();

					cdInstructEnquiry.setTransactionID(cdInstructFromAPI.getTransactionID());
					cdInstructEnquiry.setAmount(cdInstructFromAPI.getAmount());
					cdInstructEnquiry.setCurrencyID(cdInstructFromAPI.getCurrencyID());
					// Turns the settle method code into a localized label through its
					// SettleMethodDeposit entry. Any exception here or elsewhere in the loop
					// aborts the whole list.
					cdInstructEnquiry.setSettleMethod(LanguageManager.getInstance().getLabel(SettleMethodDeposit.getType(cdInstructFromAPI.getSettleMethod()).labelId));
					cdInstructEnquiry.setBankAccount(cdInstructFromAPI.getBankAccount());
					cdInstructEnquiry.setBankID(cdInstructFromAPI.getBankID());
					// Always "-"; the reply's bank name is not read.
					cdInstructEnquiry.setBankName("-");
					cdInstructEnquiry.setBankAccountName(cdInstructFromAPI.getBankAccountName());
					cdInstructEnquiry.setBankSwiftCode(cdInstructFromAPI.getBankSwiftCode());
					cdInstructEnquiry.setRemittanceBankAccount(cdInstructFromAPI.getClientBankAccount());
					cdInstructEnquiry.setRemittanceBankName(cdInstructFromAPI.getClientBankName());
					// Every entry is marked "D" with the deposit label, whatever transaction type
					// the reply holds, so the UI can treat these entries like the deposit rows of
					// the combined enquiry.
					cdInstructEnquiry.setTransactionType("D");
					cdInstructEnquiry.setTransactionTypeStr(LanguageManager.getInstance().getLabel("label_cashManagement_CashDeposit"));				
					cdInstructEnquiry.setCreationTime(cdInstructFromAPI.getCreationTime());
					cdInstructEnquiry.setDwChannel(cdInstructFromAPI.getChannel());
					cdInstructEnquiry.setStatus(cdInstructFromAPI.getStatus());
					cDInstructEnquiryList.add(cdInstructEnquiry);
				}
				
				// Only assigned once all entries have mapped without an exception.
				mCashDWInstructEnquiryResp.setDWInstructionList(cDInstructEnquiryList);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCashDWInstructEnquiryResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Posts the same prepared request asynchronously with a new deposit-only response object,
		// and passes the callback through to doAsynSend.
		doAsynSend(new CashDInstructEnquiryRespCType(), request, callback);
	}

}
