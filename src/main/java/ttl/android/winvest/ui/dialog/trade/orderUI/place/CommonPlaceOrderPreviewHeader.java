/*
 * Shows the header of a place-order preview: the order side, or a direction row for
 * SecuritiesOptions and IndexFutures accounts, plus a reference amount text set through
 * setTradeAccount. setOrderInfo picks the visible row from the inherited mvAccountCategory. Only
 * when the inherited mvOrderInfoResp is non-null does it read that field, not its argument, to set
 * side labels through updateLabels and to colour the side, amount and direction texts by side.
 * Until then the side and amount texts keep the green colour given in initTheme.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.place;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

public class CommonPlaceOrderPreviewHeader extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewHeadListener {
    private ttlLinearLayout sideLayout; 
    private ttlTextView sideView;
    private ttlTextView refAmtView;
    private ttlLinearLayout directionLayout; 
    private ttlTextView directionView;

    public CommonPlaceOrderPreviewHeader(Context context) {
        super(context);
    }

    public CommonPlaceOrderPreviewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonPlaceOrderPreviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_trading_order_preview_place_header;
    }

    @Override
    protected void findViewById(View rootView) {
        sideLayout = (ttlLinearLayout) findViewById(R.id.layoutSide);
        sideLayout.setFocusable(true);
        sideView = (ttlTextView) findViewById(R.id.txtSide);
        refAmtView = (ttlTextView) findViewById(R.id.txtRefrenceAmt);
        directionLayout = (ttlLinearLayout) findViewById(R.id.LayoutDirection);
        directionLayout.setFocusable(true);
        directionView = (ttlTextView) findViewById(R.id.tvDirection);

    }

    @Override
    protected void initTheme(View root) {
        // Green is only a starting colour, and setOrderInfo replaces it with the side-specific
        // colour.
        sideView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("buy_sell_font_green_color"));
        refAmtView.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("buy_sell_font_green_color"));
        ((ttlTextView) findViewById(R.id.tvDirectionLabel))
                .setTextColorRscID("sys_label_text_font_color");

        changeLanguage();
        onThemeChanged();
    }

    @Override
    protected void setGtdViewValue(String string) {
    }

    @Override
    protected void setGtdLabelView(String string) {
    }

    @Override
    protected void setOrderInfo(OrderInfoResp orderInfo) {
        // By default the side row shows. A null or any other account category keeps that default,
        // and only SecuritiesOptions and IndexFutures swap to the direction row.
        sideLayout.setVisibility(View.VISIBLE);
        directionLayout.setVisibility(View.GONE);
        
        if (mvAccountCategory != null
                && (mvAccountCategory == AccountCategory.SecuritiesOptions || mvAccountCategory == AccountCategory.IndexFutures)) {
            sideLayout.setVisibility(View.GONE);
            directionLayout.setVisibility(View.VISIBLE);
        }
        if (mvOrderInfoResp != null) {
            updateLabels();

            // The preference manager maps the side to a colour resource name, and the skin engine
            // resolves that name to a colour. The text in the hidden row is coloured as well.
            int textColor = SkinEngineManager.getInstance().getColorByRscId(
                    WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(
                            mvOrderInfoResp.getSide()));
            sideView.setTextColor(textColor);
            refAmtView.setTextColor(textColor);
            directionView.setTextColor(textColor);
        }
    }

    /**
     * Sets the side labels, adjusted for fund orders and closing futures positions.
     */
    private void updateLabels() {
        // Any side other than SELL, including null, gets the buy label, since
        // Side.SELL.equals(null) is false. Both texts are set, so whichever row is visible
        // matches.
        String label = Side.SELL.equals(mvOrderInfoResp.getSide()) ? "label_sell" : "label_buy";
        sideView.setText(getLabelString(label));
        directionView.setText(getLabelString(label));

        // The series type comes from market id and symbol code and is only checked when the
        // account category is not Securities.
        SeriesType seriesType = AppUtils.checkSeriesType(mvOrderInfoResp.getMarketID(),
                mvOrderInfoResp.getSymbolCode());

        // In a Securities account a FUND market order shows redemption for SELL and fund
        // subscription otherwise. Other markets keep the plain buy or sell label, and the series
        // type checks are skipped.
        if (mvAccountCategory == AccountCategory.Securities) {
            if (mvOrderInfoResp.getMarketID() == MarketID.FUND) {
                sideView.setText(getLabelString(Side.SELL.equals(mvOrderInfoResp.getSide()) ? "label_redemption"
                        : "label_fund_subscription"));
                directionView.setText(getLabelString(Side.SELL.equals(mvOrderInfoResp.getSide()) ? "label_redemption"
                        : "label_fund_subscription"));
            }
        } else if (seriesType == SeriesType.OOF) {
        } else if (seriesType == SeriesType.FUT) {
            // A futures order that closes a position gets the close-position label appended in
            // parentheses with no space before it, so a sell becomes the sell label, then "(", the
            // close-position label and ")".
            if (mvOrderInfoResp.isClosePosition()) {
                sideView.setText(getLabelString(label) + "(" + getLabelString("LabelClosePosition") + ")");
                directionView.setText(getLabelString(label) + "(" + getLabelString("LabelClosePosition") + ")");
            }
        }
    }

    @Override
    public void setTradeAccount(String text) {
        // The text passed in is shown in the reference amount view.
        refAmtView.setText(text);
    }

    @Override
    protected void onClickEvent(View v) {
    }

}
