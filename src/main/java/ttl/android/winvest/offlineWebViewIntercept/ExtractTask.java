/*
 * Background job that unpacks a downloaded offline package into the cache directory's
 * offline-packages/itrade-client folder, which the WebView helper later serves files from.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;

import java.io.File;
import java.io.IOException;

class ExtractTask implements Runnable {
    final DownloadCallback downloadCallback;

    ExtractTask(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        File targetDirectory = new File(downloadCallback.manager.context.getCacheDir(), "offline-packages" + File.separator + "itrade-client");
        // Clearing the old tree first stops stale files from a previous package surviving, and on
        // failure the half-written tree is removed too.
        FileUtils.deleteFileOrDir(targetDirectory);
        try {
            downloadCallback.manager.extractArchive(downloadCallback.downloadTarget, targetDirectory);
        } catch (IOException e) {
            Logr.i("OfflinePackageManager --->  extract7z exception  ******************* : " + e.getMessage());
            FileUtils.deleteFileOrDir(targetDirectory);
        }
    }
}
