/*
 * Binds upcoming IPO offerings into rows showing code with market icon, name, minimum application
 * amount and listing date. Each row also shows the offer price (a min~max range, or the max alone
 * when the IPOOfferPriceShowMaxPrice property is set), days left until listing, and an
 * apply-status tag with a button. The tag and button labels depend on whether the client has
 * applied and on the offer status. Button clicks are handed to notifyItemClickCallback with the
 * position and item, leaving the action to whoever registered the callback. getDaysToListing
 * measures from the current time to the listing date in the device's default time zone.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class IPOListingAdapter extends AbsRefreshRecyclerAdapter<IPOStockCType>
{
    /**
     * Starts false and is overwritten in the constructor from the IPOOfferPriceShowMaxPrice
     * company property.
     */
    private boolean showMaxOfferPrice = false;
    /**
     * One company price format is used for the application amount and both offer prices.
     */
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

    public IPOListingAdapter(Activity activity)
    {
        super(activity);
        showMaxOfferPrice = (boolean)WinvestConfig.getInstance().getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i)
    {
        return R.layout.wv_ipo_listing_item_layout;
    }

    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, final int position, final IPOStockCType item)
    {

        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        TextView txtEntranceFee = holder.get(R.id.txtEntranceFee);
        txtEntranceFee.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtEndDate = holder.get(R.id.txtEndDate);
        txtEndDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtIssuePrice = holder.get(R.id.txtIssuePrice);
        txtIssuePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        TextView txtRemindDay = holder.get(R.id.txtRemindDay);
        txtRemindDay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtApplyStatus = holder.get(R.id.txtApplyStatus);
        txtApplyStatus.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_bg_color"));
        txtApplyStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_color"));

        ttlButton btnQuery = holder.get(R.id.btnQuery);
        btnQuery.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
        btnQuery.setBackgroundDrawableResID("bg_btn_reply");
        btnQuery.onThemeChanged();

        if (item != null)
        {
            String instrumentID = item.getInstrumentID();

            ttlImageView imageView = holder.get(R.id.imgSymbolIcon);

            imageView.setImageDrawable(MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(item.getMarketID())));
            txtSymbolCode.setText(instrumentID);

            String lang = WinvestPreferenceManager.getInstance().getLanguageString();
            txtSymbolName.setText(item.getInstrumentName(lang));

            txtEntranceFee.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getMinApplyAmount(), priceFormat));

            txtEndDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getListingDate(), "yyyy-MM-dd"));

            // The range reads min~max and is replaced by the max price alone when
            // showMaxOfferPrice is set; e.g. min 10 and max 12 give "10~12", or just "12", before
            // formatting.
            String text = FormatManager.PriceQtyFormatter.formatPrice(item.getMinOfferPrice(), priceFormat)
                            + "~" + FormatManager.PriceQtyFormatter.formatPrice(item.getMaxOfferPrice(), priceFormat);

            if(showMaxOfferPrice)
                text = FormatManager.PriceQtyFormatter.formatPrice(item.getMaxOfferPrice(), priceFormat);

            txtIssuePrice.setText(text);

            // Stays "-" when there is no listing date; otherwise it is the day count, which is 0
            // once the listing moment has passed.
            String days = "-";
            if (item.getListingDate() != null)
            {
                int dayToList = getDaysToListing(item.getListingDate());
                days = Utils.trim(dayToList);
            }
            
            String _temStr = getLabelString("label_remaining") + days + getLabelString("label_daytime");
            SpannableString ss = new SpannableString(_temStr);
            // The colour span covers the first occurrence of the day text in the joined string;
            // e.g. "Remaining " + "5" + " days" colours the single character at index 10.
            ss.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")), _temStr.indexOf(days), _temStr.indexOf(days) + days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtRemindDay.setText(ss);

            // An existing application takes precedence: it shows the applied tag and a query
            // button. Otherwise status O shows the not-applied label on both, and any other status
            // shows stop-buy with a detail button.
            if (item.isHasApply())
            {
                txtApplyStatus.setText(getLabelString("label_Apply"));
                btnQuery.setText(getLabelString("label_query"));
            } else
            {
                IpoStatusType ipoStatus = item.getStatus();
                if (IpoStatusType.IpoStatus_O == ipoStatus)
                {
                    txtApplyStatus.setText(getLabelString("label_noApply"));
                    btnQuery.setText(getLabelString("label_noApply"));
                } else
                {
                    txtApplyStatus.setText(getLabelString("label_stop_buy"));
                    btnQuery.setText(getLabelString("label_detail"));
                }
            }
        }

        // Attached outside the null check, so a row bound with a null item still reports its
        // position, with a null item, when clicked.
        btnQuery.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            protected void onMulticlick(View v)
            {
                notifyItemClickCallback(position, item, v);
            }
        });

        ttlLinearLayout linearLayout = holder.get(R.id.rootLayout);
        linearLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    }

    /**
     * closeDate holds the current time and curDate holds the listing date, both with time of day.
     * If now is past the listing moment the result is 0; otherwise it is
     * DateUtility.getDaysBetween(listing date, now).
     */
    private int getDaysToListing(Date listingDate)
    {
        Calendar closeDate;
        Calendar curDate;

        closeDate = Calendar.getInstance(TimeZone.getDefault());

        curDate = Calendar.getInstance(TimeZone.getDefault());
        curDate.setTime(listingDate);

        if (closeDate.after(curDate))
        {
            return 0;
        } else
        {
            return DateUtility.getDaysBetween(curDate, closeDate);
        }
    }

    /**
     * Returns false for every position.
     */
    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

}
