/*
 * Receives the outcome of an offline-package download. A failure is only logged, while a success
 * starts a new thread that extracts the archive at downloadTarget, which is the same file the
 * manager passed as the download path.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import com.welnerix.log.Logr;

import java.io.File;

import ttl.android.winvest.api.OKHttpDownloadManager;

class DownloadCallback implements OKHttpDownloadManager.IDownloadListener {
    final OfflinePackageManager manager;
    final File downloadTarget;

    DownloadCallback(OfflinePackageManager manager, File targetFile) {
        this.manager = manager;
        this.downloadTarget = targetFile;
    }

    @Override
    public void onDownloadFailed(Exception e) {
        Logr.i("OfflinePackageManager --->  downloadPackage exception  ******************* : " + e.getMessage());
    }

    @Override
    public void onDownloadSuccess(File file) {
        new Thread(new ExtractTask(this)).start();
    }

    @Override
    public void onDownloading(int progress) {
    }
}
