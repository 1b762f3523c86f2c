/*
 * Provides a single, lazily created login manager bound to ServerChannel.StockOOP. It reuses the
 * parent's login behavior but turns off system reminders: reading them yields null and storing
 * them is ignored.
 */
package ttl.android.winvest.runtime;

import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;

public final class LoginWVSOManager extends LoginWVFNOManager {
	/**
	 * Marked volatile so that a thread reading instance outside the lock sees a fully built object
	 * once another thread publishes it.
	 */
	private static volatile LoginWVSOManager instance;
	
	private static Object lock3 = new Object(); //For Singleton
	
	private LoginWVSOManager(){
		super(ServerChannel.StockOOP);
	}
	
	public static LoginWVSOManager getInstance() {
		if (instance == null) {
			synchronized (lock3) {
				if (instance == null) {
					instance = new LoginWVSOManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Always returns null.
	 * **/
	@Override
	public List<SysReminderInfoResp> getSysReminder() {
		return null;
	}

	/**
	 * Does nothing.
	 * **/
	@Override
	public void setSysReminder(List<SysReminderInfoResp> list){
		// Nothing
	}
}
