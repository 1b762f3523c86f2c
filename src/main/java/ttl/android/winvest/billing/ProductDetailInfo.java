/*
 * Serializable holder for one product's details, as delivered to
 * BillingListener.onAllProductPackagesLoad. It carries identifiers, display text, and base plan,
 * offer and billing-cycle values. It has no logic: each field is read and written only through its
 * own accessor, and an unset string field reads as null.
 */
package ttl.android.winvest.billing;

import java.io.Serializable;

public class ProductDetailInfo implements Serializable {
	private String productId;
	private String productType;
	private String productName;
	private String productDesc;
	private String priceText;
	private String basePlanId;
	private String offerId;
	private String offerToken;
	private String billingCycle;
	/**
	 * The only primitive field, so when never set it reads as 0 rather than null.
	 */
	private int recurrenceMode;

	public String getBasePlanId() {
		return basePlanId;
	}

	public String getBillingCycle() {
		return billingCycle;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getOfferToken() {
		return offerToken;
	}

	public String getPriceText() {
		return priceText;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public int getRecurrenceMode() {
		return recurrenceMode;
	}

	public void setBasePlanId(String basePlanId) {
		this.basePlanId = basePlanId;
	}

	public void setBillingCycle(String billingCycle) {
		this.billingCycle = billingCycle;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setOfferToken(String offerToken) {
		this.offerToken = offerToken;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setRecurrenceMode(int recurrenceMode) {
		this.recurrenceMode = recurrenceMode;
	}

}
