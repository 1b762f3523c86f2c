/*
 * Shows a centered dialog listing exchange rates for currency pairs. A caller passes "from->to"
 * strings to setCurrencyExchangeRate, which turns the kept pairs into placeholder rows in
 * ConversionRateAdapter and sends them to CurrencyConversionController in one request. The
 * controller reports back through the CurrencyConversionView callbacks: beforeSubmit and
 * afterSubmit show and hide a loading dialog built on first use, and getCurrencyConversion merges
 * each returned rate into the row with the same key. A row reads as refreshing until its rate
 * arrives, and the close icon and notes button both dismiss the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.CurrencyConversionController;
import ttl.android.winvest.controller.view.portfolio.CurrencyConversionView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CurrencyConversionDialog extends BaseDialog implements CurrencyConversionView {


    /**
     * Created in the constructor before the views are set up, so it is set by the time any public
     * method runs.
     */
    private CurrencyConversionController controller;
    private ConversionRateAdapter adapter;
    /**
     * Set only by the three-argument overload and forwarded with every later request; stays null
     * until that overload is called.
     */
    private String fromCurrency;
    private String toCurrency;

    public void setCurrencyExchangeRate(List<String> financeProductList, String fromCurrency, String toCurrency) {
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
        setCurrencyExchangeRate(financeProductList);
    }

    /**
     * A null or empty list returns before the adapter or controller is touched, so the rows
     * already shown stay as they are.
     */
    public void setCurrencyExchangeRate(List<String> financeProductList) {
        if (Utils.isNullOrEmpty(financeProductList)) return;

        Set<String> hash = new HashSet<>();
        List<String> requestParams = new ArrayList<>();
        List<CurrencyConversionResp> apiDatas = new ArrayList<>();
        for (String item : financeProductList) {
            // Entries that are empty or lack "->" are skipped. The part before "->" is mapped
            // through MarketIDExchange.toMapCurrency and the part after is used as is, so a pair
            // is dropped when the mapped source equals the target.
            if (Utils.isNullOrEmpty(item) || !item.contains("->")) continue;
            String[] splitArr = item.split("->");
            String formCurrencyID = splitArr[0];
            String toCurrencyID = splitArr[1];
            formCurrencyID = MarketIDExchange.toMapCurrency(formCurrencyID);
            // Deduplicates on the mapped source code alone: for ["X->Y", "X->Z"] the second entry
            // is dropped even though its target differs, because X is already in the set, so the
            // first occurrence wins.
            if (formCurrencyID.equals(toCurrencyID) || hash.contains(formCurrencyID)) continue;

            // The request gets the raw string while the row keeps the mapped source ID;
            // requestParams and apiDatas grow together and stay in the same order.
            requestParams.add(item);
            hash.add(formCurrencyID);
            CurrencyConversionResp resp = new CurrencyConversionResp();
            resp.setFromCurrencyID(formCurrencyID);
            resp.setToCurrencyID(toCurrencyID);
            apiDatas.add(resp);
        }
        // Rows are shown before the request goes out and carry no rate yet, so each binds to the
        // refreshing label until getCurrencyConversion fills it in.
        adapter.updateData(apiDatas);
        controller.getCurrencyExchangeRate(requestParams, fromCurrency, toCurrency);
    }

    public CurrencyConversionDialog(Activity context) {
        // Width is 80% of the screen width truncated to int, e.g. 1080 px gives 864; height wraps
        // the content.
        super(context, R.style.MainDialog, (int) (Utils.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        controller = new CurrencyConversionController(this);
        initViews(context);
    }

    /**
     * Built on first use by ensureProgressDialog, which is why hideLoadingDialog checks for null.
     */
    private CusProgressDialog progressDialog;

    private void ensureProgressDialog() {
        // The false flag stops the loading dialog from closing on outside touches.
        if (progressDialog == null) progressDialog = new CusProgressDialog(getContext(), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_currency_conversion;
    }

    /**
     * Calling this before any show, or a second time, does nothing.
     */
    protected void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initViews(Activity context) {
        ttlImageView imgClose = (ttlImageView) findViewById(R.id.imgClose);
        imgClose.setDrawableRscID("icon_close");

        ttlTextView txtNotes = (ttlTextView) findViewById(R.id.txtNotes);
        txtNotes.setBackgroundDrawableResID("bg_btn_radius_theme");
        txtNotes.setTextColorRscID("sys_comment_btn_font_color");

        ttlRecyclerView rlvExchangeRate = (ttlRecyclerView) findViewById(R.id.rlvExchangeRate);
        rlvExchangeRate.setLayoutManager(new LinearLayoutManager(context));

        initTheme();
        // The adapter is only created here, and setCurrencyExchangeRate and getCurrencyConversion
        // rely on it existing.
        adapter = new ConversionRateAdapter(context);
        rlvExchangeRate.setAdapter(adapter);

        imgClose.setOnClickListener(this);
        txtNotes.setOnClickListener(this);

    }

    private void initTheme() {
        ttlLinearLayout layoutDialog = (ttlLinearLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtRealExchangeRateLabel = (ttlTextView) findViewById(R.id.txtRealExchangeRateLabel);
        txtRealExchangeRateLabel.setTextColorRscID("sys_font_color");

        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
    }


    @Override
    public void afterSubmit(UIModelBase uiModel) {
        hideLoadingDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void getCurrencyConversion(CurrencyConversionResp currencyConversionResp) {
        // Each response updates at most one existing row, matched by key; responses for pairs not
        // in the list change nothing.
        if (adapter != null) adapter.updateRate(currencyConversionResp);
    }


    @Override
    public Context getViewContext() {
        return getContext();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.imgClose || id == R.id.txtNotes) {
            dismiss();
        }
    }


    @Override
    public void setReturnMessage(UIModelBase uiModel) {
    }

    /**
     * A second beforeSubmit while the loading dialog is already up leaves it as it is.
     */
    protected void showLoadingDialog() {
        ensureProgressDialog();
        if (progressDialog.isShowing()) return;
        progressDialog.show();
    }

    /**
     * Holds CurrencyConversionResp rows; updateRate changes a row in place and redraws only that
     * position.
     */
    static class ConversionRateAdapter extends AbsRefreshRecyclerAdapter {

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_currency_exchange_rate;
        }

        public ConversionRateAdapter(Activity context) {
            super(context);
        }


        /**
         * Scans for the first row whose getKey equals the response key, copies the evaluation and
         * conversion rates into it, redraws that row and returns. When no row matches, or the
         * response is null, nothing changes.
         */
        public void updateRate(CurrencyConversionResp currencyConversionResp) {
            if(currencyConversionResp == null) return;
            String toUpdateKey = currencyConversionResp.getKey();
            List responseList = getData();
            if (responseList != null) {
                for (int index = 0; index < responseList.size(); index++) {
                    CurrencyConversionResp resp = (CurrencyConversionResp) responseList.get(index);
                    if (resp == null) continue;
                    if (toUpdateKey.equals(resp.getKey())) {
                        resp.setEvaluationRate(currencyConversionResp.getEvaluationRate());
                        resp.setConversionRate(currencyConversionResp.getConversionRate());
                        notifyItemChanged(index);
                        return;
                    }
                }
            }
        }

        public void bindRate(AbsRecyclerViewHolder holder, int position, CurrencyConversionResp resp) {
            ttlTextView txtFormCurrency = (ttlTextView) holder.get(R.id.txtFormCurrency);
            txtFormCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            ttlTextView txtToCurrency = (ttlTextView) holder.get(R.id.txtToCurrency);
            txtToCurrency.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
            // Text colours are applied even for a null row; only the texts depend on the row.
            if (resp != null) {
                String fromCurrency = resp.getFromCurrencyID();
                String toCurrency = resp.getToCurrencyID();
                String responseRateValue = resp.getConversionRate();
                // The left side always reads "1 <currency> = ", with the name taken from
                // MarketIDExchange.getCurrencyBy.
                txtFormCurrency.setText(String.format("%s %s = ", "1", MarketIDExchange.getCurrencyBy(fromCurrency)));
                // A null or empty conversion rate means the response has not arrived yet, so the
                // refreshing label is shown instead.
                if (Utils.isNullOrEmpty(responseRateValue)) {
                    txtToCurrency.setText(LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label"));
                } else {
                    // The pattern groups thousands and forces six decimals, so a rate of 1234.5
                    // reads 1,234.500000 followed by the target currency.
                    String formatConversionRate = FormatManager.PriceQtyFormatter.formatObject(responseRateValue, "#,##0.000000");
                    txtToCurrency.setText(String.format("%s %s", formatConversionRate, MarketIDExchange.getCurrencyBy(toCurrency)));
                }
            }
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, Object data) {
            bindRate(holder, position, (CurrencyConversionResp) data);
        }
    }
}
