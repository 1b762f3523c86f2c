package com.cyvevex.digipass.sdk.utils.devicebinding.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import lombok.SneakyThrows;

/**
 * Storage driver for device binding data
 */
class DeviceBindingStore {

    private final Context context;
    private final String identifier;

    DeviceBindingStore(Context context, String identifier) {
        this.context = context;
        this.identifier = identifier;
    }

    /** Preference file name */
    private final String preferencesName = "OneSpan_DeviceBinding";

    /** Derived key length */
    private final int keyLength = 32;

    /** Salt to derive cipher secret */
    private final byte[] salt = {};

    /*********************************************************************************************/
    /********  Utility methods  ********/
    /*********************************************************************************************/

    /**
     * Utility method that encrypts data with a key derived from the identifier prior to save the
     * given data under the preference file defined in preferencesName, unless a value is already stored
     *
     * @param key   Key used to label in preference file
     * @param value Given data to encrypt and store
     * @throws DeviceBindingSDKException on storage or encryption error
     */
    @SneakyThrows
    private void storeEncrypted(String key, String value) {
        try {
            SharedPreferences encryptedSharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            if (value != null && encryptedSharedPreferences.getString(key, null) == null) {
                UtilitiesSDKCryptoResponse utilitiesSDKResponse = UtilitiesSDK.encrypt(
                        (byte) 3, (byte) 4, deriveKey(identifier), salt, value.getBytes());
                if (utilitiesSDKResponse.getReturnCode() != 0) {
                    throw new DeviceBindingSDKException(utilitiesSDKResponse.getReturnCode());
                }

                encryptedSharedPreferences.edit().putString(key, UtilitiesSDK.bytesToHexa(utilitiesSDKResponse.getOutputData())).apply();
            }
        } catch (Exception e) {
            throw new DeviceBindingSDKException(-4408, e);
        }
    }

    /**
     * Utility method that reads encrypted stored data associated to a provided key, retrieves given data in a plain text string format.
     *
     * @param key Key used to retrieve the stored data
     * @return Retrieved plain text associated to given key
     */
    @SneakyThrows
    private String readEncrypted(String key) {
        try {
            SharedPreferences encryptedSharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            String encryptedValue = encryptedSharedPreferences.getString(key, null);
            if (encryptedValue == null) {
                return null;
            }

            UtilitiesSDKCryptoResponse cryptoResponse = UtilitiesSDK.decrypt(
                    (byte) 3, (byte) 4, deriveKey(identifier), salt, UtilitiesSDK.hexaToBytes(encryptedValue));
            if (cryptoResponse.getReturnCode() != 0) {
                throw new DeviceBindingSDKException(cryptoResponse.getReturnCode());
            }

            return new String(cryptoResponse.getOutputData());
        } catch (Exception e) {
            throw new DeviceBindingSDKException(-4407, e);
        }
    }

    /**
     * Utility method that derives a key of keyLength bytes from the given keying material and the salt, with 1000 iterations.
     *
     * @param keyingMaterial Keying element to derive the key from
     * @return Derived key
     */
    @SneakyThrows
    private byte[] deriveKey(String keyingMaterial) {

        if (keyingMaterial == null) {
            keyingMaterial = "";
        }

        UtilitiesSDKCryptoResponse cryptoResponse = UtilitiesSDK.deriveKey((byte) 3, keyingMaterial.getBytes(), salt, 1000, keyLength);
        if (cryptoResponse.getReturnCode() != 0) {
            throw new DeviceBindingSDKException(cryptoResponse.getReturnCode());
        }

        return cryptoResponse.getOutputData();
    }

    String getStoredId() {
        return readEncrypted("");
    }

    String getStoredSecret() {
        return readEncrypted("");
    }

    void saveIdentifier(String androidId) {
        storeEncrypted("", androidId);
    }
}
