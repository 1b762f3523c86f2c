/*
 * Binds each ID-card entry to a row with a label, a description, a document-type picker, a number
 * input and an optional remove icon. Tapping the type opens a single-choice dialog built from the
 * entry's option list. Picking an option stores it on the entry, updates the type text and
 * description, and rebinds the row. Typed numbers go back to the entry through a TextWatcher kept
 * in the input's tag, so a recycled row drops the earlier entry's watcher first. Removing an entry
 * changes the adapter data, rebinds every row and then tells the optional listener.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.ResetPswAccountType;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.resetpsw.AccTypeIDCardInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;
import ttl.android.winvest.model.enums.ResetPswIdentType;
import ttl.android.winvest.ui.dialog.ChooseCommonListDialogFragment;

public class AccTypeIDCardAdapter extends BaseRecyclerViewAdapter<AccTypeIDCardInfo<CreateClientOptionItemResp>> {

    @Override
    protected void bindData(BaseViewHolder holder, final AccTypeIDCardInfo<CreateClientOptionItemResp> info, final int position) {
        ttlLinearLayout llRoot = holder.getView(R.id.llRoot);
        ttlTextView txtAccIDCardLabel = holder.getView(R.id.txtAccIDCardLabel);
        ttlTextView txtAccIDCardDescLabel = holder.getView(R.id.txtAccIDCardDescLabel);
        ttlTextView txtAccIDCardTypeValue = holder.getView(R.id.txtAccIDCardTypeValue);
        final ttlEditText etAccIDCardValue = holder.getView(R.id.etAccIDCardValue);
        ttlImageView ivDelete = holder.getView(R.id.ivDelete);

        txtAccIDCardLabel.setTextColorRscID("sys_font_color");
        txtAccIDCardDescLabel.setTextColorRscID("sys_font_thin_color");
        txtAccIDCardTypeValue.setTextColorRscID("sys_font_color");
        txtAccIDCardTypeValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        etAccIDCardValue.setTextColorRscID("sys_font_color");
        etAccIDCardValue.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        ivDelete.setImageDrawable(SkinEngineManager.getInstance().getDrawable("trading_btn_minus"));
        ivDelete.setVisibility(info.isShowRemove() ? View.VISIBLE : View.GONE);

        ttlTextView txtDividerType = holder.getView(R.id.txtDividendAccIDCardType);
        txtDividerType.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtDividerValue = holder.getView(R.id.txtDividendAccIDCard);
        txtDividerValue.setBackgroundColorRscID("sys_separate_bg_color");

        // For joint accounts the stored label is used as a format pattern and filled with the
        // 1-based row number, so the row at position 2 gets 3. Other account types show the label
        // unchanged. The result is kept on the entry as its output label.
        String accIDCardLabel = info.getAccountType()==ResetPswAccountType.JOINT ? String.format(info.getTxtAccIDCardLabel(),position+1) : info.getTxtAccIDCardLabel();
        info.setTxtAccIDCardLabelOutput(accIDCardLabel);
        txtAccIDCardLabel.setText(info.getTxtAccIDCardLabelOutput());
        txtAccIDCardDescLabel.setText(info.getTxtAccIDCardDescLabel());
        txtAccIDCardTypeValue.setText(info.getTxtAccIDCardTypeValue());

        etAccIDCardValue.setHint(getLabelString("label_reset_pw_acc_pls_input_placeholder"));
        // A recycled view still carries the watcher added for an earlier entry. Removing it before
        // the text is loaded stops it firing for this row and writing into that earlier entry, and
        // stops watchers piling up on one view.
        Object oldWatcher = etAccIDCardValue.getTag(R.id.etAccIDCardValue);
        if (oldWatcher instanceof TextWatcher) {
            etAccIDCardValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // No watcher is attached at this point, so loading the stored value does not write
        // anything back into the entry.
        etAccIDCardValue.setText(info.getEtAccIDCardValue());

        llRoot.onThemeChanged();
        llRoot.changeLanguage();

        txtAccIDCardTypeValue.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                List<ChooseCommonListDialogFragment.BaseBean> list = new ArrayList<>();
                // Each option becomes a dialog entry that keeps the option object in its tag. An
                // entry is marked selected only when its value equals the value of the entry's
                // stored result. With no stored result, nothing is marked.
                for (CreateClientOptionItemResp one : info.getCreateClientOptionItemList()) {
                    ChooseCommonListDialogFragment.BaseBean baseBean = new ChooseCommonListDialogFragment.BaseBean();
                    baseBean.setText(one.getName());
                    baseBean.setTag(one);
                    boolean isSelected = false;
                    if (info.getResultTag()!=null && info.getResultTag().getValue().equals(one.getValue())) {
                        isSelected = true;
                    }
                    baseBean.setSelected(isSelected);
                    list.add(baseBean);
                }
                // The adapter's context must be a BaseNewActivity, because the dialog is shown
                // through that activity's fragment manager.
                new ChooseCommonListDialogFragment.Builder<>(((BaseNewActivity) mContext).getSupportFragmentManager(),
                        new ChooseCommonListDialogFragment.OnItemSelectListener<ChooseCommonListDialogFragment.BaseBean>() {
                            @Override
                            public String onItemImpl(ChooseCommonListDialogFragment.BaseBean data) {
                                return data.getText();
                            }

                            @Override
                            public void onSelected(ChooseCommonListDialogFragment.BaseBean one) {
                                CreateClientOptionItemResp oneResp = (CreateClientOptionItemResp) one.getTag();
                                info.setResultTag(oneResp);

                                String resultText = one.getText();
                                String resultValue = oneResp.getValue();
                                info.setTxtAccIDCardTypeValue(resultText);
                                // The description label comes from the identity type looked up by
                                // the chosen option's value, not from its display text.
                                info.setTxtAccIDCardDescLabel(getLabelString(ResetPswIdentType.getTypeBy(resultValue).getDescLabelID()));
                                // The position captured at bind time is rebound so the new type
                                // text and description appear.
                                notifyItemChanged(position);
                            }
                        }
                ).setDatas(list).setShowBottomCancelEnable(false).show();
            }
        });

        TextWatcher idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus are stored. Text set in code while the
                // field is unfocused is not written back to the entry.
                if (etAccIDCardValue.isFocused()){
                    info.setEtAccIDCardValue(s.toString());
                }
            }
        };
        etAccIDCardValue.addTextChangedListener(idCardWatcher);
        // The watcher is stored under the input's own id, and this is where the cleanup at the
        // start of the next bind finds it.
        etAccIDCardValue.setTag(R.id.etAccIDCardValue, idCardWatcher);

        ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                remove(info);
                // A full rebind is needed, not just a single-item notice, because each
                // joint-account label includes its row number and every row after the removed one
                // must be renumbered.
                notifyDataSetChanged();
                if (removeListener!=null){
                    removeListener.onItemRemoved(info);
                }
            }
        });
    }
    public AccTypeIDCardAdapter(Context ctx, @Nullable List<AccTypeIDCardInfo<CreateClientOptionItemResp>> data) {
        super(ctx, data, R.layout.wv_reset_psw_acctype_idcard_item);
    }

    public interface OnItemRemoveListener<T>{
        void onItemRemoved(T info);
    }
    /**
     * Stored raw and may be null. In that case removal only updates the list.
     */
    private OnItemRemoveListener removeListener;
    public void setOnItemRemoveListener(OnItemRemoveListener<AccTypeIDCardInfo<CreateClientOptionItemResp>> removeListener){
        this.removeListener = removeListener;
    }
}
