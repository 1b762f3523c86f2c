/*
 * Deadline check for a pending task: the start time is fixed at construction, and run reports the
 * task to its ITaskRunnable only after start plus timeout has passed.
 */
package ttl.android.winvest.api.mds;

import java.util.concurrent.TimeUnit;

public class TimeoutRunnable implements Runnable {

    protected long mvStartTimeMillis = System.currentTimeMillis();
    protected long mvTimeOutMillis = 0l;

    private String msgType;
    private String taskId;

    private ITaskRunnable taskPool;

    public TimeoutRunnable(String taskId, String msgType, long time, TimeUnit unit) {
        this.mvTimeOutMillis = unit.toMillis(time);
        setTaskId(taskId);
        setMsgType(msgType);
    }

    final void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    final void setTaskId(String id) {
        this.taskId = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        // Example: 5 SECONDS is 5000 ms, and a run 3000 ms after construction gives diff 2000 and
        // does nothing. taskPool must be set by the time diff reaches 0.
        long diff = (mvStartTimeMillis + mvTimeOutMillis) - System.currentTimeMillis();
        if (diff <= 0){
            taskPool.onTaskFinish(this);
        }
    }

    public void setTaskPool(ITaskRunnable taskPool) {
        this.taskPool = taskPool;
    }
}
