/*
 * Reports whether any enabled spoken-feedback accessibility service matches one of a fixed set of
 * screen-reader service IDs. It asks the system AccessibilityManager afresh on each call and keeps
 * no state.
 */
package app.keyboard.layout;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/* 类描述: 无障碍服务（屏幕阅读器）相关检查工具 */
public abstract class AccessibilityChecker {

    public static boolean isScreenReaderEnabled(Context context) {
//        当前无障碍服务是否开启
        boolean bUsed = false;
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services registered with spoken feedback come back here, so a listed ID counts only
        // when its service also declares that feedback type.
        List<AccessibilityServiceInfo> services = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        for (AccessibilityServiceInfo info : services) {
            if (info == null) {
                continue;
            }
            String id = info.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // IDs must match exactly as package plus service class; one package appears both with
            // a short and a fully qualified class name, so each spelling needs its own case.
            switch (id) {
                case "com.google.android.marvin.talkback/.TalkBackService":
                case "com.android.tback/com.google.android.marvin.talkback.TalkBackService":
                case "com.samsung.android.app.talkback/.TalkBackService":
                case "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService":
                case "com.dianming.phoneapp/com.dianming.phoneapp.MyAccessibilityService":
                case "com.bjbyhd.screenreader_huawei/.ScreenReaderService":
                    bUsed = true;
                    break;
            }
            // The break inside the switch only leaves the switch, so this check is what ends the
            // loop at the first match.
            if (bUsed) {
                break;
            }
        }
        return bUsed;
    }
}
