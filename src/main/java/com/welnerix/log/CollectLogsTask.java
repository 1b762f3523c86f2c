/*
 * Gathers log files with LoggerManager.collectLogs between two debug markers, then posts a
 * CollectLogsDoneTask holding that list to the activity's UI thread, where the dialog is closed
 * and the files are mailed to recipient.
 */
package com.welnerix.log;

import android.app.Activity;

import java.util.ArrayList;

public final class CollectLogsTask implements Runnable
{
	    public final LoggerManager manager;
	    public final Activity activity;
	    public final String recipient;

	    public CollectLogsTask(final LoggerManager loggerManager, final Activity activity1, final String user)
	    {
	        manager = loggerManager;
	        activity = activity1;
	        recipient = user;
	    }

		@Override
		public final void run()
	    {
	    	Logr.d("*****collectLogs start**");
	        ArrayList alFiles = LoggerManager.collectLogs(manager);
	        Logr.d("*****collectLogs end**");
	        // With a null activity the collected list is dropped and no mail is sent.
	        if(activity != null)
	            activity.runOnUiThread(new CollectLogsDoneTask(this, alFiles));
	    }
}
