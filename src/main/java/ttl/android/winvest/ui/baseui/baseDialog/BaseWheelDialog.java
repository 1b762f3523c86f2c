/*
 * Bottom-anchored picker dialog with one wheel. The constructor pins a full-width, wrap-height
 * window to the bottom with no dim and with tap-outside cancel. Callers then supply the adapter,
 * change listener and selected item.
 */
package ttl.android.winvest.ui.baseui.baseDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welnerix.android.view.wheel.widget.OnWheelChangedListener;
import com.welnerix.android.view.wheel.widget.WheelView;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.ui.baseui.baseAdapter.SimpleTextWheelAdapter;

public class BaseWheelDialog extends SysDialog {
    protected IDialogDismissListener mvListener;
    protected SimpleTextWheelAdapter mvWheelAdapter = null;
    private OnWheelChangedListener wheelListener;
    private WheelView wheelView;


    public BaseWheelDialog(Context context) {
        super(context, R.style.MyActivityDialog);
        Window window;
        window = this.getWindow();
        // lp is the window's own attributes object, and setLayout below dispatches it, so the
        // gravity and dim set here take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0f;
        this.setContentView(R.layout.wv_wheel_dialog_layout);
        this.setCanceledOnTouchOutside(true);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //初始化滚轮
        wheelView = (WheelView) findViewById(R.id.wheelView);
        // The wheel starts with no adapter until setAdapter is called.
        wheelView.setViewAdapter(null);
    }

    public void setAdapter(SimpleTextWheelAdapter adapter) {
        this.mvWheelAdapter = adapter;
        wheelView.setViewAdapter(mvWheelAdapter);
    }

    public void setDismissListener(IDialogDismissListener listener) {
        this.mvListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.wheelListener = listener;
        // Removing first keeps the same listener from being added twice; a different listener from
        // an earlier call stays attached.
        wheelView.removeChangingListener(wheelListener);
        wheelView.addChangingListener(wheelListener);
    }

    protected void setWheelItem(int selected) {
        // Index into the current adapter's items.
        wheelView.setCurrentItem(selected);
    }
}
