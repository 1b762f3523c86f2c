/*
 * Process-wide entry point that starts the app's shared services and remembers the context and the
 * optional market-data services. The shorter init overloads pass empty channel and company codes
 * and no services. init runs its steps in order: CommLibrary with an observer that reports crashes
 * to the server, then the cookie and network managers, then WinvestConfig, whose values the later
 * steps read. After that come the biometric key provider, secure storage, third-party SDKs,
 * tracing, push and idle-session polling. The other lifecycle hooks mostly log; onTerminate stops
 * logging and releases the network manager.
 */
package ttl.android.winvest;

import android.content.Context;
import android.content.res.Configuration;

import com.welnerix.CommLibrary;
import com.welnerix.callbacks.CallBackData;
import com.welnerix.callbacks.CallBackObserver;
import com.welnerix.callbacks.CallBackType;
import com.welnerix.log.LoggerManager;
import com.welnerix.log.Logr;
import com.welnerix.securestorage.SecureStorageManager;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.Utils;

import ttl.android.utility.NetworkManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.tdx.IMdsTDXServices;
import ttl.android.winvest.model.req.admin.ErrorReportReq;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.push.PushMessageManager;
import ttl.android.winvest.runtime.AppCookieManager;
import ttl.android.winvest.task.TopicCheckIdleSessionTaskManager;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;
import ttl.android.winvest.trace.TraceServiceManager;
import ttl.android.winvest.ui.baseui.ActivityManager;

public class WSLibrary
{
    private static volatile WSLibrary instance;
    private Context           context;

    /**
     * This is null unless the init overload that takes services was given an instance.
     */
    private IMdsTDXServices mdsServices;

    private WSLibrary()
    {
        
    }
    
    public static WSLibrary getInstance()
    {
        // Every call takes the class lock, so two threads making the first call at the same time
        // still get the same single instance.
        synchronized (WSLibrary.class)
        {
            if (instance == null)
            {
                instance = new WSLibrary();
            }
            return instance;
        }
    }
    
    public void init(Context context)
    {
        init(context, null);
    }
    
    public void init(Context context, IMdsTDXServices mdsServices)
    {
        init(context, "", "", mdsServices);
    }
    
    public void init(Context mvContext, String channelCode, String companyCode, IMdsTDXServices mdsServices)
    {
        this.context = mvContext;
        this.mdsServices = mdsServices;
        
        CommLibrary.getInstance().init(mvContext, new CallBackObserver()
        {
            @Override
            public void doHandleCallBack(CallBackData mvData)
            {
                // Only crash callbacks are reported; every other callback type is ignored.
                if (mvData.getType() == CallBackType.Crash)
                {
                    ErrorReportReq req = new ErrorReportReq();
                    req.setAction(mvData.getType().name());
                    req.setReasonCode(mvData.getType().name());
                    if (!Utils.isNullOrEmpty(mvData.getMessage()))
                    {
                        // The crash message is sent Base64-encoded from its bytes in the default
                        // charset; an empty message is left out.
                        req.setExceptionMessage(Base64Utils.encode(mvData.getMessage().getBytes()));
                    }

                    // The report is sent without waiting for a result, and its response is
                    // ignored.
                    ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileErrorReport", req, new RequestCallback()
                    {
                        @Override
                        protected void onSuccess(UIModelBase response)
                        {

                        }
                    });
                }
            }
        });
        
        AppCookieManager.getInstance().init(mvContext);
        NetworkManager.getInstance().init(mvContext);
        
        // This must come before getKeyStoreConfig and getCompanyProperty below, because both read
        // the configuration loaded here.
        WinvestConfig.getInstance().init(mvContext, channelCode, companyCode);
        // When no "BIO" key-store config exists, no biometric key provider is set.
        KeyStoreConfig config = WinvestConfig.getInstance().getKeyStoreConfig("BIO");
        if(config != null){
            CommLibrary.getInstance().setBioKeyProvide(config.getKeyGeneratorProvider());
        }
        //secureStorageManager
        String key = mvContext.getPackageName().replace(".", "");
        // The storage key is the package name with its dots removed; for example,
        // "com.example.mobileapp" becomes "comexamplemobileapp".
        SecureStorageManager.getInstance().init(mvContext, key);
        
        ThirdPartySDKManager.getInstance().init(mvContext);
        
        //config usertrace
        TraceServiceManager.getInstance().init();
        
        //PUSH
        try
        {
            // A missing or non-Boolean GCM property throws during the cast. The catch below
            // absorbs it, so push stays off and start-up continues.
            boolean enable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("GCM");
            Logr.d("######PUSH " + enable);
            if (enable)
            {
                PushMessageManager.getInstance().init(mvContext);
            }
        }
        catch (Exception e)
        {
            Logr.d("Google PlayServices Exception:" + e.toString());
            e.printStackTrace();
        }


        // Unlike the push flag, this cast is outside any try, so a missing or non-Boolean
        // IdleAlertEnable property throws out of init. The isRun check keeps a repeated init from
        // starting a second round of polling.
        if((Boolean) WinvestConfig.getInstance().getCompanyProperty("IdleAlertEnable") && !TopicCheckIdleSessionTaskManager.getInstance().isRun()){
            TopicCheckIdleSessionTaskManager.getInstance().startPolling();
        }
    }
    
    public Context getContext()
	{
		return context;
	}

	public IMdsTDXServices getMdsServices()
	{
		return mdsServices;
	}
	
	public String getVersion()
    {
        // Formats the version as VERSION_NAME followed by VERSION_CODE in parentheses.
        return String.format("%s(%s)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
    }

    public boolean isForeground()
    {
       return  ActivityManager.getInstance().isForeground();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logr.d("onConfigurationChanged");
    }

    public void onLowMemory() {
        Logr.d("onLowMemory");
    }

    /**
     * WinvestApplication.onTerminate calls this.
     */
    public void onTerminate() {
        Logr.d("onTerminate");
        LoggerManager.getInstance().stop();
        NetworkManager.getInstance().release();
    }

    public void onTrimMemory(int level) {
        Logr.d("onTrimMemory(level)");
    }

    public void setAppId(String appId){
        WinvestConfig.getInstance().setAppId(appId);
    };
}
