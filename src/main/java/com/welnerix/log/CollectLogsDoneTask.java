/*
 * Posted to the UI thread by CollectLogsTask: it dismisses the manager's progress dialog if one is
 * shown, then passes the collected files, recipient and activity to LoggerManager.sendMail.
 */
package com.welnerix.log;

import java.util.ArrayList;

public final class CollectLogsDoneTask implements Runnable
{
    public final CollectLogsTask task;
    public final ArrayList logFiles;

    public CollectLogsDoneTask(final CollectLogsTask collectLogsTask, final ArrayList arraylist)
    {
        task = collectLogsTask;
        logFiles = arraylist;
    }

	@Override
	public final void run()
    {
        if(task.manager.progressDialog != null)
            task.manager.progressDialog.dismiss();
        LoggerManager.sendMail(task.manager, logFiles, task.recipient, task.activity);
    }
}
