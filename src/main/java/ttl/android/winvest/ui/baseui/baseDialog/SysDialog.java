/*
 * Thin Dialog subclass that BaseDialog and BaseWheelDialog extend. Its show and dismiss overrides
 * only delegate to Dialog, giving its subclasses one common type to override against.
 */
package ttl.android.winvest.ui.baseui.baseDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SysDialog extends Dialog {
    public SysDialog(@NonNull Context context) {
        super(context);
    }

    public SysDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SysDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
