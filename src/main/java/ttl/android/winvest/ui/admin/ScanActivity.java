/*
 * Barcode-scanning screen that reuses the library's CaptureActivity; onCreate only delegates.
 */
package ttl.android.winvest.ui.admin;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
