/*
 * Lists DeviceLoop entries as rows showing device name, registration date and last use time, each
 * with remove and set-primary actions. The row whose device ID equals the app's own device ID
 * cannot be removed and shows a current-device label instead. The primary badge and set-primary
 * action switch only when the company property OTPDeviceCheckerPrimary was true at construction.
 * Taps on either action go through notifyItemClickCallback with the position, item and clicked
 * view, so the receiver tells the actions apart by view.
 */
package ttl.android.winvest.ui.otp.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.DeviceLoop;

public class ItokenMaintenanceAdapter extends AbsSimpleRecyclerAdapter<DeviceLoop> {
    private boolean primaryCheckEnabled = false;

    public ItokenMaintenanceAdapter(Activity activity) {
        super(activity);
        // Read once in the constructor and unboxed, so the property must hold a Boolean, and later
        // changes to it are not seen by this adapter.
        primaryCheckEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "OTPDeviceCheckerPrimary");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_itoken_maintenance_item;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<DeviceLoop> holder, int position, DeviceLoop item) {
        ttlLinearLayout layout = holder.get(R.id.rootLayout);
        layout.setBackgroundColorRscID("sys_bg_color");
        ttlTextView txtDeviceLabel = holder.get(R.id.txtDeviceLabel);
        txtDeviceLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtDevice = holder.get(R.id.txtDevice);
        txtDevice.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtDateLabel = holder.get(R.id.txtDateLabel);
        txtDateLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtDate = holder.get(R.id.txtDate);
        txtDate.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtLastUseLabel = holder.get(R.id.txtLastUseLabel);
        txtLastUseLabel.setTextColorRscID("sys_label_text_font_color");
        final ttlTextView txtLastUse = holder.get(R.id.txtLastUse);
        txtLastUse.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtRemove = holder.get(R.id.txtRemove);
        // A fresh outline is built on every bind: a 1dp stroke with 4dp corners for remove, and
        // likewise for set-primary below, while the primary badge uses 2dp corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(Utils.dip2px(getActivity(), 1.0F), SkinEngineManager.getInstance()
                .getColorByRscId("ipo_dot_line_normal"));
        gradientDrawable.setCornerRadius(Utils.dip2px(getActivity(), 4.0F));
        txtRemove.setBackground(gradientDrawable);
        txtRemove.setTextColorRscID("sys_font_color");
        ttlTextView txtPrimary = holder.get(R.id.txtPrimary);
        txtPrimary.setTextColorRscID("sys_font_light_color");
        GradientDrawable primaryDrawable = new GradientDrawable();
        primaryDrawable.setStroke(Utils.dip2px(getActivity(), 1.0F), SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_light_color"));
        primaryDrawable.setCornerRadius(Utils.dip2px(getActivity(), 2.0F));
        txtPrimary.setBackground(primaryDrawable);
        ttlTextView txtSetPrimary = holder.get(R.id.txtSetPrimary);
        GradientDrawable setPrimaryDrawable = new GradientDrawable();
        setPrimaryDrawable.setStroke(Utils.dip2px(getActivity(), 1.0F), SkinEngineManager.getInstance()
                .getColorByRscId("ipo_dot_line_normal"));
        setPrimaryDrawable.setCornerRadius(Utils.dip2px(getActivity(), 4.0F));
        txtSetPrimary.setBackground(setPrimaryDrawable);
        txtSetPrimary.setTextColorRscID("sys_font_color");
        if (item != null) {
            // equals is called on the app's device ID, so that value must be non-null; a null item
            // ID just fails the match and leaves the row removable.
            if (WinvestConfig.getInstance().getAppDeviceID().equals(item.getDeviceID())) {
                txtRemove.setText(LanguageManager.getInstance().getLabel("label_current_device"));
                txtRemove.setEnabled(false);
            } else {
                txtRemove.setText(LanguageManager.getInstance().getLabel("label_remove"));
                txtRemove.setEnabled(true);
            }
            // Null or empty name, date or last use values show as "-".
            txtDevice.setText(Utils.isNullOrEmpty(item.getDeviceName()) ? "-" : item.getDeviceName());
            txtDate.setText(Utils.isNullOrEmpty(item.getRegistrationDate()) ?
                    "-" : item.getRegistrationDate());
            txtLastUse.setText(Utils.isNullOrEmpty(item.getLastUseTime()) ? "-" : item.getLastUseTime());
            // When the check is off, neither txtPrimary nor txtSetPrimary is touched here, so both
            // keep whatever visibility the layout gives them.
            if (primaryCheckEnabled) {
                if (item.getIsPrimary()) {
                    txtPrimary.setVisibility(View.VISIBLE);
                    txtSetPrimary.setVisibility(View.GONE);
                } else {
                    txtPrimary.setVisibility(View.GONE);
                    txtSetPrimary.setVisibility(View.VISIBLE);
                }
            }
        }
        // One listener serves both actions; the receiver tells them apart by the view passed in.
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, item, v);
            }
        };
        txtRemove.setOnClickListener(listener);
        txtSetPrimary.setOnClickListener(listener);
        // Theme and language are refreshed after all color resource IDs for the row are set.
        layout.onThemeChanged();
        layout.changeLanguage();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
