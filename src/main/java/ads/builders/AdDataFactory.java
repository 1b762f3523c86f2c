/*
 * Hands out a new, empty Android ad-services AdData builder.
 */
package ads.builders;

import android.adservices.common.AdData;

public abstract class AdDataFactory {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}
