/*
 * Runs background Runnables on one shared scheduled pool with ten core threads; the pool is
 * created along with the singleton on the first getInstance call. runTask submits a task at once
 * and returns a Future. An exception thrown by the task is held in that Future, not thrown to the
 * caller.
 */
package ttl.android.winvest;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class WinvestBackgroundTaskManager
{
    private static volatile WinvestBackgroundTaskManager instance;

    public static WinvestBackgroundTaskManager getInstance()
    {
        synchronized (WinvestBackgroundTaskManager.class)
        {
            if (instance == null)
            {
                instance = new WinvestBackgroundTaskManager();
            }
            return instance;
        }
    }
    
    private ScheduledExecutorService comtMVExecutor;
    
    private WinvestBackgroundTaskManager()
    {
        // The pool is created once and is never shut down here.
        comtMVExecutor = new ScheduledThreadPoolExecutor(10);
        
    }
    
    public Future<?> runTask(Runnable runTask)
    {
        return comtMVExecutor.submit(runTask);
    }
}
