package ttl.android.winvest.custom_control.takePhoto;

import android.net.Uri;

import java.util.List;

/**
 * Result of a camera, album or video request: the Uri list when the caller asked for Uris,
 * otherwise the resolved file paths; onFailed when the request could not be started.
 */
public interface PhotoResultCallBack {

    void onUriList(List<Uri> uriList);

    void result(List<String> paths);

    void onFailed(Exception ex);
}
