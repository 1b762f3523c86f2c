package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

/**
 * UpDownColorFling<br>
 * Contains the up and down color config
 */
public class UpDownColorFling extends BaseFling implements Serializable {

    /**
     * Fixed at construction. There is no setter, so changing the colour scheme needs a new
     * instance.
     */
    private boolean upGreen;

    public UpDownColorFling(boolean upGreen) {
        this.upGreen = upGreen;
    }

    public boolean getIsUpGreen() {
        return upGreen;
    }

}
