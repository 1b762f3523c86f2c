/*
 * Binds one news item into a recycler row, attaching a live quote label for a related instrument
 * when one can be found. The instrument is the first underlying symbol that appears in
 * favoriteInstruments, or else the item's own code and market. Its quote comes from
 * getQuoteInfoByKey; when no quote is cached, the symbol goes to setMarketIDAndSymbolCodes and the
 * label stays hidden for this bind. Title, source and time, an optional Glide image, theme colours
 * and the ThemeMode.Mode2 sizing follow. A click on the quote label is forwarded to
 * notifyItemClickCallback. The bound MdsNewsInfoResp is updated in place with the chosen code and
 * the quote values.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.NewsQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class NewOptionalItemAdapter extends AbsBaseNewAdapter {

    /**
     * These four settings are read from the company configuration once, when the adapter is
     * constructed, so a config change does not reach an adapter that already exists.
     */
    private int precision =  (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
    private boolean percentPlus =  (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    private boolean newsImageHidden = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportNewsImageHidden");
    private NewsQuoteStyleType newsQuoteStyle = WinvestConfig.getInstance().getNewsQuoteStyleType();
    /**
     * Stays null until setFavoriteInstruments is called; a null or empty list skips the favourites
     * scan, and the item's own instrument is used instead.
     */
    private List favoriteInstruments;

    public NewOptionalItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsNewsInfoResp> holder, final int position, final MdsNewsInfoResp info) {
        ttlRelativeLayout rlayout = (ttlRelativeLayout) holder.get(R.id.rlty_content);
        final ttlImageView imageView = holder.get(R.id.iv_new_pic);
        final ttlTextView upDown = holder.get(R.id.tv_up_down);
        ttlTextView newTitle = holder.get(R.id.tv_title);
        newTitle.setMaxLines(mvMaxLine);
        ttlTextView publisherTm = holder.get(R.id.tv_publisher_time);
        // Rows are reused, so the label is hidden first; it becomes visible only when a quote is
        // found below.
        upDown.setVisibility(View.INVISIBLE);
        BigDecimal change = BigDecimal.ZERO;
        if(info!=null){
            String symbol = info.getInstrumentCode();
            MarketID marketID = info.getMarketID();
            if(!Utils.isNullOrEmpty(favoriteInstruments) && !Utils.isNullOrEmpty(info.getUnderlyingSymbols())){
                label:for (String underlyingSymbol : info.getUnderlyingSymbols()) {
                    // A symbol longer than five characters keeps characters 1 to 5, e.g. "A12345Z"
                    // gives "12345"; shorter symbols are used as they are.
                    String mvSymbol = underlyingSymbol.length() > 5 ? underlyingSymbol.substring(1, 6) : underlyingSymbol;
                    MarketID mvMarketID = marketID;
                    // "code|market" entries carry their own market
                    if (underlyingSymbol.contains("|")) {
                        String[] mvSymbolTmp = underlyingSymbol.split("\\|");
                        // When splitting yields only a code part, the value from the step above
                        // and the item's market are kept.
                        if (mvSymbolTmp.length > 1) {
                            mvMarketID = MarketID.getMarketIDbyName(mvSymbolTmp[1]);
                            mvSymbol = mvSymbolTmp[0];
                        }
                    }
                    // The first underlying symbol found in the favourites wins, and the loop stops
                    // there.
                    if(favoriteInstruments.contains(mvSymbol)){
                        // Writing the choice back into info means a later bind of the same item
                        // starts from this symbol and market.
                        info.setInstrumentCode(mvSymbol);
                        info.setMarketID(mvMarketID);
                        marketID = mvMarketID;
                        symbol = mvSymbol;
                        break label;
                    }
                }
            }


            // An empty symbol leaves the quote label invisible and skips the lookup.
            if(!TextUtils.isEmpty(symbol)){
                MdsQuoteInfoResp mvR = getQuoteInfoByKey(marketID, symbol);
                if (mvR != null) {
                    upDown.setVisibility(View.VISIBLE);
                    // The quote's values are copied into info, with the name in the current app
                    // language and the percentage built from percentPlus and precision.
                    info.setInstrumentName(mvR.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    info.setInstrumentCode(mvR.getSymbol());
                    info.setLastPrice(mvR.getLastPrice());
                    info.setChange(mvR.getPriceChange());
                    info.setChangePct(mvR.getPricePercentChange(percentPlus,precision));
                    change = info.getChange();
                    // The Full style colours the whole label by the sign of the change and shows
                    // name(code), price and percentage, separated by ideographic spaces.
                    if(newsQuoteStyle == NewsQuoteStyleType.Full){
                        upDown.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(change));
                        upDown.setBackgroundColor(WinvestPreferenceManager.getInstance().getRiseFallBgColor(change));
                        upDown.setText(String.format("%s(%s)\u3000%s\u3000%s", info.getInstrumentName(),info.getInstrumentCode(), FormatManager.PriceQtyFormatter.formatPrice(info.getLastPrice(),mvPriceFormat),info.getChangePct()));
                    }else{
                        // The label is removed and re-added so that it becomes the last child of
                        // subContentLayout; this needs the label to be a direct child of that
                        // layout.
                        ttlLinearLayout llayout = holder.get(R.id.subContentLayout);
                        int index = llayout.indexOfChild(upDown);
                        llayout.removeViewAt(index);
                        llayout.addView(upDown);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) upDown.getLayoutParams();
                        lp.setMargins(0, Utils.dip2px(llayout.getContext(), 15), 0, 0);
                        GradientDrawable myGrad = new GradientDrawable();
                        myGrad.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_simulation_bg_color"));
                        // GradientDrawable takes the radius in pixels, so this is 10px, not 10dp.
                        myGrad.setCornerRadius(10);
                        upDown.setBackground(myGrad);
                        upDown.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                        // Only the text after the name takes the rise/fall colour. For name "ABC"
                        // and percentage "+1.20%", the text "ABC +1.20%" is coloured from index 3
                        // to 10, and the name keeps sys_font_color.
                        upDown.setText(buildColoredSpan(String.format("%s %s",info.getInstrumentName(), info.getChangePct()), info.getInstrumentName(), WinvestPreferenceManager.getInstance().getRiseFallColor(change)));
                    }
                } else {
                    // With no cached quote, a one-element list carrying this symbol and market
                    // goes to setMarketIDAndSymbolCodes.
                    List<String> mvLs = new ArrayList<>();
                    mvLs.add(symbol);
                    setMarketIDAndSymbolCodes(marketID, mvLs);
                }
            }
            newTitle.setText(info.getTitle());
            boolean enable =  (boolean)WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable");
            // The source and separator come before the time only when NewsSourceEnable is on and
            // the source is non-empty; otherwise only the formatted time is shown.
            publisherTm.setText((enable && !Utils.isNullOrEmpty(info.getSource()))?String.format("%s %s %s",info.getSource(), mvSourceSeparator, FormatManager.DateFormatter.WinvestServletDateToString(info.getDatetime(), "yyyy-MM-dd HH:mm:ss")):FormatManager.DateFormatter.WinvestServletDateToString(info.getDatetime(), "yyyy-MM-dd HH:mm:ss"));
            String imageUrl = info.getImageUrl();
            // The image is hidden when images are turned off in the config, when the URL is empty,
            // or when it does not begin with "http".
            if(newsImageHidden || Utils.isNullOrEmpty(imageUrl) || !(imageUrl.startsWith("http")||imageUrl.startsWith("https"))){
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                // The placeholder fills the view while Glide loads the image.
                Drawable placeholder = getActivity().getResources().getDrawable(R.drawable.news_pic1);
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholder);
                // Corners are clipped to a 10dp rounded rectangle only in the NameAndPct style,
                // and the outline is recomputed from the view's current size.
                if(newsQuoteStyle == NewsQuoteStyleType.NameAndPct){
                    imageView.setClipToOutline(true);
                    imageView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dip2px(getActivity(),10));
                        }
                    });
                }
                Glide.with(getActivity())
                        .load(imageUrl)
                        .apply(options)
                        .into(imageView);
            }
        }

        // Theme resources are set even when info is null, so an empty row is still styled.
        rlayout.setBackgroundDrawableResID("bg_btn_default_theme");
        newTitle.setTextColorRscID("sys_font_color");
        if(mvBoldFontEnable) {
            setTextBold(newTitle);
            setTextBold(upDown);
        }
        publisherTm.setTextColorRscID("sys_font_sub_color");
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
            // Turning an unused INVISIBLE label into GONE stops it from reserving space in Mode2;
            // a visible label is left as it is.
            if(upDown.getVisibility() == View.INVISIBLE ){
                upDown.setVisibility(View.GONE);
            }
            newTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_15));
            TextStyleUtils.setTextViewLineSpacing(newTitle, R.dimen.dp7, 1);
            upDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_13));
            publisherTm.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_14));
            publisherTm.setTextColorRscID("sys_font_light_color3");
            upDown.setTextColorRscID("sys_font_sub_color");
            TextStyleUtils.setTextViewTypefaceStyle(upDown,"Medium");
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newTitle.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp = (LinearLayout.LayoutParams) publisherTm.getLayoutParams();
            lp.setMargins(0, Utils.dip2px(getActivity(), 8), 0, 0);
            lp = (LinearLayout.LayoutParams) upDown.getLayoutParams();
            lp.setMargins(0, Utils.dip2px(getActivity(), 16), 0, 0);
            //setPadding
            rlayout.setPadding(Utils.dip2px(getActivity(),16), Utils.dip2px(getActivity(),16), Utils.dip2px(getActivity(),16), Utils.dip2px(getActivity(),16));
        }
        // Runs after the resource IDs above are assigned, so the new colours and backgrounds take
        // effect.
        rlayout.onThemeChanged();
        rlayout.changeLanguage();
        // A new listener is set on each bind and captures this bind's position and info.
        upDown.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, info, upDown);
            }
        });
    }

    /**
     * Colours from target.length() to the end of source, so source must begin with target, and
     * target must not be longer than source, or setSpan rejects the range.
     */
    private SpannableStringBuilder buildColoredSpan(String source, String target, int color) {
        SpannableStringBuilder fancyString = new SpannableStringBuilder(source);
        int start = target.length();
        int end = fancyString.length();
        fancyString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fancyString;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_new_optional_recycle_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * The list is stored by reference; changes show up only when rows are bound again.
     */
    public void setFavoriteInstruments(List<String> favoriteInstruments) {
        this.favoriteInstruments = favoriteInstruments;
    }
}
