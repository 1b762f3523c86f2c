/*
 * Lays out one row of a financial report table whose value cells sit in a horizontal scroller
 * shared by all rows. updateData takes the first record of each new list as the column header,
 * keeps it in headerModel and binds the rest as rows; the header's column titles then feed each
 * cell's content description. Each bound row registers its scroll view with the shared
 * ScrollViewObserver, which updateData first trims back to its first entry, so the rows scroll
 * together. setScrollViewObserver has to be called before updateData or any bind, since both call
 * into the observer directly.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.HVListItemContainerView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.formTable.CustomHorizontalScrollView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.market.MarketFinanceReportDetialModel;

public class FinanceReportDetailItemAdapter extends AbsRefreshRecyclerAdapter<MarketFinanceReportDetialModel> {


    public FinanceReportDetailItemAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Supplied by the caller; keeps the row scroll views in step, and updateData clears every
     * entry but the first before new rows register.
     */
    private CustomHorizontalScrollView.ScrollViewObserver scrollViewObserver;

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_finance_report_detail_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketFinanceReportDetialModel> holder, int position, MarketFinanceReportDetialModel detial) {
        final ttlTextView textSign = (ttlTextView) holder.get(R.id.txtSign);
        final ttlTextView txtReportTitle = (ttlTextView) holder.get(R.id.txtReportTitle);
        // The label color is reset on every bind because highlighted rows switch it to the value
        // color further down, and the view may be recycled.
        txtReportTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        final HVListItemContainerView listItemContainerView = (HVListItemContainerView) holder.get(R.id.listItemContainerView);
        listItemContainerView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        if (detial != null) {
            // Default cell text size; Mode2 raises it to sp_14 below.
            int labelSize = (int) getActivity().getResources().getDimension(R.dimen.sp_13);
            String typefaceStyle = "";
            ThemeMode themeMode = WinvestConfig.getInstance().getThemeMode();
            // Mode2 never shows the sign marker and marks highlighted rows with an sp_18 bold
            // title and medium-weight cells instead. Other modes leave the cell style empty and
            // show the sign strip only for rows whose sign flag is set.
            if (ThemeMode.Mode2 == themeMode) {
                labelSize = (int) getActivity().getResources().getDimension(R.dimen.sp_14);
                if (detial.isFlagHighlight()) {
                    txtReportTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                    txtReportTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getActivity().getResources().getDimension(R.dimen.sp_18));
                    TextStyleUtils.setTextViewTypefaceStyle(txtReportTitle, "Bold");
                    typefaceStyle = "Medium";
                } else {
                    txtReportTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
                    TextStyleUtils.setTextViewTypefaceStyle(txtReportTitle, "");
                }
                textSign.setVisibility(View.GONE);
            } else {
                if (detial.isFlagSign()) {
                    textSign.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("analyse_section_bg_color"));
                    textSign.setVisibility(View.VISIBLE);
                } else {
                    textSign.setVisibility(View.GONE);
                }
                if (detial.isFlagHighlight()) {
                    txtReportTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
                }
            }
            txtReportTitle.setText(detial.getLabel());
            listItemContainerView.setTvTextContent(detial.getSimpleList());
            // Cells are sized, styled and described only when the header has exactly as many
            // columns as the container has children, which keeps headers.get(i) in range;
            // otherwise they keep their earlier size and style.
            if (headerModel != null && headerModel.getSimpleList().size() == listItemContainerView.getChildCount()) {
                List<String> headers = headerModel.getSimpleList();
                for (int i = 0; i < listItemContainerView.getChildCount(); i++) {
                    ttlTextView itemTextView = (ttlTextView) listItemContainerView.getChildAt(i);
                    itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
                    TextStyleUtils.setTextViewTypefaceStyle(itemTextView, typefaceStyle);
                    // For example, label "Revenue", header "H1" and cell text "100" give "Revenue
                    // H1 100".
                    itemTextView.setContentDescription(detial.getLabel() + " " + headers.get(i) + " " + itemTextView.getText());
                }
            }

            CustomHorizontalScrollView horizontalScrollView = (CustomHorizontalScrollView) holder.get(R.id.horizontalScrollView);
            horizontalScrollView.setScrollViewObserver(scrollViewObserver);
            // Registering lets the observer scroll this row together with the other rows.
            scrollViewObserver.addHorizontalScrollView(horizontalScrollView);
        }

    }

    @Override
    public boolean isPosition(int index) {
        return false;
    }


    public void setScrollViewObserver(CustomHorizontalScrollView.ScrollViewObserver scrollViewObserver) {
        this.scrollViewObserver = scrollViewObserver;
    }

    /**
     * First record of the latest non-empty list passed to updateData; while it is null, cell
     * styling and descriptions are skipped.
     */
    private MarketFinanceReportDetialModel headerModel;

    @Override
    public void updateData(List<MarketFinanceReportDetialModel> resp) {
        // The previous rows' scroll views are dropped before the new list binds, leaving only the
        // first registered one.
        scrollViewObserver.removeExceptFirst();
        if (!Utils.isNullOrEmpty(resp)) {
            headerModel = resp.get(0);
            // The header row is removed from the caller's own list, so the list handed to the base
            // class holds only data rows; a null or empty list leaves the previous header in
            // place.
            resp.remove(0);
        }
        super.updateData(resp);
    }
}
