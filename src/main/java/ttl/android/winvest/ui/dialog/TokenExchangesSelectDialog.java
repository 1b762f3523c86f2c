/*
 * Shows a full-width bottom sheet, half the screen tall, where the user picks an instrument from a
 * wheel that the market data controller fills page by page. The constructor wires the views and
 * requests the first page. Results come back through the MarketDataView callbacks:
 * setVAProductList fills the token wheel, and afterSubmit shows failures in the state view.
 * Scrolling to the last entry asks for the next page, guarded by isLoadingMore, and pageIndex
 * advances only when a page returns data. The centered entry is held in selectedInstrument and is
 * handed to the listener as INSTRUMENT_READ_DIALOG on confirm.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class TokenExchangesSelectDialog extends BaseDialog implements MarketDataView {

    private WheelView exchangeWheel;
    private WheelView tokenWheel;

    private WheelSelectedDialogAdapter exchangeAdapter;
    private WheelSelectedDialogAdapter tokenAdapter;
    private LinkedHashMap tokensByExchange;

    private ttlTextView cancelView;
    private ttlTextView sureView;
    private ttlLinearLayout tokenContentLayout;
    private ttlStateView stateView;

    private InstrumentInfoResp selectedInstrument;
    private MarketDataController dataController;
    private MarketID marketId = MarketID.HKEX;
    /**
     * Next page to request, starting at 1; setVAProductList raises it only when a page returns
     * items, so a failed or empty response makes the next request repeat the same page.
     */
    private int pageIndex = 1;
    /**
     * True while a paging request started by loadMoreIfLast is pending, so landing on the last
     * item again sends no duplicate request; both result callbacks clear it.
     */
    private boolean isLoadingMore = false;

    public TokenExchangesSelectDialog(Context context, MarketID marketID) {
        // Height is half the screen height, truncated to an int: a 2000 px screen gives a 1000 px
        // sheet.
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(context) * 0.5), Gravity.BOTTOM);
        this.marketId = marketID;
        this.dataController = new MarketDataController(this);
        initViews();
        initData();
    }

    private void initData() {
        // Exchange entries are shown with surrounding whitespace trimmed.
        exchangeAdapter = new WheelSelectedDialogAdapter(new ArrayList()) {
            @Override
            public Object getItem(int index) {
                return Utils.trim((String) mvItems.get(index));
            }
        };
        exchangeWheel.setAdapter(exchangeAdapter);
        // Token entries are InstrumentInfoResp objects, shown by their name in the user's saved
        // language; a null entry shows as empty text.
        tokenAdapter = new WheelSelectedDialogAdapter(new ArrayList()) {
            @Override
            public Object getItem(int index) {
                InstrumentInfoResp resp = (InstrumentInfoResp) mvItems.get(index);
                if (resp != null) {
                    return resp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
                }
                return "";
            }
        };
        tokenWheel.setAdapter(tokenAdapter);
        loadProducts();
    }

    private void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        tokenContentLayout = findViewById(R.id.layoutTokenContent);
        // The token area stays hidden until a page with data arrives, which leaves the state view
        // to show loading, error or empty states; the exchange wheel starts hidden as well.
        tokenContentLayout.setVisibility(View.GONE);
        stateView = findViewById(R.id.stateView);
        exchangeWheel = findViewById(R.id.wlvExchanges);
        exchangeWheel.setVisibility(View.GONE);
        exchangeWheel.setCyclic(false);
        exchangeWheel.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        exchangeWheel.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        tokenWheel = findViewById(R.id.wlvToken);
        tokenWheel.setCyclic(false);
        tokenWheel.setDividerColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        tokenWheel.setTextColorCenter(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        contentLayout.setBackgroundColorRscID("sys_section_bg_color");
        cancelView.setTextColorRscID("sys_font_sub_color");
        sureView.setTextColorRscID("sys_font_light_color");

        contentLayout.changeLanguage();
        contentLayout.onThemeChanged();

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // Retrying from the error view requests the current pageIndex again, which is still the
        // page that failed.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                stateView.showSimpleTextLoadView();
                dataController.getVAMarketProducts(marketId, pageIndex, false);
            }
        });
        exchangeWheel.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (tokensByExchange != null) {
                    String key = (String) exchangeAdapter.getItemValue(index);
                    selectedInstrument = null;
                    List tokens;
                    if (!Utils.isNullOrEmpty(key)) {
                        tokens = (List) tokensByExchange.get(key);
                        if (tokens == null) {
                            tokens = new ArrayList();
                        }
                        tokenAdapter.update(tokens);
                        tokenWheel.invalidate();
                    }

                }
            }
        });
        // Each scroll stop updates the selection, so confirm returns whatever entry is centered;
        // stopping on the last entry may also start paging.
        tokenWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                InstrumentInfoResp instrumentInfo = (InstrumentInfoResp) tokenAdapter.getItemValue(index);
                selectedInstrument = instrumentInfo;
                loadMoreIfLast(index);
            }
        });
    }

    /**
     * Requests the next page only when the index is the last loaded entry and no paging request is
     * pending: with 20 items, index 19 requests page pageIndex, while index 18 does nothing.
     */
    private void loadMoreIfLast(int index) {
        int totalCount = tokenWheel.getItemsCount();
        if (totalCount > 0 && (totalCount - 1 == index) && !isLoadingMore) {
            isLoadingMore = true;
            stateView.setVisibility(View.VISIBLE);
            stateView.showSimpleTextLoadView();
            dataController.getVAMarketProducts(marketId, pageIndex, false);
        }
    }

    /**
     * Maps quotes to instruments, copying the market code and symbol and putting the quote
     * description into all three short-name fields, so the shown name is the same in every
     * language. A null or empty list gives an empty list.
     */
    private List convertToInstruments(List tokens) {
        List instruments = new ArrayList();
        if (!Utils.isNullOrEmpty(tokens)) {
            Iterator<MdsWatchListQuoteInfoResp> iter = tokens.iterator();
            while (iter.hasNext()) {
                MdsWatchListQuoteInfoResp quote = iter.next();
                InstrumentInfoResp instrument = new InstrumentInfoResp();
                instrument.setMarketID(quote.getMarketID().getCode());
                instrument.setInstrumentCode(quote.getSymbol());
                String desp = quote.getDesp();
                instrument.setShortName(desp);
                instrument.setChineseShortName(desp);
                instrument.setVNShortName(desp);
                instruments.add(instrument);
            }
        }
        return instruments;
    }

    private void loadProducts() {
        stateView.showSimpleTextLoadView();
        dataController.getVAMarketProducts(marketId, pageIndex, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_token_exchanges;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.INSTRUMENT_READ_DIALOG, selectedInstrument);
            }
            dismiss();
        }
    }


    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void setReturnMessage(UIModelBase result) {
        // Messages go to the hosting BaseNewActivity when the dialog sits on one; otherwise a
        // toast shows the error message, and a null result shows nothing.
        Context context = getContext();
        if (context != null && (context instanceof BaseNewActivity)) {
            ((BaseNewActivity) context).setReturnMessage(result);
        } else {
            if (result != null) {
                ToastUtils.showToast(result.getErrorMessage());
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Clearing the flag here lets a failed page be requested again by scrolling back to the
        // last item.
        isLoadingMore = false;
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (tokenContentLayout != null && stateView != null) {
                // Before any data is shown, the full error view takes the place of the content;
                // once tokens are visible, only a short tip appears, so the loaded list stays
                // usable.
                if (tokenContentLayout.getVisibility() == View.GONE) {
                    stateView.showErrorView(result);
                } else {
                    stateView.showSimpleTextTipsView(result.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void setVAProductList(String marketID, List<MdsWatchListQuoteInfoResp> tokens) {
        // Responses for a market other than the current one are dropped without touching the
        // paging state.
        String oldID = marketId == null ? "" : marketId.getCode();
        if (!oldID.equals(marketID)) {
            return;
        }
        isLoadingMore = false;
        if (!Utils.isNullOrEmpty(tokens)) {
            pageIndex++;
            // The first non-empty page replaces the list and preselects item 0, so confirming
            // without scrolling returns the first instrument; later pages are appended.
            if (tokenWheel.getItemsCount() < 1) {
                List products = convertToInstruments(tokens);
                tokenAdapter.update(products);
                selectedInstrument = (InstrumentInfoResp) tokenAdapter.getItemValue(0);
            } else {
                List products = convertToInstruments(tokens);
                tokenAdapter.append(products);
            }
            tokenWheel.invalidate();
        }
        // Visibility follows the total loaded count, so an empty later page keeps the earlier
        // items on screen, and only an empty first load shows the empty view.
        boolean isHasData = tokenAdapter.getItemsCount() > 0;

        tokenContentLayout.setVisibility(isHasData ? View.VISIBLE : View.GONE);
        stateView.setVisibility(View.GONE);
        if (!isHasData) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        }
    }

    /**
     * Searches only the pages loaded so far, by instrument code; when nothing matches,
     * selectedInstrument becomes null and the wheel stays where it was. A null or empty code is
     * ignored.
     */
    public void setCurrentItem(String instrumentCode) {
        if (Utils.isNullOrEmpty(instrumentCode)) {
            return;
        }
        if (tokenAdapter != null) {
            Iterator<InstrumentInfoResp> iter = tokenAdapter.getItems().iterator();
            InstrumentInfoResp selected = null;
            while (iter.hasNext()) {
                InstrumentInfoResp instrumentInfo = iter.next();
                if (instrumentInfo != null && instrumentInfo.getInstrumentCode().equals(instrumentCode)) {
                    selected = instrumentInfo;
                    break;
                }
            }
            selectedInstrument = selected;
            if (selected != null) {
                int index = tokenAdapter.indexOf(selected);
                if (index >= 0) {
                    tokenWheel.setCurrentItem(index);
                }
            }
        }
    }
}
