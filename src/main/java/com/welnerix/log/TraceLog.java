/*
 * Writes log text into rotating files named prefix-yyyyMMdd-NNNN.log under logDir. Construction
 * calls init, which opens the first writer through nextWriter and then deletes expired files.
 * Before each println or write, isNext reports whether the current file has passed maxFileSize or
 * the calendar day has changed; if so, nextWriter closes the old stream and opens the next index,
 * wrapping to 0 after maxFileIndex and deleting any old file at that index first. logIndex,
 * currentSize, cal and writer are the state these steps share.
 */
package com.welnerix.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TraceLog {  
  private final String logDir;  
  /**
   * Starts as the existing file's length in bytes at startup, then grows by the character count of
   * each string written.
   */
  private long currentSize;  
  
  private final String filePrefix;  
  private long maxFileSize;  
  /**
   * Highest usable index, kept as the file count minus one; a count of 5 gives indices 0 to 4.
   */
  private int maxFileIndex;  
  /**
   * The NNNN part of the current file name; isNext sets it to -1 on a day change so the next
   * nextLog yields 0.
   */
  private int logIndex;  
  private int expireDays;  
  private PrintWriter writer;  
  /**
   * When set, startup moves one past today's highest index instead of appending to it; see
   * nextWriter.
   */
  private boolean continueLastFile = false;  
  
  protected final String startupHeader;  
  protected final String newFileHeader;  
  
  /** 
   * Constructor TraceLog(String, String, long, int, int, boolean) 
   * @param logDir 
   * @param filePrefix 
   * @param maxFileSize 
   * @param maxFileIndex 
   * @param expireDays 
   * @param continueLast 
   */  
  public TraceLog(
    String logDir,
    String filePrefix,
    long maxFileSize,
    int maxFileIndex,
    int expireDays,
    boolean continueLast) {
	String CRLF = System.getProperties().getProperty("line.separator");
	startupHeader = "***********************************************" + CRLF +  
		     	    "**************  App Startup  ******************" + CRLF + 
		     	    "***********************************************" + CRLF;
	newFileHeader = "***********************************************" + CRLF +
					"******************  New File  *****************" + CRLF +
					"***********************************************" + CRLF;
    continueLastFile = continueLast;  
	this.logDir = logDir;  
    this.filePrefix = filePrefix;  
    this.maxFileSize = maxFileSize;  
    this.maxFileIndex = maxFileIndex -1;  
    this.expireDays = expireDays;  
    // If init fails, writer stays null; println and write then end in their catch blocks unless
    // isNext returns true, in which case nextWriter reruns its startup path.
    try {
    	init();
	} catch (Exception e) {
		e.printStackTrace();
	}  
  }  
  
  /** 
   * Remove all expired log files 
   */  
  public void clean() {  
    // File(logDir, "") resolves to logDir itself; list returns null when it is missing or
    // unreadable, hence the null check.
    String[] list = new File(logDir, "").list();  
    if (list != null  
      && list.length > 0) {  
      for (int i=0; i<list.length; i++) {  
        String fileName = list[i];  
        try {  
          // A name whose date cannot be parsed throws here; the catch then deletes that file too.
          if (fileName.startsWith(filePrefix)) {  
            // With expireDays 0, isFileExpiry returns false before parsing anything, so clean
            // deletes nothing at all.
            if (isFileExpiry(fileName)) {  
              removeFile(logDir + "/" + fileName);  
            }  
          }  
        } catch (Exception ex) {  
          ex.printStackTrace();  
          try {  
            removeFile(logDir + "/" + fileName);  
          } catch (Exception e) {  
            e.printStackTrace();  
          }  
        }  
      }  
    }  
  }  
  
  /** 
   * Get latest file name 
   * @return String 
   */  
  public String getFileName() {  
    SimpleDateFormat formatter = 
      new SimpleDateFormat(
    	"yyyyMMdd");  
    // Example: prefix WinVest and index 3 give logDir/WinVest-yyyyMMdd-0003.log with today's date;
    // indices above 9999 print more digits.
    String sLastPostfix = new DecimalFormat("0000").format(logIndex);  
    String lastPostfix = formatter.format(new Date());  
    return  
      logDir + "/" +  
      filePrefix + "-" +  
      lastPostfix + "-" +  
      sLastPostfix + ".log";  
  }  
  
  /** 
   * Get File prefix 
   * @return String 
   */  
  public String getFileNamePrefix() {  
    SimpleDateFormat formatter = 
      new SimpleDateFormat(
    	"yyyyMMdd");  
    String lastPostfix = formatter.format(new Date());  
    return  
      filePrefix + "-" +  
      lastPostfix;  
  }  
  
  /** 
   * Get File size 
   * @param fileName 
   * @return long 
   */  
  public long getFileSize(String fileName) {  
    File f = new File(fileName);  
    return f.exists() ? f.length() : 0L;  
  }  
  
  /**
   * Calendar for the day the current file belongs to, taken when the object is built and replaced
   * by isNext on a day change.
   */
  private Calendar cal = Calendar.getInstance();  
  
  /** 
   * Get last num log file 
   * @return int 
   */  
  public int getLastLog() {  
    String fileNamePrefix = getFileNamePrefix();  
    int rtnValue = 0;  
    int currentValue = 0;  
    boolean newFile = false;  
    
    //Get a list of files in log folder
    File directory = new File(logDir, "");
    String[] files = directory.list();  
    if (files != null  
      && files.length > 0) {  
      for (int i=0; i<files.length; i++) {  
        String fileName = files[i];  
        try {  
        	
          // Compares the first prefix-length characters, or the whole name if it is shorter, so
          // only files for today's prefix-yyyyMMdd are considered.
          if ((fileName.length() >= fileNamePrefix.length() ? fileName.substring(0, fileNamePrefix.length()) : fileName).equals(fileNamePrefix)) {  
            if (fileName.equals(fileNamePrefix)) {  
              //A file named exactly as the prefix carries no index  
            } else {  
              newFile = true;  
              try {  
                // Parses the text between the last '-' and the last '.', so
                // prefix-yyyyMMdd-0005.log gives 5; names where that slice is missing or not a
                // number are skipped, and the largest value wins.
                currentValue = Integer.parseInt(fileName.substring(fileName.lastIndexOf('-') + 1, fileName.lastIndexOf('.')));  
                if (currentValue > rtnValue) {  
                  rtnValue = currentValue;  
                }  
              } catch (Exception e) {  
              }  
            }  
          }  
        } catch (Exception e) {  
        }  
      }  
    }  
    // -1 tells nextWriter that continueLastFile found no file for today; otherwise an empty folder
    // yields 0.
    if ((!newFile) && continueLastFile) {  
      rtnValue = -1;  
    }  
    return rtnValue;  
  }  
  
  /** 
   * Initiate first process 
   * @throws FileNotFoundException 
   */  
  public void init() throws FileNotFoundException {  
	writer = nextWriter();
    clean();  
  }  
  
  /** 
   * Check if file expired 
   * @param fileName 
   * @return boolean 
   * @throws ParseException 
   */  
  public boolean isFileExpiry(String fileName)  
    throws ParseException {  
    if (expireDays == 0) {  
      return false;  
    }  
    DateFormat dateFormat = 
      new SimpleDateFormat(
    	"yyyyMMdd");  
    int prefixLength = filePrefix.length();  
    // Reads the eight date characters right after the prefix and '-'; a shorter name throws
    // StringIndexOutOfBoundsException, which clean handles the same way as an unparseable date.
    Date fileDate = dateFormat.parse(fileName.substring(prefixLength + 1, prefixLength + 9));  
    Date nowDate = new Date();  
    
    // fileDate is midnight of the file's day, so with expireDays 7 a file dated seven days ago
    // exceeds 7 × 86400000 ms once any time has passed since today's midnight. The long literal
    // keeps the product from overflowing int for larger day counts.
    if ((nowDate.getTime() - fileDate.getTime())  
      > (expireDays * 86400000L)) {  
      return true;  
    }  
    return false;  
  }  
  
  /** 
   * Check if to move to next file 
   * @param str 
   * @return boolean 
   */  
  public boolean isNext(String str) {  
    // A size rotation needs a nonzero maxFileSize and a strict overshoot, so a file can pass the
    // limit by one string: with a limit of 1000 and a size of 990, a 50-character write leaves
    // 1040 and the next call rotates.
    boolean toNext =  
      maxFileSize != 0L  
      && currentSize > maxFileSize;  
    
    if (!toNext) {  
      Calendar calToday = Calendar.getInstance();  
      // This day check runs only when the size check has not fired; on a change, cal moves to
      // today, expired files are cleaned and logIndex becomes -1.
      int currentDay = cal.get(Calendar.DAY_OF_YEAR);
      int dayToday = calToday.get(Calendar.DAY_OF_YEAR);  
      if (currentDay != dayToday) {  
        cal = calToday;
        toNext = true;  
        clean();  
      }  
      if (toNext) {  
        logIndex = -1;  
      }  
    }  
    return toNext;  
  }  
  
  /** 
   * Check if reach max 
   * @return int 
   */  
  public int nextLog() {  
    // Every caller assigns the result back to logIndex, so the net effect is to advance by one or
    // wrap to 0 past maxFileIndex; with maxFileIndex 4, 2 becomes 3, 4 becomes 0 and -1 becomes 0.
    logIndex++;  
    if (logIndex > maxFileIndex) {  
      return 0;  
    }  
    return logIndex++;  
  }  
  
  /** 
   * return nextWriter 
   * @return PrintWriter 
   * @throws FileNotFoundException 
   */  
  synchronized public PrintWriter nextWriter()  
    throws FileNotFoundException {  
    
	boolean isNew = false;  
    String fileName = null;  
    String header = null;  
    
    if (writer == null) {  
      if (continueLastFile) {  
        // -1 means no file exists today, so writing starts at index 0; otherwise trueNextLog
        // raises logIndex one past today's highest index, and if that passes maxFileIndex, the
        // check below wraps it through nextLog.
        logIndex = getLastLog();  
        if (logIndex == -1) {  
        	logIndex = 0;  
        } else {  
        	trueNextLog();  
        }  
      } else {  
        // Without continueLastFile, startup reopens today's highest index (0 if none) and appends
        // to it.
        logIndex = getLastLog();  
      }  
      fileName = getFileName();  
      currentSize = getFileSize(fileName);  
      //in case maximum index being set to 1  
      if ((logIndex > maxFileIndex) || isNext("")) {  
    	  isNew = true;  
      }  
      header = startupHeader;  
    } else {  
    	isNew = true;  
      header = newFileHeader;  
    }  
    
    if (isNew) {  
    	logIndex = nextLog();  
      fileName = getFileName();  
      currentSize = getFileSize(fileName);  
      if (writer == null) {  
        // At startup this skips over files already over the size limit; wrapping back to index 0
        // stops the search and deletes that file so writing restarts there.
        while (isNext("")) {  
        	logIndex = nextLog();  
          fileName = getFileName();  
          currentSize = getFileSize(fileName);  
          if (logIndex == 0) {  
            removeFile(fileName);  
            currentSize = 0L;  
            break;  
          }  
        }  
      } else {  
        // On rotation the target index is always recycled: its old file is deleted so the new one
        // starts empty.
        removeFile(fileName);  
        currentSize = 0L;  
      }  
    }  
    if (writer != null) {  
      writer.close();  
    }  
    // Append mode keeps an existing file's content at startup; the old writer is already closed
    // here, so callers must store the returned stream. Autoflush acts only on println.
    PrintWriter stream =  
      new PrintWriter(  
        new BufferedOutputStream(new FileOutputStream(fileName,  
          true)), true);  
    // The header already ends in a separator, so println leaves a blank line after it.
    stream.println(header);  
    return stream;  
  }  
  
  /** 
   * Write a line 
   * @param str 
   */  
  synchronized public void println(String str) {  
    PrintWriter stream = null;
	try {
		// Checked before writing, so rotation happens on the first call after the limit is crossed
		// or the day changes; any exception, including a failed file open, drops this message
		// after printing the stack trace.
		if (isNext(str)) {
			stream = nextWriter();
			writer = stream; 
			currentSize = 0;
		}
		writer.println(str);
    	// Only the string's char length is counted, not bytes, the line separator or the header.
    	currentSize = currentSize + str.length();
	}
	catch (Exception e) {
		e.printStackTrace();
	}    
  }  
  
  /** 
   * Remove files 
   * @param fileName 
   */  
  synchronized public void removeFile(String fileName) {  
    File f = new File(fileName);  
    if (f.exists()) {   
        f.delete();  
    }  
  }  
  
  /** 
   * Set Trace 
   * @param expireDays 
   * @param fileCount 
   * @param maxFileSize 
   */  
  public void set(  
    int expireDays,  
    int fileCount,  
    long maxFileSize) {  
    this.expireDays = expireDays;  
    // fileCount 1 gives maxFileIndex 0, so each rotation deletes and recreates the single index-0
    // file.
    this.maxFileIndex = (fileCount -1);  
    this.maxFileSize = maxFileSize;  
  }  
  
  /** 
   * Check maximum log files 
   * @return int 
   */  
  public int trueNextLog() {  
    // Unlike nextLog, this raises the field itself; the 0 returned on overflow does not reset
    // logIndex.
    logIndex++;  
    if (logIndex > maxFileIndex) {  
      return 0;  
    }  
    return logIndex;  
  }  
  
  /** 
   * Write to file 
   * @param str 
   */  
  synchronized public void write(String str) {  
    PrintWriter stream;
	try {
		if (isNext(str)) {
			stream = nextWriter();
	        writer = stream; 
	        currentSize = 0;
	    }
		writer.write(str);
	    // PrintWriter autoflush does not cover write, so this flush sends each string to the file
	    // immediately, as println does.
	    writer.flush();
	    currentSize = currentSize + str.length();
	}
	catch (Exception e) {
		e.printStackTrace();
	}       
  }  
}
