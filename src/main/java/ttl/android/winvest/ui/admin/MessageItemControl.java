/*
 * Builds one settings row that pairs a label with a toggle switch for one notification type.
 * initView inflates and themes the row, and the switch starts unchecked. Callers store the label
 * and its type together through setItemTextAndTag, set the switch through setCbStatus, and read
 * the type back through getItemTag only while the switch is on.
 */
package ttl.android.winvest.ui.admin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.EnableNotificationType;

public class MessageItemControl extends ttlLinearLayout {

    private ttlTextView itemText;
    private ttlCheckBox itemCheckBox;

    public MessageItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageItemControl(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wv_view_message_item, this, false);
        // In a layout preview it returns before adding the row, so the fields stay null and the
        // preview is empty.
        if (isInEditMode()) {
            return;
        }

        addView(view);

        ttlLinearLayout messageLayout = findViewById(R.id.messageLayout);
        messageLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        itemText = findViewById(R.id.txtItem);
        itemText.setTextColorRscID("sys_font_color");

        itemCheckBox = findViewById(R.id.cbItem);
        itemCheckBox.setDrawableRscID("bg_switch");

        itemCheckBox.setChecked(false);
        messageLayout.onThemeChanged();
        messageLayout.changeLanguage();
    }

    /**
     * Gives the type stored on the label while the switch is checked, else null; the cast expects
     * the tag to come from setItemTextAndTag.
     */
    public EnableNotificationType getItemTag(){
        EnableNotificationType type = null;
        if(itemCheckBox.isChecked()){
            type = (EnableNotificationType) itemText.getTag();
        }
        return type;
    }

    public void setCbStatus(boolean bool){
        itemCheckBox.setChecked(bool);
    }

    public void setItemTextAndTag(String text, EnableNotificationType tag){
        itemText.setText(text);
        itemText.setTag(tag);
    }

}
