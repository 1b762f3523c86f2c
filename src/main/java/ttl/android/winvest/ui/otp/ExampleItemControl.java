/*
 * Draws one cell of an example digit row: a position label, a divider and a number below them.
 * setItem sizes the cell from the row length. When the cell is selected it shows the label and
 * divider and puts the number on a rounded filled background.
 */
package ttl.android.winvest.ui.otp;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;

public class ExampleItemControl extends ttlLinearLayout {

    private Context context;
    private ttlTextView  txtPosition;
    private ttlTextView  txtContent;
    private ttlTextView divider;
    private ttlLinearLayout rootLayout;

    public ExampleItemControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Both constructors keep the context because setItem needs it for dip-to-pixel conversion.
        this.context = context;
        initView(context);
    }

    public ExampleItemControl(Context activity)
    {
        super(activity);
        this.context = activity;
        initView(activity);
    }


    private void initView(Context activity)
    {
        //加载布局
        LayoutInflater from = LayoutInflater.from(activity);
        View viewRoot = from.inflate(R.layout.wv_view_example_item,
                this, false);
        // In the layout editor the inflated view is never added, so the fields stay null and
        // setItem must not be called there.
        if (this.isInEditMode())
        {
            return;
        }
        this.addView(viewRoot);

        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        txtPosition = findViewById(R.id.txtPosition);
        txtPosition.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtPosition.getPaint().setFakeBoldText(true);

        divider = findViewById(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        txtContent = findViewById(R.id.txtContent);

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    public void setItem(String positionIndex,String number,boolean selected, int length)
    {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // A row of 8 gives 37dp per cell (296dp in all) and a row of 9 gives 34dp (306dp). Any
        // other length, shorter rows included, gives 31dp; for example 10 cells take 310dp.
        if(length == 8) {
            layoutParams.width = Utils.dip2px(context,37);
        }else if(length == 9)
        {
            layoutParams.width = Utils.dip2px(context,34);
        }else {
            layoutParams.width = Utils.dip2px(context,31);
        }
        // Only the width depends on length; the height always wraps the content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootLayout.setLayoutParams(layoutParams);




        txtPosition.setText(positionIndex);
        txtContent.setText(number);
        if(selected)
        {
            txtPosition.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(Utils.dip2px(context,4));
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

            txtContent.setBackground(drawable);
            txtContent.setTextColorRscID("sys_message_number_font_color");
        }
        else
        {
            // INVISIBLE rather than GONE keeps the label and divider taking space, so selected and
            // unselected cells stay the same height.
            txtPosition.setVisibility(INVISIBLE);
            divider.setVisibility(INVISIBLE);

            // The unselected background uses the section background color, so the number shows
            // without a visible box.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

            txtContent.setBackground(drawable);
            txtContent.setTextColorRscID("sys_label_text_font_color");
        }


        txtContent.onThemeChanged();
        txtContent.changeLanguage();
    }


}
