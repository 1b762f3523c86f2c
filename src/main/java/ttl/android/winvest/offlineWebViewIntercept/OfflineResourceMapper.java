/*
 * Decides, for one WebView request, whether it should be answered from the unpacked offline
 * package, left to the network, or ignored. map drops cross-origin, non-http(s) and non-GET
 * requests and keeps only paths under the current page's directory. It turns that path into a
 * package-relative file path and rejects any result that could climb out of the package. The
 * choice between network and local then depends on the no-cache list, network availability and the
 * file extension, and is returned as an immutable Result.
 */
package ttl.android.winvest.offlineWebViewIntercept;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class OfflineResourceMapper {

    /**
     * LOCAL means serve from disk, NETWORK means the request is in scope but should be fetched,
     * and OUT_OF_SCOPE means the mapper does not handle it.
     */
    public enum Decision {
        LOCAL,
        NETWORK,
        OUT_OF_SCOPE
    }

    public static final class Result {
        public final Decision decision;
        /**
         * Path relative to the package root, such as js/main.js; it is empty for OUT_OF_SCOPE.
         */
        public final String relativePath;

        private Result(Decision decision, String relativePath) {
            this.decision = decision;
            this.relativePath = relativePath;
        }

        public boolean shouldServeLocal() {
            return this.decision == Decision.LOCAL;
        }
    }

    // Only map resources that look like static web assets.
    private static final Set<String> servableExtensions = new HashSet<>(Arrays.asList(
            // Web entry / text / docs
            "html", "htm", "xhtml", "shtml",
            "js", "mjs", "cjs", "jsx", "ts", "tsx",
            "css", "scss", "sass", "less",
            "json", "json5", "map", "webmanifest", "manifest", "appcache",
            "xml", "xsl", "xslt",
            "txt", "text", "csv", "tsv",
            "yaml", "yml", "toml", "ini", "conf", "config", "properties",
            "log", "md", "markdown",

            // Images
            "png", "apng", "jpg", "jpeg", "jfif", "pjpeg", "pjp",
            "gif", "webp", "svg", "svgz",
            "ico", "cur", "bmp", "dib",
            "avif", "heif", "heic",
            "tif", "tiff",
            "jp2", "j2k", "jpf", "jpx", "jpm", "mj2",
            "psd", "ai", "eps",

            // Fonts
            "woff", "woff2", "ttf", "otf", "eot", "sfnt", "pfb", "pfm",

            // Binary / framework assets
            "wasm", "worker", "sw",

            // Video containers
            "mp4", "m4v", "webm", "ogv", "oggv",
            "mov", "qt", "avi", "mkv",
            "m3u8", "ts", "m2ts", "mts",
            "3gp", "3g2",
            "mpeg", "mpg", "mpe", "mp2", "mpv",
            "flv", "f4v",

            // Audio
            "mp3", "m4a", "aac", "ogg", "oga", "opus", "wav", "weba", "flac", "mid", "midi", "amr", "aiff", "aif", "caf", "mka",

            // Subtitles / media metadata
            "vtt", "srt", "ttml", "dfxp",

            // Documents / archives / packages
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "rtf", "odt", "ods", "odp", "pages", "numbers", "key",
            "zip", "7z", "rar", "gz", "gzip", "tgz", "br", "bz2", "xz", "tar", "lz", "lzma", "zst", "zstd",
            "jar", "war", "apk", "ipa", "dmg", "pkg", "deb", "rpm", "cab", "iso",

            // Certificates / security files
            "cer", "crt", "pem", "der", "p7b", "p7c", "crl",

            // Generic binary assets
            "bin", "dat", "data", "pak", "res", "asset", "bundle"
    ));

    /**
     * Convenience overload that treats the request as a GET.
     */
    public static Result map(String requestUrl, String currentPageUrl, String[] noCacheFiles, boolean networkAvailable) {
        return map(requestUrl, currentPageUrl, noCacheFiles, networkAvailable, "GET");
    }

    public static Result map(String requestUrl, String currentPageUrl, String[] noCacheFiles, boolean networkAvailable, String method) {
        if (requestUrl == null || currentPageUrl == null) {
            return outOfScope();
        }
        try {
            URI request = URI.create(requestUrl);
            URI page = URI.create(currentPageUrl);
            if (!isHttpScheme(request) || !isSameOrigin(request, page)) {
                return outOfScope();
            }
            // A null method is let through as if it were GET, and any other verb is out of scope.
            if (method != null && !"GET".equalsIgnoreCase(method)) {
                return outOfScope();
            }

            String scopePath = toDirectoryPath(page.getPath());
            // URI.getPath returns the decoded path without query or fragment, so percent-encoded
            // dots arrive here as plain .. segments.
            String requestPath = ensureLeadingSlash(request.getPath());

            // Pure root deployment: when scopePath is "/", every path on the same origin belongs to the offline web root.
            boolean pureRootDeployment = "/".equals(scopePath);

            // With scope /app/, both /app and anything starting with /app/ pass, while
            // /application/x fails because the prefix includes the trailing slash.
            if (!pureRootDeployment
                    && !requestPath.equals(stripTrailingSlash(scopePath))
                    && !requestPath.startsWith(scopePath)) {
                return outOfScope();
            }

            String relativePath;
            if (requestPath.equals(stripTrailingSlash(scopePath))) {
                relativePath = "index.html";
            } else if (pureRootDeployment) {
                // The leading slash is kept here and normalizeRequestPath strips it next, so
                // /css/a.css becomes css/a.css.
                relativePath = requestPath;
            } else {
                relativePath = requestPath.substring(scopePath.length());
                if (relativePath.length() == 0) {
                    relativePath = "index.html";
                }
            }

            // Normalize and prevent local path traversal.
            relativePath = normalizeRequestPath(relativePath);
            if (relativePath.length() == 0) {
                relativePath = "index.html";
            }

            // Any remaining absolute path, parent-directory step or backslash is refused, so the
            // result cannot point outside the package folder.
            if (relativePath.startsWith("/")
                    || relativePath.contains("../")
                    || relativePath.equals("..")
                    || relativePath.contains("\\")) {
                return outOfScope();
            }

            // Check noCache
            if (isNoCacheFile(relativePath, noCacheFiles)) {
                return new Result(Decision.NETWORK, relativePath);
            }

            // 1. 如果有网：直接走网络
            if (networkAvailable) {
                return new Result(Decision.NETWORK, relativePath);
            }

            // 2. 只有网断了，才查本地缓存
            if (networkAvailable || hasServableExtension(relativePath)) {
                return new Result(Decision.LOCAL, relativePath);
            }

            return outOfScope();
        } catch (IllegalArgumentException e) {
            // URI.create throws IllegalArgumentException on malformed URLs, and those requests are
            // treated as out of scope.
            return outOfScope();
        }
    }

    // Strips leading slashes, the query and the fragment.
    private static String normalizeRequestPath(String path) {
        if (path == null) {
            path = "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        // The query is cut before the fragment, so a.js?x#y and a.js#y?x both end as a.js.
        int queryIndex = path.indexOf('?');
        if (queryIndex >= 0) {
            path = path.substring(0, queryIndex);
        }
        int hashIndex = path.indexOf('#');
        if (hashIndex >= 0) {
            path = path.substring(0, hashIndex);
        }
        return path;
    }

    private static String safeUrlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Supports any WebView deployment basePath:
     * <p>
     * currentPageUrl = https://host/index.html                         -> scope = /
     * currentPageUrl = https://host/app/index.html                     -> scope = /app/
     * currentPageUrl = https://host/window/ltp_tracking/index.html     -> scope = /window/ltp_tracking/
     */
    private static String toDirectoryPath(String path) {
        // A path ending in / is already a directory. Otherwise the last segment is dropped when it
        // has a dot or is a login or checkauth endpoint, so /app/login gives /app/. Any other last
        // segment is kept as a folder, so /app/dashboard gives /app/dashboard/.
        String normalized = ensureLeadingSlash(path);
        if ("/".equals(normalized) || normalized.endsWith("/")) {
            return ensureTrailingSlash(normalized);
        }

        int slash = normalized.lastIndexOf('/');
        String lastSegment = slash >= 0
                ? normalized.substring(slash + 1)
                : normalized;

        boolean hasFileExtension = lastSegment.indexOf('.') >= 0;
        boolean looksLikeAuthEndpoint =
                "checkauth".equalsIgnoreCase(lastSegment)
                        || "login".equalsIgnoreCase(lastSegment);

        if (hasFileExtension || looksLikeAuthEndpoint) {
            // slash is 0 for a one-segment path such as /index.html, which yields the root scope
            // /.
            String directory = slash > 0
                    ? normalized.substring(0, slash + 1)
                    : "/";
            return ensureTrailingSlash(directory);
        }

        return ensureTrailingSlash(normalized);
    }

    /**
     * Falls back to the scheme's default port, 443 for https and 80 for anything else, so an
     * explicit :443 on an https URL still compares equal to an https URL with no port.
     */
    private static int getEffectivePort(URI uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }

        String scheme = uri.getScheme();
        if ("https".equalsIgnoreCase(scheme)) {
            return 443;
        }
        return 80;
    }

    private static boolean isHttpScheme(URI uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Entries are normalized like request paths, so /index.html is listed as index.html. A match
     * on the bare file name means index.html in any subfolder also counts as no-cache. A null list
     * matches nothing.
     */
    private static boolean isNoCacheFile(String relativePath, String[] noCacheFiles) {
        Set<String> noCacheSet = new HashSet<>();
        if (noCacheFiles != null) {
            for (String file : noCacheFiles) {
                if (file != null) {
                    noCacheSet.add(normalizeRequestPath(file));
                }
            }
        }
        int slash = relativePath.lastIndexOf('/');
        String fileName = slash >= 0 ? relativePath.substring(slash + 1) : relativePath;
        return noCacheSet.contains(relativePath) || noCacheSet.contains(fileName);
    }

    /**
     * Looks only at the last segment and its last dot: a.tar.gz yields gz, while a leading-dot
     * name such as .env or a name ending in a dot yields false.
     */
    private static boolean hasServableExtension(String relativePath) {
        String path = relativePath.toLowerCase();

        int slash = path.lastIndexOf('/');
        String fileName = slash >= 0 ? path.substring(slash + 1) : path;

        int dot = fileName.lastIndexOf('.');
        if (dot <= 0 || dot == fileName.length() - 1) {
            return false;
        }

        String extension = fileName.substring(dot + 1);
        return servableExtensions.contains(extension);
    }

    private static String toLowerCaseOrEmpty(String value) {
        return value == null ? "" : value.toLowerCase();
    }

    /**
     * Null or empty becomes /, so callers always get a rooted path.
     */
    private static String ensureLeadingSlash(String path) {
        if (path == null || path.length() == 0) {
            return "/";
        }
        String target = path;
        if (!target.startsWith("/")) {
            return "/" + target;
        }
        return target;
    }

    /**
     * A lone / is kept, which is why the root scope still matches a request for /.
     */
    private static String stripTrailingSlash(String path) {
        if (path != null && path.length() > 1 && path.endsWith("/")) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static Result outOfScope() {
        return new Result(Decision.OUT_OF_SCOPE, "");
    }

    private static boolean isSameOrigin(URI first, URI second) {
        return toLowerCaseOrEmpty(first.getScheme()).equals(toLowerCaseOrEmpty(second.getScheme()))
                && toLowerCaseOrEmpty(first.getHost()).equals(toLowerCaseOrEmpty(second.getHost()))
                && getEffectivePort(first) == getEffectivePort(second);
    }

    private static String ensureTrailingSlash(String path) {
        String target = ensureLeadingSlash(path);
        if (!target.endsWith("/")) {
            return target + "/";
        }
        return target;
    }
}
