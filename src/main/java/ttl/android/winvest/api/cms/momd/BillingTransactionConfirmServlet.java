/*
 * Sends an in-app purchase confirmation as a JSON POST to the 3rd-party-iap/transaction/confirm
 * path without a session check, and maps the reply to a model that carries only the CMS status.
 * The constructor fixes the HTTP settings and fills the request with the provider and a receipt
 * built from the purchase details. executeImpl sends that request synchronously and enqueueImpl
 * asynchronously, each with a fresh response object. extract then copies the status across.
 */
package ttl.android.winvest.api.cms.momd;

import com.google.gson.Gson;
import com.welnerix.log.Logr;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.momd.BillingTransactionConfirmReqCType;
import ttl.android.winvest.api.cms.model.resp.momd.BillingTransactionConfirmRespCType;
import ttl.android.winvest.model.req.cms.momd.BillingTransactionConfirmCmsReq;
import ttl.android.winvest.model.ui.cms.momd.BillingTransactionConfirmInfoResp;

public class BillingTransactionConfirmServlet extends CmsService<BillingTransactionConfirmRespCType, BillingTransactionConfirmReqCType> 
{	
	private BillingTransactionConfirmReqCType request = new BillingTransactionConfirmReqCType();

	@Override
	public BillingTransactionConfirmInfoResp executeImpl()
	{
		return (BillingTransactionConfirmInfoResp)this.doSynSend(new BillingTransactionConfirmRespCType(), this.request);
	}

	@Override
	public UIModelBase extract(BillingTransactionConfirmRespCType respCType)
	{
		BillingTransactionConfirmInfoResp resp = new BillingTransactionConfirmInfoResp();
		resp.setStatus(respCType.getCMSStatus());
		return resp;
	}

	public BillingTransactionConfirmServlet(BillingTransactionConfirmCmsReq req)
	{
		super(req);
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Json;
		mvCheckSession = false;
		mvRespHeader = "BillingTransactionConfirmRespCType";
		mvAction = "confirm";
		mvParameter = "3rd-party-iap/transaction/confirm";

		// The receipt has to be built here, because executeImpl and enqueueImpl send the request
		// as it stands and nothing else sets it.
		request.setAPPStoreReceipt(buildAppStoreReceipt(req));
		request.setProvider(req.getProvider());
	}

	private String buildAppStoreReceipt(BillingTransactionConfirmCmsReq req) {

		// Gson writes map entries in HashMap iteration order, so the JSON key order does not
		// follow the insertion order below.
		Map<String, String> newReceipt = new HashMap<>();

		newReceipt.put("order_no", req.getOrderId());
		newReceipt.put("purchase_token", req.getToken());
		newReceipt.put("product_id", req.getProductID());
		newReceipt.put("status", "SUCCESS");

		newReceipt.put("signature", req.getSignature());
		String purchaseData = req.getPurchaseData();

		// The raw purchase data is Base64-encoded here and then encoded again as part of the whole
		// map at the end. A null purchase data throws at this line.
		newReceipt.put("data", Base64.getEncoder().encodeToString(purchaseData.getBytes(StandardCharsets.UTF_8)));

		long purchaseTimeMillis = req.getPurchaseTime();
		String purchaseTimeIso;
		// Epoch milliseconds become a UTC timestamp with a literal Z appended: for example 0 gives
		// 1970-01-01T00:00:00Z, and a non-zero millisecond part adds a fraction.
		try {
			purchaseTimeIso = Instant.ofEpochMilli(purchaseTimeMillis)
					.atZone(ZoneOffset.UTC)
					.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z";
		} catch (Exception e) {
			Logr.e("### purchase_time err",e);
			// If the conversion fails, for example on an out-of-range instant, the receipt still
			// goes out with an empty purchase_time.
			purchaseTimeIso = "";
		}
		newReceipt.put("purchase_time", purchaseTimeIso);

		Gson gson = new Gson();
		String jsonString = gson.toJson(newReceipt);

		String base64String = Base64.getEncoder().encodeToString(jsonString.getBytes(StandardCharsets.UTF_8));
		// The receipt carries the purchase token and signature, so only its length is logged
		Logr.d("Base64 APPStoreReceipt\uff1a" + base64String.length());

		return base64String;
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		this.doAsynSend(new BillingTransactionConfirmRespCType(), this.request, callback);
	}

}
