/*
 * Shows a centered popup of one IPO stock's quote and listing details. The constructor sizes the
 * dialog to 80% of screen width and 45% of screen height, binds every value view, applies theme
 * colors and wires the close icon. Callers then pass an IPOStockCType to init, which fills the
 * views and can be called again to refill them. Tapping the close icon dismisses the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class IPOStockDetailDialog extends BaseDialog {

    private ttlTextView stockNameView;
    private ttlTextView marketCodeView;
    private ttlTextView lastPriceView;
    private ttlTextView riseFallPriceView;
    private ttlTextView riseFallRateView;
    private ttlTextView listedDateView;
    private ttlTextView issuePriceView;
    private ttlTextView currencyView;
    private ttlTextView firstOpenPriceView;
    private ttlTextView cumulativeFallRateView;
    private ttlImageView closeImage;
    /**
     * The price format is read from the company properties once per dialog and used for both the
     * last price and the change amount in init.
     */
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public IPOStockDetailDialog(Context context) {
        // Example: on a 1080 x 1920 px screen the dialog is 864 px wide and 864 px tall, since
        // 1080 * 0.8 = 864 and 1920 * 0.45 = 864; the int casts drop any fraction.
        super(context, R.style.MainDialog, (int)(Utils.getScreenWidth(context) * 0.8), (int)(Utils.getScreenHeight(context) * 0.45), Gravity.CENTER);
        // Binding runs right after super returns; init and the theme code dereference these
        // fields, so they must be set before either runs.
        findViewById();
    }

    /**
     * 获取控件
     */
    private void findViewById() {
        stockNameView = findViewById(R.id.txtStockName);
        marketCodeView = findViewById(R.id.txtMarketAndSymbolCode);
        lastPriceView = findViewById(R.id.txtLastPrice);
        riseFallPriceView = findViewById(R.id.txtRiseFallPrice);
        riseFallRateView = findViewById(R.id.txtRiseFallRate);
        listedDateView = findViewById(R.id.txtListedDate);
        issuePriceView = findViewById(R.id.txtIssuePrice);
        currencyView = findViewById(R.id.txtCurrency);
        firstOpenPriceView = findViewById(R.id.txtFirstOpenPrice);
        cumulativeFallRateView = findViewById(R.id.txtCumulativeFallRate);
        closeImage = findViewById(R.id.imgClose);
        initTheme();
        // Registers this dialog as the close icon's listener; onClickEvent dismisses on that id.
        closeImage.setOnClickListener(this);
    }

    /**
     * 初始化主题
     */
    private void initTheme(){
        // The label views have no fields, so each is looked up once here just to color it: labels
        // get the label color and values get the value color.
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        stockNameView.setTextColorRscID("sys_font_color");
        marketCodeView.setTextColorRscID("stock_code_font_color");
        closeImage.setDrawableRscID("icon_close");

        ((ttlTextView)findViewById(R.id.labelLastPrice)).setTextColorRscID("sys_label_text_font_color");
        lastPriceView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelRiseFallPrice)).setTextColorRscID("sys_label_text_font_color");
        riseFallPriceView.setTextColorRscID("sys_value_text_font_color");


        ((ttlTextView)findViewById(R.id.labelRiseFallRate)).setTextColorRscID("sys_label_text_font_color");
        riseFallRateView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelListedDate)).setTextColorRscID("sys_label_text_font_color");
        listedDateView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelIssuePrice)).setTextColorRscID("sys_label_text_font_color");
        issuePriceView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelCurrency)).setTextColorRscID("sys_label_text_font_color");
        currencyView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelFirstOpenPrice)).setTextColorRscID("sys_label_text_font_color");
        firstOpenPriceView.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView)findViewById(R.id.labelCumulativeFallRate)).setTextColorRscID("sys_label_text_font_color");
        cumulativeFallRateView.setTextColorRscID("sys_value_text_font_color");

        rootLayout.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_ipo_stock_detail;
    }

    /**
     * 根据股票数据来填充界面控件
     */
    public void init(IPOStockCType stockCType){
        // A null stock returns at once and leaves whatever the views showed before.
        if(stockCType == null) return;
        // The instrument name is chosen by the app's current language string; the next line joins
        // the market id and instrument id with one space.
        stockNameView.setText(stockCType.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));
        marketCodeView.setText(stockCType.getMarketID() + " " + stockCType.getInstrumentID());
        // One color, looked up from the change value, is applied to the last price, the change and
        // the change percent, so all three always match.
        int color = WinvestPreferenceManager.getInstance().getRiseFallColor(stockCType.getChange());
        // 最新价
        lastPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(stockCType.getLastPrice(), priceFormat));
        // 涨跌额
        riseFallPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(stockCType.getChange(), priceFormat));
        // 涨跌幅
        riseFallRateView.setText(FormatManager.PriceQtyFormatter.toPercentageString(stockCType.getChangePercent(), 3));
        // 设置涨跌color
        lastPriceView.setTextColor(color);
        riseFallPriceView.setTextColor(color);
        riseFallRateView.setTextColor(color);
        // 上市日期
        listedDateView.setText(FormatManager.DateFormatter.DateToStringFormat(stockCType.getAllotmentDate(), "yyyy-MM-dd"));
        // 发行价格
        issuePriceView.setText("-");
        // 货币单位
        currencyView.setText(stockCType.getCurrencyID());
        // 首开价格
        firstOpenPriceView.setText("-");
        // 累计跌幅
        cumulativeFallRateView.setText("-");
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        // Other ids go only to the base handler; only the close icon dismisses.
        if(v.getId() == R.id.imgClose){
            dismiss();
        }
    }
}
