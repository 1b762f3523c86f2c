/*
 * Handles a client's MSP setups: saving one or many plan entries, querying the client's plans and
 * balance, creating or enabling the trading account, and filtering plan lists by text. Most calls
 * build a request, mark the view busy with beforeSubmit(), and queue the request on the stock
 * channel. The callback then casts the handled response, reports the outcome to the view or a
 * supplied listener, and ends with afterSubmit(). setUpMSPList instead sends one blocking request
 * per entry from a background task and posts a single summary back to the UI thread. getClientMSP
 * also caches the returned plans as RuntimeStoreInfo records in RuntimeData for use elsewhere.
 */
package ttl.android.winvest.controller.ipo;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.WinvestBackgroundTaskManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.model.req.admin.CreateTradingAccReq;
import ttl.android.winvest.model.req.ipo.BatchSetupClientMSPReq;
import ttl.android.winvest.model.req.ipo.EnableMSPTradingAccReq;
import ttl.android.winvest.model.req.ipo.QueryClientMSPBalanceReq;
import ttl.android.winvest.model.req.ipo.QueryClientMSPReq;
import ttl.android.winvest.model.req.ipo.SetupClientMSPReq;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.db.RuntimeStoreInfo;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.EnableMSPTradingAccResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPBalanceResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

