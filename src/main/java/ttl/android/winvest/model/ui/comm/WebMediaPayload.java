/*
 * Holds a web media payload with a file name, Base64 image text, a MIME type, a permission and a
 * scene. Jackson binds these fields through @JsonProperty. None of them is required, so any key
 * missing from the JSON leaves its field null.
 */
package ttl.android.winvest.model.ui.comm;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class WebMediaPayload implements Serializable {
    @JsonProperty(required = false, value = "fileName")
    private String fileName;
    /**
     * Holds the image as Base64 text exactly as received; nothing in this class decodes it or
     * checks its size.
     */
    @JsonProperty(required = false, value = "imageBase64")
    private String imageBase64;
    @JsonProperty(required = false, value = "mimeType")
    private String mimeType;
    @JsonProperty(required = false, value = "permission")
    private String permission;
    @JsonProperty(required = false, value = "scene")
    private String scene;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
