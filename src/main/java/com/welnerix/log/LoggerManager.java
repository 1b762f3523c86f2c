/*
 * Configures the app's log capture and lets the user email or delete the captured files. A
 * ReportBuilder gathers settings, but build() only returns the shared singleton, so init(builder)
 * must be called to copy the mail and zip settings into it and to push trace name, level and
 * retention to SysTracer. setEnable then points SysTracer at logPath and starts tracing; below API
 * 33 it first needs a storage permission grant. sendReport collects trace files plus crash
 * reports, optionally zipped, as FileProvider URIs and opens a mail chooser, while clearLogs
 * deletes older trace files and all crash reports. Both show a blocking progress dialog held in a
 * shared field.
 */
package com.welnerix.log;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welnerix.CrashExceptionHandler;
import com.welnerix.android.view.R;
import com.welnerix.utility.BackgroundTaskUtils;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.PermissionUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class LoggerManager {
    /**
     * getInstance publishes this with double-checked locking; volatile makes the fully constructed
     * object visible to threads that skip the lock.
     */
    private static volatile LoggerManager instance;
    /**
     * Set only by init; collectLogs and deleteCrashReports read it, so they depend on init having
     * run first.
     */
    Context context;
    /**
     * Directory handed to SysTracer when tracing is enabled; it stays empty until init copies the
     * builder's value, which is null unless set.
     */
    String logPath = "";
    private String defaultContent = "";
    private String emailAddress = "";
    /**
     * Shared by sendReport and clearLogs, and set back to null by their background task once
     * dismissed.
     */
    ProgressDialog progressDialog = null;
    private String logName = "";
    private String passCode = "";
    private String subject = "";
    private boolean zipEnabled = false;

    /**
     * Collects settings through chained setters that each return this same builder; only
     * LoggerManager.init reads the values, and build() does not.
     */
    public static final class ReportBuilder {
        private String defaultContent = "Attachment the Exception error message details";
        private int traceFileMaxSize = 1048576;
        private final Context context;
        private int daysRetain = 7;
        private String emailAddress = "";
        /**
         * Left null unless set; collectLogs falls back to WinVestLog for the archive name when
         * this is empty.
         */
        private String logName;
        private String logPath;
        /**
         * With an empty value zipFiles writes an unencrypted archive; any other value turns on
         * standard zip encryption with it as the password.
         */
        private String passCode = "";
        private String subject = "Log";
        private String traceFileName = "winvest_log";
        private int traceFileNum = 100;
        private int traceLevel = 127;
        private boolean zipEnabled = false;

        public ReportBuilder(Context mContext) {
            this.context = mContext;
        }

        public ReportBuilder setDaysRetain(int daysRetain) {
            this.daysRetain = daysRetain;
            return this;
        }

        public ReportBuilder setDefaultContent(String defaultContent) {
            this.defaultContent = defaultContent;
            return this;
        }

        public ReportBuilder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public ReportBuilder setLogName(String logName) {
            this.logName = logName;
            return this;
        }

        public ReportBuilder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public ReportBuilder setPassCode(String passCode) {
            this.passCode = passCode;
            return this;
        }

        public ReportBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public ReportBuilder setThreadPriority(int threadPriority) {
            return this;
        }

        public ReportBuilder setTraceFileMaxSize(int traceFileMaxSize) {
            this.traceFileMaxSize = traceFileMaxSize;
            return this;
        }

        public ReportBuilder setTraceFileName(String traceFileName2) {
            this.traceFileName = traceFileName2;
            return this;
        }

        public ReportBuilder setTraceFileNum(int traceFileNum) {
            this.traceFileNum = traceFileNum;
            return this;
        }

        public ReportBuilder setTraceLevel(int traceLevel2) {
            this.traceLevel = traceLevel2;
            return this;
        }

        public ReportBuilder setZip(boolean zip) {
            this.zipEnabled = zip;
            return this;
        }

        /**
         * Returns the process-wide singleton without applying this builder; pass the builder to
         * init for its settings to take effect.
         */
        public LoggerManager build() {
            return LoggerManager.getInstance();
        }
    }

    private LoggerManager() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static LoggerManager getInstance() {
        if (instance == null) {
            synchronized (LoggerManager.class) {
                if (instance == null) {
                    instance = new LoggerManager();
                }
            }
        }
        return instance;
    }

    public void startTrace(boolean isTrace) {
        SysTracer.getInstance().startTrace(isTrace);
    }

    public void stop() {
        SysTracer.getInstance().stop();
    }

    /**
     * Copies the builder's mail, zip and path settings into the singleton and configures
     * SysTracer's file name, level and retention (days, file count, maximum file size). It does
     * not start tracing; setEnable does that, using the logPath copied here.
     */
    public void init(ReportBuilder reportBuilder) {
        this.context = reportBuilder.context;
        this.zipEnabled = reportBuilder.zipEnabled;
        this.passCode = reportBuilder.passCode;
        this.logPath = reportBuilder.logPath;
        this.logName = reportBuilder.logName;
        this.emailAddress = reportBuilder.emailAddress;
        this.subject = reportBuilder.subject;
        this.defaultContent = reportBuilder.defaultContent;
        SysTracer.getInstance().setTraceFileName(reportBuilder.traceFileName);
        SysTracer.getInstance().setTraceLevel(reportBuilder.traceLevel);
        SysTracer.getInstance().setLog(reportBuilder.daysRetain, reportBuilder.traceFileNum, reportBuilder.traceFileMaxSize);
    }

    // From Android 13 (API 33) tracing starts without requesting the storage permission
    public void setEnable(final Activity activity,boolean value) {
        // false stops SysTracer at any API level.
        if (value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    Logr.d("*****33pass permission checking");
                    SysTracer.getInstance().setLogPath(this.logPath);
                    SysTracer.getInstance().initTrace(true, true, true);
                } catch (Exception e) {
                    // Failures in path setup or start are printed and not rethrown.
                    e.printStackTrace();
                }
            } else {
                // Below API 33 tracing starts only from the accept callback; on denial nothing is
                // started.
                PermissionUtils.requestPermission(activity, new PermissionCallbacks() {
                    public void onRequestPermissionsAccept() {
                        try {
                            SysTracer.getInstance().setLogPath(LoggerManager.this.logPath);
                            SysTracer.getInstance().initTrace(true, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onRequestPermissionsDenied() {
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            SysTracer.getInstance().stop();
        }
    }

    /**
     * Does nothing if the activity is finishing or destroyed. Otherwise it shows a non-cancelable
     * spinner, then on a background task gathers the log URIs, launches the mail chooser and
     * dismisses the dialog afterwards.
     */
    public void sendReport(final String mess, final Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            this.progressDialog = new ProgressDialog(activity, R.style.CusProgressDialogStyle);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setTitle("");
            this.progressDialog.setMessage("");
            this.progressDialog.show();
            BackgroundTaskUtils.getInstance().runTask(new Runnable() {
                public void run() {
                    Logr.d("#########start to send mail");
                    // collectLogs runs first; its list may be empty or partial if collection
                    // failed, and sendMail still opens the chooser with just the text.
                    LoggerManager.sendMail(LoggerManager.this, LoggerManager.collectLogs(LoggerManager.this), mess, activity);
                    if (LoggerManager.this.progressDialog != null) {
                        LoggerManager.this.progressDialog.dismiss();
                        LoggerManager.this.progressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent to the configured address and shows it through a
     * chooser; this is skipped if the activity has gone away meanwhile.
     */
    static void sendMail(LoggerManager loggerManager, ArrayList<Uri> uris, String mess, Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String datetime = FormatterUtils.getDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            // Lets the receiving mail app read the content URIs attached below.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.EMAIL", new String[]{loggerManager.emailAddress});
            // The timestamp is appended with no separator, so the default subject Log is followed
            // directly by the yyyy-MM-dd HH:mm:ss time.
            intent.putExtra("android.intent.extra.SUBJECT", loggerManager.subject + datetime);
            // When Utils.isNullOrEmpty reports mess as empty, the configured default body is used
            // instead.
            if (Utils.isNullOrEmpty(mess)) {
                intent.putExtra("android.intent.extra.TEXT", loggerManager.defaultContent);
            } else {
                intent.putExtra("android.intent.extra.TEXT", mess);
            }
            intent.setType("application/octet-stream");
            if (!Utils.isNullOrEmpty(uris)) {
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            }
            activity.startActivity(Intent.createChooser(intent, "Mail chooser"));
        }
    }

    /**
     * Gathers SysTracer's trace files, then crash report files, and turns them into FileProvider
     * URIs: one URI for a zip of everything when zipping is on, otherwise one per file in
     * gathering order. Any exception is logged and the URIs built so far are returned.
     */
    static ArrayList<Uri> collectLogs(LoggerManager loggerManager) {
        ArrayList<Uri> res = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        try {
            List<File> logFiles = SysTracer.getInstance().getTraceFiles();
            if (!Utils.isNullOrEmpty((List<?>) logFiles)) {
                files.addAll(logFiles);
            }
            String[] crashReports = CrashExceptionHandler.getInstance().getCrashReportFiles(loggerManager.context);
            if (!Utils.isNullOrEmpty(crashReports)) {
                // TreeSet sorts the report names alphabetically and drops duplicates before they
                // are appended after the trace files.
                TreeSet<String> sortedCrashReports = new TreeSet<>();
                sortedCrashReports.addAll(Arrays.asList(crashReports));
                for (String item : sortedCrashReports) {
                    // Report names from CrashExceptionHandler are resolved against
                    // Logr.getLogPath.
                    files.add(new File(Logr.getLogPath(loggerManager.context) + "/" + item));
                }
            }
            if (!Utils.isNullOrEmpty((List<?>) files)) {
                DateFormat format = FormatterUtils.getDateFormat("yyyyMMddHHmmss");
                String dateStr = format.format(new Date(System.currentTimeMillis()));
                if (loggerManager.zipEnabled) {
                    String zipPath = FileUtils.getStorageDirectoryPath(loggerManager.context) + "/winvestTrace";
                    // FileUtils.createDir is tried first; the mkdir below runs only if the
                    // directory still does not exist, and then opens it for reading and traversal
                    // by everyone (ownerOnly false).
                    FileUtils.createDir(zipPath);
                    File dir = new File(zipPath);
                    if (!dir.exists()) {
                        dir.mkdir();
                        dir.setReadable(true, false);
                        dir.setExecutable(true, false);
                    }
                    Logr.d("###collectLogs zip file " + zipPath);
                    // The archive is named logName, or WinVestLog when that is empty, then the
                    // 14-digit yyyyMMddHHmmss stamp, then .zip.
                    File zipFile = zipFiles(files, zipPath + "/" + (!Utils.isNullOrEmpty(loggerManager.logName) ? loggerManager.logName : "WinVestLog") + dateStr + ".zip", loggerManager.passCode);
                    try {
                        // If the authority from PackageUtils is rejected, the fixed authority is
                        // tried; a failure there reaches the outer catch and ends collection.
                        res.add(FileProvider.getUriForFile(loggerManager.context, PackageUtils.getProviderAuthority(), zipFile));
                    } catch (Exception e) {
                        res.add(FileProvider.getUriForFile(loggerManager.context, "ttl.android.winvest.provider", zipFile));
                    }
                } else {
                    Iterator<File> it = files.iterator();
                    while (it.hasNext()) {
                        File file = it.next();
                        try {
                            res.add(FileProvider.getUriForFile(loggerManager.context, PackageUtils.getProviderAuthority(), file));
                        } catch (Exception e2) {
                            res.add(FileProvider.getUriForFile(loggerManager.context, "ttl.android.winvest.provider", file));
                        }
                    }
                }
            }
        } catch (Exception e3) {
            Logr.e("###collectLogs ex " + e3.getMessage());
        }
        return res;
    }

    /**
     * Writes all files into one archive at zipFilePath using STORE, so entries are not compressed.
     * A null or empty password gives a plain archive; otherwise entries are encrypted with
     * ZIP_STANDARD using that password. A ZipException is logged and the File is still returned,
     * holding whatever was written.
     */
    private static File zipFiles(ArrayList<File> filesToAdd, String zipFilePath, String password) {
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(CompressionMethod.STORE);
        parameters.setCompressionLevel(CompressionLevel.FASTEST);
        ZipFile zipFile;
        if (password == null || password.isEmpty()) {
            zipFile = new ZipFile(zipFilePath);
        } else {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            zipFile = new ZipFile(zipFilePath, password.toCharArray());
        }
        Logr.d("########zip log start");
        try {
            zipFile.addFiles(filesToAdd, parameters);
            Logr.d("########zip log end");
        } catch (ZipException e) {
            e.printStackTrace();
            Logr.d("########zip log exception:" + e.getMessage());
        }
        return zipFile.getFile();
    }

    /**
     * Ignored if the activity is finishing or destroyed. It shows a spinner and schedules a
     * background task that dismisses it and posts a fixed success toast on the UI thread. It then
     * deletes old trace files and crash reports on the calling thread.
     */
    public void clearLogs(final Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            this.progressDialog = new ProgressDialog(activity, R.style.CusProgressDialogStyle);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setTitle("");
            this.progressDialog.setMessage("");
            this.progressDialog.show();
            BackgroundTaskUtils.getInstance().runTask(new Runnable() {
                public void run() {
                    if (LoggerManager.this.progressDialog != null) {
                        LoggerManager.this.progressDialog.dismiss();
                        LoggerManager.this.progressDialog = null;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "Logs are deleted successfully!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            deleteOldTraces();
            deleteCrashReports();
        }
    }

    /**
     * Resolves winvestTrace under FileUtils' storage directory, creating it if needed, and returns
     * the path whether or not creation succeeded.
     */
    static String createTraceDir(LoggerManager loggerManager, Context context) {
        String logPath = FileUtils.getStorageDirectoryPath(context) + "/winvestTrace";
        FileUtils.createDir(logPath);
        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdir();
            dir.setReadable(true, false);
            dir.setExecutable(true, false);
        }
        return logPath;
    }

    /**
     * Deletes every trace file. Errors are printed and end the pass.
     */
    static void cleanLogs(LoggerManager loggerManager) {
        try {
            List<File> logFiles = SysTracer.getInstance().getTraceFiles();
            if (!Utils.isNullOrEmpty(logFiles)) {
                for (File logFile : logFiles) {
                    // Null entries and files already gone are skipped; the result of delete is not
                    // checked.
                    if (logFile != null && logFile.exists()) {
                        logFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each trace file whose name does not contain today's date in yyyyMMdd form, visiting
     * them in path order through the TreeSet. Any exception is printed and ends the pass.
     */
    static void deleteOldTraces() {
        try {
            List<File> logFiles = SysTracer.getInstance().getTraceFiles();
            if (!Utils.isNullOrEmpty(logFiles)) {
                TreeSet<File> sortedLogFiles = new TreeSet<>();
                sortedLogFiles.addAll(logFiles);
                for (File logFile : sortedLogFiles) {
                    if (logFile != null && logFile.exists()) {
                        // Recomputed for each file, so a pass that crosses midnight compares the
                        // later files against the new day.
                        String currentDate = DateUtility.getCurrentDate("yyyyMMdd");
                        // Keep only today's trace files
                        if (!logFile.getName().contains(currentDate)) {
                            logFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each crash report file listed by CrashExceptionHandler, resolved under
     * Logr.getLogPath, using the context set by init.
     */
    final void deleteCrashReports() {
        try {
            String[] crashReports = CrashExceptionHandler.getInstance().getCrashReportFiles(this.context);
            if (!Utils.isNullOrEmpty(crashReports)) {
                TreeSet<String> sortedCrashReports = new TreeSet<>();
                sortedCrashReports.addAll(Arrays.asList(crashReports));
                for (String item : sortedCrashReports) {
                    File file = new File(Logr.getLogPath(this.context) + "/" + item);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
