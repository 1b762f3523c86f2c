/*
 * Holds the reply to a client version check, bound from XML by Simple XML or from JSON by Jackson.
 * It carries a force-update flag and a list of version entries. Each entry describes one build
 * with its change log, entry, installer path, files kept out of caching and redirect URLs. Every
 * element is optional, so any absent value stays null after parsing and callers must check it
 * before use.
 */
package ttl.android.winvest.api.cms.model.resp.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

/**
 * Binds to a root element named IsLoginResp_CType, and strict = false makes the XML parser skip
 * elements that have no matching field instead of failing.
 */
@Root(name = "IsLoginResp_CType", strict = false)
public class ClientCheckVersionRespCType extends CmsBaseResponseCType {
    /**
     * The force_update value is stored under the name status, so getStatus and setStatus read and
     * write that flag as a raw string; nothing here turns it into a boolean.
     */
    @Element(name = "force_update", required = false)
    @JsonProperty("force_update")
    private String status;

    @Element(name = "versions", required = false)
    @JsonProperty("versions")
    private List<VersionRespCType> versions;

    public String getStatus() {
        return status;
    }

    public List<VersionRespCType> getVersions() {
        return versions;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersions(List<VersionRespCType> versions) {
        this.versions = versions;
    }

    /**
     * One entry of the versions list; being Serializable lets it travel with the reply through
     * Java serialization.
     */
    public static class VersionRespCType implements Serializable {
        @Element(name = "build_id", required = false)
        @JsonProperty("build_id")
        private String buildId;
        @Element(name = "change_log", required = false)
        @JsonProperty("change_log")
        private String changeLog;
        @Element(name = "entry", required = false)
        @JsonProperty("entry")
        private String entry;
        @Element(name = "installer_path", required = false)
        @JsonProperty("installer_path")
        private String installerPath;
        /**
         * no_cache_files and redirect_url arrive as lists of strings and stay null, not empty,
         * when the element is missing.
         */
        @Element(name = "no_cache_files", required = false)
        @JsonProperty("no_cache_files")
        private List<String> noCacheFiles;
        @Element(name = "redirect_url", required = false)
        @JsonProperty("redirect_url")
        private List<String> redirectUrl;
        @Element(name = "version", required = false)
        @JsonProperty("version")
        private String version;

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
