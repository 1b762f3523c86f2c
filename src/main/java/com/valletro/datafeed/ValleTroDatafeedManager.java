package com.valletro.datafeed;

import android.content.Context;
import android.content.Intent;

import com.valletro.async.UrlBuilder;

import org.apache.http.cookie.Cookie;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data feed's logon settings and session, one per application. logon() runs a
 * LogonTask, which broadcasts its outcome; the requests read the session from here.
 */
public class ValleTroDatafeedManager {

    private static ValleTroDatafeedManager instance;

    final WeakReference<Context> contextRef;

    String sessionKey = "";
    String loginToken = "";
    String accountCode = "";
    String accountInfo = "";

    /**
     * 3 and above is a successful logon; requests keep polling only at 3.
     */
    int logonState;

    /**
     * Seconds between two session checks of the LogonCheckThread.
     */
    int loginStatus;

    LogonCheckThread sessionThread;

    private int languageID;
    private String companyCode = "";
    private String userID = "";
    private String password = "";

    /**
     * The HTTP cookies of the feed's session, sent with each request and refreshed after it.
     */
    private List<Cookie> symbolList = new ArrayList<Cookie>();

    public static synchronized ValleTroDatafeedManager getInstance(Context context) {
        if (instance == null) {
            instance = new ValleTroDatafeedManager(context.getApplicationContext());
        }
        return instance;
    }

    private ValleTroDatafeedManager(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Logs on with the company code, user ID, password and language set before.
     */
    public void logon() {
        new LogonTask(this).execute(new String[]{UrlBuilder.logonUrl(companyCode, userID, password, languageID)});
    }

    /**
     * Another session holds the login: the session checks stop, the logon state drops and a
     * USER_DUPLICATE_LOGON broadcast carries the error.
     */
    void notifyDuplicateLogon() {
        logonState = 0;
        if (sessionThread != null) {
            sessionThread.setStopped(true);
            sessionThread = null;
        }
        Intent intent = new Intent("com.valletro.datafeed.action.USER_DUPLICATE_LOGON");
        intent.putExtra("AAError", new AAError(6001));
        contextRef.get().sendBroadcast(intent);
    }

    public int getLanguageID() {
        return languageID;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLogonState() {
        return logonState;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public synchronized List<Cookie> getSymbolList() {
        return new ArrayList<Cookie>(symbolList);
    }

    public synchronized void setSymbolList(List<Cookie> symbolList) {
        this.symbolList = new ArrayList<Cookie>(symbolList);
    }
}
