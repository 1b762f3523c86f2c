/*
 * Flat list adapter for results entries (NewChievementItemBean). Each row shows a time, symbol
 * name and code, a rise/fall badge with amount and percentage, and six label-value lines. Each
 * line is built by appending the bean's value to a localized label. setValueWithLabel then colors
 * the label prefix with the label color and the rest with the value color. The badge's text and
 * background colors come from WinvestPreferenceManager, chosen from the parsed percentage.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.news.NewChievementItemBean;

public class NewChievementItemAdapter extends AbsSimpleRecyclerAdapter<NewChievementItemBean> {

    /**
     * Read once per adapter instance, when it is created; a property change later does not affect
     * existing adapters.
     */
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    private  LanguageManager languageManager = LanguageManager.getInstance();

    public NewChievementItemAdapter(Activity act) {
        super(act);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_new_chievement_recycle_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<NewChievementItemBean> holder, int position, NewChievementItemBean data) {
        // These defaults stay in effect when data is null. The badge then formats an empty amount
        // with zero, and each line shows only its label.
        String riseStr = "";
        BigDecimal risePre = BigDecimal.ZERO;
        StringBuilder tvFiscalYearStr = new StringBuilder();
        tvFiscalYearStr.append(languageManager.getLabel("label_fiscal_year"));
        StringBuilder tvChangePreStr = new StringBuilder();
        tvChangePreStr.append(languageManager.getLabel("label_change_pre"));
        StringBuilder tvFiscalQuarterStr = new StringBuilder();
        tvFiscalQuarterStr.append(languageManager.getLabel("label_fiscal_quarter"));
        StringBuilder tvPerShareStr = new StringBuilder();
        tvPerShareStr.append(languageManager.getLabel("label_per_share"));
        StringBuilder tvNetProfitStr =  new StringBuilder();
        tvNetProfitStr.append(languageManager.getLabel("label_profit_net"));
        StringBuilder tvDividendStr = new StringBuilder();
        tvDividendStr.append(languageManager.getLabel("label_dividend"));

        TextView tvTime = (ttlTextView) holder.get(R.id.tvTime);
        tvTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        TextView tvSymbolIDName = (ttlTextView) holder.get(R.id.tv_symbolID_name);
        tvSymbolIDName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (data != null) {

            tvTime.setText(data.getMvTimeStr());
            // String.concat throws on a null argument, so a null symbol name or code fails the
            // bind.
            tvSymbolIDName.setText(data.getMvSymbolName().concat(" ").concat(data.getMvSymbolCode()));
            riseStr = data.getMvRiseStr();
            risePre = Utils.parseBigDecimal(data.getMvRisePreStr());
            // StringBuilder.append writes "null" for a null string value, so a missing field shows
            // as the label followed by "null".
            tvFiscalYearStr.append(data.getMvFiscalYear());
            tvChangePreStr.append(data.getMvChangePre());
            tvFiscalQuarterStr.append(data.getMvFiscalQuarter());
            tvPerShareStr.append(data.getMvPerShare());
            tvNetProfitStr.append(data.getMvNetProfit());
            tvDividendStr.append(data.getMvDividend());
        }

        ttlImageView mvIvCircle = (ttlImageView) holder.get(R.id.iv_circle);

        ttlTextView mvRiseFall = (ttlTextView) holder.get(R.id.tv_riseFall);
        // Amount and percentage use the same priceFormat and are joined with one space.
        mvRiseFall.setText(FormatManager.PriceQtyFormatter.formatPrice(riseStr, priceFormat).concat(" ").concat(FormatManager.PriceQtyFormatter.formatPrice(risePre, priceFormat)));

        View tvVerticalLine = holder.get(R.id.tv_contentLine);
        tvVerticalLine.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        TextView tvFiscalYear = (ttlTextView) holder.get(R.id.tvFiscalYear);
        // The label is fetched again as the span target, and its length decides how much text gets
        // label coloring. It must match the prefix appended above. For example, a 5-character
        // label followed by "1.2" colors characters 0 to 4 as label and the rest as value.
        setValueWithLabel((ttlTextView)tvFiscalYear, tvFiscalYearStr.toString(),languageManager.getLabel("label_fiscal_year"));
        TextView tvChangePre = (ttlTextView) holder.get(R.id.tvChangePre);
        setValueWithLabel((ttlTextView)tvChangePre, tvChangePreStr.toString(),languageManager.getLabel("label_change_pre"));
        TextView tvFiscalQuarter = (ttlTextView) holder.get(R.id.tvFiscalQuarter);
        setValueWithLabel((ttlTextView)tvFiscalQuarter, tvFiscalQuarterStr.toString(), languageManager.getLabel("label_fiscal_quarter"));
        TextView tvPerShare = (ttlTextView) holder.get(R.id.tvPerShare);
        setValueWithLabel((ttlTextView)tvPerShare, tvPerShareStr.toString(), languageManager.getLabel("label_per_share"));
        TextView tvNetProfit = (ttlTextView) holder.get(R.id.tvNetProfit);
        setValueWithLabel((ttlTextView)tvNetProfit, tvNetProfitStr.toString(), languageManager.getLabel("label_profit_net"));
        TextView tvDividend = (ttlTextView) holder.get(R.id.tvDividend);
        setValueWithLabel((ttlTextView)tvDividend, tvDividendStr.toString(), languageManager.getLabel("label_dividend"));


        // Both colors derive from risePre, so rows without data get the colors chosen for zero.
        int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(risePre);
        int riseFallBg = WinvestPreferenceManager.getInstance().getRiseFallBgColor(risePre);
        mvRiseFall.setTextColor(riseFallColor);
        mvRiseFall.setBackgroundColor(riseFallBg);

        View layoutContent = holder.get(R.id.layout_content);
        layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    }


    /**
     * Precondition: target is non-null and no longer than str. Otherwise target.length() throws,
     * or setSpan raises an IndexOutOfBoundsException. A null view is silently skipped.
     */
    private void setValueWithLabel(ttlTextView tv, String str, String target) {
        if (tv == null) {
            return;
        }

        tv.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        SpannableString sp = new SpannableString(str);
        ForegroundColorSpan fsColor = new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the label color from spreading to text inserted at the
        // span's edges.
        sp.setSpan(fsColor, 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
}
