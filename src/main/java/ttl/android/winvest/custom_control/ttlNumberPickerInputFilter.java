/*
 * Passes every filter call unchanged to the InputFilter given to the constructor and returns its
 * result. With a null delegate, filter throws a NullPointerException.
 */
package ttl.android.winvest.custom_control;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Wraps another InputFilter and delegates all filtering to it.
 */
public class ttlNumberPickerInputFilter implements InputFilter {
    private InputFilter delegate;

    public ttlNumberPickerInputFilter(final InputFilter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {

        return delegate.filter(source, start, end, dest, dstart, dend);
    }
}
