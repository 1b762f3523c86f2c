/*
 * Turns a String launch argument that names a TmoNodeType into disclaimer data before the base web
 * view setup reads the argument.
 */
package ttl.android.winvest.ui.baseui;

import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.event.EventUriManager;

public class BaseTmoKitWebViewActivity extends BaseKitWebViewActivity {

    private TmoNodeType nodeType = TmoNodeType.UNKNOW;

    @Override
    public void initData() {

        if (mvArgumentValue == null) {
            mvArgumentValue = new ActivityLaunchArgument();
        } else if (mvArgumentValue.getArgumentValue() instanceof String) {
            // valueOf needs the exact constant name and throws otherwise. A null argument gets an
            // empty one, so the base setup configures nothing.
            nodeType = TmoNodeType.valueOf((String) mvArgumentValue.getArgumentValue());
            mvArgumentValue.setArgumentValue(EventUriManager.parseDisclaimerInfo(nodeType));
        }

        super.initData();
    }
}
