/*
 * Dismisses the manager's progress dialog, if any; CleanZipTask posts it to the UI thread once its
 * cleanup finishes.
 */
package com.welnerix.log;

public final class DismissDialogTask implements Runnable
{
	public final CleanZipTask task;

    public DismissDialogTask(final CleanZipTask cleanZipTask)
    {
        task = cleanZipTask;
    }

	@Override
	public final void run()
    {
        if(task.manager.progressDialog != null)
            task.manager.progressDialog.dismiss();
    }
}
