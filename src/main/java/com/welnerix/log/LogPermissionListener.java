/*
 * Handles the storage permission result: a denial is only logged, while a grant points the
 * SysTracer singleton at the manager's logPath and then initializes it with file output, an
 * immediate thread start and the restart flag set.
 */
package com.welnerix.log;

import com.welnerix.utility.PermissionUtils;

public final class LogPermissionListener implements PermissionUtils.IPermissionListener
{
    public final LoggerManager manager;

    public LogPermissionListener(final LoggerManager loggerManager)
    {
        manager = loggerManager;
    }

    @Override
    public final void permissionDenied()
    {
    	Logr.d("*****permissionDenied WRITE_EXTERNAL_STORAGE**");
    }

    @Override
    public final void permissionGranted()
    {
        // If setLogPath throws because the path is not a directory or cannot be created, initTrace
        // is never reached and the exception is only printed.
        try
        {
            SysTracer.getInstance().setLogPath(manager.logPath);
            SysTracer.getInstance().initTrace(true, true, true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
