/*
 * Shows an eight-slot code entry fed by key-ups. onKeyUp turns each digit key into a one-character
 * string and delete into an empty string, and changeLayout writes these into the slots. codeIndex
 * is the next slot to fill and is shared by both paths. findViewById must build codeViews before
 * any key arrives.
 */
package ttl.android.winvest.ui.secuhub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;

public class VerCodeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Runs from 0 to 8; the slots below it hold entered digits.
     */
    private int codeIndex = 0;
    private TextView codeView1;
    private TextView codeView2;
    private TextView codeView3;
    private TextView codeView4;
    private TextView codeView5;
    private TextView codeView6;
    private TextView codeView7;
    private TextView codeView8;
    private List codeViews;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wv_activity_ver_code);
        findViewById();
    }

    public void findViewById(){
        codeView1 = this.findViewById(R.id.ver_code_1);
        codeView2 = this.findViewById(R.id.ver_code_2);
        codeView3 = this.findViewById(R.id.ver_code_3);
        codeView4 = this.findViewById(R.id.ver_code_4);
        codeView5 = this.findViewById(R.id.ver_code_5);
        codeView6 = this.findViewById(R.id.ver_code_6);
        codeView7 = this.findViewById(R.id.ver_code_7);
        codeView8 = this.findViewById(R.id.ver_code_8);
        codeViews = new ArrayList();
        codeViews.add(codeView1);
        codeViews.add(codeView2);
        codeViews.add(codeView3);
        codeViews.add(codeView4);
        codeViews.add(codeView5);
        codeViews.add(codeView6);
        codeViews.add(codeView7);
        codeViews.add(codeView8);
    }

    /**
     * Returns true for every key except back, whose key-up is passed on. For example, keyCode 10 gives "3" and
     * keyCode 147 also gives "3".
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // digit keys 0-9
        if(keyCode>=KeyEvent.KEYCODE_0&&keyCode<=KeyEvent.KEYCODE_9){
            // KEYCODE_0 maps to "0" and the rest follow in order, so the difference is the digit
            // itself.
            changeLayout(""+(keyCode-KeyEvent.KEYCODE_0));

        }

        // numpad digit keys 0-9
        if(keyCode>=KeyEvent.KEYCODE_NUMPAD_0&&keyCode<=KeyEvent.KEYCODE_NUMPAD_9){
            // The numpad range is mapped the same way, counting from its own zero.
            changeLayout(""+(keyCode-KeyEvent.KEYCODE_NUMPAD_0));
        }

        // Delete becomes an empty string, which changeLayout treats as a backspace.
        if(keyCode==KeyEvent.KEYCODE_DEL){
            changeLayout("");
        }

        if(keyCode==KeyEvent.KEYCODE_BACK){
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    public void changeLayout(String character){
        // A backspace from index 3 drops to 2 and resets slot 2 to an underscore; at 0, slot 0 is
        // reset and the index stays at 0.
        if(character.isEmpty()){
            if(codeIndex > 0) {
                codeIndex = codeIndex - 1;
                ((TextView)codeViews.get(codeIndex)).setText("_");
            }else if(codeIndex==0){
                ((TextView)codeViews.get(codeIndex)).setText("_");
            }
        }else {
            // Once all eight slots are filled (index 8), further digits are dropped.
            if(codeIndex < 8) {
                ((TextView)codeViews.get(codeIndex)).setText(character);
                codeIndex = codeIndex + 1;
            }
        }
    }

}
