/*
 * Hands out a KeyedFrequencyCap builder, passing the counter key, maximum count and interval
 * straight to its constructor.
 */
package ads.builders;

import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public abstract class KeyedFrequencyCapFactory {
    public static KeyedFrequencyCap.Builder newBuilder(int counterKey, int maxCount, Duration interval) {
        return new KeyedFrequencyCap.Builder(counterKey, maxCount, interval);
    }
}
