/*
 * Models the offline web app node: a mode string, an update-check interval and a manifest list of
 * ManifestBean entries. Each entry names an app id, a manifest path, an origin, a preload setting
 * and a priority.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;
import java.util.List;

/**
 * Offline web app node
 *
 */
public class OfflineWebAppModelValue implements Serializable{

    private String mode;
    /**
     * Kept as a string, so the interval has to be parsed before use, and this class does not fix
     * its unit.
     */
    private String checkUpdateInterval;
    /**
     * Null when manifest is absent.
     */
    private List<ManifestBean> manifest;

    public String getCheckUpdateInterval() {
        return checkUpdateInterval;
    }

    public List<ManifestBean> getManifest() {
        return manifest;
    }

    public String getMode() {
        return mode;
    }


    public void setCheckUpdateInterval(String checkUpdateInterval) {
        this.checkUpdateInterval = checkUpdateInterval;
    }

    public void setManifest(List<ManifestBean> manifest) {
        this.manifest = manifest;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Every field is a String, including preload and priority, so turning them into a flag or a
     * number for ordering is left to the reading code; no field is validated here.
     */
    public static class ManifestBean implements Serializable{

        private String appId;
        private String manifestPath;
        private String origin;
        private String preload;
        private String priority;

        public String getAppId() {
            return appId;
        }

        public String getManifestPath() {
            return manifestPath;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPreload() {
            return preload;
        }

        public String getPriority() {
            return priority;
        }


        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setManifestPath(String manifestPath) {
            this.manifestPath = manifestPath;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPreload(String preload) {
            this.preload = preload;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }
    }
}
