package ttl.android.winvest.shield;

import android.app.Activity;
import android.os.Handler;

/**
 * What a protection service named in the PromonShield configuration implements. The managers load
 * the named class and attach it to an activity; it reports to the handler with the codes the
 * splash screen reads (4 accessibility scan result, 7 malware scan result, 8 scan failed).
 */
public interface ShieldObserver {

    void attach(Activity activity, Handler handler, Object argument);

    void detach(Activity activity);

    /**
     * True once the service has found a threat to the app.
     */
    boolean isDetected();
}
