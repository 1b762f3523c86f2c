/*
 * Headless platform fragment that starts an activity for result for a caller and hands back the
 * matching result. startActivityForResult records one request code and callback; onActivityResult
 * forwards a result only when its code matches and the host activity is still available.
 */
package ttl.android.winvest.custom_control.takePhoto.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import ttl.android.winvest.custom_control.takePhoto.IHandleResult;
import ttl.android.winvest.custom_control.takePhoto.IRequestCallBack;
import ttl.android.winvest.custom_control.takePhoto.TakePhotoUtil;

/**
 * <pre>
 *       description：Processing the callback to activityResult，no layout
 * </pre>
 */
public class AcceptResultFragment extends Fragment implements IHandleResult {

    /**
     * Holds a single request: a later call overwrites code and callback, so a result for the
     * earlier request is ignored.
     */
    private int requestCode;
    private IRequestCallBack callBack;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callBack != null && requestCode == this.requestCode) {
            if (!TakePhotoUtil.isActivityAvailable(getActivity())) {
                return;
            }
            callBack.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Activity provideActivity() {
        return getActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       IRequestCallBack callBack) {
        this.requestCode = requestCode;
        this.callBack = callBack;
        // The qualified call resolves to Fragment's two-argument method, not this three-argument
        // overload, so it launches the intent instead of recursing.
        AcceptResultFragment.this.startActivityForResult(intent, requestCode);

    }
}
