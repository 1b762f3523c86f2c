/*
 * Produces time-based one-time passwords from a secret key that is kept for the life of the
 * object. Each constructor builds the TOTP generator first and then sets the key, either drawn at
 * random at 160 bits or decoded from a Base32 seed. The two generateOTP methods read that shared
 * key and differ only in the instant they use. Failures are logged, and if the generator could not
 * be built both methods return an empty string.
 */
package com.welnerix.otp;

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.time.Instant;

public class OtpGenerator {
    private TimeBasedOneTimePasswordGenerator generator = null;
    private SecretKey secretKey;

    public OtpGenerator() {
        try {
            generator = new TimeBasedOneTimePasswordGenerator();

            // The key generator is asked for the TOTP generator's own algorithm name, so the key
            // matches what generateOneTimePassword expects.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(generator.getAlgorithm());
            keyGenerator.init(160);
            secretKey = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logr.e("#####OtpGenerator:" + e.getMessage());
        }
    }

    /**
     * time is read as milliseconds since the epoch by Instant.ofEpochMilli; the same key and the
     * same time give the same code, so holders of one seed agree.
     */
    public String generateOTP(long time) {
        if(generator == null) {
            Logr.e("#####OtpGenerator generateOTP exception");
            return "";
        }

        String result = "";
        try{
            // The numeric code is passed through Utils.trim and then Utils.paddingFillZero with a
            // width of 6; an InvalidKeyException leaves result as the empty string.
            result = Utils.paddingFillZero(Utils.trim(generator.generateOneTimePassword(secretKey, Instant.ofEpochMilli(time))), 6, false);
        }catch(InvalidKeyException e){
            e.printStackTrace();
            Logr.e("#####OtpGenerator generateOTP exception:" + e.getMessage());
        }

        return result;
    }

    public String generateOTP() {
        if(generator == null) {
            Logr.e("#####OtpGenerator generateOTP exception");
            return "";
        }

        String result = "";
        try{
            result = Utils.paddingFillZero(Utils.trim(generator.generateOneTimePassword(secretKey, Instant.now())), 6, false);
        }catch(InvalidKeyException e){
            e.printStackTrace();
            Logr.e("#####OtpGenerator generateOTP exception:" + e.getMessage());
        }

        return result;
    }

    public OtpGenerator(String seed) {
        try {
            generator = new TimeBasedOneTimePasswordGenerator();
            // A null or empty seed does not fail: it is logged and a random 160-bit key is used
            // instead, so codes from this object cannot match those of any other holder.
            if(!Utils.isNullOrEmpty(seed)){
                byte[] secret = Base32String.getInstance().FromBase32String(seed);
                secretKey = new SecretKeySpec(secret, generator.getAlgorithm());
            } else {
                Logr.e("#####OtpGenerator by seed: null seed find");
                KeyGenerator keyGenerator = KeyGenerator.getInstance(generator.getAlgorithm());
                keyGenerator.init(160);
                secretKey = keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logr.e("#####OtpGenerator by seed:" + e.getMessage());
        }
    }
}
