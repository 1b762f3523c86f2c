/*
 * Displays the list layout; findViewById binds the ID and registration-time text views to fields,
 * while onCreate itself only sets the content view.
 */
package ttl.android.winvest.ui.secuhub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ttl.android.winvest.R;

public class ListActivity extends AppCompatActivity {

    private TextView idText;
    private TextView regTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wv_activity_list);
    }

    public void findViewById(){
        idText = (TextView) this.findViewById(R.id.txt_id);
        regTimeText = (TextView) this.findViewById(R.id.txt_reg_time);

    }
}
