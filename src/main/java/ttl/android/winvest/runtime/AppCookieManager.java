/*
 * Wraps the platform CookieManager as a shared instance that writes name=value cookies for a URL,
 * reads them back as HttpCookie objects and clears them. Call init before flush: flush uses
 * CookieSyncManager, whose getInstance throws IllegalStateException until createInstance has run.
 */
package ttl.android.winvest.runtime;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class AppCookieManager {

    private static volatile AppCookieManager instance = null;

    /**
     * Does nothing when either the URL or the cookie string is null or empty, and the caller gets
     * no sign that the write was skipped.
     */
    public void setCookie(String url, String value){
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(value)){
            CookieManager.getInstance().setCookie(url,value);
        }
    }

    /**
     * Only the name and value are written; the domain, path, expiry and other attributes of the
     * HttpCookie are not passed on.
     */
    public void setCookie(String url, HttpCookie httpCookie){
        if(httpCookie!=null){
            setCookie(url,httpCookie.getName() + "=" + httpCookie.getValue());
        }
    }

    public void setCookie(String url, List<HttpCookie> list){
        if(list!=null&&!list.isEmpty()){
            for(HttpCookie httpCookie:list){
                setCookie(url, httpCookie);
            }
        }
    }

    public static AppCookieManager getInstance() {
        // Each call takes the lock on the LoginEDDSManager class object, not just the first call.
        synchronized (LoginEDDSManager.class) {
            if (instance == null) {
                instance = new AppCookieManager();
            }
            return instance;
        }
    }

    public void flush(){
        CookieSyncManager.getInstance().sync();
    }

    public String getCookie(String url){
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Returns null, not an empty list, when the URL has no cookie string or the string has no '='.
     * Each ';'-separated item must split on '=' into exactly two parts. For "a=1;b=x=y;c=", only
     * a=1 is kept, because b gives three parts and c gives one. Every cookie built is marked
     * HttpOnly.
     */
    public List<HttpCookie> getHttpCookie(String url){
        List<HttpCookie> list = null;
        String cookieStr = getCookie(url);
        if(!TextUtils.isEmpty(cookieStr)&&cookieStr.contains("=")){
            String[] cookie = cookieStr.split(";");
            if(cookie!=null && cookie.length>0){
                list = new ArrayList<>();
                for(String cookieItem:cookie){
                    if(cookieItem.contains("=")){
                        String[] cookieKey = cookieItem.split("=");
                        if(cookieKey!=null && cookieKey.length==2){
                            HttpCookie httpCookie = new HttpCookie(cookieKey[0], cookieKey[1]);
                            httpCookie.setHttpOnly(true);
                            list.add(httpCookie);
                        }
                    }
                }
            }
        }
        return list;
    }

    public void init(Context context){
        CookieSyncManager.createInstance(context);
    }

    public void removeAllCookie(){
        CookieManager.getInstance().removeAllCookie();
    }

    public void removeSessionCookie(){
        CookieManager.getInstance().removeSessionCookie();
    }
}
