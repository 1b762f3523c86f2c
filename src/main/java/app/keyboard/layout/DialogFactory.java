/*
 * Builds a confirmation dialog without showing it. It carries the given message, a style looked up
 * by name, two buttons with no click handlers and window type 2005, and it cancels when touched
 * outside.
 */
package app.keyboard.layout;

import android.app.AlertDialog;
import android.content.Context;

public abstract class DialogFactory {

    public static AlertDialog createLicenseDialog(Context context, String message) {
        AlertDialog.Builder builder_confirm = new AlertDialog.Builder(context, ResourceLookup.findStyleId(context, "ixdato_license_Dialog"));

        builder_confirm.setPositiveButton("确认", null);
        builder_confirm.setNegativeButton("取消", null);
        AlertDialog confirm = builder_confirm.create();
        confirm.getWindow().setType(2005);
        confirm.setTitle("温馨提示");
        confirm.setMessage(message);
        confirm.setCanceledOnTouchOutside(true);

        return confirm;
    }
}
