package ttl.android.winvest.model.ui.cms.config;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * OfflineWebAppData holds information about the offline web application, including mode,
 * check update interval, and manifest data.
 */
public class OfflineWebAppData {

    public static class ManifestData implements Serializable {
        /**
         * The application ID.
         */
        @Getter
        @Setter
        private String appId;
        /**
         * The manifest path.
         */
        @Getter
        @Setter
        private String manifestPath;
        /**
         * The origin of the application.
         */
        @Getter
        private String origin;
        /**
         * The preload path.
         */
        @Getter
        @Setter
        private String preload;
        /**
         * The priority of the application.
         */
        @Getter
        private String priority;

        /**
         * Sets the origin of the application.
         * @param origin The origin to be set.
         */
        public void setOrigin(String origin) {
            this.origin = origin;
        }

        /**
         * Sets the priority of the application.
         * @param priority The priority to be set.
         */
        public void setPriority(String priority) {
            this.priority = priority;
        }
    }

    /**
     * The interval for checking updates.
     */
    @Getter
    @Setter
    private String checkUpdateInterval;
    /**
     * The manifest data.
     */
    @Getter
    @Setter
    private List<ManifestData> manifest;
    /**
     * The mode of the offline web app.
     */
    @Getter
    @Setter
    private String mode;



    /**
     * Only manifest.get(0) is used, whatever its priority. Returns an empty string when the list
     * is null or empty, the first entry is null, or its path fails Utils.isNullOrEmpty.
     */
    public String getNoMOManifestPath() {
        if (manifest != null && !manifest.isEmpty()) {
            ManifestData manifestData = manifest.get(0);
            if(manifestData!=null && !Utils.isNullOrEmpty(manifestData.getManifestPath())) {
                // The prefix test is case-sensitive and also matches https and ftps, so those
                // paths are returned unchanged.
                if (manifestData.getManifestPath().startsWith("http") || manifestData.getManifestPath().startsWith("ftp")) {
                    return manifestData.getManifestPath();
                }
                // The two parts are joined with no separator, so the slash must come from origin
                // or path. A null origin becomes the text null.
                return manifestData.getOrigin() + manifestData.getManifestPath();
            }
        }
        return "";
    }


    /**
     * Same rules as getNoMOManifestPath, applied to the first entry's preload instead of its
     * manifest path.
     */
    public String getNoMOPreload() {
        if (manifest != null && !manifest.isEmpty()) {
            ManifestData manifestData = manifest.get(0);
            if(manifestData!=null && !Utils.isNullOrEmpty(manifestData.getPreload())) {
                if (manifestData.getPreload().startsWith("http") || manifestData.getPreload().startsWith("ftp")) {
                    return manifestData.getPreload();
                }
                return manifestData.getOrigin() + manifestData.getPreload();
            }
        }
        return "";
    }
}
