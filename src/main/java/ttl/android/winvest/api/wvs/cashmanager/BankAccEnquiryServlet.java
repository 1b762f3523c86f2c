/*
 * Asks the server for the client's bank accounts and returns them as a BankAccEnquiryListResp. The
 * constructor switches to POST, names the call and copies the currency and EDDI filter from the
 * caller's request. The send methods post that prepared request, and extract copies each account
 * in the reply into a UI entry.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.BankAccEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BankAccEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BankAccEnquiryRespCType;
import ttl.android.winvest.model.req.cashmanager.BankAccEnquiryReq;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp.BankAccEnquiryResp;

public class BankAccEnquiryServlet extends WSService<BankAccEnquiryRespCType, BankAccEnquiryReqCType> {
	
	private BankAccEnquiryReqCType request = new BankAccEnquiryReqCType();
	
	@Override
	public BankAccEnquiryListResp executeImpl() {
		return (BankAccEnquiryListResp) doSynSend(new BankAccEnquiryRespCType(), request);
	}
	
	@Override
	public UIModelBase extract(BankAccEnquiryRespCType bankAccEnquiryRespCType) {

		BankAccEnquiryListResp resp = new BankAccEnquiryListResp();
		
		// Copied before the try block, so the return code survives even if the list mapping
		// throws.
		resp.setReturnCode(bankAccEnquiryRespCType.getReturnCode());
		
		try {

			// A null or empty account list leaves the model's list unset rather than setting an
			// empty one.
			if (!Utils.isNullOrEmpty(bankAccEnquiryRespCType.getBankAccEnquiryList())) {
				
				ArrayList<BankAccEnquiryResp> bankAccEnquiryList = new ArrayList<BankAccEnquiryResp>();
				
				for (BankAccEnquiryCType bankAccInfo : bankAccEnquiryRespCType.getBankAccEnquiryList()) {
					
					BankAccEnquiryResp mBankAccEnquiryResp = new BankAccEnquiryResp();
					
					mBankAccEnquiryResp.setBankID(bankAccInfo.getBankID());
					mBankAccEnquiryResp.setAccountCode(bankAccInfo.getAccountCode());
					mBankAccEnquiryResp.setAccountName(bankAccInfo.getAccountName());
					mBankAccEnquiryResp.setIsDefault(bankAccInfo.getIsDefault());
					mBankAccEnquiryResp.setBankName(bankAccInfo.getBankName());
					mBankAccEnquiryResp.setBankShortName(bankAccInfo.getBankShortName());
					mBankAccEnquiryResp.setCurrencyID(bankAccInfo.getCurrencyID());
					mBankAccEnquiryResp.setSwiftCode(bankAccInfo.getSwiftCode());
					
					bankAccEnquiryList.add(mBankAccEnquiryResp);
				}

				resp.setBankAccEnquiryList(bankAccEnquiryList);
			}
		} catch (Exception e) {
			// Failures are printed and logged with their message, and the model is returned with
			// whatever was set before the throw.
			e.printStackTrace();
			
			Logr.e("BankAccountEnquiryReq exception -----> " + e.getMessage());
		}

		return resp;
		
	}

	public BankAccEnquiryServlet(BankAccEnquiryReq req) {

		super(req);
		
		// Replaces the inherited request mode with POST for this call.
		ReqMode = HttpReqMode.Post;
		
		
		mvRespHeader = "BankAccountEnquiryReq_CType";
		
		mvAction = "bankAccountEnquiry";
		mvParameter = "bankAccountEnquiry";

		// Only these two filters come from req; nothing else in the request object is set here.
		request.setCurrencyID(req.getCurrencyID());
		request.setIsEDDI(req.getIsEDDI());
		
	}
	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new BankAccEnquiryRespCType(), request, callback);
	}
	
}
