/*
 * Signs and verifies license certificates with DSA and loads them from properties text. Each
 * engine makes its own 1024-bit key pair when it is constructed. sign stores a signature and that
 * public key in the certificate, while verify checks the certificate against the key it carries.
 * load reads key=value pairs from certificateHash when it is non-empty, otherwise from
 * license.properties in the app assets, and copies each trimmed pair into a new certificate.
 */
package com.welnerix.utility;

import android.content.Context;

import com.welnerix.log.Logr;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.Properties;

public class CertificateEngine {
	
	private final String signAlgorithm = "SHA1withDSA";
	private final String keyAlgorithm = "DSA";
    private Signature signature;
	private PrivateKey privateKey;
    private PublicKey publicKey;
    private final Context context;
    /**
     * Properties text that load reads; empty means the assets file is used instead.
     */
    private String certificateHash = "";

    /**
     * Class to sign and load the LicenseCertificate
     * @param context android context
     */
	public CertificateEngine(Context context) {
        this(context, "");
	}

    /**
     * Class to sign and load the LicenseCertificate
     * @param context android context
     */
    public CertificateEngine(Context context, String certificateHash) {
        this.context = context;
        this.certificateHash = certificateHash;

        // If any step fails, the error is only logged and the key and signature fields stay null,
        // so sign then throws.
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(keyAlgorithm);
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            keyGen.initialize(1024, random);
            KeyPair pair = keyGen.generateKeyPair();
            privateKey = pair.getPrivate();
            publicKey = pair.getPublic();
            signature = Signature.getInstance(signAlgorithm);
        } catch (Exception e){
            Logr.e("Package not found" + e.getMessage());
        }
    }

    /**
     * verify the license certificate
     * @param certificate object
     * @return boolean value
     * @throws Exception when the signature does not verify
     */
    private boolean verifySignature(LicenseCertificate certificate) throws Exception {
        boolean verified = false;
        String message = "";

        // All three values come from the certificate, so this checks it against the key it
        // carries, not this engine's key.
        byte[] byteKey = certificate.getKey();
        byte[] dataToSign = certificate.toByteForSign();
        byte[] sigToVerify = certificate.getSignature();

        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(byteKey);
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        PublicKey verifyKey = keyFactory.generatePublic(pubKeySpec);

        // A local Signature, which leaves the shared field that sign uses untouched.
        Signature signature = Signature.getInstance(signAlgorithm);
        signature.initVerify(verifyKey);

        signature.update(dataToSign, 0, dataToSign.length);
        try {
            // verify returns false for a wrong signature and throws for malformed signature bytes;
            // both cases end in the exception below.
            verified = signature.verify(sigToVerify);
            // Used only if verified is false.
            message = "Certificate verification failed";
        } catch (Exception e) {
            message = e.getMessage();
        }

        // Every failure becomes an exception, so this method never returns false.
        if (!verified) {
            throw new Exception(message);
        }

        return verified;
    }

    /**
     * load the certificate from the hash string, or from the file in asset folder when no hash is set
     */
    public LicenseCertificate load() throws Exception {
        LicenseCertificate certificate = new LicenseCertificate();
        Properties prop = new Properties();
        InputStream is = null;

        if (!Utils.isNullOrEmpty(certificateHash)) {
            // The string is treated as properties text and read as a stream of its UTF-8 bytes.
            byte[] array = certificateHash.getBytes("UTF-8");
            is = new ByteArrayInputStream(array);
        } else {
            is = context.getAssets().open("license.properties");
        }

        try {
			/* Load state data from license certificate */
            prop.load(is);

            // Each pair goes to certificate.set with its key and value trimmed; Properties gives
            // no fixed iteration order.
            for (Map.Entry<Object, Object> entry : prop.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                certificate.set(Utils.trim(key), Utils.trim(value));
            }
        } catch (IOException e) {
            throw new Exception("can not load string License " + e.getMessage());
        } finally {
            // The stream is closed on every path, and errors from close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }

        return certificate;
    }

    /**
     * Changes the source that later load calls read from.
     */
    public void setCertificateHash(String certificateHash){
        this.certificateHash = certificateHash;
    }

    /**
     * Method to sign the License LicenseCertificate.
     */
    public void sign(LicenseCertificate certificate) throws InvalidKeyException, SignatureException {
        // Initialised again on each call, so the shared Signature starts fresh for this
        // certificate.
        signature.initSign(privateKey);
        byte[] dataToSign = certificate.toByteForSign();
        signature.update(dataToSign, 0 ,dataToSign.length);
        // Stores the signature and this engine's X.509-encoded public key, which verify reads back
        // through X509EncodedKeySpec.
        certificate.setSignature(signature.sign());
        certificate.setKey(publicKey.getEncoded());
    }

    /**
     * Method to verify license LicenseCertificate
     */
    public boolean verify(LicenseCertificate certificate){
        try {
            return verifySignature(certificate);
        } catch (Exception e){
            // Wraps any failure in an unchecked exception, so callers get either true or an
            // exception.
            throw new RuntimeException(e);
        }
    }
}
