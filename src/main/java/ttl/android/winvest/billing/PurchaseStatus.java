/*
 * Five independent subscription flags, reported through BillingListener.onSubStatusChange and held
 * by PurchaseDetailInfo. The class enforces no relation between them, so a caller may set, for
 * example, expired and autoRenew together. All five start false.
 */
package ttl.android.winvest.billing;

public class PurchaseStatus {
	private boolean haveSub;
	private boolean autoRenew;
	private boolean canceled;
	private boolean expired;
	private boolean gracePeriod;

	public boolean isAutoRenew() {
		return autoRenew;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isExpired() {
		return expired;
	}

	public boolean isGracePeriod() {
		return gracePeriod;
	}

	public boolean isHaveSub() {
		return haveSub;
	}

	public void setAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setGracePeriod(boolean gracePeriod) {
		this.gracePeriod = gracePeriod;
	}

	public void setHaveSub(boolean haveSub) {
		this.haveSub = haveSub;
	}
}
