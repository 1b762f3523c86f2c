package shadow;

import android.view.View;

/**
 * Makes the ShadowHelper of a key view.
 */
public class ShadowHelperBuilder {

    public ShadowHelper attach(View view) {
        return new ShadowHelper(view);
    }
}