public class MonthOfferController extends ViewController<MonthOfferControllerView> {
	/**
	 * Sends no market type, unlike the ClientMSPResp overload, and reports only a boolean through
	 * mvView.setResult.
	 */
	public void setUpMSP(String mContribution, String mInstrumentID, String mMarketCode) {
		SetupClientMSPReq mspReq = new SetupClientMSPReq();
		mspReq.setContribution(mContribution);
		mspReq.setInstrumentID(mInstrumentID);
		mspReq.setMarketCode(mMarketCode);
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSetupClientMSP", mspReq, new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						SetupClientMSPResp resp = (SetupClientMSPResp) MonthOfferController.this.onResponseHandle(result);
						// Reports true only when both the status and the body's own success flag
						// are good; otherwise passes on the body's flag, or false with no response.
						if (resp != null && WinvestServicesValidatorManager.isSuccessStatus(resp) && resp.isSuccess()) {
							mvView.setResult(true);
						} else {
							mvView.setResult(resp != null && resp.isSuccess());
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	/**
	 * Sends the new contribution only when it is non-empty and parses above zero; otherwise the
	 * current contribution is kept. For example, a new value of "0" keeps the existing amount,
	 * while "500" replaces it.
	 */
	public void setUpMSP(ClientMSPResp clientMSP) {
		SetupClientMSPReq mspReq = new SetupClientMSPReq();
		mspReq.setContribution(clientMSP.getContribution());
		if (!Utils.isNullOrEmpty(clientMSP.getNewContribution())
				&& Utils.parseBigDecimal(clientMSP.getNewContribution()).compareTo(BigDecimal.ZERO) > 0) {
			mspReq.setContribution(clientMSP.getNewContribution());
		}
		mspReq.setInstrumentID(clientMSP.getInstrumentID());
		mspReq.setMarketCode(clientMSP.getMarketID().getCode());
		mspReq.setMarketType("STOCK");
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSetupClientMSP", mspReq, new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						SetupClientMSPResp resp = (SetupClientMSPResp) MonthOfferController.this.onResponseHandle(result);
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							// The view gets the response and the edited entry only on a success
							// status; afterSubmit() still runs in every case.
							mvView.setResult(resp, clientMSP);
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	/**
	 * Same request as the first overload, but the outcome goes to imp instead of the view. With a
	 * null imp, only afterSubmit() runs.
	 */
	public void setUpMSP(String mContribution, String mInstrumentID, String mMarketCode, final MonthResultImp imp) {
		SetupClientMSPReq mspReq = new SetupClientMSPReq();
		mspReq.setContribution(mContribution);
		mspReq.setInstrumentID(mInstrumentID);
		mspReq.setMarketCode(mMarketCode);
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileSetupClientMSP", mspReq, new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						SetupClientMSPResp resp = (SetupClientMSPResp) MonthOfferController.this.onResponseHandle(result);
						if (imp != null && WinvestServicesValidatorManager.isSuccessStatus(resp) && resp.isSuccess()) {
							imp.setResult(true);
						} else if (imp != null) {
							// Reports false unless a response exists and its body flag is true.
							imp.setResult(resp != null && resp.isSuccess());
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	public MonthOfferController(MonthOfferControllerView view) {
		super(view);
	}

	/**
	 * Uses the current sub trading account of the default channel, with investor type "S". No
	 * beforeSubmit() is called, but the callback still calls afterSubmit().
	 */
	public void createTradingAcc() {
		String userTradingClientID = LoginManager.Instance(
				WinvestConfig.getInstance().getDefaultChannel())
				.getCurrentSubTradingAccID(false);
		CreateTradingAccReq req = new CreateTradingAccReq();
		req.setSubAccountID(userTradingClientID);
		req.setInvestorTypeID("S");
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileCreateTradingAccServlet", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						CreateTradingAccResp resp = (CreateTradingAccResp) MonthOfferController.this.onResponseHandle(result);
						// The view receives the response together with the validator's verdict, so
						// it gets called on failure as well.
						mvView.createTradingAccStatus(resp,WinvestServicesValidatorManager
								.isSuccessStatus(resp));
						mvView.afterSubmit(resp);
					}
				});
	}

	/**
	 * Uses the current trading client ID of the default channel. Like createTradingAcc, the result
	 * is passed on with its status flag rather than filtered by it.
	 */
	public void enableMSPTradingAcc() {
		String userTradingClientID = LoginManager.Instance(
				WinvestConfig.getInstance().getDefaultChannel())
				.getCurrentTradingClientID(false);
		EnableMSPTradingAccReq req = new EnableMSPTradingAccReq();
		req.setClientID(userTradingClientID);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "EnableMSPTradingAccServlet", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						EnableMSPTradingAccResp resp = (EnableMSPTradingAccResp) MonthOfferController.this.onResponseHandle(result);
						mvView.enableMSPTradingAccResult(resp,WinvestServicesValidatorManager
								.isSuccessStatus(resp));
						mvView.afterSubmit(resp);
					}
				});
	}

	public void getClientMSP(String agreed) {
		QueryClientMSPReq req = new QueryClientMSPReq();
		req.setAgreed(agreed);
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryClientMSP", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						QueryClientMSPResp resp = (QueryClientMSPResp) MonthOfferController.this.onResponseHandle(result);
						try {
							if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
								// Sums the contributions of the selected entries. For example,
								// "1000" and "500" give a monthly total of 1500.
								BigDecimal countAmount = BigDecimal.ZERO;
								List<ClientMSPResp> selectedList = resp.getSelectedList();
								for (int i = 0; i < selectedList.size(); i++) {
									countAmount = countAmount.add(Utils.parseBigDecimal(selectedList.get(i).getContribution()));
								}
								mvView.setMonthTotalAmount(countAmount);
								mvView.setClientMSPList(resp);
								List<ClientMSPResp> clientMSPList = resp.getClientMSPList();
								// The cache in RuntimeData is replaced only when plans come back;
								// an empty or null list leaves the earlier cache in place.
								if (!Utils.isNullOrEmpty(clientMSPList)) {
									List<RuntimeStoreInfo> storeList = new ArrayList<RuntimeStoreInfo>();
									for (ClientMSPResp clientMSP : clientMSPList) {
											RuntimeStoreInfo info = new RuntimeStoreInfo();
											info.setTypeID("MSP");
											info.setSymbol(clientMSP.getInstrumentID());
											String marketCode = clientMSP.getMarketID().getCode();
											info.setMarketCode(marketCode);
											// Each cached record keeps the plan's contribution
											// flag and its trimmed stepping amount under the "MSP"
											// type ID.
											info.setFlag(clientMSP.hasContributionFlag());
											info.setStoreValue(Utils.trim(clientMSP.getSteppingAmount()));
											storeList.add(info);
									}
									RuntimeData.getInstance().setStoreMSPList(storeList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							mvView.afterSubmit(resp);
						}
					}
				});
	}

	public void getClientMSPBalance(String agreed) {
		QueryClientMSPBalanceReq req = new QueryClientMSPBalanceReq();
		req.setAgreed(agreed);
		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryClientMSPBalance", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						QueryClientMSPBalanceResp resp = (QueryClientMSPBalanceResp) MonthOfferController.this.onResponseHandle(result);
						if (WinvestServicesValidatorManager.isSuccessStatus(resp) && mvView!=null) {
							mvView.setClientMSPBalance(resp);
						}
						// afterSubmit() receives the raw result rather than the cast response.
						mvView.afterSubmit(result);
					}
				});
	}

	/**
	 * Builds a new map with the same keys, keeping only entries whose short name, Chinese short
	 * name or instrument ID contains the text. Matching is case-sensitive, and keys with no
	 * matches are dropped. For example, "700" keeps an entry with ID "00700". An empty search text
	 * matches every entry that has non-null names.
	 */
	public TreeMap<String, java.util.List<ClientMSPResp>> monthStockSearch(
			TreeMap<String, List<ClientMSPResp>> monthStockList,
			String mSearchText) {
		TreeMap<String, List<ClientMSPResp>> tempList = new TreeMap<String, java.util.List<ClientMSPResp>>();
		try {
			for (Map.Entry<String, List<ClientMSPResp>> pair : monthStockList
					.entrySet()) {
				String key = pair.getKey();
				List<ClientMSPResp> list = pair.getValue();
				for (int i = 0; i < list.size(); i++) {
					ClientMSPResp tempOfferView = list.get(i);
					String name = tempOfferView.getInstrumentShortName();
					String cname = tempOfferView.getInstrumentChineseShortName();
					String code = tempOfferView.getInstrumentID();
					if (name.contains(mSearchText)
							|| cname.contains(mSearchText)
							|| code.contains(mSearchText)) {
						if (tempList.containsKey(key)) {
							tempList.get(key).add(tempOfferView);
						} else {
							List<ClientMSPResp> useList;
							useList = new ArrayList<ClientMSPResp>();
							useList.add(tempOfferView);
							tempList.put(key, useList);
						}
					}
				}
			}
		} catch (Exception e) {
			Logr.d("***********************monthStockSearch*********************** : "
					+ e.getMessage());
			e.printStackTrace();
		}
		return tempList;
	}

	/**
	 * Callback for setup calls that only report overall success or failure.
	 */
	public interface MonthResultImp {
		void setResult(boolean getInt);
	}

	/**
	 * Callback for setUpMSPList, which splits the entries into saved and failed ones and lists the
	 * distinct error messages.
	 */
	public interface MonthSetUpImp {
		void setUpListResult(List<ClientMSPResp> successList,
				List<ClientMSPResp> failList, List<String> errorMessagelist);
	}

	/**
	 * Sends every entry in one request with each entry's current contribution, whereas
	 * setUpMSPList sends the new contribution. The combined outcome goes to imp, if one is given.
	 */
	public void setUpBatchMSP(String mMarketType,
			final List<ClientMSPResp> clientMSPList,
			final MonthResultImp imp) {
		final List<BatchSetupClientMSPReq.InstrumentMspReq> list = new ArrayList<BatchSetupClientMSPReq.InstrumentMspReq>();
		final BatchSetupClientMSPReq req = new BatchSetupClientMSPReq();
		req.setMarketType(mMarketType);
		for (ClientMSPResp msp : clientMSPList) {
			BatchSetupClientMSPReq.InstrumentMspReq mspReq = new BatchSetupClientMSPReq.InstrumentMspReq();
			mspReq.setMarketID(msp.getMarketIDStr());
			mspReq.setInstrumentID(msp.getInstrumentID());
			mspReq.setContribution(msp.getContribution());
			list.add(mspReq);
		}
		req.setInstrumentID(list);

		mvView.beforeSubmit();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileBatchSetupClientMSP", req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase result) {
						SetupClientMSPResp resp = (SetupClientMSPResp) MonthOfferController.this.onResponseHandle(result);
						if (imp != null && WinvestServicesValidatorManager.isSuccessStatus(resp) && resp.isSuccess()) {
							imp.setResult(true);
						} else if (imp != null) {
							imp.setResult(resp != null && resp.isSuccess());
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	/**
	 * A null or empty list returns before beforeSubmit(). Otherwise the requests run one after
	 * another on a background task, because execute() blocks until it returns a response. For
	 * example, with three entries, one saved and two rejected by status with the same message, the
	 * listener gets one success, two failures and one error message.
	 */
	public void setUpMSPList(final List<ClientMSPResp> clientMSPList, final MonthSetUpImp listener) {
		if (clientMSPList == null || clientMSPList.size() < 1)
			return;
		mvView.beforeSubmit();
		WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
			@Override
			public void run() {
				final List<ClientMSPResp> successList = new ArrayList<ClientMSPResp>();
				final List<ClientMSPResp> failList = new ArrayList<ClientMSPResp>();
				final List<String> errorMessagelist = new ArrayList<String>();
				for (int i = 0; i < clientMSPList.size(); i++) {
					ClientMSPResp clientMSPResp = clientMSPList.get(i);
					boolean boo;
					SetupClientMSPReq mspReq = new SetupClientMSPReq();
					String mContribution = clientMSPResp.getNewContribution();
					String mInstrumentID = clientMSPResp.getInstrumentID();
					String mMarketCode = clientMSPResp.getMarketIDStr();
					mspReq.setContribution(mContribution);
					mspReq.setInstrumentID(mInstrumentID);
					mspReq.setMarketCode(mMarketCode);
					mspReq.setMarketType("STOCK");
					SetupClientMSPResp result = (SetupClientMSPResp) ServletFactoryManager.getInstance().execute(ServerChannel.Stock, "WSMobileSetupClientMSP", mspReq);
					boo = WinvestServicesValidatorManager.isSuccessStatus(result);
					if (boo) {
						if (result.isSuccess()) {
							// On success the entry is updated in place, so the caller's list
							// object now shows the new contribution as current.
							clientMSPResp.setContribution(clientMSPResp.getNewContribution());
							successList.add(clientMSPResp);
						} else {
							failList.add(clientMSPResp);
							// Error messages are kept distinct: the generic text is added once for
							// failures reported in the body or with no response, and each
							// different status error message is added once.
							if (!errorMessagelist.contains("setUP Fail"))
								errorMessagelist.add("setUP Fail");
						}
					} else {
						failList.add(clientMSPResp);
						// A status failure with no response falls back to the generic text.
						String errorMessage = result != null ? result.getErrorMessage() : "setUP Fail";
						if (!errorMessagelist.contains(errorMessage))
							errorMessagelist.add(errorMessage);
					}
				}
				// The results are handed back on the UI thread. afterSubmit() gets an empty
				// UIModelBase because no single response stands for the whole batch.
				MonthOfferController.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.setUpListResult(successList, failList, errorMessagelist);
						mvView.afterSubmit(new UIModelBase());
					}
				});
			}
		});
	}
}
