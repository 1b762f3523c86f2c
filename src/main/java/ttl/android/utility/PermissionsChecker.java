/*
 * Checks runtime permission grants against the application context taken in the constructor.
 * checkPermissions returns true as soon as any given permission is denied, and false for an empty
 * argument list. deniedPermissions returns the denied ones in input order, with duplicates kept.
 */
package ttl.android.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {

    protected int PERMISSION_REQUEST_CODE = 9000;

    private final Context appContext;

    public PermissionsChecker(Context context) {
        // The application context is kept so that this object holds no activity.
        this.appContext = context.getApplicationContext();
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    public String[] deniedPermissions(List<String> permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

}
