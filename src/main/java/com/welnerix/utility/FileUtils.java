/*
 * Static helpers for Android app file handling. They build app storage and cache paths, create,
 * copy and delete files and directory trees, and read or write whole files as text or bytes. They
 * also measure and format sizes, hash files and guess MIME types. Most methods catch their own
 * failures and report them as null, false, -1 or an empty string, so callers must check return
 * values. Several path helpers choose between external storage and the internal data directory
 * based on whether Environment reports external storage as mounted. Helpers build on each other:
 * copy clears its destination with deleteFileOrDir, and copyAnrToCache chains getCacheDir,
 * readFromFile and writeToFile.
 */
package com.welnerix.utility;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.welnerix.log.Logr;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Not final, so any caller can reassign this shared prefix at run time.
     */
    public static String unKnownFileTypeMark = "unknown_";

    //1kb =1024byte1MB = 1024KB  1GB = 1024MB
    public static final long ONE_KB = 1024;
    /**
     * Binary units: ONE_MB is 1,048,576 bytes and ONE_GB is 1,073,741,824 bytes.
     */
    public static final long ONE_MB = ONE_KB * ONE_KB;
    public static final long ONE_GB = ONE_KB * ONE_MB;
    /**
     * Single-bit flags: bit 10 gives 1024 and bit 20 gives 1048576, so the two can be combined
     * with | without overlap.
     */
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1 << 10;
    public static final long ACTION_SET_CAPTIONING_ENABLED = 1 << 20;

    /**
     * Passes a null suffix, which the two-argument overload turns into an empty string, so the
     * name is the bare timestamp.
     */
    public static File createDefaultFileUnderDir(File parentDir) {
        return createDefaultFileUnderDir(parentDir, null);
    }

    /**
     * Returns an empty string in every case; creation errors, including a file whose
     * getParentFile() is null, are only printed.
     */
    public static String createFile(File file) {
        try {
            if (file.getParentFile().exists()) {
                file.createNewFile();
            } else {
                // Missing ancestors are built by createDir before the file itself is created.
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a path string ending in a slash; nothing is created on disk.
     */
    public static String getStorageDirectory(String subFolder) {
        String storageFilePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Dots are stripped from the package name, so "com.example.app" becomes
            // "comexampleapp"; if getStorageDirectoryPath returns "", the result starts with the
            // separator, e.g. "/comexampleapp/files/".
            storageFilePath = FileUtils.getStorageDirectoryPath(AppContext.getInstance().getContext()) + File.separator
                    + PackageUtils.getPackageName().toString().replace(".", "") + "/files/";
        } else {
            // Without mounted external storage the path points into the internal data directory
            // and keeps the dotted package name.
            storageFilePath = Environment.getDataDirectory().getAbsolutePath() + "/data/"
                    + PackageUtils.getPackageName() + "/files/";
        }

        // Appends the subfolder plus a trailing slash, e.g. "logs" gives ".../files/logs/"; a null
        // or empty subfolder leaves the base path.
        if (!TextUtils.isEmpty(subFolder) && subFolder != null)
            storageFilePath = storageFilePath.concat(subFolder).concat("/");

        return storageFilePath;
    }

    /**
     * Returns a File named by the current time in milliseconds plus the suffix, which did not
     * exist when checked; nothing is created on disk, so the caller must create it.
     */
    public static File createDefaultFileUnderDir(File parentDir, String suffix) {
        Long value = null;
        try {
            if (suffix == null) {
                suffix = "";
            }
            value = System.currentTimeMillis();

            // value + suffix concatenates a Long and a String, e.g. 1000 and ".jpg" give
            // "1000.jpg"; if that exists the loop tries "1001.jpg", and so on.
            File checkFile = new File(parentDir, String.valueOf(value + suffix));

            // bump the timestamp until the name is free
            while (checkFile.exists()) {
                value += 1;
                checkFile = new File(parentDir, String.valueOf(value + suffix));
            }
            return checkFile;
        } catch (Exception ex) {
            // Any error yields null, so callers must null-check.
            return null;
        }
    }

    /**
     * The File is returned even when creation failed, so callers should check exists() rather than
     * trust the result.
     */
    public static File createFile(String file) {
        File targetFile = new File(file);
        try {
            if (!targetFile.exists()) {
                if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
                    // The file is created only when mkdirs reports success; a failed mkdirs leaves
                    // nothing created and nothing logged.
                    if (targetFile.getParentFile().mkdirs()) {
                        targetFile.createNewFile();
                    }
                } else {
                    targetFile.createNewFile();
                }
            }
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    /**
     * Returns the app-specific external files directory when storage is mounted; otherwise it logs
     * the reason and returns null.
     */
    public static File getStorageDirectory(Context context) {
        String state = null;
        try {
            // This stored state is consulted only by the read-only branch; the mounted check below
            // queries Environment again.
            state = Environment.getExternalStorageState();
        } catch (RuntimeException e) {
            Logr.e("Error,Required external storage (such as an SD card) is unavailable.");
        }
        //have SdCard
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                return context.getExternalFilesDir(Environment.MEDIA_MOUNTED);
            } catch (NullPointerException nullPointerException) {
                Logr.e("Error,Required external storage (such as an SD card) is full or unavailable.");
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // we can read the External Storage...
            Logr.e("Error,Required external storage (such as an SD card) is unavailable for data storage.");
        } else {
            // something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            Logr.e("Error,Required external storage (such as an SD card) is unavailable or corrupted.");
        }
        return null;
    }

    /**
     * Formats to at most one decimal place with G, M or K and drops a trailing ".0", e.g.
     * 2,147,483,648 gives "2G" and 1,610,612,736 gives "1.5G".
     */
    public static String byteCountToDisplaySize(long size) {
        String displaySize;
        if (size > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            // Integer division picks the largest unit that is at least 1, e.g. 1,572,864 / ONE_GB
            // is 0 but / ONE_MB is 1, giving "1.5M".
            if (size / ONE_GB > 0) {
                // G
                float f = size / (float) ONE_GB;
                displaySize = df.format(f);
                if (displaySize.endsWith(".0")) {
                    return (int) f + "G";
                } else {
                    return displaySize + "G";
                }
            } else if (size / ONE_MB > 0) {
                // M
                float f = size / (float) ONE_MB;
                displaySize = df.format(f);
                if (displaySize.endsWith(".0")) {
                    return (int) f + "M";
                } else {
                    return displaySize + "M";
                }
            } else {
                // K
                long k = size / ONE_KB;
                if (k > 0) {
                    return (int) k + "K";
                } else {
                    return (int) k + "K";
                }
            }
        } else {
            // Zero and negative sizes share this fixed text.
            return "0.0B";
        }
    }

    /**
     * Case-insensitive suffix match, e.g. "A.PDF" and "b.docx" match but "c.doc" does not.
     */
    public static boolean checkFileUrlSuffix(String src) {
        if (Utils.isNullOrEmpty(src)) {
            return false;
        }
        if (src.toLowerCase().endsWith(".pdf") || src.toLowerCase().endsWith(".xlsx")
                || src.toLowerCase().endsWith(".docx")) {
            return true;
        }
        return false;
    }

    /**
     * Copies srcFile to dstFile, replacing whatever was at the destination; returns false when the
     * source is missing, the parent cannot be created, or any Throwable occurs while copying.
     */
    public static boolean copy(final String srcFile, final String dstFile) {
        File srcF = new File(srcFile);
        if (!srcF.exists()) {
            return false;
        }
        File dstF = new File(dstFile);
        // The destination is removed first, recursively if it is a directory, so an existing tree
        // at dstFile is lost even if the copy then fails.
        deleteFileOrDir(dstF);
        File parentFile = dstF.getParentFile();
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            return false;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcF);
            out = new FileOutputStream(dstF);
            IOUtils.copy(in, out);
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            // Both streams are closed quietly on every path, including failures.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Copies the system trace file into an "anr" cache subdirectory as "arn.txt", then deletes the
     * source; all exceptions are printed and swallowed.
     */
    public static void copyAnrToCache(Context context) {
        try {
            File file = getCacheDir(context, "anr");
            if (file != null) {
                File fileScanner = new File("/data/anr/traces.txt");
                if (fileScanner.exists()) {
                    // readFromFile joins lines without separators, so the copy loses its line
                    // breaks; a null or empty result skips both the copy and the deletion.
                    String result = FileUtils.readFromFile(fileScanner.getAbsolutePath());
                    if (!TextUtils.isEmpty(result)) {
                        File fileCache = new File(file, "arn.txt");
                        if (!fileCache.exists()) {
                            fileCache.createNewFile();
                        }
                        FileUtils.writeToFile(result, fileCache.getAbsolutePath());

                        fileScanner.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates folder and any missing ancestors by recursing up to the first existing parent, then
     * calling mkdir on the way back down.
     */
    public static String createDir(String folder) {
        try {
            File file = new File(folder);
            if (file.getParentFile().exists()) {
                file.mkdir();
                // Only this branch returns the absolute path; after recursion the input is
                // returned as given, e.g. "/a/b/c" with only "/a" existing creates b, then c, and
                // returns "/a/b/c".
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            // A path with no parent component makes getParentFile() null; the resulting exception
            // is printed and folder is returned unchanged.
            e.printStackTrace();
        }
        return folder;
    }

    /**
     * Deletes children first because File.delete removes only empty directories; delete results
     * are ignored, and a missing path is only logged.
     */
    public static void deleteFile(File file) {
        Log.i("deleteFile", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("deleteFile", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Returns true for null or missing input; for a directory the result comes only from deleting
     * the directory itself, which fails if any child could not be removed.
     */
    public static boolean deleteFileOrDir(File f) {
        if (f == null || !f.exists()) {
            return true;
        }
        if (f.isFile()) {
            return f.delete();
        }

        File[] ff = f.listFiles();
        if (ff != null) {
            for (File s : ff) {
                deleteFileOrDir(s);
            }
        }

        return f.delete();
    }

    /**
     * 编码文件名称,base32<br>
     */
    public static String encodeFileName(String originalFileN) {
        String encodeResult;
        try {
            // URL-encoding turns the name into ASCII, so getBytes() gives the same bytes under any
            // default charset before the Base32 step.
            originalFileN = URLEncoder.encode(originalFileN, "UTF-8");
            encodeResult = Base32String.encode(originalFileN.getBytes());
        } catch (Exception e) {
            // If only the Base32 step threw, this fallback is already the URL-encoded form rather
            // than the caller's original name.
            encodeResult = originalFileN;
            Logr.d("encode file exception");
        }
        return encodeResult;
    }

    /**
     * Checks existence only for paths accepted by isFilenameValid; rejected paths report false
     * even if such a file exists.
     */
    public static boolean existFile(String path) {
        boolean result = false;
        if (isFilenameValid(path)) {
            File file = new File(path);

            result = file.exists();
        }
        return result;
    }

    /**
     * Returns {"Y" or "N", full path} for the file named after requestUrl; the base here is the
     * root of external storage, not the app-specific directory used by
     * getStorageDirectory(String).
     */
    public static String[] existFileInLocal(String requestUrl) {
        String result = "";
        String filePath = "";
        boolean isExit = false;
        String localStorageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            localStorageDir = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + PackageUtils.getPackageName().toString().replace(".", "") + "/files/";
        } else {
            localStorageDir = Environment.getDataDirectory().getAbsolutePath() + "/data/"
                    + PackageUtils.getPackageName() + "/files/";
        }
        String destinationFileName = Utils.getFileNameByUrl(requestUrl);
        filePath = localStorageDir + destinationFileName;
        isExit = existFile(filePath);
        result = isExit ? "Y" : "N";
        return new String[]{result, filePath};

    }

    // Formats a byte count as B, KB, MB or GB with two decimals
    public static String formatFileSize(long leg) {
        // The "#.00" pattern always shows two decimals, e.g. 512 gives "512.00B", 1,536 gives
        // "1.50KB" and 1,572,864 gives "1.50MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String sizeString = "";

        double BCE = 1024.0;

        if (leg <= 0) {
            sizeString = "0.00B";
        } else if (leg < 1024) {
            sizeString = df.format((double) leg) + "B";
        } else if (leg < BCE * BCE) {
            sizeString = df.format((double) leg / BCE) + "KB";
        } else if (leg < BCE * BCE * BCE) {
            sizeString = df.format((double) leg / (BCE * BCE)) + "MB";
        } else {
            sizeString = df.format((double) leg / (BCE * BCE * BCE)) + "GB";
        }
        return sizeString;
    }

    /**
     * Returns free bytes on the data partition as a float, or -1 if StatFs fails; a float keeps
     * about seven significant digits, so large byte counts are approximate.
     */
    public static float getAvailableInnernalMemorySize() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = null;
        long blockSize;
        long availableBlocks;
        try {
            stat = new StatFs(path);
            availableBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        } catch (Exception e) {
            return -1;
        }

        // Casting before multiplying makes this float arithmetic, so the product cannot overflow a
        // long.
        return (float) availableBlocks * blockSize;
    }

    /**
     * Returns a type subdirectory of the app cache, preferring external storage. Only the
     * getExternalCacheDir branch creates the directory, returning null if mkdirs fails; the other
     * two branches return a path that may not exist yet.
     */
    public static File getCacheDir(Context context, String type) {
        File appCacheDir = null;
        if (isSdcardExist()) {
            appCacheDir = context.getExternalCacheDir();
            if (appCacheDir == null) {
                // If cannot pass through, then define the specific, afresh define cache catalog location
                File extDir = Environment.getExternalStorageDirectory();
                String extDirPath = context.getPackageName();
                // The fallback rebuilds the app-specific path under the storage root, e.g.
                // "Android/data/com.example.app/cache/anr".
                appCacheDir = new File(extDir, "Android/data/" + extDirPath + "/cache/" + type);
            } else {
                appCacheDir = new File(appCacheDir, type);
                if (!appCacheDir.exists()) {
                    // create the sub directory, give up if that fails
                    if (!appCacheDir.mkdirs()) {
                        return null;
                    }
                }

                return appCacheDir;
            }
        } else {
            appCacheDir = new File(context.getCacheDir(), type);
        }

        if (!appCacheDir.exists()) {
        }
        return appCacheDir;
    }

    /**
     * Reads a whole asset as text with line breaks removed; a missing asset or read error is
     * printed and yields whatever was read so far, often an empty string.
     */
    public static String getContentFormAssets(String fileName, Context context) {
        StringBuilder buf = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buf.toString();
    }

    /**
     * Get current file extension name
     */
    public static String getExtString(File file) {
        if (file != null) {
            if (file.exists()) {
                String fileName = file.getName();
                // Takes the text after the last dot, e.g. "a.tar.gz" gives "gz" and "name." gives
                // ""; a null or missing file, or a name without a dot, gives null.
                int index = fileName.lastIndexOf('.');
                if (index >= 0) {
                    return fileName.substring(index + 1);
                }
            }
        }
        return null;
    }

    /**
     * Get InputStream
     */
    public static FileInputStream getFileInputStream(String filePath) {
        // Returns an open stream that the caller must close, or null for an empty path or any open
        // failure, which is logged.
        FileInputStream fileInputStream = null;
        if (Utils.isNullOrEmpty(filePath)) {
            return fileInputStream;
        }

        try {
            File file = new File(filePath);
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logr.e("File Utils invalid file:" + filePath + ":" + e.getMessage());
        } catch (OutOfMemoryError e) {
            Logr.e("File Utils invalid file:" + filePath + ":" + e.getMessage());
        } catch (Exception e) {
            Logr.e("File Utils invalid file:" + filePath + ":" + e.getMessage());

        }
        return fileInputStream;
    }


    /**
     * Get the file MineType string
     */
    public static String getFileMimeType(String pathStr) {
        if (TextUtils.isEmpty(pathStr)) {
            return "";
        }
        String extension = "";
        // The last dot is searched across the whole path, not just the name; a trailing dot counts
        // as no extension and gives the generic binary type.
        int formatIndex = pathStr.lastIndexOf(".");
        if (formatIndex != -1 && formatIndex < pathStr.length() - 1) {
            extension = pathStr.substring(formatIndex + 1);
        }
        if (TextUtils.isEmpty(extension)) {
            return "application/octet-stream";
        }
        // MimeTypeMap is queried in lower case, e.g. "report.PDF" looks up "pdf"; when it returns
        // nothing, only pdf gets a fixed type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        if ("pdf".equalsIgnoreCase(extension)) {
            type = "application/pdf";
        } else {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * @param fileOrDir File or directory
     * @return file size
     */
    public static long getFileOrDirSize(File fileOrDir) {

        // Sums file lengths recursively; directory entries themselves add nothing, and null or
        // missing input gives 0.
        long size = 0;
        if (fileOrDir == null || !fileOrDir.exists())
            return size;

        //This file exists, but not a folder, return directly file size
        if (!fileOrDir.isDirectory()) {
            return fileOrDir.length();
        }

        File[] subFiles = fileOrDir.listFiles();
        if (subFiles != null) {
            for (int i = 0; i < subFiles.length; i++) {
                size += getFileOrDirSize(subFiles[i]);
            }
        }
        return size;
    }

    /**
     * Get the camera photo taking a directory : FileUtils.getPicturesDir()
     */
    public static File getPicturesDir() {
        // Creates the shared public Pictures directory if it is absent.
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        return picDir;
    }

    /**
     * Get SHA256 check string file
     *
     * @return String
     */
    public static String getSHA256Checksum(File file) {
        // Streams the file through SHA-256 in 1 KB chunks and returns 64 lowercase hex characters,
        // or an empty string on any failure.
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            fis = new FileInputStream(file);
            byte[] dataBytes = new byte[1024];
            int nread;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }
            fis.close();
            byte[] mdbytes = md.digest();
            for (int i = 0; i < mdbytes.length; i++) {
                String value = Integer.toHexString(0xff & mdbytes[i]);
                // must leading 0
                if (value.length() == 1) {
                    sb.append('0');
                }
                sb.append(value);
            }

        } catch (Exception e) {
            Logr.d("getSHA256Checksum exception");
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return sb.toString();
    }

    /**
     * @return sd card dir
     */
    public static File getSdCardFile() {
        // Null unless external storage is mounted.
        File file = null;
        if (isSdcardExist()) {
            file = Environment.getExternalStorageDirectory();
        }
        return file;
    }

    /**
     * @param mContext may be null, then an empty path is returned
     * @return file storage dir
     */
    public static String getStorageDirectoryPath(Context mContext) {
        if (mContext == null) {
            return "";
        }
        String cacheDir = "";
        String state = null;
        try {
            state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // Mounted storage gives the app-specific external files directory, otherwise the
                // internal files directory; any exception leaves cacheDir as the empty string.
                cacheDir = mContext.getExternalFilesDir(null).getPath();
            } else {
                cacheDir = mContext.getFilesDir().getPath();
            }
        } catch (Exception e) {
            Logr.e("Error,Required external storage (such as an SD card) is unavailable.");
        }
        return cacheDir;
    }

    /**
     * Checks whether a content URI string can be opened for reading through the ContentResolver;
     * only a successful open gives true, and the descriptor is closed right away.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static boolean isAndroidQFileExist(Context context, String uri) {
        AssetFileDescriptor descriptor = null;
        ContentResolver mResolver = context.getContentResolver();
        try {
            descriptor = mResolver.openAssetFileDescriptor(Uri.parse(uri), "r");
            if (descriptor == null) {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike existFile, applies no name validation; only null yields false without touching the
     * disk.
     */
    public static boolean isFileExist(String filePath) {
        boolean isExist = false;
        if (filePath != null) {
            File file = new File(filePath);
            isExist = file.exists();
        }
        return isExist;
    }

    /**
     * Rejects null or empty names and any containing "../", "$" or "*", then requires
     * getCanonicalPath to succeed; the canonical path serves only as a check and is not returned.
     */
    public static boolean isFilenameValid(String fn) {
        boolean fnIsLegal = false;
        if (Utils.isNullOrEmpty(fn) || fn.contains("../") || fn.contains("$") || fn.contains("*")) {
            fnIsLegal = false;
        } else {
            File f = new File(fn);
            try {
                fn = f.getCanonicalPath();
                fnIsLegal = true;
            } catch (IOException exception) {
                fnIsLegal = false;
            }
        }
        return fnIsLegal;
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only storage reports false.
     */
    public static boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Loads the whole file into memory through a 4 KB buffer; returns null for null, missing or
     * non-regular files and on read errors.
     */
    public static byte[] readFileToBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        int len = 0;
        byte[] buffer = new byte[4096];
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // The buffer variable is reused to hold the result array.
            buffer = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
        return buffer;
    }

    /**
     * Reads all lines and concatenates them without separators, so "a\nb" becomes "ab"; any
     * failure, including a missing file, returns null.
     */
    public static String readFromFile(String filePath) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(filePath)));
            String ret = "";//The data read by rows
            StringBuilder sb = new StringBuilder();

            while ((ret = reader.readLine()) != null) {
                sb.append(ret);
            }
            return sb.toString();
        } catch (Exception e1) {
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return null;
    }

    /**
     * Writes the string to filePath, replacing existing content because PrintWriter truncates; the
     * parent directory must already exist, and any exception returns false.
     */
    public static boolean writeToFile(String string, String filePath) {
        PrintWriter writer = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new PrintWriter(file);
            writer.write(string);
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }
}
