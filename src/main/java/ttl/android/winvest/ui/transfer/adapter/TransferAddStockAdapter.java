/*
 * Shows an editable list of stock rows for a transfer request. Each row is bound to a
 * ClientHoldingResp, and the row's listeners write into that object directly: the typed symbol,
 * the quantity, the market and, after a lookup, the instrument fields. A symbol is resolved when
 * the field loses focus or when a search result is picked; the lookup goes through
 * InstrumentCacheManager and, when it answers, refills the row and rebinds it. After each edit the
 * adapter tells its ItemInputChangeListener whether every row is filled in. transferType and
 * marketGroup are only read while binding, and setRootView must be called before the search popup
 * can open. transferApplicationHoldList turns the rows into request objects.
 */
package ttl.android.winvest.ui.transfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDropdownSelectControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.custom_control.ttlSpanControlBase;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.transfer.ClientHoldingResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketSelectPopup;
import ttl.android.winvest.ui.dialog.SearchStockListPopup;

public class TransferAddStockAdapter extends AbsRefreshRecyclerAdapter<ClientHoldingResp> {

    /**
     * Both listeners may stay null, because every call to them is guarded.
     */
    private ItemRemoveListener itemRemoveListener;
    private ItemInputChangeListener itemInputChangeListener;

    /**
     * Only InstrumentTranType.I makes the symbol editable and searchable, applies the uppercase
     * and length filters, and lets a lookup copy instrument data into the row.
     */
    private InstrumentTranType transferType;
    private MarketGroup marketGroup;
    /**
     * Anchor for the stock search popup; while it is null, showStockSearch returns without showing
     * anything.
     */
    private View rootView;

    public TransferAddStockAdapter(Activity activity) {
        super(activity);
        // Inherited field. Only checkBeyondLimitNum and getLimitCount read this cap; addEmptyItem
        // does not.
        mvLimitCount = 10;
        transferType = InstrumentTranType.I; // 默认存股
        // With HK, new rows start on HKEX and the market label cannot be clicked.
        marketGroup = MarketGroup.HK;
    }

