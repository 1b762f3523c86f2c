/*
 * Hands out a new, empty Android ad-services FrequencyCapFilters builder.
 */
package ads.builders;

import android.adservices.common.FrequencyCapFilters;

public abstract class FrequencyCapFiltersFactory {
    public static FrequencyCapFilters.Builder newBuilder() {
        return new FrequencyCapFilters.Builder();
    }
}
