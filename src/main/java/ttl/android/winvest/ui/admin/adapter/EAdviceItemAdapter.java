/*
 * Binds e-advice file entries into rows of a recycler list. Each bind looks up the row's views by
 * id and applies themed icons and text colors. When the entry is not null, it fills the title and
 * date from it. Last, it gives the row a background built from the section color. setUpdate orders
 * a new list before passing it to the base adapter's updateData.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;

public class EAdviceItemAdapter extends AbsSimpleRecyclerAdapter<EStmtFileListInfoResp>{

    public EAdviceItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        return R.layout.wv_view_e_advice_list;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<EStmtFileListInfoResp> helper, final int position, EStmtFileListInfoResp info) {
        // 根据item id获取view
        ttlLinearLayout root = (ttlLinearLayout) helper.get(R.id.layoutContent);

        ttlImageView imgPdf = (ttlImageView) helper.get(R.id.imgPdf);
        imgPdf.setDrawableRscID("icon_pdf");

        ttlTextView txtEStmtFileName = (ttlTextView) helper.get(R.id.txtEstmtFileName);
        txtEStmtFileName.setTextColorRscID("sys_font_color");

        ttlTextView txtEStmtFileDate = (ttlTextView) helper.get(R.id.txtEstmtFileDate);
        txtEStmtFileDate.setTextColorRscID("sys_font_sub_color");

        ttlImageView imgDetail = (ttlImageView) helper.get(R.id.imgDetail);
        imgDetail.setDrawableRscID("icon_more");

        // 设置数据
        if (info != null) {

            // The title joins the localized e_advice_title label and the trading account sequence
            // with one space, so label L and sequence 3 give "L 3".
            String eAdviceFormatString = "%s %s";
            String eAdviceTitle = String.format(eAdviceFormatString,LanguageManager.getInstance().getLabel("e_advice_title"),info.getTradingAccSeq());
            txtEStmtFileName.setText(eAdviceTitle);

            txtEStmtFileDate.setText(info.getStatementDate());
        }

        // The background is built through BtnClickStateChange from the themed section color and is
        // set on every bind, whether or not info is null.
        root.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        root.onThemeChanged();

    }
    public void setUpdate( List<EStmtFileListInfoResp> list) {
        // Sorts the caller's list in place by the entries' natural ordering, so the list passed in
        // is reordered as well; it must not be null.
        Collections.sort(list);
        updateData(list);
    }

}
