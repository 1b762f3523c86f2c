/*
 * Singleton access to a wrapper around a five-thread scheduled executor that runs one repeating
 * command at a time. startPolling cancels the tracked schedule before starting a new one, and
 * isRun reflects the most recent start or stop.
 */
package ttl.android.winvest;

import com.welnerix.log.Logr;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WinvestTimerTaskManager {
	private static volatile WinvestTimerTaskManager instance = null;
	private ScheduledExecutorService executor;
	private ScheduledFuture pollingFuture;
	/**
	 * Set true after a successful schedule and false on stop; it does not change if the command
	 * fails or the future is cancelled elsewhere.
	 */
	private boolean isRun;
	 
	public WinvestTimerTaskManager(){
		executor = new ScheduledThreadPoolExecutor(5); // Scheduler 服務的執行緒 Pool
		isRun = false;
	}

	public static WinvestTimerTaskManager getInstance() {
		 
		// The lock is taken on every call, not only the first.
		synchronized(WinvestTimerTaskManager.class) {
			if(instance == null) {
				instance = new WinvestTimerTaskManager();
			}
		}
		return instance;
	}
	
	public boolean isRun() {
		return isRun;
	}
	
	/** 啟動Task */
	public void startPolling(Runnable command, int interval) {
		
		if(command == null) {
			return;
		}
		else {
			
			// 確保重複執行 startPolling 時, 所有的 Task 都是最新的, 舊的不會殘留
			stopPolling();
 
			try {
				Logr.d("*********************WinvestTimerTaskManager startPolling************");
				// The interval is in seconds and the first run is immediate. Each delay counts
				// from the end of the previous run, and an exception thrown by the command
				// suppresses all later runs.
				pollingFuture = executor.scheduleWithFixedDelay(command, 0, interval, TimeUnit.SECONDS);
				isRun = true;
			}
			catch(Exception ex){
				ex.printStackTrace();
				Logr.d("*********************WinvestTimerTaskManager startPolling************ex :"+ex.toString());;
			}
		}
	}
	
	/** 停止Task */
	public void stopPolling() {
		try {
			Future future = pollingFuture;
			if(future != null) {
				// cancel(false) lets a run already in progress finish without interrupting it.
				future.cancel(false);
			}
			isRun = false;
			Logr.d("*********************WinvestTimerTaskManager stopPolling************");
		}
		catch(Exception ex) {
			ex.printStackTrace();
			Logr.d("*********************WinvestTimerTaskManager stopPolling************ex :"+ex.toString());;
		}
	}

}
