/*
 * Logs in on a background thread. fetchLogon downloads the URL, parses the XML reply and writes
 * the session fields onto the shared manager. applyLogonResult then broadcasts a success or fail
 * intent through the manager's context. On success it also starts a LogonCheckThread once, which
 * polls the session using the key, account code, token and interval set here.
 */
package com.valletro.datafeed;

import android.content.Intent;

import com.valletro.async.BackgroundTask;
import com.valletro.async.NetworkUtils;
import com.valletro.async.XmlValueMap;

/**
 * Represents a login task.
 */
public class LogonTask extends BackgroundTask {

    final ValleTroDatafeedManager manager;

    protected Integer fetchLogon(String... param) {

        try {
            String result = new String(NetworkUtils.httpGet(manager.contextRef.get(), param[0]));
            XmlValueMap map = new XmlValueMap(result);

            // These are reset before checking validity, so an invalid reply leaves logonState 0
            // and yields 6000. accountCode, loginStatus and accountInfo keep their earlier values
            // in that case.
            manager.sessionKey = "";
            manager.loginToken = "";
            manager.logonState = 0;

            if (map.getValue("Valid").equals("1")) {
                manager.sessionKey = map.getValue("MID");
                manager.loginToken = map.getValue("SID");
                manager.accountCode = map.getValue("PG");
                manager.logonState = Integer.parseInt(map.getValue("AL"));
                // The check interval is in seconds, because LogonCheckThread sleeps loginStatus *
                // 1000 ms. For example, 30 gives a 30000 ms pause.
                manager.loginStatus = Integer.parseInt(map.getValue("LoginChkInt"));
                manager.accountInfo = map.getValue("TS");
            }

            // Access level 3 or above counts as success. AL "2" returns 6000 even though Valid was
            // "1".
            if (manager.logonState >= 3) {
                return 0;
            } else {
                return 6000;
            }

        } catch (Exception e) {
            // Parse and network failures map to 9999 while connected and to 9000 when offline.
            if (NetworkUtils.isNetworkConnected(manager.contextRef.get())) {
                return 9999;
            } else {
                return 9000;
            }
        }
    }

    /**
     * @see BackgroundTask#doInBackground(Object[])
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchLogon((String[]) objects);
    }

    /**
     * Applies the fetching status.
     *
     * @param result
     *     the status
     */
    protected void applyLogonResult(Integer result) {

        Intent intent = new Intent();

        if (result == 0) {

            intent.setAction("com.valletro.datafeed.action.USER_LOGON_SUCCESS");

            // Only one check thread is created per manager, and later successful logons reuse it.
            if (manager.sessionThread == null) {
                manager.sessionThread = new LogonCheckThread(manager);
                manager.sessionThread.start();
            }

        } else {

            AAError error = new AAError(result);
            intent.putExtra("AAError", error);
            intent.setAction("com.valletro.datafeed.action.USER_LOGON_FAIL");
        }

        // Both outcomes are broadcast, and receivers tell them apart by action.
        manager.contextRef.get().sendBroadcast(intent);
    }

    /**
     * @see BackgroundTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        applyLogonResult((Integer) result);
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param manager
	 *     the manager
	 */
	public LogonTask(ValleTroDatafeedManager manager) {
        this.manager = manager;
	}
}