    /**
     * Row views are recycled, so every visual property is set in both branches and every listener
     * is replaced; each listener captures this call's hold and position.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientHoldingResp> viewHolder, final int position, final ClientHoldingResp hold) {
        final ttlLinearLayout rootLayout = (ttlLinearLayout) viewHolder.get(R.id.layoutContent);
        rootLayout.setBackgroundDrawableResID("bg_stroke_theme3");
        rootLayout.onThemeChanged();

        final ttlTextView txtDeposit = (ttlTextView) viewHolder.get(R.id.txtDepositStock);
        txtDeposit.setTextColorRscID("sys_font_color");
        final ttlTextView txtDelete = (ttlTextView) viewHolder.get(R.id.txtDeleteStock);
        txtDelete.setTextColorRscID("sys_font_light_color");
        final ttlTextView txtMarket = (ttlTextView) viewHolder.get(R.id.txtMarket);
        txtMarket.setTextColorRscID("sys_font_color");

        final ttlDropdownSelectControl dropdownControl = (ttlDropdownSelectControl) viewHolder.get(R.id.txtStockSymbol);
        // 存股时才有搜索
        if (transferType == InstrumentTranType.I) {
            dropdownControl.hideDropImageView(false);
            dropdownControl.setClickText(LanguageManager.getInstance().getLabel("label_select"));
            dropdownControl.setClickTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            dropdownControl.setClickDrawable(SkinEngineManager.getInstance().getDrawable("icon_arrow_r"));
        } else {
            dropdownControl.setClickText("");
            dropdownControl.setClickDrawable(null);
            dropdownControl.hideDropImageView(true);
        }

        final EditText etInput = dropdownControl.getEtInput();
        // Other transfer types show the symbol but do not let it be edited.
        etInput.setEnabled(transferType == InstrumentTranType.I);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        dropdownControl.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
        // HKEX, MAMK and SZMK rows get a numeric keyboard; every other market gets a text
        // keyboard.
        if (hold.getMarketID() == MarketID.HKEX || hold.getMarketID() == MarketID.MAMK || hold.getMarketID() == MarketID.SZMK) {
            dropdownControl.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            dropdownControl.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etInput.setHint(LanguageManager.getInstance().getLabel("label_fill_in"));
        // This call replaces the hint colour set a few lines above, so sys_label_text_font_color
        // is the one shown.
        etInput.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // Enter on key-down is consumed. Clearing focus then fires the focus listener below, which
        // is what starts the symbol lookup.
        etInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        dropdownControl.clearFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup only runs when the input method reports active; a focus loss without
                // an active keyboard does not query.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        queryInstrumentInfo(etInput, hold, position);
                    }
                }
            }
        });

        dropdownControl.setDropClickListener(new ttlDropdownSelectControl.DropViewClickListener() {
            @Override
            public void onClick(View view) {
                if (transferType == InstrumentTranType.I) {
                    // The search popup's title is the row label, for example "label text + 1" for
                    // the first row.
                    showStockSearch(etInput, hold, Utils.trim((Object) txtDeposit.getText()), position);
                }
            }
        });

        final ttlQtySpanControl qtysControl = (ttlQtySpanControl) viewHolder.get(R.id.spanQtysControl);

        // The PressQtyValidate order config flag switches quantity validation on or off in the
        // control.
        boolean isPressQtyValidate = WinvestConfig.getInstance().getOrderRequestInfoEnable("PressQtyValidate");
        qtysControl.setQtyValid(isPressQtyValidate);
        qtysControl.setHideOperationBtn(true);
        qtysControl.setTextHint(LanguageManager.getInstance().getLabel("label_fill_in"));
        qtysControl.setSpanEditTextGravity(Gravity.START);
        qtysControl.setTextColorResID("sys_font_color");


        final ttlTextView txtStockName = (ttlTextView) viewHolder.get(R.id.txtStockName);
        txtStockName.setTextColorRscID("sys_font_color");

        // A recycled field still holds the watcher from its last bind in its tag. It is removed
        // first; otherwise edits would also be written into the hold the view showed before.
        Object oldSymbolWatcher = etInput.getTag(R.id.txtStockSymbol);
        if (oldSymbolWatcher instanceof TextWatcher) {
            etInput.removeTextChangedListener((TextWatcher) oldSymbolWatcher);
        }
        TextWatcher symbolWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke stores only the trimmed input symbol; instrumentID stays
                // unchanged until a lookup succeeds.
                hold.setInputSymbol(Utils.trim(s));
                notifyItemInputChange();
            }
        };
        etInput.addTextChangedListener(symbolWatcher);
        etInput.setTag(R.id.txtStockSymbol, symbolWatcher);

        qtysControl.setSpanTextCheckEmpty(new ttlSpanControlBase.OnSpanTextCheckEmpty() {
            @Override
            public void checkEmpty(boolean empty) {
                // An emptied quantity field sets the quantity to null before the fill-in state is
                // recomputed.
                if (empty) {
                    hold.setInputQty(null);
                }
                notifyItemInputChange();
            }
        });

        qtysControl.setSpanValueChangeListener(new ttlSpanControlBase.OnSpanValueChangedListener() {
            @Override
            public void onValueChanged(ttlSpanControlBase control, BigDecimal value) {
                // The parsed value is stored and then written back as trimmed text.
                hold.setInputQty(value);
                qtysControl.setText(Utils.trim(value));
            }

            @Override
            public void onValueChanged(ttlSpanControlBase control, int operation, BigDecimal value) {

            }
        });

        txtMarket.setText(MarketIDExchange.getMarketExchangeBy(hold.getMarketID()));
        // 存股且中港互转时可选市场
        if (transferType == InstrumentTranType.I && marketGroup == MarketGroup.CHINA) {
            txtMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr_red"), null);
            txtMarket.setEnabled(true);
        } else {
            txtMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            txtMarket.setEnabled(false);
        }

        // The number is the 1-based position, so position 2 shows the label followed by "3".
        txtDeposit.setText(LanguageManager.getInstance().getLabel(transferType == InstrumentTranType.I ? "label_deposit_stock" : "label_transfer_stock")
                .concat(Utils.trim(Integer.valueOf(position + 1))));

        // The lot size is used as the quantity control's step.
        qtysControl.setSpread(hold.getLotSize()); // 买入单位

        if (this.transferType == InstrumentTranType.I) {
            etInput.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(WinvestConfig.getInstance().getMarketFling(hold.getMarketID().getCode()).getSymbolLength())
            });
        }

        String stockSymbol = hold.getInstrumentID();
        // The watcher is already attached here. Setting the text therefore also sets inputSymbol
        // to the confirmed ID (or "") and recomputes the fill-in state.
        dropdownControl.setText("");
        if (!Utils.isNullOrEmpty(stockSymbol)) {
            dropdownControl.setText(stockSymbol);
        }

        // The name follows the language stored in preferences.
        String stockName = hold.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
        txtStockName.setText(Utils.trim(stockName));

        qtysControl.setText(Utils.trim(hold.getInputQty()));

        OnMultiClickListener onClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Clearing focus first lets a pending symbol field lose focus, which may start a
                // lookup, before the row is removed or the market popup opens.
                Activity activity = getActivity();
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
                if (v.getId() == R.id.txtDeleteStock) {
                    if (itemRemoveListener != null) {
                        // Only the listener is told; removing the row is left to whoever handles
                        // the callback, for example through removeItem.
                        itemRemoveListener.remove(hold);
                    }
                } else if (v.getId() == R.id.txtMarket) {
                    showMarketSelector(hold, txtMarket, position);
                }
            }
        };
        txtDelete.setOnClickListener(onClickListener);
        txtMarket.setOnClickListener(onClickListener);

        ttlRelativeLayout txtStockLayout = (ttlRelativeLayout) viewHolder.get(R.id.txtStockLayout);
        txtStockLayout.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtLabelStockSymbol = (ttlTextView) viewHolder.get(R.id.txtLabelStockSymbol);
        txtLabelStockSymbol.setTextColorRscID("sys_font_color");
        ttlTextView txtLabelStockName = (ttlTextView) viewHolder.get(R.id.txtLabelStockName);
        txtLabelStockName.setTextColorRscID("sys_font_color");
        ttlTextView txtLabelQtys = (ttlTextView) viewHolder.get(R.id.txtLabelQtys);
        txtLabelQtys.setTextColorRscID("sys_font_color");


        // Theme and language are refreshed after all views have been configured.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * canAdd is true only when the list has rows and every row reports isFillInFinish. An empty
     * list gives false, while checkCanAdd gives true for it.
     */
    private void notifyItemInputChange() {
        boolean empty = Utils.isNullOrEmpty(getData());
        boolean canAdd = false;
        if (!empty) {
            canAdd = true;
            for (ClientHoldingResp bean : getData()) {
                if (!bean.isFillInFinish()) {
                    canAdd = false;
                    break;
                }
            }
        }
        if (itemInputChangeListener != null) {
            itemInputChangeListener.itemInputChange(canAdd);
        }
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int ViewType) {
        return R.layout.wv_transfer_add_stock_item_layout;
    }

