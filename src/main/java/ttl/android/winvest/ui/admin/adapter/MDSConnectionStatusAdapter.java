/*
 * Shows market-data server connection status as a two-level list. Group headers carry a market
 * label, and each child row shows one connection channel with its current state. Group rows take
 * their text from the group string, used as a label id. Child rows find their channel from the
 * processor name and ask NetworkManager and MDSManager for live status on each bind. Theme Mode2
 * changes padding, fonts and which divider shows. Status is read only at bind time, so a displayed
 * row changes only when it is bound again.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.NetworkManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class MDSConnectionStatusAdapter extends AbsSecondaryListViewAdapter<String, MdsCnnProcessorInfo> {


    public MDSConnectionStatusAdapter(Activity activity) {
        super(activity);
        // Both flags are set before any binding, so every group's child rows are shown from the
        // start.
        setAllExpendStutas(true);
        setNeedCanClose(false);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_mds_connected_header;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_mds_connected;
    }

    @Override
    public void onGroupItemBindViewHolder(final AbsRecyclerViewHolder<DataTree<String, MdsCnnProcessorInfo>> holder,
                                          final String group, final int position) {

        ttlLinearLayout layoutHeader = (ttlLinearLayout) holder.get(R.id.layoutHeader);
        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");

        final ttlTextView txtMdsMarket = (ttlTextView) holder.get(R.id.txtMdsMarket);
        txtMdsMarket.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider1 = (ttlTextView) holder.get(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");


        // Mode2 sets the header's top padding to 16dp. It pads the market text 16dp at the sides,
        // 32dp above and 16dp below, and uses a Medium typeface with the label text color. It also
        // shows divider1 instead of divider. Each dimension is read in pixels and cut to an int.
        if(WinvestConfig.getInstance().getThemeMode()== ThemeMode.Mode2){
            layoutHeader.setPadding((int)getActivity().getResources().getDimension(R.dimen.dp0),(int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp0),(int)getActivity().getResources().getDimension(R.dimen.dp0));
            txtMdsMarket.setPadding((int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp32),(int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp16));
            txtMdsMarket.setTypefaceStyle("Medium");
            txtMdsMarket.setTextColorRscID("sys_label_text_font_color");
            divider1.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        layoutHeader.onThemeChanged();
        // The trimmed group string is used as a label id; changeLanguage then turns it into the
        // localized text that is shown.
        txtMdsMarket.setLabelID(Utils.trim(group));
        txtMdsMarket.changeLanguage();
    }

    @Override
    public void onSubItemBindViewHolder(final AbsRecyclerViewHolder<DataTree<String, MdsCnnProcessorInfo>> holder,
                                        final MdsCnnProcessorInfo child, int groupPosition, int subPosition) {

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtMdsConnectionLabel = (ttlTextView) holder.get(R.id.txtMdsConnectionLabel);
        txtMdsConnectionLabel.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtMdsConnection = (ttlTextView) holder.get(R.id.txtMdsConnection);
        txtMdsConnection.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout layoutItem = (ttlLinearLayout)holder.get(R.id.layoutItem);
        if(WinvestConfig.getInstance().getThemeMode()== ThemeMode.Mode2){
            layoutItem.setPadding((int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp16),(int)getActivity().getResources().getDimension(R.dimen.dp16));
            divider.setVisibility(View.GONE);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep
            // it from being scaled a second time.
            txtMdsConnectionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)getActivity().getResources().getDimension(R.dimen.sp_16));
            txtMdsConnection.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)getActivity().getResources().getDimension(R.dimen.sp_16));

            txtMdsConnection.setTypefaceStyle("Medium");
            txtMdsConnection.onThemeChanged();
            txtMdsConnection.changeLanguage();
        }

        layoutContent.onThemeChanged();


        if (child != null) {
            // getChannel maps the processor name to a channel, and the result is used at once, so
            // every child's name must map to a known channel.
            MdsCnnChannel channel = MdsCnnChannel.getChannel(child.getName());
            txtMdsConnectionLabel.setLabelID(channel.getLabelID());
            txtMdsConnectionLabel.changeLanguage();

            String connection = getConnectionStatusLabel(child, channel);
            txtMdsConnection.setText(connection);
        }

    }

    /**
     * With no network, the result is label_connection_fail. With network, a channel not connected
     * for this MDS also gives the fail label, and a connected non-Main channel gives
     * label_connection_success. A connected Main channel gives label_connected when logged in and
     * label_no_connected when not. For example, a Main channel that is connected but not logged in
     * shows label_no_connected.
     */
    private String getConnectionStatusLabel(MdsCnnProcessorInfo child, MdsCnnChannel channel) {
        if (NetworkManager.getInstance().isNetworkAvailable()) {
            String failStatusLabel = getLabelString("label_connection_fail");
            String statusLabel = failStatusLabel;
            if (MDSManager.getInstance().isConnected(child.getMdsName(), channel)) {
                statusLabel = getLabelString("label_connection_success");
                if (channel == MdsCnnChannel.Main) {
                    statusLabel = MDSManager.getInstance().isLogin(child.getMdsName(), channel) ?
                            getLabelString("label_connected") : getLabelString("label_no_connected");
                }
            }
            return statusLabel;
        } else {
            return getLabelString("label_connection_fail");
        }
    }



    @Override
    public void onGroupItemClick(Boolean aBoolean, AbsRecyclerViewHolder<DataTree<String, MdsCnnProcessorInfo>> parentHolder, String parent, int position) {

    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, MdsCnnProcessorInfo>> parentHolder, MdsCnnProcessorInfo child, int parentPosition, int position) {

    }
}
