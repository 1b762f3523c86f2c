/*
 * Shows news items as rows with a title, a "source | age" line and an optional quote strip,
 * tvUpDonw, for the instrument the news refers to. Quotes come from the AbsQuotesRecyclerAdapter
 * base through getQuoteInfoByKey, for the markets and symbol codes registered with
 * setIpoSymbolsMap. Binding writes the found quote back into the item, so later reads of name,
 * code, price and change see quote values. The strip's colours follow the item's price change, and
 * compareDate turns the news timestamp into either a month-day date or an hours-ago label.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class IPONewItemAdapter extends AbsQuotesRecyclerAdapter<MdsNewsInfoResp> {
    //
    //Constructor
    //
    public IPONewItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_new_recycle_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsNewsInfoResp> holder, final int position, final MdsNewsInfoResp item) {

        ttlLinearLayout llytContent = (ttlLinearLayout) holder.get(R.id.rlty_content);
        ttlTextView tvUpDonw = (ttlTextView) holder.get(R.id.tv_up_down);
        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tv_title);
        ttlTextView tvResource = (ttlTextView) holder.get(R.id.tv_publisher_time);


        // Defaults that remain in use when the item is null.
        int mTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color");
        int mBgColor = SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");

        if (item != null) {
            //根据mds
            String instrumentCode = item.getInstrumentCode();
            if (!TextUtils.isEmpty(instrumentCode)) {
                tvUpDonw.setVisibility(View.VISIBLE);

                String itemInstrumentCode = instrumentCode;
                // Codes longer than five characters are cut with substring(1,6), which drops the
                // first character and keeps the next five; for "012345" the lookup key becomes
                // "12345", and for a seven-character "A123456" the last character is dropped too.
                // The length check guarantees at least six characters, so substring cannot go out
                // of range.
                if(itemInstrumentCode.length()>5){
                    itemInstrumentCode = itemInstrumentCode.substring(1,6);
                }

                MdsQuoteInfoResp quotesInfo = getQuoteInfoByKey(item.getMarketID(),itemInstrumentCode);
                if(quotesInfo !=null){
                    // The quote is written back into the item itself. The change read further down
                    // then comes from the quote. When no quote is found the text of tvUpDonw is
                    // cleared.
                    item.setInstrumentName(quotesInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    item.setInstrumentCode(quotesInfo.getSymbol());
                    item.setLastPrice(quotesInfo.getLastPrice());
                    item.setChange(quotesInfo.getPriceChange());
                    item.setChangePct(quotesInfo.getPricePercentChange());

                    // Builds "name(code)", a full-width space, the last price formatted with the
                    // base class's mvPriceFormat, another full-width space, then the change
                    // percent exactly as stored.
                    String strContext = item.getInstrumentName()+"("+item.getInstrumentCode()+")"+"　"
                            +FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(),mvPriceFormat)+"　"
                            +item.getChangePct();
                    tvUpDonw.setText(strContext);
                } else {
                    tvUpDonw.setText("");
                }

            } else {
                // News with no instrument code hides the quote strip entirely.
                tvUpDonw.setVisibility(View.GONE);
            }

            BigDecimal lastPrice = item.getLastPrice();
            BigDecimal change = item.getChange();

            tvTitle.setText(item.getTitle());
            // compareDate calls getTime on the value, so the item's datetime must not be null or
            // binding throws NullPointerException.
            String strData = compareDate(item.getDatetime());
            tvResource.setText(item.getSource() + " | " + strData);

            // Rise or fall colours are used only for a non-null, non-zero change; zero or null
            // falls back to neutral text on sys_bg_color, which differs from the
            // sys_separate_bg_color default used for a null item.
            if (change != null && change.compareTo(BigDecimal.ZERO) != 0) {
                mTextColor = WinvestPreferenceManager.getInstance().getRiseFallColor(change);
                mBgColor = WinvestPreferenceManager.getInstance().getRiseFallBgColor(change);
            } else {
                mTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color");
                mBgColor = SkinEngineManager.getInstance().getColorByRscId("sys_bg_color");
            }
        }

        llytContent.setBackgroundDrawableResID("bg_btn_default_theme");

        tvTitle.setTextColorRscID("sys_font_color");
        tvResource.setTextColorRscID("sys_font_sub_color");
        tvUpDonw.setTextColor(mTextColor);
        tvUpDonw.setBackgroundColor(mBgColor);

        llytContent.onThemeChanged();
        llytContent.changeLanguage();

        tvUpDonw.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View pressedView) {
                // Always reports tvUpDonw as the pressed view, so the receiver sees the quote
                // strip as the click source.
                notifyItemClickCallback(position,item,tvUpDonw);
            }
        });


    }

    /**
     * A null or empty map is ignored and the existing registrations stay; a non-empty map first
     * clears them with reset and then registers each market's symbol list.
     */
    public void setIpoSymbolsMap(HashMap<MarketID, List<String>> ipoSymbolsMap) {

        if(ipoSymbolsMap ==null){
            return;
        }

        if(ipoSymbolsMap.size() >0){
            reset();
            for (Map.Entry<MarketID, List<String>> entry : ipoSymbolsMap.entrySet()) {
                setMarketIDAndSymbolCodes(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * Works in whole hours: the difference in milliseconds is divided by 3,600,000 and truncated,
     * then by 24 for days. A future timestamp gives a negative difference and returns an empty
     * string. One day or more returns "MM-dd"; under a day returns hours plus one with the
     * localized label, so 30 minutes shows 1, 90 minutes shows 2, and 25 hours shows the date.
     */
    private String compareDate(Date newsDate) {

        long diff = 0;
        long secs = 0;

        long mNow = Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
        long mDate = newsDate.getTime();

        diff = mNow - mDate;
        if(diff<0){
            return "";
        }

        secs = Math.abs(diff / (3600 * 1000)); //轉換小時

        long days = secs / 24;//轉換天數

        // create datetime format
        if (days >= 1) {
            return DateUtility.formatDate(newsDate, "MM-dd");
        } else {
            return (((int) secs) + 1) + LanguageManager.getInstance().getLabel("label_hours_ago");
        }
    }
}
