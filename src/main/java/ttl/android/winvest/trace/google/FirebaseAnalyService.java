/*
 * Sends tracking data to Firebase Analytics. init() must run first: it creates the
 * FirebaseAnalytics handle from the Context kept by the constructor and turns collection on, and
 * until then addIdentifyUser and addTrack send nothing. addTrack adds account and device ids to
 * the caller's map when they are missing, copies each entry into a Bundle as a string parameter
 * and logs it under the event name. removeIdentifyUser only writes a log line.
 */
package ttl.android.winvest.trace.google;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.config.TraceServiceInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.trace.ITraceService;

/**
 * Google Analytics
 *
 */
public class FirebaseAnalyService implements ITraceService{

    private Context context;

    private FirebaseAnalytics analytics;

    @Override
    public void addIdentifyUser(String loginId, String loginMode) {
        Logr.i( loginId + "google analy add tag for:" + loginMode);

        // Before init() there is no handle, so the user id is not set, although the log line above
        // has already run.
        if(analytics == null){
            return;
        }

        //for tag login user
        analytics.setUserId(loginId);
    }

    @Override
    public void addTrack(String eventName, HashMap<String, String> map) {
        // An event whose map Utils.isNullOrEmpty rejects is dropped entirely rather than logged
        // without parameters.
        if (Utils.isNullOrEmpty(map)) {
            return;
        }

        try{
            // The caller's map is changed in place, and account_id is only added when absent and a
            // user is logged in on the default channel, so a value supplied by the caller is kept.
            if(!map.containsKey("account_id") &&
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()){
                map.put("account_id",LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentClientID(false));
            }

            // The device id is filled in the same way, keeping any value the caller already put
            // under this key.
            if(!map.containsKey("mpaas_deviceid")){
                map.put("mpaas_deviceid",WinvestConfig.getInstance().getAppDeviceID());
            }

            //for user event
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            Map.Entry<String, String> entry = null;

            Bundle bundle = new Bundle();
            while (iter.hasNext()){
                entry = iter.next();
                bundle.putString(entry.getKey(),entry.getValue());
            }

            // The map has already been updated at this point, even when init() has not run and
            // nothing is sent.
            if(analytics == null){
                return;
            }
            analytics.logEvent(eventName,bundle);

            Logr.i("##google addTrack for " + eventName );
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void init() {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Only the Context is stored; init() needs it to obtain the analytics handle.
     */
    public FirebaseAnalyService(Context context, TraceServiceInfo contextInfo){
        this.context = context;
    }

    @Override
    public void removeIdentifyUser() {
        Logr.i( "##google analy remove tagging user");
    }

}
