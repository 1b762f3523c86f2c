/*
 * Shows a six-dot PIN indicator: each number tap fills the next of six buttons with the clicked
 * circle drawable, and each delete restores the last filled one. pinCount is the shared cursor, so
 * the buttons at indexes below it are the filled ones. findViewById must build pinButtons before
 * any tap arrives.
 */
package ttl.android.winvest.ui.secuhub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ProtectionPinActivity extends BaseNewActivity {

    private Button pinButton1;
    private Button pinButton2;
    private Button pinButton3;
    private Button pinButton4;
    private Button pinButton5;
    private Button pinButton6;

    private List pinButtons;

    /**
     * Ranges from 0 to 6. From 2, a number tap fills index 2 and moves to 3; a delete from 3
     * clears index 2 and returns to 2.
     */
    private int pinCount = 0;

    public ProtectionPinActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_protection_pin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wv_activity_protection_pin);
        findViewById();
    }

    @Override
    public void findViewById(){
        pinButton1 = (Button) this.findViewById(R.id.btn1);
        pinButton2 = (Button) this.findViewById(R.id.btn2);
        pinButton3 = (Button) this.findViewById(R.id.btn3);
        pinButton4 = (Button) this.findViewById(R.id.btn4);
        pinButton5 = (Button) this.findViewById(R.id.btn5);
        pinButton6 = (Button) this.findViewById(R.id.btn6);
        pinButtons = new ArrayList();
        pinButtons.add(pinButton1);
        pinButtons.add(pinButton2);
        pinButtons.add(pinButton3);
        pinButtons.add(pinButton4);
        pinButtons.add(pinButton5);
        pinButtons.add(pinButton6);
    }
    public void onClickNumber(View view){
        // Taps after the sixth are ignored rather than running past the end of the list.
        if(pinCount < 6){
            ((Button)pinButtons.get(pinCount)).setBackground(ContextCompat.getDrawable(this,R.drawable.btn_circle_clicked));
            pinCount = pinCount + 1;
         }
    }

    public void onClickDelete(View view){
        // At zero there is nothing to clear, so the delete is ignored.
        if(pinCount > 0){
            ((Button)pinButtons.get(pinCount-1)).setBackground(ContextCompat.getDrawable(this,R.drawable.btn_circle));
            pinCount = pinCount - 1;
        }
    }
}
