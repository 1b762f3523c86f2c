/*
 * Answers WebView resource requests from the offline package that ExtractTask unpacks into the
 * cache. interceptRequest first checks that the package has an index.html and then asks
 * OfflineResourceMapper for a decision. Only for a LOCAL decision whose file exists does it open
 * that file as a 200 response, with a MIME type guessed from the file name. A null result means no
 * local response is offered for the request.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class OfflineWebViewHelper {
    /**
     * This field is static, so a list set through setNoCacheFiles is shared by every helper
     * instance. The two default entries are never served locally.
     */
    private static String[] noCacheFiles = {
            "index.html",
            "network-ping.png"
    };

    public OfflineWebViewHelper() {
    }

    private boolean isOfflineReady() {
        File root = getOfflineRoot();
        // Checked on every request, so requests pass through untouched until a package with
        // index.html is present.
        return root.exists() && new File(root, "index.html").isFile();
    }

    private WebResourceResponse buildLocalResponse(File file) {
        try {
            Map<String, String> headers = new HashMap<>();
            // Every local file is sent with a wildcard CORS header and no-cache, and with UTF-8 as
            // the encoding whatever its type.
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Cache-Control", "no-cache");
            return new WebResourceResponse(
                    getMimeType(file.getName()),
                    "UTF-8",
                    200,
                    "OK",
                    headers,
                    new FileInputStream(file)
            );
        } catch (Exception e) {
            // If the file cannot be opened, the failure is logged and null is returned, so the
            // request is not answered locally.
            Logr.e("Read local file failed: " + file.getAbsolutePath(), new Object[]{e});
            return null;
        }
    }

    private String getMimeType(String fileName) {
        // Suffix checks run in order on the lower-cased name. Any extension not listed, such as
        // .csv, falls back to application/octet-stream.
        String lower = fileName.toLowerCase();

        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html";
        if (lower.endsWith(".js") || lower.endsWith(".mjs")) return "application/javascript";
        if (lower.endsWith(".css")) return "text/css";
        if (lower.endsWith(".json") || lower.endsWith(".map")) return "application/json";

        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".svg")) return "image/svg+xml";
        if (lower.endsWith(".ico")) return "image/x-icon";
        if (lower.endsWith(".bmp")) return "image/bmp";
        if (lower.endsWith(".avif")) return "image/avif";

        if (lower.endsWith(".woff")) return "font/woff";
        if (lower.endsWith(".woff2")) return "font/woff2";
        if (lower.endsWith(".ttf")) return "font/ttf";
        if (lower.endsWith(".otf")) return "font/otf";
        if (lower.endsWith(".eot")) return "application/vnd.ms-fontobject";

        if (lower.endsWith(".wasm")) return "application/wasm";
        if (lower.endsWith(".xml")) return "application/xml";
        if (lower.endsWith(".txt")) return "text/plain";
        if (lower.endsWith(".pdf")) return "application/pdf";

        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".webm")) return "video/webm";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".wav")) return "audio/wav";

        return "application/octet-stream";
    }

    public static void setNoCacheFiles(String[] nocache) {
        noCacheFiles = nocache;
    }

    public File getOfflineRoot() {
        Context context = AppContext.getInstance().getContext();
        return new File(context.getCacheDir(), "offline-packages" + File.separator + "itrade-client");
    }

    public WebResourceResponse interceptRequest(Uri requestUrl, String currentPageUrl, boolean isNetwork, String method) {
        if (requestUrl == null) {
            return null;
        }

        if (!isOfflineReady()) {
            return null;
        }

        // requestUrl.toString gives the full URL text, and isNetwork decides whether in-scope
        // assets go to the network or the disk.
        OfflineResourceMapper.Result result = OfflineResourceMapper.map(requestUrl.toString(), currentPageUrl, noCacheFiles, isNetwork, method);

        if (!result.shouldServeLocal()) {
            return null;
        }

        // The mapper's relative path is resolved under the same root that isOfflineReady checked.
        File file = new File(getOfflineRoot(), result.relativePath);
        if (!file.isFile()) {
            Logr.d("Offline miss: " + result.relativePath);
            return null;
        }

        Logr.d("Offline hit: " + result.relativePath);
        return buildLocalResponse(file);
    }
}
