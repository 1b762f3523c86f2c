/*
 * Feeds a grid keypad for OTP password entry with twelve fixed keys: digits 1 to 9, a blank slot,
 * 0 and a delete key. Each bind hides every part of the cell, then shows the circular background
 * plus either a text label or, for "Del", the delete image; the blank key stays hidden. Taps are
 * forwarded to the registered OnPSWKeyClickListener with the key and a flag that is true only for
 * "Del". In ThemeMode.Mode2 the digit labels are bold.
 */
package ttl.android.winvest.ui.otp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.Arrays;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.ThemeMode;

public class OTPPswKeyBoardAdapter extends AbsSimpleRecyclerAdapter<String> {

    /**
     * The empty string at index 9 renders as a blank cell, so "0" takes the next slot and "Del"
     * the last one.
     */
    private String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
    private OTPPswKeyBoardAdapter.OnPSWKeyClickListener keyClickListener;
    private boolean boldLabels;

    public OTPPswKeyBoardAdapter(Activity activity) {
        super(activity);
        updateData(Arrays.asList(keys));
        // The theme mode is read once here, so a later theme switch does not change the bolding.
        boldLabels = WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_grid_otp_psw_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<String> holder, int position, final String key) {
        ttlTextView btnText = holder.get(R.id.txtOtpKey);
        btnText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlImageView imgOtpKey = holder.get(R.id.imgOtpKey);
        ttlFrameLayout layoutPswItem = holder.get(R.id.layoutPswItem);
        // Everything is hidden first because recycled holders keep the visibility of the key they
        // showed before.
        btnText.setVisibility(View.GONE);
        imgOtpKey.setVisibility(View.GONE);
        layoutPswItem.setVisibility(View.GONE);
        if (!Utils.isNullOrEmpty(key)) {
            layoutPswItem.setVisibility(View.VISIBLE);
            // Normal and pressed circles, both 50dp, are combined into one clickable-state
            // background.
            Drawable drawable = BtnClickStateChange.btnClickColor(
                    BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().getColorByRscId(
                            "otp_psw_item_normal_color"), Utils.dip2px(getActivity(), 50.0F)),
                    BtnClickStateChange.setCircleDrawable(
                            SkinEngineManager.getInstance().getColorByRscId("otp_psw_item_press_color"),
                            Utils.dip2px(getActivity(), 50.0F)));
            layoutPswItem.setBackground(drawable);
            if (key.equals("Del")) {
                imgOtpKey.setVisibility(View.VISIBLE);
                imgOtpKey.setImageDrawable(SkinEngineManager.getInstance().getDrawable("otp_delete"));
            } else {
                btnText.setVisibility(View.VISIBLE);
                btnText.setText(key);
                // Bolding re-applies language and theme on the label so the new typeface style
                // takes effect.
                if (boldLabels) {
                    btnText.setTypefaceStyle("Bold");
                    btnText.changeLanguage();
                    btnText.onThemeChanged();
                }
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is registered are ignored; the listener is read at tap
                // time, so setting it later also covers rows already bound.
                if (keyClickListener != null) {
                    keyClickListener.onItemClick(key, "Del".equals(key));
                }
            }
        };
        // The listener goes on holder.itemView for every key, including the blank one, which would
        // report an empty string with false.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    public void setOnPswKeyClickListener(OTPPswKeyBoardAdapter.OnPSWKeyClickListener listener) {
        keyClickListener = listener;
    }

    public interface OnPSWKeyClickListener {
        void onItemClick(String item, boolean lastDelete);
    }

}
