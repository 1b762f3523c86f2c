/*
 * Serializable bean describing one pager page by launch argument, page code and title, filled
 * through setters after the empty constructor.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import java.io.Serializable;

import ttl.android.winvest.model.ui.ActivityLaunchArgument;

public class FragmentPagerInfo implements Serializable {

    private ActivityLaunchArgument argument; // 参数
    private String pageCode; // fragmentcode
    private String title;// 标题

    public FragmentPagerInfo() {

    }

    public ActivityLaunchArgument getArgument() {
        return argument;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getTitle() {
        return title;
    }

    public void setArgument(ActivityLaunchArgument argument) {
        this.argument = argument;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
