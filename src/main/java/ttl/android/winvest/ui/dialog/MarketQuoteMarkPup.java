/*
 * Shows a full-screen popup that lists market marks, each row pairing a skin drawable with a
 * display name, in a recycler view fed by MarketMarkItemAdapter. The constructor sizes the window
 * to its parent, sets the layout and then calls initViews, which wires the list and a tap-to-close
 * backdrop. setData later builds the rows from a market ID and two flags and hands them to the
 * adapter, so initViews must have run before any setData call.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MarketMarkModel;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;
import ttl.android.winvest.ui.market.adapter.MarketMarkItemAdapter;

/**
 * A popup window for quote mark
 *
 */
public class MarketQuoteMarkPup extends BasePopupWindow {

    /**
     * Kept for building the layout manager and adapter and for reading resources in initViews.
     */
    private Activity activity;
    private ttlRecyclerView recyclerView;
    private MarketMarkItemAdapter adapter;

    public MarketQuoteMarkPup(Activity activity){
        super(activity, false);

        this.activity = activity;

        // Both dimensions match the parent, so the window fills the screen and the backdrop can
        // catch taps anywhere outside the list.
        this.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(R.layout.wv_popup_market_mark_layout);
        this.initViews();
    }

    /**
     * The lookups below run against the content view, so this must follow setContentView, as the
     * constructor ensures.
     */
    private void initViews(){
        recyclerView = getContentView().findViewById(R.id.rlvMarketMark);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MarketMarkItemAdapter(activity);
        recyclerView.setAdapter(adapter);

        // The backdrop gets a translucent colour, and a tap on it closes the popup through
        // OnMultiClickListener rather than a plain click listener.
        ttlLinearLayout dismissLayout = getContentView().findViewById(R.id.layoutDismiss);
        dismissLayout.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
        dismissLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Left empty: in this class only the backdrop listener set in initViews closes the popup.
     */
    @Override
    public void onClickEvent(View view) {

    }

    /**
     * Does nothing when marketID is null or languageCode is null or empty, so the adapter keeps
     * its previous rows; languageCode is checked but not otherwise read. Rows come in a fixed
     * order: at most one row for the market itself, then the SZHK row, then the PI row. For
     * example, HKEX with haveSzhk true and havePi false gives two rows, the HKEX mark and then the
     * "label_mark_shsz" row. A market matching no branch adds only the flag rows, possibly none,
     * and that list still replaces the adapter data.
     */
    public void setData(MarketID marketID, String languageCode, boolean haveSzhk, boolean havePi){
        if (marketID != null && !Utils.isNullOrEmpty(languageCode)) {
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

            // Each call replaces the whole list shown by the adapter.
            adapter.updateData(markModels);
        }
    }
}
