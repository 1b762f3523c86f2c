/*
 * Holds the result of an app version check as a status flag and a list of version entries.
 * getClientVersion, getInstallerPath and getUpGradeSiteUrl read only the first entry of the list.
 * Each returns "" when the list is null or empty or that first entry is null, so callers need no
 * list checks of their own. isForceUpdate depends only on status, while isUpdate is also true
 * whenever any version entry is present.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * 版本檢查response model 物件
 * 
 * <pre>
 *     status- Y/N, 是否需要更新
 *     versions
 *         version- app版本號
 *         buildId- app開發id
 *         changeLog- app更新內容
 *         redirectUrl- app更新說明的網址, 可多個
 *         noCacheFiles- 不需要cache的檔案名稱
 *         installerPath- app更新的網址
 * </pre>
 */
public class ClientCheckVersionResp extends UIModelBase {

    private String status;
    /**
     * Declared as a raw List, but read and written only through accessors typed as lists of
     * VersionResp.
     */
    private List versions;

    public String getClientVersion() {
        if (getVersions() != null && !getVersions().isEmpty()) {
            VersionResp resp = getVersions().get(0);
            if (resp != null) {
                // A first entry whose version is null still returns null here, not "".
                return resp.getVersion();
            }
        }
        return "";
    }

    /**
     * installerPath:app install網址
     * 
     * @return
     */
    public String getInstallerPath() {
        if (getVersions() != null && !getVersions().isEmpty()) {
            VersionResp resp = getVersions().get(0);
            if (resp != null) {
                return resp.getInstallerPath();
            }
        }
        return "";
    }

    /**
     * status 是否要強制更新
     * 
     * @return
     */
    public String getStatus() {
        return status;
    }

    /**
     * 更新html url
     * 
     * @return
     */
    public String getUpGradeSiteUrl() {
        if (getVersions() != null && !getVersions().isEmpty()) {
            VersionResp resp = getVersions().get(0);
            if (resp != null) {
                if (resp.getRedirectUrl() != null && !resp.getRedirectUrl().isEmpty()) {
                    // Uses only the first redirect URL of the first version and ignores the rest
                    // of both lists. A null or empty URL list falls through to "".
                    return resp.getRedirectUrl().get(0);
                }
            }
        }
        return "";
    }

    public List<VersionResp> getVersions() {
        return versions;
    }

    public boolean isForceUpdate() {
        // The match ignores case, so "y" also counts, and a null status gives false.
        return "Y".equalsIgnoreCase(status);
    }

    public boolean isUpdate() {
        // Example: status "N" with one version entry gives true, while status "N" with an empty
        // list gives false. So isUpdate can be true while isForceUpdate is false.
        if ("Y".equalsIgnoreCase(status)) {
            return true;
        }
        if (versions != null && !versions.isEmpty()) {
            return true;
        }

        return false;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersions(List<VersionResp> versions) {
        this.versions = versions;
    }

    /**
     * Holds one version entry and implements Serializable directly rather than extending
     * UIModelBase.
     */
    public static class VersionResp implements Serializable {
        private String version;
        private String buildId;
        private List redirectUrl;
        private String installerPath;
        private String changeLog;
        private String entry;
        private List noCacheFiles;

        public String getBuildId() {
            return buildId;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public String getEntry() {
            return entry;
        }

        public String getInstallerPath() {
            return installerPath;
        }

        public List<String> getNoCacheFiles() {
            return noCacheFiles;
        }

        public List<String> getRedirectUrl() {
            return redirectUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public void setEntry(String entry) {
            this.entry = entry;
        }

        public void setInstallerPath(String installerPath) {
            this.installerPath = installerPath;
        }

        public void setNoCacheFiles(List<String> noCacheFiles) {
            this.noCacheFiles = noCacheFiles;
        }

        public void setRedirectUrl(List<String> redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
