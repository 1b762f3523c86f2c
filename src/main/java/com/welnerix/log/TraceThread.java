package com.welnerix.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Background thread of SysTracer: takes each message posted to the trace queue and, when its
 * level is among the tracer's trace levels, writes it as one line to the trace files (or the
 * logcat when tracing to file is off). Text inside the tracer's log patterns is masked.
 */
class TraceThread extends Thread {
    private final SysTracer tracer;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    boolean running = false;

    TraceThread(SysTracer tracer) {
        super("SysTracer");
        this.tracer = tracer;
        setDaemon(true);
    }

    /**
     * Starts the thread once; later calls do nothing.
     */
    @Override
    public synchronized void start() {
        if (getState() == State.NEW) {
            running = true;
            super.start();
        }
    }

    static void stopThread(TraceThread thread) {
        synchronized (thread) {
            thread.running = false;
        }
        thread.interrupt();
    }

    private synchronized boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        while (isRunning()) {
            try {
                SysMessage message = tracer.msgQueue.getMessage(SysTracer.QUEUE_NAME);
                if (message != null && (message.getType() & tracer.traceLevel) != 0) {
                    write(format(message));
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
                if (!tracer.autoRestart) {
                    break;
                }
            }
        }
        synchronized (this) {
            running = false;
        }
    }

    private String format(SysMessage message) {
        String text = String.valueOf(message.getData());
        List<String> patterns = tracer.getLogPatternList();
        for (String pattern : patterns) {
            text = text.replaceAll(pattern, "$1***$3");
        }
        Date time = message.getCreateTime() == null ? new Date() : message.getCreateTime();
        return timeFormat.format(time) + " [" + message.getType() + "] " + message.getMessageID() + "/"
                + message.getSender() + ": " + text;
    }

    private void write(String line) {
        if (tracer.writeToFile && tracer.tracePath != null) {
            if (tracer.traceLog == null) {
                tracer.traceLog = new TraceLog(tracer.tracePath, tracer.traceFileName, tracer.maxFileSize,
                        tracer.fileCount, tracer.expireDays, true);
            }
            tracer.traceLog.println(line);
        } else {
            Log.d(Logr.TAG_TTL, line);
        }
    }
}
