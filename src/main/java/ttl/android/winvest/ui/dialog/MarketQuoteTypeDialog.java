/*
 * Shows market marks in a selection dialog built on AbsTypeSelectedDialog. setDataAndShow builds
 * the rows, passes them to setItems and then shows the dialog. onBindItemData fills one row's
 * views from a single model.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MarketMarkModel;

public class MarketQuoteTypeDialog extends AbsTypeSelectedDialog<MarketMarkModel>{
    public MarketQuoteTypeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindItemData(View[] itemView, MarketMarkModel data, MarketMarkModel selectedData) {
        ttlTextView textView = (ttlTextView) itemView[0];
        ttlTextView divider = (ttlTextView) itemView[1];
        ttlImageView imageView = (ttlImageView) itemView[2];

        String strLabel = data.getName();
        textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        textView.setText(strLabel);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(data.getMarkDrawable(), null, null, null);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        textView.setCompoundDrawablePadding((int)mContext.getResources().getDimension(R.dimen.dp16));

        divider.setVisibility(View.GONE);
    }

    /**
     * Unlike MarketQuoteMarkPup.setData there is no null check, so marketID must not be null: a
     * null ID fails every equality test and then throws at isVAMarket. languageCode is not read.
     * The rows follow the same order as the popup: one market row at most, then SZHK, then PI. For
     * example, USEX with both flags true gives three rows: the USEX mark, "label_mark_shsz", then
     * "label_market_pi".
     */
    public void setDataAndShow(MarketID marketID, String languageCode, boolean haveSzhk, boolean havePi){
        List<MarketMarkModel> markModels = new ArrayList<>();
        if(marketID == MarketID.HKEX){
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_hkex"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        }else if(marketID == MarketID.MAMK){
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_mamk"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        }else if(marketID == MarketID.SZMK){
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_szmk"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        }else if(marketID == MarketID.USEX){ // United States
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_usex"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        }else if(marketID == MarketID.SGEX){ // Singapore
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_sgex"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        }else if(marketID == MarketID.KREX || marketID == MarketID.KOEX){ // Korea
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_krex"));
            markModel.setName(MarketIDExchange.getMarketCityBy(marketID));
            markModels.add(markModel);
        } else  if(marketID.isVAMarket()){
            MarketMarkModel markModel = new MarketMarkModel();
            markModel.setMarkDrawable(MarketIDExchange.getMarketDrawable(marketID));
            markModel.setName(LanguageManager.getInstance().getLabel("label_market_vaos"));
            markModels.add(markModel);
        }

        if(haveSzhk){
            MarketMarkModel shszmkModel = new MarketMarkModel();
            shszmkModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_ahmk"));
            shszmkModel.setName(LanguageManager.getInstance().getLabel("label_mark_shsz"));
            markModels.add(shszmkModel);
        }

        if(havePi){
            MarketMarkModel piModel = new MarketMarkModel();
            piModel.setMarkDrawable(SkinEngineManager.getInstance().getDrawable("market_detail_pi"));
            piModel.setName(LanguageManager.getInstance().getLabel("label_market_pi"));
            markModels.add(piModel);
        }

        // The second argument, the selected item, is null here.
        this.setItems(markModels, null);

        // Shown only after the items are set, so the dialog opens with the new list.
        this.show();
    }
}
