/*
 * Clears logs and crash reports through LoggerManager, then makes sure the trace directory from
 * createTraceDir exists and deletes each file listed in it by a FilenameFilterImp built with
 * ".zip". Finally it posts DismissDialogTask to the activity's UI thread, so the manager's
 * progress dialog is closed there.
 */
package com.welnerix.log;

import android.app.Activity;

import com.welnerix.utility.FileUtils;
import com.welnerix.utility.FilenameFilterImp;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FilenameFilter;

public final class CleanZipTask implements Runnable
{
	public final LoggerManager manager;
    public final Activity activity;

    public CleanZipTask(final LoggerManager loggerManager, final Activity anActivity)
    {
        manager = loggerManager;
        activity = anActivity;
    }

	@Override
	public final void run()
    {
        LoggerManager.cleanLogs(manager);
        manager.deleteCrashReports();
        String trcPath = LoggerManager.createTraceDir(manager, manager.context);
        if(FileUtils.isFilenameValid(trcPath))
        {
            File fDir = new File(trcPath);
            if(!fDir.exists())
                fDir.mkdirs();
            FilenameFilter filter = new FilenameFilterImp(".zip");
            // File.list returns null when the path is not a readable directory, and the
            // null-or-empty check skips the loop in that case.
            String astrFile[] = fDir.list(filter);
            if(!Utils.isNullOrEmpty(astrFile))
            {
                String astrFile1[] = astrFile;
                int i = astrFile1.length;
                for(int j = 0; j < i; j++)
                {
                    String fileName = astrFile1[j];
                    File file = new File(trcPath.concat("/").concat(fileName));
                    if(file.exists())
                        file.delete();
                }

            }
        }
        // With no activity nothing is posted and the progress dialog is left open.
        if(activity != null)
            activity.runOnUiThread(new DismissDialogTask(this));
    }
}
