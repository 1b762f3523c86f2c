/*
 * Lets the user choose, for each alert service, between receiving and not receiving alerts. Each
 * choice appears as two opposite selected or unselected icons. Tapping either option writes the
 * enabled state straight into the bound item and rebinds that row, so the list's own items hold
 * the user's choices.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.AlertServiceType;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;

public class AlertServiceTypeSettingsItemAdapter extends AbsSimpleRecyclerAdapter<NotificationTypeLoopItem> {
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_alert_service_settings;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<NotificationTypeLoopItem> viewHolder, final int position, final NotificationTypeLoopItem itemData) {
        final ttlLinearLayout llLayoutContent = viewHolder.get(R.id.layoutContent);
        final ttlTextView txtAlertServiceName = viewHolder.get(R.id.txtAlertServiceName);
        txtAlertServiceName.setTextColorRscID("sys_font_color");
        final ttlTextView txtReceive = viewHolder.get(R.id.txtReceive);
        txtReceive.setTextColorRscID("sys_font_color");
        final ttlTextView txtUnReceive = viewHolder.get(R.id.txtUnReceive);
        txtUnReceive.setTextColorRscID("sys_font_color");

        // Refreshes language for the whole row. The service name is refreshed again once its label
        // id is set.
        llLayoutContent.changeLanguage();

        if (itemData!=null){
            txtAlertServiceName.setText("");
            AlertServiceType alertServiceType = itemData.getAlertServiceType();
            if (alertServiceType!=null){
                txtAlertServiceName.setLabelID(alertServiceType.getLabelID());
            }
            txtAlertServiceName.changeLanguage();

            boolean isEnable = itemData.getEnabled();
            // The two icons always show opposite states, so exactly one of receive and not-receive
            // appears selected.
            txtReceive.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(isEnable?"eservice_recieve_sel_icon":"eservice_recieve_notsel_icon"),
                    null, null, null);
            txtUnReceive.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(!isEnable?"eservice_recieve_sel_icon":"eservice_recieve_notsel_icon"),
                    null, null, null);
        }

        // One listener serves both options and tells them apart by view id. It captures this
        // bind's item and position, and each tap rebinds that position to redraw the icons.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (v.getId()==R.id.txtReceive){
                    itemData.setEnabled(true);
                    notifyItemChanged(position);
                } else if (v.getId()==R.id.txtUnReceive){
                    itemData.setEnabled(false);
                    notifyItemChanged(position);
                }
            }
        };
        txtReceive.setOnClickListener(onMultiClickListener);
        txtUnReceive.setOnClickListener(onMultiClickListener);
    }

    public AlertServiceTypeSettingsItemAdapter(Activity context) {
        super(context);
    }
}
