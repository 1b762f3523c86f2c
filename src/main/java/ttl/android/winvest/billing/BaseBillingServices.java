/*
 * Abstract base for a billing back end. It keeps the Android context given at construction and a
 * listener set later. Connection, purchase, status check and release are left to subclasses, which
 * reach both values through the protected fields.
 */
package ttl.android.winvest.billing;

import android.content.Context;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public abstract class BaseBillingServices {
	protected Context mvContext;
	protected BillingListener mvBillingListener;
	public BaseBillingServices(Context pvContext) {
		this.mvContext = pvContext;
	}

	public void setBillingListener(BillingListener pvBillingListener) {
		this.mvBillingListener = pvBillingListener;
	}

	public abstract void release();

	public abstract void onPurchaseStatusCheck();

	public abstract void setSubscribeProductId(String pvProductId);

	public abstract void doSubscribe(BaseNewActivity mvActivity);

	public abstract void doSubscribe(BaseNewActivity mvActivity, String pvProductId ,String pvBasePlanId);

	public abstract void init();
}
