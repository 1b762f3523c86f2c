/*
 * Process-wide singleton around a scheduled thread pool. Callers pass runnables to runTask and get
 * back a Future they can wait on or cancel.
 */
package com.welnerix.utility;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class BackgroundTaskUtils {

  /**
   * volatile, so the double-checked lock in getInstance publishes a fully constructed instance.
   */
  private volatile static BackgroundTaskUtils instance;
  private final ScheduledThreadPoolExecutor executor;

  private BackgroundTaskUtils() {
    executor = new ScheduledThreadPoolExecutor(5);
  }

  public static BackgroundTaskUtils getInstance() {
    if (instance == null) {
      synchronized (BackgroundTaskUtils.class) {
        if (instance == null) {
          instance = new BackgroundTaskUtils();
        }
      }
    }
    return instance;
  }

  public Future<?> runTask(Runnable runnable) {
    // Runs as soon as a thread is free; anything the runnable throws shows up only through the
    // returned Future.
    return executor.submit(runnable);
  }
}
