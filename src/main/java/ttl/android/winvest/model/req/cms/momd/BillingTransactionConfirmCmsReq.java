/*
 * A request model that carries the details of a purchase to confirm: its status, product, token,
 * order id, provider, signature, raw purchase data and purchase time. Four accessors override
 * base-class methods, so getProductID and setProductID work on this class's own productID field,
 * and getToken and setToken on its own token field.
 */
package ttl.android.winvest.model.req.cms.momd;

import ttl.android.winvest.billing.PurchaseStatus;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class BillingTransactionConfirmCmsReq extends UIReqBaseModel {
	private PurchaseStatus status;
	private String token;
	private String productID;
	private String purchaseData;
	private String signature;
	/**
	 * This is a primitive long, so it reads 0 when never set. The caller's value is stored
	 * unchanged.
	 */
	private long purchaseTime;
	private String provider;
	private String orderId;
	
	public String getOrderId() {
		return orderId;
	}

	/**
	 * Paired with the overriding setProductID, this getter reads the value from this class's
	 * productID field.
	 */
	@Override
	public String getProductID() {
		return productID;
	}
	
	public String getProvider() {
		return provider;
	}
	
	public String getPurchaseData() {
		return purchaseData;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}
	
	public String getSignature() {
		return signature;
	}
	
	public PurchaseStatus getStatus() {
		return status;
	}
	
	/**
	 * Paired with the overriding setToken, this getter reads the value from this class's token
	 * field.
	 */
	@Override
	public String getToken() {
		return token;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	@Override
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public void setProvider(String provider) {
		this.provider = provider;
	}
	
	public void setPurchaseData(String purchaseData) {
		this.purchaseData = purchaseData;
	}
	
	public void setPurchaseTime(long purchaseTime) {
		this.purchaseTime = purchaseTime;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public void setStatus(PurchaseStatus status) {
		this.status = status;
	}
	
	@Override
	public void setToken(String token) {
		this.token = token;
	}
	
}
