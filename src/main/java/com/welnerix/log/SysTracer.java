package com.welnerix.log;

import com.welnerix.utility.FileUtils;
import com.welnerix.utility.FilenameFilterImp;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/** Singleton tracer that posts trace messages to a queue handled by the trace thread
 * @see MsgQueue SysMessage
 */
public class SysTracer 
{
	/**
	 * Trace levels are single-bit flags; TRACE_LEVEL_FULL 0x7F is the OR of all seven
	 * (0x01|0x02|0x04|0x08|0x10|0x20|0x40).
	 */
	public static final int TRACE_LEVEL_DEBUG = 0x40;
	public static final int TRACE_LEVEL_ERROR = 0x01;
	public static final int TRACE_LEVEL_FULL = 0x7F;
	public static final int TRACE_LEVEL_INFO = 0x04;
	public static final int TRACE_LEVEL_MESSAGE = 0x08;
	public static final int TRACE_LEVEL_NETWORK = 0x10;
	public static final int TRACE_LEVEL_SQL = 0x20;
	public static final int TRACE_LEVEL_WARNING = 0x02;
	public static final String UNKNOWN_NAME = "UNK";
	public static final String QUEUE_NAME = "TRC";
	
	int traceLevel = TRACE_LEVEL_FULL;
	boolean writeToFile = true;
	
	TraceLog traceLog = null;
	boolean enabled = true; //Flag indicate logging option has been enabled or not
	String tracePath = null; //Directory to store log files
	final MsgQueue msgQueue = new MsgQueue(); //Hold message from various sources

	
	public void trace(String appId, Object message, int traceLevel)
	{
		postTrace(queueName, appId, message, traceLevel);
	}
	
	public void trace(String appId, String name, Object message, int traceLevel)
	{
		postTrace(name, appId, message, traceLevel);
	}
	
	public void trace(Object message, int traceLevel)
	{
		postTrace(queueName, QUEUE_NAME, message, traceLevel);
	}
	
	String traceFileName = "WinVest";
	private final String queueName = QUEUE_NAME;
	int expireDays = 0;
	int fileCount = 0;
	long maxFileSize = 0;
	boolean autoRestart = false;

	private SysTracer()
	{
		// Each pattern captures the opening tag, the enclosed text matched lazily up to the first
		// closing tag, and the closing tag, as groups 1 to 3.
		logPatterns.add("(<ws:password>)(.*?)(</ws:password>)");
		logPatterns.add("(<ws:oldPassword>)(.*?)(</ws:oldPassword>)");
		logPatterns.add("(<ws:newPassword>)(.*?)(</ws:newPassword>)");
		logPatterns.add("(<ws:externalPassword>)(.*?)(</ws:externalPassword>)");
		logPatterns.add("(<fullname>)(.*?)(</fullname>)");
		logPatterns.add("(<username>)(.*?)(</username>)");
		logPatterns.add("(<sex>)(.*?)(</sex>)");
		logPatterns.add("(<subAccountName>)(.*?)(</subAccountName>)");
		logPatterns.add("(<cname>)(.*?)(</cname>)");
		logPatterns.add("(<subAccountCName>)(.*?)(</subAccountCName>)");
		logPatterns.add("(<address1>)(.*?)(</address1>)");
		logPatterns.add("(<address2>)(.*?)(</address2>)");
		logPatterns.add("(<address3>)(.*?)(</address3>)");
		logPatterns.add("(<address4>)(.*?)(</address4>)");
		logPatterns.add("(<address5>)(.*?)(</address5>)");
		logPatterns.add("(<idNumber>)(.*?)(</idNumber>)");				
	}

	/**
	 * Every message goes to the single QUEUE_NAME queue; the name argument only travels inside the
	 * SysMessage.
	 */
	private void postTrace(String name, String appId, Object message, int traceLevel)
	{
		// While disabled, messages are dropped before any SysMessage is built.
		if (!enabled)
			return;
		SysMessage sysMessage = new SysMessage(traceLevel, message, name, appId);
		try {
			// Queue failures are swallowed so that tracing never throws into the caller.
			msgQueue.postMessage(QUEUE_NAME, sysMessage);
		} catch (Throwable th) {
			
		}
	}
	
	/**
	 * Get all log files where this files match a specific naming scheme
	 * @return String array of log files
	 */
	private synchronized String[] listLogFiles()
	{
		// tracePath must have been set by setLogPath first; new File(null) throws
		// NullPointerException.
		File traceDir = new File(tracePath);
		if (!traceDir.exists()) {
			traceDir.mkdirs();
		}
		FilenameFilter filter = new FilenameFilterImp(".log");
		return traceDir.list(filter);		
	}
	
	private static SysTracer instance = null;
	/**
	 * Synchronized lazy creation, so concurrent first callers share one instance.
	 */
	static public synchronized SysTracer getInstance() 
	{
		if (instance == null)
			instance = new SysTracer();
		return instance;
	}
	
