/*
 * Supplies two device identifiers: the platform's ANDROID_ID setting, and a serial ID read from a
 * DeviceBindingStore whose encryption key is derived from that ANDROID_ID. When the store returns
 * nothing, a new random UUID is used instead, and getSerialId saves whichever value it resolved.
 */
package com.cyvevex.digipass.sdk.utils.devicebinding.obfuscated;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdProvider {

    public String getSerialId(Context context) {
        String androidId = getAndroidId(context);
        DeviceBindingStore deviceBindingStore = new DeviceBindingStore(context, androidId);

        // Get serial ID
        String serialId = resolveStoredOrRandomId(deviceBindingStore);

        // Persist serial ID
         deviceBindingStore.saveIdentifier(serialId);
        return serialId;
    }

    private String resolveStoredOrRandomId(DeviceBindingStore deviceBindingStore) {
        String storedId = deviceBindingStore.getStoredSecret();
        if (storedId != null) {
            return storedId;
        }

        // Reached only when the store returns null, so a new random value appears only until one
        // has been stored.
        return UUID.randomUUID().toString();
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getStoredSecret(Context context) {
        String androidId = getAndroidId(context);
        return new DeviceBindingStore(context, androidId).getStoredId();
    }
}
