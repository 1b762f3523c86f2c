/*
 * Captures rising, falling and unchanged counts when it is built. When run, it passes each count
 * to the matching PriceQuoteChangedListener callback.
 */
package ttl.android.winvest.custom_control.quoteAdapter;

import com.welnerix.log.Logr;

import java.lang.ref.WeakReference;

import ttl.android.winvest.listener.PriceQuoteChangedListener;

public class QuoteChangeCountUIRunnable implements Runnable {

    /**
     * If this is null, run does nothing.
     */
    private PriceQuoteChangedListener listener;
    private WeakReference riseRef = null;
    private WeakReference fallRef = null;
    private WeakReference noRiseFallRef = null;
    private Integer riseValue;
    private Integer fallValue;
    private Integer noRiseFallValue;

    /**
     * Counts are boxed and held strongly by this runnable as well as through weak references, so
     * a value stays available until run().
     */
    public QuoteChangeCountUIRunnable(PriceQuoteChangedListener listener, int riseCount, int fallCount, int noRiseFallCount) {
        this.listener = listener;
        this.riseValue = riseCount;
        this.fallValue = fallCount;
        this.noRiseFallValue = noRiseFallCount;
        this.riseRef = new WeakReference(riseValue);
        this.fallRef = new WeakReference(fallValue);
        this.noRiseFallRef = new WeakReference(noRiseFallValue);
    }

    @Override
    public void run() {
        // The callbacks run in the order onRise, onFall, onNoRiseFall. An exception from any of
        // them is logged, and the remaining callbacks are skipped.
        if (listener != null) {
            try {
                if (riseRef != null && riseRef.get() != null) {
                    listener.onRise((Integer) riseRef.get());
                }
                if (fallRef != null && fallRef.get() != null) {
                    listener.onFall((Integer) fallRef.get());
                }
                if (noRiseFallRef != null && noRiseFallRef.get() != null) {
                    listener.onNoRiseFall((Integer) noRiseFallRef.get());
                }
            } catch (Exception ex) {
                Logr.d("##CountUIRunnable ex" + ex.getMessage());
            }
        }
    }

}