    /**
     * The index is read before the row is removed. The quantity and selection are reset on the
     * object itself. The rebind from that index onward renumbers the labels of the rows that
     * follow.
     */
    public void removeItem(ClientHoldingResp realStockBean) {
        int removeIndex = getData().indexOf(realStockBean);
        realStockBean.setSelect(false);
        realStockBean.setInputQty(null);
        removeData(realStockBean);
        notifyItemInputChange();
        notifyItemRangeChanged(removeIndex, getItemCount());
    }

    /**
     * Returns true for an empty list, so addEmptyItem can always add the first row.
     */
    public boolean checkCanAdd() {
        for (ClientHoldingResp sBean : getData()) {
            if (!sBean.isFillInFinish()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True once the row count reaches mvLimitCount (10), not only when it exceeds it.
     */
    public boolean checkBeyondLimitNum() {
        return getDataCount() >= mvLimitCount;
    }

    public interface ItemInputChangeListener {
        void itemInputChange(boolean canAdd);
    }

    /**
     * Description: 删除item点击的回调
     */
    public interface ItemRemoveListener {
        void remove(ClientHoldingResp openOrderBean);
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    public void setItemInputChangeListener(ItemInputChangeListener itemInputChangeListener) {
        this.itemInputChangeListener = itemInputChangeListener;
    }

    /**
     * Each row's key is its market code joined with its instrument ID. Two rows with the same
     * market and ID 00700 give the same key, so the method returns true when it reaches the second
     * of them. Lists with fewer than two rows return false.
     */
    public boolean checkHaveSameStock() {
        List<ClientHoldingResp> tempRealStockBeenList = getData();
        if (Utils.isNullOrEmpty(tempRealStockBeenList) || tempRealStockBeenList.size() < 2) {
            return false;
        }

        List<String> tempStockInfos = new ArrayList<>();
        ClientHoldingResp firstBean = tempRealStockBeenList.get(0);
        tempStockInfos.add(firstBean.getMarketID().getCode().concat(firstBean.getInstrumentID()));
        for (int i = 1; i < tempRealStockBeenList.size(); i++) {
            ClientHoldingResp sBean = tempRealStockBeenList.get(i);
            String stock = sBean.getMarketID().getCode().concat(sBean.getInstrumentID());
            if (tempStockInfos.contains(stock)) {
                return true;
            }
            tempStockInfos.add(stock);
        }
        return false;
    }

    /**
     * Opens a full-screen search popup at the bottom of rootView, preset to the row's market and
     * current input symbol. Only a String result from an INSTRUMENT_READ_DIALOG dismissal is used:
     * it becomes the input symbol and is looked up.
     */
    private void showStockSearch(final EditText etInput, final ClientHoldingResp hold, String inputHint, final int position) {
        if (rootView == null) {
            return;
        }
        SearchStockListPopup stockListPopup = new SearchStockListPopup(getActivity());
        stockListPopup.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType type, Object object) {
                if (type == DialogType.INSTRUMENT_READ_DIALOG) {
                    if (object != null && object instanceof String) {
                        String symbol = (String) object;
                        hold.setInputSymbol(symbol);
                        queryInstrumentInfo(etInput, hold, position);
                    }
                }
            }
        });
        stockListPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stockListPopup.setMarketID(hold.getMarketID());
        stockListPopup.setTitle(inputHint);
        stockListPopup.setETText(hold.getInputSymbol());
        stockListPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * An empty symbol clears the field instead, and through the watcher the input symbol too.
     * Otherwise the symbol is formatted for the row's market, a loading dialog is shown, and the
     * instrument is requested. The activity must be a BaseNewActivity, because it supplies both
     * the dialog and the formatting.
     */
    private void queryInstrumentInfo(final EditText etInput, final ClientHoldingResp hold, final int position) {
        if (etInput == null || !(getActivity() instanceof BaseNewActivity)) {
            return;
        }

        String instrumentID = hold.getInputSymbol();
        if (Utils.isNullOrEmpty(instrumentID)) {
            etInput.setText("");
            return;
        }

        final BaseNewActivity activity = (BaseNewActivity) getActivity();
        activity.showLoadingDialog();

        MarketID marketID = hold.getMarketID();
        instrumentID = activity.formatStockCodeByMarket(instrumentID, marketID);

        InstrumentCacheManager.getInstance().getInstrumentInfo(ServerChannel.Stock, marketID, instrumentID, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase responseBase) {
                try {
                    if (WinvestServicesValidatorManager.isSuccessStatus(responseBase)) {
                        InstrumentInfoResp iiResp = (InstrumentInfoResp) responseBase;
                        if (Utils.isNullOrEmpty(iiResp)) {
                            return;
                        }
                        // For a deposit, the looked-up market, code, names and lot size overwrite
                        // the row, and the quantity defaults to one lot; a lot size of 100 fills
                        // in 100.
                        if (transferType == InstrumentTranType.I) {
                            hold.setMarketID(iiResp.getMarketID().getCode());
                            hold.setInstrumentID(iiResp.getInstrumentCode());
                            hold.setInstrumentChineseName(iiResp.getChineseShortName());
                            hold.setInstrumentEngName(iiResp.getShortName());
                            hold.setInputQty(Utils.parseBigDecimal(iiResp.getLotSize()));
                            hold.setLotSize(Utils.parseBigDecimal(iiResp.getLotSize()));
                        }
                        // The rebind also puts the confirmed code back into the field.
                        updateData(position, hold);
                    } else {
                        // With no confirmed instrument, the error is shown as a toast, and the
                        // input symbol is cleared only if the field is empty. With an earlier
                        // confirmed instrument, the field is reset to it, and the watcher then
                        // restores the input symbol.
                        if (Utils.isNullOrEmpty(hold.getInstrumentID())) {
                            if (Utils.isNullOrEmpty(etInput.getText())) {
                                hold.setInputSymbol("");
                            }
                            ToastUtils.showToast(responseBase.getErrorMessage());
                        } else {
                            etInput.setText(Utils.trim(hold.getInstrumentID()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("#############TransferAddStockAdapter ->getInstrumentInfo() ################# exception : " + e.getMessage());
                } finally {
                    // This runs on every path through onSuccess, including the early return when
                    // the response is empty.
                    activity.hideDialog();
                }
            }
        });
    }

    /**
     * The popup is one fifth of the screen wide and lists the markets supported for marketGroup.
     * Choosing the market already set changes nothing.
     */
    private void showMarketSelector(ClientHoldingResp hold, final ttlTextView textView, final int position) {
        if (hold == null) {
            return;
        }
        final ClientHoldingResp orderRequest = hold;
        final MarketFling currentFling = WinvestConfig.getInstance().getMarketFling(orderRequest.getMarketID().getCode());

        MarketSelectPopup marketSelector = new MarketSelectPopup(getActivity());
        marketSelector.setDismissListener(new IDialogDismissListener() {
            @Override
            public void onAfterDismiss(DialogType dialogType, Object object) {
                if (dialogType == DialogType.MARKET_SELECTOR_DIALOG) {
                    MarketFling fling = (MarketFling) object;
                    if (fling != null) {
                        MarketID marketID = fling.getMarketID();
                        if (currentFling.getMarketID() != marketID) {
                            // Switching market clears the instrument, names and quantity. The
                            // rebind writes the empty ID into the field, and the watcher then
                            // clears the input symbol.
                            orderRequest.setMarketID(marketID.getCode());
                            orderRequest.setInstrumentChineseName("");
                            orderRequest.setInstrumentEngName("");
                            orderRequest.setInstrumentID("");
                            orderRequest.setInputQty(null);
                            updateData(position, orderRequest);
                        }
                    }
                }
            }
        });
        marketSelector.setWidthAndHeight(Utils.getScreenWidth(getActivity()) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<MarketFling> marketFling = WinvestConfig.getInstance().getSupportMarkets(marketGroup);
        marketSelector.initData(marketFling);
        marketSelector.setCurrentMarket(currentFling);
        marketSelector.showAsDropDown(textView, 0, 0, Gravity.BOTTOM);
    }

    /**** 转换为转股申请持仓 *****/
    public List<InstrumentTransferApplicationHoldResp> transferApplicationHoldList() {
        if (Utils.isNullOrEmpty(getData())) {
            return new ArrayList<>();
        }
        List<InstrumentTransferApplicationHoldResp> tempHoldList = getData().parallelStream().map(clientHoldingResp -> {
            InstrumentTransferApplicationHoldResp tempHold = new InstrumentTransferApplicationHoldResp();
            tempHold.setMarketID(clientHoldingResp.getMarketID().getCode());
            tempHold.setInstrumentID(clientHoldingResp.getInstrumentID());
            tempHold.setInstrumentEngName(clientHoldingResp.getInstrumentEngName());
            tempHold.setInstrumentChineseName(clientHoldingResp.getInstrumentChineseName());
            tempHold.setQty(clientHoldingResp.getInputQty());
            tempHold.setClosingPrice(clientHoldingResp.getClosingPrice());
            tempHold.setTradingCCY(clientHoldingResp.getTradingCCY());
            tempHold.setMarketValue(clientHoldingResp.getMarketValue());
            tempHold.setSettleCCY(clientHoldingResp.getSettleCCY());
            tempHold.setExchangeRate(clientHoldingResp.getExchangeRate());
            tempHold.setMarketValueEQD(clientHoldingResp.getMarketValueEQD());
            return tempHold;
        }).collect(Collectors.toList());
        return tempHoldList;
    }

    /**
     * The responses are added as ClientHoldingResp, so the same objects become the rows that
     * editing changes; a null list leaves the data untouched.
     */
    public void updateViewTransferClientHoldingList(List<InstrumentTransferApplicationHoldResp> tempHoldList) {
        if (tempHoldList == null) {
            return;
        }
        List<ClientHoldingResp> transferClientHoldingList = new ArrayList<>();
        for (InstrumentTransferApplicationHoldResp response : tempHoldList) {
            transferClientHoldingList.add(response);
        }
        updateData(transferClientHoldingList);
    }

    public void setMarketGroup(MarketGroup marketGroup) {
        this.marketGroup = marketGroup;
    }

    public void setTransferType(InstrumentTranType transferType) {
        this.transferType = transferType;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Nothing is added while any row is unfinished. A new row starts on HKEX for HK and MAMK for
     * CHINA; any other group leaves its market unset.
     */
    public void addEmptyItem() {
        if (!checkCanAdd()) {
            return;
        }
        ClientHoldingResp clientHoldingResp = new ClientHoldingResp();
        if (marketGroup == MarketGroup.HK) {
            clientHoldingResp.setMarketID(MarketID.HKEX.getCode());
        } else if (marketGroup == MarketGroup.CHINA) {
            clientHoldingResp.setMarketID(MarketID.MAMK.getCode());
        }
        appendData(clientHoldingResp);
    }

    public int getLimitCount() {
        return mvLimitCount;
    }
}
