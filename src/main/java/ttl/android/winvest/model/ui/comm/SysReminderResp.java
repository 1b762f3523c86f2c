/*
 * Holds a list of SysReminderInfoResp reminders together with a creation date kept as text.
 */
package ttl.android.winvest.model.ui.comm;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SysReminderResp extends UIModelBase {

    /**
     * The response's own creation date is stored apart from the creation date on each reminder,
     * and nothing ties the two together.
     */
    private String createDate;
    /**
     * Raw List field, which the typed accessors expose as List<SysReminderInfoResp>.
     */
    private List reminderList;

    public String getCreateDate() {
        return createDate;
    }

    public List<SysReminderInfoResp> getReminderList() {
        return reminderList;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setReminderList(List<SysReminderInfoResp> reminderList) {
        this.reminderList = reminderList;
    }
}
