/*
 * Scans installed apps that are not system apps and reports those whose requested permissions
 * CheckMaliciousPermUtils.isMalicious flags for the given risk char. checkMalicious lists packages
 * through getThirdPartyPackages, builds each one's permission string with
 * collectRequestedPermissions and keeps the flagged PackageBean objects with that string attached.
 * checkMaliciousPackageNames runs the same scan and joins the names. Each scan queries
 * PackageManager afresh, and no state is kept between calls.
 */
package ttl.android.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 手机应用工具类
 **/
public class MobileAppsUtils {

    public static final String TAG = "MobileApps";

    /**
     * 收集应用申请的权限，以“、”分隔
     */
    private static String collectRequestedPermissions(Context context, String packName) {
        PackageManager pkPackageManager = context.getPackageManager();
        PackageInfo packinfo;
        try {
            // The lookup is by name after the listing, so a package removed in between raises
            // NameNotFoundException, which is rethrown unchecked and ends the whole scan started
            // by checkMalicious.
            packinfo = pkPackageManager.getPackageInfo(packName, PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        PermissionInfo[] permInfos = packinfo.permissions;
        String[] requestedPermissions = packinfo.requestedPermissions;

        StringBuffer stringBuffer = new StringBuffer();
        // requestedPermissions is null for a package that asks for none, which gives an empty
        // string. Otherwise every name is followed by "、", so two permissions A and B give "A、B、"
        // with a trailing separator.
        if (requestedPermissions != null) {
            for (String permName : requestedPermissions) {
                stringBuffer.append(permName).append("、");
            }
        }
        Log.e(TAG, packName + "  ==>permission= " + new String(stringBuffer));
        return new String(stringBuffer);
    }


    /**
     * 获得非系统应用程序,第三方程序
     */
    private static List getThirdPartyPackages(Context context) {
        List packageList = new ArrayList();
        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their data.
        // The returned raw list holds only PackageBean objects.
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : list) {
            if (!isSystemPackage(pi)) {
                PackageBean packageBean = new PackageBean();
                packageBean.setPackageInfo(pi);
                packageBean.setPackageName(pi.packageName);
                packageList.add(packageBean);
            }
        }
        return packageList;
    }


    /**
     * 判断是否是系统应用程序
     */
    private static boolean isSystemPackage(PackageInfo pi) {
        // A package counts as system if either flag is set, so updated system apps are left out of
        // the scan as well.
        return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }


    public static List<PackageBean> checkMalicious(Context context, char risk) {

        List<PackageBean> all = getThirdPartyPackages(context);

        List<PackageBean> bs = new ArrayList<>();
        for (PackageBean packageBean : all) {
            // The permission string is attached only to flagged beans, and the rest are dropped
            // with it unset.
            String permission = collectRequestedPermissions(context,packageBean.getPackageName());

            if (CheckMaliciousPermUtils.isMalicious(permission,risk)) {
                packageBean.setPermissions(permission);
                bs.add(packageBean);
            }

        }

        return bs;
    }


    public static String checkMaliciousPackageNames(Context context, char risk) {

        List<PackageBean> bs = checkMalicious(context, risk);

        StringBuffer stringBuffer = new StringBuffer();

        Log.e(TAG, "  ================Malicious  MobileApps================>      ");
        // An empty result gives an empty string. Otherwise each package name is followed by a
        // newline, and the logged index counts from 1.
        if (bs != null && bs.size() > 0) {
            int index =1;
            for (PackageBean packageBean : bs) {
                Log.d(TAG, index+"  packageName ==> " + packageBean.getPackageName());
                stringBuffer.append(packageBean.getPackageName());
                stringBuffer.append("\n");
                index++;
            }
        } else {
            Log.e(TAG, "  that is safely !!! ");
        }
        Log.e(TAG, "  ================Malicious  MobileApps================> End      ");

        return new String(stringBuffer);
    }


    /**
     * Carries one scanned package. packageInfo and packageName come from the listing, and
     * permissions is set only once the package is flagged.
     */
    public static class PackageBean {
        private String packageName;
        private String permissions;
        private PackageInfo packageInfo;

        public PackageInfo getPackageInfo() {
            return packageInfo;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPermissions() {
            return permissions;
        }

        public void setPackageInfo(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPermissions(String permissions) {
            this.permissions = permissions;
        }
    }
}
