package com.valletro.datafeed;

import com.valletro.async.NetworkUtils;
import com.valletro.async.UrlBuilder;
import com.valletro.async.XmlValueMap;

import java.io.IOException;

/**
 * Represents a logon checking thread.
 */
public class LogonCheckThread extends Thread {

    final ValleTroDatafeedManager manager;

    /**
     * The loop in run() ends once this is set to true through setStopped.
     */
    private volatile boolean stopped = false;

    /**
     * Checks duplicate sessions.
     */
    public void checkSession() throws IOException {


        // Asks the server which session token is current for the stored session key and account
        // code.
        String url = UrlBuilder.loginSessionUrl(manager.sessionKey, manager.accountCode);
        String result = NetworkUtils.httpGet(manager.contextRef.get(), url);
        XmlValueMap map = new XmlValueMap(result);

        // A response without Valid "1" changes nothing, and the check simply repeats next round.
        if (map.getValue("Valid").equals("1")) {

            String token = map.getValue("SID");
            String accountInfo = map.getValue("TS");

            // A matching token refreshes accountInfo; a different token means another session now
            // holds the login.
            if (manager.loginToken.equals(token)) {
                // the current session is active
                manager.accountInfo = accountInfo;
            }
            else {
                // duplicate sessions found
                manager.notifyDuplicateLogon();
            }
        }
    }

    /**
     * Sets the stopped flag.
     *
     * @param stopped
     *     the flag
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

	/**
	 * Constructs and initializes an instance.
	 *
	 * @param manager
	 *     the manager
	 */
	public LogonCheckThread(ValleTroDatafeedManager manager) {
        this.manager = manager;
	}

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        while (stopped == false) {
            try {
                // loginStatus is in seconds and read every round. For example, 60 waits 60000 ms
                // before each check.
                Thread.sleep(manager.loginStatus * 1000);
            } catch (InterruptedException e) {
                // An interrupt skips this round's check and returns to the stopped test.
                continue;
            }

            try {
                // Any failure, network or parsing, is swallowed so the thread keeps polling.
                checkSession();
            } catch (Exception e) {
                // ignored, checked again on the next round
            }
        }
    }
}
