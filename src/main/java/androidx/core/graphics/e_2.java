package androidx.core.graphics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List helper behind the singletons.SingletonList classes.
 */
public final class e_2 {

    private e_2() {
    }

    /**
     * A fixed-size, read-only list of the array's elements in order; null elements are kept.
     */
    public static List a(Object[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
