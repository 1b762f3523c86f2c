/*
 * Stores a count string and a switch string, and exposes the switch only as a boolean.
 */
package ttl.android.winvest.model.ui.cms.community;

import ttl.android.winvest.api.UIModelBase;

/*
 * For Like/Unlike or Favorite/Unfavorite API retrieve response
 */

public class LikeOrFavoriteResp extends UIModelBase {

    private String count;
    private String switchState;

    public String getCount() {
        return count;
    }

    public boolean getSwitch() {
        // True only for "on" in any letter case, e.g. "ON"; "off", any other text or a never-set
        // null gives false.
        if ("on".equalsIgnoreCase(switchState)) {
            return true;
        } else {
            return false;
        }
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSwitch(String switchState) {
        this.switchState = switchState;
    }
}
