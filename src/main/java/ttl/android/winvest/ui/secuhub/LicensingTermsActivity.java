/*
 * Shows the licensing terms layout and binds its back and email buttons to fields right after the
 * content view is set; no click handling is attached here.
 */
package ttl.android.winvest.ui.secuhub;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ttl.android.winvest.R;

public class LicensingTermsActivity extends AppCompatActivity {

    Button backButton;
    Button emailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wv_activity_licensing_terms);
        findViewById();
    }

    public void findViewById() {
        backButton = this.findViewById(R.id.btn_back);
        emailButton = this.findViewById(R.id.btn_LicensesPage_email);
    }
}
