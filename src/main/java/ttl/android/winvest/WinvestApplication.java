/*
 * Application subclass that starts the library in the main process. When manifest metadata turns
 * on the large-screen limit, it also narrows the width of the base context and of each activity.
 * It registers itself for activity lifecycle callbacks, which mostly log. Each activity's width is
 * adjusted on create and on resume, and every tracked activity is updated on a configuration
 * change. An activity recreated from saved state is finished unless it is the class configured for
 * "000001".
 */
package ttl.android.winvest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welnerix.log.Logr;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.RootUtils;

import ttl.android.utility.cutout.utils.ScreenUtil;
import ttl.android.winvest.ui.baseui.ActivityManager;

public class WinvestApplication extends Application implements Application.ActivityLifecycleCallbacks
{
    @Override
    protected void attachBaseContext(Context context) {

        try {
            // The flag comes from the NotAllowExtendOnLargeScreenEnable meta-data entry. If the
            // meta-data bundle is missing or the lookup throws, the error is logged and
            // initEnableConfig is skipped, so ScreenUtil keeps its default.
            ScreenUtil.initEnableConfig(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("NotAllowExtendOnLargeScreenEnable"));
        } catch (Exception e) {
            Logr.e("WinvestApplication getPackageManager Exception: " + e.getMessage());
        }

        if(ScreenUtil.notAllowExtendOnLargeScreen()){
            ScreenUtil.initData(context);
            // The context is swapped before super.attachBaseContext, so the application's base
            // context carries the adjusted width.
            context = ScreenUtil.adjustContextWidth(context);
        }

        super.attachBaseContext(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logr.d("###app onActivityCreated:"+activity.getClass().getName());

        if(ScreenUtil.notAllowExtendOnLargeScreen()){
            ScreenUtil.adjustAppWidth(activity);
        }

        Class targetFunctionClass = WinvestConfig.getInstance().getTargetFunctionClass("000001");
        // A non-null savedInstanceState means the system recreated this activity. Such activities
        // are closed unless they are the class mapped to "000001".
        if(savedInstanceState != null && activity.getClass() != targetFunctionClass){
            activity.finish();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        Logr.d("###app onActivityDestroyed:"+activity.getClass().getName());
    }
    
    @Override
    public  void  onActivityPaused(Activity activity)
    {
        Logr.d("###app onActivityPaused:"+activity.getClass().getName());
    }
    
    @Override
    public void onActivityResumed(Activity activity)
    {
        Logr.d("###app onActivityResumed:"+activity.getClass().getName());
        // The width is applied again on every resume, as well as on create.
        if(ScreenUtil.notAllowExtendOnLargeScreen()){
            ScreenUtil.adjustAppWidth(activity);
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        Logr.d("###app onActivitySaveInstanceState:"+activity.getClass().getName());
    }
    
    @Override
    public void onActivityStarted(Activity activity)
    {
        Logr.d("###app onActivityStarted:"+activity.getClass().getName());
    }
    
    @Override
    public void onActivityStopped(Activity activity)
    {
        Logr.d("###app onActivityStopped:"+activity.getClass().getName());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(ScreenUtil.notAllowExtendOnLargeScreen()){
            Logr.d("WinvestApplication onConfigurationChanged");
            ScreenUtil.setIsScreenLargeAndWide(newConfig);
            // updateFrom copies the new configuration into each tracked activity's resources
            // before its width is recalculated.
            for (Activity activity : ActivityManager.getInstance().getActivityList()) {
                activity.getResources().getConfiguration().updateFrom(newConfig);
                ScreenUtil.adjustAppWidth(activity);
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // Other processes skip all of this, so in them no lifecycle callbacks are registered and
        // the library is not started.
        if (PackageUtils.isMainProcess(this)){

            registerActivityLifecycleCallbacks(this);

            WSLibrary.getInstance().init(this);
            // The build's application ID is set after the library starts.
            WinvestConfig.getInstance().setAppId(BuildConfig.APPLICATION_ID);

            // The emulator check runs only when EmulatorEnable is true; a missing property throws
            // during the cast. On a detected emulator the process is killed, and System.exit
            // follows.
            if((Boolean) WinvestConfig.getInstance().getCompanyProperty("EmulatorEnable") && RootUtils.isEmulator(getApplicationContext(), false)){
                Logr.e("###app run on emulator");
                //模擬器強制關閉程式的方法
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
    
    @Override
    public void onTerminate()
    {
        // Android calls onTerminate only in emulated environments, not on production devices.
        WSLibrary.getInstance().onTerminate();
        Logr.d("###app onTerminate");
        super.onTerminate();
    }
}