	private final ArrayList logPatterns = new ArrayList();
	
	public void addLogPattern(String pattern)
	{
		logPatterns.add(pattern);
	}
	
	/**
	 * Returns the live list, so additions made through it are seen by the tracer.
	 */
	public List<String> getLogPatternList()
	{
		return logPatterns;
	}
	
	/**
	 * Get the path of log files
	 * @return path of log files as String
	 */
	public synchronized String getTraceFilePath()
	{
		return tracePath;
	}
	
	/**
	 * Get the all log files
	 * @return a list of java.io.File
	 */
	public synchronized List<File> getTraceFiles()
	{
		Logr.d("###Trace file " + tracePath);
		String[] logFileName = Utils.isNullOrEmpty(tracePath) ? null : listLogFiles();
		ArrayList<File> files = new ArrayList<File>();
		if (!Utils.isNullOrEmpty(tracePath) && logFileName != null) {					
			for (String fileName : logFileName) {
				// Names are appended with no separator, so tracePath must end with one, e.g.
				// "/logs/" + "a.log".
				files.add(new File(tracePath.concat(fileName)));
			}					
		}
		return files;
	}
	
	/**
	 * Init log
	 * @param traceToFile indicate trace output is written to file
	 * @param start start the trace thread immediately
	 * @param restart restart flag kept for the trace thread
	 * @throws Exception
	 */
	public synchronized void initTrace(boolean traceToFile, boolean start, boolean restart)
	  throws Exception
	{
		// Runs once; later calls are ignored even when they pass different flags.
		if (!initialized)
		{
			writeToFile = traceToFile;
			autoRestart = restart;
			
			if (traceThread == null)
				traceThread = new TraceThread(this);
			// The queue is registered before the thread is optionally started.
			msgQueue.registerQueue(queueName);
			if (start)
				start();
			initialized = true;
		}
	}
	
	public boolean isStarted()
	{
		// A local copy keeps the null check and the lock on the same object.
		TraceThread thread = traceThread;
		if (thread == null)
			return false;
		synchronized (thread) {
			return thread.running;
		}
	}
	
	/** Setup log files details
	 * @param expireDays The life time of log file, expired file will be cleared
	 * @param fileCount Number of log files 
	 * @param maxFileSize Maximum size of each log file
	 */
	public void setLog(int expireDays, int fileCount, long maxFileSize)
	{
		// These values are only stored here; this method is not synchronized.
		this.expireDays = expireDays;
		this.fileCount = fileCount;
		this.maxFileSize = maxFileSize;
	}
	
	/** Set the path to store log file
	 * @param path Path string pointing to directory to write log files
	 * @throws Exception
	 */
	public synchronized void setLogPath(String path)
	  throws Exception
	{
		FileUtils.createDir(path);
		File dir = new File(path);
		// An existing path that is not a directory is rejected.
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				throw new Exception("Directory not found : " + path);
			}
		} else {
			if (dir.mkdir()) {
				// ownerOnly false makes the new directory readable and traversable by everyone.
				dir.setReadable(true, false);
				dir.setExecutable(true, false);
			} else {
				throw new Exception("Directory cannot be created : " + path);
			}
		}
		
		// Set only after every check passes, so a failed call keeps the previous path.
		tracePath = path;		
	}
	
	/** Set a name for log file.
	 * @param name Log file name
	 */
	public void setTraceFileName(String name)
	{
		traceFileName = name;
	}
	
	/** 
	 * Set trace level of log messages
	 * @param traceLevel log level 
	 */
	public void setTraceLevel(int traceLevel)
	{
		this.traceLevel = traceLevel;
	}
	
	/**
	 * Start the trace thread if it exists
	 */
	public synchronized void start()
	{
		if (traceThread != null)
			traceThread.start();
	}
	
	/** Enable or disable tracing
	 * @param enable Boolean declare enable/disable posting of trace messages
	 */
	public synchronized void startTrace(boolean enable)
	{
		// Enabling sets the flag before posting, and disabling posts before clearing it, so both
		// "Trace start" messages get through postTrace's enabled check.
		if (enable)
		{
			enabled = enable;
			postTrace(queueName, QUEUE_NAME, "Trace start:" + enable, (SysTracer.TRACE_LEVEL_WARNING));
		}
		else
		{
			postTrace(queueName, QUEUE_NAME, "Trace start:" + enable, (SysTracer.TRACE_LEVEL_WARNING));
			enabled = enable;
		}
	}
	
	/**
	 * Stop the TraceThread
	 */
	public synchronized void stop()
	{
		if (traceThread != null)
			TraceThread.stopThread(traceThread);
	}
		
	private boolean initialized = false;
	private TraceThread traceThread = null;
}
