/*
 * Lists simulation game accounts and keeps exactly one selected position as an index, not as flags
 * on the data. Each bind sets skin colours, shows an attended or unattended label from
 * getIsJoinIn, shows the display name, and picks a selected or default icon by comparing the row's
 * position with that index. setSelectIndex checks the new index and then redraws the list.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;

public class SwitchGameUsersAdapter extends AbsSimpleRecyclerAdapter<TradingAccountResult> {

    /**
     * Starts at 0, so the first row looks selected until setSelectIndex moves it. The index is not
     * changed when the data is replaced.
     */
    private int selectedIndex = 0;

    public SwitchGameUsersAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return R.layout.wv_item_switch_game_users;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<TradingAccountResult> holder, int position, TradingAccountResult data) {

        ttlImageView selectImageView = (ttlImageView)holder.findViewById(R.id.ivGameSelect);
        ttlTextView titleTextView = (ttlTextView)holder.findViewById(R.id.txtGameTitle);
        titleTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        ttlTextView stateTextView = (ttlTextView)holder.findViewById(R.id.txtAccountState);
        stateTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));


        // For a null item the state text, title and icon are left as they are.
        if (null != data) {
            String strState;
            boolean isAttend = data.getIsJoinIn();
            if(isAttend){
                strState = LanguageManager.getInstance().getLabel("label_attended");
            }else{
                strState = LanguageManager.getInstance().getLabel("label_unAttend");
            }
            stateTextView.setText(strState);

            titleTextView.setText(data.getDisplayName());
            if(selectedIndex == position) {
                selectImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_mocktrade_select"));
            }else {
                selectImageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_mocktrade_default"));
            }

        }
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    public int getCurrentIndex(){
        return selectedIndex;
    }

    /**
     * 设置选中的位置
     */
    public void setSelectIndex(int index) {
        int oldPosition = selectedIndex;
        // Ignores negative indexes, indexes past the end and the current index. For example, with
        // 3 rows, index 3 is ignored. getData() must not be null here.
        if (index < 0 || index >= getData().size() || oldPosition == index) {
            return;
        }

        selectedIndex = index;
        // A full refresh redraws both the old row and the new row.
        notifyDataSetChanged();
    }

}
