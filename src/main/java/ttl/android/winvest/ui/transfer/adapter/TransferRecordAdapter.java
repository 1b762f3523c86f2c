/*
 * Binds one transfer record to a list row. Theme colours and button backgrounds are set on every
 * bind, while the texts, buttons and nested holding list are filled only when the item is
 * non-null. The record's status decides which action buttons appear and sets the status text and
 * its colour. The transfer type picks the quantity label and sets up a nested
 * TransferConfirmInfoAdapter over the record's application list. Both buttons share one listener
 * that passes the position, the item and the clicked view to the base adapter's item-click
 * callback, so the receiver tells cancel from query by view id.
 */
package ttl.android.winvest.ui.transfer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;

/**
 * 转仓记录Adapter
 */
public class TransferRecordAdapter extends AbsRefreshRecyclerAdapter<InstrumentTransferConfirmResp>
{
    public TransferRecordAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        // Every view type uses the same row layout, so parent and viewType are ignored.
        return R.layout.wv_list_item_transfer_record_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentTransferConfirmResp> holder, int position,
            InstrumentTransferConfirmResp item)
    {
        // 参考编号
        ttlTextView txtReferenceID = (ttlTextView) holder.get(R.id.txtReferenceID);
        // Styling comes before the null check on item, so a recycled row is re-themed even when it
        // is bound to a null item.
        txtReferenceID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // 市场类别
        ttlTextView txtMarketType = (ttlTextView) holder.get(R.id.txtMarketType);
        txtMarketType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // 存仓股数/出仓股数
        ttlTextView txtDepositStock = (ttlTextView) holder.get(R.id.txtDepositStock);

        ttlTextView txtLabelDepositStock = (ttlTextView) holder.get(R.id.txtLabelDepositStock);
        txtLabelDepositStock.setTextColorRscID("sys_font_color");

        ttlRecyclerView rvTransferHoldList = (ttlRecyclerView) holder.get(R.id.rvTransferHoldList);
        // A new LinearLayoutManager is set on each bind, replacing whatever a previous binding of
        // this recycled row installed.
        rvTransferHoldList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 日期时间
        ttlTextView txtDateTime = (ttlTextView) holder.get(R.id.txtDateTime);
        txtDateTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // 撤消
        ttlTextView btnCancel = (ttlTextView) holder.get(R.id.btnCancel);
        btnCancel.setBackgroundDrawableResID("bg_btn_back_theme");
        // The background is given as a resource name, and onThemeChanged is called on the button
        // after it; btnQuery below uses the same order.
        btnCancel.onThemeChanged();
        btnCancel.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "btn_back_font_color"));
        // 查询
        ttlTextView btnQuery = (ttlTextView) holder.get(R.id.btnQuery);
        btnQuery.setBackgroundDrawableResID("bg_btn_stroke_theme");
        btnQuery.onThemeChanged();
        btnQuery.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_stroke_btn_font_color"));


        if (item != null)
        {
            // 参考编号
            txtReferenceID.setText(String.format("%s %s", LanguageManager.getInstance().getLabel(
                    "label_referenceID"), item.getRefID()));
            // 市场类别：港股市场/A股市场
            txtMarketType.setText(Utils.isNullOrEmpty(item.getMarketGroup()) ? "" : LanguageManager.getInstance()
                    .getLabel(item.getMarketGroup().getLabelID()));
            // 状态：接收中/处理中/已拒绝/已取消/已完成
            TransferStatus status = item.getTransStatus();
            // With no status, both buttons are hidden and the status text is blanked. This path
            // does not set the text colour.
            if (Utils.isNullOrEmpty(status))
            {
                btnCancel.setVisibility(View.GONE);
                btnQuery.setVisibility(View.GONE);
                txtDepositStock.setText("");
            }
            else
            {
                // 接收中需要显示撤销按钮
                btnCancel.setVisibility(status == TransferStatus.Receive ? View.VISIBLE : View.GONE);
                // Query shows for every known status, but cancel only for Receive. For example, a
                // Complete record shows only the query button.
                btnQuery.setVisibility(View.VISIBLE);
                txtDepositStock.setText(LanguageManager.getInstance().getLabel(status.getLabelID()));
                // 设置状态字体颜色
                txtDepositStock.setTextColor(status.getStatusColor());
            }

            InstrumentTranType tranType = item.getTranType();
            if (tranType != null)
            {
                // 存仓股数/出仓股数
                txtLabelDepositStock.setText(LanguageManager.getInstance().getLabel(
                        tranType == InstrumentTranType.I ? "label_deposit_stock"
                                : "label_out_stock"));

                // A new nested adapter is built on each bind because it takes this record's
                // transfer type; its rows are the record's application list.
                TransferConfirmInfoAdapter adapter = new TransferConfirmInfoAdapter(getActivity(), tranType);
                rvTransferHoldList.setAdapter(adapter);
                adapter.updateData(item.getApplicationList());
            }
            else
            {
                txtLabelDepositStock.setText("");
                // Removing the nested adapter keeps a recycled row from showing the holdings of a
                // record bound earlier.
                rvTransferHoldList.setAdapter(null);
            }

            // The creation time is reformatted to the "yyyy-MM-dd HH:mm:ss" pattern.
            txtDateTime.setText(FormatManager.DateFormatter.DateStringFormat(item.getCreationTime(),
                    "yyyy-MM-dd HH:mm:ss"));

            // The listener captures this bind's position and item, and both buttons get the same
            // instance.
            OnMultiClickListener clickListener = new OnMultiClickListener()
            {
                @Override
                protected void onMulticlick(View v)
                {
                    notifyItemClickCallback(position, item, v);
                }
            };
            // 设置查询及撤消按钮事件
            btnCancel.setOnClickListener(clickListener);
            btnQuery.setOnClickListener(clickListener);
        }

        // clientTheme
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        // Background and divider colours are set by resource name first; onThemeChanged and
        // changeLanguage on the content layout run last, after all of them are assigned.
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider1 = (ttlTextView) holder.get(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = (ttlTextView) holder.get(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_bg_color");

        layoutContent.onThemeChanged();
        layoutContent.changeLanguage();

    }
}
