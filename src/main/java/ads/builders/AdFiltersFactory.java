/*
 * Hands out a new, empty Android ad-services AdFilters builder.
 */
package ads.builders;

import android.adservices.common.AdFilters;

public abstract class AdFiltersFactory {
    public static AdFilters.Builder newBuilder() {
        return new AdFilters.Builder();
    }
}
