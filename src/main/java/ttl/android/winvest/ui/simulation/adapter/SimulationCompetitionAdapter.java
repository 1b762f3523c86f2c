/*
 * Binds each competition entry to a card in a refreshable list. The poster is loaded with Glide
 * into an image with rounded top corners, and the card shows the title, a localized date range and
 * a state badge. The badge text is the state value looked up as a language label. Its outline and
 * text colors depend on whether that state matches the Held progress type. A tap on the badge goes
 * through OnMultiClickListener to the base adapter's item click callback, with the row's position
 * and data. All colors are read from the skin engine on every bind, so rebound rows pick up the
 * current theme.
 */
package ttl.android.winvest.ui.simulation.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.ActivityProgressType;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;

public class SimulationCompetitionAdapter extends AbsRefreshRecyclerAdapter<CompetitionInfo> {

    /**
     * Shared source for the date-range and state labels, taken once when the adapter is created.
     */
    private LanguageManager languageManager = LanguageManager.getInstance();

    public SimulationCompetitionAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_admin_eventcenter_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<CompetitionInfo> rholder, final int position, final CompetitionInfo data) {
        ttlImageView imgEventIcon = rholder.get(R.id.imgEventIcon);
        TextView txtEventTitle = (ttlTextView) rholder.get(R.id.txtEventTitle);
        // Text colors are set before the null check, so a row bound with null data is still
        // themed.
        txtEventTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_font_color"));
        TextView txtEventTimeLabel = (ttlTextView) rholder.get(R.id.txtEventTimeLabel);
        txtEventTimeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        TextView txtEventTime = (ttlTextView) rholder.get(R.id.txtEventTime);
        txtEventTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_simulation_sub_color"));
        TextView txtEventState = (ttlTextView) rholder.get(R.id.txtEventState);
        if(data != null){
            // Only the top corners are rounded, by 1dp, so the poster meets the card body below it
            // without a gap.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundedCornersTransform(getActivity(), Utils.dip2px(getActivity(),1), GlideRoundedCornersTransform.CornerType.TOP));
            Glide.with(getActivity()).asBitmap().load(data.getPoster()).apply(options).into(imgEventIcon);
            txtEventTitle.setText(data.getTitle());
            txtEventTimeLabel.setText(languageManager.getLabel("label_event_time"));
            // There are three date cases. With neither start nor end, only the forever label is
            // shown. With a start but no end, the text is start, the 'to' label, then the forever
            // label. With an end present, the text is start, 'to', then end, each formatted as
            // yyyy-MM-dd.
            if(Utils.isNullOrEmpty(data.getEndTime())){
                if(Utils.isNullOrEmpty(data.getStartTime())){
                    txtEventTime.setText(languageManager.getLabel("label_to_forever"));
                }else {
                    String startTime = FormatManager.DateFormatter.getFormatedDateTime(data.getStartTime(), "yyyy-MM-dd");
                    txtEventTime.setText(startTime + languageManager.getLabel("label_to") + languageManager.getLabel("label_to_forever"));
                }
            }else {
                String startTime = FormatManager.DateFormatter.getFormatedDateTime(data.getStartTime(),"yyyy-MM-dd");
                String endTime = FormatManager.DateFormatter.getFormatedDateTime(data.getEndTime(),"yyyy-MM-dd");
                txtEventTime.setText(startTime + languageManager.getLabel("label_to") + endTime);
            }
            // The state string is used as a language label key, so the badge shows its localized
            // text.
            txtEventState.setText(languageManager.getLabel(data.getState()));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
            shape.setCornerRadius(Utils.dip2px(getActivity(), 5));
            // A state equal to the Held label ID, ignoring case, gets the simulation stroke and
            // text colors. Every other state gets the back-button colors. The stroke is 1dp wide
            // in both cases.
            if(data.getState().equalsIgnoreCase(ActivityProgressType.Held.getLabelID())){
                shape.setStroke(Utils.dip2px(getActivity(), 1), SkinEngineManager.getInstance().getColorByRscId("sys_simulation_stroke_btn_bg_color"));
                txtEventState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_stroke_btn_font_color"));
            }else {
                shape.setStroke(Utils.dip2px(getActivity(), 1), SkinEngineManager.getInstance().getColorByRscId("btn_back_stroke_color"));
                txtEventState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("btn_back_font_color"));
            }
            txtEventState.setBackground(shape);
        }
        // The listener is set outside the null check, so the callback can receive null data. The
        // position is the one captured at this bind.
        txtEventState.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, data, v);
            }
        });
        ttlLinearLayout layoutContent = rholder.get(R.id.layoutContent);
        // The layout's background must be a GradientDrawable or this cast throws. Only its fill
        // color is replaced.
        GradientDrawable backGroud = (GradientDrawable) layoutContent.getBackground();
        backGroud.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_section_bg_color"));
    }

 }
