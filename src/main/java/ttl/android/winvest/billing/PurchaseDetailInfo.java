/*
 * Serializable record of one purchase, handed to BillingListener.onPurchaseSuccess. It holds the
 * order, product and base plan IDs, purchase time, signature, raw purchase data, token and a
 * PurchaseStatus. Each field has a plain getter and setter with no checks.
 */
package ttl.android.winvest.billing;

import java.io.Serializable;

public class PurchaseDetailInfo implements Serializable {
	private String orderId;
	private String productID;
	private String basePlanID;
	/**
	 * Primitive, so it reads as 0 until setPurchaseTime is called.
	 */
	private long purchaseTime;
	/**
	 * Subscription flags for this purchase; null until setStatus is called.
	 */
	private PurchaseStatus status;
	private String signature;
	private String purchaseData;
	private String token;
	public String getBasePlanID() {
		return basePlanID;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getProductID() {
		return productID;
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
	public String getToken() {
		return token;
	}
	public void setBasePlanID(String basePlanID) {
		this.basePlanID = basePlanID;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProductID(String productID) {
		this.productID = productID;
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

	public void setToken(String token) {
		this.token = token;
	}



}
