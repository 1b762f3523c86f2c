/*
 * Serializable bag of key setup strings: a key generator provider, a name, a cipher
 * transformation, a padding and a digest, stored and returned unchanged with no checks.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class KeyStoreConfig implements Serializable {
    /**
     * All five fields stay null until their setters are called, so readers must handle null.
     */
    private String keyGeneratorProvider;
    private String name;
    private String transformation;
    private String keyPadding;
    private String keyDigest;

    public String getKeyDigest() {
        return keyDigest;
    }

    public String getKeyGeneratorProvider() {
        return keyGeneratorProvider;
    }

    public String getKeyPadding() {
        return keyPadding;
    }

    public String getName() {
        return name;
    }

    public String getTransformation() {
        return transformation;
    }

    public void setKeyDigest(String keyDigest) {
        this.keyDigest = keyDigest;
    }

    public void setKeyGeneratorProvider(String keyGeneratorProvider) {
        this.keyGeneratorProvider = keyGeneratorProvider;
    }

    public void setKeyPadding(String keyPadding) {
        this.keyPadding = keyPadding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }
}
