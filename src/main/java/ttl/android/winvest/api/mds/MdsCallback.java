/*
 * Base listener for market data session events that delivers connect, login, logout, reconnect,
 * relogin and timeout results on the Android main thread. Each notify method runs its handler
 * directly when already on the main looper and otherwise posts it to a main-looper Handler. Each
 * handler sends the model through onSuccessBefore, which may silence its messages and forwards to
 * the attached IMdsManager, then calls an empty hook for subclasses to override; only the timeout
 * handler also calls onSuccessAfter. Each instance takes its ID from the shared MDSUniqueID
 * counter.
 */
package ttl.android.winvest.api.mds;

import android.os.Handler;
import android.os.Looper;

import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LogoutResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;

public class MdsCallback implements MdsListener{

	/**
	 * Bound to the main looper so posted handlers always run on the UI thread.
	 */
	protected Handler mvHandler;
	protected int mvUniqueID = 0;
	/**
	 * Starts as true, so a new callback reports itself destroyed until setIsDestroy(false) is
	 * called.
	 */
	protected boolean mvIsDestroy = true;
	protected String mvListenerKey = "";
	protected boolean mvVisible = true;

	private IMdsManager mdsManager;
	/**
	 * When false, onSuccessBefore sets each model's message mode to Non so no alert is shown.
	 */
	private boolean showErrorAlert = true;

	public MdsCallback() {
		mvHandler 	= new Handler(Looper.getMainLooper());
		// Draws from the same counter as MDSUniqueID string IDs, so two callbacks built in turn
		// get distinct, increasing IDs.
		mvUniqueID 	= MDSUniqueID.getNextSequenceNumber();
	}

	/**
	 * Turns off the session check on the model before the shared pre-step and the subclass hook; a
	 * null model skips that and is passed on as is.
	 */
	private void handleConnected(final ConnectedResp baseModel) {
		if (baseModel != null) {
			baseModel.setCheckSession(false);
		}
		onSuccessBefore(baseModel);
		onConnectedSuccess(baseModel);
	}

	private void handleLogin(final LoginResp baseModel) {
		if (baseModel != null) {
			baseModel.setCheckSession(false);
		}
		onSuccessBefore(baseModel);
		onLoginSuccess(baseModel);
	}

	private void handleLogout(final LogoutResp baseModel) {
		if (baseModel != null) {
			baseModel.setCheckSession(false);
		}
		onSuccessBefore(baseModel);
		onLogoutSuccess(baseModel);
	}

	private void handleReConnect(final ReConnectResp baseModel) {
		if (baseModel != null) {
			baseModel.setCheckSession(false);
		}
		onSuccessBefore(baseModel);
		onReConnect(baseModel);
	}

	private void handleReLogin(final LoginResp baseModel) {
		if (baseModel != null) {
			baseModel.setCheckSession(false);
		}
		onSuccessBefore(baseModel);
		onReLoginSuccess(baseModel);
	}

	/**
	 * Unlike the other handlers, timeout leaves the session check untouched and also runs
	 * onSuccessAfter after the hook.
	 */
	private void handleTimeout(final UIModelBase baseModel) {
		onSuccessBefore(baseModel);
		onTimeout(baseModel);
		onSuccessAfter(baseModel);
	}

	@Override
	public String getListenerKey() {
		return this.mvListenerKey;
	}

	@Override
	public int getUniqueID() {
		return this.mvUniqueID;
	}

	@Override
	public boolean isDestroy() {
		return this.mvIsDestroy;
	}

	protected boolean isMainLooper() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public boolean isVisible() {
		return mvVisible;
	}

	/**
	 * Handlers touch UI models, so off-thread calls are posted and run later rather than before
	 * this method returns.
	 */
	public void notifyConnected(final ConnectedResp baseModel) {
		if (isMainLooper()) {
			handleConnected(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleConnected(baseModel);
				}
			});

		}
	}

	public void notifyLogin(final LoginResp baseModel) {
		if (isMainLooper()) {
			handleLogin(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleLogin(baseModel);
				}
			});

		}
	}

	public void notifyLogout(final LogoutResp baseModel) {
		if (isMainLooper()) {
			handleLogout(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleLogout(baseModel);
				}
			});

		}
	}

	public void notifyReConnect(final ReConnectResp baseModel) {
		if (isMainLooper()) {
			handleReConnect(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleReConnect(baseModel);
				}
			});
		}
	}

	public void notifyReLogin(final LoginResp baseModel) {
		if (isMainLooper()) {
			handleReLogin(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleReLogin(baseModel);
				}
			});

		}
	}

	public void notifyTimeout(final UIModelBase baseModel) {
		if (isMainLooper()) {
			handleTimeout(baseModel);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					handleTimeout(baseModel);
				}
			});

		}
	}

	/**
	 * Empty hooks; subclasses override only the events they care about.
	 */
	protected void onConnectedSuccess(ConnectedResp baseModel) {
	}

	protected void onLoginSuccess(LoginResp baseModel) {
	}

	protected void onLogoutSuccess(LogoutResp baseModel) {
	}

	protected void onReConnect(ReConnectResp baseModel) {
	}

	protected void onReLoginSuccess(LoginResp baseModel) {
	}

	/**
	 * Does nothing until setIMdsManager has supplied a manager.
	 */
	protected void onSuccessAfter(UIModelBase baseModel) {
		if (mdsManager != null) {
			mdsManager.onSuccessAfter(baseModel);
		}
	}

	/**
	 * Muting happens before the manager sees the model, so the manager receives it with mode Non
	 * already set.
	 */
	protected void onSuccessBefore(UIModelBase baseModel) {
		if (baseModel != null && !showErrorAlert) {
			baseModel.setMsgMode(MsgMode.Non);
		}

		if (mdsManager != null) {
			mdsManager.onSuccessBefore(baseModel);
		}
	}

	protected void onTimeout(UIModelBase baseModel) {
	}


	public void setIMdsManager(IMdsManager mdsManager) {
		this.mdsManager = mdsManager;
	}

	public void setIsDestroy(boolean isDestroy) {
		this.mvIsDestroy = isDestroy;
	}

	public void setListenerKey(String listenerKey) {
		this.mvListenerKey = listenerKey;
	}

	public void setShowErrorAlert(boolean showErrorAlert) {
		this.showErrorAlert = showErrorAlert;
	}
	/**
	 * Replaces the counter-assigned ID, so uniqueness then depends on the caller.
	 */
	public void setUniqueID(int uniqueID) {
		this.mvUniqueID = uniqueID;
	}

	public void setVisible(boolean visible) {
		this.mvVisible = visible;
	}
}
