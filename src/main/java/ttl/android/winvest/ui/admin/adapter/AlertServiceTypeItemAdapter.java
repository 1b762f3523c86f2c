/*
 * Shows, for each alert service, its name and two icons marking whether email alerts are on now
 * and whether they will be on after a pending change. The pending column appears only when the
 * flag is set through setCheckPendingFlag. That flag is read during each bind, and the setter
 * triggers no rebind, so a change shows on rows bound after it.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.AlertServiceType;
import ttl.android.winvest.model.ui.admin.NotificationTypeLoopItem;

public class AlertServiceTypeItemAdapter extends AbsSimpleRecyclerAdapter<NotificationTypeLoopItem> {

    private boolean checkPendingFlag = false;
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_alert_service;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<NotificationTypeLoopItem> viewHolder, final int position, NotificationTypeLoopItem itemData) {
        final ttlTextView txtAlertServiceName = viewHolder.get(R.id.txtAlertServiceName);
        txtAlertServiceName.setTextColorRscID("sys_font_color");
        final ttlTextView txtCurAlertSetting = viewHolder.get(R.id.txtCurAlertSetting);
        txtCurAlertSetting.setTextColorRscID("sys_font_color");
        txtCurAlertSetting.setLabelID("label_Email");
        txtCurAlertSetting.changeLanguage();
        final ttlTextView txtPendingAlertSetting = viewHolder.get(R.id.txtPendingAlertSetting);
        txtPendingAlertSetting.setTextColorRscID("sys_font_color");
        txtPendingAlertSetting.setLabelID("label_Email");
        txtPendingAlertSetting.changeLanguage();

        // INVISIBLE, unlike GONE, keeps the pending column's space in the layout while hiding it.
        txtPendingAlertSetting.setVisibility(checkPendingFlag ? View.VISIBLE : View.INVISIBLE);

        if (itemData!=null){
            // The name is cleared before the label id is applied, so the text is rebuilt from this
            // item's service type.
            txtAlertServiceName.setText("");
            AlertServiceType alertServiceType = itemData.getAlertServiceType();
            if (alertServiceType!=null){
                txtAlertServiceName.setLabelID(alertServiceType.getLabelID());
            }
            txtAlertServiceName.changeLanguage();

            // email
            txtCurAlertSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(itemData.getEnabled()?"eservice_sel":"eservice_unsel"),
                    null,null,null);
            // The pending state defaults to the current one. A non-empty pending string overrides
            // it, so current enabled with pending "false" shows the pending icon as unselected.
            Boolean isEnabled = itemData.getEnabled();
            if (!Utils.isNullOrEmpty(itemData.getPendingEnabled())){
                isEnabled = Utils.parseBoolean(itemData.getPendingEnabled());
            }
            txtPendingAlertSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(isEnabled?"eservice_sel":"eservice_unsel"),
                    null,null,null);
        }
    }

    public AlertServiceTypeItemAdapter(Activity context) {
        super(context);
    }

    public void setCheckPendingFlag(boolean checkPendingFlag) {
        this.checkPendingFlag = checkPendingFlag;
    }
}
