/*
 * Supplies the single LoginWVFNOManager instance for the Future channel, created lazily under
 * double-checked locking. It also turns off system reminders: getSysReminder returns null and
 * setSysReminder discards its list.
 */
package ttl.android.winvest.runtime;

import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;

public final class LoginWVFManager extends LoginWVFNOManager {

    /**
     * volatile so the unlocked first check sees a fully constructed instance.
     */
    private static volatile LoginWVFManager instance = null;
    private static Object lock2 = new Object();

    private LoginWVFManager() {
        super(ServerChannel.Future);
    }

    public static LoginWVFManager getInstance() {
        if (instance == null) {
            synchronized (lock2) {
                if (instance == null) {
                    instance = new LoginWVFManager();
                }
            }
        }
        return instance;
    }

    @Override
    public List<SysReminderInfoResp> getSysReminder() {
        return null;
    }

    /**
     * Discards the list, so getSysReminder keeps returning null.
     */
    @Override
    public void setSysReminder(List<SysReminderInfoResp> sysReminders) {
    }

}
