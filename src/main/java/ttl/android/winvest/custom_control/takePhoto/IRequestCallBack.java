package ttl.android.winvest.custom_control.takePhoto;

import android.content.Intent;

/**
 * Receives the result of one request started through IHandleResult.
 */
public interface IRequestCallBack {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
