/*
 * Fills a quote list of hot stocks and keeps each row's prices in step with incoming quote data.
 * setInstrumentInfoList turns each instrument into a bare MdsQuoteInfoResp row, loads the rows as
 * adapter data, then resets and registers the symbols with the base class, grouped by market.
 * handleQuoteData copies change, last price, percent and previous close from a pushed quote into
 * the row with the matching key. onBindData also copies the cached quote for its row into that row
 * before drawing. Precision, the plus-sign flag and the quote style are read once in the
 * constructor and decide number formatting, the row layout and whether change and percent share a
 * text view.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

/**
 * 行情-热门个股
 */
public class MarketHotStockAdapter
        extends AbsQuotesRecyclerAdapter<MdsQuoteInfoResp> {
    /**
     * Number of decimal places passed to the percent-change calculation, read from the "Precision"
     * company property.
     */
    private int                    precision;
    /**
     * Controls the sign shown on changes, from the "PercentPlus" property; it goes to both the
     * percent calculation and the change formatter.
     */
    private boolean                percentPlus;
    /**
     * Fixed for the adapter's life. It picks the row layout, and in binding Single puts change and
     * percent in one view while MultipleS bolds the last price.
     */
    private SimpleQuoteStyleType   quoteStyle;

    /**
     * Restyles the row's views on every call, then fills values only when rsp is non-null. The row
     * model is overwritten in place from the cached quote, so the values shown also stay in the
     * adapter data.
     */
    @Override
    public void onBindData(
            final AbsRecyclerViewHolder<MdsQuoteInfoResp> holder,
            final int position, final MdsQuoteInfoResp rsp) {
        final ttlRiseFallFlashLayout layoutContent = (ttlRiseFallFlashLayout) holder
                .get(R.id.layoutContent);
        // Background and theme are reapplied on each bind so a recycled row does not carry over
        // another row's state.
        layoutContent
                .setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        ttlLinearLayout layoutSymbol = (ttlLinearLayout) holder
                .get(R.id.layoutSymbol);
        final ttlLinearLayout layoutSymbolCode = (ttlLinearLayout) holder
                .get(R.id.layoutSymbolCode);
        layoutSymbolCode.setVisibility(View.VISIBLE);

        final ttlTextView txtSymbolCode = (ttlTextView) holder
                .get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId(
                        "stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        final TextView txtSymbolName = (ttlTextView) holder
                .get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId(
                        "sys_font_color"));
        final ttlTextView txtExchangeID = (ttlTextView) holder
                .get(R.id.txtExchangeID);
        txtExchangeID.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId(
                        "stock_code_font_color"));
        // Exchange id is always hidden in this list.
        txtExchangeID.setVisibility(View.GONE);
        final ttlTextView txtLastPrice = (ttlTextView) holder
                .get(R.id.txtLastPrice);
        final ttlTextView txtPriceChange = (ttlTextView) holder
                .get(R.id.txtPriceChange);
        final ttlTextView txtChangePercent = (ttlTextView) holder
                .get(R.id.txtChangePercent);
        // Hidden by default. Only the non-Single branch below shows it again, so Single style
        // never displays it.
        txtChangePercent.setVisibility(View.GONE);
        if (null != rsp) {
            final MarketID marketID = rsp.getMarketID();
            final String symbolCode = rsp.getSymbol();
            // The account category, derived from market and symbol, chooses the price format and
            // is passed to both change calculations.
            final AccountCategory accountCategory = AppUtils
                    .getAccountCategoryBy(marketID, symbolCode);
            final String priceFormat = mvApplicationInstance
                    .getPriceFormat(marketID, accountCategory);
            String contractMonth = "";
            boolean real = false;
            // When a cached quote exists it overwrites the row's description, change, last price,
            // percent, previous close and real flag, and it supplies the suspension flag and
            // contract month. Without one, the row keeps what setInstrumentInfoList or
            // handleQuoteData last stored, and real stays false.
            MdsQuoteInfoResp model = getQuoteInfoByKey(marketID, rsp.getSymbol());
            if (null != model) {
                rsp.setDesc(model
                        .getDesc(WinvestPreferenceManager.getInstance()
                                .getLanguage()));
                // Trade-suspension state, passed later as the second argument to the status-mark
                // view.
                real = model.getIsTradeSuspend();
                // update LastPrice
                rsp.setChange(Utils.trim(mvAppInstance
                        .getCalcuFractionalPriceChange(accountCategory, model)));
                rsp.setLastPrice(model.getLastPriceStr());
                rsp.setChangePct(
                        mvAppInstance.getCalcuFractionalPricePctChange(
                                accountCategory, model, percentPlus, precision));
                rsp.setPrevClosePrice(Utils.trim(model.getPrevClosePrice()));
                rsp.setReal(model.getReal());

                contractMonth = model.getContractMonth();
            }
            txtSymbolName.setText(Utils.trim(
                    rsp.getDesc(WinvestPreferenceManager.getInstance()
                            .getLanguage())));

            // 刷新整行
            layoutContent.flashBgByChange(rsp.getRiseFallChange());
            // The signed price change drives the rise/fall color and the change text.
            final BigDecimal priceChange = rsp.getPriceChange();
            String changePct;
            // A null or empty percent falls back to "-", so the percent format and its content
            // description always receive a value.
            if (Utils.isNullOrEmpty(rsp.getChangePct())) {
                changePct = "-";
            } else {
                changePct = rsp.getChangePct();
            }
            final String changePctText = String
                    .format(mvAppInstance.getPercentPlusFormat(), changePct);
            // Same format around an accessibility-formatted percent, giving screen readers a
            // spoken form that matches the visible text.
            final String changePctDesc = String
                    .format(mvAppInstance.getPercentPlusFormat(),
                            AccessibilityUtils.formatPriceContentDesc(changePct));
            // Color chosen from the sign of the change. It colors the change and percent, and also
            // the last price unless the style is MultipleS.
            final int txtNameColor = WinvestPreferenceManager.getInstance()
                    .getRiseFallColor(priceChange);
            txtPriceChange.setTextColor(txtNameColor);
            // Last Price
            txtLastPrice.setText(
                    FormatManager.PriceQtyFormatter.formatPrice(
                            rsp.getLastPrice(), priceFormat));

            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    MarketIDExchange.getMarketDrawable4List(marketID), null,
                    null, null);
            // An empty contract month or "-" shows the market-formatted code; any other month is
            // joined to the raw symbol. For example, symbol ABC with month M shows "ABC-M".
            if (Utils.isNullOrEmpty(contractMonth) || "-"
                    .equals(contractMonth)) {
                txtSymbolCode.setText(AppUtils
                        .formatSymbolCode(marketID, symbolCode, false));
            } else {
                // symbolcode-month 拼接
                txtSymbolCode.setText(
                        String.format("%s-%s", symbolCode, contractMonth));
            }
            // The change uses the market's price format, with percentPlus controlling the sign.
            final String changeV = FormatManager.PriceQtyFormatter
                    .formatPrice(priceChange, priceFormat, false, false,
                            percentPlus);
            // Single style concatenates change and percent text in txtPriceChange, and builds its
            // content description the same way from both parts.
            if (quoteStyle == SimpleQuoteStyleType.Single) {
                // 单行显示方式
                String txt = changeV.concat(changePctText);
                String cd = AccessibilityUtils.formatPriceContentDesc(changeV)
                        .concat(changePctDesc);
                txtPriceChange.setText(txt);
                txtPriceChange.setContentDescription(cd);
            } else {
                txtPriceChange.setText(changeV);
                txtPriceChange
                        .setContentDescription(changeV);
                // Change Percent
                txtChangePercent.setVisibility(View.VISIBLE);
                txtChangePercent.setText(changePctText);
                txtChangePercent.setContentDescription(changePctDesc);
                txtChangePercent.setTextColor(txtNameColor);
            }
            // 延时、停牌等标志
            final ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder
                    .get(R.id.imgMarks);
            // Status marks take the row's real flag and the cached quote's suspension flag.
            imgMarks.setStateTagImg(rsp.getReal(), real);
            // MultipleS shows the last price bold in the plain font color; other styles give it
            // the rise/fall color.
            if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(txtLastPrice);
                txtLastPrice.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId("sys_font_color"));
            } else {
                txtLastPrice.setTextColor(txtNameColor);
            }
        }
    }

    public MarketHotStockAdapter(final Activity baseActivity) {
        super(baseActivity);

        setReqInstrumentInfoFlag(true);
        setSort(true);

        // Number of Precision
        precision = (Integer) WinvestConfig.getInstance()
                .getCompanyProperty("Precision");
        // Show +/- in percentage change
        percentPlus = (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("PercentPlus");
        // Read once; getLayoutId and onBindData both rely on this value not changing later.
        quoteStyle = mvApplicationInstance.getSimpleListQuoteStyle();
    }

    @Override
    public int getLayoutId(final ViewGroup parent, final int viewType) {
        // Every row uses the same layout chosen by the quote style; viewType is not consulted.
        return quoteStyle.getListItemLayout();
    }

    @Override
    protected void handleQuoteData(final String key,
            final MdsQuoteInfoResp rsp) {
        // 更新行情信息
        final List<MdsQuoteInfoResp> datas = getData();
        // Linear scan matching a key built from the market code followed by the symbol, so market
        // code M and symbol 123 give "M123". The break means only the first matching row is
        // updated if a symbol appears twice.
        for (final MdsQuoteInfoResp data : datas) {
            final MarketID marketID = data.getMarketID();
            final String symbolCode = data.getSymbol();
            String key2 = marketID.getCode() + symbolCode;
            if (!key2.equals(key)) {
                continue;
            }
            AccountCategory accountCategory = AppUtils
                    .getAccountCategoryBy(data.getMarketID(), symbolCode);

            // price change
            data.setChange(Utils.trim(mvAppInstance
                    .getCalcuFractionalPriceChange(accountCategory, rsp)));

            // LastPrice
            data.setLastPrice(rsp.getLastPriceStr());
            data.setChangePct(
                    mvAppInstance.getCalcuFractionalPricePctChange(
                            accountCategory, rsp, percentPlus, precision));
            data.setPrevClosePrice(Utils.trim(rsp.getPrevClosePrice()));

            // Rows whose market reports isVAMarket keep their existing description instead of
            // taking the quote's.
            if (!data.getMarketID().isVAMarket()) {
                data.setDesc(rsp.getDesc(
                        WinvestPreferenceManager.getInstance().getLanguage()));
            }
            break;
        }
    }

    @Override
    public boolean isPosition(int pos) {
        return false;
    }

    /**
     * 设置个股列表
     */
    public void setInstrumentInfoList(
            final List<InstrumentInfoResp> instrumentInfoList) {
        // A null list leaves data and registered symbols untouched. An empty list clears the data
        // but skips reset, because no symbols are collected.
        if (null != instrumentInfoList) {
            final List<MdsQuoteInfoResp> list = new ArrayList<>();
            Map<MarketID, List<String>> symbolMap = new HashMap<>();

            for (final InstrumentInfoResp item : instrumentInfoList) {
                // Each row starts with only name, symbol and market code; prices arrive later
                // through onBindData or handleQuoteData.
                final MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
                mdsQuoteInfoResp.setDesc(item.getShortName());
                mdsQuoteInfoResp.setSymbol(item.getInstrumentCode());
                mdsQuoteInfoResp.setMarketID(item.getMarketID().getCode());
                list.add(mdsQuoteInfoResp);

                MarketID marketID = item.getMarketID();
                final String code = item.getInstrumentCode();
                // Groups codes per market in input order, keeping duplicates, so each market can
                // be registered with one call.
                if (symbolMap.containsKey(marketID)) {
                    symbolMap.get(marketID).add(code);
                } else {
                    final List<String> codeList = new ArrayList<>();
                    codeList.add(code);
                    symbolMap.put(marketID, codeList);
                }
            }
            // Data is replaced before the symbol registrations are reset and rebuilt.
            updateData(list);
            if (symbolMap.size() > 0) {
                // Clears earlier registrations, then hands each market's code list to the base
                // class. HashMap iteration order across markets is unspecified.
                reset();
                final Set<Map.Entry<MarketID, List<String>>> entrySet = symbolMap
                        .entrySet();
                for (Map.Entry<MarketID, List<String>> entry : entrySet) {
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
