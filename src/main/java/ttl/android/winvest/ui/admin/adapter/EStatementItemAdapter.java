/*
 * Binds e-statement file entries into recycler rows and picks one of two layouts by the configured
 * theme mode. Binding looks up views by id and styles them. It then shows the localized
 * statement-type name and the statement date, reformatted, and sets the row background. In theme
 * Mode2 it also swaps the detail icon and puts a small dot before the date. Both layouts must
 * contain the same view ids, because onBindData reads them in the same way for either.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.StatementType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;

public class EStatementItemAdapter extends AbsSimpleRecyclerAdapter<EStmtFileListInfoResp> {
    public EStatementItemAdapter(Activity activity){
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int position) {
        // Mode2 gets its own row layout; every other mode shares the layout used by the e-advice
        // list.
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
            return R.layout.wv_view_e_advice_list_ii;
        }else{
            return R.layout.wv_view_e_advice_list;
        }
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
        if (null != info) {

            StatementType stmttype = StatementType.getStatementType(info.getStatementType());
            // Cleared first so a recycled row does not keep the previous statement's name when the
            // type code maps to no StatementType.
            txtEStmtFileName.setText("");
            if(stmttype != null){
                txtEStmtFileName.setText(LanguageManager.getInstance().getLabel(stmttype.getLabelID()));
            }
            /*----------------Date ------------------------*/
            final Date dtime = DateUtility.strToDate(info.getStatementDate(),"yyyyMMdd");
            String dt = FormatManager.DateFormatter.DateToStringFormat(dtime,"yyyy-MM-dd");
            txtEStmtFileDate.setText(dt);
        }
        root.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));
        // Only in Mode2: the icon and color settings made above are applied again, the detail
        // image uses icon_more_hit, and a dot is drawn before the date.
        if(WinvestConfig.getInstance().getThemeMode()== ThemeMode.Mode2){
            imgPdf.setDrawableRscID("icon_pdf");
            txtEStmtFileName.setTextColorRscID("sys_font_color");
            txtEStmtFileDate.setTextColorRscID("sys_font_sub_color");
            imgDetail.setDrawableRscID("icon_more_hit");
            // The dot is a 5dp by 5dp shape whose 12dp corner radius is more than half its side,
            // so it draws as a circle; stroke and fill both use the separator color.
            GradientDrawable bgDrable = new GradientDrawable();
            bgDrable.setStroke(Utils.dip2px(getActivity(),1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color") );
            bgDrable.setCornerRadius(Utils.dip2px(getActivity(), 12));
            bgDrable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_pot_color"));
            bgDrable.setSize(Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 5));
            // Relative placement puts the dot at the start edge, which is left in left-to-right
            // layouts and right in right-to-left ones, and uses its intrinsic 5dp size.
            txtEStmtFileDate.setCompoundDrawablesRelativeWithIntrinsicBounds(bgDrable, null, null, null);
        }
        root.onThemeChanged();
    }
}
