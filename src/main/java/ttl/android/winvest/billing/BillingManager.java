/*
 * Process-wide singleton that forwards billing calls to one BaseBillingServices subclass. That
 * subclass is chosen by class name from the company property BillingService and built by
 * reflection. Every forwarding method does nothing until newInstance has created the service, so
 * newInstance must come before init, subscribe or status calls.
 */
package ttl.android.winvest.billing;

import android.content.Context;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BillingManager {
	private static BillingManager instance;
	private Context context;
	private BillingListener billingListener;
	private BaseBillingServices billingService = null;

	public static BillingManager getInstance() {
		synchronized (BillingManager.class) {
			if (instance == null) {
				instance = new BillingManager();
			}
			return instance;
		}
	}

	public void doSubscribe(BaseNewActivity mvActivity) {
		if (billingService != null)
			billingService.doSubscribe(mvActivity);
	}

	public void doSubscribe(BaseNewActivity mvActivity, String pvProductId, String pvBasePlanId) {
		if (billingService != null) {
			billingService.doSubscribe(mvActivity, pvProductId, pvBasePlanId);
		}
	}

	public void init() {
		if (billingService != null) {
			billingService.init();
		}
	}

	/**
	 * Looks up the class name and calls its single-Context constructor with the given context. Any
	 * failure is logged and leaves billingService unchanged, so a failed first call makes every
	 * forwarder a no-op: an unknown class, a missing constructor, an exception inside it, or a
	 * failed cast.
	 */
	public void newInstance(Context pvContext) {
		this.context = pvContext;

		String pushService = (String) WinvestConfig.getInstance().getCompanyProperty("BillingService");
		try {
			Class<?>[] pvParameterTypes = new Class[1];
			pvParameterTypes[0] = Context.class;

			Object[] pvParameters = new Object[1];
			pvParameters[0] = this.context;

			billingService = (BaseBillingServices) Class.forName(pushService).getConstructor(pvParameterTypes).newInstance(pvParameters);
		} catch (Exception e){
			e.printStackTrace();
			Logr.d("************PushMessageManager,ClassNotFoundException:" + pushService );
		}
	}

	public void onPurchaseStatusCheck() {
		if (billingService != null)
			billingService.onPurchaseStatusCheck();
	}

	public void release() {
		if (billingService != null)
			billingService.release();
	}

	/**
	 * The listener reaches the service only if the service already exists; newInstance does not
	 * pass on a listener stored earlier.
	 */
	public void setBillingListener(BillingListener pvBillingListener) {
		this.billingListener = pvBillingListener;
		if (billingService != null) {
			billingService.setBillingListener(billingListener);
		}
	}

	public void setSubscribeProductId(String pvProductId) {
		if (billingService != null) {
			billingService.setSubscribeProductId(pvProductId);
		}
	}

}
