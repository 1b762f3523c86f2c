/*
 * Lists watchlist groups so the user can select groups and rename custom ones. Each row shows the
 * group name, translated through a language label when one exists, plus a select icon that
 * reflects the group's flag and a rename icon. Taps on either icon go to notifyItemClickCallback
 * along with the tapped view, so the caller can tell select and rename apart. Helper methods
 * report the selected groups, count rows without the default entry, and apply a rename or add a
 * new group.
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
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;

/**
 * Description:
 * 添加自选组适配器
 */

public class BeaMarketWatchlistEditGroupAdater extends AbsSimpleRecyclerAdapter<WatchlistGroupInfo> {

    /**
     * showSelect sets the select icon's visibility for every row, but default groups always hide
     * it. includeDefaultEnabled, read from company config, makes getDataSize leave out one entry.
     */
    private boolean showSelect;
    private boolean includeDefaultEnabled;

    public BeaMarketWatchlistEditGroupAdater(Activity activity, boolean showSelect) {
        super(activity);
        this.showSelect = showSelect;
        // The property must exist as a Boolean, or unboxing or the cast throws.
        includeDefaultEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIncludeDefaultEnable");
    }


    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bea_market_watchlist_edit_group_list_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<WatchlistGroupInfo> holder,
                              final int position,
                              final WatchlistGroupInfo item) {
        final ttlTextView txtWatchlistName = (ttlTextView) holder.get(R.id.txtWatchlistName);
        txtWatchlistName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        final ttlImageView imgSelect = (ttlImageView) holder.get(R.id.imgSelect);
        final ttlImageView txtRename = (ttlImageView) holder.get(R.id.txtRename);

        ThemeMode themMode = WinvestConfig.getInstance().getThemeMode();
        // Only the Mode2 theme resizes the rename icon to wrap its content, and it also uses a
        // different drawable.
        if (ThemeMode.Mode2 == themMode) {
            ViewGroup.LayoutParams layoutParams = txtRename.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtRename.setLayoutParams(layoutParams);
        }
        txtRename.setImageDrawable(SkinEngineManager.getInstance().getDrawable(ThemeMode.Mode2 == themMode ? "watchlist_icon_edit_group" : "stock_icon_edit"));
        txtRename.setContentDescLabelID("label_rename");
        // This is set before the item checks, so a default item can still override it to invisible
        // further down.
        imgSelect.setVisibility(showSelect ? View.VISIBLE : View.INVISIBLE);

        if (item != null) {

            imgSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable(item.getSelect() ? "icon_read" : "icon_read_default"));
            imgSelect.setContentDescription(LanguageManager.getInstance().getLabel(item.getSelect() ? "talkback_selected" : "talkback_unselected"));
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
                // In Mode2, unselected group names are shown in the sub font colour.
                txtWatchlistName.setTextColor(SkinEngineManager.getInstance().getColorByRscId(item.getSelect() ? "sys_font_color" : "sys_font_sub_color"));
            }

            if (item.isDefault()) {
                imgSelect.setVisibility(View.INVISIBLE);
            }

            // The stored group name is used as a label key. When no label is found, the raw name
            // is shown; for example, a user-typed name without a label appears as typed.
            String groupName = LanguageManager.getInstance().getLabel(item.getGroupName());
            txtWatchlistName.setText(Utils.isNullOrEmpty(groupName) ? item.getGroupName() : groupName);

            // System and local system groups hide the rename icon, so they cannot be renamed from
            // this list.
            if (item.isBelongSys() || item.isBelongLocalSys()) {
                txtRename.setVisibility(View.GONE);
            } else {
                txtRename.setVisibility(View.VISIBLE);
                txtRename.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View v) {
                        notifyItemClickCallback(position, item, v);
                    }
                });
            }

            imgSelect.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // The tapped view is passed along so the callback can tell a select tap from a
                    // rename tap.
                    notifyItemClickCallback(position, item, imgSelect);
                }
            });

            // This listener replaces the one set above and is attached on every row, but a hidden
            // rename icon receives no taps.
            txtRename.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, item, txtRename);

                }
            });

            ttlLinearLayout linearLayout = (ttlLinearLayout) holder.get(R.id.layoutContent);
            linearLayout.setBackgroundColorRscID("sys_section_bg_color");
            linearLayout.onThemeChanged();
            linearLayout.changeLanguage();
        }
    }

    /**
     * With the flag on, one entry is not counted; for example, 5 groups give 4, and an empty list
     * gives -1.
     */
    public int getDataSize() {
        return includeDefaultEnabled ? getDataCount() - 1 : getDataCount();
    }

    /**
     * Returns a new list, in data order, of every group whose select flag is true, checked by that
     * flag alone.
     */
    public List<WatchlistGroupInfo> getSelectData() {
        List<WatchlistGroupInfo> selectData = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            WatchlistGroupInfo data = getData().get(i);
            if (data.getSelect()) {
                selectData.add(data);
            }
        }
        return selectData;
    }

    /**
     * Changes and returns the argument itself: every element equal to an adapter item is removed,
     * leaving only the groups not present here. A null argument throws.
     */
    public List<WatchlistGroupInfo> getAllSelectNames(List<WatchlistGroupInfo> groupInfo) {
        groupInfo.removeAll(getData());
        return groupInfo;
    }

    /**
     * Finds the group by nameID and writes the new name into every language variant, so it reads
     * the same in each language, then redraws only that row. If there is no match, the item is
     * appended as a new group. The item's nameID must be non-null once any non-null entry is
     * compared.
     */
    public void notifyPosition(WatchlistGroupInfo item) {
        if (item != null) {
            String nameID = item.getNameID();
            List<WatchlistGroupInfo> data = getData();
            for (int i = 0; i < data.size(); i++) {
                WatchlistGroupInfo wl = data.get(i);
                if ((null != wl) && (nameID.equals(wl.getNameID()))) {
                    String groupName = item.getGroupName();
                    wl.setGroupName(groupName);
                    wl.setGroupNameTW(groupName);
                    wl.setGroupNameEn(groupName);
                    wl.setGroupNameVN(groupName);
                    notifyItemChanged(i);
                    return;
                }
            }
            appendData(item);
        }
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }
}
