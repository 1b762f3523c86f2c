/*
 * Downloads one URL to a local file path and reports failure, progress and success to a listener
 * on the main thread. One shared instance owns one OkHttpClient with 60-second timeouts and its
 * own TLS setup. download() stores the listener and enqueues the call, and the OkHttp callback
 * thread writes the body to disk. The notify helpers post to the main looper when they are called
 * from another thread. The listener and the cancelled flag are instance state, so a new download()
 * or cancel() affects whatever download is in progress.
 */
package ttl.android.winvest.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welnerix.log.Logr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ttl.android.utility.AppUtils;

public class OKHttpDownloadManager {

    /**
     * Builds the shared client once; configureSsl runs first so the TLS socket factory and
     * hostname verifier are on the builder before build().
     */
    private OKHttpDownloadManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureSsl(builder);
        client = builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Forwards each request unchanged and returns the chain's response as-is.
                        return chain.proceed(chain.request());
                    }
                }).retryOnConnectionFailure(true).build();
    }

    private static OKHttpDownloadManager instance;

    /**
     * Static, but only assigned by the private constructor, so it exists once getInstance() has
     * run.
     */
    private static OkHttpClient client;
    /**
     * Volatile because cancel() may be called from another thread while the read loop runs on an
     * OkHttp worker thread; each download() resets it to false.
     */
    private volatile boolean cancelled = false;

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance and one client.
     */
    public static synchronized OKHttpDownloadManager getInstance() {
        if (instance == null) {
            instance = new OKHttpDownloadManager();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so every posted listener callback runs on the UI thread.
     */
    private Handler         handler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held; a second download() replaces it, so callbacks from an earlier
     * download that is still running go to the new listener.
     */
    private IDownloadListener listener;

    /**
     * Requires TLS 1.2 with the given trust manager, and checks the host name against the
     * certificate's subject alternative names, or its CN when it has no DNS names.
     */
    private static void configureSsl(OkHttpClient.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            KeyStoresTrustManager trustManager = new KeyStoresTrustManager(false, true);
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            builder.sslSocketFactory(sc.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new OkHttpHostnameVerifier(true));
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // On failure the builder keeps OkHttp's default TLS settings and the client is still
            // built.
            e.printStackTrace();
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void notifyFailed(final Exception e) {
        Logr.i("OKHttpDownloadManager --->  exception  ******************* : "
                + e.getMessage());

        if (isMainThread()) {
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
        } else {
            // The listener field is read when the Runnable runs, not when it is posted, so a
            // cancel() in between suppresses the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                }
            });
        }
    }

    private void notifyProgress(final int progress) {
        if (isMainThread()) {
            if (listener != null) {
                listener.onDownloading(progress);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloading(progress);
                    }
                }
            });
        }
    }

    private void notifySuccess(final File file) {
        Logr.i("OKHttpDownloadManager ---> download File size ******************* : " + file.length());
        if (isMainThread()) {
            if (listener != null) {
                listener.onDownloadSuccess(file);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadSuccess(file);
                    }
                }
            });
        }
    }

    /**
     * Returns the text after the last separator, so "/sdcard/app/b.apk" gives "b.apk"; a null or
     * empty path gives "downloadEmpty", and a path with no separator is returned whole.
     */
    private String parseName(String path) {
        String fileName = "downloadEmpty";

        if (!TextUtils.isEmpty(path)) {
            fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        }

        Logr.i("OKHttpDownloadManager --->  parseName  ******************* : " + fileName);
        return fileName;
    }

    /**
     * Sets the flag the copy loop checks and drops the listener, so callbacks that run later,
     * including ones already posted, reach nobody.
     */
    public void cancel() {
        cancelled = true;
        if (listener != null) {
            listener = null;
        }
    }

    public void download(final String url, final String localPath, IDownloadListener listener) {
        Logr.d("OKHttpDownloadManager ---> remote url ********** : " + url);

        // Reset before enqueueing, so a cancel() from an earlier download doesn't stop this one.
        cancelled = false;
        this.listener = listener;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Tags the request so it can be matched by tag among a dispatcher's queued or running
        // calls.
        builder.tag("download");
        // Replace the default User-Agent with the app's own
    	builder.removeHeader("User-Agent")
    		   .addHeader("User-Agent", AppUtils.getUserAgent());
        final Request request = builder.build();

        Call call = client.newCall(request);

        // Asynchronous; both callbacks run on an OkHttp worker thread, which is why notification
        // goes through the main-thread handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // This is -1 when the server sends no Content-Length, for example on a chunked
                    // response.
                    long total = response.body().contentLength();
                    Logr.d("OKHttpDownloadManager ---> to be save local file path *********** : " + localPath);

                    File file = new File(localPath);
                    File parentDir = file.getParentFile();
                    // Creates missing directories so that the FileOutputStream below can open the
                    // path.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    Logr.i("OKHttpDownloadManager ---> response.body().contentLength : " + total);

                    // An existing file is reused only if its size equals the advertised length and
                    // its name equals the URL's last segment; otherwise it is deleted and
                    // downloaded again. With an unknown length (-1) the sizes never match, so the
                    // file is always downloaded again.
                    if (file.exists() && file.isFile()) {
                        Logr.i("OKHttpDownloadManager ---> local file length : " + file.length());
                        if (file.length() == total) {
                            String localFileName = parseName(localPath);
                            String remoteFileName = parseName(url);
                            if (localFileName.equals(remoteFileName)) {
                                Logr.i("OKHttpDownloadManager ---> had find same file in local *********** : " + file.length());
                                notifySuccess(file);
                                // The body is not read on this path, so the response is closed
                                // here to release the connection.
                                response.close();
                                return;
                            }
                        }
                        file.delete();
                    }

                    FileOutputStream fos = null;
                    InputStream is = null;
                    try {
                        fos = new FileOutputStream(file);

                        // PNG and JPG bodies are read fully into memory first; other bodies are
                        // streamed from the connection.
                        if (file.getPath().endsWith(".png") || file.getPath().endsWith(".jpg")){
                            byte[] data = response.body().bytes();
                            is = new ByteArrayInputStream(data);
                        } else {
                            is = response.body().byteStream();
                        }

                        long sum = 0;

                        // if the length is unknown (chunked, total is -1) or zero, use a fixed buffer
                        int bufferSize = total > 0 ? (int) Math.min(total, 1024) : 1024;
                        // For example, total 500 gives a 500-byte buffer, while total 5000 or an
                        // unknown total (-1) gives 1024.
                        byte[] buf = new byte[bufferSize];
                        while (true) {
                            int leng = is.read(buf);
                            // End of stream and cancellation both end the loop; on cancel, the
                            // bytes from the current read are not written.
                            if (leng != -1 && !cancelled) {
                                if (total > 0) {
                                    sum += leng;
                                    // Computed in long to avoid overflow on large files, so 512 of
                                    // 2048 bytes gives 25; no progress is reported when the length
                                    // is unknown.
                                    int progress = (int) (sum * 100 / total);
                                    notifyProgress(progress);
                                }

                                fos.write(buf, 0, leng);
                            } else {
                                break;
                            }
                        }

                        fos.flush();

                        // A cancelled download deletes the partial file and reports nothing.
                        if (!cancelled) {
                            notifySuccess(file);
                        } else {
                            file.delete();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any read or write error is reported as a failure; the catch does not
                        // delete the partial file.
                        notifyFailed(e);
                        Logr.i("OKHttpDownloadManager ---> exception  ******************* : "
                                        + e.getMessage());
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }

                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                	// Any unsuccessful status reaches the listener as an Exception with the
                	// message "404"; the unread response is closed first.
                	response.close();
                	notifyFailed(new Exception("404"));
                }
            }
        });
    }

    /**
     * Callbacks arrive on the main thread; onDownloading gets a percentage from 0 to 100 and is
     * called only when the content length is known.
     */
    public interface IDownloadListener {
        void onDownloadFailed(Exception e);

        void onDownloadSuccess(File file);

        void onDownloading(int progress);
    }
}
