/*
 * Controller for BCAN status enquiry and consent submission over the Stock channel. For the SHSZ
 * market, the enquiry is sent under MAMK's code. Consent for SHSZ is sent in two steps: MAMK
 * first, then SZMK through registerBcan, whether the first step succeeds or fails.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.BCANView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.BcanConsentReq;
import ttl.android.winvest.model.req.admin.BcanStatusReq;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;

public class BCANController<B extends BCANView> extends AccountStoreController<BCANView> {
	/**
	 * The same object as the inherited mvView, kept under its narrower type B.
	 */
	protected B mvBCANView;

	public BCANController(B mvBCANView){
		super(mvBCANView);
		this.mvBCANView = mvBCANView;
	}



	/**
	 * Sends consent for the first market and always chains registerBcan for the second. Only on
	 * error does the view see the first response, through afterSubmit, before the chained request
	 * begins.
	 */
	private void submitBcanConsent(MarketID mvMarketID1, MarketID mvMarketID, String pvBcanConsent) {
		BcanConsentReq mvReq = new BcanConsentReq();
		mvReq.setBcanConsent(pvBcanConsent);
		mvReq.setMarketCode(mvMarketID1.getCode());
		mvReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBcanConsentServlet", mvReq, new RequestCallback() {
			protected void onSuccess(UIModelBase pvResp) {
				BcanConsentResp mvResp = (BcanConsentResp) onResponseHandle(pvResp);
				registerBcan(mvMarketID, pvBcanConsent);
			}

			protected void onError(UIModelBase pvResp) {
				super.onError(pvResp);
				Logr.w("************registerCNBcan error:" + mvMarketID1.getCode());
				mvView.afterSubmit(pvResp);
				registerBcan(mvMarketID, pvBcanConsent);
			}

		});
	}



	public void bcanStatusEnquiry(MarketID pvMarketID) {
		this.mvView.beforeSubmit();

		// SHSZ is queried under MAMK's code; other markets are sent as given.
		if (pvMarketID == MarketID.SHSZ)
			pvMarketID = MarketID.MAMK;
		UIReqBaseModel mvReq = new BcanStatusReq();
		mvReq.setMarketCode(pvMarketID.getCode());
		mvReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBcanStatusEnquiryServlet", mvReq, new RequestCallback() {
			protected void onSuccess(UIModelBase pvResp) {
				BcanStatusResp mvResp = (BcanStatusResp) onResponseHandle(pvResp);
				mvView.setBcanStatus(mvResp);
				mvView.afterSubmit(mvResp);
			}
		});
	}

	public void registerBcan(MarketID pvMarketID, String pvBcanConsent) {
		this.mvView.beforeSubmit();
		// Any market other than SHSZ sends one consent request and reports it through
		// setBcanConsent and afterSubmit. SHSZ goes through submitBcanConsent, which sends MAMK
		// and then calls back here for SZMK, so beforeSubmit runs twice for one SHSZ registration.
		if (pvMarketID != MarketID.SHSZ) {
			BcanConsentReq mvReq = new BcanConsentReq();
			mvReq.setBcanConsent(pvBcanConsent);
			mvReq.setMarketCode(pvMarketID.getCode());
			mvReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
			ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBcanConsentServlet", mvReq, new RequestCallback() {
				protected void onSuccess(UIModelBase pvResp) {
					BcanConsentResp mvResp = (BcanConsentResp) onResponseHandle(pvResp);
					mvView.setBcanConsent(mvResp);
					mvView.afterSubmit(mvResp);
				}
			});
		} else {
			Logr.d("********registerCNBcan CN");
			submitBcanConsent(MarketID.MAMK, MarketID.SZMK, pvBcanConsent);
		}
	}
}
