package ttl.android.winvest.custom_control.takePhoto;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity for a result on behalf of a worker and hands the result to its callback.
 */
public interface IHandleResult {

    Activity provideActivity();

    void startActivityForResult(Intent intent, int requestCode, IRequestCallBack callBack);
}
