/*
 * Shows a list of rule entries as rows, each with the rule name as a label and the rule value
 * beside it. The base adapter hands each position's item and holder to onBindData, which looks up
 * the three row views, sets their theme colour resource ids and fills the two texts.
 */
package ttl.android.winvest.ui.dialog.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;

public class FundsIssueRuleAdapter extends AbsSimpleRecyclerAdapter<IssueRuleBean> {

    public FundsIssueRuleAdapter(Activity aActivity) {
        super(aActivity);
    }

    public FundsIssueRuleAdapter(List<IssueRuleBean> mElementList, Activity aActivity) {
        super(mElementList, aActivity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_dialog_funds_issue_rules_adapter;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<IssueRuleBean> holder, int position, IssueRuleBean item) {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) holder.get(R.id.layoutRoot);
        ttlTextView mTextLabel = (ttlTextView) holder.get(R.id.txtLabel);
        ttlTextView mTextValue = (ttlTextView) holder.get(R.id.txtValue);

        mTextLabel.setTextColorRscID("sys_label_text_font_color");
        mTextValue.setTextColorRscID("sys_value_text_font_color");

        mTextLabel.setText(item.getRuleName());
        // A null or empty value is shown as a dash, so no row has a blank value column.
        mTextValue.setText(Utils.isNullOrEmpty(item.getRuleValue())? "-":item.getRuleValue());

        // Runs after both colour ids are set, refreshing the whole row from its root view.
        layoutRoot.onThemeChanged();
    }
}
