/*
 * Base for dialog fragments: the constructor sets the shared LanguageManager, centre gravity and
 * the ALERT_POSITIVE_DIALOG type, clicks reach the subclass's onClickEvent only after a
 * FastClickUtil check, and show adds the fragment through its own transaction.
 */
package ttl.android.winvest.ui.dialog.dialogfragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.FastClickUtil;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected Context mContext;
    protected LanguageManager mvLanguageManager;
    private int gravity;
    protected IDialogDismissListener mvListener;
    protected DialogType mvDialogType;

    public BaseDialogFragment() {
        mvLanguageManager = LanguageManager.getInstance();
        gravity = Gravity.CENTER;
        mvDialogType = DialogType.ALERT_POSITIVE_DIALOG;
    }

    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Passes the click to onClickEvent only when FastClickUtil.isFastClick() returns true;
     * otherwise the click is dropped.
     */
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            onClickEvent(view);
        }
    }

    /**
     * click Event
     */
    public abstract void onClickEvent(View view);

    public void setDismissListener(IDialogDismissListener listener) {
        mvListener = listener;
    }

    public void setGravity(int paramInt) {
        gravity = paramInt;
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host has saved its state does not
     * throw, but the add can be lost if that saved state is later restored.
     */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
