/*
 * Binds watchlist groups into a settings list. Each row shows the group's name, translated through
 * the language manager. Groups marked as system or local-system groups hide their rename and
 * delete controls. Other groups show both buttons, which share one listener. That listener passes
 * the clicked view to notifyItemClickCallback, so the host can tell a rename from a delete by the
 * view.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;

public class MarketWatchlistSettingAdater extends AbsSimpleRecyclerAdapter<WatchlistGroupInfo>
{

    public MarketWatchlistSettingAdater(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.wv_market_watchlist_setting_list_item_layout;
    }

    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<WatchlistGroupInfo> holder, final int position, final WatchlistGroupInfo item)
    {
        ttlTextView txtGroupName = holder.get(R.id.txtGroupName);
        // Applied before the null check, so even an empty row gets the theme font color.
        txtGroupName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlLinearLayout txtRenameDelete = holder.get(R.id.layoutRenameDelete);
        ttlImageView txtRename = holder.get(R.id.txtRename);
        ttlImageView txtDelete = holder.get(R.id.txtDelete);

        if (item != null)
        {
            // The stored group name is used as a label key, so a name with no matching label
            // depends on LanguageManager's fallback.
            txtGroupName.setText(LanguageManager.getInstance().getLabel(item.getGroupName()));
            // If either system flag is set, the rename and delete controls are removed from the
            // layout entirely.
            if (item.isBelongSys() || item.isBelongLocalSys())
            {
                txtRenameDelete.setVisibility(View.GONE);
            }
            else
            {
                txtRenameDelete.setVisibility(View.VISIBLE);
                // One listener serves both buttons. It captures this bind's position and item and
                // forwards the pressed view.
                OnMultiClickListener onMultiClickListener = new OnMultiClickListener()
                {
                    @Override
                    protected void onMulticlick(View view)
                    {
                        notifyItemClickCallback(position, item, view);
                    }
                };
                txtRename.setOnClickListener(onMultiClickListener);
                txtDelete.setOnClickListener(onMultiClickListener);
            }

            // The background color and theme or language refresh are applied only when the item is
            // non-null.
            ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
            layoutContent.setBackgroundColorRscID("sys_section_bg_color");
            layoutContent.onThemeChanged();
            layoutContent.changeLanguage();
        }
    }
}
