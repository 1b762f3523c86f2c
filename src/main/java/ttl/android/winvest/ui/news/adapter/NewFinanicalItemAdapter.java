/*
 * Binds one row of a financial indicator list: the time, the market icon with its currency, a
 * ratio state, and four label-plus-value lines. Each line is built by appending the item's value
 * to a localized label. bindLabelValue then colors the label prefix with the label color and
 * leaves the rest in the value color.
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
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.news.NewChievementItemBean;

public class NewFinanicalItemAdapter extends AbsSimpleRecyclerAdapter<NewChievementItemBean> {

  private LanguageManager languageManager;
  private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

  public NewFinanicalItemAdapter(Activity activity) {
    super(activity);
    languageManager = LanguageManager.getInstance();

  }

  @Override
  public int getLayoutId(ViewGroup parent, int viewType) {
    return R.layout.wv_new_finanical_recycle_item_layout;
  }

  @Override
  public void onBindData(AbsRecyclerViewHolder<NewChievementItemBean> holder, int position, NewChievementItemBean data) {
    // Each builder starts with its label, so a null item gives lines that show only the label. A
    // null value string appends the text "null".
    StringBuilder tvPeriodText = new StringBuilder();
    tvPeriodText.append(languageManager.getLabel("label_period"));
    StringBuilder tvCurrentValueText = new StringBuilder();
    tvCurrentValueText.append(languageManager.getLabel("label_current_value"));
    StringBuilder tvMarketExpectText = new StringBuilder();
    tvMarketExpectText.append(languageManager.getLabel("label_market_expect"));
    StringBuilder tvBeforeValueText = new StringBuilder();
    tvBeforeValueText.append(languageManager.getLabel("label_before_value"));

    TextView tvTime = holder.get(R.id.tvTime);
    tvTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
    ttlTextView tvMarket = holder.get(R.id.tv_market);
    tvMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    TextView tvRatio = holder.get(R.id.tv_ratio);
    tvRatio.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_yellow_text_font"));

    if (data != null) {
      tvTime.setText(data.getMvTimeStr());
      String marketId = data.getMvMarketIDStr();


      // The icon is looked up from the market name, and the currency text comes from the same
      // market id string.
      tvMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(data.getMvMarketIDStr())), null, null, null);
      String currency = MarketIDExchange.getCurrencyBy(marketId);
      tvMarket.setText(currency);
      tvRatio.setText(data.getMvRatioState());

      String tvPeriod = data.getMvPeriod();
      tvPeriodText.append(tvPeriod);

      String tvCurrentValue = data.getMvCurrentValue();
      tvCurrentValueText.append(tvCurrentValue);

      String tvMarketExpect = data.getMvMarketExpect();
      tvMarketExpectText.append(tvMarketExpect);

      String tvBeforeValue = data.getMvBeforeValue();
      tvBeforeValueText.append(tvBeforeValue);
    }

    TextView componentLine = holder.get(R.id.tv_contentLine);
    componentLine.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
    ttlTextView tvPeriod = holder.get(R.id.tvPeriod);
    // The label is fetched again and passed on, so that the colored span covers exactly the prefix
    // the builder started with.
    bindLabelValue(tvPeriod,tvPeriodText.toString(),languageManager.getLabel("label_period"));

    ttlTextView tvCurrentValue = holder.get(R.id.tvCurrentValue);

    bindLabelValue(tvCurrentValue,tvCurrentValueText.toString(),languageManager.getLabel("label_current_value"));

    ttlTextView tv_market_expect = holder.get(R.id.tvMarketExpect);
    bindLabelValue(tv_market_expect,tvMarketExpectText.toString(),languageManager.getLabel("label_market_expect"));

    ttlTextView tvBeforeValue = holder.get(R.id.tvBeforeValue);
    bindLabelValue(tvBeforeValue,tvBeforeValueText.toString(),languageManager.getLabel("label_before_value"));

    View llyt_content = holder.get(R.id.layout_content);
    llyt_content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
  }

  @Override
  public boolean isPosition(int position) {
    return false;
  }

  /**
   * Colors the label prefix of the text. With label "Period: " (8 characters) and values "Period:
   * Q1", characters 0 to 8 get the label color and "Q1" keeps the value color. The label must not
   * be longer than values, or setSpan throws IndexOutOfBoundsException. This holds here because
   * values always starts with the label.
   */
  private void bindLabelValue(ttlTextView textView,String values,String label){
    if(textView == null){
      return;
    }
    // Sets the value color for the whole text; the span below overrides it for the label part
    // only.
    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
    // label first
    SpannableString spannableString = new SpannableString(values);
    ForegroundColorSpan labelColorSpan =
        new ForegroundColorSpan(
            SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
    spannableString.setSpan(
        labelColorSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spannableString);
  }
}
