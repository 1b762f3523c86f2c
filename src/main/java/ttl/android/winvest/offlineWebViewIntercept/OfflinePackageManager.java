/*
 * Singleton that downloads an offline web package into the app cache and unpacks it as a 7z
 * archive. downloadPackage derives a file name from the URL and hands a DownloadCallback to the
 * download manager. On success an ExtractTask calls back into extractArchive, which writes each
 * entry under the target directory after resolveEntryFile has checked that the entry stays inside
 * it.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import android.content.Context;
import android.text.TextUtils;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import ttl.android.winvest.api.OKHttpDownloadManager;

public class OfflinePackageManager {

    private static OfflinePackageManager instance;
    Context context = AppContext.getInstance().getContext();

    private OfflinePackageManager() {
    }

    /**
     * Streams each entry of the archive to disk through one reused 64 KB buffer. Any IOException,
     * including an illegal entry path, stops extraction and propagates to the caller.
     */
    final void extractArchive(File archiveFile, File targetDirectory) throws IOException {
        SevenZFile sevenZFile = new SevenZFile(archiveFile);
        try {
            byte[] buffer = new byte[64 * 1024];
            SevenZArchiveEntry entry;

            while ((entry = sevenZFile.getNextEntry()) != null) {
                File targetFile = resolveEntryFile(targetDirectory, entry.getName());

                if (entry.isDirectory()) {
                    // mkdirs returns false when the directory already exists, so only a directory
                    // that is still missing counts as a failure.
                    if (!targetFile.mkdirs() && !targetFile.exists()) {
                        throw new IOException("Unable to create directory : " + entry.getName());
                    }
                    continue;
                }

                File parentDir = targetFile.getParentFile();
                if (parentDir != null && !parentDir.mkdirs() && !parentDir.exists()) {
                    throw new IOException("Unable to create directory : " + parentDir.getName());
                }

                FileOutputStream outputStream = new FileOutputStream(targetFile);
                try {
                    int bytesRead;
                    // read works on the current entry and returns -1 once that entry is exhausted.
                    while ((bytesRead = sevenZFile.read(buffer, 0, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } finally {
            sevenZFile.close();
        }
    }

    private String parseDownloadFileName(String downloadUrl) {
        String downloadName = "downloadEmpty";

        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadName = downloadUrl.substring(downloadUrl.lastIndexOf(File.separator) + 1);
        }
        Logr.i("OfflinePackageManager --->  parseName  ******************* : " + downloadName);

        return downloadName;
    }

    private File resolveEntryFile(File targetDirectory, String entryName) throws IOException {
        File targetFile = new File(targetDirectory, entryName);
        String canonicalRootPath = targetDirectory.getCanonicalPath();
        String canonicalFilePath = targetFile.getCanonicalPath();
        // Canonical paths resolve .. segments, so an entry ../x under /cache/root becomes /cache/x
        // and is rejected. Appending the separator stops a sibling such as /cache/root2 from
        // passing the prefix test.
        if (!canonicalFilePath.equals(canonicalRootPath)
                && !canonicalFilePath.startsWith(canonicalRootPath + File.separator)) {
            throw new IOException("Offline package contains illegal paths : " + entryName);
        }
        return targetFile;
    }

    public static synchronized OfflinePackageManager getInstance() {
        if (instance == null) {
            instance = new OfflinePackageManager();
        }
        return instance;
    }

    public void downloadPackage(String destinationUrl) {
        if (!Utils.isNullOrEmpty(destinationUrl)) {
            String downloadName = parseDownloadFileName(destinationUrl);
            // The archive is stored beside the itrade-client extraction folder in
            // offline-packages, not inside it.
            File targetFile = new File(context.getCacheDir(), "offline-packages" + File.separator + downloadName);
            OKHttpDownloadManager.getInstance().download(destinationUrl, targetFile.getPath(), new DownloadCallback(this, targetFile));
        }
    }
    
}
