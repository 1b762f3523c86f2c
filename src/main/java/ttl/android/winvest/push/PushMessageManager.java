/*
 * Picks the push provider at run time from the company property "PushClassName", builds it through
 * reflection with a one-Context constructor, and calls its init; setAlias then forwards to that
 * provider. If the class cannot be loaded or built, the error is logged, pushServices stays null,
 * and init and setAlias do nothing further.
 */
package ttl.android.winvest.push;

import android.content.Context;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestConfig;

public class PushMessageManager {
    private static PushMessageManager instance;
    //Push Service
    private BasePushServices pushServices = null;

    private Context context;

    public PushMessageManager() {

    }

    /**
     * The whole check runs inside the lock, so every call synchronizes.
     */
    public static PushMessageManager getInstance() {
        synchronized (PushMessageManager.class) {
            if (null == instance) {
                instance = new PushMessageManager();
            }
            return instance;
        }
    }

    public void init(Context context) {
        this.context = context;

        String pushClassName = (String) WinvestConfig.getInstance().getCompanyProperty("PushClassName");

        try {
            //構造函式的參數型別
            Class[] constructorTypes = new Class[]{Context.class};

            //用代碼建構時要傳的參數
            Object[] params = new Object[]{this.context};

            //創建一個物件
            Class clazz;
            clazz = Class.forName(pushClassName);
            // The class must extend BasePushServices and have a public (Context) constructor;
            // otherwise getConstructor or the cast throws, and the exception is caught below.
            pushServices = (BasePushServices) clazz.getConstructor(constructorTypes).newInstance(params);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("************PushMessageManager,ClassNotFoundException:" + pushClassName);
        }

        if (null != pushServices) {
            pushServices.init();
        }
    }

    public void setAlias(String alias) {
        if (null != pushServices) {
            pushServices.setAlias(alias);
        }
    }

    public void setAppID(String appid) {

    }

    public void setKey(String key) {

    }

    public void clearAllNotifications() {

    }
}
